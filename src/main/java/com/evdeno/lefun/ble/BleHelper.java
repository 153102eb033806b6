package com.evdeno.lefun.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;

/**
 * Listens to the phone's Bluetooth switch for the whole app: when Bluetooth goes off, every screen
 * is told the watch is disconnected.
 */
public class BleHelper {
    private static final BleHelper instance = new BleHelper();

    public static BleHelper getInstance() {
        return instance;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                ObjObserver.getInstance().notifyObj(ObjType.BLE_DISCONNECT);
            }
        }
    };

    public void registerReceiver(Context context) {
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }
}
