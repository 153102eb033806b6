/*
 * Lazily creates one shared instance. It turns a MAC address string into a BluetoothDevice through
 * the default adapter, remembers that device, and starts bonding with it.
 */
package com.melroRen.tjdmain.ctrls;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class BluetoothDeviceCtr {

    public final static String TAG = "BluetoothDeviceCtr";

    private static BluetoothDeviceCtr mBluetoothDevice = null;

    private BluetoothDeviceCtr() {

    }
    public static synchronized BluetoothDeviceCtr getInstance() {
        if (mBluetoothDevice == null) {
            mBluetoothDevice = new BluetoothDeviceCtr();
        }
        return mBluetoothDevice;
    }
    BluetoothDevice mDevice =null;
    /**
     * For a null or empty MAC this returns the device remembered from an earlier call, or null if
     * there was none. For a malformed address, getRemoteDevice throws IllegalArgumentException.
     * createBond only starts bonding asynchronously, and its boolean result is ignored.
     */
    public BluetoothDevice GetRemoteDevice(String in_strMac) {
        if (!TextUtils.isEmpty(in_strMac)) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(in_strMac);
            mDevice=device;
            device.createBond();
        }
        return mDevice;
    }


}
