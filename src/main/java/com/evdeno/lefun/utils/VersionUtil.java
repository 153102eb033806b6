/*
 * Reads the installed package's own PackageInfo through the PackageManager; each getter returns a
 * fixed fallback when the lookup throws NameNotFoundException.
 */
package com.evdeno.lefun.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's own version name and code. */
public class VersionUtil {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero is the fallback when the package lookup fails.
            return 0;
        }
    }
}
