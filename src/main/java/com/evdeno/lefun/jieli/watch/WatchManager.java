package com.evdeno.lefun.jieli.watch;

import android.bluetooth.BluetoothDevice;

import com.evdeno.lefun.jieli.BluetoothHelper;
import com.jieli.jl_rcsp.impl.WatchOpImpl;

/**
 * The JieLi watch operations over the link BluetoothHelper holds. release drops the singleton, so the
 * next getInstance builds a fresh one.
 */
public class WatchManager extends WatchOpImpl {
    private static WatchManager instance;

    public static synchronized WatchManager getInstance() {
        if (instance == null) {
            instance = new WatchManager();
        }
        return instance;
    }

    private WatchManager() {
        super(1);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return BluetoothHelper.getInstance().getConnectedDevice();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return BluetoothHelper.getInstance().sendData(device, data);
    }

    @Override
    public void release() {
        super.release();
        synchronized (WatchManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
