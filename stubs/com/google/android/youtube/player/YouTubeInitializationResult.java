// Stand-in for the YouTube app API's YouTubeInitializationResult: whether the YouTube app can play videos.
package com.google.android.youtube.player;

/**
 * The library's enum has more results than these two.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
