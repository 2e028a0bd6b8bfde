/*
 * Runs a remote news search and turns the JSON reply into a list of NewsArticle objects. The query
 * goes to the search endpoint as the name parameter, the reply's "Searchnews" array is walked in
 * order, and network or parsing failures pass to the caller as exceptions.
 */
package com.cyvotia.service;

import android.app.Activity;

import com.cyvotia.helper2.HttpHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.util.ServiceEndpoint;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser {
    public static ArrayList<KeyValue> searchNews(String query, Activity activity) throws IOException, JSONException{
        ArrayList<KeyValue> results = new ArrayList<>();

        // The query is URL-encoded, so spaces, '&' or non-Latin letters reach the server as typed.
        JSONObject root = new JSONObject(HttpHelper.fetch(ServiceEndpoint.SEARCH.getUrl() + "&name=" + URLEncoder.encode(query, "UTF-8"), activity));
        JSONArray rawResults = root.getJSONArray("Searchnews");

        for (int i =0; i < rawResults.length(); i++ ) {
            JSONObject rawResult = rawResults.getJSONObject(i);
            // newsID, title, thumbnailImage and contents are required: getString throws
            // JSONException if any is missing, which aborts the whole search.
            NewsArticle result = new NewsArticle(rawResult.getString("newsID"),rawResult.getString("title"),rawResult.getString("thumbnailImage"), rawResult.getString("contents"));
            if(rawResult.has("LastUpdated")) result.setLastUpdated(rawResult.getString("LastUpdated"));
            if(rawResult.has("webURL")) result.setWebUrl(rawResult.getString("webURL"));
            if(rawResult.has("categoryID")) result.setCategoryId(rawResult.getString("categoryID"));
            // searchID is stored as the article's caption; these four optional fields are set only
            // when the reply contains them.
            if(rawResult.has("searchID")) result.setCaption(rawResult.getString("searchID"));

            results.add(result);
        }

        return results;
    }
}
