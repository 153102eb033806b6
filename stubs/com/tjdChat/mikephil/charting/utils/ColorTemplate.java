// Stand-in for the maker's repackaged MPAndroidChart ColorTemplate (not served): colour sets for the
// charts, among them the sleep ones (awake, light, deep).
package com.tjdChat.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    private static final int AWAKE = Color.rgb(255, 183, 77);
    private static final int LIGHT = Color.rgb(100, 181, 246);
    private static final int DEEP = Color.rgb(94, 53, 177);

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(38, 166, 154), Color.rgb(239, 83, 80), Color.rgb(255, 202, 40), Color.rgb(66, 165, 245)};
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(165, 214, 167), Color.rgb(255, 245, 157), Color.rgb(255, 204, 128), Color.rgb(129, 212, 250)};
    public static final int[] MATERIAL_SOBER = {AWAKE};
    public static final int[] MATERIAL_DEEP = {DEEP};
    public static final int[] SLEEP = {AWAKE, LIGHT, DEEP};

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
