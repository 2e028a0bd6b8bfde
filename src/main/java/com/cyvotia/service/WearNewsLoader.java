/*
 * Fetches wear news by appending the language to the wear URL and hands the raw JSON reply to
 * NewsLoader.parseTopNews, letting network and parse errors reach the caller.
 */
package com.cyvotia.service;

import com.cyvotia.helper2.HttpHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.util.ServiceEndpoint;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class WearNewsLoader {
    public static ArrayList<KeyValue> loadWearNews(String language) throws IOException, JSONException {

        String json = HttpHelper.fetch(ServiceEndpoint.WEAR_NEWS.getWearUrl() + language);
        return NewsLoader.parseTopNews(json);

    }
}
