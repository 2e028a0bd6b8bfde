/*
 * Switches the app's resource locale to English, Sinhala or Tamil from a language name, leaving it
 * unchanged for null or unknown names or when the language already matches.
 */
package com.cyvotia.helper2;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class LocaleHelper {
    public static void setAppLanguage(Activity activity, String language) {
        Resources resources = activity.getResources();
        String currentLanguage = resources.getConfiguration().locale.getLanguage();

        Log.e("Current",currentLanguage);

        String pickedLanguage = new String(currentLanguage);

        // Example: current en with language tamil picks ta and updates; language french keeps en
        // and changes nothing.
        if(language != null) {
            if(language.equals("english")) {
                pickedLanguage = "en";
            } else if(language.equals("sinhala")) {
                pickedLanguage = "si";
            } else if(language.equals("tamil")) {
                pickedLanguage = "ta";
            }
        }

        Log.e("Clicked",pickedLanguage);

        if(!currentLanguage.equalsIgnoreCase(pickedLanguage)) {
            if(pickedLanguage.length() > 0) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration conf = resources.getConfiguration();
                conf.locale = new Locale(pickedLanguage.toLowerCase());
                // updateConfiguration changes the shared Resources, so resources looked up
                // afterwards use the new locale.
                resources.updateConfiguration(conf, dm);
            }
        }
    }
}
