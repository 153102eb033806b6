/*
 * Maps the JVM's default locale to an integer language code by testing the prefix of its string
 * form in a fixed order. The first branch that matches wins, and any locale that matches none
 * gives 0. isRU is a shortcut that checks for code 7.
 */
package com.evdeno.comm.utils;

import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class LanguageUtils {

    public static int getLanguage() {
        Locale locale = Locale.getDefault();
        // Matching uses the full toString form: language, then country, then an optional variant
        // or script, e.g. "zh_TW_#Hant". A locale with no country renders as just "zh", so it
        // matches none of the "xx_" prefixes below.
        String stringLocal = locale.toString();
        TJDLog.log("语言:->locale/" + locale.getLanguage());
        TJDLog.log("语言:->stringLocal/" + locale.toString());
        int currentLanguage;
        if (stringLocal.startsWith("zh_")) {
            // A Traditional Chinese script appears in the string as "#Hant". So "zh_TW_#Hant"
            // gives 28, while "zh_CN", or "zh_TW" with no script, gives 1.
            if (stringLocal.contains("Hant")) {
                currentLanguage = 28;
            } else {
                currentLanguage = 1;
            }
        } else if (stringLocal.startsWith("es_")) {
            currentLanguage = 2;
        } else if (stringLocal.startsWith("fr_")) {
            currentLanguage = 3;
        } else if (stringLocal.startsWith("de_")) {
            currentLanguage = 4;
        } else if (stringLocal.startsWith("th_")) {
            currentLanguage = 5;
        } else if (stringLocal.startsWith("ar_")) {
            currentLanguage = 6;
        } else if (stringLocal.startsWith("ru_")) {
            currentLanguage = 7;
        } else if (stringLocal.startsWith("ko_")) {
            currentLanguage = 8;
        } else if (stringLocal.startsWith("ro_")) {
            currentLanguage = 9;
        } else if (stringLocal.startsWith("pt_")) {
            currentLanguage = 10;
        } else if (stringLocal.startsWith("it_")) {
            currentLanguage = 11;
        } else if (stringLocal.startsWith("pl_")) {
            currentLanguage = 12;
        } else if (stringLocal.startsWith("ja_")) {
            currentLanguage = 13;
        } else if (stringLocal.startsWith("hr_")) {
            currentLanguage = 14;
        } else if (stringLocal.startsWith("el_")) {
            currentLanguage = 15;
        } else if (stringLocal.startsWith("uk_")) {
            currentLanguage = 16;
        }else if(stringLocal.startsWith("bg_")){
            currentLanguage = 17;
        }else if(stringLocal.startsWith("hy_")){
            currentLanguage = 18;
        }else if(stringLocal.startsWith("iw_")){
            currentLanguage = 19;
        }else if(stringLocal.startsWith("ms_")){
            currentLanguage = 20;
        }else if(stringLocal.startsWith("tr_")){
            currentLanguage = 21;
        }else if(stringLocal.startsWith("in_")){
            currentLanguage = 22;
        }else if(stringLocal.startsWith("nl_")){
            currentLanguage = 23;
        }else if(stringLocal.startsWith("hi_")){
            currentLanguage = 24;
        }else if(stringLocal.startsWith("bn_")){
            currentLanguage = 25;
        }else if(stringLocal.startsWith("vi_")){
            currentLanguage = 26;
        }else if(stringLocal.startsWith("fa_")){
            currentLanguage = 27;
        }else if (stringLocal.startsWith("zh_TW") || stringLocal.startsWith("zh_HK") || stringLocal.startsWith("zh_MO")){
            if (stringLocal.contains("Hant")) {
                currentLanguage = 28;
            } else {
                currentLanguage = 1;
            }
        }
        else if (stringLocal.startsWith("fi_")){
            currentLanguage = 29;
        }
        else if (stringLocal.startsWith("cs_")){
            currentLanguage = 30;
        }
        else if (stringLocal.startsWith("hu_")){
            currentLanguage = 31;
        }
        else if (stringLocal.startsWith("no_")){
            currentLanguage = 32;
        }
        else if (stringLocal.startsWith("sk_")){
            currentLanguage = 33;
        }
        else {
            currentLanguage = 0;
        }
        return currentLanguage;
    }

    /**
     * Re-reads the default locale on each call, so the result follows runtime locale changes. It
     * is true only when the string starts with "ru_", e.g. "ru_RU" gives 7 and so true.
     */
    public static boolean isRU(){
        return getLanguage()==7;
    }
}
