/*
 * Formats a minute count given as a decimal string as hours and minutes; for example, "188" gives
 * "3H8M".
 */
package com.evdeno.lefun.newVersion.utils;

import java.util.Locale;

public class TextNumberUtils {

    /**
     *
     * @param s  分钟数
     * @return 例如：  3H8M
     */
    public static String getHMByMinute(String s) {
        // Throws NumberFormatException when the string is not an integer.
        int i = Integer.parseInt(s);
        String result = String.format(Locale.US,"%dH%dM", (i / 60), i % 60);
        return result;
    }
}
