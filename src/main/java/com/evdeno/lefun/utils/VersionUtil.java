package com.evdeno.lefun.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version code and name from its package info.
 */
public class VersionUtil {

    public static int getVerCode(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
