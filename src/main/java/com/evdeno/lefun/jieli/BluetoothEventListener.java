package com.evdeno.lefun.jieli;

import android.bluetooth.BluetoothDevice;

/**
 * Link events of BluetoothHelper.
 */
public interface BluetoothEventListener {
    /**
     * @param status 1 connected, 0 disconnected
     */
    void onConnection(BluetoothDevice device, int status);
}
