/*
 * Bridges a JieLi watch-operation layer (the superclass) onto the app's existing BLE link, so that
 * watch faces and a custom wallpaper can be pushed to the watch. Outgoing packets from
 * sendDataToDevice are split into MTU-sized chunks and sent one at a time through
 * L4Command.sendJieLiData, and each send confirmation in JLPatchHelper's onSendData releases the
 * next chunk. Incoming bytes go to the RcspAuth handshake until it succeeds, and after that they
 * go to the superclass through notifyReceiveDeviceData. Setup runs in order: initJL requests the
 * MTU, onMtu stores the chunk size and starts authentication, auth success reports the connection,
 * and onWatchSystemInit then signals InitCallback. A push lists the device files, creates or
 * replaces the file, then switches the dial or enables the background, reporting through
 * PushCallback and through a debug log kept both in memory and in a file.
 */
package com.evdeno.lefun.jieli;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.jieli.bluetooth_connect.util.BluetoothUtil;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.impl.RcspAuth;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.util.JL_Log;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.utils.WLog;
import com.evdeno.nordic.BleUtil;
import com.evdeno.nordic.JLPatchHelper;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;

/**
 * Description: 传文件和蓝牙耦合；
 */
public class JLBLePushHelper extends WatchOpImpl {

    private static final String TAG = "JLBLePushHelper";
    private static JLBLePushHelper instance;
    /**
     * Upper-cased file name of the dial being pushed. startPushDial sets it, and isExists and
     * switchJLWatch compare it against device file names.
     */
    private static String pushDialName = "";
    /**
     * Device file name looked up when pushing a wallpaper. enableCustomWatchBg activates the same
     * name with a leading slash.
     */
    private static final String pushWallPaperName = "BGP_W001";

    /**
     * Set from onMtu through setTargetDevice and returned by getConnectedDevice. A non-connected
     * state broadcast clears it to null.
     */
    private BluetoothDevice mTargetDevice;

    /**
     * Debug log file at debugLog/log.txt, set by the constructor. debugInfo appends to it and
     * clear deletes it.
     */
    File file = null;
    /**
     * Registered in the constructor. It reacts to the watch file-system start-up result and to
     * system exceptions.
     */
    OnWatchCallback onWatchCallback = new OnWatchCallback() {

        @Override
        public void onWatchSystemInit(int result) {
            super.onWatchSystemInit(result);
            TJDLog.log(" ==========================================");
            TJDLog.log(" 全杰理手表初始化 : " + (result == 0 ? "成功" : "失败"));
            TJDLog.log(" ==========================================");
            // A non-zero result triggers restoreWatchSystem. Only its start is reported, through
            // pushCallback.onJLRestoreWatchSystem; progress and stop are only logged, and
            // initCallback is not called on this path.
            if (result != 0) {
                TJDLog.log("重置系统");
                restoreWatchSystem(new OnFatFileProgressListener() {
                    @Override
                    public void onStart(String s) {
                        if (pushCallback != null) {
                            pushCallback.onJLRestoreWatchSystem();
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        TJDLog.log("progress = " + progress);
                    }

                    @Override
                    public void onStop(int i) {
                        TJDLog.log("result = " + i);
                    }
                });

            } else {
                // Drops every pending task on the handler, such as a queued auth start, before
                // posting the init callback. The 200 ms delay means a resetFlag call within that
                // window cancels the onInit(true) report.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(() -> {
                    if (initCallback != null) {
                        initCallback.onInit(true);
                    }
                }, 200);
            }
        }

        /**
         * 初始化异常
         * @param device 设备
         * @param sysStatus 系统状态
         */
        @Override
        public void onWatchSystemException(BluetoothDevice device, int sysStatus) {
            super.onWatchSystemException(device, sysStatus);
            TJDLog.log("手表初始化异常 onWatchSystemException:" + sysStatus);
            // A status of 0 is ignored. Any other value starts the same restore flow as a failed
            // init.
            if (sysStatus != 0) {
                restoreWatchSystem(new OnFatFileProgressListener() {
                    @Override
                    public void onStart(String s) {
                        if (pushCallback != null) {
                            pushCallback.onJLRestoreWatchSystem();
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        TJDLog.log("progress = " + progress);
                    }

                    @Override
                    public void onStop(int i) {
                        TJDLog.log("result = " + i);
                    }
                });
            }
        }
    };

    /**
     * The listener receives the whole accumulated debug text on each debugInfo call, and an empty
     * string when clear runs.
     */
    public void setDebugInfoCallback(DebugInfoCallback debugInfoCallback) {
        this.debugInfoCallback = debugInfoCallback;
    }

    /**
     * Creates the helper with role 1 under the class lock. release sets instance back to null, so
     * the next call builds a fresh helper, whose constructor registers the receiver and callbacks
     * again.
     */
    public static JLBLePushHelper getInstance() {

        synchronized (JLBLePushHelper.class) {
            if (null == instance) {
                synchronized (JLBLePushHelper.class) {
                    instance = new JLBLePushHelper(1);
                }
            }
        }
        return instance;
    }

    private DebugInfoCallback debugInfoCallback;
    private InitCallback initCallback;
    private PushCallback pushCallback;
    /**
     * Local path of the file being pushed. startPushDial and startPushWallpaper set it, and
     * createWatchFile and replaceWatchFile receive it.
     */
    private String pathString = null;

    /**
     * 认证
     */
    private RcspAuth mRcspAuth;


    /**
     * Gates onReceiveData: while it is false, incoming bytes feed the handshake rather than the
     * superclass. It is cleared on every state broadcast, in initJL and on auth failure.
     */
    public boolean isAuthPass;//密钥认证是否通过

    @Override
    public void release() {
        // After the superclass releases its resources, the singleton reference is dropped and the
        // chunk queue, counters and pending handler tasks are cleared.
        super.release();
        TJDLog.log("释放资源");
        instance = null;
        resetFlag();

    }

    /**
     * Registered in the constructor. Every override only logs; none changes state.
     */
    OnRcspCallback onRcspCallback = new OnRcspCallback() {
        @Override
        public void onRcspInit(BluetoothDevice bluetoothDevice, boolean isInit) {
            super.onRcspInit(bluetoothDevice, isInit);
            JL_Log.d("onRcspInit", "b = " + isInit);
            TJDLog.log("onRcspInit = " + isInit);
        }


        @Override
        public void onRcspError(BluetoothDevice bluetoothDevice, BaseError baseError) {
            super.onRcspError(bluetoothDevice, baseError);
            JL_Log.d("onRcspError", "baseError = " + new Gson().toJson(baseError));
            TJDLog.log("onRcspError = " + new Gson().toJson(baseError));
            TJDLog.log("onRcspError 异常，断开");
        }

        @Override
        public void onConnectStateChange(BluetoothDevice bluetoothDevice, int i) {
            super.onConnectStateChange(bluetoothDevice, i);
            TJDLog.log("onConnectStateChange, i = " + i);
        }
    };

    /**
     * Payload bytes per chunk in sendDataToDevice. It starts at 20 and becomes mtu - 3 in onMtu;
     * for example, a negotiated 509 gives 506.
     */
    private int MTU = 20;
    /**
     * Device file names that look like pushed dials. isExists rebuilds it on each listing, and
     * switchJLWatch trims it.
     */
    private List<String> pushDialNameList = new ArrayList<>();


    /**
     * 蓝牙连接状态回调
     */
    private L4M.BTStReceiver onStateReceiver = new L4M.BTStReceiver() {


        @Override
        public void OnRec(String objSt, String objInfo) {
            // Cleared on every broadcast, including a connected one, so authentication must run
            // again after any state change.
            isAuthPass = false;
            try {

                // Any state other than "BT_BLE_Connected" counts as a disconnect. The target is
                // dropped, MTU goes back to 20, and release also clears the singleton.
                if (!"BT_BLE_Connected".equals(objInfo)) {
                    mTargetDevice = null;
                    MTU = 20;
                    release();
                    resetFlag();
                }
            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    };


    /**
     * Prepares the debug log directory, then wires authentication, link callbacks and the state
     * receiver. This is why getInstance must run before any push or initJL.
     */
    private JLBLePushHelper(int role) {
        super(role);
        File fl = Applct.getInstance().getExternalFilesDir("debugLog");
        if (!fl.exists()) {
            fl.mkdir();
        }
        file = new File(fl, "log.txt");
        // Auth packets go out through sendDataToDevice, so they depend on isGetMTU being set by
        // onMtu. onMtu is also where authentication is started.
        mRcspAuth = new RcspAuth((device, data) -> sendDataToDevice(device, data), new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean result) {
                TJDLog.log("onInitResult  result = " + result);
            }

            @Override
            public void onAuthSuccess(BluetoothDevice device) {
                TJDLog.log("JIELI 认证成功 device = " + device.getAddress());
                isAuthPass = true;
                // On success, data routing switches to the superclass. The connection is reported
                // again with the same status that setTargetDevice uses.
                notifyBtDeviceConnection(device, 1);
            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int code, String tips) {
                TJDLog.log("onAuthFailed  device = " + device.getAddress() + "message = " + tips + "////" + code);
                isAuthPass = false;
                // A failure only clears the flag and logs. Nothing here schedules a new attempt;
                // the next onMtu callback restarts authentication.
                TJDLog.log("杰理认证失败，继续认证");
            }
        });
        registerOnRcspCallback(onRcspCallback);
        // These callbacks carry the three link events this class depends on: MTU negotiation,
        // received bytes and send confirmations.
        JLPatchHelper.getInstance().setPathCallback(new JLPatchHelper.PathCallback() {
            @Override
            public void onMtu(BluetoothDevice device, int mtu) {
                // Three bytes are subtracted from the negotiated MTU for the ATT header before it
                // is used as the chunk size.
                MTU = mtu - 3;
                isGetMTU = true;
                TJDLog.log("获取到了MTU = " + mtu);
                TJDLog.log("isAuthPass = " + isAuthPass);
                // The device is recorded before authentication starts, so getConnectedDevice
                // returns it during the handshake.
                setTargetDevice(device);
                TJDLog.log("开始走认证流程" + "(延时200ms)");
                // Other pending handler tasks are cancelled first. After 200 ms, any handshake
                // already running for the device is stopped and a new one starts from the
                // beginning.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(() -> {

                    mRcspAuth.stopAuth(device, false);
                    mRcspAuth.startAuth(device);

                }, 200);

            }

            @Override
            public void onReceiveData(BluetoothDevice device, byte[] value) {
                TJDLog.log("isAuthPass = " + isAuthPass + ", 接收到数据 = " + BleUtil.byte2HexStr(value));
                JL_Log.d("bluetooth_data", BleUtil.byte2HexStr(value));
                // Before auth passes, all incoming bytes are treated as handshake data. Watch
                // protocol data arriving in that window goes to RcspAuth instead.
                if (!isAuthPass) {
                    mRcspAuth.handleAuthData(device, value);
                } else {
                    JLBLePushHelper.this.notifyReceiveDeviceData(device, value);
                }
            }

            @Override
            public void onSendData(BluetoothDevice bluetoothDevice, byte[] value) {

                JL_Log.d("bluetooth_data", BleUtil.byte2HexStr(value));
                // Log level is raised to debug only for these two lines, then put back to error.
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                TJDLog.log("发送成功数据 = " + BleUtil.byte2HexStr(value));
                // Each confirmation counts one more chunk as sent. For example, with three queued
                // chunks, sendDataToDevice sends index 0, and the confirmations send 1 and 2. The
                // third confirmation brings currentIndex to 3, which equals totalIndex, so
                // isWriting turns false.
                currentIndex++;
                TJDLog.log("currentIndex = " + currentIndex + " , totalIndex = " + totalIndex);
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);

                if (currentIndex >= totalIndex) {
                    isWriting = false;
                } else {
                    L4Command.sendJieLiData(partDataBytes.get(currentIndex));
                }

            }
        });

        IntentFilter f = new IntentFilter();
        f.addAction(ICC_Contents.ToUi);
        Applct.getInstance().registerReceiver(onStateReceiver, f);
        registerOnWatchCallback(onWatchCallback);
    }


    /**
     * 设置当前待发送的数据
     * 用来分包
     */
    private List<byte[]> partDataBytes = new ArrayList<>();
    private boolean isWriting = false;
    private boolean isGetMTU = false;
    /**
     * currentIndex counts confirmed chunks and doubles as the index of the next one to send.
     * totalIndex mirrors the queue size.
     */
    private int currentIndex = 0;
    private int totalIndex = 0;

    /**
     * In-memory copy of the debug log. debugInfo appends to it and clear empties it.
     */
    public StringBuilder stringBuilder = new StringBuilder();



    /**
     * Acts only when the device differs according to BluetoothUtil.deviceEquals, so repeated MTU
     * callbacks for the same watch do not re-notify the connection. The connected device is read
     * only for logging.
     */
    private void setTargetDevice(BluetoothDevice device) {
        if (!BluetoothUtil.deviceEquals(device, mTargetDevice)) {
            mTargetDevice = device;
            BluetoothDevice connectedDevice = getTargetDevice();
            WLog.i("jl_rcsp", "-setTargetDevice- device = " + BluetoothUtil.printBtDeviceInfo(device)
                    + ", connectedDevice = " + BluetoothUtil.printBtDeviceInfo(connectedDevice));
            if (device != null) {
                TJDLog.log("通知杰理 开始做初始化动作");
                notifyBtDeviceConnection(device, 1);
            }
        }
    }




    /***
     * get current target device;
     * @return BluetoothDevice;
     */
    @Override
    public BluetoothDevice getConnectedDevice() {
        // Returns null before the first onMtu and after a disconnect broadcast.
        return mTargetDevice;
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
        TJDLog.log("mtu = " + MTU + ",bytes = " + data.length + " ,需要拆分的数据=====>>>>" + BleUtil.byte2HexStr(data));
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);

        // Before the MTU is known, nothing is queued and false is returned, so the packet is
        // dropped rather than sent with the default 20-byte size.
        if (!isGetMTU) {
            TJDLog.log("还没有获取到MTU");
            return false;
        }

        int byteLength = data.length;
        // This is ceiling division. For example, 1000 bytes with MTU 506 gives count 1 and
        // remainder 494, so count becomes 2: one chunk of 506 bytes and one of 494.
        int count = byteLength / (MTU);
        int remainder = byteLength % (MTU);
        if (remainder != 0) {
            count++;//最后的remainder  也要传完
        }
        for (int i = 0; i < count; i++) {
            int index = i * MTU;
            // Only the last chunk is shorter than MTU. readSize is capped so arraycopy never reads
            // past the end of data.
            int readSize = byteLength - index;
            if (readSize >= MTU) {
                readSize = MTU;
            }
            byte[] childArr = new byte[readSize];
            System.arraycopy(data, index, childArr, 0, readSize);
            partDataBytes.add(childArr);
        }

        TJDLog.log("isWriting = " + isWriting + ",currentIndex = " + currentIndex + ",totalIndex = " + totalIndex);
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);

        if (partDataBytes.size() > 0) {//异常处理 超出下标
            // totalIndex is refreshed even while a send is in progress, so chunks added
            // mid-transfer are picked up by the onSendData loop. Sending restarts at currentIndex,
            // not 0, because already-sent chunks stay in the list.
            totalIndex = partDataBytes.size();
            if (!isWriting) {
                isWriting = true;
                L4Command.sendJieLiData(partDataBytes.get(currentIndex));
            }
        }
        // true means the data was queued, not that it was delivered.
        return true;
    }

    /**
     * @param name           表盘名字
     * @param isNeedDelete 是否需要删除其他表盘
     */
    private void switchJLWatch(String name, boolean isNeedDelete) {
        TJDLog.log("切换到：" + name + ",isNeedDelete = " + isNeedDelete);
        debugInfo("切换到：" + name + ",isNeedDelete = " + isNeedDelete);
        setCurrentWatchInfo("/" + name, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                TJDLog.log("切换表盘成功:->" + new Gson().toJson(pushDialName));
                debugInfo("切换表盘成功:->" + new Gson().toJson(pushDialName));
                pushDialNameList.remove(pushDialName);
                if (pushDialNameList != null && pushDialNameList.size() > 0) {
                    debugInfo("发现多余的推送表盘:" + new Gson().toJson(pushDialNameList));
                    deleteWatchOrWallPaperFile(pushDialNameList.get(pushDialNameList.size() - 1), true);
                } else {
                    debugInfo("无多余的推送表盘");
                    successCode();
                }


            }

            @Override
            public void onFailed(BaseError error) {
                TJDLog.log("切换表盘失败:" + error);
                TJDLog.log("杰理表盘推送完成");
                debugInfo("切换表盘失败:" + error.toString());
                debugInfo("杰理表盘推送完成:");
                failureCode();
            }
        });
    }


    /**
     * 激活自定义壁纸
     */
    private void enableCustomWatchBg() {
        enableCustomWatchBg("/BGP_W001", new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                TJDLog.log("----激活自定义表盘----结果: 成功，路径" + new Gson().toJson(fatFile));
                debugInfo("----激活自定义表盘----结果: 成功，路径" + new Gson().toJson(fatFile));
                if (pushCallback != null) {
                    pushCallback.onSuccess();
                }
                successCode();
            }

            @Override
            public void onFailed(BaseError error) {
                TJDLog.log("----激活自定义表盘----结果: 失败，发送异常" + new Gson().toJson(error));
                debugInfo("----激活自定义表盘----结果: 失败，发送异常" + new Gson().toJson(error));
                if (pushCallback != null) {
                    pushCallback.onFailure();
                }
            }
        });
    }

    /**
     * 是否已经有文件
     *
     * @param isPushDial
     */
    private final void browseWatchOrWallPaper(boolean isPushDial) {
        listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> watches) {
                isExists(watches, isPushDial);
            }

            @Override
            public void onFailed(BaseError error) {


            }
        });


    }

    /**
     * For a wallpaper, a case-insensitive BGP_W001 match means replace, otherwise create. For a
     * dial, names with no dot that start with WATCH and are at least 8 long, or that start with
     * WH, are collected. For example, WATCH012 and WH_A are kept, while WATCH1 and WATCH012.BIN
     * are not.
     */
    private void isExists(ArrayList<FatFile> watches, boolean isPushDial) {
        TJDLog.log("当前设备文件有:" + new Gson().toJson(watches));
        debugInfo("当前设备文件有:" + new Gson().toJson(watches));
        boolean isExists = false;//文件 有没该表盘
        pushDialNameList.clear();
        if (!isPushDial) {
            //有没有该壁纸
            for (FatFile fatFile : watches) {
                String watchName = fatFile.getName();
                if (watchName.equalsIgnoreCase(pushWallPaperName)) {
                    isExists = true;
                    break;
                }
            }
            if (isExists) {
                TJDLog.log("已经有该壁纸了，替换" + this);
                debugInfo("已经有该壁纸了，直接替换");
                replaceWallpaper(isPushDial);
            } else {
                TJDLog.log("设备没有该壁纸，先推送");
                debugInfo("设备没有该壁纸，先推送");
                insertDialOrWallpaper(isPushDial);
            }
        } else {
            //有没有该表盘
            for (FatFile fatFile : watches) {
                String watchName = fatFile.getName();
                if ((!watchName.contains(".") && watchName.startsWith("WATCH") && watchName.length() >= 8)
                        || (watchName.startsWith("WH"))) {
                    pushDialNameList.add(watchName);
                }
            }
            TJDLog.log("pushDialNameList = " + new Gson().toJson(pushDialNameList));

            // The match is case-sensitive against the upper-cased pushDialName. A device name that
            // differs only in case is not counted as present, so the dial is created again.
            if (pushDialNameList.contains(pushDialName)) {//包含当前表盘
                TJDLog.log("已经有该表盘了，直接切换就行了" + pushDialName);
                debugInfo("已经有该表盘了，直接切换" + pushDialName);
                switchJLWatch(pushDialName, false);
            } else {
                insertDialOrWallpaper(isPushDial);
            }

        }
    }

    /**
     * 删除表盘
     *
     * @param fileName 文件名字
     * @param isDial   是否是删除表盘
     */
    private void deleteWatchOrWallPaperFile(String fileName, boolean isDial) {
        TJDLog.log("删除表盘/壁纸 = " + fileName);
        debugInfo("删除表盘/壁纸 = " + fileName);
        deleteWatchFile("/" + fileName, new OnFatFileProgressListener() {
            @Override
            public void onStart(String s) {
                TJDLog.log("开始删除 = " + s);
                debugInfo("开始删除 = " + s);
            }

            @Override
            public void onProgress(float progress) {
                TJDLog.log("删除进度 = " + progress);
                debugInfo("删除进度 = " + progress);
            }

            @Override
            public void onStop(int i) {
                LogUtils.i(TAG, "删除" + (isDial ? "表盘" : "壁纸") + "成功");
                if (isDial) {
                    successCode();
                } else {
                    if (i == 0) {
                        insertDialOrWallpaper(isDial);
                    }
                }
            }

        });
    }

    /**
     * 替换壁纸
     *
     * @param isDial
     */
    private void replaceWallpaper(boolean isDial) {
        TJDLog.log("insertDialOrWallpaper = " + pathString);
        TJDLog.log("isDial = " + isDial);
        debugInfo("insertDialOrWallpaper = " + pathString);
        debugInfo("isDial = " + isDial);
        TJDLog.log("isNoNeedCheck = " + true);
        replaceWatchFile(pathString, new OnFatFileProgressListener() {
            @Override
            public void onStart(String s) {
                TJDLog.log("开始插入表盘/壁纸 = " + s);
                debugInfo("开始插入表盘/壁纸 = " + s);
            }

            @Override
            public void onProgress(float progress) {
                TJDLog.log("插入表盘/壁纸 onProgress = " + progress);
                debugInfo("插入表盘/壁纸 onProgress = " + progress);
                if (pushCallback != null) {
                    pushCallback.onProgress(progress / 100);
                }
            }

            @Override
            public void onStop(int i) {
                if (i == 0) {
                    TJDLog.log("插入" + (isDial ? "表盘" : "壁纸") + " 成功");
                    debugInfo("插入" + (isDial ? "表盘" : "壁纸") + " 成功");
                    if (isDial) {
                        switchJLWatch(pushDialName, isDial);
                    } else {
                        enableCustomWatchBg();
                    }
                } else {
                    TJDLog.log("插入表盘/壁纸 失败:" + i);
                    debugInfo("插入表盘/壁纸 失败:" + i);
                    if (pushCallback != null) {
                        pushCallback.onFailure();
                    }
                }
            }
        });
    }

    /***
     * 创建并写入表盘到手表
     *
     * @param isDial 是否是表盘
     */
    private void insertDialOrWallpaper(boolean isDial) {
        TJDLog.log("insertDialOrWallpaper = " + pathString);
        TJDLog.log("isDial = " + isDial);
        debugInfo("insertDialOrWallpaper = " + pathString);
        debugInfo("isDial = " + isDial);
        TJDLog.log("isNoNeedCheck = " + true);

        createWatchFile(pathString, true, new OnFatFileProgressListener() {
            @Override
            public void onStart(String s) {
                TJDLog.log("开始插入表盘/壁纸 = " + s);
                debugInfo("开始插入表盘/壁纸 = " + s);
            }

            @Override
            public void onProgress(float progress) {
                //progress = 0~100 -> 0~1
                TJDLog.log("插入表盘/壁纸 onProgress = " + progress);
                debugInfo("插入表盘/壁纸 onProgress = " + progress);
                if (pushCallback != null) {
                    pushCallback.onProgress(progress / 100);
                }
            }

            @Override
            public void onStop(int i) {
                if (i == 0) {
                    TJDLog.log("插入" + (isDial ? "表盘" : "壁纸") + " 成功");
                    debugInfo("插入" + (isDial ? "表盘" : "壁纸") + " 成功");
                    if (isDial) {
                        switchJLWatch(pushDialName, isDial);
                    } else {
                        enableCustomWatchBg();
                    }
                } else {
                    TJDLog.log("插入表盘/壁纸 失败:" + i);
                    debugInfo("插入表盘/壁纸 失败:" + i);
                    if (pushCallback != null) {
                        pushCallback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * The local File shadows the log-file field, which clear still uses. The dial name is taken
     * from the path's last part and upper-cased with Locale.US, so /x/watch012 becomes WATCH012.
     */
    public void startPushDial(String dialFile, PushCallback callback) {
        pathString = dialFile;
        pushCallback = callback;
        File file = new File(dialFile);
        pushDialName = file.getName().toUpperCase(Locale.US);
        TJDLog.log("dialFile = " + file.getName());
        // The log is cleared before the first debugInfo, so each push starts a new debug text and
        // a new log file.
        clear();
        debugInfo("开始推送表盘dialFile = " + file.getName());
        browseWatchOrWallPaper(true);
    }

    /**
     * pushDialName is left as it was, and the wallpaper branch of isExists uses the fixed name
     * BGP_W001 instead.
     */
    public void startPushWallpaper(String imagePath, PushCallback callback) {
        TJDLog.log("imagePath = " + imagePath);
        clear();
        debugInfo("开始推送壁纸imagePath = " + imagePath);
        pathString = imagePath;
        pushCallback = callback;
        browseWatchOrWallPaper(false);
    }

    /**
     * Chunk state and pending handler tasks are reset before the outcome is reported, so a
     * callback that starts a new push begins from an empty queue.
     */
    private void successCode() {
        resetFlag();
        if (pushCallback != null) {
            pushCallback.onSuccess();
        }
    }

    private void failureCode() {
        resetFlag();
        if (pushCallback != null) {
            pushCallback.onFailure();
        }
    }

    /**
     * Resets the queue and both counters, so the next sendDataToDevice starts at index 0. It also
     * cancels every pending handler task, including a queued auth start or init callback.
     */
    private void resetFlag() {
        totalIndex = 0;
        currentIndex = 0;
        isWriting = false;
        partDataBytes.clear();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 初始化杰理
     *
     * @param initCallback
     */
    public void initJL(InitCallback initCallback) {
        // Both flags are cleared before the checks, so even an early return leaves the helper
        // unauthenticated and refusing sends.
        isAuthPass = false;
        isGetMTU = false;
        //加个判断，蓝牙连接上了再初始化
        if (TextUtils.isEmpty(L4M.GetConnectedMAC())) {
            // With no connected MAC or with Bluetooth off, the method returns without storing or
            // calling initCallback.
            return;
        }
        if (BluetoothAdapter.getDefaultAdapter().isEnabled() == false) return;
        this.initCallback = initCallback;


        TJDLog.log("开始请求MTU");
        // Setup continues only when onMtu fires; that callback sets isGetMTU and starts
        // authentication.
        BTManager.getInstance().requestMtu(509);
    }

    private void reConn() {
        TJDLog.log("重连设备");
        // Cancels every other pending handler task, then after 3 s reconnects to the MAC reported
        // at that moment, doing nothing if it is empty.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String mac = L4M.GetConnectedMAC();
                TJDLog.log("重连设备 = " + mac);
                if (TextUtils.isEmpty(mac)) return;
                BTManager.getInstance().connect(mac);
            }
        }, 3000);
    }

    public interface DebugInfoCallback {
        void onDebugInfo(String message);
    }

    public interface InitCallback {
        /**
         * In the shown code it is only ever called with true, from onWatchSystemInit.
         */
        void onInit(boolean status);
    }

    /**
     * Appends to the in-memory text unless the message is empty, appends one line to the log file
     * by reopening it in append mode on each call, and then hands the listener the full
     * accumulated text, not only the new line.
     */
    private void debugInfo(String message) {
        if (!TextUtils.isEmpty(message)) {
            stringBuilder.append(message).append("\n");
        }

        try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)))) {
            bufferedWriter.write(message);
            bufferedWriter.newLine();
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (debugInfoCallback != null) {
            debugInfoCallback.onDebugInfo(stringBuilder.toString());
        }
    }

    /**
     * Empties the in-memory text, deletes the log file, and sends an empty string so the listener
     * clears its display.
     */
    public void clear() {
        stringBuilder.delete(0, stringBuilder.length());
        if (file.exists()) {
            file.delete();
        }
        if (debugInfoCallback != null) {
            debugInfoCallback.onDebugInfo("");
        }
    }
}
