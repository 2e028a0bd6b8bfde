/*
 * Holds one banner parsed from the service: the id and title go into the inherited key and value,
 * and the large image, thumbnail and web address are set once in the constructor.
 */
package com.cyvotia.model;

public class Banner extends KeyValue  {
    private String largeImage;

    private String thumbnail;

    private String webUrl;

    public Banner(String key, String value, String largeImage, String thumbnail, String webUrl) {
        super(key, value);
        this.largeImage = largeImage;
        this.thumbnail = thumbnail;
        this.webUrl = webUrl;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
