// Stand-in for the YouTube app API's YouTubeStandalonePlayer: an intent that opens the video in the YouTube app.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    // The YouTube app needs no API key to open a video, so the key is not used.
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        intent.setPackage(YouTubeApiServiceUtil.YOUTUBE_PACKAGE);
        return intent;
    }
}
