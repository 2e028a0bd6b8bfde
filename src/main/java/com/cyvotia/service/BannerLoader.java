/*
 * Downloads the CARTOON endpoint through HttpHelper, reads its bannerAd array and turns each
 * element into a Banner, in array order.
 */
package com.cyvotia.service;

import android.app.Activity;

import com.cyvotia.helper2.HttpHelper;
import com.cyvotia.model.Banner;
import com.cyvotia.model.KeyValue;
import com.cyvotia.util.ServiceEndpoint;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerLoader {

    public static ArrayList<KeyValue> loadBanners(Activity activity) throws IOException, JSONException {

        ArrayList<KeyValue> banners = new ArrayList<>();
        JSONObject json = new JSONObject(HttpHelper.fetch(
                ServiceEndpoint.CARTOON.getUrl(), activity));
        // Throws JSONException if the response has no bannerAd array; an empty array gives an
        // empty list.
        JSONArray jsonArray = json.getJSONArray("bannerAd");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // getString throws if any of the five fields is missing, so one incomplete element
            // aborts the whole load instead of being skipped.
            banners.add(new Banner(jsonObject.getString("id"), jsonObject.getString("title"),
                    jsonObject.getString("largeVersionOfImage"), jsonObject.getString("thumbnailImage"),
                    jsonObject.getString("webURL")));
        }

        return banners;
    }
}
