/*
 * Wraps an activity to query and request its battery-optimisation exemption. The query asks the
 * PowerManager about this package. The request starts the system dialog for the same package, and
 * the query can be run again afterwards to see the user's answer.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Checks and asks for the app's exemption from battery optimisation (API 23 and later).
 */
public class RequstWhiteListUtils {
    private final Activity activity;

    public RequstWhiteListUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    public void requestIgnoreBatteryOptimizations() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package: Uri tells the system which app the request is for.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
