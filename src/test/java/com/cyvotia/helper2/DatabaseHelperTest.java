/*
 * Checks DatabaseHelper's stored user settings and per-language category choices. Each test uses a
 * helper on the Robolectric application context. settings() reads all nine settings in a fixed
 * order, so one list comparison covers every getter. Categories are read back through
 * loadCategories, which gives the active ones in their stored order, and loadMainCategories, which
 * gives the language's categories that are not active.
 */
package com.cyvotia.helper2;

import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper db;

    @Before
    public void setUp() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static List<String> ids(List<KeyValue> items) {
        List<String> ids = new ArrayList<>();
        for (KeyValue item : items)
            ids.add(item.getKey());
        return ids;
    }

    private List<Object> settings() {
        return Arrays.<Object>asList(db.getCurrentLanguage(), db.getUserText(), db.getUserPush(), db.getUserPushSounds(),
                db.getUserRefresh(), db.getUserVideo(), db.getCompactView(), db.getUserWearNotify(), db.getUserWidgetUpdate());
    }

    /**
     * insertUser sets the language and the defaults. Giving each setter a distinct value (2 to 7
     * for the numbers) makes any setter that writes another setting's column show up in the second
     * comparison.
     */
    @Test
    public void newUserHasDefaultsAndEachSettingKeepsItsColumn() {
        db.insertUser("sinhala");
        assertEquals(Arrays.<Object>asList("sinhala", "normal", 1, 0, 1, 0, 0, 0, ""), settings());

        db.setLanguage("tamil");
        db.setUserText("large");
        db.setUserPush(2);
        db.setUserPushSounds(3);
        db.setUserRefresh(4);
        db.setUserVideo(5);
        db.setCompactView(6);
        db.setUserWearNotify(7);
        db.setUserWidgetUpdate("hourly");
        assertEquals(Arrays.<Object>asList("tamil", "large", 2, 3, 4, 5, 6, 7, "hourly"), settings());
    }

    @Test
    public void categoriesActivateDeactivateAndKeepTheirOrderPerLanguage() {
        db.insertUser("english");
        assertTrue(db.loadCategories().isEmpty());
        // A new English user has no active categories, so all five offered ones are listed as
        // inactive.
        assertEquals(Arrays.asList("e2", "e3", "e4", "e5", "e8"), ids(db.loadMainCategories()));

        db.activateCategory("e4");
        db.activateCategory("e2");
        db.activateCategory("e8");
        // Active categories come back in the order they were activated, and each one leaves the
        // inactive list.
        assertEquals(Arrays.asList("e4", "e2", "e8"), ids(db.loadCategories()));
        assertEquals(Arrays.asList("e3", "e5"), ids(db.loadMainCategories()));

        db.deactivateCategory("e2");
        assertEquals(Arrays.asList("e4", "e8"), ids(db.loadCategories()));
        assertTrue(ids(db.loadMainCategories()).contains("e2"));

        ArrayList<KeyValue> order = new ArrayList<>();
        order.add(new CategoryItem("e8", "Picture Story", "english"));
        order.add(new CategoryItem("e4", "Technology", "english"));
        // Saving a list for the language replaces the active order with the given one, here e8
        // before e4.
        db.saveCategoryList("english", order);
        assertEquals(Arrays.asList("e8", "e4"), ids(db.loadCategories()));

        // After switching to Tamil, no categories are active for that language, and its eight
        // categories are all offered.
        db.setLanguage("tamil");
        assertTrue(db.loadCategories().isEmpty());
        assertEquals(8, db.loadMainCategories().size());
    }
}
