/*
 * Checks NewsLoader against the test data. Loading a category caches its first page under the
 * category id, and a later page leaves that cache as it was. parseTopNews maps each JSON field of
 * an article and falls back to defaults when optional fields are missing.
 */
package com.cyvotia.service;

import android.app.Activity;

import com.cyvotia.TestPortal;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NewsLoaderTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestPortal.activity();
    }

    private static List<String> keys(List<KeyValue> items) {
        List<String> keys = new ArrayList<>();
        for (KeyValue item : items)
            keys.add(item.getKey());
        return keys;
    }

    @Test
    public void categoryIsCachedUnderItsIdAndPagedByStart() throws Exception {
        DatabaseHelper cache = new DatabaseHelper(activity);
        List<String> first = keys(NewsLoader.loadCategoryNews("e1", "0", activity));
        assertFalse(first.isEmpty());
        assertEquals(first, keys(cache.loadCategoryList("e1")));
        assertNull(cache.loadCategoryList("e2"));

        // Passing the first page's size as the start gives the next page. Its items all belong to
        // e1 and share no key with the first page.
        ArrayList<KeyValue> second = NewsLoader.loadCategoryNews("e1", String.valueOf(first.size()), activity);
        assertFalse(second.isEmpty());
        for (KeyValue item : second) {
            assertEquals("e1", ((NewsArticle) item).getCategoryId());
            assertFalse(first.contains(item.getKey()));
        }
        // The cache still equals the first page, so loading a later page does not replace it.
        assertEquals(first, keys(cache.loadCategoryList("e1")));
    }

    @Test
    public void parseTopNewsReadsOptionalFieldsAndPrefersLinkOverWebUrl() throws Exception {
        // Article 7 carries every field, including both "link" and "webURL". Article 8 carries
        // only the basic fields and "webURL".
        String json = "{\"TopNewsGivenCat\":["
                + "{\"id\":\"7\",\"title\":\"T\",\"thumbnail\":\"t.jpg\",\"image\":\"i.jpg\",\"contents\":\"C\","
                + "\"newsType\":\"Sports\",\"lastUpdated\":\"2024-05-14 10:00\",\"categoryID\":\"e2\","
                + "\"webURL\":\"http://w/7\",\"link\":\"http://l/7\",\"videodata\":\"v\",\"audiodata\":\"a.mp3\"},"
                + "{\"id\":\"8\",\"title\":\"U\",\"thumbnail\":\"u.jpg\",\"image\":\"j.jpg\",\"contents\":\"D\",\"webURL\":\"http://w/8\"}]}";
        ArrayList<KeyValue> items = NewsLoader.parseTopNews(json);
        NewsArticle full = (NewsArticle) items.get(0);
        NewsArticle plain = (NewsArticle) items.get(1);

        // When both are present, the web URL comes from "link", so it is the "l" address, not the
        // "w" one.
        assertEquals(Arrays.asList("7", "T", "t.jpg", "i.jpg", "C", "Sports", "2024-05-14 10:00", "e2", "http://l/7", "v", "a.mp3"),
                Arrays.asList(full.getKey(), full.getValue(), full.getThumbnail(), full.getImage(), full.getContents(),
                        full.getNewsType(), full.getLastUpdated(), full.getCategoryId(), full.getWebUrl(),
                        full.getVideoData(), full.getAudioData()));
        // Without "link", "webURL" is used. A missing newsType becomes an empty string, while
        // missing lastUpdated, categoryID, videodata and audiodata stay null.
        assertEquals("http://w/8", plain.getWebUrl());
        assertEquals("", plain.getNewsType());
        assertEquals(Arrays.asList(null, null, null, null),
                Arrays.asList(plain.getLastUpdated(), plain.getCategoryId(), plain.getVideoData(), plain.getAudioData()));
    }
}
