/*
 * Holds process-wide reader settings and shared item lists on the Application object, which
 * screens reach by casting getApplication(). The values last only as long as the process and are
 * not saved here. Lists are kept by reference, so a screen reading the gallery list gets the same
 * object another screen set.
 */
package com.cyvotia.util;

import android.app.Application;

import com.cyvotia.model.KeyValue;

import java.util.ArrayList;

public class ApplicationVariable extends Application {
    private String language;
    private boolean compactView;
    private boolean videoAutoPlay;
    /**
     * Defaults to "normal" until setTextSize is called; language has no default and stays null
     * until set.
     */
    private String textSize = "normal";
    private ArrayList<KeyValue> cartoonItems;
    private ArrayList<KeyValue> galleryItems;
    private int currentPage;
    private int navigationLevel;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCompactView(boolean compactView) {
        this.compactView = compactView;
    }

    /**
     * Returns the compactView flag, so true means the compact setting is on.
     */
    public boolean getListStyle() {
        return compactView;
    }

    public void setVideoAutoPlay(boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public boolean isAutoPlayEnabled() {
        return videoAutoPlay;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getTextStyle() {
        return textSize;
    }

    public ArrayList<KeyValue> getCartoonItems() {
        return cartoonItems;
    }

    public void setCartoonItems(ArrayList<KeyValue> cartoonItems) {
        this.cartoonItems = cartoonItems;
    }

    public ArrayList<KeyValue> getGalleryItems() {
        return galleryItems;
    }

    public void setGalleryItems(ArrayList<KeyValue> galleryItems) {
        this.galleryItems = galleryItems;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setNavigationLevel(int navigationLevel) {
        this.navigationLevel = navigationLevel;
    }
}
