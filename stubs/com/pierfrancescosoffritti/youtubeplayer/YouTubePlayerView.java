// Stand-in for the embedded YouTube player view: keeps the loaded or cued video and whether it plays; has a full-screen button.
package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class YouTubePlayerView extends FrameLayout {

    private View.OnClickListener fullScreenListener;
    private String videoId;
    private boolean playing;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageButton fullScreen = new ImageButton(context);
        fullScreen.setImageResource(android.R.drawable.ic_menu_view);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.onClick(YouTubePlayerView.this);
                }
            }
        });
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    // The stand-in is ready at once; the flag means nothing to it.
    public void initialize(AbstractYouTubeListener listener, boolean handleNetworkEvents) {
        listener.onReady();
    }

    // Loads the video and plays it.
    public void loadVideo(String videoId, float startSeconds) {
        // startSeconds is ignored here, unlike the library's player, which starts the video at
        // that second.
        this.videoId = videoId;
        playing = true;
    }

    // Cues the video without playing it.
    public void cueVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        playing = false;
    }

    public void pauseVideo() {
        playing = false;
    }

    // Releases the player: no video is left.
    public void release() {
        videoId = null;
        playing = false;
    }

    public void onFullScreenButtonListener(View.OnClickListener listener) {
        fullScreenListener = listener;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }
}
