package com.melroRen.tjdmain;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.DeviceManager;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.UpdateUI;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.devices.btv2.LeBTMod;
import com.evdeno.tjdmain.icentre.ICC;

/** The connected watch as the app asks about it: its stored device info and page updates. */
public class Dev {
    // First byte of the type code: the watch's chip platform
    private static final String TYPE_JL = "41", TYPE_JL_FIRST = "4131", TYPE_DFU = "52", TYPE_TELINK = "54";

    public static boolean IsSynInfo() { return DeviceManager.Brlt_IsSynInfo(); }

    public static void ResetSyn() { DevicePara.SaveDev_Infoflg(""); }

    public static boolean IsSupportFunc(int type) { return DeviceManager.Brlt_IsSupportFunc(type); }

    /** Bit n of the support code. */
    public static boolean IsFunction(int n) {
        String code = DevicePara.GetDev_SupportCode();
        return !code.equals("") && Hex.BitIs1(Integer.parseInt(code), n);
    }

    public static String get_TypeCode() { return DevicePara.GetDev_TypeCode(); }

    public static String get_HWVerCode() { return DevicePara.GetDev_HWVerCode(); }

    public static String get_SWVerCode() { return DevicePara.GetDev_SWVerCode(); }

    public static String get_VendorCode() { return DevicePara.GetDev_VendorCode(); }

    public static String get_DevTypeReserveCode() { return DevicePara.GetDev_DevTypeReserveCode(); }

    public static String get_otherFunction() { return DevicePara.GetDev_OtherFunction(); }

    public static boolean isJL() { return get_TypeCode().startsWith(TYPE_JL); }

    public static boolean isJL_First() { return get_TypeCode().startsWith(TYPE_JL_FIRST); }

    public static boolean isDFU() { return get_TypeCode().startsWith(TYPE_DFU); }

    public static boolean isPhy() { return get_TypeCode().startsWith(BaseContents.DEV_VendorCode_PHY); }

    public static boolean IsTelink() { return get_TypeCode().startsWith(TYPE_TELINK); }

    public static boolean isTelink() { return IsTelink(); }

    /** A round screen: the dial size the watch reported (kept by the UI) is of type 2. */
    public static boolean IsWallCircle() {
        return ICC.getApplctContext().getSharedPreferences("SHAREDPREFERENCE_SIM", Context.MODE_PRIVATE)
                .getString("PullWatchDimen", "").contains("type2");
    }

    // Pacing of notification frames: slow for QY1 watches, default otherwise
    public static void setNotilS() { BTManager.getInstance().SetSendQueueTime(1000, 5000); }

    public static void setNotice() { BTManager.getInstance().SetSendQueueTime(300, 3000); }

    public static void setNoticeJL() { BTManager.getInstance().SetSendQueueTime(100, 3000); }

    public static abstract class UpdateUiListenerImpl extends UpdateUI.UpdateUiListener {
        public abstract void UpdateUi(int type, String data);

        @Override
        public void UpdateUiDo(int type, String data) { UpdateUi(type, data); }
    }

    public static void SetUpdateUiListener(String key, UpdateUiListenerImpl l) { UpdateUI.SetUpdateUiListener(key, l); }

    public static void EnUpdateUiListener(UpdateUiListenerImpl l, int en) { UpdateUI.EnUpdateUiListener(l, en); }

    // ---- Scan and connect: LeBTMod finds the watch, BTManager binds and links it ----

    public interface BTScanCB extends LeBTMod.LeBTModScanCB {
    }

    public interface ConnectReslutCB {
        void OnConnectReslut(boolean CntExists, BluetoothDevice device);

        void OnNewDev(String result, String mac);
    }

    /** Scans for ms milliseconds; false without a Bluetooth LE adapter. */
    public static boolean StartScan(Activity activity, BTScanCB cb, int ms) { return LeBTMod.Me().PostScan_AutoStop(activity, cb, ms); }

    public static void StopScan() { LeBTMod.Me().stopScan(); }

    public static void SetScanFilter(int type, String content) { LeBTMod.Me().SetScanFilter(type, content); }

    public static void SetScanFilterLi(int type, String[] contents) { LeBTMod.Me().SetScanFilterLi(type, contents); }

    public static BluetoothAdapter FastCheckAdapter(Context context) { return LeBTMod.Me().get_Adapter_fastCheck(context); }

    /** Asks the user to switch Bluetooth on when it is off. */
    public static int BTCheckOn_AskResult(Activity activity) { return LeBTMod.Me().ModCheckOn_AskResult(activity); }

    /** Tells whether a watch is linked already; if not, binds and connects this one. */
    public static void Try_Connect(BluetoothDevice device, final ConnectReslutCB cb) {
        boolean linked = BTManager.getInstance().isConnected();
        cb.OnConnectReslut(linked, device);
        if (linked) return;
        BTManager.SetNewDeviceConnectCB(new BTManager.DeviceConnectCB() {
            @Override
            public void ConnectResult(String result, String mac) { cb.OnNewDev(result, mac); }
        });
        Cache_Connect(device);
    }

    /** Binds the watch (saved address and name) and connects to it. */
    public static void Cache_Connect(BluetoothDevice device) {
        BTManager.SaveConnectedAddr(device.getAddress());
        BTManager.SaveConnectedName(device.getName());
        BTManager.getInstance().connect(device.getAddress());
    }

    public static void RemoteDev_CloseManual() { BTManager.getInstance().close_Client_Manual(); }
}
