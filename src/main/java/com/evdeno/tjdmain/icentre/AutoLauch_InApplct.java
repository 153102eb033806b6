/*
 * Application subclass whose onCreate only runs the base setup and writes one debug log line.
 */
package com.evdeno.tjdmain.icentre;

import android.app.Application;

import com.evdeno.comm.utils.LLog;

public class AutoLauch_InApplct extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        LLog.d("------------", "onCreate");
    }

}
