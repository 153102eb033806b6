/*
 * Holds one application-wide Context in a static field, set through setApp and read back through
 * getApp.
 */
package com.evdeno.tjdmain;

import android.content.Context;

public class NordicApp {

    private static Context app;

    public static void setApp (Context context) {
        app = context;
    }

    public  static Context getApp() {
        return app;
    }
}
