/*
 * Caches raw news JSON in the "news" table, keyed by category id and stamped with the current date
 * from DateFormatter on every write. Reads return the first stored row's JSON or null, and each
 * method closes the database it receives.
 */
package com.cyvotia.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.helper2.DateFormatter;

//News CRUD Functions
public class NewsDao {
    //Retrieve the json of a news item
    public static String getNewsJson(SQLiteDatabase db, String category) {
        String json = null;
        // Only the json column at index 1 is used; with several rows for the category, the first
        // one the cursor returns wins.
        Cursor cursor = db.query("news", new String[] {"cat_id", "json"}, "cat_id=?", new String[] {String.valueOf(category)}, null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                json = cursor.getString(1);
                cursor.close();
                db.close();
            } else {
                cursor.close();
                db.close();
            }
        } else {
            cursor.close();
            db.close();
        }

        return json;
    }


    //Insert a News Item
    public static void insertNews(SQLiteDatabase db, String category, String json) {
        ContentValues values = new ContentValues();
        values.put("cat_id", category);
        values.put("json", json);
        values.put("date", DateFormatter.getCurrentDate());
        // Nothing here checks for an existing row of the category; updateNews is the method that
        // replaces stored JSON.
        db.insert("news", null, values);
        db.close();
    }


    //Update a News Item
    public static void updateNews(SQLiteDatabase db, String category, String json) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        values.put("date", DateFormatter.getCurrentDate());
        // Replaces the json and date of every row for this category.
        db.update("news", values, "cat_id = ?", new String[] {String.valueOf(category)});
        db.close();
    }
}
