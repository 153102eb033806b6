/*
 * Singleton bridge between the app's BLE link and a JieLi watch. It negotiates the MTU, runs the
 * RcspAuth handshake, and splits outgoing handshake data into MTU-sized packets, sending one per
 * send confirmation. It sends incoming data to the handshake until authentication passes, and
 * after that to WatchManager. Once authenticated it pushes dial or wallpaper files. Each push goes
 * list files, then delete, insert, switch or activate, and ends in pushCallback. initJieLi must
 * run first, because it sets mWatchManager, whose mHandler every delayed step uses. Each delayed
 * step clears all pending messages on that handler before posting its own.
 */
package com.evdeno.lefun.jieli;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.impl.RcspAuth;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.util.JL_Log;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.jieli.watch.WatchManager;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.utils.FileUtils;
import com.evdeno.nordic.BleUtil;
import com.evdeno.nordic.JLPatchHelper;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;

public class JieLiBleHelper {
    private static final String TAG = "JieLiBleHelper";
    //获取实例
    private static volatile JieLiBleHelper instance;

    private PushCallback pushCallback;


    /**
     * Lazily creates the single instance. The method is synchronized, so concurrent first calls
     * cannot create two instances.
     */
    public static synchronized JieLiBleHelper getInstance() {

        if (instance == null) {
            instance = new JieLiBleHelper();
        }
        return instance;
    }

    private String pathString = null;
    private WatchManager mWatchManager;
    /**
     * Payload bytes per packet. It starts at 20, becomes the negotiated MTU minus 3 in onMtu, and
     * is reset to 20 by a broadcast that is not a connect.
     */
    private int MTU = 20;
    private RcspAuth mRcspAuth = null;
    private BluetoothDevice mTargetDevice;
    private InitCallback initCallback;
    /**
     * Dial names found on the watch by the last dial listing, rebuilt by each listing. After a new
     * dial is inserted and selected, its last entry is the dial that gets deleted.
     */
    private List<String> pushDialNameList = new ArrayList<>();


    /**
     * Returns false without queuing anything until onMtu has run. Otherwise it appends the packets
     * to partDataBytes and sends only the packet at currentIndex if nothing is being written.
     * onSendData sends the rest, one per confirmation. Example: with MTU 506, 1200 bytes give
     * 1200/506 = 2 with remainder 188, so three packets of 506, 506 and 188 bytes.
     */
    public boolean sendDataToDevice(BluetoothDevice bluetoothDevice, byte[] bytes) {
        LogUtils.i(TAG, "mtu = " + MTU + ",bytes = " + bytes.length + " ,需要拆分的数据=====>>>>" + BleUtil.byte2HexStr(bytes));
        //按 MTU 拆分数据并加入发送队列，逐包发送
        if (!isGetMTU) {
            LogUtils.i(TAG, "还没有获取到MTU");
            return false;
        }
        int dataLength = bytes.length;
        // Ceiling division: a partial tail adds one more packet.
        int dataNum = dataLength / MTU;
        if (dataLength % MTU != 0) {
            dataNum++;
        }
        for (int dataIndex = 0; dataIndex < dataNum; dataIndex++) {
            int length;
            if (dataLength - MTU * dataIndex >= MTU) {
                length = MTU;
            } else {
                length = dataLength - MTU * dataIndex;
            }
            byte[] bytes1 = new byte[length];
            System.arraycopy(bytes, MTU * dataIndex, bytes1, 0, length);
            partDataBytes.add(bytes1);
        }
        LogUtils.i(TAG, "isWriting = " + isWriting + ",currentIndex = " + currentIndex + ",totalIndex = " + totalIndex);
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
        // partDataBytes and currentIndex are never cleared here. totalIndex counts every queued
        // packet, so after an earlier batch has finished, currentIndex points at the first packet
        // of the new batch.
        if (partDataBytes.size() > 0) {
            totalIndex = partDataBytes.size();
            if (!isWriting) {
                isWriting = true;
                L4Command.sendJieLiData(partDataBytes.get(currentIndex));

            }
        }

        return true;
    }


    /**
     * Selects "/name" as the current watch face. After a fresh insert, isNeedDelete is true, and
     * the last dial from the earlier listing is deleted. That delete reports success through
     * successCode. Otherwise success is reported at once, and a failed switch goes to failureCode.
     */
    private void switchJLWatch(String name, boolean isNeedDelete) {
        LogUtils.i(TAG, "切换到：" + name + ",isNeedDelete = " + isNeedDelete);
        mWatchManager.setCurrentWatchInfo("/" + name, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                LogUtils.i(TAG, "切换表盘成功:///" + GsonUtils.getGson().toJson(pushDialNameList));
                if (isNeedDelete && pushDialNameList != null && pushDialNameList.size() > 0) {
                    String string = pushDialNameList.get(pushDialNameList.size() - 1);
                    LogUtils.i(TAG, "即将删除的表盘:" + string);
                    deleteWatchOrWallPaperFile(string, true);
                } else {
                    LogUtils.i(TAG, "杰理表盘推送完成");
                    successCode();
                }

            }

            @Override
            public void onFailed(BaseError baseError) {
                LogUtils.i(TAG, "切换表盘失败:" + baseError);
                failureCode();
            }
        });

    }

    /**
     * Upper-cased file name of the dial being pushed, compared against the names in
     * pushDialNameList. It is static, so it is shared with any other instance.
     */
    private static String pushDialName = "";

    //开启自定义表盘
    private void enableCustomWatchBg() {
        // The path is the same name as pushWallPaperName, so it activates the wallpaper file that
        // was just inserted.
        mWatchManager.enableCustomWatchBg("/BGP_W001", new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                LogUtils.i(TAG, "----激活自定义表盘----结果: 成功，路径" + GsonUtils.getGson().toJson(fatFile));
                onPushSuccess();
            }

            @Override
            public void onFailed(BaseError baseError) {
                LogUtils.i(TAG, "----激活自定义表盘----结果: 失败，发送异常" + GsonUtils.getGson().toJson(baseError));
                onPushFailure();
            }
        });
    }


    /**
     * Lists the watch's files, and isExists chooses the next step. A listing failure ends the push
     * through onPushFailure.
     */
    private void browseWatchOrWallPaper(boolean isPushDial) {
        mWatchManager.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                //表盘已存在则直接切换，壁纸已存在则先删除，否则直接推送
                isExists(fatFiles, isPushDial);
            }

            @Override
            public void onFailed(BaseError baseError) {
                LogUtils.i(TAG, baseError.getMessage());
                onPushFailure();
            }
        });
    }

    /**
     * Dial names count if they have no dot, start with "WATCH" and are at least 8 characters long,
     * or if they start with "WH". For example, "WATCH123" counts but "WATCH1" does not. A dial
     * already on the watch is only switched to. A missing dial is inserted. A wallpaper matched
     * case-insensitively is deleted first, and the delete callback then inserts the new one.
     */
    private void isExists(ArrayList<FatFile> fatFiles, boolean isPushDial) {
        LogUtils.i(TAG, "当前设备文件有:" + GsonUtils.getGson().toJson(fatFiles));
        pushDialNameList.clear();
        if (isPushDial) {
            for (FatFile fatFile : fatFiles) {
                String fileName = fatFile.getName();
                boolean isWatchName = !fileName.contains(".")
                        && fileName.startsWith("WATCH")
                        && fileName.length() >= 8;
                boolean isWatchName1 = fileName.startsWith("WH");
                if (isWatchName || isWatchName1) {
                    pushDialNameList.add(fileName);
                }
            }
            LogUtils.i(TAG, "pushDialNameList = " + GsonUtils.getGson().toJson(pushDialNameList));
            boolean isExist = pushDialNameList.contains(pushDialName);
            if (isExist) {
                LogUtils.i(TAG, "已经有该表盘了，直接切换就行了" + pushDialName);
                switchJLWatch(pushDialName, false);
                return;
            } else {
                LogUtils.i(TAG, "设备没有该表盘，先推送");
                insertDialOrWallpaper(true);
            }

        } else {
            boolean isExist = false;
            for (FatFile fatFile : fatFiles) {
                String fileName = fatFile.getName();
                if (fileName.equalsIgnoreCase(pushWallPaperName)) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                LogUtils.i(TAG, "已经有该壁纸了，先删除" + this);
                deleteWatchOrWallPaperFile(pushWallPaperName, false);
            } else {
                LogUtils.i(TAG, "设备没有该壁纸，先推送");
                insertDialOrWallpaper(false);
            }
        }
    }


    /**
     * onStop logs success whatever the code is. For a dial it always ends the push through
     * successCode. For a wallpaper, the insert follows only when code is 0.
     */
    private void deleteWatchOrWallPaperFile(String name, boolean isDial) {
        LogUtils.i(TAG, "删除 = " + name);
        mWatchManager.deleteWatchFile("/" + name, new OnFatFileProgressListener() {


            @Override
            public void onStart(String path) {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStop(int code) {

                LogUtils.i(TAG, "删除" + (isDial ? "表盘" : "壁纸") + "成功");
                if (isDial) {
                    successCode();
                } else {
                    if (code == 0) {
                        insertDialOrWallpaper(isDial);
                    }
                }
            }
        });

    }

    //开始插入表盘或壁纸
    private void insertDialOrWallpaper(boolean isDial) {
        // pathString holds the dial path from startPushDial or the converted wallpaper path from
        // startPushWallpaper.
        LogUtils.i(TAG, "insertDialOrWallpaper = " + pathString);
        //开始插入
        mWatchManager.createWatchFile(pathString, true, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
                LogUtils.i(TAG, "开始 插入表盘/壁纸 onStart = " + pathString);
            }

            @Override
            public void onProgress(float progress) {
                LogUtils.i(TAG, "插入表盘/壁纸 onProgress = " + progress);
                if (pushCallback != null) {
                    // The progress value is divided by 100 before it is forwarded, so 50 becomes
                    // 0.5.
                    pushCallback.onProgress(progress / 100);
                }
            }

            @Override
            public void onStop(int code) {
                // Code 0 means the file was written. A dial is then switched to, with the old dial
                // deleted. A wallpaper is activated as the custom background.
                if (code == 0) {
                    LogUtils.i(TAG, "插入表盘/壁纸 成功");
                    if (isDial) {
                        switchJLWatch(pushDialName, isDial);
                    } else {
                        enableCustomWatchBg();
                    }
                } else {
                    LogUtils.i(TAG, "插入表盘/壁纸 失败:" + code);
                    onPushFailure();
                }
            }
        });
    }

    /**
     * The wallpaper file name on both the phone and the watch, so each push replaces the same
     * file.
     */
    private static final String pushWallPaperName = "BGP_W001";


    /**
     * Rejected at once, with a toast and onFailure, until authentication has passed. The name is
     * upper-cased with Locale.US, so "watch01" becomes "WATCH01", to match the device's names.
     */
    public void startPushDial(String path, PushCallback pushCallback) {

        if (!isAuthPass) {
            ToastUtil.showToast("请稍等，设备还在认证当中", 0);
            pushCallback.onFailure();
            return;
        }

        this.pathString = path;
        this.pushCallback = pushCallback;
        File dialFile = new File(path);
        JieLiBleHelper.pushDialName = dialFile.getName().toUpperCase(Locale.US);
        LogUtils.i(TAG, "dialFile = " + dialFile.getName());
        browseWatchOrWallPaper(true);
    }

    /**
     * Converts the image into the wallpaper directory as BGP_W001. It then lists the watch's files
     * with the converted path. The same authentication gate as startPushDial applies.
     */
    public void startPushWallpaper(String path, PushCallback pushCallback) {
        if (!isAuthPass) {
            ToastUtil.showToast("请稍等，设备还在认证当中", 0);
            pushCallback.onFailure();
            return;
        }
        this.pushCallback = pushCallback;

        BmpConvert mBmpConvert = new BmpConvert();
        File wallpaperDir = FileUtils.getWallpaperDir(Applct.getInstance().getContext());
        if (!wallpaperDir.exists()) {
            wallpaperDir.mkdirs();
        }
        File imageFile = new File(wallpaperDir, pushWallPaperName);
        String defPath = imageFile.getPath();
        LogUtils.i(TAG, "壁纸保存路径:" + defPath);
        int type = 0;
        try {
            // The conversion type is 1 for SDK type 9 and 0 otherwise. If reading it throws,
            // onPushFailure fires and the type stays 0.
            type = (mWatchManager.getDeviceInfo(mWatchManager.getConnectedDevice()).getSdkType() == 9) ? 1 : 0;
        } catch (Exception e) {
            onPushFailure();
            e.printStackTrace();
        }
        LogUtils.i(TAG, "type = " + type);
        mBmpConvert.bitmapConvert(type, path, defPath, new OnConvertListener() {
            @Override
            public void onStart(String inPath) {
                LogUtils.i(TAG, "BmpConvert开始转换-> inPath = " + inPath);

            }

            @Override
            public void onStop(boolean code, String resultPath) {
                LogUtils.i(TAG, "BmpConvert onStop-> isSuccess = " + code + ",resultPath = " + resultPath);
                pathString = resultPath;
                // The watch is listed only when the conversion succeeded.
                if (code) {
                    browseWatchOrWallPaper(false);
                }

            }

        });
    }

    /**
     * Clears every pending message on the shared handler, then reports success after 200 ms. A
     * later call before then replaces the earlier one.
     */
    private void successCode() {
        mWatchManager.mHandler.removeCallbacksAndMessages(null);
        mWatchManager.mHandler.postDelayed(this::onPushSuccess, 200);
    }

    private void failureCode() {
        mWatchManager.mHandler.removeCallbacksAndMessages(null);
        mWatchManager.mHandler.postDelayed(this::onPushFailure, 200);
    }

    /**
     * Gates pushes and the routing of incoming data. It is set only by onAuthSuccess. It is
     * cleared by initJieLi, initJL, an authentication failure and every state broadcast.
     */
    private boolean isAuthPass;


    /**
     * Reports the watch system's initialization to initCallback 300 ms later. Code 0 means
     * success. Pending handler messages are cleared first.
     */
    private final OnWatchCallback onWatchCallback = new OnWatchCallback() {
        @Override
        public void onWatchSystemInit(int code) {
            super.onWatchSystemInit(code);
            LogUtils.i(TAG, "=====================================");
            LogUtils.i(TAG, "                                    ");
            LogUtils.i(TAG, "      全杰理 手表初始化 " + (code == 0 ? "成功" : ("失败" + "         = " + code)));
            LogUtils.i(TAG, "                                    ");
            LogUtils.i(TAG, "=====================================");
            mWatchManager.mHandler.removeCallbacksAndMessages(null);
            mWatchManager.mHandler.postDelayed(() -> {
                if (initCallback != null) {
                    initCallback.onInit(code == 0);
                }
            }, 300);
        }
    };

    /**
     * Stores the callback and gets WatchManager. initJL then requests the MTU, and the
     * authenticator is built to send through sendDataToDevice. initPatch installs the MTU and data
     * callbacks. Last, the state receiver and the watch callback are registered.
     */
    public void initJieLi(InitCallback initCallback) {
        //初始化
        this.initCallback = initCallback;
        this.mWatchManager = WatchManager.getInstance();
        initJL(initCallback);
        //启动认证流程

        mRcspAuth = new RcspAuth((device, data) -> {
            LogUtils.i(TAG, "发送验证数据：" + BleUtil.byte2HexStr(data));
            return sendDataToDevice(device, data);
        }, new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean isSuccess) {
                LogUtils.i(TAG, "onInitResult  result = " + isSuccess);

            }

            @Override
            public void onAuthSuccess(BluetoothDevice device) {
                LogUtils.i(TAG, "JIELI 认证成功 device = " + device.getAddress());
                isAuthPass = true;
                //通知认证已经成功
                mWatchManager.notifyBtDeviceConnection(device, 1);
            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int errorCode, String msg) {
                LogUtils.i(TAG, "onAuthFailed  device = " + device.getAddress() + "message = " + msg + "////" + errorCode);
                //认证失败
                isAuthPass = false;
                LogUtils.i(TAG, "杰理认证失败");
            }
        });
        isAuthPass = false;
        LogUtils.i(TAG, "启动杰理的认证流程");
        initPatch();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ICC_Contents.ToUi);
        //注册 蓝牙状态广播
        Applct.getInstance().registerReceiver(onStateReceiver, filter);

        mWatchManager.registerOnWatchCallback(onWatchCallback);
    }

    /**
     * Resets both flags. It requests an MTU of 509 only when a MAC is connected and the adapter is
     * on. In any other case no MTU arrives, and sendDataToDevice keeps returning false.
     */
    public void initJL(InitCallback initCallback) {
        isAuthPass = false;
        isGetMTU = false;
        String connectedMAC = L4M.GetConnectedMAC();
        if (!TextUtils.isEmpty(connectedMAC)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter.isEnabled()) {
                this.initCallback = initCallback;
                LogUtils.i(TAG, "开始请求MTU");
                BTManager.getInstance().requestMtu(509);

            }
        }
    }

    /**
     * Set only in onMtu. sendDataToDevice refuses to queue data until it is set.
     */
    private boolean isGetMTU = false;

    private void initPatch() {
        JLPatchHelper.getInstance().setPathCallback(new JLPatchHelper.PathCallback() {
            @Override
            public void onMtu(BluetoothDevice device, int mtu) {
                // 3 bytes of each ATT packet are header, so a reported MTU of 509 leaves 506
                // payload bytes.
                MTU = mtu - 3;
                isGetMTU = true;
                LogUtils.i(TAG, "获取到了MTU = " + mtu);
                LogUtils.i(TAG, "isAuthPass = " + isAuthPass);

                LogUtils.i(TAG, "开始走认证流程(延时200ms)");
                mWatchManager.mHandler.removeCallbacksAndMessages(null);
                // After 200 ms, any running handshake for the device is stopped and a new one is
                // started. Pending handler messages are cleared first.
                mWatchManager.mHandler.postDelayed(() -> {
                    mRcspAuth.stopAuth(device, false);
                    mRcspAuth.startAuth(device);
                }, 200);


            }


            @Override
            public void onReceiveData(BluetoothDevice device, byte[] data) {
                LogUtils.i(TAG, "isAuthPass = " + isAuthPass + ", 接收到数据 = " + BleUtil.byte2HexStr(data));
                JL_Log.d("bluetooth_data", BleUtil.byte2HexStr(data));
                // Incoming data goes to the auth handshake until it has passed, then to the watch operations.
                if (!isAuthPass) {
                    mRcspAuth.handleAuthData(device, data);
                } else {
                    mWatchManager.notifyReceiveDeviceData(device, data);
                }
            }

            @Override
            public void onSendData(BluetoothDevice device, byte[] data) {
                JL_Log.d("bluetooth_data", BleUtil.byte2HexStr(data));
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                LogUtils.i(TAG, "发送成功数据 = " + BleUtil.byte2HexStr(data));

                // Each confirmed packet moves to the next one. When the index reaches totalIndex,
                // writing stops until sendDataToDevice queues more.
                currentIndex++;
                LogUtils.i(TAG, "currentIndex = " + currentIndex + " , totalIndex = " + totalIndex);
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
                if (currentIndex >= totalIndex) {
                    isWriting = false;
                } else {
                    L4Command.sendJieLiData(partDataBytes.get(currentIndex));
                }
            }


        });

    }

    /**
     * Packets waiting to be sent, in order. currentIndex is the next one to send, and totalIndex
     * is the list size.
     */
    private List<byte[]> partDataBytes = new ArrayList<>();

    private boolean isWriting = false;
    private int currentIndex = 0;
    private int totalIndex = 0;

    private L4M.BTStReceiver onStateReceiver = new L4M.BTStReceiver() {

        @Override
        public void OnRec(String flag, String message) {
            LogUtils.d(TAG, "BTStReceiver" + message);
            // Every state message clears authentication. A message other than "BT_BLE_Connected"
            // also drops the target device and falls back to 20-byte packets.
            isAuthPass = false;
            try {
                if (!"BT_BLE_Connected".equals(message)) {
                    mTargetDevice = null;
                    MTU = 20;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The push callback is optional. Both of these reporters do nothing when it is null.
     */
    private void onPushFailure() {
        if (pushCallback != null) {
            pushCallback.onFailure();
        }
    }

    private void onPushSuccess() {
        if (pushCallback != null) {
            pushCallback.onSuccess();
        }
    }


    /**
     * Receives true when the watch system initialized with code 0.
     */
    public interface InitCallback {
        void onInit(boolean isSuccess);
    }
}
