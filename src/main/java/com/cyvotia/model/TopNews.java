/*
 * A top news item that Gson builds from the TopNewsGivenCat array in NewsLoader.loadTopNews,
 * mapping each annotated JSON field. The date stays as three separate year, month and day strings.
 * The title is kept in its own field, and the inherited key and value stay null.
 */
package com.cyvotia.model;

import com.google.gson.annotations.SerializedName;

public class TopNews extends KeyValue {
    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("youtubeURL")
    private String youtubeUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("year")
    private String year;

    @SerializedName("month")
    private String month;

    @SerializedName("day")
    private String day;

    @SerializedName("newsType")
    private String newsType;

    public String getTitle() {
        return title;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getNewsType() {
        return newsType;
    }

    /**
     * Gson uses this no-argument constructor; it passes null for the inherited key and value.
     */
    protected TopNews () {
        super(null, null);
    }
}
