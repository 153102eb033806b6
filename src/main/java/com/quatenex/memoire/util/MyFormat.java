/*
 * Maps DateFormatType to SimpleDateFormat patterns. Parsing and display both build a new US-locale
 * formatter from that pattern on each call.
 */
package com.quatenex.memoire.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Reads and shows the plan times ("yyyy-MM-dd HH:mm"). */
public class MyFormat {
    /**
     * Any type without its own case, NORMAL_TIME included, falls to the full pattern.
     */
    private static String pattern(DateFormatType type) {
        switch (type) {
            case REMOVE_YEAR_TIME: return "MM-dd HH:mm";
            case REMOVE_YEAR_DATE: return "MM-dd";
            case NORMAL_DATE: return "yyyy-MM-dd";
            case SPECIAL_TYPE: return "HH:mm";
            default: return "yyyy-MM-dd HH:mm";
        }
    }

    public static Date myDateFormat(String str, DateFormatType type) {
        try {
            return new SimpleDateFormat(pattern(type), Locale.US).parse(str);
        } catch (ParseException | NullPointerException e) {
            // A text that does not parse, or a null text or type, gives the current time instead
            // of throwing.
            return new Date();
        }
    }

    /** The time alone for today, month and day with it this year, else the full date. */
    public static String getTimeStr(Date date) {
        Calendar c = Calendar.getInstance(), now = Calendar.getInstance();
        c.setTime(date);
        DateFormatType type = DateFormatType.NORMAL_TIME;
        // For example, a date from today shows as "HH:mm", another day this year as "MM-dd HH:mm",
        // and a date from last year as "yyyy-MM-dd HH:mm".
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR))
            type = c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? DateFormatType.SPECIAL_TYPE : DateFormatType.REMOVE_YEAR_TIME;
        return new SimpleDateFormat(pattern(type), Locale.US).format(date);
    }
}
