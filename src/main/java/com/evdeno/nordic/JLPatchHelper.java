/*
 * Process-wide singleton that relays Bluetooth device events to whichever listener was last
 * registered. One PathCallback slot receives forwarded received data, sent data and MTU values,
 * and one OTAModeCheckCallback slot receives a failure signal. Each forwarding method checks its
 * slot for null first, so calls made before a listener is set are dropped. Setting a new listener
 * replaces the old one.
 */
package com.evdeno.nordic;

import android.bluetooth.BluetoothDevice;

/**
 * JLPatch
 */
public class JLPatchHelper {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check.
     */
    private static JLPatchHelper jlPatchHelper = new JLPatchHelper();
    /**
     * Holds one listener at a time; setting it to null stops all forwarding.
     */
    private PathCallback pathCallback = null;
    private OTAModeCheckCallback otaModeCheckCallback =null;

    private JLPatchHelper() {
    }

    public static JLPatchHelper getInstance() {
        return jlPatchHelper;
    }

    //接收原厂广播
    public interface PathCallback {
        void onReceiveData(BluetoothDevice device, byte[] data);
        void onSendData(BluetoothDevice device, byte[] data);

        void onMtu(BluetoothDevice device, int mtu);
    }
    //升级模式检测回调
    public interface OTAModeCheckCallback {
        public void onOTAFailure();
    }

    public void setPathCallback(PathCallback pathCallback) {
        this.pathCallback = pathCallback;
    }

    public void setReceiveData(BluetoothDevice device, byte[] data) {
        if (pathCallback != null) {
            pathCallback.onReceiveData(device, data);
        }
    }

    public void onSendData(BluetoothDevice device, byte[] data) {
        if (pathCallback != null) {
            pathCallback.onSendData(device, data);
        }
    }

    public void setMtu(BluetoothDevice device, int mtu) {
        if (pathCallback != null) {
            pathCallback.onMtu(device, mtu);
        }
    }

    public OTAModeCheckCallback getOtaModeCheckCallback() {
        return otaModeCheckCallback;
    }

//  设置为失败模式
    public  void  setOtaFailureMode()
    {
        if(otaModeCheckCallback!=null)
            otaModeCheckCallback.onOTAFailure();
    }
    public void setOtaModeCheckCallback(OTAModeCheckCallback otaModeCheckCallback) {
        this.otaModeCheckCallback = otaModeCheckCallback;
    }


}
