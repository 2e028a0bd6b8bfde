package com.cyvotia.service;

import com.cyvotia.TestPortal;
import com.cyvotia.model.Banner;
import com.cyvotia.model.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class BannerLoaderTest {

    @Test
    public void cartoonsAreParsed() throws Exception {
        ArrayList<KeyValue> banners = BannerLoader.loadBanners(TestPortal.activity());
        assertFalse(banners.isEmpty());
        for (KeyValue item : banners) {
            Banner banner = (Banner) item;
            assertNotNull(banner.getKey());
            assertNotNull(banner.getValue());
            assertNotNull(banner.getLargeImage());
            assertNotNull(banner.getThumbnail());
            assertNotEquals(banner.getLargeImage(), banner.getThumbnail());
        }
    }
}
