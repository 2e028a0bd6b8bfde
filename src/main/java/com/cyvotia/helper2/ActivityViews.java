/*
 * Stores an activity and a varargs array of views; nothing reads them.
 */
package com.cyvotia.helper2;

import android.app.Activity;
import android.view.View;

public class ActivityViews {
    private Activity activity;
    private View[] views;

    public ActivityViews(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }


}
