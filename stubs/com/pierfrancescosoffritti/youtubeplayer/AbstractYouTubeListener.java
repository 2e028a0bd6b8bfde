// Stand-in for the embedded YouTube player's listener: onReady() is called once the player can take a video.
package com.pierfrancescosoffritti.youtubeplayer;

public abstract class AbstractYouTubeListener {
    public void onReady() {
    }
}
