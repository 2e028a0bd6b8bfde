package com.cyvotia.service;

import android.app.Activity;
import android.content.Context;

import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.HttpHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.model.TopNews;
import com.cyvotia.model.VideoNews;
import com.cyvotia.util.ServiceEndpoint;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains methods used to load data
 */
public class NewsLoader {

    /**
     * Gets the array index of the given key
     * @param key Key value of the news article
     * @param data The list of news articles
     * @return Index of the given key, or 0 if it is not found
     */
    public static int indexOfItem(String key, ArrayList<KeyValue> data) {
        // Every item must be a NewsArticle or the cast throws ClassCastException.
        for (int i = 0; i < data.size(); i++) {
            NewsArticle article = (NewsArticle) data.get(i);
            if (article.getKey().equals(key))
                return i;
        }

        // A missing key returns 0, the same as a match at the first position, so callers cannot
        // tell the two apart.
        return 0;
    }


    /**
     * Loads latest news bulletins
     * @return list of latest news bulletins
     * @throws IOException Connection loss with the Services
     */
    public static ArrayList<KeyValue> loadLatestBulletins(Activity activity) throws IOException, JSONException {
        JSONObject json = new JSONObject(HttpHelper.fetch(ServiceEndpoint.NEWS_BULETIN.getUrl(), activity));
        String jsonArrayString = json.getJSONArray("latestNewsBul").toString();
        // Gson parses the id and time fields, but the base key and value stay null.
        VideoNews[] videos = new Gson().fromJson(jsonArrayString, VideoNews[].class);
        ArrayList<VideoNews> videosArray = new ArrayList<>(Arrays.asList(videos));
        ArrayList<KeyValue> items = new ArrayList<>();
        items.addAll(videosArray);

        return items;
    }

    /**
     * Parses JSON response for news articles
     * @param json JSON string
     * @return News articles
     * @throws JSONException JSON parsing error
     */
    public static ArrayList<KeyValue> parseTopNews(String json) throws JSONException {
        ArrayList<KeyValue> articles = new ArrayList<>();
        JSONObject jsonCall = new JSONObject(json);
        // Each entry must have id, title, thumbnail, image and contents, or getString throws and
        // the whole parse fails.
        JSONArray jsonArray = jsonCall.getJSONArray("TopNewsGivenCat");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            NewsArticle newsObject =
                    new NewsArticle(jsonObject.getString("id"),
                    jsonObject.getString("title"), jsonObject.getString("thumbnail"),
                    jsonObject.getString("image"), jsonObject.getString("contents"), "");

            // Optional fields are set only when present and otherwise stay null, except news type,
            // which starts empty.
            if (jsonObject.has("newsType"))
                newsObject.setNewsType(jsonObject.getString("newsType"));
            if (jsonObject.has("lastUpdated"))
                newsObject.setLastUpdated(jsonObject.getString("lastUpdated"));
            if (jsonObject.has("categoryID"))
                newsObject.setCategoryId(jsonObject.getString("categoryID"));
            if (jsonObject.has("webURL"))
                newsObject.setWebUrl(jsonObject.getString("webURL"));
            // When both are present, "link" replaces "webURL" because it is applied second.
            if (jsonObject.has("link"))
                newsObject.setWebUrl(jsonObject.getString("link"));
            if (jsonObject.has("videodata"))
                newsObject.setVideoData(jsonObject.getString("videodata"));
            if (jsonObject.has("audiodata"))
                newsObject.setAudioData(jsonObject.getString("audiodata"));
            articles.add(newsObject);
        }

        return articles;
    }

    /**
     * Loads news articles for the dashboard view
     * @param key Key under which the response is saved
     * @return News articles
     * @throws IOException Connection loss error
     * @throws JSONException JSON parsing error
     */
    public static ArrayList<KeyValue> loadDashboard(String key, Activity activity) throws IOException, JSONException {
        // The response is saved only after a successful parse, so a malformed reply never replaces
        // the cached copy.
        String jsonResponse = HttpHelper.fetch(ServiceEndpoint.DASHBOARD.getUrl(), activity);
        ArrayList<KeyValue> articles = parseTopNews(jsonResponse);

        DatabaseHelper dtHelper = new DatabaseHelper(activity);
        dtHelper.saveSetting(key, jsonResponse);

        return articles;
    }

    /**
     * Loads news articles by selected category
     * @param categoryId Category id, also the key under which the response is saved
     * @param start Start offset of the requested articles
     * @return News articles
     * @throws IOException Connection loss error
     * @throws JSONException JSON parsing error
     */
    public static ArrayList<KeyValue> loadCategoryNews(String categoryId,
                                                       String start, Activity activity) throws IOException, JSONException {
        // The category id is appended directly to the endpoint URL, then the paging start offset.
        String jsonResponse = HttpHelper.fetch(ServiceEndpoint.NEWS_BY_CAT.getUrl()
                + categoryId + "&start=" + start, activity);
        ArrayList<KeyValue> articles = parseTopNews(jsonResponse);

        DatabaseHelper dtHelper = new DatabaseHelper(activity);
        // Only the first page is kept under the category id, so a later visit shows its first rows.
        if ("0".equals(start))
            dtHelper.saveSetting(categoryId, jsonResponse);

        return articles;
    }

    /**
     * Loads news articles by selected category for the widget service
     * @param categoryId Category id
     * @param lan Current language
     * @param context Data source context
     * @return News articles
     * @throws IOException Connection loss error
     * @throws JSONException JSON parsing error
     */
    public static ArrayList<KeyValue> loadCategoryNewsCached(String categoryId,
                                                       String lan, Context context) throws IOException, JSONException {
        // This fetch takes no Activity, so the widget service can call it without one.
        String jsonResponse = HttpHelper.fetch(ServiceEndpoint.NEWS_BY_CAT.getUrl()
                + categoryId + "&lan=" + lan);
        ArrayList<KeyValue> articles = parseTopNews(jsonResponse);

        DatabaseHelper dtHelper = new DatabaseHelper(context);
        // All widget loads share one stored value, so the last category fetched replaces any
        // earlier one.
        dtHelper.saveWn1Value(jsonResponse);

        return articles;
    }

    /**
     * Loads top news items of the news articles by selected category
     * @param id Category id
     * @return Top news items
     * @throws IOException Connection loss error
     * @throws JSONException JSON parsing error
     */
    public static ArrayList<KeyValue> loadTopNews(String id, Activity activity) throws IOException, JSONException {
        // No start offset is sent here, unlike loadCategoryNews.
        JSONObject json = new JSONObject(HttpHelper.fetch(
                ServiceEndpoint.NEWS_BY_CAT.getUrl()+
                        id, activity));
        String jsonArrayString = json.getJSONArray("TopNewsGivenCat").toString();
        TopNews[] newsItems = new Gson().fromJson(jsonArrayString, TopNews[].class);
        ArrayList<TopNews> newsItemsArray = new ArrayList<>(Arrays.asList(newsItems));
        ArrayList<KeyValue> items = new ArrayList<>();
        items.addAll(newsItemsArray);

        return items;
    }
}
