/*
 * Stores categories in the "cat" table, one row per id and language, each with an ACTIVE or
 * DEACTIVE status and a display position in order_n. Activating a category appends it after the
 * highest active position, and saving an order rewrites positions from list indexes. Each public
 * method closes the database it receives, so every call needs a freshly opened handle.
 */
package com.cyvotia.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;

import java.util.ArrayList;

// Category CRUD Functions
public class CategoryDao {
    // get Active Categories
    public static ArrayList<KeyValue> getActiveCategories(SQLiteDatabase db, String language) {

        ArrayList<KeyValue> categories = new ArrayList<KeyValue>();
        // Only ACTIVE rows of the given language are read, sorted by their saved position.
        Cursor cursor = db.query("cat", new String[] {"id", "language", "title", "order_n"}, "language=? AND status=?", new String[] {String.valueOf(language), "ACTIVE"}, null, null, "order_n ASC", null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                // Index 2 is the title and index 1 the language, following the projection order
                // id, language, title, order_n.
                categories.add(new CategoryItem(cursor.getString(0), cursor.getString(2), cursor.getString(1), cursor.getInt(3)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return categories;

    }

    //Deactivate Category
    public static void deactivateCategory(SQLiteDatabase db, String language, String category) {
        ContentValues values = new ContentValues();
        values.put("status", "DEACTIVE");
        // Only the status changes; the old order_n stays until activateCategory assigns a new one.
        db.update("cat", values, "id =? AND language=?", new String[] {String.valueOf(category), String.valueOf(language)});
        db.close();
    }

    //Update the order of a single category
    private static void updateCategoryOrder(SQLiteDatabase db, String language, String catId, int order) {
        ContentValues values = new ContentValues();
        values.put("order_n", order);
        // Leaves the database open so saveCategoryOrder can run one update per category on the
        // same handle.
        db.update("cat", values, "id =? AND language=?", new String[] {String.valueOf(catId), String.valueOf(language)});
    }

    //Save Category Order
    public static void saveCategoryOrder(SQLiteDatabase db, String language, ArrayList<KeyValue> activeCategories) {
        for (int i = 0; i < activeCategories.size(); i++) {
            // The list index becomes the stored position, so a list a, b, c is saved as 0, 1, 2;
            // each element must be a CategoryItem or the cast throws ClassCastException.
            updateCategoryOrder(db, language, ((CategoryItem) activeCategories.get(i)).getKey(), i);
        }
        db.close();
    }

    //Get Inactive Categories
    public static ArrayList<KeyValue> getInactiveCategories(SQLiteDatabase db, String language) {
        ArrayList<KeyValue> inactiveCategories = new ArrayList<>();
        // No sort order is given here, so inactive categories come back in SQLite's own order.
        Cursor cursor = db.query("cat", new String[] {"id", "language", "title"}, "language =? AND status=?", new String[] {String.valueOf(language), "DEACTIVE"}, null, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                inactiveCategories.add(new CategoryItem(cursor.getString(0), cursor.getString(2), cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return inactiveCategories;
    }

    //Activate Category
    public static void activateCategory(SQLiteDatabase db, String language, String category) {

        int order = 0;
        // Sorting descending with a limit of one reads just the highest active position; for
        // active positions 0 to 4 the category gets 5, and with no active category it keeps 0.
        Cursor cursor = db.query("cat", new String[] {"order_n"}, "language=? AND status=?", new String[] {String.valueOf(language), "ACTIVE"}, null, null, "order_n DESC", "1");
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            order = cursor.getInt(0) + 1;
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("status", "ACTIVE");
        values.put("order_n", order);
        db.update("cat", values, "id =? AND language=?", new String[] {String.valueOf(category), String.valueOf(language)});
        db.close();
    }

    //Function to check whether any news items can be loaded from local db
    public static boolean hasNews(SQLiteDatabase db, String category) {
        // Any news row stored for this category id makes the result true.
        Cursor cursor = db.query("news", new String[] {"cat_id"}, "cat_id=?", new String[] {String.valueOf(category)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                cursor.close();
                db.close();
                return true;
            } else {
                cursor.close();
                db.close();
                return false;
            }

        } else {
            cursor.close();
            db.close();
            return false;
        }
    }
}
