/*
 * Formats and parses with one fixed pattern chosen by the precise flag: with minutes when set, the
 * date alone when not. The locale is always US, so the phone's language does not change the text.
 */
package com.evdeno.lefun.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts between timestamps (ms) and "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" strings.
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * Seconds are not kept, so a round trip through str2Long rounds down to the minute, or to the
     * day without the precise flag.
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.US).format(timestamp);
    }

    /** An unparsable date gives 0. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.US).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String getFormatPattern(boolean showSpecificTime) {
        return showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}
