/*
 * Links the Alibaba agent SDK to the watch over Bluetooth. Commands from the SDK go through
 * justDataTransportAliBt and writeDataToDevice into BtDataProcessor. Data from the watch comes
 * back through the processor's listener and handleIOTData to the SDK's upload callback. When the
 * watch finishes system init, a credential check runs, then connectLp. The connection state is
 * kept in isIOTServerConnect and reported to the watch as 1 for connected, 2 for disconnected or
 * failed, and 3 for one check error. initIot must run first; until then mAliAgent is null and the
 * connect and disconnect paths return early.
 */
package com.evdeno.lefun.jieli.iot;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.aliagentsdk.AliAgentSdk;
import com.alibaba.aliagentsdk.api.IAliAgent;
import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt;
import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback;
import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;
import com.blankj.utilcode.util.LogUtils;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.jieli.watch.WatchManager;
import com.evdeno.nordic.BleUtil;
import com.melroRen.tjdmain.contr.L4Command;

public class AliIOTManager {
    private static final String TAG = "AliIOTManager";
    private static volatile AliIOTManager instance;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only in a log message in handleIOTData.
     */
    private final static int testMode = 1;

    /**
     * Lazy singleton; every call takes the class lock, so two threads cannot create two instances.
     */
    public synchronized static AliIOTManager getInstance() {
        if (instance == null) {
            instance = new AliIOTManager();
        }
        return instance;
    }

    private WatchManager mWatchManager;
    private BtDataProcessor mBtDataProcessor;
    
    /**
     * Volatile so that a value written by an SDK callback is seen by other threads that read it.
     */
    private volatile boolean isIOTServerConnect;
    private AliAgentSdk aliAgentSdk;
    private IAliAgent mAliAgent;
    private IBtDataUploadCallback uploadCallback;

    private static final int TEST_MODE_SDK_NORMAL = 0;
    private static final int TEST_MODE_SDK_TEST = 1;

    public void initIot() {

        mWatchManager = WatchManager.getInstance();
        // The listener ignores the device and type and forwards only the payload to the SDK.
        mBtDataProcessor = new BtDataProcessor(mWatchManager, (device, type, data) -> {
            handleIOTData(data);
        });
        mWatchManager.registerOnWatchCallback(mWatchCallback);

        // 必须首先初始化SDK
        aliAgentSdk = AliAgentSdk.getInstance();
        aliAgentSdk.init(Applct.getInstance().getContext(), true);
        mAliAgent = aliAgentSdk.getAgent();

        // IOT - 初始化
        mAliAgent.customBtImpl(justDataTransportAliBt);
        mAliAgent.setLpConnectedCallback(connectCallback);
    }

    /**
     * IOT - 连接状态回调
     */
    private final IConnectCallback connectCallback = new IConnectCallback() {
        @Override
        public void onIotDisconnected() {
            LogUtils.i(TAG, "IOT服务器-断开连接-onIotDisconnected()");
            isIOTServerConnect = false;
            sendDeviceAliIotStatus(2);
        }

        @Override
        public void onIotConnected() {
            LogUtils.i(TAG, "IOT服务器-连接成功-onIotConnected()");
            isIOTServerConnect = true;
            sendDeviceAliIotStatus(1);
        }

        @Override
        public void onIotConnectFailure(String s, int i) {
            LogUtils.i(TAG, "IOT服务器-连接失败-onIotConnectFailure() s=" + s + "-i=" + i);
            isIOTServerConnect = false;
            sendDeviceAliIotStatus(2);
        }
    };

    /**
     * 发送IOT状态
     *
     * @param iotStatus
     */
    private void sendDeviceAliIotStatus(int iotStatus) {
        L4Command.sendAlipayStatus(iotStatus);
    }

    /**
     * 监听设备连接状态
     */
    private final OnWatchCallback mWatchCallback = new OnWatchCallback() {
        @Override
        public void onWatchSystemInit(int code) {
            if (code == 0) {
                LogUtils.i(TAG, "zcqq OnWatchCallback onWatchSystemInit 设备连接成功 code = " + code);
                // Only code 0 leads to a connect attempt, run on the main thread 500 ms later;
                // other codes are ignored.
                mUIHandler.postDelayed(() -> dealWithDeviceConnectedEvent(), 500);
            }
        }

        @Override
        public void onConnectStateChange(BluetoothDevice device, int status) {
            if (null != device) {
                LogUtils.i(TAG, "zcqq onConnectStateChange device.getAddress() = " + device.getAddress() + "-status=" + status);
            }
            // Only status 0 with a known device disconnects the server; status 1 and any other
            // value leave it alone.
            if (null != device && status != 1) {
                if (status == 0) {
                    disconnectIOTServer();
                }
            }
        }
    };

    /**
     * 提供IOT下数据的通道<br/>
     * 阿里 To 蓝牙
     */
    private final IJustDataTransportAliBt justDataTransportAliBt = new IJustDataTransportAliBt() {
        /**
         * 阿里 send To 蓝牙<br/>
         * @param data 命令数据
         * @param sendCallback 发送回调
         */
        @Override
        public void sendData(byte[] data, ISend2BtCallback sendCallback) {
            LogUtils.i(TAG, "IJustDataTransportAliBt 下发数据到手环 sendData=" + BleUtil.byte2HexStr(data));
            writeDataToDevice(data, sendCallback);
        }

        /**
         * 蓝牙 back To 阿里<br/>
         * @param btDataUploadCallback 接收回调
         */
        @Override
        public void setBtDataUploadCallback(IBtDataUploadCallback btDataUploadCallback) {
            // handleIOTData uses this callback, and watch data is dropped until the SDK has set
            // it.
            uploadCallback = btDataUploadCallback;
        }
    };

    /**
     * 发送指令到设备
     *
     * @param data         byte[]
     * @param sendCallback 发送回to阿里的回调
     */
    private void writeDataToDevice(byte[] data, ISend2BtCallback sendCallback) {
        // The SDK is told the send succeeded on onStop, whatever the result bytes are, and failed
        // on onError with the error's message and sub-code.
        mBtDataProcessor.writeAliIotData(data, new OnDataEventCallback() {
            @Override
            public void onBegin(int way) {
                LogUtils.d(TAG, "writeDataToDevice : onBegin :: way = " + way);
            }

            @Override
            public void onProgress(float progress) {
                LogUtils.d(TAG, "writeDataToDevice : onProgress :: progress = " + progress);
            }

            @Override
            public void onStop(int way, byte[] result) {
                LogUtils.w(TAG, "writeDataToDevice : onStop :: type = " + way + ", data = " + (result != null ? result.length : 0));
                if (sendCallback != null) {
                    sendCallback.onSendSuccess();
                }
            }

            @Override
            public void onError(BaseError error) {
                LogUtils.e(TAG, "writeDataToDevice : onError >>> " + error);
                if (sendCallback != null) {
                    sendCallback.onSendFailed(error.getMessage(), error.getSubCode());
                }
            }
        });
    }

    public boolean isIOTServerConnect() {
        return isIOTServerConnect;
    }

    /**
     * 处理设备连接成功后的事件
     */
    public void dealWithDeviceConnectedEvent() {
        if (mAliAgent == null) {
            return;
        }
        LogUtils.i(TAG, "dealWithDeviceConnectedEvent : checkFgsState >>> ");
        // Skips the credential check when already connected, so repeated watch inits do not
        // reconnect.
        if (isIOTServerConnect) {
            LogUtils.i(TAG, "IOT 已连接，不做重复连接");
            return;
        }
        mAliAgent.checkFgsState(new IFgsStateCheckCallback() {
            @Override
            public void onFgsCheckSuccess() {
                LogUtils.i(TAG, "飞鸽书检测成功 有三元组数据 checkFgsState : onFgsCheckSuccess >>>>");
                connectIOTServer();
            }

            @Override
            public void onFgsCheckError(String msg, int code) {
                LogUtils.e(TAG, "飞鸽书检测失败 没有三元组数据 onFgsCheckError : code = " + code + ", " + msg);
                // An error message containing "6289" is reported to the watch as status 3; any
                // other error, including a null message, is reported as 2.
                if (null != msg && msg.contains("6289")) {
                    sendDeviceAliIotStatus(3);
                } else {
                    sendDeviceAliIotStatus(2);
                }
            }
        });
    }

    private void connectIOTServer() {
        if (mAliAgent == null) {
            return;
        }
        LogUtils.i(TAG, "connectIOTServer : isIOTServerConnect = " + isIOTServerConnect);
        if (!isIOTServerConnect) {
            // The outcome arrives later through connectCallback, which sets the flag and tells the
            // watch.
            mAliAgent.connectLp();
        }
    }

    public void disconnectIOTServer() {
        if (mAliAgent == null) {
            return;
        }
        LogUtils.w(TAG, "disconnectIOTServer : isIOTServerConnect = " + isIOTServerConnect);
        if (isIOTServerConnect) {
            try {
                mAliAgent.disconnectLp();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so the state reads disconnected even when disconnectLp
                // throws.
                isIOTServerConnect = false;
            }
        }
    }

    /**
     * 处理IOT数据 To 阿里
     *
     * @param data
     */
    private void handleIOTData(byte[] data) {
        // Null or empty data is ignored, so the SDK never gets an empty upload.
        if (data == null || data.length == 0) return;
        LogUtils.i(TAG, "handleIOTData " + BleUtil.byte2HexStr(data) + ", testMode = " + testMode);
        // IOT回调数据给阿里
        if (null != uploadCallback) {
            LogUtils.i(TAG, "handleIOTData : onDataUpload :: " + data.length);
            uploadCallback.onDataUpload(data);
        }
    }

    public void unBindIot() {
        // Returns at once when not connected, leaving the agent, the processor and the watch
        // callback in place.
        if (!isIOTServerConnect) {
            return;
        }
        LogUtils.i(TAG, "断开连接 释放支付宝连接");
        if (mAliAgent != null) {
            // Must run before mAliAgent is cleared, because disconnectIOTServer returns early on a
            // null agent.
            disconnectIOTServer();
            mAliAgent = null;
        }
        if (aliAgentSdk != null) {
            aliAgentSdk = null;
        }
        if (mBtDataProcessor != null) {
            // After this, mWatchCallback is removed and mAliAgent is null, so connecting again
            // needs another initIot call.
            mBtDataProcessor.destroy();
        }
        if (mWatchManager != null) {
            mWatchManager.unregisterOnWatchCallback(mWatchCallback);
        }
    }
}
