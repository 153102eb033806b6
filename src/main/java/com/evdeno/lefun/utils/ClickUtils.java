package com.evdeno.lefun.utils;

/** Tells a tap that follows the last one too closely. */
public class ClickUtils {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }
}
