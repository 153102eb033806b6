package com.evdeno.comm.utils;

import android.util.Log;

/** The device layer's log: Android's log, and plain output for the test traces. */
public class LLog {
    public static boolean enable = true;

    public static void d(String tag, String msg) {
        if (enable) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enable) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enable) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enable) Log.e(tag, msg);
    }

    public static void SystemOut(String tag, String msg) {
        if (enable) System.out.println(tag + " " + msg);
    }
}
