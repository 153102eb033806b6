// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob;

import android.app.Application;

import com.bjmob.model.EALogLevel;

public class BJAds {
    private static String appId;
    private static boolean debug;

    public static void init(Application app, String id) {
        appId = id;
    }

    public static void setDebug(boolean isDebug, EALogLevel level) {
        debug = isDebug;
    }
}
