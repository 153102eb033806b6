/*
 * Reads the language and country codes from the default locale at the time of each call.
 */
package com.evdeno.lefun.newVersion.utils;

import java.util.Locale;

/**
 * 描述：国家和地区工具类
 */

public class CountryLanUtils {

    /**
     * 获取系统语言
     *
     * @return String
     */
    public static String getLan() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language;
    }

    /**
     * 获取国家
     *
     * @return String
     */
    public static String getCountry() {
        Locale locale = Locale.getDefault();
        String language = locale.getCountry();
        return language;
    }

    /**
     * Returns true regardless of the locale.
     */
    public static boolean isCN_ZH() {
        return true;
    }
}
