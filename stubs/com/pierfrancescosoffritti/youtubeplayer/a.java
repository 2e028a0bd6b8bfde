// Stand-in for the embedded YouTube player's ready listener: a() is called once the player can take a video.
package com.pierfrancescosoffritti.youtubeplayer;

public interface a {
    void a();
}
