/*
 * Wraps Nordic's BleManager request queue: connDevice starts a link, the connection observer
 * forwards connections and failures to subclass hooks, and once the device is ready loadCfg runs
 * on the main thread. Writes, notification callbacks, MTU and priority requests are enqueued on
 * the BleManager, with their results reported to the abstract hooks. The static isLoadCfg flag is
 * shared by every instance; it is cleared on disconnect or through setIsLoadCfg, which lets the
 * next ready link load its configuration again.
 */
package com.evdeno.nordic.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.nordic.JLPatchHelper;
import com.evdeno.nordic.conn.callbacks.NpDataSentCallback;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

/**
 * One BLE link to the watch on Nordic's BleManager. The subclass loads its configuration
 * (services, notifications) once the link is ready and gets the notified and written data.
 */
public abstract class NpBleAbsConnManager extends BleManager {

    // false until the configuration of the current link has been loaded
    private static boolean isLoadCfg = false;

    /**
     * Main-thread handler for the loadCfg task; cancelHandler drops a pending one.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NpBleAbsConnManager(Context context) {
        super(context);
        setConnectionObserver(new ConnectionObserver() {
            @Override
            public void onDeviceConnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                onBleDeviceConnected(device);
            }

            @Override
            public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
                // A failed connection attempt is reported the same way as an abnormal disconnect.
                onConnException(device);
            }

            @Override
            public void onDeviceReady(BluetoothDevice device) {
                // The flag is tested inside the posted task, on the main thread, so loadCfg runs
                // once per link even if ready is signalled again before it runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoadCfg) {
                            isLoadCfg = true;
                            loadCfg();
                        }
                    }
                });
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                isLoadCfg = false;
                // close() releases this link's GATT after every disconnect, whatever the reason.
                close();
                // A normal end or a disconnect the app asked for is not an error; any other reason
                // goes to onConnException.
                if (reason != REASON_SUCCESS && reason != REASON_TERMINATE_LOCAL_HOST) {
                    onConnException(device);
                }
            }
        });
    }

    /**
     * Setting false lets the next ready event run loadCfg again; setting true keeps it from
     * running.
     */
    public static void setIsLoadCfg(boolean isLoadCfg) {
        NpBleAbsConnManager.isLoadCfg = isLoadCfg;
    }

    protected abstract void loadCfg();

    /**
     * Hook called during service discovery with the GATT; the required-service check then accepts
     * the device.
     */
    public void onDiscoveredServices(BluetoothGatt gatt) {
    }

    protected void onBleDeviceConnected(BluetoothDevice device) {
    }

    protected abstract void onDataReceive(byte[] data, UUID readServiceUUID, UUID readCharacteristicUUID, BluetoothDevice device);

    protected abstract void onBeforeWriteData(UUID charUUID, byte[] data);

    protected abstract void onDataWriteSuccess(UUID serviceUuid, UUID characteristicUuid, byte[] data, BluetoothDevice device);

    protected abstract void onDataWriteFail(UUID serviceUuid, UUID characteristicUuid, byte[] data, int writeType);

    protected abstract void onConnException(BluetoothDevice device);

    public void onBleOpen() {
    }

    public void onBleClose() {
        close();
    }

    public void connDevice(String mac) {
        // Direct connection without auto-connect; getRemoteDevice throws IllegalArgumentException
        // for a malformed MAC string.
        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).useAutoConnect(false).enqueue();
    }

    public void disConnectDevice() {
        disconnect().enqueue();
    }

    public void cancelHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic) {
        // Value, service UUID and write type are read now, so the callbacks report what was queued
        // even if the characteristic's value changes before the write runs.
        final byte[] data = characteristic.getValue();
        final UUID serviceUuid = characteristic.getService().getUuid();
        final int writeType = characteristic.getWriteType();
        // Runs at once, before the write is queued, not when it is sent.
        onBeforeWriteData(characteristic.getUuid(), data);
        writeCharacteristic(characteristic, data, writeType)
                .done(device -> onDataWriteSuccess(serviceUuid, characteristic.getUuid(), data, device))
                .fail((device, status) -> onDataWriteFail(serviceUuid, characteristic.getUuid(), data, writeType))
                .enqueue();
    }

    public void setBtNotificationCallback(final BluetoothGattCharacteristic characteristic) {
        // Incoming notifications reach onDataReceive with their service and characteristic UUIDs;
        // enableBtNotification turns them on at the device.
        setNotificationCallback(characteristic).with((device, data) ->
                onDataReceive(data.getValue(), characteristic.getService().getUuid(), characteristic.getUuid(), device));
    }

    public void enableBtNotification(BluetoothGattCharacteristic characteristic, NpDataSentCallback callback) {
        enableNotifications(characteristic).with(callback).enqueue();
    }

    public void requestMtuValue(int mtu) {
        // The MTU the device agrees to is handed to JLPatchHelper for that device.
        requestMtu(mtu).with((device, value) -> JLPatchHelper.getInstance().setMtu(device, value)).enqueue();
    }

    public void requestConnectionLevel(int priority) {
        requestConnectionPriority(priority).enqueue();
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BleManagerGattCallback() {
            @Override
            protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                // Only a hook here: every device passes the check, so the manager never drops a
                // link for missing services.
                onDiscoveredServices(gatt);
                return true;
            }

            @Override
            protected void onServicesInvalidated() {
            }
        };
    }
}
