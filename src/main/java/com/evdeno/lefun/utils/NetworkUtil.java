/*
 * Passes the network check to the network module's NetworkUtils.isAvailable and returns its answer
 * unchanged.
 */
package com.evdeno.lefun.utils;

import android.content.Context;

import libs.tjd_module_net.utils.NetworkUtils;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isAvailable(context);
    }
}
