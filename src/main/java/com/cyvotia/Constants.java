/*
 * Holds string and int constants used as action, extra keys, ids and message paths; the private
 * constructor stops the class from being instantiated.
 */
package com.cyvotia;

public final class Constants {
    private Constants() {
    }

    public static final String ACTION_DISMISS = "com.cyvotia.DISMISS";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_NOTIFICATION_ID = "notification-id";
    public static final int WATCH_ONLY_ID = 2, PHONE_ONLY_ID = 3, BOTH_ID = 4;
    public static final String WATCH_ONLY_PATH = "/watch-only", BOTH_PATH = "/both";
}
