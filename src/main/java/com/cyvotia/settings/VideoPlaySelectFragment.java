package com.cyvotia.settings;

import android.support.v4.app.DialogFragment;

/**
 * Video play options. No screen opens this dialog.
 */
public class VideoPlaySelectFragment extends DialogFragment {
    private VideoPlayListener listener;

    public void setListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * No methods, so setting a listener has no effect yet.
     */
    public interface VideoPlayListener {
    }
}
