/*
 * Helpers for notification access and Bluetooth permissions. isNotifyEnable reads the secure
 * setting that lists enabled notification listeners and looks for this package name in it. Two
 * methods depend on that check: one asks the system to rebind NotiLService when access is on, the
 * other opens the listener settings when it is off. Notification posts a notification on a fixed
 * channel, and checkPermissions requests the Bluetooth group when any of it is missing.
 */
package com.evdeno.lefun.utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.services.NotiLService;

import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

public class PermissionUtil {
    private static final String CHANNEL_ID = "notification_id";

    /** Asks the system to bind the app's notification listener when access is granted. */
    public static void SetOn_NotiLisenner(Application app) {
        // requestRebind exists only from API 24, hence the version check.
        if (isNotifyEnable(app) && Build.VERSION.SDK_INT >= 24) {
            NotificationListenerService.requestRebind(new ComponentName(app, NotiLService.class));
        }
    }

    /** Posts a notification with the given text as its title. */
    public static void Notification(Context context, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26. Creating the channel again with the same id does not add a
        // second one, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "notification_name", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setAutoCancel(true);
        // The current time in milliseconds, cut to an int, is the id, so each post normally gets a
        // new id and does not replace the previous notification.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /** Whether this app is among the enabled notification listeners. */
    public static boolean isNotifyEnable(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(context.getPackageName());
    }

    public static void TJD_onResume_XFC_BTNotiPermission(Activity activity) {
        onResume_Ask_BTNotiPermission(activity);
    }

    /** Opens the notification listener settings while the app has no notification access. */
    public static void onResume_Ask_BTNotiPermission(Activity activity) {
        if (!isNotifyEnable(activity)) {
            activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
    }

    /** Requests the Bluetooth scan permissions not yet granted. */
    public static void checkPermissions(Activity activity) {
        if (!TJDPermissionUtils.hasPermissions(activity, PermissionGroup.BLE_PERMISSIONS)) {
            // Request code 1 identifies this request in the activity's permission-result callback.
            ActivityCompat.requestPermissions(activity, PermissionGroup.BLE_PERMISSIONS, 1);
        }
    }
}
