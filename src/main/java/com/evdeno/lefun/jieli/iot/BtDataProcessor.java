package com.evdeno.lefun.jieli.iot;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.model.base.BaseError;

/**
 * Carries the Alibaba IoT agent's data to the watch over the JieLi link, and the watch's data to the listener.
 */
class BtDataProcessor {
    private WatchOpImpl watchOp;
    private OnIotDataListener listener;

    BtDataProcessor(WatchOpImpl watchOp, OnIotDataListener listener) {
        this.watchOp = watchOp;
        this.listener = listener;
        watchOp.registerOnRcspCallback(new OnRcspCallback() {
            @Override
            public void onDeviceData(BluetoothDevice device, byte[] data) {
                if (BtDataProcessor.this.listener != null) BtDataProcessor.this.listener.onIotData(device, 0, data);
            }
        });
    }

    /**
     * Reports onStop when the link took the data, onError when there is no link or it refused it.
     */
    void writeAliIotData(byte[] data, OnDataEventCallback callback) {
        callback.onBegin(0);
        BluetoothDevice device = watchOp == null ? null : watchOp.getConnectedDevice();
        if (device != null && watchOp.sendDataToDevice(device, data)) {
            callback.onProgress(100);
            callback.onStop(0, data);
        } else {
            callback.onError(new BaseError(1, device == null ? 1 : 2, device == null ? "watch not connected" : "data not sent"));
        }
    }

    void destroy() {
        watchOp = null;
        listener = null;
    }

    interface OnIotDataListener {
        void onIotData(BluetoothDevice device, int type, byte[] data);
    }
}
