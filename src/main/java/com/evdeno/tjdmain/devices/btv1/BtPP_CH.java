/*
 * Translates between command keys of the form "CC@SS" and the hex-text frames exchanged with a
 * Bluetooth wearable, and stores what the device reports. O_PP_Brlt turns a key plus an optional
 * hex payload into an outgoing frame. That frame starts with "AB", carries a length byte for the
 * whole frame and ends in a CRC8. I_PP_Brlt reads an incoming frame by its command byte (index 2)
 * and sub-command byte (index 3), then saves readings through the DAO objects or an external
 * Itf_SaveExt_DO receiver depending on SaveExt_Mode, refreshes UI pages and leaves the matched key
 * in RecCMD for GRlt_PP_Brlt. Static tables map each key to a PPCh_Brlt handler and a PP_CMD_ATOM,
 * reached through GetItf and GetAtom. Multi-packet history replies record progress in mtatal and
 * midx, and share one Handler whose 2000 ms timer releases BTPP_WKR.SendcmdAtom when later packets
 * stop arriving.
 */
package com.evdeno.tjdmain.devices.btv1;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.LLog;
import com.evdeno.comm.utils.LanguageUtils;
import com.evdeno.comm.utils.StatsDataUtils;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.expant.MeasurementResult_0x10;
import com.evdeno.nordic.BleUtil;
import com.evdeno.phx.core.PhM;
import com.evdeno.phx.expand.ITJD_L4Module;
import com.evdeno.tjdmain.NordicApp;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_PedoTHisDO;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.db.AE_SlpTHisDO;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.db.UsrListInfoDO;
import com.evdeno.tjdmain.db.UsrSportParaDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.UpdateUI;
import com.evdeno.tjdmain.icentre.BData_Ext;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmain.icentre.ICC_MSwitcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Tables, the reply key, the progress pair and the save mode are static, so every caller shares
 * one copy. The package-private constructor adds no state of its own.
 */
public class BtPP_CH {
    /**
     * Optional listener that 0x10 replies notify with the live heart rate, the two pressure values
     * or the oxygen value as strings. When it is null, the rest of the 0x10 handling still runs.
     */
    public static MeasurementResult_0x10 measurementResult_0x10;
    public static String CMD_X0_GET_0 ="X0,GET,0";

    public static final String SYNC_STEP="SYNC_STEP";
    public static final String SYNC_STEP_SLEEP="SYNC_STEP_SLEEP";
    public static final String SYNC_STEP_SLEEP_HR_BP_BO="SYNC_STEP_SLEEP_HR_BP_BO";
    public static final String SYNC_ALL ="SYNC_ALL";
    public static final String TODAY_SYNC_STEP_SLEEP_HR_BP_BO
            ="TODAY_SYNC_STEP_SLEEP_HR_BP_BO";
    public static final String SYNC_AFTER_CONNECTED="SYNC_AFTER_CONNECTED";

    /**
     * Head of every app-to-device frame built here. Incoming frames start with DEV2APPHead, and
     * I_PP_Brlt uses only that head's length, to skip it when cutting out the device-info payload.
     */
    static final String APP2DEVHead ="AB";
    static final String DEV2APPHead ="5A";
    static final String Len_Null ="00";
    static final String CRC_Null ="00";

    public static int SI_CMDATOM =1;
    public static int SI_CMD_PARSER =2;
    public static int SI_PPTW =3;


    /**
     * Keys are two hex digits of command, '@', and two hex digits of sub-command. O_PP_Brlt
     * branches only on the part before '@' and uses the part after it to pick read or write, so
     * "02@00" and "02@01" share one branch. I_PP_Brlt sets RecCMD to one of these keys.
     */
    public static final String CMD_Brlt_DEVICE_SIZE ="45@00";
    public static String CMD_Brlt_DevInfo ="00@00";
    public static  String CMD_Brlt_BoundAcc ="01@00";
    public static  String CMD_Brlt_LANGGet ="02@00";
    public static  String CMD_Brlt_LANGSet ="02@01";
    public static  String CMD_Brlt_BatLevel ="03@00";
    public static  String CMD_Brlt_TimeGet ="04@00";
    public static  String CMD_Brlt_TimeSet ="04@01";
    public static  String CMD_Brlt_AlarmClockGet ="05@00";
    public static  String CMD_Brlt_AlarmClockSet ="05@01";
    public static  String CMD_Brlt_UserParaGet ="06@00";
    public static  String CMD_Brlt_UserParaSet ="06@01";
    public static  String CMD_Brlt_UIGet ="07@00";
    public static  String CMD_Brlt_UISet ="07@01";
    public static  String CMD_Brlt_FuncGet ="08@00";
    public static  String CMD_Brlt_FuncSet ="08@01";
    public static  String CMD_Brlt_FindDev ="09@00";
    public static  String CMD_Brlt_FindPhone_r ="0A@00";
    public static  String CMD_Brlt_SedentaryGet ="0B@00";
    public static  String CMD_Brlt_SedentarySet ="0B@01";
    public static  String CMD_Brlt_DrinkGet ="0C@00";
    public static  String CMD_Brlt_DrinkSet ="0C@01";
    public static  String CMD_Brlt_RemoteCapOn ="0D@01";
    public static  String CMD_Brlt_RemoteCapOFF ="0D@00";
    public static  String CMD_Brlt_TakeCap_r ="0E@00";
    /**
     * CMD_Brlt_TakeCap_r holds the same text as this key, so the single table entry registered
     * under CMD_Brlt_TakeCap_O answers lookups for both.
     */
    public static  String CMD_Brlt_TakeCap_O ="0E@00";
    public static  String CMD_Brlt_OpenHearate ="0F@01";
    public static  String CMD_Brlt_OpenBldPress ="0F@02";
    public static  String CMD_Brlt_OpenBldOxygen ="0F@04";
    public static  String CMD_Brlt_OpenResult_r ="10@01";
    public static  String CMD_Brlt_GetHearate ="11@01";
    public static  String CMD_Brlt_GetBldPress ="11@02";
    public static  String CMD_Brlt_GetBldOxygen ="11@04";
    public static  String CMD_Brlt_PedoTotalDat ="12@00";
    public static  String CMD_Brlt_PedoTimeDat ="13@00";
    public static  String CMD_Brlt_SleepTotalDat ="14@00";
    public static  String CMD_Brlt_sleepTimeDat ="15@00";
    public static  String CMD_Brlt_NotiInfo ="16@00";
    public static  String CMD_Brlt_PushContent ="17@00";
    public static  String CMD_Brlt_ECG_START ="18@01";
    public static  String CMD_Brlt_ECG_STOP ="18@02";
    public static  String CMD_Brlt_ECG_GAIN ="18@03";
    public static  String CMD_Brlt_ECG_DATA ="19@00";
    public static  String CMD_Brlt_Test ="80@00";
    /**
     * Its command part "Default" makes O_PP_Brlt hand back the caller's Pkg unchanged instead of
     * building a frame.
     */
    public static  String CMD_Brlt_Default="Default@00";

    public static  String CMD_Brlt_Mac30="31@00";
    public static final String CMD_Brlt_Dial_Para="39@00";
    public static final String CMD_Brlt_OtherFunction="51@00";
    public static final String CMD_Brlt_Set_Language="21@01";
    public static final String CMD_Brlt_Get_RealtimeHr="52@00";
    public static final String CMD_Brlt_Set_RealtimeHr="52@01";
    public static final String CMD_Brlt_Get_Target="25@00";
    public static final String CMD_Brlt_Set_Target="25@01";
    public static final String CMD_Brlt_Open_BtBluetooth="53@01";
    public static final String CMD_Brlt_Close_BtBluetooth="53@00";
    public static final String CMD_Brlt_SYNC_WEATHER="2A@01";

    /**
     * Exact-key table of reply handlers; each registered key gets its own PPCh_Brlt instance,
     * which holds no state.
     */
    private static HashMap<String, Itf_PP_CB> PPItf_Hsm =new HashMap<>();
    /**
     * Per-key command descriptors, filled in the static block and extended at run time through
     * DynamicAddAtom.
     */
    private static HashMap<String, PP_CMD_ATOM> PPCMDAtom_Hsm =new HashMap<>();

    // Shared so that a newer multi-packet reply cancels the pending timeout of the previous one
    private static Handler handler =new Handler();


    static {

        // Handlers must be registered before the atoms below. Each PP_CMD_ATOM stores whatever
        // GetItf returns at that moment, so a key added only to the atom table, or added before
        // its handler, gets a null ItfCB.
        PPItf_Hsm.put(CMD_Brlt_DevInfo, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_BoundAcc, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_LANGGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_LANGSet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_BatLevel, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_TimeGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_TimeSet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_AlarmClockGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_AlarmClockSet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_UserParaGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_UserParaSet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_UIGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_UISet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_FuncGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_FuncSet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_FindDev, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_SedentaryGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_SedentarySet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_DrinkGet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_DrinkSet, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_RemoteCapOn, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_RemoteCapOFF, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_TakeCap_O, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_OpenHearate, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_OpenBldPress, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_OpenBldOxygen, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_GetHearate, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_GetBldPress, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_GetBldOxygen, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_PedoTotalDat, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_PedoTimeDat, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_SleepTotalDat, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_sleepTimeDat, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_NotiInfo, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_PushContent, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_Test, new PPCh_Brlt());




        // These keys lie outside the 00 to 18 block above. CMD_Brlt_FindPhone_r,
        // CMD_Brlt_OpenResult_r, the ECG keys, CMD_Brlt_Default and CMD_Brlt_SYNC_WEATHER are
        // registered in neither table, so GetItf and GetAtom return null for them.
        PPItf_Hsm.put(CMD_Brlt_Dial_Para, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_DEVICE_SIZE, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_Mac30, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_OtherFunction, new PPCh_Brlt());

        PPItf_Hsm.put(CMD_Brlt_Set_Language, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_Set_Target, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_Get_Target, new PPCh_Brlt());

        PPItf_Hsm.put(CMD_Brlt_Set_RealtimeHr, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_Get_RealtimeHr, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_Open_BtBluetooth, new PPCh_Brlt());
        PPItf_Hsm.put(CMD_Brlt_Close_BtBluetooth, new PPCh_Brlt());

        // Every atom here gets TW type 0, IO type 0 and a timeout of 3000. CMD_ID, isWait, TickUp,
        // Astiontype and JumpStr keep the defaults from setDefault_PP_CMD_ATOM.
        PPCMDAtom_Hsm.put(CMD_Brlt_DevInfo, new PP_CMD_ATOM(0, CMD_Brlt_DevInfo,0,3000, GetItf(CMD_Brlt_DevInfo)));
        PPCMDAtom_Hsm.put(CMD_Brlt_BoundAcc, new PP_CMD_ATOM(0, CMD_Brlt_BoundAcc,0,3000, GetItf(CMD_Brlt_BoundAcc)));
        PPCMDAtom_Hsm.put(CMD_Brlt_LANGGet, new PP_CMD_ATOM(0, CMD_Brlt_LANGGet,0,3000, GetItf(CMD_Brlt_LANGGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_LANGSet, new PP_CMD_ATOM(0, CMD_Brlt_LANGSet,0,3000, GetItf(CMD_Brlt_LANGSet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_BatLevel, new PP_CMD_ATOM(0, CMD_Brlt_BatLevel,0,3000, GetItf(CMD_Brlt_BatLevel)));
        PPCMDAtom_Hsm.put(CMD_Brlt_TimeGet, new PP_CMD_ATOM(0, CMD_Brlt_TimeGet,0,3000, GetItf(CMD_Brlt_TimeGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_TimeSet, new PP_CMD_ATOM(0, CMD_Brlt_TimeSet,0,3000, GetItf(CMD_Brlt_TimeSet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_AlarmClockGet, new PP_CMD_ATOM(0, CMD_Brlt_AlarmClockGet,0,3000, GetItf(CMD_Brlt_AlarmClockGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_AlarmClockSet, new PP_CMD_ATOM(0, CMD_Brlt_AlarmClockSet,0,3000, GetItf(CMD_Brlt_AlarmClockSet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_UserParaGet, new PP_CMD_ATOM(0, CMD_Brlt_UserParaGet,0,3000, GetItf(CMD_Brlt_UserParaGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_UserParaSet, new PP_CMD_ATOM(0, CMD_Brlt_UserParaSet,0,3000, GetItf(CMD_Brlt_UserParaSet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_UIGet, new PP_CMD_ATOM(0, CMD_Brlt_UIGet,0,3000, GetItf(CMD_Brlt_UIGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_UISet, new PP_CMD_ATOM(0, CMD_Brlt_UISet,0,3000, GetItf(CMD_Brlt_UISet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_FuncGet, new PP_CMD_ATOM(0, CMD_Brlt_FuncGet,0,3000, GetItf(CMD_Brlt_FuncGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_FuncSet, new PP_CMD_ATOM(0, CMD_Brlt_FuncSet,0,3000, GetItf(CMD_Brlt_FuncSet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_FindDev, new PP_CMD_ATOM(0, CMD_Brlt_FindDev,0,3000, GetItf(CMD_Brlt_FindDev)));
        PPCMDAtom_Hsm.put(CMD_Brlt_SedentaryGet, new PP_CMD_ATOM(0, CMD_Brlt_SedentaryGet,0,3000, GetItf(CMD_Brlt_SedentaryGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_SedentarySet, new PP_CMD_ATOM(0, CMD_Brlt_SedentarySet,0,3000, GetItf(CMD_Brlt_SedentarySet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_DrinkGet, new PP_CMD_ATOM(0, CMD_Brlt_DrinkGet,0,3000, GetItf(CMD_Brlt_DrinkGet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_DrinkSet, new PP_CMD_ATOM(0, CMD_Brlt_DrinkSet,0,3000, GetItf(CMD_Brlt_DrinkSet)));
        PPCMDAtom_Hsm.put(CMD_Brlt_RemoteCapOn, new PP_CMD_ATOM(0, CMD_Brlt_RemoteCapOn,0,3000, GetItf(CMD_Brlt_RemoteCapOn)));
        PPCMDAtom_Hsm.put(CMD_Brlt_RemoteCapOFF, new PP_CMD_ATOM(0, CMD_Brlt_RemoteCapOFF,0,3000, GetItf(CMD_Brlt_RemoteCapOFF)));
        PPCMDAtom_Hsm.put(CMD_Brlt_TakeCap_O, new PP_CMD_ATOM(0, CMD_Brlt_TakeCap_O,0,3000, GetItf(CMD_Brlt_TakeCap_O)));
        PPCMDAtom_Hsm.put(CMD_Brlt_OpenHearate, new PP_CMD_ATOM(0, CMD_Brlt_OpenHearate,0,3000, GetItf(CMD_Brlt_OpenHearate)));
        PPCMDAtom_Hsm.put(CMD_Brlt_OpenBldPress, new PP_CMD_ATOM(0, CMD_Brlt_OpenBldPress,0,3000, GetItf(CMD_Brlt_OpenBldPress)));
        PPCMDAtom_Hsm.put(CMD_Brlt_OpenBldOxygen, new PP_CMD_ATOM(0, CMD_Brlt_OpenBldOxygen,0,3000, GetItf(CMD_Brlt_OpenBldOxygen)));
        PPCMDAtom_Hsm.put(CMD_Brlt_GetHearate, new PP_CMD_ATOM(0, CMD_Brlt_GetHearate,0,3000, GetItf(CMD_Brlt_GetHearate)));
        PPCMDAtom_Hsm.put(CMD_Brlt_GetBldPress, new PP_CMD_ATOM(0, CMD_Brlt_GetBldPress,0,3000, GetItf(CMD_Brlt_GetBldPress)));
        PPCMDAtom_Hsm.put(CMD_Brlt_GetBldOxygen, new PP_CMD_ATOM(0, CMD_Brlt_GetBldOxygen,0,3000, GetItf(CMD_Brlt_GetBldOxygen)));
        PPCMDAtom_Hsm.put(CMD_Brlt_PedoTotalDat, new PP_CMD_ATOM(0, CMD_Brlt_PedoTotalDat,0,3000, GetItf(CMD_Brlt_PedoTotalDat)));
        PPCMDAtom_Hsm.put(CMD_Brlt_PedoTimeDat, new PP_CMD_ATOM(0, CMD_Brlt_PedoTimeDat,0,3000, GetItf(CMD_Brlt_PedoTimeDat)));
        PPCMDAtom_Hsm.put(CMD_Brlt_SleepTotalDat, new PP_CMD_ATOM(0, CMD_Brlt_SleepTotalDat,0,3000, GetItf(CMD_Brlt_SleepTotalDat)));
        PPCMDAtom_Hsm.put(CMD_Brlt_sleepTimeDat, new PP_CMD_ATOM(0, CMD_Brlt_sleepTimeDat,0,3000, GetItf(CMD_Brlt_sleepTimeDat)));
        PPCMDAtom_Hsm.put(CMD_Brlt_NotiInfo, new PP_CMD_ATOM(0, CMD_Brlt_NotiInfo,0,3000, GetItf(CMD_Brlt_NotiInfo)));
        PPCMDAtom_Hsm.put(CMD_Brlt_PushContent, new PP_CMD_ATOM(0, CMD_Brlt_PushContent,0,3000, GetItf(CMD_Brlt_PushContent)));
        PPCMDAtom_Hsm.put(CMD_Brlt_Test, new PP_CMD_ATOM(0, CMD_Brlt_Test,0,3000, GetItf(CMD_Brlt_Test)));


        PPCMDAtom_Hsm.put(CMD_Brlt_Dial_Para, new PP_CMD_ATOM(0, CMD_Brlt_Dial_Para,0,3000, GetItf(CMD_Brlt_Dial_Para)));
        PPCMDAtom_Hsm.put(CMD_Brlt_DEVICE_SIZE, new PP_CMD_ATOM(0, CMD_Brlt_DEVICE_SIZE,0,3000, GetItf(CMD_Brlt_DEVICE_SIZE)));
        PPCMDAtom_Hsm.put(CMD_Brlt_Mac30, new PP_CMD_ATOM(0, CMD_Brlt_Mac30,0,3000, GetItf(CMD_Brlt_Mac30)));
        PPCMDAtom_Hsm.put(CMD_Brlt_OtherFunction, new PP_CMD_ATOM(0, CMD_Brlt_OtherFunction,0,3000, GetItf(CMD_Brlt_OtherFunction)));

        PPCMDAtom_Hsm.put(CMD_Brlt_Set_Language, new PP_CMD_ATOM(0, CMD_Brlt_Set_Language,0,3000, GetItf(CMD_Brlt_Set_Language)));
        PPCMDAtom_Hsm.put(CMD_Brlt_Set_Target, new PP_CMD_ATOM(0, CMD_Brlt_Set_Target,0,3000, GetItf(CMD_Brlt_Set_Target)));
        PPCMDAtom_Hsm.put(CMD_Brlt_Get_Target, new PP_CMD_ATOM(0, CMD_Brlt_Get_Target,0,3000, GetItf(CMD_Brlt_Get_Target)));

        PPCMDAtom_Hsm.put(CMD_Brlt_Set_RealtimeHr, new PP_CMD_ATOM(0, CMD_Brlt_Set_RealtimeHr,0,3000, GetItf(CMD_Brlt_Set_RealtimeHr)));
        PPCMDAtom_Hsm.put(CMD_Brlt_Get_RealtimeHr, new PP_CMD_ATOM(0, CMD_Brlt_Get_RealtimeHr,0,3000, GetItf(CMD_Brlt_Get_RealtimeHr)));

        PPCMDAtom_Hsm.put(CMD_Brlt_Open_BtBluetooth, new PP_CMD_ATOM(0, CMD_Brlt_Open_BtBluetooth,0,3000, GetItf(CMD_Brlt_Open_BtBluetooth)));
        PPCMDAtom_Hsm.put(CMD_Brlt_Close_BtBluetooth, new PP_CMD_ATOM(0, CMD_Brlt_Close_BtBluetooth,0,3000, GetItf(CMD_Brlt_Close_BtBluetooth)));


        // The DAO fields are declared further down without an initializer, so they keep the
        // objects created here. RecCMD, midx, mtatal and SaveExt_Mode do have initializers, which
        // run after this block in textual order and set the same values again. Giving the DAO
        // declarations an initializer would replace these objects.
        mDevListInfoDO = new DevListInfoDO();
        mUsrListInfoDO = new UsrListInfoDO();
        mUsrSportParaDO = new UsrSportParaDO();
        mAE_PedoDDO = new AE_PedoDDO();
        mAE_SlpDDO = new AE_SlpDDO();
        mAE_HrtDDO =new AE_HrtDDO();
        mAE_BldPrsDDO = new AE_BldPrsDDO();
        mAE_PedoTHisDO = new AE_PedoTHisDO();
        mAE_SlpTHisDO = new AE_SlpTHisDO();

        RecCMD ="";
        midx =0;
        mtatal =0;
        SaveExt_Mode =0;
    }

    BtPP_CH(){}

    protected static  void _exOnUpdateUi(String UPID, int Mode,String Pkg){
    }
    protected static  void _exOnSend(String CMD,String[] DT){
    }
    /**
     * Exact lookup; returns null when CMDKey is not a registered key.
     */
    public static Itf_PP_CB GetItf(String CMDKey){
        Itf_PP_CB ret =null;
        ret =(Itf_PP_CB) PPItf_Hsm.get(CMDKey);
        if(ret ==null)ret =null;
        return ret;
    }
    /**
     * Substring lookup that returns the handler of the first registered key occurring inside
     * CMDKey, e.g. "X12@00X" matches "12@00". When several keys occur, the winner depends on
     * HashMap iteration order; with none it returns null. CMDKey must not be null, since contains
     * is called on it.
     */
    public static Itf_PP_CB GetItf_Ex(String CMDKey){
        Itf_PP_CB ret =null;
        Set<String> Keys =GetItf_Keys();
        for(String K: Keys){
            if (CMDKey.contains(K)){
                ret =(Itf_PP_CB) PPItf_Hsm.get(K);
                break;
            }
        }
        if(ret ==null)ret =null;
        return ret;
    }
    /**
     * Returns the map's live key view, so keys added later show through it.
     */
    public static Set<String> GetItf_Keys(){
        return PPItf_Hsm.keySet();
    }
    /**
     * Adds or replaces the descriptor for CMD. Later GetAtom and GetCMDAtom_Ex calls see it.
     */
    public static void DynamicAddAtom(String CMD,PP_CMD_ATOM C_A){
        PPCMDAtom_Hsm.put(CMD ,C_A );
    }
    /**
     * Exact lookup of a descriptor; null when the key is not in the table.
     */
    public static PP_CMD_ATOM GetAtom(String CMDKey){
        PP_CMD_ATOM ret =null;
        ret =(PP_CMD_ATOM) PPCMDAtom_Hsm.get(CMDKey);
        if(ret ==null)ret =null;
        return ret;
    }
    /**
     * Same substring rule as GetItf_Ex: the first descriptor key found inside CMDKey wins, in
     * HashMap iteration order, and no match gives null.
     */
    public static PP_CMD_ATOM GetCMDAtom_Ex(String CMDKey){
        PP_CMD_ATOM ret =null;
        Set<String> Keys =GetCmdAtom_Keys();
        for(String K: Keys){
            if (CMDKey.contains(K)){
                ret =(PP_CMD_ATOM) PPCMDAtom_Hsm.get(K);
                break;
            }
        }
        if(ret ==null)ret =null;
        return ret;
    }
    public static Set<String> GetCmdAtom_Keys(){
        return PPCMDAtom_Hsm.keySet();
    }


    /**
     * Callback pair per command: IData consumes a reply package and OData returns the frames to
     * send for a key and payload. PPCh_Brlt is the implementation registered for every key in this
     * class.
     */
    public static  interface Itf_PP_CB{
        void IData(int Mode,String CMDKey,String Pkg);
        String[] OData(int Mode,String CMDKey,String Pkg);
    }
    /**
     * mTw is an interface field and so implicitly public, static and final: every implementer
     * shares one BTPP_TWContain.
     */
    public static interface Itf_TW{
        static BTPP_TWContain mTw =new BTPP_TWContain();

        void Do(int Idx,String CMDKey);
    }
    /**
     * Descriptor of one command: name, type codes, timeout, wait flag and the callback that
     * handles it. The no-argument form leaves every field at its default.
     */
    public static class PP_CMD_ATOM {
        public int iTWType =0;
        public String CMD_Name ="";
        public int CMD_ID =0;
        public int IOType =0;
        public int isWait =0;
        public int TMO =0;
        public int TickUp =0;
        public int Astiontype =0;
        public String JumpStr ="";
        public Itf_PP_CB ItfCB =null;

        public PP_CMD_ATOM(){
            setDefault_PP_CMD_ATOM();
        }
        /**
         * Takes only TW type, name, IO type, timeout and callback; CMD_ID, isWait, TickUp,
         * Astiontype and JumpStr stay at 0 or empty.
         */
        public PP_CMD_ATOM(int TWType,String Name,int IO,int TMO,Itf_PP_CB Itf_PP_CB){
            setDefault_PP_CMD_ATOM();
            this.iTWType =TWType;
            this.CMD_Name =Name;
            this.IOType =IO;
            this.TMO =TMO;
            this.ItfCB =Itf_PP_CB;
        }
        private void setDefault_PP_CMD_ATOM(){
            iTWType =0;
            CMD_Name ="";
            CMD_ID =0;
            IOType =0;
            isWait =0;
            TMO =0;
            TickUp =0;
            Astiontype =0;
            JumpStr ="";
            ItfCB =null;
        }
        /**
         * Copies every field of C_A except TickUp, which setDefault_PP_CMD_ATOM leaves at 0. ItfCB
         * is the same callback object, not a copy. C_A must not be null.
         */
        public void Set(PP_CMD_ATOM C_A) {
            setDefault_PP_CMD_ATOM();
            this.iTWType =C_A.iTWType;
            this.CMD_Name =C_A.CMD_Name;
            this.CMD_ID =C_A.CMD_ID;
            this.IOType =C_A.IOType;
            this.isWait =C_A.isWait;
            this.TMO =C_A.TMO;
            this.Astiontype =C_A.Astiontype;
            this.ItfCB =C_A.ItfCB;
            this.JumpStr =C_A.JumpStr;
        }

        @Override
        public String toString() {
            return "PP_CMD_ATOM{" +
                    "iTWType=" + iTWType +
                    ", CMD_Name='" + CMD_Name + '\'' +
                    ", CMD_ID=" + CMD_ID +
                    ", IOType=" + IOType +
                    ", isWait=" + isWait +
                    ", TMO=" + TMO +
                    ", TickUp=" + TickUp +
                    ", Astiontype=" + Astiontype +
                    ", ItfCB=" + ItfCB +
                    ", JumpStr='" + JumpStr + '\'' +
                    '}';
        }
    }
    /**
     * One step of a command sequence: command name, position, timeout and hex data. Both
     * constructors start doStep at 0.
     */
    static class PP_TWCell{
        public String Cmdname ="";
        public int do_index =0;
        public int Tmo =0;
        public int doStep =0;
        public String cmdData ="";

        public PP_TWCell(){
            SetDefault();
        }
        public PP_TWCell(String Cmdname, int do_index, int Tmo, String cmdData){
            SetDefault();
            this.Cmdname=Cmdname;
            this.do_index=do_index;
            this.Tmo=Tmo;
            this.cmdData=cmdData;
        }
        private void SetDefault(){
            Cmdname ="";
            do_index =0;
            Tmo =0;
            doStep =0;
            cmdData ="";
        }
    }
    /**
     * Holds a list of PP_TWCell steps together with the current position do_i, a step counter and
     * a timeout.
     */
    static class BTPP_TWContain{
        ArrayList<PP_TWCell> TWCellLi =new ArrayList<>();
        public int do_i =0;

        public int doStep =0;
        public int Tmo=0;
        /**
         * Keeps the field's own empty list and zeroed counters.
         */
        public BTPP_TWContain(){}
        /**
         * Stores the caller's list itself rather than a copy; the defaults routine briefly sets
         * the list to null before this assignment.
         */
        public BTPP_TWContain(ArrayList<PP_TWCell> TWCellLi){
            setDefault_ZG_P2TWContain();
            this.TWCellLi =TWCellLi;
        }
        private void setDefault_ZG_P2TWContain(){
            do_i =0;
            doStep=0;
            Tmo=0;
            TWCellLi =null;
        }
        /**
         * Rewinds position, step and timeout but keeps the list, so the same sequence can run
         * again.
         */
        public void Reset(){
            do_i=0;
            doStep =0;
            Tmo=0;
        }

        @Override
        public String toString() {
            return "BTPP_TWContain{" +
                    "do_i=" + do_i +
                    ", doStep=" + doStep +
                    ", Tmo=" + Tmo +
                    '}';
        }
    }
    public interface BTPP_Listener {
        public void Pro( int index ,  int Mtotal, String Pkg);
    }

    // Frame: head + length + command (+ sub-command) + payload + CRC8
    private static String  Build_BrltFrame(String HEAD, String CMD, String CMD2, byte[] DTB) {
        String PKGStr = "";



        // The length byte counts the whole frame: head, length, command, sub-command when present,
        // payload and CRC. With CMD "04", CMD2 "01" and a 7-byte DTB it is 7+4+1 = 12 (0C), giving
        // AB 0C 04 01, seven data bytes and one CRC byte, 12 bytes in all. Without CMD2 the base
        // is 3+1.
        if(CMD2.equals("")){
            PKGStr =HEAD
                    +String.format("%02X",( DTB.length + 3 +1))
                    +CMD
                    +Hex.Bytes2HexStr_f(DTB);
        }else{
            PKGStr =HEAD
                    +String.format("%02X",( DTB.length + 4 +1))
                    +CMD
                    +CMD2
                    +Hex.Bytes2HexStr_f(DTB);
        }


        // The CRC8 is taken over every byte assembled so far, length byte included, and appended
        // as two hex digits.
        char[] charArray = PKGStr.toCharArray();
        byte[] PkgB =Hex.HexChars2Bytes(charArray);
        PKGStr += Hex.GetOneValueHexStr(Hex.CRC8_Check(PkgB , PkgB.length));
        return  PKGStr;
    }
    private String  Build_BrltFrame(byte cmdDev, byte cmdATOM, byte[] DTB) {
        return "";
    }
    private void ______________________________EXT_class() {}

    private void ______________________________Protected_api() {}

    /**
     * Same layout as Build_BrltFrame, with the payload already in hex text and counted as
     * length()/2 bytes. For CMD "25", CMD2 "00" and payload "00" the length is 1+4+1 = 6, giving
     * AB 06 25 00 00 followed by the CRC.
     */
    private static String  Build_BrltFrame_inStr(String HEAD, String CMD, String CMD2, String DtStr_PKG) {
        String PKGStr = "";
        if(CMD2.equals("")){
            PKGStr =HEAD
                    +String.format("%02X",( DtStr_PKG.length()/2 + 3 +1))
                    +CMD
                    +DtStr_PKG;
        }else{
            PKGStr =HEAD
                    +String.format("%02X",( DtStr_PKG.length()/2 + 4 +1))
                    +CMD
                    +CMD2
                    +DtStr_PKG;
        }
        // The frame text is turned back into bytes only to compute the CRC, which is appended
        // after the payload.
        char[] charArray = PKGStr.toCharArray();
        byte[] PkgB =Hex.HexChars2Bytes(charArray);
        PKGStr += Hex.GetOneValueHexStr(Hex.CRC8_Check(PkgB , PkgB.length));
        return  PKGStr;
    }

    // Takes the frame as hex parts, fills in the length byte and recomputes the trailing CRC8
    private static String  ReBuild_BrltFrame(String[] DtStrP) {
        String PKGStr = "";
        byte[] PkgB =Hex.HexStr00G2BytesG(DtStrP);
        // Position 1 of the parts is only a placeholder and is overwritten with the real byte
        // count. The last part is a placeholder that the CRC replaces. With one byte per part,
        // {AB, 00, 03, 00} becomes AB 04 03 followed by a CRC over AB 04 03.
        PkgB[1] = (byte) PkgB.length;
        // The CRC covers every byte except the last and is computed after the length was written,
        // so the length is part of it.
        byte CRC =Hex.CRC8_Check(Arrays.copyOf(PkgB , PkgB.length -1), PkgB.length -1);
        PkgB[PkgB.length -1]= CRC;
        PKGStr =Hex.Bytes2HexStr_f(PkgB);
        return  PKGStr;
    }


    /**
     * Public entry to the frame builder that takes its payload as hex text.
     */
    public static String Build_BrltFramePkg(String HEAD, String CMD, String CMD2, String DtStr_PKG){
        return  Build_BrltFrame_inStr(HEAD,CMD,CMD2,DtStr_PKG);
    }
    // The payload is split into chunks of 24 hex characters, each prefixed with count and index
    public static String[] Build_BrltFrameDivPkg(String HEAD, String CMD, String CMD2, String DtStr_PKG){
        List<String >DtPkgList =new ArrayList<String>();
        int T_flg = DtStr_PKG.length();
        // Pkg_cnt counts full 24-character (12-byte) chunks, and any shorter tail becomes one more
        // chunk. 60 characters give 2 full chunks plus a 12-character tail, 3 frames in all. 48
        // characters give 2 frames and no tail. An empty payload gives an empty array.
        int Pkg_cnt =DtStr_PKG.length()/24;
        boolean isDiv =false;
        if(T_flg > 24 *Pkg_cnt){
            isDiv =true;
        }else {
            isDiv = false;
        }
        String SubStr ="";
        int i =0;
        for(;i< Pkg_cnt;i++){
            SubStr =   DtStr_PKG.substring(i*24, (i+1)*24);
            DtPkgList.add(SubStr);
        }
        if (isDiv){
            SubStr =   DtStr_PKG.substring(i*24, T_flg);
            DtPkgList.add(SubStr);
        }
        String[] ret =new String[DtPkgList.size()];
        for(int p=0 ; p< DtPkgList.size();p++){
            // Each chunk is prefixed with the chunk count and its 1-based position, one byte each,
            // e.g. 03 02 for the second of three. The (byte) casts keep only the low 8 bits, so
            // the count fits only up to 255 chunks.
            SubStr = Hex.GetOneValueHexStr((byte) DtPkgList.size()) +Hex.GetOneValueHexStr((byte) (p+1)) + (String) DtPkgList.get(p);
            SubStr= Build_BrltFramePkg( HEAD,  CMD,  CMD2,  SubStr);
            ret[p]=SubStr ;
        }
        return ret;
    }
    /**
     * Works like Build_BrltFrameDivPkg, but Ex_Str is placed after count and position in every
     * chunk. Ex_Str does not count toward the 24-character split, so each frame grows by its
     * length.
     */
    public static String[] Build_BrltFrameDivPkg2(String HEAD, String CMD, String CMD2, String Ex_Str, String DtStr_PKG){
        List<String >DtPkgList =new ArrayList<String>();
        int T_flg = DtStr_PKG.length();
        int Pkg_cnt =DtStr_PKG.length()/24;
        boolean isDiv =false;
        if(T_flg > 24 *Pkg_cnt){
            isDiv =true;
        }
        String SubStr ="";
        int i =0;
        for(;i< Pkg_cnt;i++){
            SubStr =   DtStr_PKG.substring(i*24, (i+1)*24);
            DtPkgList.add(SubStr);
        }
        if (isDiv){
            SubStr =   DtStr_PKG.substring(i*24, T_flg);
            DtPkgList.add(SubStr);
        }
        String[] ret =new String[DtPkgList.size()];
        for(int p=0 ; p< DtPkgList.size();p++){
            SubStr = Hex.GetOneValueHexStr((byte) DtPkgList.size())
                    +Hex.GetOneValueHexStr((byte) (p+1))
                    + Ex_Str + (String) DtPkgList.get(p);
            SubStr= Build_BrltFramePkg( HEAD,  CMD,  CMD2,  SubStr);
            ret[p]=SubStr ;
        }
        return ret;
    }

    /**
     * Progress of the current multi-packet history reply: total packets and index of the last one
     * handled. I_PP_Brlt sets them for each packet, and the 2000 ms timeouts reset both to 0.
     */
    public static int mtatal =0,midx =0;
    public static void Set_PP_Brlt(int mtatal, int midx){
        BtPP_CH.mtatal =mtatal;
        BtPP_CH.midx =midx;
    }
    /**
     * Builds the outgoing frame for a key. WordList[0] picks the branch and WordList[1] the read
     * or write form, so a key reaching a branch that reads WordList[1] must contain '@'. A command
     * part with no branch, or a sub-command that a branch does not test, leaves OPkg null. RecCMD
     * is cleared first, so the reply key left by an earlier I_PP_Brlt is gone once a frame is
     * built.
     */
    public static String[] O_PP_Brlt(String CMDKey,String Pkg){
        String[] WordList = CMDKey.split("@");
        String OPkg =null;
        RecCMD="";
        // A request with neither sub-command nor payload: the placeholders become AB 04 00
        // followed by the CRC.
        if(WordList[0].equals(CMD_Brlt_DevInfo.split("@")[0])){
            OPkg=ReBuild_BrltFrame(new String[]{
                    APP2DEVHead
                    ,"04"
                    ,"00"
                    ,"00"
            }
            );
        }else if(WordList[0].equals(CMD_Brlt_BoundAcc.split("@")[0])){
            OPkg=ReBuild_BrltFrame(new String[]{
                    APP2DEVHead
                    ,"04"
                    ,"01"
                    ,"00"
            }
            );
        }
    else if(WordList[0].equals(CMD_Brlt_LANGGet.split("@")[0])){
        // "02@01" frames Pkg under sub-command 01. Every other sub-command frames the same Pkg
        // under sub-command 00.
        if(WordList[1].equals("01")){
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"02"
                    ,"01"
                    ,Pkg
            );
        }else{
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"02"
                    ,"00"
                    ,Pkg
            );
        }
    }
        else if(WordList[0].equals(CMD_Brlt_Get_Target.split("@")[0])){
            // A read ("25@00") sends a single 00 payload byte and ignores Pkg; a write ("25@01")
            // sends Pkg as the payload.
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"25"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"25"
                        ,"00"
                        ,"00"
                );
            }
        }
        else if(WordList[0].equals(CMD_Brlt_Get_RealtimeHr.split("@")[0])){
            // Same read and write split as the target branch, with command byte 52.
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"52"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"52"
                        ,"00"
                        ,"00"

                );
            }
        }
        else if(WordList[0].equals(CMD_Brlt_Open_BtBluetooth.split("@")[0])){
            // Same split with command byte 53: the "53@01" key frames Pkg, and "53@00" sends
            // sub-command 00 with a single 00 byte.
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"53"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"53"
                        ,"00"
                        ,"00"
                );
            }
        }
        else if(WordList[0].equals(CMD_Brlt_BatLevel.split("@")[0])){
            // The 00 at position 1 is replaced by the real length, so this frame is AB 04 03 plus
            // the CRC, with no sub-command byte.
            OPkg=ReBuild_BrltFrame(new String[]{
                    APP2DEVHead
                    ,"00"
                    ,"03"
                    ,"00"
            }
            );
        } else if(WordList[0].equals(CMD_Brlt_TimeSet.split("@")[0])){
            // A write sends the phone's current local time. TimeUtils formats it as text and turns
            // it back into bytes, which go through the byte-array builder.
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame(APP2DEVHead
                        ,"04"
                        ,"01"
                        ,TimeUtils.Get_GDTByte_inDTStr(
                                TimeUtils.Get_DTStr_Now("yyyy-M-d HH:mm:ss"),
                                "yyyy-M-d HH:mm:ss"));
            }else{
                // A read becomes AB 05 04 00 plus the CRC: sub-command 00 and no payload. The
                // first 00 is the length placeholder and the last one the CRC placeholder.
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"04"
                                ,"00"
                                ,"00"
                        }
                );
            }
        }  else if(WordList[0].equals(CMD_Brlt_AlarmClockSet.split("@")[0])){
            // Alarm writes frame Pkg under sub-command 01. Reads use the same five-part shape as
            // the time read, AB 05 05 00 plus the CRC; the UI, function, sedentary, drink and
            // capture branches below follow this pattern.
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"05"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"05"
                                ,"00"
                                ,"00"
                        }
                );
            }
        }   else if(WordList[0].equals(CMD_Brlt_UserParaGet.split("@")[0])){
            // The literal "SetDefaultData" in Pkg sends BtPP_DefaultData.PP_UserParaSet() in its
            // place; any other Pkg is sent as given.
            if(WordList[1].equals("01")){
                if(Pkg.equals("SetDefaultData")){
                    OPkg = Build_BrltFrame_inStr(APP2DEVHead
                            ,"06"
                            ,"01"
                            ,BtPP_DefaultData.PP_UserParaSet()
                    );
                }else{
                    OPkg = Build_BrltFrame_inStr(APP2DEVHead
                            ,"06"
                            ,"01"
                            ,Pkg
                    );
                }

            }else{
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"06"
                                ,"00"
                                ,"00"
                        }
                );
            }
        }   else if(WordList[0].equals(CMD_Brlt_UIGet.split("@")[0])){
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"07"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"07"
                                ,"00"
                                ,"00"
                        }
                );
            }
        }    else if(WordList[0].equals(CMD_Brlt_FuncGet.split("@")[0])){
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"08"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"08"
                                ,"00"
                                ,"00"
                        }
                );
            }
        } else if(WordList[0].equals(CMD_Brlt_FindDev.split("@")[0])){
            // Command only: AB 04 09 plus the CRC, with no sub-command byte.
            OPkg=ReBuild_BrltFrame(new String[]{
                            APP2DEVHead
                            ,"00"
                            ,"09"
                            ,"00"
                    }
            );
        }else if(WordList[0].equals(CMD_Brlt_SedentaryGet.split("@")[0])){
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"0B"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"0B"
                                ,"00"
                                ,"00"
                        }
                );
            }
        }   else if(WordList[0].equals(CMD_Brlt_DrinkGet.split("@")[0])){
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"0C"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"0C"
                                ,"00"
                                ,"00"
                        }
                );
            }
        }   else if(WordList[0].equals(CMD_Brlt_RemoteCapOn.split("@")[0])){
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"0D"
                        ,"01"
                        ,Pkg
                );
            }else{
                OPkg=ReBuild_BrltFrame(new String[]{
                                APP2DEVHead
                                ,"00"
                                ,"0D"
                                ,"00"
                                ,"00"
                        }
                );
            }
        }   else if(WordList[0].equals(CMD_Brlt_TakeCap_O.split("@")[0])){

            // An empty CMD2 drops the sub-command byte, so Pkg follows the command byte directly
            // and the length is payload bytes + 4.
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"0E"
                    ,""
                    ,Pkg
            );

        }  else if(WordList[0].equals(CMD_Brlt_OpenHearate.split("@")[0])){
            // The measurement kind in WordList[1] is copied into the frame: 01, 02 or 04 give AB
            // 05 0F xx plus the CRC. Any other value leaves OPkg null.
            if(WordList[1].equals("01")){
                OPkg=ReBuild_BrltFrame(new String[]{
                        APP2DEVHead
                        ,"00"
                        ,"0F"
                        ,"01"
                        ,"00"
                });
            }else if(WordList[1].equals("02")){
                OPkg=ReBuild_BrltFrame(new String[]{
                        APP2DEVHead
                        ,"00"
                        ,"0F"
                        ,"02"
                        ,"00"
                });
            }else if(WordList[1].equals("04")){
                OPkg=ReBuild_BrltFrame(new String[]{
                        APP2DEVHead
                        ,"00"
                        ,"0F"
                        ,"04"
                        ,"00"
                });
            }

        }   else if(WordList[0].equals(CMD_Brlt_GetHearate.split("@")[0])){
            // Same kind selection for command 11: 01, 02 or 04 give AB 05 11 xx plus the CRC, and
            // any other value leaves OPkg null.
            if(WordList[1].equals("01")){
                OPkg=ReBuild_BrltFrame(new String[]{
                        APP2DEVHead
                        ,"00"
                        ,"11"
                        ,"01"
                        ,"00"
                });
            }else if(WordList[1].equals("02")){
                OPkg=ReBuild_BrltFrame(new String[]{
                        APP2DEVHead
                        ,"00"
                        ,"11"
                        ,"02"
                        ,"00"
                });
            }else if(WordList[1].equals("04")){
                OPkg=ReBuild_BrltFrame(new String[]{
                        APP2DEVHead
                        ,"00"
                        ,"11"
                        ,"04"
                        ,"00"
                });
            }
        }else if(WordList[0].equals(CMD_Brlt_PedoTotalDat.split("@")[0])){

            // Commands 12 to 17 carry no sub-command byte: whatever the caller puts in Pkg follows
            // the command byte directly.
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"12"
                    ,""
                    ,Pkg
            );

        }else if(WordList[0].equals(CMD_Brlt_PedoTimeDat.split("@")[0])){

            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"13"
                    ,""
                    ,Pkg
            );

        }else if(WordList[0].equals(CMD_Brlt_SleepTotalDat.split("@")[0])){

            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"14"
                    ,""
                    ,Pkg
            );

        }else if(WordList[0].equals(CMD_Brlt_sleepTimeDat.split("@")[0])){

            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"15"
                    ,""
                    ,Pkg
            );

        }else if(WordList[0].equals(CMD_Brlt_NotiInfo.split("@")[0])){

            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"16"
                    ,""
                    ,Pkg
            );

        }else if(WordList[0].equals(CMD_Brlt_PushContent.split("@")[0])){

            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"17"
                    ,""
                    ,Pkg
            );

        }else if(WordList[0].equals(CMD_Brlt_ECG_START.split("@")[0])){
            // "18@01" sends no payload (AB 05 18 01 plus the CRC). "18@02" has the same shape,
            // built through ReBuild_BrltFrame. "18@03" sends Pkg. Other sub-commands leave OPkg
            // null.
            if(WordList[1].equals("01")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"18"
                        ,"01"
                        ,""
                );
            }else if(WordList[1].equals("02")){
                OPkg=ReBuild_BrltFrame(new String[]{
                        APP2DEVHead
                        ,"00"
                        ,"18"
                        ,"02"
                        ,"00"
                });
            }else if(WordList[1].equals("03")){
                OPkg = Build_BrltFrame_inStr(APP2DEVHead
                        ,"18"
                        ,"03"
                        ,Pkg
                );
            }

        }
        else if(WordList[0].equals(CMD_Brlt_Test.split("@")[0])){
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"80"
                    ,""
                    ,Pkg
            );

        }
        else if(WordList[0].equals(CMD_Brlt_Default.split("@")[0])){
            // the given package is passed through unchanged
            OPkg = Pkg;
        }
        else if(WordList[0].equals(CMD_Brlt_DEVICE_SIZE.split("@")[0])){
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"45"
                    ,""
                    ,Pkg
            );

        } else if(WordList[0].equals(CMD_Brlt_Dial_Para.split("@")[0])){
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"39"
                    ,"00"
                    ,Pkg
            );

        } else if(WordList[0].equals(CMD_Brlt_Mac30.split("@")[0])){
            // The key is "31@00", but the frame always carries sub-command 01, whatever
            // WordList[1] holds.
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"31"
                    ,"01"
                    ,Pkg
            );

        }
        else if(WordList[0].equals(CMD_Brlt_OtherFunction.split("@")[0])){
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"51"
                    ,"00"
                    ,Pkg
            );

        }
        else if(WordList[0].equals(CMD_Brlt_Set_Language.split("@")[0])){
            // Ignores Pkg and WordList[1]. The payload is LanguageUtils.getLanguage() as two
            // uppercase hex digits, e.g. 3 becomes "03".
            OPkg = Build_BrltFrame_inStr(APP2DEVHead
                    ,"21"
                    ,""
                    ,String.format(Locale.US,"%02X", LanguageUtils.getLanguage())
            );
        }

        // Always a one-element array; its element is null when no branch built a frame.
        return new String[]{OPkg};
    }
    /**
     * Key of the last reply that I_PP_Brlt recognised, or "" when none. O_PP_Brlt and I_PP_Brlt
     * clear it before working, and GRlt_PP_Brlt reads it.
     */
    public static String RecCMD ="";
    /**
     * Decodes one complete device frame given as hex text. Each branch stores or forwards what it
     * finds and sets RecCMD; a command with no branch leaves RecCMD empty. The frame must be long
     * enough for every index its branch reads, or the array access throws. A "TimerOut" marker
     * returns at once, before RecCMD is cleared.
     */
    public static void I_PP_Brlt(String CMDKey,String Pkg){
        if (Pkg.equals("TimerOut"))return;
        RecCMD="";
        // The whole frame, head through CRC, becomes RetRarge, so the indexes below count from the
        // head byte at 0: byte 2 is the command and byte 3 usually the sub-command.
        byte[] RetRarge = Hex.HexChars2Bytes(Pkg.toCharArray());

        TJDLog.log("解析数据: "+Pkg);
        TJDLog.log("解析数据_: "+ BleUtil.byte2HexStr(RetRarge));
        if(RetRarge[2]==0x00){

            // Skips head, length and command (2+2+2 hex characters) and drops the two CRC
            // characters, so DTStr starts at frame byte 3.
            String DTStr =Pkg.substring(
                    (DEV2APPHead).length()+2+2
                    ,Pkg.length() - 2
            );

            BaseDataList.AE_DevInfo mAE_DevInfo=null;

            // An existing BaseDataList.mAE_DevInfo is updated in place. A newly created object is
            // only saved and is not stored back into BaseDataList.
            if(BaseDataList.mAE_DevInfo==null){
                mAE_DevInfo = new BaseDataList.AE_DevInfo();
            }else{
                mAE_DevInfo =BaseDataList.mAE_DevInfo;
            }
            mAE_DevInfo.mAE_DevAddr= DevicePara.GetConnectedAddr();
            mAE_DevInfo.mAE_DevCode= DevicePara.GetConnectedAddr();
            mAE_DevInfo.mAE_DevName=DevicePara.GetConnecteddName();

            mAE_DevInfo.mDevType = DTStr;
            // Offsets in DTStr, counted in frame bytes: type 3-4, class 5-6, type code 7-10,
            // hardware version 11-12, software version 13-14 and vendor code from byte 15 on.
            // DTStr needs at least 24 hex characters for these cuts.
            String DevType = DTStr.substring(0,4);
            String DevTypeClass = DTStr.substring(4,8);
            String DevTypeCode = DTStr.substring(8,16);
            String HwVer = DTStr.substring(16,20);
            String SwVer = DTStr.substring(20,24);
            String mVendorCode="";
            if(DTStr.length()>12){
                mVendorCode = DTStr.substring(24);
            }


            DevicePara.SaveDev_Infoflg("SynOk");
            DevicePara.SaveDev_InfoCode(DTStr);
            DevicePara.SaveDev_SupportCode(Hex.bytes2ToInt(Hex.HexStr2Bytes_f(DevType))+"");
            DevicePara.SaveDev_DevTypeReserveCode(DevTypeClass);
            DevicePara.SaveDev_TypeClass("1");
            DevicePara.SaveDev_TypeCode(DevTypeCode);
            DevicePara.SaveDev_IDCode(mAE_DevInfo.mAE_DevAddr);

            // Each version is two one-byte numbers joined with a dot, e.g. 0102 gives "1.2" and
            // 0A03 gives "10.3".
            DevicePara.SaveDev_HWVerCode(
                    Hex.HexStr2Int(HwVer.substring(0,2))+"."+ Hex.HexStr2Int(HwVer.substring(2))
            );
            DevicePara.SaveDev_SWVerCode(
                    Hex.HexStr2Int(SwVer.substring(0,2))+"."+ Hex.HexStr2Int(SwVer.substring(2))
            );
            DevicePara.SaveDev_VendorCode(mVendorCode);
            mDevListInfoDO.save(mAE_DevInfo);

            // Byte 5 is the first byte of the class field, and only its lowest bit is stored: 0x03
            // gives true, 0x02 false.
            byte Byte5 =  RetRarge[5];
            int nByte5 = Hex.byte2IntLR(Byte5);
            DevicePara.SaveIsSupportAlipay( ((nByte5 & 0x01) ==1 )? true: false);


            RecCMD=CMD_Brlt_DevInfo;
        }
        else if(RetRarge[2]==0x01){
            RecCMD=CMD_Brlt_BoundAcc;
        }
        else if(RetRarge[2]==0x02){
            // Sub-command 00 marks the reply to a read; any other value maps to the write key. The
            // time, alarm, UI, function, sedentary and drink branches below use the same rule.
            if(RetRarge[3]==0x00){
                RecCMD=CMD_Brlt_LANGGet;
            }else{
                RecCMD=CMD_Brlt_LANGSet;
            }
        }

        else if(RetRarge[2]==0x03){
            RecCMD=CMD_Brlt_BatLevel;
        }

        else if(RetRarge[2]==0x04){
            if(RetRarge[3]==0){
                RecCMD=CMD_Brlt_TimeGet;
            }else{
                RecCMD=CMD_Brlt_TimeSet;
            }
        }
        else if(RetRarge[2]==0x05){
            if(RetRarge[3]==0x00){
                RecCMD=CMD_Brlt_AlarmClockGet;
            }else{
                RecCMD=CMD_Brlt_AlarmClockSet;
            }
        }
        else if(RetRarge[2]==0x06){
            if(RetRarge[3]==0x00){
                // Bytes 4, 5 and 6 are read as unsigned values, so a height byte of 0xAA becomes
                // "170". The current user's record is loaded or created, published in
                // BaseDataList.mUsrListInfo, and saved through the DAO or, in external mode,
                // passed to _exOnSaveExt. That method has no case for SAVEEXT_USRINFO, so no
                // receiver call results.
                BaseDataList.UsrListInfo  mUsrListInfo=null;
                mUsrListInfo =mUsrListInfoDO.get_uid(BData_Ext.GetUserID());
                if(mUsrListInfo==null){
                    mUsrListInfo = new BaseDataList.UsrListInfo();
                    mUsrListInfo.mUserID=BData_Ext.GetUserID();
                }
                mUsrListInfo.mSex=String.valueOf(RetRarge[4] & 0xff);
                mUsrListInfo.mHeight=String.valueOf(RetRarge[5] & 0xff) ;
                mUsrListInfo.mWeight=String.valueOf(RetRarge[6] & 0xff) ;
                BaseDataList.mUsrListInfo=mUsrListInfo;
                if( SaveExt_Mode==0){
                    mUsrListInfoDO.save(BaseDataList.mUsrListInfo);
                }else{
                    _exOnSaveExt("SAVEEXT_USRINFO" ,0 ,0 ,BaseDataList.mUsrListInfo,null);
                }


                RecCMD=CMD_Brlt_UserParaGet;
            }else{
                RecCMD=CMD_Brlt_UserParaSet;
            }
        }


        else if(RetRarge[2]==0x07){
            if(RetRarge[3]==0x00){
                RecCMD=CMD_Brlt_UIGet;
            }else{
                RecCMD=CMD_Brlt_UISet;
            }
        }
        else if(RetRarge[2]==0x08){
            if(RetRarge[3]==0x00){
                RecCMD=CMD_Brlt_FuncGet;
            }else{
                RecCMD=CMD_Brlt_FuncSet;
            }
        }

        else if(RetRarge[2]==0x09){
            RecCMD=CMD_Brlt_FindDev;
        }
        else if(RetRarge[2]==0x0a){

            // The UI is told to ring through ICC_MSwitcher before RecCMD records the key.
            ICC_MSwitcher.broadcastToUi(ICC_Contents.ToUi_D1,"FindPhone_Ring");
            RecCMD=CMD_Brlt_FindPhone_r;
        }
        else if(RetRarge[2]==0x0b){
            if(RetRarge[3]==0x00){
                RecCMD=CMD_Brlt_SedentaryGet;
            }else{
                RecCMD=CMD_Brlt_SedentarySet;
            }
        }
        else if(RetRarge[2]==0x0c){
            if(RetRarge[3]==0x00){
                RecCMD=CMD_Brlt_DrinkGet;
            }else{
                RecCMD=CMD_Brlt_DrinkSet;
            }
        }
        else if(RetRarge[2]==0x0d){
            // The mapping is reversed here compared with the read/write branches: sub-command 00
            // gives RemoteCapOFF and any other value RemoteCapOn.
            if(RetRarge[3]==0x00){
                RecCMD=CMD_Brlt_RemoteCapOFF;
            }else{
                RecCMD=CMD_Brlt_RemoteCapOn;
            }
        }
        else if(RetRarge[2]==0x0e){
            RecCMD=CMD_Brlt_TakeCap_r;
        }
        else if(RetRarge[2]==0x0f){
            // A sub-command other than 01, 02 or 04 leaves RecCMD empty.
            if(RetRarge[3]==0x01){
                RecCMD=CMD_Brlt_OpenHearate;
            }else if(RetRarge[3]==0x02){
                RecCMD=CMD_Brlt_OpenBldPress;
            }else if(RetRarge[3]==0x04){
                RecCMD=CMD_Brlt_OpenBldOxygen;
            }
        }
        else if(RetRarge[2]==0x10){
            // Live results by kind in byte 3: 01 heart rate in byte 4, 02 two pressure values in
            // bytes 4 and 5, 04 oxygen in byte 4. Whatever the kind, RecCMD ends as
            // CMD_Brlt_OpenResult_r.
            if(RetRarge[3] ==0x01){

                // SaveExt_Mode 0 saves locally; any other value sends the reading to the external
                // receiver instead.
                if( SaveExt_Mode==0){
                    StatsDataUtils.SaveHeartNow(String.valueOf(Hex.SignToUnSig(RetRarge[4]) ));
                }else{
                    _exOnSaveExt("SAVEEXT_HEART_NOW" ,0 ,0 ,String.valueOf(Hex.SignToUnSig(RetRarge[4]) ) ,null);

                }
                // Across this method UpdateUi_ForData is called with 3 next to the heart-rate
                // pages, 4 with blood pressure, 1 with pedometer and 2 with sleep.
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Heartrate",1,"");
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                UpdateUI.UpdateUi_ForData(3 ,"");

                if (measurementResult_0x10!=null){
                    measurementResult_0x10.heartRateMeasureResult(String.valueOf(Hex.SignToUnSig(RetRarge[4])));
                }
            }else if (RetRarge[3] ==0x02){
                if( SaveExt_Mode==0){
                StatsDataUtils.SaveBloodpressNow(String.valueOf(Hex.SignToUnSig(RetRarge[4]) )
                ,String.valueOf(Hex.SignToUnSig(RetRarge[5]) ));
                }else{
                    _exOnSaveExt("SAVEEXT_BLDPRESS_NOW" ,0 ,0
                            ,String.valueOf(Hex.SignToUnSig(RetRarge[4]) )
                            ,String.valueOf(Hex.SignToUnSig(RetRarge[5]) ));
                }
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Bloodpress",1,"");
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                UpdateUI.UpdateUi_ForData(4 ,"");
                if (measurementResult_0x10!=null){
                    measurementResult_0x10.bloodPressureMeasureResult(
                            String.valueOf(Hex.SignToUnSig(RetRarge[4]) ),
                            String.valueOf(Hex.SignToUnSig(RetRarge[5]) ));
                }
            }
            else if (RetRarge[3] ==0x04){
                // The oxygen value is not stored here. It goes out as a "SYSDATA" broadcast with
                // the extra "currentBo" and to the listener; the module lookup only adds a log
                // line.
                String DTStr = TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm:ss");
                String mDate= DTStr.split(" ")[0];
                String mAE_DevCode = DevicePara.GetConnectedAddr();
                String currentBo =String.valueOf(Hex.SignToUnSig(RetRarge[4]));
                TJDLog.log("\u89e3\u6790\u6570\u636e_: \u4fdd\u5b58\u8840\u6c27\u503c mDateTime="+DTStr+"-currentBo="+currentBo);
                ITJD_L4Module IT = (ITJD_L4Module) PhM.getInstance().getModule(ITJD_L4Module.class);
                if(IT!=null){
                    TJDLog.log("\u89e3\u6790\u6570\u636e: \u4fdd\u5b58\u8840\u6c27\u503c2 mDateTime="+DTStr+"-currentBo="+currentBo);
                }
                Intent intent = new Intent();
                intent.setAction("SYSDATA");
                intent.putExtra("currentBo",currentBo);
                NordicApp.getApp().sendBroadcast(intent);
                if (measurementResult_0x10!=null){
                    measurementResult_0x10.bloodOxygenMeasure(currentBo);
                }
            }
            RecCMD=CMD_Brlt_OpenResult_r;
        }

        else if(RetRarge[2]==0x11){

            // Byte 4 is the packet count and byte 5 the position of this packet. Both are signed
            // bytes, so values above 127 turn negative, but both are read the same way, so the
            // Index != Total test still holds.
            int  Total =  RetRarge[4];
            int Index  = RetRarge[5];


            // Each packet first cancels every pending callback on the shared handler and then,
            // unless it is the last one, arms a new 2000 ms timeout. With Total 3, packets 1 and 2
            // each restart the window and packet 3 only cancels it. If the timer fires while a
            // command is waiting, progress returns to 0/0, the pages for the kind in byte 3
            // refresh, isWait clears and TWNext_Default moves on.
            handler.removeCallbacksAndMessages(null);
            // if the remaining packets do not arrive within 2 s, release the waiting command
            if(Index!=Total)
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if(BTPP_WKR.SendcmdAtom !=null){
                            Set_PP_Brlt(0,0);
                            if(RetRarge[3] ==0x01){
                                UpdateUI.UpdateUi_ForPage("Ui_PageData_Heartrate",1,"");
                                UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                                UpdateUI.UpdateUi_ForData(3 ,"");


                            }else if (RetRarge[3] ==0x02){
                                UpdateUI.UpdateUi_ForPage("Ui_PageData_Bloodpress",1,"");
                                UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                                UpdateUI.UpdateUi_ForData(4 ,"");
                            }
                            BTPP_WKR.SendcmdAtom.isWait =0;
                            BTPP_WKR.TWNext_Default(0,null);

                        }
                    }
                }, 2000);


            // Heart history: bytes 6-11 give year from 2000, month, day, hour, minute and second,
            // and byte 12 the rate.
            if (RetRarge[3] ==0x01){
                BaseDataList.AE_HrtDDat mAE_HrtDDat=null;
                if(BaseDataList.mAE_HrtDDat==null){
                    mAE_HrtDDat = new BaseDataList.AE_HrtDDat();
                }else{
                    mAE_HrtDDat =BaseDataList.mAE_HrtDDat;
                }
                String mDateTime=TimeUtils.Get_DTStr_in6Int(
                        RetRarge[6]+2000
                        ,RetRarge[7]
                        ,RetRarge[8]
                        ,RetRarge[9]
                        ,RetRarge[10]
                        ,RetRarge[11]
                        ,"yyyy-MM-dd HH:mm:ss");
                mAE_HrtDDat.mAE_DevCode= DevicePara.GetConnectedAddr();
                mAE_HrtDDat.mMsrTime =mDateTime;
                mAE_HrtDDat.mDate =mDateTime.split(" ")[0];
                mAE_HrtDDat.mTime =mDateTime.split(" ")[1];
                mAE_HrtDDat.mHrtRate =String.valueOf(Hex.SignToUnSig(RetRarge[12]));


                if( SaveExt_Mode==0){
                    mAE_HrtDDO.saveHeart(mAE_HrtDDat);
                }else{
                    _exOnSaveExt("SAVEEXT_HEART_HISTORY" ,Total ,Index ,mAE_HrtDDat,null);
                }


                // Progress is recorded for every packet, but the pages refresh only when Index
                // equals Total.
                Set_PP_Brlt(Total,Index);

                if (Index ==Total){
                    UpdateUI.UpdateUi_ForPage("Ui_PageData_Heartrate",1,"");
                    UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                    UpdateUI.UpdateUi_ForData(3 ,"");
                }


                RecCMD=CMD_Brlt_GetHearate;
            }else if (RetRarge[3] ==0x02){
                // Blood pressure history uses the same time layout; byte 12 is stored as mHPress
                // and byte 13 as mLPress.
                BaseDataList.AE_BldPrsDDat mAE_BldPrsDDat=null;
                if(BaseDataList.mAE_BldPrsDDat==null){
                    mAE_BldPrsDDat = new BaseDataList.AE_BldPrsDDat();
                }else{
                    mAE_BldPrsDDat =BaseDataList.mAE_BldPrsDDat;
                }
                String mDateTime=TimeUtils.Get_DTStr_in6Int(
                        RetRarge[6]+2000
                        ,RetRarge[7]
                        ,RetRarge[8]
                        ,RetRarge[9]
                        ,RetRarge[10]
                        ,RetRarge[11]
                        ,"yyyy-MM-dd HH:mm:ss");
                mAE_BldPrsDDat.mAE_DevCode= DevicePara.GetConnectedAddr();
                mAE_BldPrsDDat.mMsrTime =mDateTime;
                mAE_BldPrsDDat.mDate =mDateTime.split(" ")[0];
                mAE_BldPrsDDat.mHPress =String.valueOf(Hex.SignToUnSig(RetRarge[12]));
                mAE_BldPrsDDat.mLPress =String.valueOf(Hex.SignToUnSig(RetRarge[13]));

                if( SaveExt_Mode==0){
                    mAE_BldPrsDDO.save(mAE_BldPrsDDat);
                }else{
                    _exOnSaveExt("SAVEEXT_BLDPRESS_HISTORY" ,Total ,Index ,mAE_BldPrsDDat,null);
                }


                Set_PP_Brlt(Total,Index);
                if (Index ==Total){
                    UpdateUI.UpdateUi_ForPage("Ui_PageData_Bloodpress",1,"");
                    UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                    UpdateUI.UpdateUi_ForData(4 ,"");
                }

                RecCMD=CMD_Brlt_GetBldPress;
            }
            else if (RetRarge[3] ==0x04){


                // Oxygen history only advances the progress pair; no record is built or stored.
                Set_PP_Brlt(Total,Index);


                RecCMD=CMD_Brlt_GetBldOxygen;
            }

        }
        else if(RetRarge[2]==0x12){

            // Bytes 4-6 give the date, with the year counted from 2000. Steps come from bytes
            // 7-10, distance from bytes 11-14 times 10, and calories from bytes 15-18 divided by
            // 100 with integer division, so 12345 becomes "123".
            BaseDataList.AE_PedoDDat mAE_PedoDDat=null;
            if(BaseDataList.mAE_PedoDDat==null){
                mAE_PedoDDat = new BaseDataList.AE_PedoDDat();
            }else{
                mAE_PedoDDat =BaseDataList.mAE_PedoDDat;
            }
            String mDateTime=TimeUtils.Get_DTStr_in6Int(
                    RetRarge[4]
                    +2000
                    ,RetRarge[5]
                    ,RetRarge[6]
                    ,0
                    ,0
                    ,0
                    ,"yyyy-MM-dd HH:mm:ss");
            mAE_PedoDDat.mAE_DevCode= DevicePara.GetConnectedAddr();
            mAE_PedoDDat.mDateTime =mDateTime;
            mAE_PedoDDat.mDate =mDateTime.split(" ")[0];
            mAE_PedoDDat.mStep =String.valueOf(Hex.byte4sToInt(
                    RetRarge[7]
                    ,RetRarge[8]
                    ,RetRarge[9]
                    ,RetRarge[10]));
            mAE_PedoDDat.mDistance =String.valueOf(10*Hex.byte4sToInt(
                    RetRarge[11]
                    ,RetRarge[12]
                    ,RetRarge[13]
                    ,RetRarge[14]));

            mAE_PedoDDat.mCalorie =String.valueOf(Hex.byte4sToInt(
                    RetRarge[15]
                    ,RetRarge[16]
                    ,RetRarge[17]
                    ,RetRarge[18])/100);

            if (SaveExt_Mode==0){
                Log.e("liuxiaostep","btv1--BtPP_CH-----当前设备发送的计步数据curStepData："+Hex.Bytes2HexStr_f(RetRarge));
                Log.e("liuxiaostep","btv1--BtPP_CH---save--保存计步数据 333当前时间"+mAE_PedoDDat.mDateTime+"--当前步数--"+mAE_PedoDDat.mStep+"--当前距离--"+mAE_PedoDDat.mDistance);
                // steps without distance: the app computes the distance itself
                if(Integer.valueOf(mAE_PedoDDat.mStep)>0&& Integer.valueOf(mAE_PedoDDat.mDistance)<=0){
                    // Calculate_Distance returns text with one decimal, e.g. "6200.0". It replaces
                    // the device's distance only in local mode, since this block runs only when
                    // SaveExt_Mode is 0.
                    String curDis = Calculate_Distance(mAE_PedoDDat.mStep);
                    Log.e("liuxiaostep","btv1--BtPP_CH---save--当前有步数,但距离为0，app计算的距离值为curDis："+curDis);
                    mAE_PedoDDat.mDistance= curDis;
                }else if(Integer.valueOf(mAE_PedoDDat.mStep)>0&& Integer.valueOf(mAE_PedoDDat.mDistance)>0){
                    Integer.valueOf(mAE_PedoDDat.mDistance);
                }


            }

            if( SaveExt_Mode==0){
                mAE_PedoDDO.save(mAE_PedoDDat);
            }else{
                _exOnSaveExt("SAVEEXT_PEDO_DAY" ,0 ,0 ,mAE_PedoDDat,null);
            }



            UpdateUI.UpdateUi_ForPage("Ui_PageData_Pedo",1,"");
            UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
            UpdateUI.UpdateUi_ForData(1 ,"");


            RecCMD=CMD_Brlt_PedoTotalDat;
        }

        else if(RetRarge[2]==0x13){

            BaseDataList.AE_PedoTHis mAE_PedoTHis=null;
            if(BaseDataList.mAE_PedoTHis==null){
                mAE_PedoTHis = new BaseDataList.AE_PedoTHis();
            }else{
                mAE_PedoTHis =BaseDataList.mAE_PedoTHis;
            }

            // Count and index here are single bytes kept as byte. The timeout below, unlike the
            // one in the 0x11 branch, does not call TWNext_Default; it only resets progress,
            // refreshes pages and clears isWait.
            byte total = RetRarge[4];
            byte index = RetRarge[5];

            handler.removeCallbacksAndMessages(null);
            if(index!=total){

                handler.postDelayed(new Runnable() {
                    public void run() {
                        if(BTPP_WKR.SendcmdAtom !=null){
                            Set_PP_Brlt(0,0);
                            UpdateUI.UpdateUi_ForPage("Ui_PageData_Pedo",1,"");
                            UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                            UpdateUI.UpdateUi_ForData(1 ,"");
                            BTPP_WKR.SendcmdAtom.isWait =0;
                        }
                    }
                }, 2000);
            }
            // Bytes 6-10 give year from 2000, month, day, hour and minute; seconds are always 0.
            String mDateTime=TimeUtils.Get_DTStr_in6Int(
                    RetRarge[6]+2000
                    ,RetRarge[7]
                    ,RetRarge[8]
                    ,RetRarge[9]
                    ,RetRarge[10]
                    ,0
                    ,"yyyy-MM-dd HH:mm:ss");
            mAE_PedoTHis.mAE_DevCode= DevicePara.GetConnectedAddr();
            mAE_PedoTHis.mRcdTime =mDateTime;
            mAE_PedoTHis.mDate =mDateTime.split(" ")[0];
            mAE_PedoTHis.mTime =mDateTime.split(" ")[1];
            // Steps, distance and calories each come from two bytes (11-12, 13-14, 15-16), padded
            // in front with two zero bytes to form a 4-byte value.
            mAE_PedoTHis.mStep =String.valueOf(
                    Hex.byte4sToInt(
                            (byte) 0
                            ,(byte) 0
                            ,(byte) (RetRarge[11] )
                            ,(byte) (RetRarge[12] )));
            mAE_PedoTHis.mDistance =String.valueOf(
                    Hex.byte4sToInt(
                            (byte) 0
                            , (byte) 0
                            , (byte) RetRarge[13]
                            ,(byte) RetRarge[14]
                    )
            );
            mAE_PedoTHis.mCalorie =String.valueOf(
                    Hex.byte4sToInt(
                            (byte) 0
                            , (byte) 0
                            , (byte) RetRarge[15]
                            ,(byte) RetRarge[16]
                    )
            );

            // hours of 24 or more are not saved locally
            if (RetRarge[9] < 24){

                if( SaveExt_Mode==0){
                    mAE_PedoTHisDO.save(mAE_PedoTHis);
                }else{
                    _exOnSaveExt("SAVEEXT_PEDO_TIME_HISTORY" ,total ,index ,mAE_PedoTHis,null);
                }

                LLog.d("BtPP_CH","@"+CMD_Brlt_PedoTimeDat + " hh="+RetRarge[9]);
            }else{
                // In external mode the record is still forwarded when the hour is 24 or more; only
                // the local DAO save is skipped.
                if( SaveExt_Mode !=0) {
                    _exOnSaveExt("SAVEEXT_PEDO_TIME_HISTORY" ,total ,index ,mAE_PedoTHis,null);
                }
                LLog.d("BtPP_CH","@"+CMD_Brlt_PedoTimeDat + " over hh="+RetRarge[9]);
            }

            Set_PP_Brlt(total,index);

            if (index ==total){
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Pedo",1,"");
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                UpdateUI.UpdateUi_ForData(1 ,"");
            }


            RecCMD=CMD_Brlt_PedoTimeDat;
        }

        else if(RetRarge[2]==0x14){

            // Bytes 4-6 give the date. Bytes 7-8 form the total length, multiplied by 60, so
            // 0x01E0 (480) is stored as "28800". Turn count and level are always "0".
            BaseDataList.AE_SlpDDat mAE_SlpDDat=null;
            if(BaseDataList.mAE_SlpDDat==null){
                mAE_SlpDDat = new BaseDataList.AE_SlpDDat();
            }else{
                mAE_SlpDDat =BaseDataList.mAE_SlpDDat;
            }
            String mDateTime=
                    TimeUtils.Get_DTStr_in6Int(

                            RetRarge[4]+2000
                            ,RetRarge[5]
                            ,RetRarge[6]
                            ,0
                            ,0
                            ,0
                            ,"yyyy-MM-dd HH:mm:ss");
            mAE_SlpDDat.mAE_DevCode= DevicePara.GetConnectedAddr();
            mAE_SlpDDat.mStartTime =mDateTime;
            mAE_SlpDDat.mDate =mDateTime.split(" ")[0];
            mAE_SlpDDat.mTime =mDateTime.split(" ")[1];


            mAE_SlpDDat.mAllTimLen =String.valueOf(Hex.byte4sToInt(
                    (byte) 0
                    , (byte) 0
                    ,(byte) RetRarge[7]
                    ,(byte) RetRarge[8]

            )*60);

            mAE_SlpDDat.mTurnNum ="0";
            mAE_SlpDDat.mSlpLevel ="0";

            if( SaveExt_Mode==0){
                mAE_SlpDDO.save(mAE_SlpDDat);
            }else{
                _exOnSaveExt("SAVEEXT_SLEEP_DAY" ,0 ,0 ,mAE_SlpDDat,null);
            }



            UpdateUI.UpdateUi_ForPage("Ui_PageData_Sleep",1,"");
            UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
            UpdateUI.UpdateUi_ForData(2 ,"");

            RecCMD=CMD_Brlt_SleepTotalDat;
        }
        else if(RetRarge[2]==0x15){

            BaseDataList.AE_SlpTHis mAE_SlpTHis=null;
            if(BaseDataList.mAE_SlpTHis==null){
                mAE_SlpTHis = new BaseDataList.AE_SlpTHis();
            }else{
                mAE_SlpTHis =BaseDataList.mAE_SlpTHis;
            }


            // Unlike the other history replies, count and index take two bytes each (4-5 and 6-7),
            // so values above 255 can be carried.
            int total = Hex.byte4sToInt(
                    (byte) 0
                    , (byte) 0
                    ,RetRarge[4]
                    ,RetRarge[5]);
            int index = Hex.byte4sToInt(
                    (byte) 0
                    , (byte) 0
                    ,RetRarge[6]
                    ,RetRarge[7]);

            handler.removeCallbacksAndMessages(null);
            // Same cancel-and-rearm timeout as the other history replies. On expiry it resets
            // progress, refreshes the sleep pages and clears isWait, without calling
            // TWNext_Default.
            if(index!=total)  handler.postDelayed(new Runnable() {
                public void run() {
                    if(BTPP_WKR.SendcmdAtom !=null){
                        Set_PP_Brlt(0,0);
                        UpdateUI.UpdateUi_ForPage("Ui_PageData_Sleep",1,"");
                        UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                        UpdateUI.UpdateUi_ForData(2 ,"");
                        BTPP_WKR.SendcmdAtom.isWait =0;
                    }
                }
            }, 2000);


            // Bytes 8-12 give year from 2000, month, day, hour and minute; seconds are 0.
            String mDateTime=TimeUtils.Get_DTStr_in6Int(

                    RetRarge[8]+2000
                    ,RetRarge[9]
                    ,RetRarge[10]
                    ,RetRarge[11]
                    ,RetRarge[12]
                    ,0
                    ,"yyyy-MM-dd HH:mm:ss");
            mAE_SlpTHis.mAE_DevCode= DevicePara.GetConnectedAddr();
            mAE_SlpTHis.mRcdTime =mDateTime;
            mAE_SlpTHis.mDate =mDateTime.split(" ")[0];
            mAE_SlpTHis.mTime =mDateTime.split(" ")[1];



            mAE_SlpTHis.mTurnNum ="0";
            // device modes 1..3 map to 0..2, anything else to 0
            byte slpMode = RetRarge[13];
            // slpMode is a signed byte, so values from 0x80 up are negative and also fall to mode
            // 0.
            if (slpMode > 0 && slpMode<4){
                mAE_SlpTHis.mSlpMode =String.valueOf(slpMode-1);
            }else{
                mAE_SlpTHis.mSlpMode =String.valueOf(0);
            }


            if( SaveExt_Mode==0){
                mAE_SlpTHisDO.save(mAE_SlpTHis);
            }else{
                _exOnSaveExt("SAVEEXT_SLEEP_TIME_HISTORY" ,total ,index ,mAE_SlpTHis,null);
            }


            Set_PP_Brlt(total,index);
            if (index ==total) {
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Sleep",1,"");
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Today",1,"");
                UpdateUI.UpdateUi_ForData(2 ,"");
            }


            RecCMD=CMD_Brlt_sleepTimeDat;
        }
        else if(RetRarge[2]==0x16){
            RecCMD=CMD_Brlt_NotiInfo;

        }
        else if(RetRarge[2]==0x17){
            RecCMD=CMD_Brlt_PushContent;
        }
        else if(RetRarge[2]==0x18){
            if(RetRarge[3]==0x01){
                RecCMD= CMD_Brlt_ECG_START;
            }else if(RetRarge[3]==0x02){
                RecCMD= CMD_Brlt_ECG_STOP;
            }else if(RetRarge[3]==0x03){
                RecCMD= CMD_Brlt_ECG_GAIN;
            }
        }
        else if(RetRarge[2]==0x19){
            RecCMD= CMD_Brlt_ECG_DATA;
        }
        else if((RetRarge[2] & 0xff)==0x80){
            RecCMD=CMD_Brlt_Test;
        }
        else if(RetRarge[2]==0x51){
            // The whole frame text is saved, head and CRC included, not just its payload.
            DevicePara.SaveDev_OtherFunction(Pkg);
            RecCMD=CMD_Brlt_OtherFunction;
        }
    }
    /**
     * Ignores both arguments and returns the key left by the last I_PP_Brlt. It must be read after
     * that call and before any new O_PP_Brlt or I_PP_Brlt clears it.
     */
    public static String GRlt_PP_Brlt(String CMDKey,String Pkg){
        return  RecCMD;
    }
    private static String Ck_PP_Brlt_RetInfo="";
    /**
     * With Idx 1 it joins bytes 2 and 3 of Pkg with '@', e.g. 0x0F and 0x01 give a key for 0F@01,
     * and caches the result. Any other Idx returns the cached value of the last Idx 1 call, or ""
     * if there was none. For commands whose byte 3 holds data, the second half is that data byte.
     */
    public static String Ck_PP_Brlt(int Idx,String CMDKey,String Pkg){
        byte[] RetRarge;
        byte CMD1;
        byte CMD2;
        String RetInfo ="";
        if(Idx ==1){

            RetRarge = Hex.HexChars2Bytes(Pkg.toCharArray());
            CMD1= RetRarge[2];
            CMD2= RetRarge[3];
            RetInfo = Hex.GetOneValueHexStr(CMD1)
                    +"@"+Hex.GetOneValueHexStr(CMD2);
            Ck_PP_Brlt_RetInfo=RetInfo;
        }else {
            RetInfo = Ck_PP_Brlt_RetInfo;
        }
        return  RetInfo;
    }

    /**
     * Receiver of readings in external mode: DoData gets the data kind and a comma-separated value
     * string, and ProgressData gets the same plus the packet total and position.
     */
    public static interface Itf_SaveExt_DO {
        void DoData(int Mode,String DataKey,String param);
        void ProgressData(int Mode,int Total,int Progress,String DataKey,String param);
    }
    /**
     * 0 saves through the local DAOs; any other value sends readings to _exOnSaveExt instead. The
     * pedometer distance correction in I_PP_Brlt also runs only in mode 0.
     */
    public static void Set_SaveExt_Mode(int Mode){
        SaveExt_Mode=Mode;
    }
    public static void Set_SaveExt_InDo(Itf_SaveExt_DO Itf_SaveExt_DO){
        m_Itf_SaveExt_Do=Itf_SaveExt_DO;
    }
        static Itf_SaveExt_DO m_Itf_SaveExt_Do=null;
        static int SaveExt_Mode=0;
        /**
         * Does nothing until Set_SaveExt_InDo supplies a receiver. Action selects the DataKey and
         * how P0 and P1 become param, e.g. a blood pressure record gives "<mMsrTime>,120,80". An
         * action without a case leaves DataKey empty and makes no call. P0 must have the type its
         * case casts to. DoData and ProgressData are both called with mode 0, and for the NOW and
         * DAY actions Total and cur are 0.
         */
        protected static  void _exOnSaveExt(String Action,int Total,int cur,Object P0,Object P1){

        if(m_Itf_SaveExt_Do !=null){
                String DataKey ="";
            String param ="";
            switch (Action){
                case "SAVEEXT_BLDPRESS_HISTORY" :
                    DataKey ="BLDPRESS_HISTORY";
                    param =((BaseDataList.AE_BldPrsDDat)P0).mMsrTime
                                    +","+((BaseDataList.AE_BldPrsDDat)P0).mHPress
                                +","+((BaseDataList.AE_BldPrsDDat)P0).mLPress;
                    break;
                case "SAVEEXT_PEDO_TIME_HISTORY" :
                    DataKey ="PEDO_TIME_HISTORY";
                    param =((BaseDataList.AE_PedoTHis )P0).mRcdTime
                                    +","+((BaseDataList.AE_PedoTHis )P0).mStep;
                    break;
                case "SAVEEXT_SLEEP_TIME_HISTORY" :
                    DataKey ="SLEEP_TIME_HISTORY";
                    param =( (BaseDataList.AE_SlpTHis)P0).mRcdTime
                                    +","+( (BaseDataList.AE_SlpTHis)P0).mSlpMode;
                    break;
                case "SAVEEXT_HEART_HISTORY" :
                    DataKey ="HEART_HISTORY";
                    param =( (BaseDataList.AE_HrtDDat)P0).mMsrTime
                                    +","+( (BaseDataList.AE_HrtDDat)P0).mHrtRate;
                    break;

                case "SAVEEXT_BLDPRESS_NOW" :
                    DataKey ="BLDPRESS_NOW";
                    param =(String) P0+","+P1;

                    break;
                case "SAVEEXT_HEART_NOW" :
                    DataKey ="HEART_NOW";
                    param ="" + (String) P0;

                    break;
                case "SAVEEXT_PEDO_DAY" :
                    DataKey ="PEDO_DAY";
                    param =( (BaseDataList.AE_PedoDDat) P0).mDate + "," +
                                    ( (BaseDataList.AE_PedoDDat) P0). mStep;
                    break;
                case "SAVEEXT_SLEEP_DAY" :
                    DataKey ="SLEEP_DAY";
                    param =( (BaseDataList.AE_SlpDDat) P0).mDate + "," +
                                    ( (BaseDataList.AE_SlpDDat) P0). mAllTimLen;
                    break;

            }
            if(!DataKey.equals("")){
                m_Itf_SaveExt_Do.DoData(0,DataKey,param);
                m_Itf_SaveExt_Do.ProgressData(0,Total,cur,DataKey,param);
            }

        }
    }

    /**
     * Results of the last Calculate_Distance call, held in static fields shared by all callers.
     */
    private static Float distance_raw =0.0f;
    private static String Str_distance_m ="";
    /**
     * Only the user's height is used; the unit and weight reads discard their results. The height
     * text is cut to an integer, e.g. "172.5" gives 172, and an empty height falls back to 170.
     * The result is formatted with one decimal, e.g. "6200.0" for 1000 steps at 170.
     */
    public static String Calculate_Distance(String Step){
        BData_Ext.GetUser_Unit();
        String Height = BData_Ext.GetUser_Height_Fix();
        BData_Ext.GetUser_Weight_Fix();
        // a height of 170 cm is assumed when none is set
        distance_raw = Float.parseFloat(String.valueOf(getDistanceWithStepNew(Integer.parseInt(Step),
                !TextUtils.isEmpty(Height) ? Float.valueOf(Height).intValue() : 170)));
        Str_distance_m = String.format(Locale.US, "%.1f", distance_raw);
        return Str_distance_m;
    }
    /**
     * Dist is steps times step length. If its tens digit is 5 or more, 100 is added before
     * dividing by 10. At height 170 (step 62), 1000 steps give 62000, hence 6200. 1003 steps give
     * 62186, whose tens digit is 8, so (62186+100)/10 = 6228.
     */
    public static int getDistanceWithStepNew(int Step, int Height){
        int Dist = Step * getStepLegthWithHeight(Height);
        return (Dist / 10 % 10 > 4 ? Dist + 100 : Dist) / 10;
    }
    // step length for a height, rounded up to the next 10 cm and clamped to 50..190
    public static int getStepLegthWithHeight(int Height){
        int[] Heights = {50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190};
        int[] StepLens = {20, 22, 25, 29, 33, 37, 40, 44, 48, 51, 55, 59, 62, 66, 70};
        // For example 165 becomes 170 (step 62), 45 becomes 50 (step 20) and 200 becomes 190 (step
        // 70).
        if (Height < 50) {
            Height = 50;
        } else if (Height > 190) {
            Height = 190;
        } else if (Height % 10 != 0) {
            Height = (Height / 10 + 1) * 10;
        }
        int i;
        // After clamping and rounding, Height is a multiple of 10 from 50 to 190, so the search
        // always stops on a match before i reaches 15.
        for (i = 0; i < 15 && Height != Heights[i]; i++) {}
        return StepLens[i];
    }

    /**
     * Created in the static block; see there why these declarations carry no initializer.
     */
    private static DevListInfoDO mDevListInfoDO;
    private static UsrListInfoDO mUsrListInfoDO;
    private static UsrSportParaDO mUsrSportParaDO;
    private static AE_PedoDDO mAE_PedoDDO;
    private static AE_SlpDDO mAE_SlpDDO;
    private static AE_HrtDDO mAE_HrtDDO;
    private static AE_BldPrsDDO mAE_BldPrsDDO;
    private static AE_PedoTHisDO mAE_PedoTHisDO;
    private static AE_SlpTHisDO mAE_SlpTHisDO;


    /**
     * Adapter from Itf_PP_CB to the static codec, holding no state: OData delegates to O_PP_Brlt
     * and IData to I_PP_Brlt, and both ignore Mode. A "TimerOut" package is dropped here before
     * I_PP_Brlt is reached.
     */
    public static class PPCh_Brlt implements Itf_PP_CB{

        @Override
        public void IData(int Mode , String CMDKey, String Pkg) {
            if (Pkg.equals("TimerOut")) ;
            else  I_PP_Brlt( CMDKey,Pkg);
        }
        @Override
        public String[] OData(int Mode, String CMDKey, String Pkg) {
            return O_PP_Brlt( CMDKey,Pkg);
        }
    }

}
