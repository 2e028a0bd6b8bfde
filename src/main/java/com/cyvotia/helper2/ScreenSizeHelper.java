/*
 * Classifies the device by its smaller screen side in dp, locks the activity's orientation to
 * match and returns the DeviceType value.
 */
package com.cyvotia.helper2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cyvotia.util.DeviceType;

public class ScreenSizeHelper {
    public static int applyScreenLayout(Activity activity) {
        int deviceType;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        float density = dm.density;
        float widthDp = width/density;
        float heightDp = height/density;

        // Example: 1080x1920 px at density 3 is 360x640 dp, so min 360 gives PHONE in portrait;
        // 800x1280 at density 1 gives 800, TAB10 in landscape.
        float min = Math.min(widthDp, heightDp) ;
        Log.e("Log--------------", "" + min);

        if(min >= 720) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            deviceType = DeviceType.TAB10.getValue();
        } else if (min > 500){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            deviceType = DeviceType.TAB7.getValue();
        }else{
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            deviceType = DeviceType.PHONE.getValue();
        }

        return deviceType;
    }
}
