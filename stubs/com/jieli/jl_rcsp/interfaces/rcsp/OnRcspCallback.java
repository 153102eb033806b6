// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): acts on the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.BaseError;

public abstract class OnRcspCallback {
    public void onRcspInit(BluetoothDevice device, boolean isInit) {
    }

    public void onRcspError(BluetoothDevice device, BaseError error) {
    }

    public void onConnectStateChange(BluetoothDevice device, int status) {
    }

    /** Data the watch sent that is no watch operation's answer (the stand-in watch sends only such data). */
    public void onDeviceData(BluetoothDevice device, byte[] data) {
    }
}
