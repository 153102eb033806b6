package com.evdeno.utils;

/** Unit conversions of the user profile: kilograms and pounds, centimetres and inches. */
public class MatrixingUtils {
    public static int str2Int(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long kg2lb(int kg) { return Math.round(kg / 0.45359237); }

    public static long lb2kg(int lb) { return Math.round(lb * 0.45359237); }

    public static int cm2yingCun(int cm) { return Math.round(cm / 2.54f); }

    public static int yingCun2cm(int in) { return Math.round(in * 2.54f); }
}
