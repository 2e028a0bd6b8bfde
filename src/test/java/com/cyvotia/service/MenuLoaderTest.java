/*
 * For each of the three languages, checks that the menu and the dashboard list their category ids
 * in the expected order. It also checks that StreamUtils reads a stream delivered in parts as one
 * whole text. categories() skips items with an empty category id, so only category rows are
 * compared.
 */
package com.cyvotia.service;

import android.app.Activity;

import com.cyvotia.model.KeyValue;
import com.cyvotia.model.MenuItem2;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.StreamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenuLoaderTest {

    private static String categories(List<KeyValue> items) {
        List<String> ids = new ArrayList<>();
        for (KeyValue item : items)
            if (!((MenuItem2) item).getCatId().isEmpty())
                ids.add(((MenuItem2) item).getCatId());
        return ids.toString();
    }

    @Test
    public void menusFollowTheLanguage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationVariable app = (ApplicationVariable) activity.getApplication();
        // Each row holds a language, its menu category ids and its dashboard category ids. In this
        // data the dashboard ids are always the first and last of the menu ids.
        String[][] expected = {
                {"english", "[e1, e2, e5, e6]", "[e1, e6]"},
                {"sinhala", "[s1, s2, s5, s7]", "[s1, s7]"},
                {"tamil", "[t1, t4, t2, t9]", "[t1, t9]"}};
        for (String[] row : expected) {
            // Only the application's language changes between rows, so both loaders must read it
            // on every call.
            app.setLanguage(row[0]);
            assertEquals(row[1], categories(MenuLoader.loadMenu(activity)));
            assertEquals(row[2], categories(MenuLoader.loadDashboard(activity)));
        }

        // a stream that hands its bytes over in parts is read whole
        assertEquals("[1, 2]", StreamUtils.readStream(new SequenceInputStream(
                new ByteArrayInputStream("[1, ".getBytes()), new ByteArrayInputStream("2]".getBytes()))));
    }
}
