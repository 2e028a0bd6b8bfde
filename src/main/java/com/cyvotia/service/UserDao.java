/*
 * Keeps app settings in one row of the "user" table, found by the fixed email held in user.
 * insertUser creates that row with defaults; each setter then updates one column of it and each
 * getter reads one column back. Setters change nothing until the row exists, since their update
 * matches no row, and getters return 0 or null when it is missing. Every method closes the
 * database it is given, so callers open a new handle per call.
 */
package com.cyvotia.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

//User CRUD

public class UserDao {
    //Declare Default User
    private static final String user = "user@mail.com";

    /**
     * Returns the stored language or null when the user row is missing; getLanguage reads the same
     * column by index instead of by name.
     */
    public static String readLanguage(SQLiteDatabase db) {
        String language = null;
        Cursor cursor = db.query("user", new String[] {"email", "language"}, "email=?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        // moveToFirst only reports failure on an empty cursor, so this count test is what keeps
        // getString from reading a row that does not exist.
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
        } else {
            // getColumnIndex looks the column up by name, so this read does not depend on the
            // projection order.
            language = cursor.getString(cursor.getColumnIndex("language"));
            cursor.close();
            db.close();
        }

        return language;
    }

    /**
     * A SQLException from the update is logged and swallowed, so the caller cannot tell a failed
     * write from a successful one; setLanguage writes the same column but lets the exception
     * propagate.
     */
    public static void updateLanguage(SQLiteDatabase db, String language) {
        ContentValues values = new ContentValues();
        values.put("language", language);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        // Closing happens after the try block, so the handle is released whether or not the update
        // threw SQLException.
        db.close();

    }

    public static void setUserPushSounds(SQLiteDatabase db, int user_push_sounds) {
        ContentValues values = new ContentValues();
        values.put("user_push_sounds", user_push_sounds);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        db.close();
    }

    /**
     * Returns 0 when no user row exists, the same value insertUser stores as the default.
     */
    public static int getUserPushSounds(SQLiteDatabase db) {
        Cursor cursor = db.query("user", new String[] {"email", "user_push_sounds"}, "email= ?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return 0;
        } else {
            // Index 1 is user_push_sounds because index 0 holds the email in the projection.
            int soundsEnabled = cursor.getInt(1);
            cursor.close();
            db.close();
            return soundsEnabled;
        }
    }

    /**
     * Stores the refresh value unchanged; insertUser starts it at 1.
     */
    public static void setUserRefresh(SQLiteDatabase db, int user_refresh) {
        ContentValues values = new ContentValues();
        values.put("user_refresh", user_refresh);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        db.close();
    }

    /**
     * With no user row this returns 0, which differs from the 1 that insertUser writes.
     */
    public static int getUserRefresh(SQLiteDatabase db) {
        Cursor cursor = db.query("user", new String[] {"email", "user_refresh"}, "email= ?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return 0;
        } else {
            int level = cursor.getInt(1);
            cursor.close();
            db.close();
            return level;
        }
    }

    /**
     * insertUser starts user_push at 1, so it stays 1 until this writes another value.
     */
    public static void setUserPush(SQLiteDatabase db, int user_push) {
        ContentValues values = new ContentValues();
        values.put("user_push", user_push);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        db.close();
    }

    /**
     * Returns 0 when the row is missing, although a freshly inserted row holds 1.
     */
    public static int getUserPush(SQLiteDatabase db) {
        Cursor cursor = db.query("user", new String[] {"email", "user_push"}, "email= ?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return 0;
        } else {
            int pushEnabled = cursor.getInt(1);
            cursor.close();
            db.close();
            return pushEnabled;
        }
    }

    /**
     * Stores the video setting as given; the inserted default is 0.
     */
    public static void setUserVideo(SQLiteDatabase db, int user_video) {
        ContentValues values = new ContentValues();
        values.put("user_video", user_video);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        db.close();
    }

    public static int getUserVideo(SQLiteDatabase db) {
        Cursor cursor = db.query("user", new String[] {"email", "user_video"}, "email= ?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return 0;
        } else {
            int level = cursor.getInt(1);
            cursor.close();
            db.close();
            return level;
        }
    }

    /**
     * compact_view is not among the values insertUser writes, so before the first call here the
     * row holds whatever the table supplies for that column.
     */
    public static void setCompactView(SQLiteDatabase db, int compact_view) {
        ContentValues values = new ContentValues();
        values.put("compact_view", compact_view);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        db.close();
    }

    public static int getCompactView(SQLiteDatabase db) {
        Cursor cursor = db.query("user", new String[] {"email", "compact_view"}, "email= ?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return 0;
        } else {
            int compactView = cursor.getInt(1);
            cursor.close();
            db.close();
            return compactView;
        }
    }

    /**
     * Stored as given; insertUser starts it at 0.
     */
    public static void setUserWearNotify(SQLiteDatabase db, int user_wear_notify) {
        ContentValues values = new ContentValues();
        values.put("user_wear_notify", user_wear_notify);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        db.close();
    }

    public static int getUserWearNotify(SQLiteDatabase db) {
        Cursor cursor = db.query("user", new String[] {"email", "user_wear_notify"}, "email= ?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return 0;
        } else {
            int wearNotify = cursor.getInt(1);
            cursor.close();
            db.close();
            return wearNotify;
        }
    }

    /**
     * Stored as text rather than as an integer like the other settings.
     */
    public static void setUserWidgetUpdate(SQLiteDatabase db, String user_widget_update) {
        ContentValues values = new ContentValues();
        values.put("user_widget_update", user_widget_update);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }

        db.close();
    }

    /**
     * Returns null when no user row exists, otherwise the text last written by insertUser or
     * setUserWidgetUpdate.
     */
    public static String getUserWidgetUpdate(SQLiteDatabase db) {
        String widgetUpdate = null;
        Cursor cursor = db.query("user", new String[] {"email", "user_widget_update"}, "email=?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
        } else {
            widgetUpdate = cursor.getString(1);
            cursor.close();
            db.close();
        }

        return widgetUpdate;
    }

    /**
     * Creates the settings row under the fixed email with user_push and user_refresh set to 1,
     * user_text "normal", and user_video, user_push_sounds and user_wear_notify set to 0. Nothing
     * here checks for an existing row, so whether a second call adds another depends on the
     * table's constraints.
     */
    public static void insertUser(SQLiteDatabase db, String language) {
        ContentValues values = new ContentValues();
        values.put("email", user);
        values.put("language", language);
        values.put("user_push", 1);
        values.put("user_refresh", 1);
        values.put("user_text", "normal");
        values.put("user_video", 0);
        values.put("user_push_sounds", 0);
        values.put("user_widget_update", "");
        values.put("user_wear_notify", 0);

        db.insert("user", null, values);
        db.close();
    }

    /**
     * Any SQLException is logged and dropped, like the other setters in this class except
     * setLanguage.
     */
    public static void setUserText(SQLiteDatabase db, String userText) {
        ContentValues values = new ContentValues();
        values.put("user_text", userText);
        try {
            db.update("user", values, "email =? ", new String[] {String.valueOf(user)});
        } catch (SQLException e) {
            Log.e("Ex", e.toString());
        }
        db.close();
    }

    /**
     * Reads user_text by column name and returns null when no user row exists.
     */
    public static String getUserText(SQLiteDatabase db) {
        String userText = null;
        Cursor cursor = db.query("user", new String[] {"email", "user_text"}, "email=?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
        } else {
            userText = cursor.getString(cursor.getColumnIndex("user_text"));
            cursor.close();
            db.close();
        }

        return userText;
    }

    public static String getLanguage(SQLiteDatabase db) {
        String language = null;
        Cursor cursor = db.query("user", new String[] {"email", "language"}, "email=?", new String[] {String.valueOf(user)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
        } else {
            // Column 1 is language in this projection, so this returns the same value as
            // readLanguage.
            language = cursor.getString(1);
            cursor.close();
            db.close();
        }

        return language;
    }

    public static void setLanguage(SQLiteDatabase db, String language) {
        ContentValues values = new ContentValues();
        values.put("language", language);
        // Unlike updateLanguage, no SQLException is caught here, so a failed write reaches the
        // caller and the close below is skipped.
        db.update("user", values, "email = ?", new String[] {String.valueOf(user)});
        db.close();
    }
}
