/*
 * Builds web service URLs: getUrl appends each constant's query fragment after the fixed
 * endpoint's q= parameter. Fragments ending in '=' (NEWS_BY_CAT, WEAR_NEWS) need the caller to
 * append a value. getWearUrl ignores the fragment and always returns the same URL, ending in lan=.
 */
package com.cyvotia.util;

public enum ServiceEndpoint {

    CATEGORY("maincat"),
    NEWS_BY_CAT("news&id="),
    NEWS_BULETIN("bulletin"),
    WEAR_NEWS("wear&lan="),
    CARTOON("cartoon"),
    GALLERY("gallery"),
    SEARCH("search"),
    DASHBOARD("hot_news"),

    REGISTER("register&lan=english");

    private String query = null;

    ServiceEndpoint(String query) {
        this.query = query;
    }

    public String getUrl() {
        return "http://www.news-portal.example/app_services/androidV2/LIVE/V2.0.0.1/android_news_service_main.php?q=" + query;
    }

    public String getWearUrl(){
        return "http://www.news-portal.example/app_services/androidV2/androidV2/wear/android_news_service_main.php?lan=";
    }
}
