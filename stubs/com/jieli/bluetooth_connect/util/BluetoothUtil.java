// Stand-in for the JieLi Bluetooth connect library's helpers (com.jieli.bluetooth_connect).
package com.jieli.bluetooth_connect.util;

import android.bluetooth.BluetoothDevice;

public class BluetoothUtil {
    /** Same device: both absent, or the same address. */
    public static boolean deviceEquals(BluetoothDevice a, BluetoothDevice b) {
        return a == null ? b == null : b != null && a.getAddress().equals(b.getAddress());
    }

    public static String printBtDeviceInfo(BluetoothDevice device) {
        return device == null ? "null" : "BluetoothDevice{address=" + device.getAddress() + "}";
    }
}
