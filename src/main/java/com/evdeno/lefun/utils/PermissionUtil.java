package com.evdeno.lefun.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtil {
    /** Whether this app may read notifications (its listener is switched on in the system settings). */
    public static boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
