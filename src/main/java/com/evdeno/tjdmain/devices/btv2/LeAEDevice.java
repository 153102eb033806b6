/*
 * Wraps one Bluetooth LE device and runs its whole link: connection, locating the data
 * characteristics, writes, notifications and app-wide intent broadcasts. On its first connect() it
 * builds a connection-manager subclass whose hooks feed this object's state and handlers. When
 * services are ready, loadCfg resolves the write and read characteristics, enables notifications
 * and tells the listener. Incoming notifications go through the patch helpers, then the listener's
 * onIO and onData, and only if neither claims them are they broadcast as hex text. Outgoing hex
 * strings arrive directly, by broadcast, or through LeOQueue, which moves on only when a write
 * succeeds and _exOnIOStream calls Ex_NextDo.
 */
package com.evdeno.tjdmain.devices.btv2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evdeno.comm.nettcpip.logNetHelper;
import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.LLog;
import com.evdeno.nordic.BleUtil;
import com.evdeno.nordic.JLPatchHelper;
import com.evdeno.nordic.conn.NpBleAbsConnManager;
import com.evdeno.nordic.conn.callbacks.NpDataSentCallback;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.fix.PatchCommandListenHelper;
import com.evdeno.tjdmain.icentre.ICC_Contents;

import java.util.List;
import java.util.UUID;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;

import no.nordicsemi.android.ble.data.Data;

/**
 * Each instance stays bound to the BluetoothDevice it was built with. setCallback and
 * InitMSwitcher should run before connect(), because hooks with no listener or no registered
 * context drop their events.
 */
public class LeAEDevice {
    public final static String TAG = "LeAEDevice";

    /**
     * Connection state. connect() only proceeds from IDLE. The close methods set CLOSED, and only
     * ReleaseNull sets IDLE again.
     */
    public final static int CONN_STATE_IDLE = 1;
    public final static int CONN_STATE_CONNECTING = 2;
    public final static int CONN_STATE_CONNECTED = 4;
    public final static int CONN_STATE_DISCONNECTING = 8;
    public final static int CONN_STATE_CLOSED = 16;
    public final static int CONN_STATE_CONNECT_TMO = 20;

    /**
     * Passed as the err argument of _exOnIOStream. A successful write reports START, OK, COMPLETED
     * in that order, and a failed write reports START, ERR, COMPLETED.
     */
    public final static int CMD_STATE_ERR = -1;
    public final static int CMD_STATE_START = 1;
    public final static int CMD_STATE_OK = 2;
    public final static int CMD_STATE_COMPLETED = 4;
    public final static int CMD_STATE_END = 5;

    /**
     * These values match the Android BluetoothGatt priority constants, so they can be passed to
     * requestConnectionPriority. requestLowPower sends LOW_POWER to the manager.
     */
    public final static int CONNECTION_PRIORITY_BALANCED = 0;
    public final static int CONNECTION_PRIORITY_HIGH = 1;
    public final static int CONNECTION_PRIORITY_LOW_POWER = 2;


    /**
     * May stay null. Every _ex hook checks it before calling and otherwise reports false or does
     * nothing.
     */
    private OnLeAEDeviceListener mForOutside_LeAEDeviceListenerCB;

    //标记是否写配置数据
    private boolean isLinkWrited = false;

    //蓝牙BluetoothDevice
    protected BluetoothDevice mBtDevice;
    //蓝牙服务列表
    protected List<BluetoothGattService> mServices;
    //MAC字节缓存
    protected byte[] MACBytes;

    //设备信息
    protected String Name, MAC;
    protected int BTtype;
    protected int mrssi;

    //===================================================
    private int isLeAEDevType_AutoCheck = 0;

    //公共标志
    public boolean isManualDisconn = false;

    //广播标志
    private Context myContext = null;
    /**
     * Together with myContext, this gates all three MSwitcher broadcast helpers. If either is
     * missing, the broadcast is skipped silently.
     */
    private boolean isEnableMSwitcher = false;

    // 多消息发送设置
    int SendOutQueue_Delay = 300;
    /**
     * Applied to each item the broadcast receiver queues. SetSendQueueTime changes them only for
     * items posted afterwards.
     */
    int SendOutQueue_TMO = 3000;

    //特征
    BluetoothGattCharacteristic
            mRCharacteristic,
            mWCharacteristic,
            mWCharacteristic_JIELI;
    /**
     * Overwritten by every lookup in get_WCharacteristic and get_RCharacteristic, so it holds
     * whichever service was found last.
     */
    BluetoothGattService mGattService;
    //默认的特征
    private static String
            Service_UUIDStr = "000018F0-0000-1000-8000-00805f9b34fb",
            RChrt_UUIDStr   = "00002F00-0000-1000-8000-00805f9b34fb",
            WChrt_UUIDStr   = "00002F01-0000-1000-8000-00805f9b34fb";
    //兼容的特征
    private static String
            Service_UUIDStr_fixPatch = "000018D0-0000-1000-8000-00805f9b34fb",
            RChrt_UUIDStr_fixPatch   = "00002D00-0000-1000-8000-00805f9b34fb",
            WChrt_UUIDStr_fixPatch   = "00002D01-0000-1000-8000-00805f9b34fb";

    //Gatt
    protected BluetoothGatt mBtGatt;
    /**
     * Guards the check-and-set in connect() and the read in isConnected. The manager hooks write
     * mConnState without taking it.
     */
    private final Object mStateLock = new Object();
    private int mConnState = CONN_STATE_IDLE;

    private Thread Loop_RssiMonitor_Thread;
    /**
     * Period in seconds between RSSI reads; it is multiplied by 1000 for Thread.sleep.
     */
    private int loop_time = 2;
    private boolean en_Loop_RssiMonitor = false;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the object must
     * be created on a Looper thread such as the main thread.
     */
    private Handler mWait_Connect_Handler = new Handler();
    /**
     * Set true by WaitRun_Hdl when the 30-second connect timer fires. StartWait_ConnectOK,
     * EndWait_ConnectOK and RestWait_Connect clear it.
     */
    private boolean Wait_ConnectTMO_flg = false;
    /**
     * Fires only if the connect timer was not cancelled first, either by _exOnServicesDiscovered
     * or _exOnDisconnect (EndWait_ConnectOK) or by release(). It also broadcasts "ConnectTimeOut".
     */
    private Runnable WaitRun_Hdl = new Runnable() {
        @Override
        public void run() {
            Wait_ConnectTMO_flg = true;
            MSwitcher_BroadcastACT(null, "ConnectTimeOut");
        }
    };

    private LeOQueue mLeOQueue = new LeOQueue();
    /**
     * Receives hex strings to send as a string array extra. One item with an empty queue is
     * written at once. With several items, each is posted to LeOQueue using the current delay and
     * timeout, and the queue later hands each one to mLeOutDataCB.
     */
    private BroadcastReceiver MSwitcher_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String[] data = intent.getStringArrayExtra(ICC_Contents.BT_SendDATA_D0);

            TJDLog.log("接收到广播，要发送数据 = " + intent.getAction());
            if (data.length == 1 &&
                    mLeOQueue.getSize() == 0) {
                //直接发送
                send_dataStr(data[0]);
            } else if (data.length > 1) {
                TJDLog.log("send Receiver delay:" + SendOutQueue_Delay + " timeout : " + SendOutQueue_TMO);
                //循环加入队列
                for (int i = 0; i < data.length; i++) {
                    mLeOQueue.post_OData(data[i], SendOutQueue_Delay, SendOutQueue_TMO);
                }
            }
        }
    };

    /**
     * Installed into LeOQueue by _exOnStartConnect. It writes each dequeued string through
     * send_dataStr and returns 0 whatever the write outcome.
     */
    private LeOQueue.OutDataCB mLeOutDataCB = new LeOQueue.OutDataCB() {
        @Override
        public int outdata(String df) {
            TJDLog.log("mLeOutDataCB => " + df);
            send_dataStr(df);
            return 0;
        }
    };

    /**
     * Copies name, address and type from the device once; later changes to the device are not
     * seen. Both RSSI and scanRecord start empty.
     */
    public LeAEDevice(BluetoothDevice dev) {
        isLinkWrited = false;
        mBtDevice = dev;
        this.scanRecord = null;
        this.mrssi = 0;
        this.Name = dev.getName();
        this.MAC = dev.getAddress();
        this.BTtype = dev.getType();
    }

    /**
     * Becomes true after the write whose hex matches a fixed string in onDataWriteSuccess. It
     * resets on construction and on each new connection.
     */
    public boolean isLinkWrited() {
        return isLinkWrited;
    }

    //内部接口 获取BluetoothDevice
    public BluetoothDevice getDevice() {
        return mBtDevice;
    }

    protected byte[] scanRecord;

    //设备名称
    public String getDeviceName() {
        return Name;
    }

    //设备MAC
    public String getMACAddress() {
        return MAC;
    }

    public List<BluetoothGattService> getServices() {
        return mServices;
    }

    //还是需要得到MAC地址的 缓存
    public byte[] getMacBytes() {
        // Parses the MAC once and caches it, storing the octets in reverse order. For
        // AA:BB:CC:DD:EE:FF the cached array is FF EE DD CC BB AA.
        if (MACBytes == null) {
            String[] MACStrs = getMACAddress().split(":");
            final int len = MACStrs.length;
            MACBytes = new byte[len];
            for (int i = 0; i < len; i++)
                MACBytes[len - 1 - i] = (byte) (0xFF & Integer.parseInt(MACStrs[i], 16));
        }
        return MACBytes;
    }

    public int getBTType() {
        return BTtype;
    }

    public int getRssi() {
        return mrssi;
    }

    public int isAutoCheckDeviceType() {
        return this.isLeAEDevType_AutoCheck;
    }

    public void SetAutoCheckDeviceType(int t) {
        this.isLeAEDevType_AutoCheck = t;
    }

    public int GetConnectSt() {
        return mConnState;
    }

    public boolean isConnected() {
        // Reads the state under mStateLock. GetConnectSt returns the same field without the lock.
        synchronized (mStateLock) {
            return mConnState == CONN_STATE_CONNECTED;
        }
    }

    //设置自定义特征的uuid
    public static void Set_DevType1_UUID(String Service, String ReadChrt, String WriteChrt) {
        // Static, so it changes the UUIDs for every instance. Each short hex id is placed inside
        // the Bluetooth base UUID: for example "2F01" becomes
        // "00002F01-0000-1000-8000-00805f9b34fb". A write characteristic that get_WCharacteristic
        // has already cached is not looked up again.
        Service_UUIDStr = "0000" + Service + "-0000-1000-8000-00805f9b34fb";
        RChrt_UUIDStr = "0000" + ReadChrt + "-0000-1000-8000-00805f9b34fb";
        WChrt_UUIDStr = "0000" + WriteChrt + "-0000-1000-8000-00805f9b34fb";

        // Gives the fallback set the same values, so after this call the fallback lookup searches
        // the same service as the default one.
        Set_DevType1_UUID_fix_patch(Service, ReadChrt, WriteChrt);
    }

    //设置兼容特征的uuid
    public static void Set_DevType1_UUID_fix_patch(String Service, String ReadChrt, String WriteChrt) {
        Service_UUIDStr_fixPatch = "0000" + Service + "-0000-1000-8000-00805f9b34fb";
        RChrt_UUIDStr_fixPatch = "0000" + ReadChrt + "-0000-1000-8000-00805f9b34fb";
        WChrt_UUIDStr_fixPatch = "0000" + WriteChrt + "-0000-1000-8000-00805f9b34fb";
    }

    public void setCallback(OnLeAEDeviceListener cb) {
        this.mForOutside_LeAEDeviceListenerCB = cb;
    }

    /**
     * Built lazily by the first connect() and reused afterwards. Until then it is null, which is
     * why most wrappers below check it.
     */
    private NpBleAbsConnManager npBleAbsConnManager = null;

    /**
     * Acts only when the state is IDLE and a device is present; otherwise the call is ignored. The
     * manager subclass is created on the first call. Then the 30-second timer starts, the queue
     * callback is installed, "start_Connect" is broadcast, and a connection to the device address
     * is requested.
     */
    public void connect(Context gctx) {
        synchronized (mStateLock) {
            if (mConnState == CONN_STATE_IDLE && mBtDevice != null) {
                mConnState = CONN_STATE_CONNECTING;

                if (npBleAbsConnManager == null) {
                    npBleAbsConnManager = new NpBleAbsConnManager(gctx) {
                        @Override
                        protected void loadCfg() {
                            // Relies on onDiscoveredServices having stored mBtGatt first. The link
                            // is dropped unless BTManager reports a connected address equal,
                            // ignoring case, to connectedMac from onBleDeviceConnected.
                            mServices = mBtGatt.getServices();
                            String autoConnDevAddr = BTManager.GetConnectedAddr();
                            if (TextUtils.isEmpty(autoConnDevAddr)) {
                                disconnect().enqueue();
                            } else {
                                if (!autoConnDevAddr.equalsIgnoreCase(connectedMac)) {
                                    disconnect().enqueue();
                                } else {
                                    // True only when notifications were enabled on the default
                                    // read characteristic. _exOnServicesDiscovered then cancels
                                    // the connect timer and hands the service list to the
                                    // listener.
                                    boolean r = Set_default_Service();
                                    _exOnServicesDiscovered(mServices);
                                    // Either a successful default notification setup or a found
                                    // mWCharacteristic_JIELI is enough to keep the link. If
                                    // neither holds, the device is disconnected and "Disconn" is
                                    // broadcast.
                                    if (r || mWCharacteristic_JIELI != null) {
                                    } else {
                                        npBleAbsConnManager.disConnectDevice();

                                        MSwitcher_BroadcastACT(null, "Disconn");
                                    }
                                    if (mWCharacteristic_JIELI != null) {
                                        JLPatchHelper.getInstance().setOtaFailureMode();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onDiscoveredServices(BluetoothGatt gatt) {
                            super.onDiscoveredServices(gatt);
                            // Stores the GATT after the superclass handles discovery. loadCfg and
                            // every direct GATT call here read this field.
                            mBtGatt = gatt;
                        }

                        @Override
                        protected void onBleDeviceConnected(BluetoothDevice device) {
                            super.onBleDeviceConnected(device);
                            // Write, read and notification setup below all require this CONNECTED
                            // state. The address stored here is what loadCfg compares.
                            mConnState = CONN_STATE_CONNECTED;
                            connectedMac = device.getAddress();
                            isLinkWrited = false;
                        }

                        @Override
                        protected void onDataReceive(byte[] data, UUID readServiceUUID, UUID readCharacteristicUUID, BluetoothDevice device) {
                            TJDLog.log("接收数据: " + BleUtil.byte2HexStr(data));
                            // Notifications on the ae00 service's ae02 characteristic go only to
                            // JLPatchHelper. They never reach the listener or the broadcast.
                            if (readServiceUUID.equals(UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb"))
                                    && readCharacteristicUUID.equals(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"))) {
                                JLPatchHelper.getInstance().setReceiveData(device, data);
                                return;
                            }
                            // An enabled patch listener can take a packet: when isIntercept
                            // returns true, the packet is dropped from every later step.
                            if (PatchCommandListenHelper.getInstance().isEnableListen()
                                    && PatchCommandListenHelper.getInstance().getListener() != null) {
                                //限制
                                if (PatchCommandListenHelper.getInstance().getListener().isIntercept(data)) return;
                            }
                            boolean isrec = false;
                            // The listener's onIO is tried first and onData second. Only data that
                            // neither returns true for is broadcast as hex on BT_InDATA.
                            isrec = _exOnIOStream("onCharacteristicChanged", CMD_STATE_OK, data, null);
                            if (!isrec) {
                                isrec = _exOnData(
                                        "onCharacteristicChanged",
                                        readServiceUUID,
                                        readCharacteristicUUID,
                                        data, null
                                );
                            }

                            //如果单片机（网络）发送过来的原始数据&不是基础特征字段，就需要广播一下
                            if(data!=null & !isrec) {
                                String recData = Hex.Bytes2HexStr_f(data);
                                LLog.SystemOut("", "onCharacteristicChanged data <<" + recData);
                                MSwitcher_BroadcastData(null, recData);
                            }
                        }

                        @Override
                        protected void onBeforeWriteData(UUID charUUID, byte[] data) {
                        }

                        @Override
                        protected void onDataWriteSuccess(UUID serviceUuid, UUID characteristicUuid, byte[] data, BluetoothDevice device) {
                            TJDLog.log(serviceUuid + "/" + characteristicUuid);
                            TJDLog.log("写数据成功:" + BleUtil.byte2HexStr(data));
                            // Compares the hex rendering of the written bytes with a fixed string.
                            // On a match the link is marked configured, and BTPP_WKR.SyS_Step is
                            // moved from 0 to 1; other step values are left as they are.
                            if (BleUtil.byte2HexStr(data).equals("AB040152")) {
                                isLinkWrited = true;    //写了配置以后 加上一个标记
                                //配置信息
                                if (BTPP_WKR.SyS_Step == 0) {
                                    BTPP_WKR.SyS_Step = 1;
                                }
                            }
                            // Writes to the ae00 service's ae01 characteristic are reported only
                            // to JLPatchHelper. Because it returns before _exOnIOStream, these
                            // writes do not advance LeOQueue.
                            if (serviceUuid.equals(UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb"))
                                    && characteristicUuid.equals(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"))) {
                                JLPatchHelper.getInstance().onSendData(device, data);
                                return;
                            }
                            if (PatchCommandListenHelper.getInstance().isEnableListen()
                                    && PatchCommandListenHelper.getInstance().getListener() != null) {
                                PatchCommandListenHelper.getInstance().getListener().onWriteData(data);
                            }
                            // Only the OK event carries the data, and through _exOnIOStream it
                            // logs the outgoing bytes and releases the next queued item.
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_START, null, null);
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_OK, data, null);
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_COMPLETED, null, null);
                        }

                        @Override
                        protected void onDataWriteFail(UUID serviceUuid, UUID characteristicUuid, byte[] data, int writeType) {
                            TJDLog.log("写失败数据:" + serviceUuid + "/" + characteristicUuid + " \n " + BleUtil.byte2HexStr(data));
                            // No OK event is raised here, so Ex_NextDo is not called for a failed
                            // write.
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_START, null, null);
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_ERR, null, null);
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_COMPLETED, null, null);
                        }

                        @Override
                        protected void onConnException(BluetoothDevice device) {
                            // Marks the link as going down, then schedules the clearing of
                            // BTManager's IO callback, broadcasts "Disconn" and asks BTManager to
                            // reconnect if the adapter is on.
                            mConnState = CONN_STATE_DISCONNECTING;
                            removeIOCallback();

                            MSwitcher_BroadcastACT(null, "Disconn");
                            reConn();
                        }

                        @Override
                        public void onBleOpen() {
                            super.onBleOpen();
                            // When Bluetooth is turned on, the pending connect timer is cancelled
                            // and a reconnect is requested. When it is turned off, only the timer
                            // is cancelled.
                            LeAEDevice.this.release();
                            TJDLog.log("蓝牙打开了，重连");
                            reConn();
                        }

                        @Override
                        public void onBleClose() {
                            super.onBleClose();
                            LeAEDevice.this.release();
                        }
                    };
                }

                _exOnStartConnect();
                MSwitcher_BroadcastACT(null, "start_Connect");
                npBleAbsConnManager.connDevice(mBtDevice.getAddress());
            }
        }
    }

    /**
     * Goes through the manager and is ignored before the first connect(). setMTU, by contrast,
     * calls BluetoothGatt directly.
     */
    public void requestMtu(int mtu) {
        if (npBleAbsConnManager == null) {
            TJDLog.log("npBleAbsConnManager = null !!!");
            return;
        }
        npBleAbsConnManager.requestMtuValue(mtu);
    }

    /**
     * Set on connection and cleared by every close method. loadCfg compares it with BTManager's
     * connected address.
     */
    protected String connectedMac;

    // 手动断开
    public void close_Client_Manual() {
        // The flag is passed to the listener's onDisconnected by _exOnDisconnect, so it can tell a
        // user disconnect from a dropped link.
        connectedMac = null;
        isManualDisconn = true;
        close_Client();
    }

    //gatt干掉 正常下下不要调用该方法,只有在你想清掉gatt时才可以
    public void close_Gatt() {
        // Same as close_Client but without the "close" broadcast. The state becomes CLOSED only
        // when a manager exists.
        connectedMac = null;
        if (npBleAbsConnManager == null) return;
        npBleAbsConnManager.disConnectDevice();
        mConnState = CONN_STATE_CLOSED;
    }

    public void close_Client() {
        connectedMac = null;
        if (npBleAbsConnManager == null) {
            TJDLog.log("close_Client Error");
            return;
        }
        npBleAbsConnManager.disConnectDevice();
        mConnState = CONN_STATE_CLOSED;

        MSwitcher_BroadcastACT(null, "close");
    }

    //直接置空 外部使用小心
    public void ReleaseNull() {
        // Pending queue items are dropped, and the RSSI loop is only told to stop; it ends after
        // its current sleep. Once mBtDevice is null, connect() on this instance does nothing, so
        // reconnecting needs a new LeAEDevice.
        mLeOQueue.clear();
        StopLoop_RssiMonitor();
        mConnState = CONN_STATE_IDLE;
        mBtDevice = null;
        mBtGatt = null;
    }

    public void wirte_Characteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        // Both overloads require the manager and the CONNECTED state. Otherwise they only log, so
        // callers cannot tell that the write was dropped.
        if (npBleAbsConnManager != null &&
                mConnState == CONN_STATE_CONNECTED) {
            characteristic.setValue(data);
            npBleAbsConnManager.writeCharacteristic(characteristic);
        } else {
            TJDLog.log("wirte_Characteristic fail mConnState:" + mConnState);
        }
    }

    public void wirte_Characteristic(BluetoothGattCharacteristic rceaCharacteristic) {
        if (npBleAbsConnManager != null && mConnState == CONN_STATE_CONNECTED) {
            npBleAbsConnManager.writeCharacteristic(rceaCharacteristic);
        } else {
            TJDLog.log("wirte_Characteristic fail mConnState:" + mConnState);
        }
    }

    public void read_Characteristic(BluetoothGattCharacteristic rceaCharacteristic) {
        // Calls BluetoothGatt directly, bypassing the manager. The boolean only says whether the
        // request started, and the value arrives later through the GATT callback.
        if (mBtGatt != null &&
                mConnState == CONN_STATE_CONNECTED) {
            if (mBtGatt.readCharacteristic(rceaCharacteristic)) {
                TJDLog.log("readCharacteristic true");
            } else {
                TJDLog.log("readCharacteristic false");
            }
        } else {
            TJDLog.log("read_Characteristic fail mConnState:" + mConnState);
        }

    }

    public void sendTo(BluetoothGattCharacteristic rceaCharacteristic, byte[] data) {
        wirte_Characteristic(rceaCharacteristic, data);
    }

    public void recieveOn(BluetoothGattCharacteristic rceaCharacteristic) {
        read_Characteristic(rceaCharacteristic);
    }

    /**
     * Returns false for a null characteristic or when not connected. True means the request was
     * queued, not completed; on completion onDataSent broadcasts "BLE_Gatt_OnOk".
     */
    public boolean En_CharacteristicNotification(BluetoothGattCharacteristic chart, boolean enabled) {
        if (chart == null) {
            return false;
        }

        if (npBleAbsConnManager != null &&
                mConnState == CONN_STATE_CONNECTED) {
            TJDLog.log("En_CharacteristicNotification mConnState:" + mConnState);
            TJDLog.log("设置监听通知的特征:" + chart.getUuid());
            TJDLog.log("设置监听通知的特征:" + chart + "----->");
            npBleAbsConnManager.setBtNotificationCallback(chart);
            npBleAbsConnManager.enableBtNotification(chart, new NpDataSentCallback(chart.getUuid()) {
                @Override
                public void onDataSent(BluetoothDevice device, Data data, UUID enableCharUUID) {
                    TJDLog.log("onDataSent : " + BleUtil.byte2HexStr(data.getValue()) + "{ enableNotifications }" + enableCharUUID.toString());
                    MSwitcher_BroadcastACT(null, "BLE_Gatt_OnOk");
                }
            });
            return true;
        } else {
            TJDLog.log("read_Characteristic fail mConnState:" + mConnState);
        }
        return false;
    }

    // ==================================================================================
    // Get Device all services

    public List<BluetoothGattService> get_SupportedGattServices() {
        // Returns null until onDiscoveredServices has stored a GATT.
        if (mBtGatt == null) return null;
        return mBtGatt.getServices();
    }

    public BluetoothGattService get_GattService(String ServiceUUIDStr) {
        if (mBtGatt == null) return null;
        // UUID.fromString throws IllegalArgumentException if the text is not a valid UUID.
        return mBtGatt.getService(UUID.fromString(ServiceUUIDStr));
    }

    public int get_GattDefProperties(BluetoothGattCharacteristic chart) {
        int prpt = chart.getProperties();
        prpt = prpt | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        if (prpt > 0) {
            return 2;
        }
        prpt = prpt | BluetoothGattCharacteristic.PROPERTY_READ;
        if (prpt > 0) {
            return 1;
        }

        return -1;
    }

    public boolean setMTU(int mtu) {
        TJDLog.log("setMTU " + mtu);
        // Values of 20 or less are refused without sending a request. It needs mBtGatt to be set.
        if (mtu > 20) {
            return mBtGatt.requestMtu(mtu);
        } else {
            return false;
        }

    }

    public boolean get_RssiVal() {
        if (mBtGatt == null) {
            return false;
        }
        // The RSSI arrives later through the GATT callback; the boolean only tells whether the
        // read was started.
        return mBtGatt.readRemoteRssi();
    }

    // read rssi val
    public void StartLoop_RssiMonitor(int time) {
        // Only one monitor thread runs at a time. Because the thread clears this reference itself
        // when it exits, a Start just after a Stop returns early while the old thread is still
        // sleeping.
        if (Loop_RssiMonitor_Thread != null) {
            return;
        }

        en_Loop_RssiMonitor = true;

        loop_time = time;

        TJDLog.log("Loop_RssiMonitor_Thread on");
        Loop_RssiMonitor_Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (en_Loop_RssiMonitor) {
                    try {
                        // The first read comes one full period after start: with time = 2, reads
                        // happen about every 2000 ms.
                        Thread.sleep(loop_time * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    get_RssiVal();
                }
                if (!en_Loop_RssiMonitor) {
                    Loop_RssiMonitor_Thread = null;
                }
            }
        });
        Loop_RssiMonitor_Thread.start();
    }

    public void StopLoop_RssiMonitor() {
        TJDLog.log("Loop_RssiMonitor_Thread off");
        en_Loop_RssiMonitor = false;
    }

    // Wait_Connect_TMO
    private void StartWait_ConnectOK() {
        Wait_ConnectTMO_flg = false;
        // Removing the callback before posting keeps only one timeout pending, so calling it again
        // restarts the 30 seconds.
        mWait_Connect_Handler.removeCallbacks(WaitRun_Hdl);
        mWait_Connect_Handler.postDelayed(WaitRun_Hdl, 30 * 1000);
    }

    private void EndWait_ConnectOK() {
        Wait_ConnectTMO_flg = false;
        mWait_Connect_Handler.removeCallbacks(WaitRun_Hdl);
    }

    /**
     * Cancels the pending timeout but, unlike EndWait_ConnectOK, leaves Wait_ConnectTMO_flg as it
     * is.
     */
    void release() {
        if (mWait_Connect_Handler != null)
            mWait_Connect_Handler.removeCallbacks(WaitRun_Hdl);
    }

    public boolean IsWait_ConnectTMO() {
        return Wait_ConnectTMO_flg;
    }

    public void RestWait_Connect() {
        Wait_ConnectTMO_flg = false;
    }

    // ==================================================================================

    //Update the connection parameters to match the high availability proﬁle.
    public final boolean requestConnectionPriority(int connectionPriority) {
        // Sends the priority straight to BluetoothGatt. Pass one of the CONNECTION_PRIORITY values
        // above.
        if (mBtGatt == null) {
            return false;
        }
        return mBtGatt.requestConnectionPriority(connectionPriority);
    }

    // ==================================================================================

    //写数据的特征
    public BluetoothGattCharacteristic get_WCharacteristic() {
        //空信息
        if (mBtGatt == null) {
            TJDLog.log("mBtGatt == null");
            return null;
        }

        // Cached after the first non-null result. The default service is tried first, then the
        // fallback one. If the default service exists but lacks the characteristic, null is
        // returned without trying the fallback, and the lookup runs again on the next call.
        if (mWCharacteristic == null) {
            mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr));
            if (mGattService != null) {
                mWCharacteristic = mGattService.getCharacteristic(UUID.fromString(WChrt_UUIDStr));
                TJDLog.log("写特征WChrt_UUIDStr:" + WChrt_UUIDStr);
            } else {
                // 尝试找兼容的特征
                mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr_fixPatch));
                if (mGattService == null) {
                    return null;
                }
                mWCharacteristic = mGattService.getCharacteristic(UUID.fromString(WChrt_UUIDStr_fixPatch));
                TJDLog.log("写特征WChrt_UUIDStr_fixPatch:" + WChrt_UUIDStr_fixPatch);
            }
        }

        return mWCharacteristic;
    }

    //读数据特征
    public BluetoothGattCharacteristic get_RCharacteristic() {
        if (mBtGatt == null) {
            return null;
        }

        // Unlike the write characteristic, this one is looked up again on every call, using the
        // same default-then-fallback order.
        mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr));
        if (mGattService != null) {
            //默认的特征
            mRCharacteristic = mGattService.getCharacteristic(UUID.fromString(RChrt_UUIDStr));
        } else {
            // 尝试找兼容的特征
            mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr_fixPatch));
            if (mGattService == null) {
                return null;
            }
            mRCharacteristic = mGattService.getCharacteristic(UUID.fromString(RChrt_UUIDStr_fixPatch));
        }

        return mRCharacteristic;
    }

    /**
     * Runs three steps in order. It caches the write characteristic used by send_dataBytes and
     * send_dataStr. If the ae00 service exists, it stores mWCharacteristic_JIELI and enables
     * notifications on ae02. Finally it enables notifications on the read characteristic.
     * Exceptions in the ae00 step are only printed, and the result reflects the last step alone.
     */
    public boolean Set_default_Service() {
        //获取可读写的特征
        BluetoothGattCharacteristic chart = get_WCharacteristic();
        BluetoothGattService mGattService;
        try {
            mGattService = mBtGatt.getService(UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb"));
            if (mGattService != null) {
                mWCharacteristic_JIELI = mGattService.getCharacteristic(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"));
                //获取默认可读的特征
                BluetoothGattCharacteristic chart1 = mGattService.getCharacteristic(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"));
                //设置默认可读特征的监听
                if (chart1 != null) {
                    TJDLog.log("使能杰理的通知");
                    npBleAbsConnManager.setBtNotificationCallback(chart1);
                    npBleAbsConnManager.enableBtNotification(chart1, new NpDataSentCallback(chart1.getUuid()) {
                        @Override
                        public void onDataSent(BluetoothDevice device, Data data, UUID enableCharUUID) {
                            TJDLog.log("onDataSent : 杰理的设备" + BleUtil.byte2HexStr(data.getValue()) + "{ enableNotifications }" + enableCharUUID.toString());
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取默认可读的特征
        chart = get_RCharacteristic();
        //设置默认可读特征的监听
        return En_CharacteristicNotification(chart, true);
    }

    // ==================================================================================
    //  send data
    public void send_dataBytes(byte[] data) {
        try {
            TJDLog.log("send_dataBytes: " + Hex.Bytes2HexStr_f(data));
            if (this.mWCharacteristic != null) {
                this.mWCharacteristic.setValue(data);
                wirte_Characteristic(this.mWCharacteristic);
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        }
    }

    //杰理设备
    public void sendJieLiData(byte[] data) {
        // Writes to the ae00/ae01 characteristic, and only once Set_default_Service has found it.
        // After logging, the global TJDLog level is left at Error whatever it was before.
        try {
            TJDLog.log("send_dataBytes: " + data.toString());
            TJDLog.log("send_dataBytes: " + Hex.Bytes2HexStr_f(data));
            TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
            TJDLog.log("往杰理特征通道写数据 = " + BleUtil.byte2HexStr(data));
            TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
            if (this.mWCharacteristic_JIELI != null) {
                this.mWCharacteristic_JIELI.setValue(data);
                wirte_Characteristic(this.mWCharacteristic_JIELI);
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        }
    }

    //send_dataStr
    public void send_dataStr(String data) {
        // The hex text is turned into bytes by Hex.HexChars2Bytes. This is the path for direct
        // calls, single-item broadcasts and dequeued items alike.
        try {
            TJDLog.log("发送数据: " + data);
            if (this.mWCharacteristic != null) {
                this.mWCharacteristic.setValue(Hex.HexChars2Bytes(data.toCharArray()));
                wirte_Characteristic(this.mWCharacteristic);
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        }
    }

    //================================================================================
    public void SetSendQueueTime(int Delay, int TMO) {
        // Applies only to items that the broadcast receiver queues after this call.
        SendOutQueue_Delay = Delay;
        SendOutQueue_TMO = TMO;
    }

    /*
     * MsgArray must from String[]{}
     * */
    public int send_MultiMsgs_direct(String[] MsgArray) {
        // Bypasses LeOQueue and issues the writes back to back. It returns -1 only for a null
        // array and 0 otherwise, whatever happens to each write.
        TJDLog.log("send_MultiMsgs_direct => " + new Gson().toJson(MsgArray));
        if (MsgArray == null) {
            return -1;
        } else {
            for (int i = 0; i < MsgArray.length; i++) {
                send_dataStr(MsgArray[i]);
            }
            return 0;
        }
    }

    private String format_CharttValue(BluetoothGattCharacteristic chartt, String Value_uuid) {
        String newVal = null;
        if (Value_uuid.equals(chartt.getUuid())) {
            int flag = chartt.getProperties();
            int format = -1;
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
            }
            newVal = String.valueOf(chartt.getIntValue(format, 1).intValue());
        } else {
            final byte[] data = chartt.getValue();
            if (data != null && data.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                newVal = new String(data);
            }
        }
        return newVal;
    }

    // ==================================================================================
    // Outside msg broadcast function
    //==============================================================
    //注册发出广播本类各种活动与数据…

    public void InitMSwitcher(Context ctx, boolean en_msw) {
        // A null context is ignored. The receiver is registered on every call, so pair each call
        // with one unInitMSwitcher.
        if (ctx == null) {
            return;
        }

        myContext = ctx;
        isEnableMSwitcher = en_msw;

        MSwitcher_initReceiver(ctx);
    }

    public void unInitMSwitcher() {
        TJDLog.log("注销广播");

        // Errors from unregistering are swallowed. Afterwards no broadcasts are sent until
        // InitMSwitcher runs again.
        if (myContext == null) {
            return;
        }

        MSwitcher_unReceiver(myContext);
        myContext = null;
        isEnableMSwitcher = false;
    }

    public void EN_MSwitcher(boolean en_msw) {
        isEnableMSwitcher = en_msw;
    }


    private void MSwitcher_BroadcastACT(String tgname, String msg) {
        if (myContext == null) {
            return;
        }
        if (!isEnableMSwitcher) {
            return;
        }
        Intent i = new Intent(ICC_Contents.ACT_MSG);
        // The status text goes in Act_MsgSeg0. The values sent here are "start_Connect",
        // "ConnectTimeOut", "Disconn", "close" and "BLE_Gatt_OnOk".
        i.putExtra(ICC_Contents.Act_MsgSeg0, msg);
        myContext.sendBroadcast(i);
    }


    private void MSwitcher_BroadcastACT(String tgname) {
        if (myContext == null) {
            return;
        }
        if (!isEnableMSwitcher) {
            return;
        }

        Intent i = new Intent(tgname);  //自定义intent
        myContext.sendBroadcast(i);
    }


    private void MSwitcher_BroadcastData(String tgname, String data) {
        if (myContext == null) {
            return;
        }
        if (!isEnableMSwitcher) {
            return;
        }
        // The received bytes travel as hex text in BT_InDATA_D0.
        Intent i_res = new Intent(ICC_Contents.BT_InDATA);
        //数据是中文时候不要new字符串防止乱码
        i_res.putExtra(ICC_Contents.BT_InDATA_D0, data);
        myContext.sendBroadcast(i_res);
    }

    //接收要发送的数据
    private void MSwitcher_initReceiver(Context ctx) {
        IntentFilter it = new IntentFilter(ICC_Contents.BT_SendDATA);
        // From API 33 on, the receiver is registered as not exported, so it does not receive
        // broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(MSwitcher_Receiver, it, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(MSwitcher_Receiver, it);
        }
    }

    private void MSwitcher_unReceiver(Context ctx) {
        try {
            ctx.unregisterReceiver(MSwitcher_Receiver);
        } catch (Exception e) {

        }
    }

    //==================================================================================
    //  Private and protected methods.

    protected void _exOnStartConnect() {
        // Called from connect() while mStateLock is held. It starts the 30-second timer and links
        // LeOQueue to mLeOutDataCB before the connection request.
        StartWait_ConnectOK(); // 设置连接超时处理时间
        mLeOQueue.SetOutDataCB(mLeOutDataCB);
        if (mForOutside_LeAEDeviceListenerCB != null) {
            mForOutside_LeAEDeviceListenerCB.onStartConnect(this);
        }
    }

    protected void _exOnConnected() {
        if (mForOutside_LeAEDeviceListenerCB != null) {
            mForOutside_LeAEDeviceListenerCB.onConnected(this);
        }
        // Also reports this device's MAC to logNetHelper.
        logNetHelper.Net_Ble_Send_DevID(MAC);
    }

    protected void _exOnDisconnect() {
        // Stops the connect timer and drops queued items that were not sent before the listener is
        // told.
        EndWait_ConnectOK();    // 取消连接超时处理

        //清空队列
        mLeOQueue.clear();

        if (mForOutside_LeAEDeviceListenerCB != null) {
            mForOutside_LeAEDeviceListenerCB.onDisconnected(this, isManualDisconn);
        }
    }

    protected void _exOnServicesDiscovered(List<BluetoothGattService> gattServices) {
        // Reaching service setup counts as a finished connection attempt, so the timeout no longer
        // fires.
        EndWait_ConnectOK();    // 取消连接超时处理

        if (mForOutside_LeAEDeviceListenerCB != null) {
            mForOutside_LeAEDeviceListenerCB.onServicesDiscovered(this, gattServices);
        }
    }

    protected boolean _exOnIOStream(String funDef, int err, byte[] iostream, Object parm) {
        // Every call registers a new network-log callback through ___tcphelper_Log before the
        // event is handled.
        ___tcphelper_Log();

        // A successful write logs the outgoing bytes and tells LeOQueue to release its next item.
        // Notifications and read results are logged as incoming.
        if (funDef.equals("onCharacteristicWrite") && err == CMD_STATE_OK) { // 写返回
            logNetHelper.Net_Ble_Out(iostream);
            mLeOQueue.Ex_NextDo();
        }
        //Log OutAir & InAir
        if (funDef.equals("onCharacteristicChanged") && err == CMD_STATE_OK // 设备上传
                || (funDef.equals("onCharacteristicRead") && err == CMD_STATE_OK) // 读返回
        ) {
            logNetHelper.Net_Ble_In(iostream);
        }
        if (mForOutside_LeAEDeviceListenerCB != null) {
            // The listener's answer is returned: true means the event was handled, and the
            // notification path then skips onData and the broadcast.
            return mForOutside_LeAEDeviceListenerCB.onIO(this, funDef, err, iostream);
        }
        return false;
    }

    protected boolean _exOnData(String funDef, UUID ServiceID, UUID RecvCharID, byte[] recvdata, Object parm, boolean... doFinal) {
        if (mForOutside_LeAEDeviceListenerCB != null) {
            // Passes the call to the listener's onData and returns false when no listener is set.
            return mForOutside_LeAEDeviceListenerCB.onData(funDef, ServiceID, RecvCharID, recvdata);
        }
        return false;
    }

    protected void _exOnRssiChanged(int Rssi_output) {
        if (mForOutside_LeAEDeviceListenerCB != null) {
            mForOutside_LeAEDeviceListenerCB.OnRssiChanged(this, Rssi_output);
        }
    }

    //==================================================================================
    //  Defaults method

    // 转发网络日志通道的数据到设备或应用
    void ___tcphelper_Log() {
        // Data tagged "toDev" is written to the device with send_dataBytes. Data tagged "toApp"
        // goes through the same listener chain and broadcast fallback as a real notification, with
        // null UUIDs.
        logNetHelper.Net_RegCallback(new logNetHelper.NetRecCallbalck() {
            @Override
            public void onData(String funcName, byte[] data, int arg2) {
                if (funcName.equals("toDev")) {
                    send_dataBytes(data);
                } else if (funcName.equals("toApp")) {
                    boolean isrec = _exOnIOStream("onCharacteristicChanged", CMD_STATE_OK, data, null);
                    if (!isrec) {
                        isrec = _exOnData("onCharacteristicChanged", null, null, data, null);
                    }
                    if (!isrec) {
                        String recData = Hex.Bytes2HexStr_f(data);
                        TJDLog.log("---Net onCharacteristicRead received<<" + recData);
                        MSwitcher_BroadcastData(null, recData);
                    }
                }
            }
        });
    }

    private void reConn() {
        // Does nothing while the adapter is off; otherwise BTManager decides how to reconnect.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            TJDLog.log("蓝牙没有打开，不重连");
            return;
        }
        BTManager.getInstance().reConn();
    }

    void removeIOCallback() {
        // Clears everything pending on this main-thread handler, so calling again within 500 ms
        // replaces the earlier pending reset. The delayed task then resets BTManager's IO
        // callback.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BTManager.getInstance().SetOnIOCallback(0, null, null);
                }
            }, 500);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    //==================================================================================
    //  Interface

    public abstract static class OnLeAEDeviceListener {
        //连接中
        void onStartConnect(LeAEDevice conn) {
        }

        //连接成功
        void onConnected(LeAEDevice conn) {
        }

        //连接断开
        void onDisconnected(LeAEDevice conn, boolean isManualDisconn) {
        }

        //获取广播特征OK
        void onServicesDiscovered(LeAEDevice conn, List<BluetoothGattService> gattS) {
        }

        /**
         * Returning true marks the bytes as handled, which stops onData and the broadcast for
         * notifications.
         */
        boolean onIO(LeAEDevice conn, String funrspy, int cmdsta, byte[] iostr) {
            TJDLog.log("SB FUCK  ===> " + funrspy);
            return false;
        }

        /**
         * Reached only when onIO returned false. Returning true here also stops the hex broadcast.
         */
        boolean onData(String funrspy, UUID readServiceUUID, UUID readCharacteristicUUID, byte[] data) {
            return false;
        }

        void OnRssiChanged(LeAEDevice conn, int rssi) {
        }
    }

    // ==================================================================================

    private void ______________________________Msg_Switcher() {
    }

    private void ______________________________Protected_api() {
    }

    private void ______________________________VAL_DATA_OBJ() {
    }

    private void ______________________________default_W_R() {
    }

    private void ______________________________iner_class() {
    }

    public void Clear_Self_Op_St_Data() {
    }

    public void requestLowPower() {
        TJDLog.log("请求低功耗");
        // Needs a manager, which exists only after the first connect().
        npBleAbsConnManager.requestConnectionLevel(CONNECTION_PRIORITY_LOW_POWER);
    }

    public void cancelHandler() {
        // This and the next two wrappers do nothing before the first connect(), because no manager
        // exists yet.
        if (npBleAbsConnManager != null) {
            npBleAbsConnManager.cancelHandler();
        }
    }

    public void onBleOpen() {
        if (npBleAbsConnManager != null) {
            npBleAbsConnManager.onBleOpen();
        }
    }

    public void onBleClose() {
        if (npBleAbsConnManager != null) {
            npBleAbsConnManager.onBleClose();
        }
    }

    public void setIsLoadCfg(boolean isLoadCfg) {
        if (npBleAbsConnManager != null) {
            // Calls a static setter on the manager class, so it affects every manager; it only
            // runs once this instance has built one.
            NpBleAbsConnManager.setIsLoadCfg(isLoadCfg);
        }
    }
}
