/*
 * A video bulletin entry that Gson builds from the latestNewsBul array in
 * NewsLoader.loadLatestBulletins, reading the id, time, date parts and stream address.
 */
package com.cyvotia.model;

import com.google.gson.annotations.SerializedName;

public class VideoNews extends KeyValue {
    /**
     * The key passed here is never returned by getKey, which is overridden to return id; getValue
     * still returns the value passed here.
     */
    public VideoNews(String key, String value) {
        super(key, value);
    }

    @SerializedName("id")
    private String id;

    @SerializedName("time")
    private String time;

    @SerializedName("year")
    private String year;

    @SerializedName("month")
    private String  month;

    @SerializedName("day")
    private String day;

    @SerializedName("streamURL")
    private String streamUrl;

    public String getTime() {
        return time;
    }

    /**
     * Replaces the streamURL value that Gson read, for callers that resolve the address later.
     */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    @Override
    public String getKey() {
        return id;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
