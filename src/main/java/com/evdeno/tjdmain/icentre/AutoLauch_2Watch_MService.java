/*
 * Mirrors AutoLauch_2Watch_GuardService: on each start it runs in the foreground and binds the
 * guard. If the guard disconnects, it starts and rebinds the guard. Together the two services keep
 * restarting each other.
 */
package com.evdeno.tjdmain.icentre;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class AutoLauch_2Watch_MService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return (IBinder) this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the same notification id, 1, and an empty Notification, just as the guard service
        // does.
        startForeground(1, new Notification());
        bindService(new Intent(this, AutoLauch_2Watch_GuardService.class), mServiceConnection, BIND_IMPORTANT);
        // START_STICKY asks the system to recreate this service after the process is killed.
        return START_STICKY;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("test", "StepService:建立链接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Restarts the guard before rebinding, reusing the same connection object for later
            // disconnects.
            startService(new Intent(AutoLauch_2Watch_MService.this,
                    AutoLauch_2Watch_GuardService.class));
            bindService(new Intent(AutoLauch_2Watch_MService.this,
                    AutoLauch_2Watch_GuardService.class), mServiceConnection,BIND_IMPORTANT);
        }
    };


}
