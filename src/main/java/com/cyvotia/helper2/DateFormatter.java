/*
 * Formats the current date as year-month-day digits joined by dashes, with the US locale keeping
 * ASCII digits on any device.
 */
package com.cyvotia.helper2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text.
 */
public class DateFormatter {
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
