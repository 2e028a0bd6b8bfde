package com.cyvotia.settings;

import android.support.v4.app.DialogFragment;

/**
 * Widget update options. No screen opens this dialog.
 */
public class WidgetUpdateSelectFragment extends DialogFragment {
    private WidgetUpdateListener listener;

    public void setListener(WidgetUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * No methods, so setting a listener has no effect yet.
     */
    public interface WidgetUpdateListener {
    }
}
