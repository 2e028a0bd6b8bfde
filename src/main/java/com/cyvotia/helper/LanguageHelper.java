package com.cyvotia.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class LanguageHelper {
    /**
     * Maps "english", "sinhala", "tamil" to en, si, ta; null gives en, and any other value keeps
     * the current language.
     */
    public static void changeLanguage(Activity mActivity, String lan) {
        Resources res = mActivity.getResources();
        // Change locale settings in the app.
        String current = res.getConfiguration().locale.getLanguage();
        Log.e("Current", current);
        String localeString = new String(current);
        if (lan == null) {
            localeString = "en";
        } else {
            if (lan.equals("english"))
                localeString = "en";
            else if (lan.equals("sinhala"))
                localeString = "si";
            else if (lan.equals("tamil"))
                localeString = "ta";
        }

        Log.e("Clicked", localeString);

        if (!current.equalsIgnoreCase(localeString)) {
            // Guards against an empty current language being reapplied as a locale.
            if (localeString.length() > 0) {
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = new Locale(localeString.toLowerCase());
                res.updateConfiguration(conf, dm);
            }
        }
    }
}
