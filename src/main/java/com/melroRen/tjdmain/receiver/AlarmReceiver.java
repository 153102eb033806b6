package com.melroRen.tjdmain.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melroRen.tjdmain.services.DataLService;

/** DataLService's alarm: starts the service again, which checks its upload schedule and re-arms the alarm. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DataLService.class));
    }
}
