package com.cyvotia.service;

import android.app.Activity;

import com.cyvotia.TestPortal;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchParserTest {

    @Test
    public void searchReturnsMatchingArticlesOrNone() throws Exception {
        Activity activity = TestPortal.activity();
        ArrayList<KeyValue> results = SearchParser.searchNews("Bridge", activity);
        assertFalse(results.isEmpty());
        for (KeyValue item : results) {
            NewsArticle article = (NewsArticle) item;
            String text = (article.getValue() + " " + article.getContents()).toLowerCase(Locale.ROOT);
            assertTrue(text.contains("bridge"));
            assertNotNull(article.getKey());
            assertNotNull(article.getImage());
            assertNotNull(article.getLastUpdated());
            assertNotNull(article.getWebUrl());
            assertNotNull(article.getCategoryId());
        }

        assertTrue(SearchParser.searchNews("zzzz", activity).isEmpty());
    }
}
