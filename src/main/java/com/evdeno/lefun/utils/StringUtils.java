/*
 * Offers two static helpers: one looks up a string resource through the application singleton, and
 * one parses an int with a fallback value.
 */
package com.evdeno.lefun.utils;

import com.evdeno.lefun.Applct;

public class StringUtils {
    public static String getStr(int id){
        return Applct.getInstance().getString(id);
    }

    /**
     * Returns defaultValue whenever parsing throws, including for null input; for example, "12"
     * gives 12 and "abc" gives defaultValue.
     */
    public static int str2Int(String str,int defaultValue){
        int value=defaultValue;
        try {
            value=Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
