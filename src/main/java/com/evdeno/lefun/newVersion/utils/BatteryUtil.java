package com.evdeno.lefun.newVersion.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system list of battery optimisations, where the app can be left unoptimised.
 */
public class BatteryUtil {

    public static void jumpStartInterface(Context context) {
        context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }
}
