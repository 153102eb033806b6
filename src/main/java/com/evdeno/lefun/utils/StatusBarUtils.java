package com.evdeno.lefun.utils;

import android.app.Activity;

/** Colours the status bar of a screen. */
public class StatusBarUtils {

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
    }
}
