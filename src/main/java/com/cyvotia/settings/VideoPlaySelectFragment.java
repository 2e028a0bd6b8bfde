package com.cyvotia.settings;

import android.support.v4.app.DialogFragment;

/**
 * Video play options; nothing shows it yet.
 */
public class VideoPlaySelectFragment extends DialogFragment {
    private VideoPlayListener listener;

    public void setListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    public interface VideoPlayListener {
    }
}
