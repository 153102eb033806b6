/*
 * Hosts a local GATT server that offers the standard Immediate Alert service, so a connected peer
 * can start or stop a find-my-phone alert. Callers obtain the shared instance, optionally register
 * a FindMyPhoneCallback, then call init while Bluetooth is on. Init fetches the BluetoothManager,
 * then opens the server and registers the service. Each incoming write is acknowledged; a write to
 * the alert-level characteristic is then turned into a boolean passed to the callback.
 */
package com.evdeno.nordic.adv;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AdvHelper {
    private static AdvHelper advHelper;
    private static final String TAG = "AdvHelper";
    private Context context;
    public static final UUID IMMEDIATE_ALERT_Serice = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb"); // 即时报警
    public static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb"); // 警报级别
    public static final UUID ALERT_STATUS = UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb"); // 警报状态
    BluetoothManager mBluetoothManager;
    private BluetoothGattServer mBluetoothGattServer;
    private FindMyPhoneCallback findMyPhoneCallback;

    private AdvHelper(Context context) {
        this.context = context;
    }

    /**
     * Both synchronized blocks lock on Void.class, so the instance is created only once across
     * threads. The Context from the first call is kept for the life of the instance, and Context
     * arguments on later calls are ignored.
     */
    public static AdvHelper getInstance(Context context) {
        synchronized (Void.class) {
            if (advHelper == null) {
                synchronized (Void.class) {
                    advHelper = new AdvHelper(context);
                }
            }
        }
        return advHelper;
    }

    /**
     * Does nothing while the adapter is off, leaving mBluetoothManager and the server null, so it
     * must be called again once Bluetooth is on. initialize has to run first because initServices
     * dereferences mBluetoothManager.
     */
    public void init() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            initialize();
            initServices(context);
        }
    }
//查找手机回调
    public static interface FindMyPhoneCallback {
        void onFind(boolean isAlert);
    }


    public void setFindMyPhoneCallback(FindMyPhoneCallback findMyPhoneCallback) {
        this.findMyPhoneCallback = findMyPhoneCallback;
    }



    private void initialize() {
        mBluetoothManager = ((BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE));
    }

    private void initServices(Context context) {
        // Prevents a second server from being opened and the service from being added twice when
        // init is called repeatedly.
        if (this.mBluetoothGattServer == null) {
            this.mBluetoothGattServer = this.mBluetoothManager.openGattServer(context,
                    this.bluetoothGattServerCallback);
            BluetoothGattService localBluetoothGattService = new BluetoothGattService(IMMEDIATE_ALERT_Serice, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // The alert level accepts writes without response; the write callback below acts on
            // writes to this characteristic.
            BluetoothGattCharacteristic localBluetoothGattCharacteristic1 = new BluetoothGattCharacteristic(ALERT_LEVEL,
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            // Alert status is declared with the notify property; only alert-level writes are acted
            // on in the callback.
            BluetoothGattCharacteristic localBluetoothGattCharacteristic2 = new BluetoothGattCharacteristic(ALERT_STATUS,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
            localBluetoothGattService.addCharacteristic(localBluetoothGattCharacteristic1);
            localBluetoothGattService.addCharacteristic(localBluetoothGattCharacteristic2);
            this.mBluetoothGattServer.addService(localBluetoothGattService);
            Log.d("AdvHelper", "初始化服务成功：initServices ok");
        }
    }

    /**
     * Of these callbacks, only write requests reach app code; connection changes and service
     * additions are just logged.
     */
    private BluetoothGattServerCallback bluetoothGattServerCallback = new BluetoothGattServerCallback() {
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
            Log.e(TAG, "连接状态发生改变，安卓系统回调onConnectionStateChange:" +
                    "device name=" + device.getName() + "address=" + device.getAddress() + "status=" + status + "newstate=" + newState);
        }

        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            Log.e(TAG, "客户端有写的请求，安卓系统回调该onCharacteristicWriteRequest()方法");
            //必须先把响应发送给客户端
            mBluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            // Example: a write of {0x02} calls onFind(true), while {0x00} or {0x01} calls
            // onFind(false). Writes to other characteristics are only acknowledged and logged.
            if (characteristic.getUuid().equals(ALERT_LEVEL)) {
                if (value[0] == 0x02) { //查找手机
                    if (findMyPhoneCallback != null)
                        findMyPhoneCallback.onFind(true);
                } else {//停止查找
                    if (findMyPhoneCallback != null)
                        findMyPhoneCallback.onFind(false);
                }
            }

            // b & 0xff gives 0 to 255 as decimal text, which Integer.valueOf then parses as base
            // 16. For example, byte 0x12 becomes "18" and is logged as 24.
            for (byte b : value) {
                Log.e("Taga", "" + Integer.valueOf((b & 0xff) + "", 16));
            }
        }

        // Reports completion of the addService call made in initServices.
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            Log.e(TAG, "添加服务成功，安卓系统回调该onServiceAdded()方法" + service.getUuid().toString());
        }
    };

}
