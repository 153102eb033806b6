/*
 * Keeps one Bluetooth LE link to a remote device through a singleton. Init stores the contexts,
 * configures the BTPP_WKR worker and registers broadcast receivers. connect, LookIn and
 * Connection_Recovery build a LeAEDevice for the saved address and attach
 * BTM_OnLeAEDeviceListener, which forwards GATT events to whatever outside callbacks were set.
 * Connection progress comes back as ACT_MSG broadcasts: Parser_ACT turns them into the static
 * BTMDO step and flag, and on success starts a one-second tick thread that drives BTPP_WKR.SRun
 * while connected. Init must run before the connect paths, because they use toApplication and
 * myContext.
 */
package com.evdeno.tjdmain.devices.btv2;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdeno.comm.utils.LLog;
import com.evdeno.listeners.SysBleStatusListener;
import com.evdeno.nordic.scan.BleScanner;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmain.icentre.ICC_MSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

public class BTManager {
    /**
     * Static guard read and set only by EN_STRun. It ensures the single TSRun thread object is
     * started once, because calling Thread.start a second time would throw
     * IllegalThreadStateException.
     */
    public static boolean isON_BtTickRun = false;

    // SRUN Thread...
    private class TICK_SRUN extends Thread { //定时填数据
        @Override
        public void run() {
            // Runs for the life of the process with no exit condition. An interrupt during the
            // one-second sleep is only printed, and the loop carries on.
            while (true) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
                // The look tick counts only while the link is idle, starting, disconnected or
                // failed. In the CONNECTED step the counter is left untouched.
                if (BTMDO.Connect_Step == BTMDef.CNT_STEP_NONE
                    || BTMDO.Connect_Step == BTMDef.CNT_STEP_START
                    || BTMDO.Connect_Step == BTMDef.CNT_STEP_DISCONECTED
                    || BTMDO.Connect_Step == BTMDef.CNT_STEP_FAIL
                ) {
                    // The counter is incremented first and then zeroed if the step changed since
                    // the last tick, so it measures whole seconds spent in the current step.
                    // Example: the step moves START to FAIL, Connect_Step_old still holds START,
                    // it is set to FAIL and the tick restarts at 0.
                    BTMDO.Connect_LookTick++;
                    if (Connect_Step_old != BTMDO.Connect_Step) {
                        Connect_Step_old = BTMDO.Connect_Step;
                        BTMDO.Connect_LookTick = 0;
                    }
                    // In the NONE step the counter wraps: after reaching 21 it is set back to 0,
                    // so it cycles through 0 to 21 while nothing is happening.
                    if (BTMDO.Connect_LookTick > 20 && BTMDO.Connect_Step == BTMDef.CNT_STEP_NONE) {
                        BTMDO.Connect_LookTick = 0;
                    }
                }
                
                // The worker is pumped about once per second, but only when Parser_ACT has marked
                // the step CONNECTED and the worker itself reports its link as usable.
                if (BTMDO.Connect_Step == BTMDef.CNT_STEP_CONNECTED) {
                    if (BTPP_WKR.isLinkOk()) {
                        BTPP_WKR.SRun();
                    }
                }
            }
        }
    }

    /**
     * Step and flag codes kept in BTMDO. The fields are private, yet the enclosing BTManager can
     * read them because nested members share access. The step values 0, 1, 2, 254 and 255 are all
     * distinct.
     */
    public static class BTMDef {
        private static int CNT_STEP_NONE = 0;
        private static int CNT_STEP_START = 1;
        private static int CNT_STEP_CONNECTED = 2;
        private static int CNT_STEP_DISCONECTED = 254;
        private static int CNT_STEP_FAIL = 0xFF;

        private static int CNT_FLG_DISCONECTED = 0;
        private static int CNT_FLG_CONNECTING = 1;
        private static int CNT_FLG_CONNECTED = 2;

        private static int ErrType_ReCNT_None = 0;
    }

    /**
     * Process-wide connection state. Parser_ACT writes it on the receiver's thread, and the tick
     * thread and the WKR_Callback read it.
     */
    public static class BTMDO {
        // Conn参数
        public static int Connect_Cnt = 0;
        public static int Connect_Step = BTMDef.CNT_STEP_NONE;
        public static int Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
        public static boolean isNewDeviceConnect = false;
        public static int Connect_LookTick = 0; //用于自动连接用的统计间隔定时器
        public static int ReConnect_ErrType = BTMDef.ErrType_ReCNT_None;

        /**
         * Returns the counters and the step to their starting values and clears the worker.
         * Connect_flag, isNewDeviceConnect and ReConnect_ErrType keep their values.
         */
        public static void Reset() {
            Connect_Cnt = 0;
            Connect_Step = BTMDef.CNT_STEP_NONE;
            Connect_LookTick = 0;
            BTPP_WKR.Clear();
        }
    }

    /**
     * Called by connect(String) with "NewDevice" or "SameDevice" and the address being connected.
     */
    public interface DeviceConnectCB {
        void ConnectResult(String Result, String cMac);
    }

    /**
     * Running counters filled by BTM_OnLeAEDeviceListener: CntCount per connect start, CntOk_Count
     * per success, DisCntCount per disconnect, and CntSt set to 1 or 0. Reset does not clear
     * logStr.
     */
    public static class BTM_TEMPLOG {
        public static String logStr = "";
        public static String MAC = "";
        public static int CntSt = 0;
        public static int CntCount = 0;
        public static int CntOk_Count = 0;
        public static int DisCntCount = 0;

        public static void Reset() {
            MAC = "";
            CntSt = 0;
            CntCount = 0;
            CntOk_Count = 0;
            DisCntCount = 0;
        }
    }

    /**
     * Created lazily by the first getInstance call. Me is an alias for getInstance.
     */
    private static BTManager me_Ins = null;


    /**
     * Static, so the callback is shared by every caller and survives replacement of the device
     * object.
     */
    private static DeviceConnectCB mDeviceConnectCB;

    public LeAEDevice getmRemoteLeAEDev() {
        return mRemoteLeAEDev;
    }

    /**
     * The single link object. Every rebuild path releases it, unregisters its receivers and then
     * replaces it. A null value means there is no link object at all.
     */
    private LeAEDevice mRemoteLeAEDev = null; // connected LeAEDevice
    /**
     * Last device resolved from the saved address or passed to connect. Blind_find_MidBTDevice
     * compares it with the saved address to detect a device switch.
     */
    public BluetoothDevice mMidBTDevice = null;
    String TAG = "BTManager";

    private BTMScanListener mForOutside_BTMScanListener = null;
    private BTMGattCallback mForOutside_BTMGattCallback = null;
    private BTMIOCallback mForOutside_BTMIOCallback = null;
    private BTMDataNotifyCallback mForOutside_BTMDataNotifyCallback = null;
    private BTM_RSISICallsback mForOutside_BTM_RSISICallsback = null;
    /**
     * Created eagerly, but each build path recreates it if it is null, so every new LeAEDevice
     * always gets a listener.
     */
    private BTM_OnLeAEDeviceListener mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();

    BTManager() {
        Init_Default();
    }

    public static BTManager getInstance() {
        if (me_Ins == null) {
            me_Ins = new BTManager();
        }
        return me_Ins;
    }

    public static BTManager Me() {
        return getInstance();
    }

    /**
     * Application context set by Init. The recovery paths use it to resolve devices and to
     * initialise LeAEDevice receivers.
     */
    private static Context toApplication;
    /**
     * Set by Init and by InitMSwitcher and cleared by unInitMSwitcher. connect and startListen
     * depend on it being non-null.
     */
    private Context myContext = null;

    private boolean isEnableMSwitcher = false;
    private MSwitcher_Receiver mMSwitcher_Receiver = null;

    /**
     * Bound to the main looper, so the delayed reconnect in reConn runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Handler() binds to the looper of the thread that constructs the singleton, which is where
     * the delayed rebuild runs.
     */
    private Handler Connection_Recovery_Handler = new Handler();

    /**
     * Returns 1 when the link is connected, or is still connecting within its timeout. Otherwise
     * it returns 0, whether or not a rebuild was started. A saved address that is empty or cannot
     * be resolved (codes -2 and -1) ends the call with no change.
     */
    public int Connection_Recovery() {
        if (mRemoteLeAEDev == null) {
            int findResult = Blind_find_MidBTDevice();
            if (findResult == -1 || findResult == -2) {
                return 0;
            }
            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);           
            if (mOnLeAEDeviceListener == null) {
                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
            }
            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
            mRemoteLeAEDev.connect(toApplication);
        } else {
            if (mRemoteLeAEDev.isConnected()) {
                LLog.e(TAG, "Connection_Recovery  isConnected");
                return 1;
            } else {
                // 正在连接且已等待超时时，延时3秒再重建连接
                int is_delayTodo = 0;
                // Connect state 2 is left alone until its wait times out. Once it has timed out,
                // the rebuild is deferred rather than done at once.
                if (mRemoteLeAEDev.GetConnectSt() == 2) {
                    if (mRemoteLeAEDev.IsWait_ConnectTMO() == true) {
                        is_delayTodo = 1;
                    } else {
                        return 1;
                    }
                }
                // The saved address is resolved before anything is torn down, so an unresolvable
                // address leaves the current object in place.
                int findResult = Blind_find_MidBTDevice();
                if (findResult == -1 || findResult == -2) {
                    return 0;
                }
                if (is_delayTodo == 1) {
                    LLog.e(TAG, "Connection_Recovery  delayTodo");
                    // 断开关闭原来的
                    mRemoteLeAEDev.close_Gatt();

                    // Drops any rebuild still pending, so repeated calls within three seconds
                    // leave just one scheduled rebuild.
                    Connection_Recovery_Handler.removeCallbacksAndMessages(null);

                    // 添加延时，避免反复连接和关闭。
                    Connection_Recovery_Handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked because close_force, clean_force or a "close" action may
                            // have nulled the field during the delay.
                            if (mRemoteLeAEDev != null) {
                                mRemoteLeAEDev.ReleaseNull();
                                mRemoteLeAEDev.unInitMSwitcher();
                                mRemoteLeAEDev = null;
                                mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);
                                if (mOnLeAEDeviceListener == null) {
                                    mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
                                }
                                mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
                                mRemoteLeAEDev.InitMSwitcher(toApplication, true);
                                mRemoteLeAEDev.connect(toApplication);
                            }
                        }
                    }, 3000); //3秒
                } else {
                    //  释放和rebuild
                    mRemoteLeAEDev.ReleaseNull();
                    mRemoteLeAEDev.unInitMSwitcher();
                    mRemoteLeAEDev = null;
                    mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);
                    if (mOnLeAEDeviceListener == null) {
                        mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
                    }
                    mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
                    mRemoteLeAEDev.InitMSwitcher(toApplication, true);
                    mRemoteLeAEDev.connect(toApplication);
                }
            }
        }
        LLog.e(TAG, "Connection_Recovery=" + BTMDO.Connect_Cnt);
        return 0;
    }

    /**
     * When no address is saved, this opens cls for a result so the user can pick a device. It
     * still continues: Blind_find then returns -2 and the method ends with 0. Otherwise it behaves
     * like Connection_Recovery, returning 1 only when already connected.
     */
    public int LookIn(Activity currentActivity, Class<?> cls, int requestCode) {
        if (TextUtils.isEmpty(GetConnectedAddr())) {
            Intent intent = new Intent(currentActivity,cls);
            currentActivity.startActivityForResult(intent, requestCode);
        }
        if (mRemoteLeAEDev == null) {
            int temp = Blind_find_MidBTDevice();
            if (temp == -1) {
                Asyn_ServiceOn_FindLoop();
                return 0;
            } else if (temp == -2) {
                return 0;
            }
            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);
            if (mOnLeAEDeviceListener == null) {
                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
            }
            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
            mRemoteLeAEDev.connect(toApplication);
        } else {
            //  如果是连接正常则不能断
            if (mRemoteLeAEDev.isConnected()) {
                LLog.e(TAG, "Connection_Recovery  isConnected");
                return 1;
            } else {
                int temp = Blind_find_MidBTDevice();
                if (temp == -1) {
                    Asyn_ServiceOn_FindLoop();
                    return 0;
                } else if (temp == -2) {
                    return 0;
                }
                mRemoteLeAEDev.ReleaseNull();
                mRemoteLeAEDev.unInitMSwitcher();
                mRemoteLeAEDev = null;
                mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);
                if (mOnLeAEDeviceListener == null) {
                    mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
                }
                mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
                mRemoteLeAEDev.InitMSwitcher(toApplication, true);
                mRemoteLeAEDev.connect(toApplication);
            }
        }
        LLog.e(TAG, "Connection_Recovery=" + BTMDO.Connect_Cnt);
        return 0;
    }

    private void Asyn_ServiceOn_FindLoop() {
    }

    public void AutoRun() {
    }

    // 直接找，没有用扫描
    public int Blind_find_MidBTDevice() {
        // Return codes are -2 with no saved address, -1 when the lookup fails, 0 when the cached
        // device already matches, 1 when one was first resolved and 2 when the cached device was
        // replaced. On the replacing path a failed lookup leaves mMidBTDevice null.
        if (!TextUtils.isEmpty(GetConnectedAddr())) {
            if (mMidBTDevice == null) {
                mMidBTDevice = LeBTMod.Me().get_remoteDevice(toApplication, GetConnectedAddr());
                if (mMidBTDevice == null) {
                    return -1;
                }
                return 1;
            } else {
                if (mMidBTDevice.getAddress().equals(GetConnectedAddr())) {
                    return 0;
                } else {
                    mMidBTDevice = LeBTMod.Me().get_remoteDevice(toApplication, GetConnectedAddr());
                    if (mMidBTDevice == null) {
                        return -1;
                    }
                    return 2;
                }
            }
        } else {
            return -2;
        }
    }

    public void Init_Default() {
    }


    /**
     * Forwards the mode to BtPP_CH unchanged.
     */
    public void PreInit_Set_SaveExtMode(int Mode) {
        BtPP_CH.Set_SaveExt_Mode(Mode);
    }
    
    /**
     * Forwards the sync mode to the worker unchanged.
     */
    public void PreInit_Set_AutoSync(int Mode) {
        BTPP_WKR.PreInit_Set_SyncMode(Mode);
    }

    /**
     * The contexts must be stored before InitMSwitcher and startListen, which register receivers
     * on myContext. The worker is configured before any broadcast can reach Parser_ACT.
     */
    public void Init(Context aContext) {
        TJDLog.log("初始化BTManager");
        toApplication = aContext.getApplicationContext();
        myContext = aContext;
        
        ForOutside_Config();
        InitMSwitcher(aContext, true);
        BTPP_WKR.Set_SendType(1);
        startListen();
    }

    public void setScanFilter(String devMAC, String deviceName, String macCode, String ICCID) {
    }

    public void startScan(BTMScanListener aListener) {
        mForOutside_BTMScanListener = aListener;
    }

    /**
     * Compares against the cached device only. It returns false when none is cached.
     */
    public boolean isSame_MidBTDevice(String aDev_Addr) {
        if (mMidBTDevice != null) {
            if (mMidBTDevice.getAddress().equals(aDev_Addr)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Any existing link object makes this return at once, so a caller switching devices must first
     * clear it, as reConn and clean_force do. On Android 12 and later, a missing BLUETOOTH_CONNECT
     * permission also makes it return silently.
     */
    public void connect(String aDev_Addr) {
        TJDLog.log("当前连接着的设备 = " + mRemoteLeAEDev);

        if (null != mRemoteLeAEDev) {
            return;
        }

        // android 12 + 权限检查点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] strings = {"android.permission.BLUETOOTH_CONNECT"};
            boolean isHas = TJDPermissionUtils.hasPermissions(toApplication, strings);
            if (!isHas) {
                return;
            }
        }

        // Resolved with myContext, which Init or InitMSwitcher must have set.
        BluetoothDevice device = LeBTMod.Me().get_remoteDevice(myContext, aDev_Addr);
        TJDLog.log("connect:" + aDev_Addr);
        if (null == device) {
            TJDLog.log("设备为空");
            return;
        }


        // 如果有绑定设备具有CB接口的，再进行一次新设备判断
        if (mDeviceConnectCB != null) {
            // Pop consumes the one-shot flag set by SaveConnectedAddr, so the callback reports
            // "NewDevice" only for the first connect after the saved address changed.
            if (Pop_NewDeviceConnect_flag()) {
                mDeviceConnectCB.ConnectResult("NewDevice", aDev_Addr);
            } else {
                mDeviceConnectCB.ConnectResult("SameDevice", aDev_Addr);
            }
        }

        // The first connect seeds the cached device. Because of this, the check below sees the
        // same address, and no UI refresh happens on a first connection.
        if (mMidBTDevice == null) {
            mMidBTDevice = device;
        }

        // 释放和rebuild
        if (mRemoteLeAEDev == null) {
            mRemoteLeAEDev = new LeAEDevice(device);
        } else {
            mRemoteLeAEDev.ReleaseNull();
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = new LeAEDevice(device);
        }

        if (mOnLeAEDeviceListener == null) {
            mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
        }

        // The listener is attached before connect so the start-connect event is not missed.
        mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
        mRemoteLeAEDev.InitMSwitcher(myContext, true);
        mRemoteLeAEDev.connect(myContext);

        if (!isSame_MidBTDevice(device.getAddress())) {
            BTPP_WKR.UpdateAllUi();
            BTPP_WKR.SyS_Step = 0;
        }
        // 记录当前设备，用于切换设备时检查
        mMidBTDevice = device;

    }

    /**
     * Only replaces the outside GATT callback. No connection is made here.
     */
    public void connect(LeAEDevice device, BTMGattCallback aListener) {
        mForOutside_BTMGattCallback = aListener;
    }

    /**
     * Drops the link object now and tries again after three seconds on the main thread, only while
     * the Bluetooth adapter is enabled. Clearing the handler first means repeated calls produce a
     * single attempt.
     */
    protected void reConn() {
        if (mRemoteLeAEDev != null) {      
            mRemoteLeAEDev.ReleaseNull();
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;
        }

        // 3s后自动重新连接
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭蓝牙后放弃重连
                if (!BleScanner.getInstance().isEnabled()) return;
                // The address is read again when the task runs, so a saved address changed during
                // the delay is the one connected.
                String addr = DevicePara.GetConnectedAddr();
                if(!TextUtils.isEmpty(addr)){
                    TJDLog.log("尝试重连");
                    BTManager.getInstance().connect(addr);
                }else{
                    BTManager.getInstance().close_Client_Manual();
                }
            }
        }, 3000);
    }

    // 手动断开设备
    public void close_Client_Manual() {
        // Unlike close_force, the link object is kept, so isConnected and GetConnectSt still
        // report through it.
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.close_Client_Manual();
        }
    }

    /**
     * Closes the client, then releases the object and unregisters its receivers, leaving the field
     * null so connect can build a new one.
     */
    public void close_force() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.close_Client();
            mRemoteLeAEDev.ReleaseNull();
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;
        }
    }

    /**
     * Same teardown as close_force but without closing the client first. Parser_ACT uses it when a
     * "close" action arrives.
     */
    public void clean_force() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.ReleaseNull();
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;
        }
    }

    /**
     * Returns 1 when the bytes were handed to the connected object, and -1 when there is no object
     * or it is not connected.
     */
    public int SendData_direct(byte[] aData) {
        if (mRemoteLeAEDev != null) {
           if (mRemoteLeAEDev.isConnected()) {
                mRemoteLeAEDev.send_dataBytes(aData);
                return 1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Same contract as SendData_direct, but the bytes go through sendJieLiData.
     */
    public int SendData_direct_JIELI(byte[] aData) {
        if (mRemoteLeAEDev != null) {
            if (mRemoteLeAEDev.isConnected()) {
                mRemoteLeAEDev.sendJieLiData(aData);
                return 1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * String variant, logged before sending. It returns 1 or -1 as the byte variant does.
     */
    public int SendData_direct(String aData8) {
        if (mRemoteLeAEDev != null) {
            if (mRemoteLeAEDev.isConnected()) {
                TJDLog.log("SendData_direct => " + aData8);
                mRemoteLeAEDev.send_dataStr(aData8);
                return 1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Hands the whole array to the object in one call. It returns 1 or -1 as the other send
     * methods do.
     */
    public int SendDataMutil_direct(String[] aData8) {
        if (mRemoteLeAEDev != null) {
            if (mRemoteLeAEDev.isConnected()) {
                mRemoteLeAEDev.send_MultiMsgs_direct(aData8);
                return 1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Each outside callback slot holds one listener: setting it replaces the previous one, and
     * null stops forwarding.
     */
    public void SetOnBTMScanListener(BTMScanListener listener) {
        mForOutside_BTMScanListener = listener;
    }

    public void SetOnBTMGattCallback(BTMGattCallback listener) {
        mForOutside_BTMGattCallback = listener;
    }

    public void SetOnIOCallback(int ID, String ICCID, BTMIOCallback listener) {
        mForOutside_BTMIOCallback = listener;
    }

    public void SetOnDataNotifyCallback(int ID, String ICCID, BTMDataNotifyCallback listener) {
        mForOutside_BTMDataNotifyCallback = listener;
    }

    public void SetOnRSISICallsback(int ID, String ICCID, BTM_RSISICallsback listener) {
        mForOutside_BTM_RSISICallsback = listener;
    }

    /**
     * RSSI readings come back through OnRssiChanged to the BTM_RSISICallsback slot. Without a link
     * object this does nothing.
     */
    public void Start_RsiiMonitor(int aCount) {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.StartLoop_RssiMonitor(aCount);
        }
    }

    public void Stop_RsiiMonitor() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.StopLoop_RssiMonitor();
        }
    }

    public boolean isConnected() {
        if (mRemoteLeAEDev != null) {
            return mRemoteLeAEDev.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when there is no link object. Otherwise it passes on the object's own state code.
     */
    public int GetConnectSt() {
        if (mRemoteLeAEDev != null) {
            return mRemoteLeAEDev.GetConnectSt();
        } else {
            return -1;
        }
    }

    public void requestMtu(int mtu) {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.requestMtu(mtu);
        }
    }

    public void requestLowPower() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.requestLowPower();
        }
    }

    /**
     * Reflects the last action parsed by Parser_ACT, not a live query of the device.
     */
    public int Get_Connect_flag() {
        return BTMDO.Connect_flag;
    }


    /**
     * The TW type is passed to the worker before the command, and the worker's return value is
     * passed back unchanged.
     */
    public int OCmder(int aTWType, int aCmdType, String aCmd, String aData, int aCmdOTime) {
        BTPP_WKR.Bt_SysnTWType(aTWType);
        TJDLog.log("调用OCmder 指令 TWType = " + aTWType +",CMD = " +aCmd+",inStrdat = " + aData);
        return BTPP_WKR.OCmder(aCmdType, aCmd, aData, aCmdOTime);
    }

    public int OCmd(int aTimes, String aStrCmd, String[] aMsgs, int aCmdOTime) {
        return BTPP_WKR.OCmd(aTimes, aStrCmd, aMsgs, aCmdOTime);
    }

    public void SysnALLData() {
        BTPP_WKR.Post_SysnTW("SYNC_ALL");
    }


    // ACT消息中对连接操作的处理
    public String Parser_ACT(String aAct) {
        // Actions are matched by substring, so order matters. "ManualDisconn" also contains
        // "Disconn" and must be tested first. The method always returns null.
        TJDLog.log("解析广播 = " + aAct);
        
        final String Act_MsgSeg0_op = "start_Connect";
        final String Act_MsgSeg0_isOk = "Connecting";
        final String FORTEST_ACTION_ConnFail = "ConnFail";   // Connect fail，
        final String FORTEST_ACTION_ManualDisconn = "ManualDisconn";   // 手动断开
        final String FORTEST_ACTION_Disconn = "Disconn";
        final String FORTEST_ACTION_CONNTIMEOUT = "ConnectTimeOut";

        final String Act_MsgSeg0_Close = "close";
        final String Act_MsgSeg0_Ok = "BLE_Gatt_OnOk";


        if (aAct.contains(Act_MsgSeg0_op)) {
            BTMDO.Connect_Step = BTMDef.CNT_STEP_START;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_CONNECTING;
            ICC_MSwitcher.broadcastToUi("Connecting");
            // Every non-success action clears isConuniSetOK, so the next BLE_Gatt_OnOk is
            // processed again instead of being ignored as a duplicate.
            isConuniSetOK = false;
        } else if (aAct.contains(Act_MsgSeg0_isOk)) {
            BTMDO.Connect_Step = BTMDef.CNT_STEP_START;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_CONNECTING;
            ICC_MSwitcher.broadcastToUi("Connecting");
            isConuniSetOK = false;
        } else if (aAct.contains(FORTEST_ACTION_ConnFail)) {
            ICC_MSwitcher.broadcastToUi("ConnFail");
            BTMDO.Connect_Step = BTMDef.CNT_STEP_FAIL;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            isConuniSetOK = false;
        } else if (aAct.contains(FORTEST_ACTION_ManualDisconn)) {
            // A manual disconnect returns the step to NONE rather than DISCONECTED, and the UI
            // gets "close".
            BTMDO.Connect_Step = BTMDef.CNT_STEP_NONE;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED; //ManualDisconn
            ICC_MSwitcher.broadcastToUi("close");
            isConuniSetOK = false;
        } else if (aAct.contains(FORTEST_ACTION_Disconn)) {
            ICC_MSwitcher.broadcastToUi("Disconn");
            BTMDO.Connect_Step = BTMDef.CNT_STEP_DISCONECTED;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            isConuniSetOK = false;
        } else if (aAct.contains(FORTEST_ACTION_CONNTIMEOUT)) {
            // A timeout is reported to the UI exactly like an ordinary disconnect.
            ICC_MSwitcher.broadcastToUi("Disconn");
            BTMDO.Connect_Step = BTMDef.CNT_STEP_DISCONECTED;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            isConuniSetOK = false;
        } else if (aAct.contains(Act_MsgSeg0_Close)) {  // 主动断连时
            // The step is left unchanged here, but the link object is dropped so a later connect
            // can rebuild it.
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            ICC_MSwitcher.broadcastToUi("close");
            clean_force();
            isConuniSetOK = false;
        } else if (aAct.contains(Act_MsgSeg0_Ok)) {
            if (isConuniSetOK) {  //重复广播的屏蔽
                return null;
            }
            // Setting the step to CONNECTED is what lets the tick thread run the worker and makes
            // the WKR_Callback report a connection.
            isConuniSetOK = true;
            BTMDO.Connect_Cnt = 0;
            BTMDO.Connect_Step = BTMDef.CNT_STEP_CONNECTED;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_CONNECTED;
            BTMDO.ReConnect_ErrType = BTMDef.ErrType_ReCNT_None;
            

            ICC_MSwitcher.broadcastToUi("BT_BLE_Connected");

            // Restarts the worker's sync sequence on each new connection.
            BTPP_WKR.SyS_Step = 0;
            
            // 解释远程设备类型
            BTPP_WKR.Set_ppType_Ver(GetRemoteType(), "");
            
            // Runs after the state is set, so the first tick already sees the CONNECTED step.
            EN_STRun();
        }
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // 服务配置
    private int Connect_Step_old = 0;
    /**
     * One thread object per BTManager. It is started at most once, by EN_STRun.
     */
    private TICK_SRUN TSRun = new TICK_SRUN();
    public boolean isConuniSetOK = false;


    /**
     * The worker learns the connection state from BTMDO.Connect_Step through this callback, not
     * from LeAEDevice.isConnected. It therefore reports true only after Parser_ACT handles
     * BLE_Gatt_OnOk.
     */
    public void ForOutside_Config() {
        BTPP_WKR.Init_PPTW();

        BTPP_WKR.Set_WKR_Callback(new BTPP_WKR.WKR_Callback() {
            @Override
            public boolean callGetBTConnectSt() {
                if (BTMDO.Connect_Step == BTMDef.CNT_STEP_CONNECTED) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void EN_STRun() {
        // Clears the worker's send-wait flag on every successful connection, whether or not the
        // thread is already running.
        BTPP_WKR.SendcmdAtom.isWait = 0;
        if(isON_BtTickRun == false){
            TSRun.start();
            isON_BtTickRun = true;
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    // 接口

    public interface BTMDataNotifyCallback {
        boolean onNotify(byte[] data);
        boolean onRecieve(byte[] data);
    }

    /**
     * The op passed in is the short label Read, Write, Notify, DpWrite or DpRead, or an empty
     * string for any other operation.
     */
    public interface BTMIOCallback {
        boolean onIOData(String op, byte[] data);

        void onIOFailure(String op);

        void onIOSuccess(String op);
    }

    public interface BTMGattCallback {
        void onStartConnect();

        void onConnectSuccess(LeAEDevice device, BluetoothGatt gatt, int consumeTime);

        void onConnectErr(int error);

        void onDisConnected(boolean isActiveDisConnected, LeAEDevice device, int status);

        void onServices(LeAEDevice device, String server_uuid_ );
    }

    public interface BTM_RSISICallsback {
        void onSignal(int rssi);
    }

    public interface BTMScanListener {
        void onScanStarted(boolean success);

        void onLeScan(LeAEDevice device, int rssi, byte[] scanRecord);

        void onScanning(LeAEDevice device);

        void onScanFinished(List<LeAEDevice> scanResultList);

        void onScanErr(int error);
    }

    public void refresh(LeAEDevice device) {
    }

    /**
     * Adapter between LeAEDevice events and the outside callbacks. It also updates the BTM_TEMPLOG
     * counters.
     */
    private class BTM_OnLeAEDeviceListener extends LeAEDevice.OnLeAEDeviceListener {

        @Override
        void onStartConnect(LeAEDevice device) {        	
            if (mForOutside_BTMGattCallback != null) {
                mForOutside_BTMGattCallback.onStartConnect();
            }
            BTM_TEMPLOG.MAC = device.getMACAddress();
            BTM_TEMPLOG.CntCount += 1;
        }

        @Override
        void onConnected(LeAEDevice device) {
            if (mForOutside_BTMGattCallback != null) {
                // The consume time is always reported as 0.
                mForOutside_BTMGattCallback.onConnectSuccess(device, device.mBtGatt, 0);
            }
            BTM_TEMPLOG.MAC = device.getMACAddress();
            BTM_TEMPLOG.CntOk_Count += 1;
            BTM_TEMPLOG.CntSt = 1;
        }


        @Override
        void onDisconnected(LeAEDevice device, boolean manual) {
            if (mForOutside_BTMGattCallback != null) {
                // Reports device.isManualDisconn and status 0 to the outside callback.
                mForOutside_BTMGattCallback.onDisConnected(device.isManualDisconn, device, 0);
            }
            BTM_TEMPLOG.DisCntCount += 1;
            BTM_TEMPLOG.CntSt = 0;
        }

        @Override
        void onServicesDiscovered(LeAEDevice device, List<BluetoothGattService> gattServices) {
            // Makes one onServices call per discovered service, passing the UUID as a string. A
            // null list makes no call.
            if (gattServices != null) {
                for (int i = 0; i < gattServices.size(); i++) {
                    BluetoothGattService bgs = gattServices.get(i);
                    String uuid = bgs.getUuid().toString();
                    if (mForOutside_BTMGattCallback != null) {
                        mForOutside_BTMGattCallback.onServices(device, uuid);
                    }
                }
            }
        }

        /**
         * Status 2 triggers onIOSuccess, and then the result of onIOData is returned. Status -1
         * triggers onIOFailure. Any other status, or no callback, returns false.
         */
        @Override
        boolean onIO(LeAEDevice device, String op, int status, byte[] outData) {
            String opstr = "";

            if (op.equals( "onCharacteristicRead")) {
                opstr = "Read";
            } else if (op.equals( "onCharacteristicWrite")) {
                opstr = "Write";
            }else if (op.equals( "onCharacteristicChanged")) {
                opstr = "Notify";
            }else if (op.equals( "onDescriptorWrite")) {
                opstr = "DpWrite";
            }else if (op.equals( "onDescriptorRead")) {
                opstr = "DpRead";
            }

            if (mForOutside_BTMIOCallback != null) {
                // 2: success, -1: fail
                if(status == 2){
                    if (mForOutside_BTMIOCallback != null) {
                        mForOutside_BTMIOCallback.onIOSuccess(opstr);
                    }
                    if (mForOutside_BTMIOCallback != null) {
                        return mForOutside_BTMIOCallback.onIOData(opstr, outData);
                    }
                }
                if(status == -1){
                    if (mForOutside_BTMIOCallback != null) {
                        mForOutside_BTMIOCallback.onIOFailure(opstr);
                    }
                }
            }
            return false;
        }

        @Override
        boolean onData(String opType, UUID mSUuid, UUID mCUuid, byte[] outData) {
            if (mForOutside_BTMDataNotifyCallback != null) {
                if(opType.equals("onCharacteristicRead")){
                    return mForOutside_BTMDataNotifyCallback.onRecieve(outData);
                }else if(opType.equals("onCharacteristicChanged")){
                    return mForOutside_BTMDataNotifyCallback.onNotify(outData);
                }
            }
            return false;
        }

        @Override
        void OnRssiChanged(LeAEDevice device, int rssi) {
            if (mForOutside_BTM_RSISICallsback != null) {
                mForOutside_BTM_RSISICallsback.onSignal(rssi);
            }
        }
    }


    /**
     * A null context is ignored and leaves the earlier registration in place.
     */
    public void InitMSwitcher(Context aContext, boolean onoff) {
        if (aContext == null) {
            return;
        }
        myContext = aContext;
        isEnableMSwitcher = onoff;
        MSwitcher_initReceiver(myContext);
    }

    /**
     * Unregisters on the stored context before clearing it. With no stored context this does
     * nothing.
     */
    public void unInitMSwitcher() {
        if (myContext == null) {
            return;
        }
        MSwitcher_unReceiver(myContext);
        myContext = null;
        isEnableMSwitcher = false;
    }

    public void EN_MSwitcher(boolean onoff) {
        isEnableMSwitcher = onoff;
    }
 
    public void MSwitcher_BroadcastToUi(String aAct0, String aData0) {
        ICC_MSwitcher.broadcastToUi(aAct0, aData0);
    }
   

    /**
     * Registers two receivers: the instance receiver for internal ACT_MSG and BT_InDATA actions,
     * and the static bond-state receiver. On API 33 and later the internal one is not exported, so
     * only broadcasts from this app reach it.
     */
    public void MSwitcher_initReceiver(Context context) {
        final IntentFilter MSwitcherFilter = new IntentFilter();
        MSwitcherFilter.addAction(ICC_Contents.ACT_MSG);
        MSwitcherFilter.addAction(ICC_Contents.BT_InDATA);

        if (null == mMSwitcher_Receiver) {
            mMSwitcher_Receiver = new MSwitcher_Receiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mMSwitcher_Receiver, MSwitcherFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mMSwitcher_Receiver, MSwitcherFilter);
        }

        final IntentFilter MSwitcherFilterSub = new IntentFilter();
        MSwitcherFilterSub.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(MSwitcher_ReceiverSub, MSwitcherFilterSub);
    }

    /**
     * Static and shared. It only logs bond-state changes and otherwise ignores every action.
     */
    public static BroadcastReceiver MSwitcher_ReceiverSub = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            try {

                final String BLE_BOND_GetSt = BluetoothDevice.ACTION_BOND_STATE_CHANGED;
                int bondState = 0;
                if (action.equals(BLE_BOND_GetSt)) {
                    BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    bondState = mDevice.getBondState();
                    switch (bondState) {
                        case BluetoothDevice.BOND_BONDED:
                            TJDLog.log("已配对");
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            TJDLog.log("正在配对");
                            break;
                        case BluetoothDevice.BOND_NONE:
                            TJDLog.log("还未配对");
                            break;
                    }
                    return;
                }

            } catch (ArrayIndexOutOfBoundsException eA) {
                eA.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Must follow a MSwitcher_initReceiver on the same context, because Context.unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    public void MSwitcher_unReceiver(Context context) {
        context.unregisterReceiver(mMSwitcher_Receiver);
        context.unregisterReceiver(MSwitcher_ReceiverSub);
    }

    /**
     * ACT_MSG text goes to Parser_ACT. BT_InDATA text goes to BTPPParser1, since GetRemoteType
     * returns 1. tempStr records which branch was taken so the exception log shows it.
     */
    public class MSwitcher_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String mAction = intent.getAction();
            String mMsgData = null;
            String tempStr = null;
            try {
                if (ICC_Contents.ACT_MSG.equals(mAction)) {
                    mMsgData = intent.getStringExtra(ICC_Contents.Act_MsgSeg0);
                    tempStr = "上面" + mMsgData;
                    Parser_ACT(mMsgData);
                } else if (ICC_Contents.BT_InDATA.equals(mAction)) {
                    mMsgData = intent.getStringExtra(ICC_Contents.BT_InDATA_D0);
                    tempStr = "下面" + mMsgData;
                    if (GetRemoteType() == 1) {
                        BTPP_WKR.BTPPParser1(mMsgData);
                    }
                }
            } catch (Exception e) {
                TJDLog.log("zcqq BTManager解析数据异常: " + e.getMessage() + "-msgDataTemp=" + tempStr + "-e=" + e);
                e.printStackTrace();
            }
        }
    }

    // =========================================================
    // 影响远端类型，开放配置接口给外面
    public BTManager Set_A(int aV) {
        return this;
    }

    public BTManager Set_B(int aV) {
        return this;
    }

    /**
     * Always 1, which selects BTPPParser1 for incoming data and is what Parser_ACT passes to the
     * worker.
     */
    public int GetRemoteType() {
         return 1;
    }
    //=========================================================

	
////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置发送队中时间间隔
     *
     * @param intervalTime
     * @param packNum
     */
    public void SetSendQueueTime(int intervalTime, int packNum) {
        // Forwarded only when a link object exists.
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.SetSendQueueTime(intervalTime, packNum);
        }
    }

    public int GetRemoteVer() {
        // As a side effect, this loads the database record for the saved address into
        // BaseDataList.mAE_DevInfo. It returns 1 when that record has a device type and 0
        // otherwise.
        String aAddr = GetConnectedAddr();
        if (aAddr != null) {
            BaseDataList.mAE_DevInfo = new DevListInfoDO().get(aAddr);
            if (BaseDataList.mAE_DevInfo.mDevType != null) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Compares the previously saved address with the one about to be saved. Example: saved "A",
     * new "B" gives true; saving "A" again gives false.
     */
    public static boolean Check_NewDeviceConnect (String aConAddr) {
        String sLastAddrZD = DevicePara.GetConnectedAddr();
        if (sLastAddrZD.equals(aConAddr)) {
            BTMDO.isNewDeviceConnect = false;
        } else {
            BTMDO.isNewDeviceConnect = true;
        }
        return BTMDO.isNewDeviceConnect;
    }

    /**
     * One-shot read: the flag is always cleared, and true is returned only if it was set.
     */
    public static boolean Pop_NewDeviceConnect_flag () {
        if (BTMDO.isNewDeviceConnect == true) { //新设备
            BTMDO.isNewDeviceConnect = false;
            return true;
        } else { //常规
            BTMDO.isNewDeviceConnect = false;
            return BTMDO.isNewDeviceConnect;
        }
    }

    public static void SetNewDeviceConnectCB(DeviceConnectCB aCB) {
        mDeviceConnectCB = aCB;
    }

    public static String GetConnectedAddr(){
        return DevicePara.GetConnectedAddr();
    }
    public static String GetConnecteddName(){
        return DevicePara.GetConnecteddName();
    }
    public static String GetConnecteddCode(){
        return DevicePara.GetConnecteddCode();
    }

    /**
     * The new-device check must run before the save, or it would compare the address with itself.
     */
    public static void SaveConnectedAddr(String aValue) {
        Check_NewDeviceConnect(aValue);
        DevicePara.SaveConnectedAddr(aValue);
    }
    public static void SaveConnectedName(String aValue) {
        DevicePara.SaveConnectedName(aValue);
    }
    public static void SaveConnectedCode(String aValue) {
        DevicePara.SaveConnectedCode(aValue);
    }

    public void SetPPListener(BtPP_CH.BTPP_Listener aListener) {
        BTPP_WKR.SetPPListener(aListener);
    }
    
    public void SetPPListener2(BtPP_CH.BTPP_Listener aListener) {
        BTPP_WKR.SetPPListener2(aListener);
    }
    
    public void SetToDBListener(BtPP_CH.Itf_SaveExt_DO aDBListener) {
        BTPP_WKR.Set_HealDBListener(aDBListener);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // 系统蓝牙状态监听

    protected BleStateReceiver bleStateReceiver = null;
    /**
     * A list with no duplicates, because add checks contains first. Callbacks fire in registration
     * order.
     */
    private final List<SysBleStatusListener> sysBleStatusListeners = new ArrayList<>();

    /**
     * Registers on myContext, so Init must set it first. Registration errors are printed and
     * swallowed.
     */
    void startListen() {
        try {
            if (myContext != null) {
                if (bleStateReceiver == null) {
                    bleStateReceiver = new BleStateReceiver();
                }
                myContext.registerReceiver(bleStateReceiver, createSateFilter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver object is kept after unregistering, so a later startListen reuses it.
     */
    public void stopListen() {
        try {
            if (myContext != null) {
                if (bleStateReceiver != null) {
                    myContext.unregisterReceiver(bleStateReceiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for adapter power changes and for ACL link events of any device.
     */
    private IntentFilter createSateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        return filter;
    }

    public void addSysBleStatusListener(SysBleStatusListener listener) {
        if (!sysBleStatusListeners.contains(listener)) {
            sysBleStatusListeners.add(listener);
        }
    }

    public void removeSysBleStatusListener(SysBleStatusListener listener) {
        sysBleStatusListeners.remove(listener);
    }

    /**
     * Called with every adapter state, including Integer.MIN_VALUE when the extra is missing.
     */
    private void bleStatusListenersCallback(int state) {
        for (SysBleStatusListener listener : sysBleStatusListeners) {
            listener.stateChange(state);
        }
    }

    public class BleStateReceiver extends BroadcastReceiver {
        private BleStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // A missing state extra gives Integer.MIN_VALUE, which listeners still receive but
                // the switch ignores.
                int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                bleStatusListenersCallback(state);
                switch (state) {
                    case 10: // STATE_OFF
                        TJDLog.log("当前系统蓝牙处于关闭状态");
                        // On power-off the object is kept and told the adapter closed, so its
                        // state survives until the adapter returns.
                        if (mRemoteLeAEDev != null) {
                            mRemoteLeAEDev.setIsLoadCfg(false);
                            mRemoteLeAEDev.cancelHandler();
                            mRemoteLeAEDev.onBleClose();
                        }
                        break;
                    case 11: // STATE_TURNING_ON
                        if (mRemoteLeAEDev != null) {
                            mRemoteLeAEDev.setIsLoadCfg(false);
                        }
                        TJDLog.log("当前系统蓝牙正在打开......");
                        break;
                    case 12: { // STATE_ON
                        TJDLog.log("当前系统蓝牙处于开启状态 " + String.valueOf(mRemoteLeAEDev));
                        // An existing object reopens itself and the case ends here. connect runs
                        // only when there is no object and an address is saved.
                        if (mRemoteLeAEDev != null) {
                            mRemoteLeAEDev.setIsLoadCfg(false);
                            mRemoteLeAEDev.cancelHandler();
                            mRemoteLeAEDev.onBleOpen();
                            break;
                        }
                        // 没有设备对象时，按保存的地址重新连接
                        String addr = GetConnectedAddr();
                        if (!TextUtils.isEmpty(addr)) {
                            connect(addr);
                        }
                        break;
                    }
                    case 13: // STATE_TURNING_OFF
                        TJDLog.log("当前系统蓝牙正在关闭......");
                        if (mRemoteLeAEDev != null) {
                            mRemoteLeAEDev.setIsLoadCfg(false);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // ACL connect and disconnect events are only logged, for any device. A missing
                // device extra ends the call.
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (device == null) {
                    return;
                }
                TJDLog.log("跟本次广播相关的设备===>" + device.getName() + "/" + device.getAddress());
            }
        }
    }
}
