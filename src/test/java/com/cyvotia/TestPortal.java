package com.cyvotia;

import android.app.Activity;

import org.robolectric.Robolectric;

import java.io.IOException;

import newsportal.NewsPortalServer;

/**
 * Starts the news-portal stand-in once and routes the JVM's HTTP through it.
 */
public class TestPortal {
    public static Activity activity() throws IOException {
        NewsPortalServer.useAsProxy();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
