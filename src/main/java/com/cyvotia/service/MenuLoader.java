/*
 * Reads the menu or dashboard JSON for the current language from a raw resource and lets Gson turn
 * it into MenuItem2 objects, returned as a KeyValue list. Both methods follow the same steps and
 * differ only in which three resources they choose. The language comes from the
 * ApplicationVariable application object, so it must already be set to english, sinhala or tamil
 * when either method is called.
 */
package com.cyvotia.service;

import android.app.Activity;

import com.cyvotia.R;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.MenuItem2;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.StreamUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Contains methods used to load data
 */
public class MenuLoader {

    /**
     * Loads app menu items
     * @return list of menu items
     */
    public static ArrayList<KeyValue> loadMenu(Activity activity) {
        // The cast requires the activity's Application to be ApplicationVariable; any other class
        // throws ClassCastException.
        ApplicationVariable globalVariable = (ApplicationVariable) activity.getApplication();
        // Stays empty unless the language is exactly one of the three names compared below, so the
        // language string must be non-null and match in case.
        String json = "";
        if (globalVariable.getLanguage().equals("english")) {
            json = StreamUtils.readStream(activity.getResources()
                    .openRawResource(R.raw.english_menu));
        } else if (globalVariable.getLanguage().equals("sinhala")) {
            json = StreamUtils.readStream(activity.getResources()
                    .openRawResource(R.raw.sinhala_menu));
        } else if (globalVariable.getLanguage().equals("tamil")) {
            json = StreamUtils.readStream(activity.getResources()
                    .openRawResource(R.raw.tamil_menu));
        }

        // Gson maps each array element to MenuItem2 through its SerializedName fields, keeping the
        // file's order.
        MenuItem2[] menu = new Gson().fromJson(json, MenuItem2[].class);
        // Copies the array into a resizable list, then widens it to KeyValue so callers get the
        // same list type that the other loaders return.
        ArrayList<MenuItem2> menuItems = new ArrayList<>(Arrays.asList(menu));
        ArrayList<KeyValue> items = new ArrayList<>();
        items.addAll(menuItems);

        return items;
    }

    /**
     * Loads app dashboard items
     * @return list of dashboard items
     */
    public static ArrayList<KeyValue> loadDashboard(Activity activity) {
        // Chooses the dashboard resources in the same way as loadMenu chooses the menu resources,
        // with the same precondition on the language.
        ApplicationVariable globalVariable = (ApplicationVariable) activity.getApplication();
        String json = "";
        if (globalVariable.getLanguage().equals("english")) {
            json = StreamUtils.readStream(activity.getResources()
                    .openRawResource(R.raw.english_dashboard));
        } else if (globalVariable.getLanguage().equals("sinhala")) {
            json = StreamUtils.readStream(activity.getResources()
                    .openRawResource(R.raw.sinhala_dahboard));
        } else if (globalVariable.getLanguage().equals("tamil")) {
            json = StreamUtils.readStream(activity.getResources()
                    .openRawResource(R.raw.tamil_dashboard));
        }

        // The dashboard entries use the same JSON shape as the menu, so they are parsed into
        // MenuItem2 as well.
        MenuItem2[] menu = new Gson().fromJson(json, MenuItem2[].class);
        ArrayList<MenuItem2> menuItems = new ArrayList<>(Arrays.asList(menu));
        ArrayList<KeyValue> items = new ArrayList<>();
        items.addAll(menuItems);

        return items;
    }
}
