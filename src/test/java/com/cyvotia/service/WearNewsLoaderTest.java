package com.cyvotia.service;

import com.cyvotia.TestPortal;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WearNewsLoaderTest {

    @Test
    public void wearListHoldsTheLanguagesArticles() throws Exception {
        TestPortal.activity();
        for (String language : new String[] {"english", "sinhala", "tamil"}) {
            ArrayList<KeyValue> news = WearNewsLoader.loadWearNews(language);
            assertFalse(news.isEmpty());
            for (KeyValue item : news)
                assertTrue(((NewsArticle) item).getCategoryId().startsWith(language.substring(0, 1)));
        }
    }
}
