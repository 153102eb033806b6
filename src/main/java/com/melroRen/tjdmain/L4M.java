/*
 * Connects a wristband link layer to the app screens. It configures and starts the Bluetooth,
 * database and user-data singletons, re-exposes their getters and setters, and turns received hex
 * packets into On_Result callbacks. Packets flow from BTManager into BTResultListenr.Pro, which
 * reads fields at fixed hex offsets and stores blood-oxygen, temperature and RFID records. Pro
 * also broadcasts refresh intents and, while a BaseContents pedometer, sleep or temperature flag
 * is set, requests the next history index so a multi-step sync advances one reply at a time. Pro
 * keeps static state across calls: the last command tag, the RFID buffer and counters, the Context
 * from Init and the database listener, so Init must run before any packet that gets stored.
 */
package com.melroRen.tjdmain;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.StatsDataUtils;
import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.L0M;
import com.evdeno.tjdmain.db.DbOpenHelper;
import com.evdeno.tjdmain.devices.UpdateUI;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.devices.btv2.LeAEDevice;
import com.evdeno.tjdmain.icentre.BData_Ext;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC;
import com.evdeno.tjdmain.icentre.ICCManager;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmain.icentre.IC_Sport;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.BracltBatLevel;
import com.melroRen.tjdmain.contr.BracltLangSet;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.BractletFuncSet;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.BractletUISet;
import com.melroRen.tjdmain.contr.BrltUserParaSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.BtPPEx_Ctr;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;
import com.melroRen.tjdmain.db.database.TemptDaoImpl;
import com.melroRen.tjdmain.utils.ByteUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;

@SuppressWarnings({"unused"})
public class L4M {

    public static final String TAG = "L4M";
    // Texts that ChangeSendResult maps send codes onto; CMDRLT_MAC is also the Actn that
    // BTStReceiver passes for bond-state broadcasts.
    public static final String CMDRLT_OK = "OK";
    public static final String CMDRLT_NULL = "NULL";
    public static final String CMDRLT_CNTUnnor = "ConnectionUnnormal";
    public static final String CMDRLT_TryAgain = "TryAgainLater";
    public static final String CMDRLT_AreSync = "AreSynchronized";
    public static final String CMDRLT_MAC = "MacArrdessOk";

    //RLT_CALLBACK
    public static final String OK = "OK";
    // RLT values passed to On_Result: OK or ERROR with no payload, Data when the third argument
    // carries a parsed settings object, and TIMEOUT paired with ERROR when the link reports
    // TimerOut.
    public static final String ERROR = "ERROR";
    public static final String Data = "Data";

    public static final String TIMEOUT = "TIMEOUT";

    // CMD tags for camera acknowledgements, matched in the final MidStrCMD2 chain of Pro.
    public static final String RemoteCapOn = "RemoteCapOn";
    public static final String RemoteCapOFF = "RemoteCapOFF";
    public static final String RemoteCapTakeCap = "RemoteCapTakeCap";

    // The Set tags Pro emits arrive with OK and no object, the settings Get tags it emits arrive
    // with Data and a parsed object, and GetMacAdress carries the formatted address as RLT itself.
    public static final String SetStepCoun = "SetStepCoun";
    public static final String SetDateTime = "SetDateTime";
    public static final String GetMacAdress = "GetMacAdress";
    public static final String SetAlarmClock = "SetAlarmClock";
    public static final String GetAlarmClock = "GetAlarmClock";
    public static final String FindDev = "FindDev";
    public static final String GetBatLevel = "GetBatLevel";
    public static final String SetUserPara = "SetUserPara";
    public static final String GetNumSms = "GetNumSms";
    public static final String GetPowerMode = "GetPowerMode";
    public static final String GetUserPara = "GetUserPara";
    public static final String SetUI = "SetUI";
    public static final String GetUI = "GetUI";
    public static final String SetFunc = "SetFunc";
    public static final String GetFunc = "GetFunc";
    public static final String SetDrink = "SetDrink";
    public static final String GetDrink = "GetDrink";
    public static final String SetLANG = "SetLANG";
    public static final String GetLANG = "GetLANG";
    public static final String SetSedentary = "SetSedentary";
    public static final String GetSedentary = "GetSedentary";

    public static final String GetSleepTime = "GetSleepTime";
    public static final String SetLanguage = "SetLanguage";

    // Acknowledgement tags Pro reports with OK: SetDialInfo on 2E@01, SetTjdWeather on 2A@01,
    // SetLanguage on either 21@01 or 21@00, and GetTemptAdjust on 35@01.
    public static final String SetDialInfo = "SetDialInfo";
    public static final String SetTjdWeather = "SetTjdWeather";
    public static final String GetWeather = "GetWeather";
    public static final String GetCurrentTempt = "GetCurrentTempt";
    public static final String GetTotalTrack = "GetTotalTrack";
    public static final String GetTrackInfoType = "GetTrackInfoType";
    public static final String GetTrackInfoTypeDetail = "GetTrackInfoTypeDetail";

    public static final String GetTempture = "GetTempture";
    public static final String GetTemptAdjust = "GetTemptAdjust";
    public static final String GetBldOxyGenHis = "GetBldOxyGenHis";

    public static final String GetEsim = "GetEsim";
    public static final String GetSleepData = "GetSleepData";
    // CMD reported when the pedometer history chain ends; its text is SetStepData, so listeners
    // must compare against this constant rather than against its name.
    public static final String GetPedoData = "SetStepData";

    // RFID_NOW is the CMD of On_ProgressResult for RFID records, and DevWriteComplete is the
    // On_Result CMD for a reply containing 44@01.
    public static final String WEATHER = "WEATHER";
    public static final String TEMPTURE_NOW = "TEMPTURE_NOW";
    public static final String TEMPTURE_HISTORY = "TEMPTURE_HISTORY";
    public static final String RFID_NOW = "RFID_NOW";//RFID
    public static final String DevWriteComplete = "DevWriteComplete";//RFID

    public static final String RETGoal = "RETGoal";

    // HealthData with OK tells screens that health records changed. It is sent for pedometer,
    // sleep, heart-rate, pressure and oxygen replies, and when the temperature history chain ends.
    // DEVICE_DIMENSION and DEVICE_SIZE carry a Map with type, dimension or width and height, and
    // size.
    public static final String HealthData = "HealthData";
    public static final String DEVICE_DIMENSION = "DEVICE_DIMENSION";
    public static final String DEVICE_SIZE = "DEVICE_SIZE";
    /*----------------------------------- Brlt_CMD_START -----------------------------------*/
    public static final String CMD_Brlt_OpenTempt = "0834";
    public static final String CMD_Brlt_OpenBldOxyGen = "0F@04";

    public static final String CMD_Brlt_WeatherGet = "37";
    public static final String CMD_Brlt_SleepTimeGet = "36";
    // Unlike the '@' tags, this one is compared with characters 2 to 6 of the raw hex packet, not
    // with MidStrCMD.
    public static final String CMD_Brlt_MacAddressGet = "0A31";
    // Compared with MidStrCMD2, not MidStrCMD, in the final chain of Pro, where it yields
    // SetStepCoun.
    public static final String CMD_Brlt_StepCounSet = "20@00";
    public static final String CMD_Brlt_DevTemptute = "38@00";
    // Pedometer history steps: Total, then indexes 0, 1 and 2, each requested through
    // L4Command.CommPedoTime once the previous index has sent its last block.
    public static final String CMD_Brlt_DevPedo_Total = "12@00";
    public static final String CMD_Brlt_DevPedo_Detail0 = "13@00";
    public static final String CMD_Brlt_DevPedo_Detail1 = "13@01";
    public static final String CMD_Brlt_DevPedo_Detail2 = "13@02";
    // Sleep history indexes 0 to 2, requested through L4Command.CommSleepTime; their block
    // counters are two bytes wide instead of one.
    public static final String CMD_Brlt_DevSleep_Detail0 = "15@00";
    public static final String CMD_Brlt_DevSleep_Detail1 = "15@01";
    public static final String CMD_Brlt_DevSleep_Detail2 = "15@02";
    // Temperature history indexes; Pro stores records for indexes 0 to 2 and chains their requests
    // through L4Command.GetTempt.
    public static final String CMD_Brlt_DevTempt_Detail0 = "36@00";
    public static final String CMD_Brlt_DevTempt_Detail1 = "36@01";
    public static final String CMD_Brlt_DevTempt_Detail2 = "36@02";
    public static final String CMD_Brlt_DevTempt_Detail3 = "36@03";
    public static final String CMD_Brlt_DevTempt_Detail4 = "36@04";
    public static final String CMD_Brlt_DevTempt_Detail5 = "36@05";
    public static final String CMD_Brlt_DevTempt_Detail6 = "36@06";
    public static final String CMD_Brlt_Ops_BtBluetooth = "OpsBtBluetooth";
    public static final String CMD_Brlt_TjdWeatherSet = "2A@01";
    // Prefixes matched with contains, so every RFID packet of either kind enters the reassembly
    // branch; the 00 variants below are the start packets that carry the package and record
    // counts.
    public static final String CMD_Brlt_DevRFidCurr = "42@";
    public static final String CMD_Brlt_DevRFidHis = "41@";
    public static final String CMD_Brlt_DevRFidStartCurr = "42@00";
    public static final String CMD_Brlt_DevRFidStartHis = "41@00";
    public static final String CMD_Brlt_DevRFidWriteComplete = "44@01";
    public static final String CMD_Brlt_Language1SetOk = "21@01";
    public static final String CMD_Brlt_Language1SetFail = "21@00";
    // Reply that, during a pedometer or sleep sync, restarts the chain at pedometer index 0.
    public static final String CMD_Brlt_DevIOS_State = "33@01";
    // Live temperature record; its date starts at character 8, whereas the 36@ history records put
    // their block counters there.
    public static final String CMD_Brlt_DevTempt = "34@01";
    public static final String CMD_Brlt_OpenTempture = "35@01";
    // Live oxygen reading, with the value in byte 4 and the phone's clock as timestamp; the detail
    // tag below carries its own date and time.
    public static final String CMD_Brlt_OpenBldOxyGen_T = "10@04";
    public static final String CMD_Brlt_OpenBldOxyGen_Detail = "11@04";
    public static final String CMD_Brlt_OpenResult_T = "35@02";

    // Same text as CMD_Brlt_OpenTempture, so a 35@01 reply matches either name.
    public static final String CMD_Brlt_DevTemptAdjust = "35@01";
    public static final String CMD_Brlt_DialInfoSet = "2E@01";
    public static final String CMD_Brlt_DialPush_SUCC = "01";
    public static final String CMD_Brlt_DialPush_Fail = "00";
    public static final String CMD_Brlt_DialPush_No = "2800";
    public static final String CMD_Brlt_DialPush_Can = "2801";
    public static final String CMD_Brlt_WallpaperPush_No = "2B00";
    public static final String CMD_Brlt_WallpaperPush_Can = "2B01";
    public static final String CMD_Brlt_ContactPush_No = "052F00";
    public static final String CMD_Brlt_ContactPush_Can = "052F01";
    /*----------------------------------- Brlt_CMD_End-----------------------------------*/

    public static void LLog_ENABLE(boolean enable) {
        L0M.LLog_ENABLE(enable);
    }

    /**
     * <pre>
     *     仅在调用Init前有效
     * </pre>
     *
     * @param saveMode 保存数据为底层
     * @param AutoSync 是否自同步
     */
    public static void Init_Config(int saveMode, int AutoSync) {
        // Both calls only store presets in BTManager; the second InitData variant applies the same
        // two presets itself just before BTManager.Init.
        BTManager.getInstance().PreInit_Set_SaveExtMode(saveMode);
        BTManager.getInstance().PreInit_Set_AutoSync(AutoSync);
    }

    /**
     * @param mContext Context
     */
    public static void Init(Context mContext) {
        // Only setter of mContext. Pro uses it for the oxygen and temperature DAOs and broadcasts,
        // and neither InitData variant sets it, so Init must run first or those branches would
        // call into a null Context.
        L4M.mContext = mContext;
    }

    public static void InitData(Application application, int saveMode, boolean checkVer) {
        // Both InitData variants switch logging on unconditionally.
        LLog_ENABLE(true);
        // checkVer picks which header triple becomes the device-type-1 UUIDs, and
        // ICC_Contents.initDevType gets the same flag. The Lefun triple is then installed as the
        // fix-patch set whatever checkVer was.
        if (checkVer) {
            LeAEDevice.Set_DevType1_UUID(mHeadTFit, mHeadTFit0, mHeadTFit1);
        } else {
            LeAEDevice.Set_DevType1_UUID(mHeadLefun, mHeadLefun0, mHeadLefun1);
        }
        ICC_Contents.initDevType(checkVer);
        LeAEDevice.Set_DevType1_UUID_fix_patch(mHeadLefun, mHeadLefun0, mHeadLefun1);
        // ICC receives the Application before BTManager.Init; the database helper, BtPPEx_Ctr,
        // ICCManager and the user data lists are created after it.
        ICC.initApplct(application);
        ICC.initContext(application);
        BTManager.getInstance().Init(application);

        DbOpenHelper.getInstance(application);
        BtPPEx_Ctr.getInstance();
        ICCManager.init();
        BData_Ext.InitUserInfo(application);
        BaseDataList.InitList(application);
    }

    // Variant that always installs the TFit header triple and applies saveMode and AutoSync to
    // BTManager before its Init, doing in one call what Init_Config followed by Init would do.
    public static void InitData(Application application, int saveMode, int AutoSync) {
        LLog_ENABLE(true);
        LeAEDevice.Set_DevType1_UUID(mHeadTFit, mHeadTFit0, mHeadTFit1);
        ICC.initApplct(application);
        ICC.initContext(application);
        BTManager.getInstance().PreInit_Set_SaveExtMode(saveMode);
        BTManager.getInstance().PreInit_Set_AutoSync(AutoSync);
        BTManager.getInstance().Init(application);

        DbOpenHelper.getInstance(application);
        BtPPEx_Ctr.getInstance();
        ICCManager.init();
        BData_Ext.InitUserInfo(application);
        BaseDataList.InitList(application);
    }

    // Set only by Init(Context); Pro reads it when saving records and sending broadcasts.
    static Context mContext;
    // Last MidStrCMD seen by Pro; PedoSleep reads it after a timeout to choose the next history
    // request. Because it is static, every listener instance shares it.
    private static String mType;
    // RFID reassembly state: the record count and one-based position from the start packet, the
    // number of the last data package, and the hex collected so far. mTotalPackage and mDataStr
    // are reset after each decoded record.
    private static int mTotalNum = 0;
    private static int mNum = 0;
    private static int mTotalPackage = 0;
    private static String mDataStr = "";
    // Header strings produced by ByteUtil.decode from fixed codes; InitData hands them to
    // LeAEDevice in triples.
    private static final String mHeadLefun = ByteUtil.decode("29E1");

    private static final String mHeadLefun0 = ByteUtil.decode("3E11");
    private static final String mHeadLefun1 = ByteUtil.decode("3E12");

    private static final String mHeadTFit = ByteUtil.decode("29G1");
    private static final String mHeadTFit0 = ByteUtil.decode("3G11");
    private static final String mHeadTFit1 = ByteUtil.decode("3G12");

    // Advances a pedometer or sleep sync after a timeout by sending the request that a completed
    // reply for mType would have sent. Example: with mType 13@01 and DevPedo set, it sends
    // CommPedoTime(2, 2000).
    private static void PedoSleep() {
        // Nothing to advance before Pro has stored a command tag, or when the stored tag is empty.
        if (TextUtils.isEmpty(mType)) {
            return;
        }
        if (BaseContents.DevPedo) {
            if (mType.equals(CMD_Brlt_DevPedo_Total)) {
                L4Command.CommPedoTime(0, 2000);
            } else if (mType.equals(CMD_Brlt_DevPedo_Detail0)) {
                L4Command.CommPedoTime(1, 2000);
            } else if (mType.equals(CMD_Brlt_DevPedo_Detail1)) {
                L4Command.CommPedoTime(2, 2000);
            } else if (mType.equals(CMD_Brlt_DevPedo_Detail2)) {
                // The pedometer chain ends here and sleep index 0 is requested in the same step,
                // so a timeout on the last pedometer index still moves the sync on to sleep; Pro's
                // own index-2 handler does not start sleep.
                BaseContents.DevPedo = false;
                L4Command.CommSleepTime(0, 2000);
            }
        }

        if (BaseContents.DevSleep) {
            if (mType.equals(CMD_Brlt_DevSleep_Detail0)) {
                L4Command.CommSleepTime(1, 2000);
            } else if (mType.equals(CMD_Brlt_DevSleep_Detail1)) {
                L4Command.CommSleepTime(2, 2000);
            } else if (mType.equals(CMD_Brlt_DevSleep_Detail2)) {
                BaseContents.DevSleep = false;
            }
        }
    }

    // Listener that BTManager calls with received packets; subclasses implement only On_Result,
    // and Pro derives CMD, RLT and payload from the hex string.
    public abstract static class BTResultListenr implements BtPP_CH.BTPP_Listener {
        public abstract void On_Result(String CMD, String RLT, Object O);

        /**
         * @param MidStrDat received packet as a hex string
         */
        @Override
        public void Pro(int Remote_CMD, int OnBT_BLE, String MidStrDat) {
            TJDLog.log(TAG, Remote_CMD + "//" + OnBT_BLE + "//MidStrDat:" + MidStrDat);
            // A TimerOut marker replaces real data. Screens get ERROR with TIMEOUT, and PedoSleep
            // sends the next request of any running history sync so the chain does not wait on the
            // lost reply.
            if (MidStrDat.contains("TimerOut")) {
                On_Result(L4M.ERROR, TIMEOUT, null);
                TJDLog.log(TAG, "TIMEOUT:" + TIMEOUT);
                PedoSleep();
                return;
            }
            // Screen-size reply: after the six-character prefix come type, then width, height and
            // size as big-endian two-byte values. Example: width bytes 00 F0 give (0 << 8) + 240 =
            // 240, and the mask with 0xff keeps each byte in 0..255. There is no return, so the
            // same packet still reaches the handlers below.
            if (MidStrDat.startsWith("5A0B39") || MidStrDat.startsWith("5A0C39")) {
                int type = Integer.parseInt(MidStrDat.substring(6, 8), 16);
                byte width1 = (byte) Integer.parseInt(MidStrDat.substring(8, 10), 16);
                byte width2 = (byte) Integer.parseInt(MidStrDat.substring(10, 12), 16);
                byte height1 = (byte) Integer.parseInt(MidStrDat.substring(12, 14), 16);
                byte height2 = (byte) Integer.parseInt(MidStrDat.substring(14, 16), 16);
                byte size1 = (byte) Integer.parseInt(MidStrDat.substring(16, 18), 16);
                byte size2 = (byte) Integer.parseInt(MidStrDat.substring(18, 20), 16);
                int width = ((width1 & 0xff) << 8) + (width2 & 0xff);
                int height = ((height1 & 0xff) << 8) + (height2 & 0xff);
                int size = ((size1 & 0xff) << 8) + (size2 & 0xff);
                Map<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("width", width);
                map.put("height", height);
                map.put("size", size);
                On_Result(DEVICE_SIZE, OK, map);
            }

            // Matched anywhere in the packet with contains. The byte at characters 6 to 8 selects
            // a fixed resolution string for 00, 01 or 02, any other code gives an empty string,
            // and size is always reported as the text 127.
            if (MidStrDat.contains("5A0745")) {
                Map<String, Object> map = new HashMap<>();
                String dimension_str = MidStrDat.substring(6, 8);
                int type = Integer.parseInt(MidStrDat.substring(8, 10));
                String dimension;
                switch (dimension_str) {
                    case "00":
                        dimension = "80x160";
                        break;
                    case "01":
                        dimension = "240x240";
                        break;
                    case "02":
                        dimension = "240x283";
                        break;
                    default:
                        dimension = "";
                        break;
                }
                map.put("type", type);
                map.put("dimension", dimension);
                map.put("size", "127");
                On_Result(DEVICE_DIMENSION, OK, map);
            }
            // Remote_CMD 3 packets get only the size and dimension checks above; no command
            // dispatch or storage follows.
            if (Remote_CMD == 3) {
                return;
            }

            // Read once, so every record stored below is tagged with the device address at the
            // time the packet arrived.
            String mCurrentConnectedMAC = GetConnectedMAC();
            // Two command views of the same packet: MidStrCMD drives the flag-controlled sync and
            // the separate if-blocks, and MidStrCMD2 drives the final else-if chain. MidStrCMD3 is
            // raw characters 2 to 6, so the packet must have at least six characters here.
            String MidStrCMD = BtPP_CH.Ck_PP_Brlt(1, "", MidStrDat);
            String MidStrCMD2 = BtPP_CH.GRlt_PP_Brlt("", MidStrDat);
            String MidStrCMD3 = MidStrDat.substring(2, 6);
            String MidStrCMD4 = MidStrDat.substring(4, 6);
            TJDLog.log(TAG, "retCmd0  = " + MidStrCMD + "，retCmd1 = " + MidStrCMD2 + ",retCmd2 = " + MidStrCMD3 + "，retCmd3 = " + MidStrCMD4);

            // Saved for PedoSleep, which needs the last answered step in case the next reply times
            // out.
            mType = MidStrCMD;
            // The chain logic runs only while a pedometer or sleep sync is marked active in
            // BaseContents.
            if (BaseContents.DevSleep || BaseContents.DevPedo) {
                if (MidStrCMD.equals(CMD_Brlt_DevIOS_State)) {
                    TJDLog.log(TAG, "DevIOS:" + MidStrCMD);
                    L4Command.CommPedoTime(0, 2000);
                }

                // Pedometer packets carry one-byte current and total block counters at characters
                // 8 to 12. Dev.IsTelink() picks the end-of-index test: Telink devices finish when
                // current equals total + 1 or is 0, other devices when current equals total.
                // Example: with total 3, other devices end at block 3 and Telink at 4 or 0; only
                // then is the next index requested.
                if (MidStrCMD.equals(CMD_Brlt_DevPedo_Total) || MidStrCMD.equals(CMD_Brlt_DevPedo_Detail0) || MidStrCMD.equals(CMD_Brlt_DevPedo_Detail1) || MidStrCMD.equals(CMD_Brlt_DevPedo_Detail2)) {
                    int CurentBlock = Integer.parseInt(MidStrDat.substring(8, 10), 16);
                    int TotalBlock = Integer.parseInt(MidStrDat.substring(10, 12), 16);
                    boolean checkVer = Dev.IsTelink();
                    // A Total reply always moves straight on to detail index 0.
                    if (MidStrCMD.equals(CMD_Brlt_DevPedo_Total)) {
                        L4Command.CommPedoTime(0, 2000);
                    } else if (MidStrCMD.equals(CMD_Brlt_DevPedo_Detail0)) {
                        if (checkVer) {
                            if (CurentBlock == (TotalBlock + 1) || CurentBlock == 0) {
                                L4Command.CommPedoTime(1, 2000);
                            }
                        } else {
                            if (CurentBlock == (TotalBlock)) {
                                L4Command.CommPedoTime(1, 2000);
                            }
                        }

                    } else if (MidStrCMD.equals(CMD_Brlt_DevPedo_Detail1)) {
                        if (checkVer) {
                            if (CurentBlock == (TotalBlock + 1) || CurentBlock == 0) {
                                L4Command.CommPedoTime(2, 2000);
                            }
                        } else {
                            if (CurentBlock == (TotalBlock)) {
                                L4Command.CommPedoTime(2, 2000);
                            }
                        }
                    } else if (MidStrCMD.equals(CMD_Brlt_DevPedo_Detail2)) {
                        // Index 2 ends the pedometer sync and reports GetPedoData; unlike the
                        // timeout path in PedoSleep, sleep is not started here.
                        if (checkVer) {
                            if (CurentBlock == (TotalBlock + 1) || CurentBlock == 0) {
                                BaseContents.DevPedo = false;
                                On_Result(GetPedoData, OK, null);
                            }
                        } else {
                            if (CurentBlock == (TotalBlock)) {
                                BaseContents.DevPedo = false;
                                On_Result(GetPedoData, OK, null);
                            }
                        }
                    }
                }

                // Sleep packets use two-byte counters at characters 8 to 12 and 12 to 16; for
                // example, 0001 and 0003 give block 1 of 3. The same Telink and non-Telink end
                // tests apply.
                if (MidStrCMD.equals(CMD_Brlt_DevSleep_Detail0) || MidStrCMD.equals(CMD_Brlt_DevSleep_Detail1) || MidStrCMD.equals(CMD_Brlt_DevSleep_Detail2)) {
                    int CurentBlock = Integer.parseInt(MidStrDat.substring(8, 12), 16);
                    int TotalBlock = Integer.parseInt(MidStrDat.substring(12, 16), 16);
                    boolean checkVer = Dev.IsTelink();
                    if (MidStrCMD.equals(CMD_Brlt_DevSleep_Detail0)) {
                        if (checkVer) {
                            if (CurentBlock == (TotalBlock + 1) || CurentBlock == 0) {
                                L4Command.CommSleepTime(1, 2000);
                                // Sets DevSleep so that indexes 1 and 2 keep being chained, both
                                // here and in PedoSleep, even when the sync was entered through
                                // the pedometer flag alone.
                                BaseContents.DevSleep = true;
                            }
                        } else {
                            if (CurentBlock == (TotalBlock)) {
                                L4Command.CommSleepTime(1, 2000);
                                BaseContents.DevSleep = true;
                            }
                        }
                    } else if (MidStrCMD.equals(CMD_Brlt_DevSleep_Detail1)) {
                        if (checkVer) {
                            if (CurentBlock == (TotalBlock + 1) || CurentBlock == 0) {
                                L4Command.CommSleepTime(2, 2000);
                            }
                        } else {
                            if (CurentBlock == (TotalBlock)) {
                                L4Command.CommSleepTime(2, 2000);
                            }
                        }
                    } else if (MidStrCMD.equals(CMD_Brlt_DevSleep_Detail2)) {
                        if (checkVer) {
                            if (CurentBlock == (TotalBlock + 1) || CurentBlock == 0) {
                                BaseContents.DevSleep = false;
                                On_Result(GetSleepData, OK, null);
                            }
                        } else {
                            if (CurentBlock == (TotalBlock)) {
                                BaseContents.DevSleep = false;
                                On_Result(GetSleepData, OK, null);
                            }
                        }
                    }
                }
            }

            // Runs whatever the sync flags are. The six bytes after the prefix are joined with
            // colons, so AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF, and that text is the RLT itself,
            // with no object.
            if (MidStrCMD3.equals(CMD_Brlt_MacAddressGet)) {
                On_Result(GetMacAdress, MidStrDat.substring(6, 8) + ":" + MidStrDat.substring(8, 10) + ":" + MidStrDat.substring(10, 12) + ":" + MidStrDat.substring(12, 14) + ":" + MidStrDat.substring(14, 16) + ":" + MidStrDat.substring(16, 18), null);
            }

            // Bluetooth on/off acknowledgement: byte 2 equal to 0x53 marks it, and byte 3 equal to
            // 1 means OK while any other value means ERROR. Packets too short for byte 3 end in
            // the catch, which only prints, so the handlers below still run.
            try {
                byte[] b = BleUtil.hexStr2Byte(MidStrDat);
                int setMode = BleUtil.byte2IntLR(b[2]);
                if (setMode == 0x53) {//'S'
                    int ops = BleUtil.byte2IntLR(b[3]);
                    boolean open = ops == 1;
                    if (open) {
                        On_Result(CMD_Brlt_Ops_BtBluetooth, OK, null);
                    } else {
                        On_Result(CMD_Brlt_Ops_BtBluetooth, ERROR, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MidStrCMD.equals(CMD_Brlt_TjdWeatherSet)) {
                On_Result(SetTjdWeather, OK, null);
            }
            if (MidStrCMD.equals(CMD_Brlt_Language1SetOk) || MidStrCMD.equals(CMD_Brlt_Language1SetFail)) {
                On_Result(SetLanguage, OK, null);
            }
            if (MidStrCMD.equals(CMD_Brlt_OpenTempture)) {
                On_Result(GetTemptAdjust, OK, null);
            }
            if (MidStrCMD.equals(CMD_Brlt_DialInfoSet)) {
                On_Result(SetDialInfo, OK, null);
            }
            // Stored oxygen record: type and count bytes, then year (two digits, prefixed with
            // 20), month, day, hour, minute, second and the oxygen value. The US-locale 00 pattern
            // pads each part to two ASCII digits; for example, year 0x18 = 24 gives 2024 and month
            // 0x03 gives 03.
            if (MidStrCMD.equals(CMD_Brlt_OpenBldOxyGen_Detail)) {

                DecimalFormat myFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                myFormat.applyPattern("00");
                int type = Integer.parseInt(MidStrDat.substring(8, 10), 16);
                int num = Integer.parseInt(MidStrDat.substring(10, 12), 16);
                int year = Integer.parseInt(MidStrDat.substring(12, 14), 16);
                int mon = Integer.parseInt(MidStrDat.substring(14, 16), 16);
                int day = Integer.parseInt(MidStrDat.substring(16, 18), 16);
                int hour = Integer.parseInt(MidStrDat.substring(18, 20), 16);
                int min = Integer.parseInt(MidStrDat.substring(20, 22), 16);
                int sec = Integer.parseInt(MidStrDat.substring(22, 24), 16);
                int bldOxy = Integer.parseInt(MidStrDat.substring(24, 26), 16);

                String mDateTime = String.valueOf("20" + myFormat.format(year) +
                        "-" + myFormat.format(mon) +
                        "-" + myFormat.format(day) +
                        " " + myFormat.format(hour) +
                        ":" + myFormat.format(min) +
                        ":" + myFormat.format(sec));
                String mBldOxy = String.valueOf(bldOxy);
                String mDate = String.valueOf("20" + myFormat.format(year) +
                        "-" + myFormat.format(mon) +
                        "-" + myFormat.format(day));
                // Saved under the date and full timestamp with the connected MAC, after which
                // screens listening for Ui_PageData_BldOxyGen are told to reload; both steps need
                // mContext from Init.
                BldOxyGenDaoImpl.getInstance(mContext).SaveBldOxyGenData(mDate, mDateTime, mCurrentConnectedMAC, mBldOxy);

                Intent intent = new Intent();
                intent.setAction("Ui_PageData_BldOxyGen");
                mContext.sendBroadcast(intent);

            }
            // Live temperature record: date and time from characters 8 to 20, then temperature and
            // humidity as two-byte values stored as their plain integer text. Example: 016D
            // becomes 365; no scaling is applied here.
            if (MidStrCMD.equals(CMD_Brlt_DevTempt)) {
                DecimalFormat myFormat = new DecimalFormat("00");
                String mDate = String.valueOf("20" + myFormat.format(Integer.parseInt(MidStrDat.substring(8, 10), 16)) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(10, 12), 16)) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(12, 14), 16)));
                String mDateTime = String.valueOf("20" + myFormat.format(Integer.parseInt(MidStrDat.substring(8, 10), 16)) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(10, 12), 16)) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(12, 14), 16)) +
                        " " + myFormat.format(Integer.parseInt(MidStrDat.substring(14, 16), 16)) +
                        ":" + myFormat.format(Integer.parseInt(MidStrDat.substring(16, 18), 16)) +
                        ":" + myFormat.format(Integer.parseInt(MidStrDat.substring(18, 20), 16)));
                String tempture = String.valueOf(Integer.parseInt(MidStrDat.substring(20, 24), 16));
                String humity = String.valueOf(Integer.parseInt(MidStrDat.substring(24, 28), 16));
                TemptDaoImpl.getInstance(mContext).SaveTemptData(mDate, mDateTime, mCurrentConnectedMAC, tempture, humity);
                Intent intent = new Intent();
                intent.setAction("Ui_PageData_Tempt");
                mContext.sendBroadcast(intent);
            }
            // Temperature history indexes 0 to 2: each packet is saved and broadcast at once,
            // whatever the state of the sync flag.
            if (MidStrCMD.equals(CMD_Brlt_DevTempt_Detail0) || MidStrCMD.equals(CMD_Brlt_DevTempt_Detail1) || MidStrCMD.equals(CMD_Brlt_DevTempt_Detail2)) {
                DecimalFormat myFormat = new DecimalFormat("00");
                int CurentBlock = Integer.parseInt(MidStrDat.substring(8, 10), 16);
                int TotalBlock = Integer.parseInt(MidStrDat.substring(10, 12), 16);

                String mDate = String.valueOf("20" + Integer.parseInt(MidStrDat.substring(12, 14), 16) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(14, 16), 16)) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(16, 18), 16)));
                String mDateTime = String.valueOf("20" + Integer.parseInt(MidStrDat.substring(12, 14), 16) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(14, 16), 16)) +
                        "-" + myFormat.format(Integer.parseInt(MidStrDat.substring(16, 18), 16)) +
                        " " + myFormat.format(Integer.parseInt(MidStrDat.substring(18, 20), 16)) +
                        ":" + myFormat.format(Integer.parseInt(MidStrDat.substring(20, 22), 16)) +
                        ":" + myFormat.format(Integer.parseInt(MidStrDat.substring(22, 24), 16)));
                String tempture = String.valueOf(Integer.parseInt(MidStrDat.substring(24, 28), 16));
                String humity = String.valueOf(Integer.parseInt(MidStrDat.substring(28, 32), 16));
                TemptDaoImpl.getInstance(mContext).SaveTemptData(mDate, mDateTime, mCurrentConnectedMAC, tempture, humity);
                Intent intent = new Intent();
                intent.setAction("Ui_PageData_Tempt");
                mContext.sendBroadcast(intent);

                // While a temperature sync is active, indexes 0 and 1 request the next index only
                // at their last block (current equals total, with no Telink variant). Index 2 ends
                // the sync and reports HealthData on its first packet, without a block check.
                if (BaseContents.DevTempt) {
                    if (MidStrCMD.equals(CMD_Brlt_DevTempt_Detail0)) {
                        if (CurentBlock == TotalBlock) {
                            L4Command.GetTempt(1);
                        }
                    } else if (MidStrCMD.equals(CMD_Brlt_DevTempt_Detail1)) {
                        if (CurentBlock == TotalBlock) {
                            L4Command.GetTempt(2);
                        }
                    } else {
                        BaseContents.DevTempt = false;
                        On_Result(HealthData, OK, null);
                    }
                }
            }
            if (MidStrCMD.equals(CMD_Brlt_DevTemptute)) {
                DecimalFormat myFormat = new DecimalFormat("00");
                int TotalBlock = Integer.parseInt(MidStrDat.substring(8, 10), 16);
                int CurentBlock = Integer.parseInt(MidStrDat.substring(10, 12), 16);
                int year = Integer.parseInt(MidStrDat.substring(12, 14), 16);
                int mon = Integer.parseInt(MidStrDat.substring(14, 16), 16);
                int day = Integer.parseInt(MidStrDat.substring(16, 18), 16);
                int hour = Integer.parseInt(MidStrDat.substring(18, 20), 16);
                int min = Integer.parseInt(MidStrDat.substring(20, 22), 16);
                int sec = Integer.parseInt(MidStrDat.substring(22, 24), 16);
                String mYear = myFormat.format(year);
                String mMon = myFormat.format(mon);
                String mDay = myFormat.format(day);
                String mHour = myFormat.format(hour);
                String mMin = myFormat.format(min);
                String mSec = myFormat.format(sec);
            }
            // RFID replies are reassembled across packages. History (41@) and current (42@)
            // transfers use the same static buffer, so one transfer has to finish before another
            // begins.
            if (MidStrCMD.contains(CMD_Brlt_DevRFidHis) || MidStrCMD.contains(CMD_Brlt_DevRFidCurr)) {
                if (MidStrCMD.equals(CMD_Brlt_DevRFidHis + "00") || MidStrCMD.equals(CMD_Brlt_DevRFidStartCurr)) {
                    // Start packet: mNum is the byte at characters 8 to 10 plus one, mTotalPackage
                    // is the number of the last data package, and mTotalNum is the record count. A
                    // count of 0 is reported at once as [,null] with total and current both 0.
                    mNum = Integer.parseInt(MidStrDat.substring(8, 10), 16) + 1;
                    mTotalPackage = Integer.parseInt(MidStrDat.substring(10, 12), 16);
                    mTotalNum = Integer.parseInt(MidStrDat.substring(14, 16), 16);
                    if (mTotalNum == 0) {
                        if (mBTResultToDBListenr != null) {
                            mBTResultToDBListenr.On_ProgressResult(RFID_NOW, 0, 0, "[" + "," + "null" + "]", null);
                        }
                    }
                } else {
                    // Data package: its number sits at characters 6 to 8. The eight-character
                    // header and the final byte are removed, and the rest is appended to mDataStr.
                    int num = Integer.parseInt(MidStrDat.substring(6, 8), 16);
                    String data = MidStrDat.replace(MidStrDat.substring(0, 8), "");
                    mDataStr = mDataStr + data.substring(0, data.length() - 2);

                    // last package received: decode the collected record
                    if (num == mTotalPackage && !TextUtils.isEmpty(mDataStr)) {
                        DecimalFormat myFormat = new DecimalFormat("00");
                        // The year is little-endian: characters 8 to 10 come before 6 to 8, so E8
                        // 07 becomes 07E8 = 2024. Month through second follow, one byte each, up
                        // to character 20.
                        String mDateTime = String.valueOf(Integer.parseInt(mDataStr.substring(8, 10) + mDataStr.substring(6, 8), 16) +
                                "-" + myFormat.format(Integer.parseInt(mDataStr.substring(10, 12), 16)) +
                                "-" + myFormat.format(Integer.parseInt(mDataStr.substring(12, 14), 16)) +
                                " " + myFormat.format(Integer.parseInt(mDataStr.substring(14, 16), 16)) +
                                ":" + myFormat.format(Integer.parseInt(mDataStr.substring(16, 18), 16)) +
                                ":" + myFormat.format(Integer.parseInt(mDataStr.substring(18, 20), 16)));
                        // The ID starts at character 22, and its byte count at characters 20 to 22
                        // is doubled into hex characters; for example, count 04 makes the ID
                        // characters 22 to 30. The next byte is the length of a second field,
                        // which hexStr2Str turns into text.
                        int start = 22;
                        int lengthID = Integer.parseInt(mDataStr.substring(20, 22), 16) * 2 + start;
                        String mID = String.valueOf(mDataStr.substring(start, lengthID));
                        int lengthMid = Integer.parseInt(mDataStr.substring(lengthID, lengthID + 2), 16) * 2;
                        String mMid = ByteUtil.hexStr2Str(mDataStr.substring(lengthID + 2, lengthID + 2 + lengthMid));
                        // The listener payload is [,dateTime,ID,text]; its leading field is empty,
                        // whereas DoData puts the device code there.
                        if (mBTResultToDBListenr != null) {
                            String data1 = mDateTime + "," + mID + "," + mMid;
                            mBTResultToDBListenr.On_ProgressResult(RFID_NOW, mTotalNum, mNum, "[" + "," + data1 + "]", null);
                        }
                        // Reset for the next record; mTotalNum and mNum keep their values until
                        // the next start packet.
                        mTotalPackage = 0;
                        mDataStr = "";
                    }
                }
            }
            // Matched with contains, so any tag that includes 44@01 reports DevWriteComplete.
            if (MidStrCMD.contains("44@01")) {
                On_Result(DevWriteComplete, OK, null);
            }
            // Live oxygen reading: the value is byte 4 of the packet, and it is stamped with the
            // phone's current date and time rather than a device time. Packets of five bytes or
            // fewer are ignored.
            if (MidStrCMD.contains("10@04")) {
                byte[] mByte = BleUtil.hexStr2Byte(MidStrDat);
                if (mByte.length > 5) {
                    String BldOxy = "" + BleUtil.byte2IntLR(mByte[4]);
                    Date mDate = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String currentDate = formatter.format(mDate);
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);               // Date 格式化成String
                    String currentDateTime = formatter.format(mDate);
                    TJDLog.log("mDate = " + currentDate + ",mDateTime = " + currentDateTime + ",mBldOxy = " + BldOxy);

                    BldOxyGenDaoImpl.getInstance(mContext).SaveBldOxyGenData(currentDate, currentDateTime, mCurrentConnectedMAC, BldOxy);
                    // After saving, the oxygen page and the today page are refreshed, and
                    // UpdateUi_ForData is called with 5.
                    UpdateUI.UpdateUi_ForPage("Ui_PageData_BldOxyGen", 1, "");
                    UpdateUI.UpdateUi_ForPage("Ui_PageData_Today", 1, "");
                    UpdateUI.UpdateUi_ForData(5, "");
                }
            }
            TJDLog.log("retCmd1->" + MidStrCMD2 + "-->");
            // From here at most one On_Result fires, chosen by MidStrCMD2. A packet that already
            // produced a callback above can produce another one here, and packets that match
            // nothing reach the last branch.
            if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_PedoTotalDat) || MidStrCMD2.equals(BtPP_CH.CMD_Brlt_PedoTimeDat)
                    || MidStrCMD2.equals(BtPP_CH.CMD_Brlt_SleepTotalDat) || MidStrCMD2.equals(BtPP_CH.CMD_Brlt_sleepTimeDat) ||
                    MidStrCMD2.equals(BtPP_CH.CMD_Brlt_GetHearate) || MidStrCMD2.equals(BtPP_CH.CMD_Brlt_GetBldPress) || MidStrCMD2.equals(BtPP_CH.CMD_Brlt_GetBldOxygen)) {
                On_Result(HealthData, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_FuncSet)) {
                On_Result(SetFunc, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_FuncGet)) {
                // Function switches: characters 8 to 12 are parsed, but the byte cast keeps only
                // the low eight bits, so 0025 gives 0x25. GetByte8BitG entries 0, 1, 2, 3 and 5
                // set the switches, and entry 4 is not read.
                String mData = MidStrDat.substring(8, 12);
                int funSet = Integer.parseInt(mData, 16);
                BractletFuncSet.FuncSetData funcset = new BractletFuncSet.FuncSetData();
                funcset.bits0 = Hex.GetByte8BitG((byte) funSet);
                funcset.mSW_manage = funcset.bits0[0] == (byte) 0x01;
                funcset.mSW_sed = funcset.bits0[1] == (byte) 0x01;// 久坐提醒
                funcset.mSW_drink = funcset.bits0[2] == (byte) 0x01;// 喝水提醒
                funcset.mSW_camera = funcset.bits0[3] == (byte) 0x01;// 远程拍照
                funcset.mSW_antilost = funcset.bits0[5] == (byte) 0x01;
                On_Result(GetFunc, Data, funcset);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_AlarmClockSet)) {
                On_Result(SetAlarmClock, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_AlarmClockGet)) {
                String mClockID = MidStrDat.substring(8, 10);
                // A clock ID of F7 ends Pro with no callback at all.
                if (mClockID.equals("F7")) {
                    return;
                }
                // Switch at characters 10 to 12, interval at 14 to 16, weekday mask at 16 to 18,
                // and hour and minute at 18 to 22, all hex; the mask becomes an eight-entry array
                // through GetByte8BitG.
                String mClockSWitch = MidStrDat.substring(10, 12);
                String mRemindID = MidStrDat.substring(12, 14);
                String mInterval = MidStrDat.substring(14, 16);
                String mWeekID = MidStrDat.substring(16, 18);
                String mNoHou = MidStrDat.substring(18, 20);
                String mNoMin = MidStrDat.substring(20, 22);
                AlarmClock.AlarmClockData alarmset = new AlarmClock.AlarmClockData();
                alarmset.clockId_int = Integer.parseInt(mClockID, 16);
                alarmset.clock_switch = Integer.parseInt(mClockSWitch, 16);
                alarmset.interval = Integer.parseInt(mInterval, 16);
                alarmset.weeks = Hex.GetByte8BitG((byte) Integer.parseInt(mWeekID, 16));
                alarmset.hours = Integer.parseInt(mNoHou, 16);
                alarmset.minutes = Integer.parseInt(mNoMin, 16);
                On_Result(GetAlarmClock, Data, alarmset);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_FindDev)) {
                On_Result(FindDev, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_BatLevel)) {
                // The battery level is the single byte at characters 6 to 8; for example, 50 gives
                // 80.
                String mBatLevel = MidStrDat.substring(6, 8);
                int lev = Integer.parseInt(mBatLevel, 16);
                BracltBatLevel.BatLevel batLevel = new BracltBatLevel.BatLevel();
                batLevel.batlevel = lev;
                On_Result(GetBatLevel, Data, batLevel);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_UserParaSet)) {
                On_Result(SetUserPara, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_UserParaGet)) {
                // Gender, height, weight and age are one hex byte each, starting at character 8;
                // for example, AF gives height 175.
                String mGender = MidStrDat.substring(8, 10);
                int gen = Integer.parseInt(mGender, 16);
                String mNoHei = MidStrDat.substring(10, 12);
                int hei = Integer.parseInt(mNoHei, 16);
                String mNoWei = MidStrDat.substring(12, 14);
                int wei = Integer.parseInt(mNoWei, 16);
                String mAge = MidStrDat.substring(14, 16);
                int age = Integer.parseInt(mAge, 16);
                BrltUserParaSet.UserParaSetData user = new BrltUserParaSet.UserParaSetData();
                user.mGender = gen;
                user.mHeight = hei;
                user.mWeight = wei;
                user.mAge = age;
                On_Result(GetUserPara, Data, user);
                // When characters 2 to 4 read 0A, the byte at 16 to 18 is stored as FunDiscern.
                // Otherwise FunDiscern is overwritten with an empty string, so it does not keep
                // the value from an earlier reply.
                if (MidStrDat.substring(2, 4).equals("0A")) {
                    SaveFunDiscern(MidStrDat.substring(16, 18));
                } else {
                    SaveFunDiscern("");
                }
            } else if (MidStrCMD2.equals(CMD_Brlt_StepCounSet)) {
                On_Result(SetStepCoun, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_UISet)) {
                On_Result(SetUI, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_UIGet)) {
                // Same low-byte rule as GetFunc; here all eight GetByte8BitG entries map to a
                // screen switch.
                String mUIType = MidStrDat.substring(8, 12);
                int intUI = Integer.parseInt(mUIType, 16);
                BractletUISet.UISetData uiset = new BractletUISet.UISetData();
                uiset.bits0 = Hex.GetByte8BitG((byte) intUI);
                uiset.mSW_step = uiset.bits0[0] == (byte) 0x01;// 步骤
                uiset.mSW_dis = uiset.bits0[1] == (byte) 0x01;// 距离
                uiset.mSW_kal = uiset.bits0[2] == (byte) 0x01;// 卡路里
                uiset.mSW_hear = uiset.bits0[3] == (byte) 0x01;// 心率
                uiset.mSW_pree = uiset.bits0[4] == (byte) 0x01;// 压血
                uiset.mSW_find = uiset.bits0[5] == (byte) 0x01;
                uiset.mSW_mac = uiset.bits0[6] == (byte) 0x01;
                uiset.mSW_shut = uiset.bits0[7] == (byte) 0x01;
                On_Result(GetUI, Data, uiset);
            } else if (MidStrCMD2.equals("0D@02")) {
                On_Result(RemoteCapOn, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_RemoteCapOFF)) {
                On_Result(RemoteCapOFF, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_TakeCap_r)) {
                On_Result(RemoteCapTakeCap, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_DrinkSet)) {
                On_Result(SetDrink, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_DrinkGet)) {
                // The drink interval is one byte of minutes, split into hour and minute; for
                // example, 5A = 90 gives 1 h 30 min, and the top value FF = 255 gives 4 h 15 min.
                String mDrinkAllMin = MidStrDat.substring(8, 10);
                int ArrDrinkSetData = Integer.parseInt(mDrinkAllMin, 16);
                BractletDrinkSet.DrinkSetData drinkset = new BractletDrinkSet.DrinkSetData();
                drinkset.allminutes = ArrDrinkSetData;
                drinkset.hour = drinkset.allminutes / 60;
                drinkset.minute = drinkset.allminutes % 60;
                On_Result(GetDrink, Data, drinkset);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_LANGSet)) {
                On_Result(SetLANG, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_LANGGet)) {
                TJDLog.log("MidStrDat = " + MidStrDat);
                String mLan = MidStrDat.substring(8, 10);
                int lan = Integer.parseInt(mLan, 16);
                String mTimeUnit = MidStrDat.substring(10, 12);
                int time = Integer.parseInt(mTimeUnit);
                String mDisUnit = MidStrDat.substring(12, 14);
                int dis = Integer.parseInt(mDisUnit);
                BracltLangSet.LangSetData langSet = new BracltLangSet.LangSetData();
                langSet.mLanguge = lan;
                langSet.mTimeUnit = time;
                langSet.mDisUnit = dis;
                TJDLog.log("langSet = " + new Gson().toJson(langSet));
                On_Result(GetLANG, Data, langSet);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_SedentarySet)) {
                On_Result(SetSedentary, OK, null);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_SedentaryGet)) {
                // The sedentary interval uses the same minutes split as the drink reminder; for
                // example, 3C = 60 gives 1 h 0 min.
                String mSedentaryAllmin = MidStrDat.substring(8, 10);
                int ArrsedentarySetData = Integer.parseInt(mSedentaryAllmin, 16);
                BractletSedentarySet.SedentarySetData sedentaryset = new BractletSedentarySet.SedentarySetData();
                sedentaryset.allminutes = ArrsedentarySetData;
                sedentaryset.hour = sedentaryset.allminutes / 60;
                sedentaryset.minute = sedentaryset.allminutes % 60;
                On_Result(GetSedentary, Data, sedentaryset);
            } else if (MidStrCMD2.equals(BtPP_CH.CMD_Brlt_TimeSet)) {
                On_Result(SetDateTime, OK, null);
            } else {
                // Packets with no match here reach screens with an empty CMD and the raw hex as
                // RLT, even if a separate block above already reported them.
                On_Result("", MidStrDat, null);
            }
        }
    }

    // Receives records that BtPP_CH hands over for external saving. Both hooks wrap the data as
    // [device code,data] using BTManager.GetConnecteddCode(), and Pro also uses the registered
    // instance to report RFID progress.
    public abstract static class BTResultToDBListenr implements BtPP_CH.Itf_SaveExt_DO {
        public abstract void On_Result(String CMD, String RLT, Object O);

        public abstract void On_ProgressResult(String CMD, int Total, int current, String RLT, Object O);

        // RLT: [device code, data]
        @Override
        public void DoData(int DVal, String CMD, String data) {
            On_Result(CMD, "[" + BTManager.GetConnecteddCode() + "," + data + "]", null);
        }

        @Override
        public void ProgressData(int DVal, int total, int current, String CMD, String data) {
            On_ProgressResult(CMD, total, current, "[" + BTManager.GetConnecteddCode() + "," + data + "]", null);
        }
    }

    public static void SetOnBTMGattCallback(BTMGattCallback Listener) {
        BTManager.getInstance().SetOnBTMGattCallback(Listener);
    }

    // Marker subclass with no added behaviour; it parses packets exactly as BTResultListenr does.
    public abstract static class OnFixPathCallback extends BTResultListenr {
    }

    // Adapter that drops the LeAEDevice argument, so screens implement onConnectOK and
    // onDisConnect with only the GATT, the InnerCon flag and the code.
    public abstract static class BTMGattCallback implements BTManager.BTMGattCallback {
        public abstract void onConnectOK(BluetoothGatt BluetoothGatt, int Code);

        public abstract void onDisConnect(boolean InnerCon, int Code);

        @Override
        public void onConnectSuccess(LeAEDevice LeAEDevice, BluetoothGatt BluetoothGatt, int Code) {
            onConnectOK(BluetoothGatt, Code);
        }

        @Override
        public void onDisConnected(boolean InnerCon, LeAEDevice LeAEDevice, int Code) {
            onDisConnect(InnerCon, Code);
        }
    }

    //BTM_RSISICallsback
    public static void SetOnRSISICallsback(BTM_RSISICallsback Listener) {
        // Registers with the fixed arguments 0 and null; only the listener comes from the caller.
        BTManager.getInstance().SetOnRSISICallsback(0, null, Listener);
    }

    public interface BTM_RSISICallsback extends BTManager.BTM_RSISICallsback {
    }

    public static class TLOG extends BTManager.BTM_TEMPLOG {
    }


    // --------RecListen--------
    public abstract static class BTStReceiver extends BroadcastReceiver {
        /**
         * OnRec gets CMDRLT_MAC as Actn for bond-state broadcasts and an empty Actn for everything
         * else; Rec_Data is the ToUi_D0 string extra.
         */
        public abstract void OnRec(String Actn, String Rec_Data);

        @Override
        public void onReceive(Context context, Intent BroadcastIntend) {
            try {
                String StDat = BroadcastIntend.getStringExtra(ICC_Contents.ToUi_D0);
                String Actn = BroadcastIntend.getAction();
                // Broadcasts without the ToUi_D0 extra are ignored; a null action falls into the
                // generic catch and is only printed.
                if (StDat == null) {
                    return;
                }
                if (Actn.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    OnRec(CMDRLT_MAC, StDat);
                } else {
                    OnRec("", StDat);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // --------Sys------Send Start-----------

    public static void SetResultListener(BTResultListenr Listener) {
        // Main listener slot in BTManager; SetResultListener2 fills a second slot, and both
        // instances share this class's static parse state.
        BTManager.getInstance().SetPPListener(Listener);
    }

    public static void SetResultListener2(BTResultListenr Listener) {
        BTManager.getInstance().SetPPListener2(Listener);
    }

    // Also read by Pro for RFID progress, so SetResultToDBListener must run before an RFID
    // transfer or its records are skipped without notice.
    static BTResultToDBListenr mBTResultToDBListenr;

    public static void SetResultToDBListener(BTResultToDBListenr Listener) {
        mBTResultToDBListenr = Listener;
        BTManager.getInstance().SetToDBListener(Listener);
    }

    public abstract static class BTIcc_Sport extends IC_Sport {
    }

    public static String GetConnectedMAC() {
        return BTManager.GetConnectedAddr();
    }

    public static String GetConnecteddName() {
        return BTManager.GetConnecteddName();
    }

    public static int GetRemoteVer() {
        return BTManager.getInstance().GetRemoteVer();
    }

    public static int GetRemoteType() {
        return BTManager.getInstance().GetRemoteType();
    }

    public static int Get_Connect_flag() {
        return BTManager.getInstance().Get_Connect_flag();
    }

    public static void SysnALLData() {
        BTManager.getInstance().SysnALLData();
    }

    // Registers for the app's ToUi action and for the system bond-state change, which BTStReceiver
    // maps to CMDRLT_MAC.
    public static void registerBTStReceiver(Activity activity, BTStReceiver receiver) {
        IntentFilter BTS_Filter = new IntentFilter();
        BTS_Filter.addAction(ICC_Contents.ToUi);
        BTS_Filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);             // 配对状态变化
        activity.registerReceiver(receiver, BTS_Filter);
    }

    public static void unregisterBTStReceiver(Activity activity, BTStReceiver receiver) {
        // Any failure, such as unregistering a receiver that is not registered, is swallowed,
        // which lets callers unregister without checking first.
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public static String InTrack() {
        return IC_Sport.GetTrackID_now();
    }
    // --------Sys------Send  End-----------

    public static void BTSetLockPage(String pageName) {
        // Lock-page state is held by ICCManager; this method and BTClearLockPage only forward to
        // it.
        ICCManager.SetLockPage(pageName);
    }

    public static void BTClearLockPage() {
        ICCManager.ClearLockPage();
    }

    //-------USER
    public static String GetUserID() {
        // The user accessors from here through SaveUser_Gender forward to BData_Ext unchanged,
        // whose storage InitData prepares through BData_Ext.InitUserInfo.
        return BData_Ext.GetUserID();
    }

    public static String GetUserName() {
        return BData_Ext.GetUserName();
    }

    public static String GetUser_Gender() {
        return BData_Ext.GetUser_Gender();
    }

    public static String GetUser_Unit() {
        return BData_Ext.GetUser_Unit();
    }

    public static void SaveUser_Unit(String cont) {
        BData_Ext.SaveUser_Unit(cont);
    }

    public static String GetUser_TimeMode() {
        return BData_Ext.GetUser_TimeMode();

    }

    public static String GetUser_Birthday_Fix() {
        return BData_Ext.GetUser_Birthday_Fix();
    }

    public static String GetUser_Height_Fix() {
        return BData_Ext.GetUser_Height_Fix();
    }

    public static String GetUser_Weight_Fix() {
        return BData_Ext.GetUser_Weight_Fix();
    }

    public static void SaveUser_Height_Fix(String cont) {
        BData_Ext.SaveUser_Height_Fix(cont);

    }

    public static void SaveUser_Weight_Fix(String cont) {
        BData_Ext.SaveUser_Weight_Fix(cont);
    }

    public static void SaveUser_TimeMode(String cont) {
        BData_Ext.SaveUser_TimeMode(cont);
    }

    public static void SaveUser_Birthday_Fix(String cont) {
        BData_Ext.SaveUser_Birthday_Fix(cont);
    }

    // The profile as the screens name it: BData_Ext's values, the birthday as its _Fix form
    public static String GetUser_Height() { return BData_Ext.GetUser_Height(); }
    public static void SaveUser_Height(String cont) { BData_Ext.SaveUser_Height(cont); }
    public static String GetUser_Weight() { return BData_Ext.GetUser_Weight(); }
    public static void SaveUser_Weight(String cont) { BData_Ext.SaveUser_Weight(cont); }
    public static String GetUser_Birthday() { return BData_Ext.GetUser_Birthday(); }
    public static void SaveUser_Birthday(String cont) { BData_Ext.SaveUser_Birthday(cont); }
    // GetUserBirthday and SaveUserBirthday reach the _Fix birthday, while GetUser_Birthday and
    // SaveUser_Birthday reach the plain one.
    public static String GetUserBirthday() { return BData_Ext.GetUser_Birthday_Fix(); }
    public static void SaveUserBirthday(String cont) { BData_Ext.SaveUser_Birthday_Fix(cont); }

    // Link control the screens reach through L4M
    public static int Connection_Recovery() { return BTManager.getInstance().Connection_Recovery(); }
    public static int LookIn(Activity activity, Class<?> cls, int requestCode) { return BTManager.getInstance().LookIn(activity, cls, requestCode); }
    public static void close_force() { BTManager.getInstance().close_force(); }

    //-------目标运动
    public static void setStepTarget(int cont) {
        // The step goal is kept by BData_Ext, not in the AppIC key store used below.
        BData_Ext.setTarget(cont);
    }

    public static int getStepTarget() {
        return BData_Ext.getTarget();
    }


    public static void SaveUserName(String cont) {
        BData_Ext.SaveUserName(cont);
    }

    public static void SaveUser_Gender(String cont) {
        BData_Ext.SaveUser_Gender(cont);
    }

    public static void SaveUser_Skin(String User_Skin) {
        // Values from here on live in AppIC.SData() under fixed string keys, so a setter and its
        // getter must use exactly the same key, such as myInfo_skin.
        AppIC.SData().setStringData("myInfo_skin", User_Skin);
    }

    public static String GetUser_Skin() {
        return AppIC.SData().getStringData("myInfo_skin");
    }

    public static void SaveUser_Plan(int User_Plan) {
        // The plan is stored as an int, unlike the string values around it.
        AppIC.SData().setIntData("myInfo_Plan", User_Plan);
    }

    public static int GetUser_Plan() {
        return AppIC.SData().getIntData("myInfo_Plan");
    }

    public static void SaveUserBldOxyGen(String User_BldOxyGen) {
        AppIC.SData().setStringData("myInfo_BldOxyGen", User_BldOxyGen);
    }

    public static String GetUserBldOxyGen() {
        return AppIC.SData().getStringData("myInfo_BldOxyGen");
    }

    public static void SaveScreen(String Screen) {
        AppIC.SData().setStringData("myInfo_Screen", Screen);
    }

    //当前展示的最高温度
    public static void SaveWeather_max(String mWeather_max) {
        // Weather values are stored as the strings given; nothing here converts units.
        AppIC.SData().setStringData("myInfo_Weather_max", mWeather_max);
    }

    public static String GetWeather_max() {
        return AppIC.SData().getStringData("myInfo_Weather_max");
    }

    //展示的最低温度
    public static void SaveWeather_min(String mWeather_min) {
        AppIC.SData().setStringData("myInfo_Weather_min", mWeather_min);
    }

    public static String GetWeather_min() {
        return AppIC.SData().getStringData("myInfo_Weather_min");
    }

    //当前温度
    public static void SaveWeather_current(String mWeather_current) {
        AppIC.SData().setStringData("myInfo_Weather_current", mWeather_current);
    }

    public static String GetWeather_current() {
        return AppIC.SData().getStringData("myInfo_Weather_current");
    }

    //当前天气类型
    public static void SaveWeather_type(String mWeather_type) {
        AppIC.SData().setStringData("myInfo_Weather_type", mWeather_type);
    }

    public static String GetWeather_type() {
        return AppIC.SData().getStringData("myInfo_Weather_type");
    }

    //当前电池数值
    public static void SaveBatvalue(String mBatValue) {
        // Cached as text by the caller; Pro's GetBatLevel reply does not write here.
        AppIC.SData().setStringData("myInfo_Batvalue", mBatValue);
    }

    public static String GetBatvalue() {
        return AppIC.SData().getStringData("myInfo_Batvalue");
    }

    public static String GetScreen() {
        return AppIC.SData().getStringData("myInfo_Screen");
    }

    public static void SaveFunDiscern(String cont) {
        // Written by Pro on each GetUserPara reply, with either the byte at characters 16 to 18 or
        // an empty string.
        AppIC.SData().setStringData("FunDiscern", cont);
    }

    public static String GetFunDiscern() {
        return AppIC.SData().getStringData("FunDiscern");
    }


    // --------String Or Int----------
    public static String getCrtValStr(String str, String ホドキ) {
        // Thin forwards to the StatsDataUtils conversions.
        return StatsDataUtils.CrtValStr(str, ホドキ);
    }

    public static int getCrtValInt(String str) {
        return StatsDataUtils.StrToInt(str);
    }

    public static String getTidyStepSt(String str) {
        return StatsDataUtils.TidyStepSt_avrg_max_sum(str);
    }


    // Maps a send result code to a CMDRLT text: -3 and -4 give ConnectionUnnormal, -1 gives
    // AreSynchronized, -2 gives TryAgainLater, 0 gives OK, and any other value, such as 1 or -5,
    // gives the NULL text.
    public static String ChangeSendResult(int Did) {
        String TMP;
        switch (Did) {
            case -3:
                TMP = CMDRLT_CNTUnnor;
                break;
            case -4:
                TMP = CMDRLT_CNTUnnor;
                break;
            case -1:
                TMP = CMDRLT_AreSync;
                break;
            case -2:
                TMP = CMDRLT_TryAgain;
                break;
            case 0:
                TMP = CMDRLT_OK;
                break;
            default:
                TMP = CMDRLT_NULL;
        }
        return TMP;
    }

}
