/*
 * A news article: the id and title are the inherited key and value, image and contents come
 * through one of three constructors, and the other metadata is filled in through setters
 * afterwards. NewsLoader.parseTopNews uses the six-argument constructor with an empty news type.
 * It then calls a setter only for each field present in the JSON, so any of those fields can stay
 * null or keep that empty news type.
 */
package com.cyvotia.model;

public class NewsArticle extends KeyValue {
    private String thumbnail;
    private String image;
    private String contents;
    private String newsType;
    private String lastUpdated;
    private String categoryId;
    private String webUrl;
    private String caption;
    private String videoData;
    private String audioData;

    /**
     * Leaves thumbnail, contents, news type and all the setter-filled fields null.
     */
    public NewsArticle(String key, String value, String image) {
        super(key, value);
        this.image = image;
    }

    /**
     * Leaves thumbnail and news type null.
     */
    public NewsArticle(String key, String value, String image, String contents) {
        super(key, value);
        this.image = image;
        this.contents = contents;
    }

    /**
     * Sets all four content fields; a later setNewsType call replaces the news type given here.
     */
    public NewsArticle(String key, String value, String thumbnail, String image, String contents, String newsType) {
        super(key, value);
        this.thumbnail = thumbnail;
        this.image = image;
        this.contents = contents;
        this.newsType = newsType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * parseTopNews calls this for webURL and then for link, so when an item has both keys the link
     * value wins.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getImage() {
        return image;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getContents() {
        return contents;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setVideoData(String videoData) {
        this.videoData = videoData;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setAudioData(String audioData) {
        this.audioData = audioData;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getVideoData() {
        return videoData;
    }

    public String getAudioData() {
        return audioData;
    }
}
