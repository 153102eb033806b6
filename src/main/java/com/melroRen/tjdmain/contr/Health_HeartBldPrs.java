/*
 * Serves the heart-rate and blood-pressure parts of the health screen in two ways. GetHeart_Data
 * and GetBloodPrs_Data read stored records for one device through the DAO fields and build page
 * objects, and they write the records they load into BaseDataList's static fields as they go.
 * Get_HeartrateMeasureResult and Get_BldPrsMeasureResult start a live measurement: each checks the
 * link through L4M, sends an open command through BTManager, then registers an L4M result
 * listener. That listener parses the watch's reply and reports through the caller's listener. All
 * state is static, so each measurement kind has one flag and one listener shared by every caller.
 */
package com.melroRen.tjdmain.contr;

import android.os.Handler;
import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 标    题: 健康界面的心率,血压的接口
 */
public class Health_HeartBldPrs {

    private final static String TAG = "Health_HeartBloodPrs";
    /**
     * These strings are the arguments of the listener callbacks. OnOpen receives OPENSTART or
     * OPENOK, OnClose receives CLOSE or END, OnData receives RESULTDATA or FAIL, and OnErr
     * receives CONNECT or START followed by a detail such as CONNECTLATER or NOTSUPPORT.
     */
    public final static String START = "Start";
    public final static String END = "End";
    public final static String CONNECT = "Connect";
    public final static String FAIL = "Fail";
    public final static String CLOSE = "Close";
    public final static String OPENSTART = "OpenStart";
    public final static String OPENOK = "OpenOK";
    public final static String ARESYNCHRONIZED = "AreSynchronized";
    public final static String CONNECTLATER = "ConnectLater";
    public final static String WRONGCONNECTION = "WrongConnection";
    public final static String RESULTDATA = "ResultData";
    public final static String TIMEOUT = "TimerOut";
    public final static String NOTSUPPORT = "NotSuppport";


    public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();
    public static AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
    public static AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();
    public static HeartResultListener mHeartResultListener = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, so the
     * class must first be touched on a thread that has one.
     */
    static Handler mHandler = new Handler();
    /**
     * Holds 1 while a heart measurement has been started and not yet ended.
     * Get_HeartrateMeasureResult uses it as a toggle, and the reply callback reacts to an open
     * confirmation only while it is 1.
     */
    static int TestFlag = 0;
    static int TestCnt = 0;

    /**
     * Resets only the heart counters; the stored listener and any registered L4M result listener
     * are left as they are.
     */
    public static void InitData() {
        TestFlag = 0;
        TestCnt = 0;
    }

    /**
     * 心率页面心率数据描述（页面显示时用）
     */
    public static class HeartPageData {
        public String HeartRate;//心率
        public String mMsrTime;//采集时间. yyyy-mm-dd hh:mm:ss
        public List<HrtDiz> mHrtDiz;//这天的数据
        public String DevType;//设备型号
    }

    /**
     * 心率描述
     */
    public static class HrtDiz {
        public String mMsrTime;//采集时间. yyyy-mm-dd hh:mm:ss
        public String mHrtRate;//心率
    }

    /**
     * 根据日期取当天的记录中最大的记录值
     */
    public static HeartPageData GetHeart_Data(String deviceAddress, String date) {
        // The result is filled from three sources: the day's largest stored record gives the
        // headline value, the latest 100 records give the chart list, and the device info gives
        // the model.
        HeartPageData mHeartPageData = new HeartPageData();
        String strF = TimeUtils.DateFmt_1to01(date);
        // When deviceAddress is null none of the lookups run, so mHrtDiz stays null and the checks
        // below read whatever BaseDataList fields an earlier call left.
        if (deviceAddress != null) {
            BaseDataList.mAE_DevInfo = mDevListInfoDO.get(deviceAddress);
            BaseDataList.mAE_HrtDDat = mAE_HrtDDO.getMaxOfDate(deviceAddress, strF);

            //取近100次--这样图就满了.
            List<BaseDataList.AE_HrtDDat> checkHrtList = mAE_HrtDDO.getLists(deviceAddress, 100);

            List<HrtDiz> plists = null;

            // A null or empty query result leaves mHrtDiz null rather than an empty list, so
            // callers must check for null.
            if (checkHrtList != null && checkHrtList.size() > 0) {
                plists = new ArrayList();
                for (int i = 0; i < checkHrtList.size(); i++) {
                    HrtDiz mHrtDiz = new HrtDiz();
                    BaseDataList.AE_HrtDDat mAE_HrtDDat = checkHrtList.get(i);
                    mHrtDiz.mMsrTime = mAE_HrtDDat.mMsrTime;
                    mHrtDiz.mHrtRate = mAE_HrtDDat.mHrtRate;
                    plists.add(mHrtDiz);
                }
            }
            mHeartPageData.mHrtDiz = plists;
        }


        // If a record exists but its rate is empty, HeartRate and mMsrTime stay null; only a
        // missing record gives the "0" fallback.
        if (BaseDataList.mAE_HrtDDat != null) {
            if (!TextUtils.isEmpty(BaseDataList.mAE_HrtDDat.mHrtRate)) {
                mHeartPageData.HeartRate = BaseDataList.mAE_HrtDDat.mHrtRate;
                mHeartPageData.mMsrTime = BaseDataList.mAE_HrtDDat.mMsrTime;
            }
        } else {
            mHeartPageData.HeartRate = "0";
        }

        if (BaseDataList.mAE_DevInfo.mDevType != null) {
            mHeartPageData.DevType = BaseDataList.mAE_DevInfo.mDevType;
        }

        return mHeartPageData;
    }

    /**
     * Sends the open-heart-rate command with the same arguments as startMeasureHR and returns
     * BTManager's status code unchanged.
     */
    public static int HOCD2() {
        int cmdstate;
        cmdstate = BTManager.getInstance().OCmder(1, 0, BtPP_CH.CMD_Brlt_OpenHearate, "", 3000);
        return cmdstate;
    }


    /**
     * Clears the heart state so that the next Get_HeartrateMeasureResult call starts a new
     * measurement instead of reporting CLOSE.
     */
    public static void ForceEnd_HeartrateMeasure() {
        TestFlag = 0;
        TestCnt = 0;
    }

    /**
     * 强制关闭心率
     */
    public static void ForceClose_HeartrateMeasure() {
        TestFlag = 0;
        TestCnt = 0;
        // The null listener makes Get_HeartrateMeasureResult return at its first check. Clearing
        // the L4M listener on the next line is what stops further replies from reaching this
        // class.
        Get_HeartrateMeasureResult(null);
        L4M.SetResultListener(null);
    }


    /**
     * 测量心率
     * <p>
     * ****直开心拍测量方式
     */
    public static void Get_HeartrateMeasureResult(HeartResultListener mHeartResultListener_tmp) {
        // A null listener is ignored, so the previous listener and the flag state stay unchanged.
        if (mHeartResultListener_tmp == null) return;
        mHeartResultListener = mHeartResultListener_tmp;

        //连接状态
        if (L4M.GetRemoteVer() == 0) {
            mHeartResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.CONNECTLATER);
            return;
        }

        //是否当前连接
        String Devstr = L4M.GetConnectedMAC();
        if (Devstr == null) {
            mHeartResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.CONNECTLATER);
            return;
        } else {
            BaseDataList.mAE_DevInfo = mDevListInfoDO.get(Devstr);
            // When the connected address has no stored model, the call ends without any callback.
            if (BaseDataList.mAE_DevInfo.mDevType == null) {
                return;
            }
        }

        // Toggle: a second call while a measurement is running reports CLOSE and clears the flag,
        // and it sends nothing to the device.
        if (TestFlag == 1) {
            TestFlag = 0;
            mHeartResultListener.OnClose(Health_HeartBldPrs.CLOSE);
        } else {
            TestFlag = 1;
            mHeartResultListener.OnOpen(Health_HeartBldPrs.OPENSTART);

            int cmdstate;
            cmdstate = startMeasureHR();
            // OCmder status codes map to errors: -3 or -4 gives WRONGCONNECTION, -2 gives
            // ARESYNCHRONIZED and -1 gives CONNECTLATER. Only 0 registers the reply listener.
            // TestFlag stays 1 after an error, so the next call takes the CLOSE branch, and any
            // other code gets no callback after OPENSTART.
            if (cmdstate == -3 || cmdstate == -4) {
                mHeartResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.WRONGCONNECTION);
            } else if (cmdstate == -2) {
                mHeartResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.ARESYNCHRONIZED);
            } else if (cmdstate == -1) {
                mHeartResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.CONNECTLATER);
            } else if (cmdstate == 0) {
                //注册数据返回监听
                L4M.SetResultListener(new L4M.BTResultListenr() {
                    @Override
                    public void On_Result(String TypeInfo, String StrData, Object DataObj) {

                        // Timeout errors are dropped here, so a missing reply produces no callback
                        // and TestFlag stays 1.
                        if (TypeInfo.equals("ERROR") && StrData.equals("TIMEOUT")) {
                            return;
                        }
                        TJDLog.log("TypeInfo = " + TypeInfo + ",StrData = " + StrData + ", DataObj = " + DataObj);
                        String cmdTmp = "";
                        // On remote type 1, plain "OK" replies and empty strings are skipped, and
                        // GRlt_PP_Brlt maps the reply to a command value for comparison with the
                        // BtPP_CH constants. On other types cmdTmp stays "" and only the text
                        // match applies.
                        if (L4M.GetRemoteType() == 1) {
                            if (StrData.equals("OK") || TextUtils.isEmpty(StrData)) {
                                return;
                            }
                            cmdTmp = BtPP_CH.GRlt_PP_Brlt("", StrData);
                        }

                        // The open confirmation matches either as text containing the HrvOpen
                        // setting or, on type 1, as the open command coming back. It counts only
                        // while TestFlag is 1, so a confirmation that arrives after a CLOSE toggle
                        // is ignored.
                        if (StrData.contains("X1,PRSET,HrvOpen") || cmdTmp.equals(BtPP_CH.CMD_Brlt_OpenHearate)) {
                            if (TestFlag == 1) {
                                TestCnt++;
                                mHeartResultListener.OnOpen(Health_HeartBldPrs.OPENOK);
                                PostGetGrv();
                            }
                        } else if (L4M.GetRemoteType() == 1 && cmdTmp.equals(BtPP_CH.CMD_Brlt_OpenResult_r)) {
                            if (StrData.equals("OK") || TextUtils.isEmpty(StrData)) {
                                return;
                            }
                            // Decodes the hex reply into bytes. The flag and counter are cleared
                            // before the bytes are examined, so a failed reading also ends the
                            // run.
                            byte[] dataBy = Hex.HexChars2Bytes(StrData.toCharArray());

                            TestFlag = 0;
                            TestCnt = 0;
                            // Byte 3 equal to 1 marks a heart reading, and byte 4 is read
                            // unsigned, so 0xB4 becomes 180 rather than -76. Any other value in
                            // byte 3 is reported as FAIL. In both cases OnClose(END) follows and
                            // the listener field is cleared.
                            if (dataBy[3] == 1) {
                                String HearateRate = String.valueOf(dataBy[4] & 0xff);
                                mHeartResultListener.OnData(Health_HeartBldPrs.RESULTDATA, HearateRate);
                                mHeartResultListener.OnClose(Health_HeartBldPrs.END);
                                mHeartResultListener = null;
                            } else {
                                mHeartResultListener.OnData(Health_HeartBldPrs.FAIL, "");
                                mHeartResultListener.OnClose(Health_HeartBldPrs.END);
                                mHeartResultListener = null;
                            }
                        } else if (TypeInfo.equals("ERROR")) {
                            if (StrData.equals("TIMEOUT")) {
                            }
                        }
                    }
                });
            }
        }
    }

    private static void PostGetGrv() {
        //10s 后的占位任务，当前不做处理
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 10000);
    }


    /**
     * Receives the category and detail strings defined above. After OnClose(END) the listener is
     * dropped, and a new Get_HeartrateMeasureResult call is needed for the next reading.
     */
    public interface HeartResultListener {
        void OnOpen(String typeError);

        void OnClose(String typeError);

        void OnErr(String typeError, String typeErrorDescribe);

        void OnData(String typeError, String typeErrorDescribe);
    }


    /**
     * 血压
     */
    public static class BloodPrsData {
        public String mMsrTime;//采集时间. yyyy-mm-dd hh:mm:ss
        public String BloodPrs;//血压
        public List<BldPrsDiz> mBldPrsDiz;//这天的数据
        public String DevType;//设备型号
    }

    /**
     * 血压描述
     */
    public static class BldPrsDiz {
        public String mMsrTime;//采集时间. yyyy-mm-dd hh:mm:ss
        public String mHPress;//高压
        public String mLPress;//低压
    }

    /**
     * 根据日期取当天的记录中最大的记录值
     */
    public static BloodPrsData GetBloodPrs_Data(String deviceAddress, String date) {
        // Built the same way as GetHeart_Data, from the day's largest stored pressure record, the
        // latest 100 records and the device info.
        BloodPrsData mBloodPrsData = new BloodPrsData();
        String strF = TimeUtils.DateFmt_1to01(date);
        if (deviceAddress != null) {
            BaseDataList.mAE_DevInfo = mDevListInfoDO.get(deviceAddress);
            BaseDataList.mAE_BldPrsDDat = mAE_BldPrsDDO.getMaxOfDate(deviceAddress, strF);

            //取近100次--这样图就满了.
            List<BaseDataList.AE_BldPrsDDat> checkBldPrsList = mAE_BldPrsDDO.getLists(deviceAddress, 100);
            List<BldPrsDiz> plists = null;
            if (checkBldPrsList != null && checkBldPrsList.size() > 0) {
                plists = new ArrayList();
                for (int i = 0; i < checkBldPrsList.size(); i++) {
                    BldPrsDiz mBPrsDiz = new BldPrsDiz();
                    BaseDataList.AE_BldPrsDDat mAE_BldPrsDDat = checkBldPrsList.get(i);
                    mBPrsDiz.mMsrTime = mAE_BldPrsDDat.mMsrTime;
                    mBPrsDiz.mHPress = mAE_BldPrsDDat.mHPress;
                    mBPrsDiz.mLPress = mAE_BldPrsDDat.mLPress;
                    plists.add(mBPrsDiz);
                }
            }
            mBloodPrsData.mBldPrsDiz = plists;
        }

        // BloodPrs puts the low pressure first, so mLPress "80" and mHPress "120" give "80/120". A
        // record with an empty high pressure leaves BloodPrs and mMsrTime null; only a missing
        // record gives "00/00".
        if (BaseDataList.mAE_BldPrsDDat != null) {
            if (!TextUtils.isEmpty(BaseDataList.mAE_BldPrsDDat.mHPress)) {
                mBloodPrsData.BloodPrs = BaseDataList.mAE_BldPrsDDat.mLPress + "/" +
                        BaseDataList.mAE_BldPrsDDat.mHPress;
                mBloodPrsData.mMsrTime = BaseDataList.mAE_BldPrsDDat.mMsrTime;
            }
        } else {
            mBloodPrsData.BloodPrs = "00/00";
        }

        if (BaseDataList.mAE_DevInfo.mDevType != null) {
            mBloodPrsData.DevType = BaseDataList.mAE_DevInfo.mDevType;
        }
        return mBloodPrsData;
    }


    /**
     * Sends the open-blood-pressure command and returns OCmder's status, whose negative codes
     * Get_BldPrsMeasureResult maps to errors.
     */
    public static int startMeasureBP() {
        int cmdstate = BTManager.getInstance().OCmder(1,
                0, BtPP_CH.CMD_Brlt_OpenBldPress, "", 3000);
        return cmdstate;
    }

    /**
     * Used by Get_HeartrateMeasureResult, where 0 is the only status after which a reply listener
     * is registered.
     */
    public static int startMeasureHR() {
        int cmdstate = BTManager.getInstance().OCmder(1,
                0, BtPP_CH.CMD_Brlt_OpenHearate, "", 3000);
        return cmdstate;
    }


    public static BldPrsResultListener mBldPrsResultListener = null;

    /**
     * A separate Handler for the blood-pressure path, with the same Looper requirement as
     * mHandler. The field name hides the Handler type inside this class, so Handler.postDelayed
     * below refers to this field.
     */
    static Handler Handler = new Handler();
    /**
     * Blood-pressure counterpart of TestFlag, toggled by Get_BldPrsMeasureResult independently of
     * the heart flag.
     */
    static int TestFlagBP = 0;
    static int TestCntBP = 0;

    public static void InitBPData() {
        TestFlagBP = 0;
        TestCntBP = 0;
    }

    public static void ForceEnd_BldPrsMeasure() {
        TestFlagBP = 0;
        TestCntBP = 0;
    }

    /**
     * 强制关闭血压
     */
    public static void ForceClose_BldPrsMeasure() {
        TestFlagBP = 0;
        TestCntBP = 0;
        // Unlike the heart version, this method leaves the registered L4M result listener in
        // place.
        Get_BldPrsMeasureResult(null);
    }

    /**
     * 测量血压
     * <p>
     * ****直开血压测量方式
     */
    public static void Get_BldPrsMeasureResult(BldPrsResultListener mBldPrsResultListener_tmp) {
        if (mBldPrsResultListener_tmp == null) return;
        mBldPrsResultListener = mBldPrsResultListener_tmp;

        //连接状态
        if (L4M.GetRemoteVer() == 0) {
            mBldPrsResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.CONNECTLATER);
            return;
        }

        //是否当前连接
        String Devstr = L4M.GetConnectedMAC();
        if (Devstr == null) {
            mBldPrsResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.CONNECTLATER);
            return;
        } else {
            BaseDataList.mAE_DevInfo = mDevListInfoDO.get(Devstr);
            if (BaseDataList.mAE_DevInfo.mDevType == null) {
                return;
            }
        }

        //判断设备型号
        if (!BaseDataList.mAE_DevInfo.mDevType.contains("_GHP")) {
            int typeL4 = BTManager.getInstance().GetRemoteType();
            if (typeL4 == 0) {
                mBldPrsResultListener.OnErr(Health_HeartBldPrs.START, Health_HeartBldPrs.NOTSUPPORT);
                return;
            }
        }

        if (TestFlagBP == 1) {
            TestFlagBP = 0;
            mBldPrsResultListener.OnClose(Health_HeartBldPrs.CLOSE);
        } else {
            TestFlagBP = 1;
            mBldPrsResultListener.OnOpen(Health_HeartBldPrs.OPENSTART);

            int cmdstate;
            cmdstate = startMeasureBP();
            // Uses the same status mapping as the heart path, and TestFlagBP likewise stays 1
            // after an error.
            if (cmdstate == -3 || cmdstate == -4) {
                mBldPrsResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.WRONGCONNECTION);
            } else if (cmdstate == -2) {
                mBldPrsResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.ARESYNCHRONIZED);
            } else if (cmdstate == -1) {
                mBldPrsResultListener.OnErr(Health_HeartBldPrs.CONNECT, Health_HeartBldPrs.CONNECTLATER);
            } else if (cmdstate == 0) {

                //注册数据返回监听
                L4M.SetResultListener(new L4M.BTResultListenr() {
                    @Override
                    public void On_Result(String TypeInfo, String StrData, Object DataObj) {

                        if (TypeInfo.equals("ERROR") && StrData.equals("TIMEOUT")) {
                            return;
                        }
                        String cmdTmp = "";
                        if (L4M.GetRemoteType() == 1) {
                            if (StrData.equals("OK") || TextUtils.isEmpty(StrData)) {
                                return;
                            }
                            cmdTmp = BtPP_CH.GRlt_PP_Brlt("", StrData);
                        }

                        // Matches the BldPrOpen text or the echoed open-pressure command, and only
                        // while TestFlagBP is 1.
                        if (StrData.contains("X1,PRSET,BldPrOpen") || cmdTmp.equals(BtPP_CH.CMD_Brlt_OpenBldPress)) {
                            if (TestFlagBP == 1) {
                                TestCntBP++;
                                mBldPrsResultListener.OnOpen(Health_HeartBldPrs.OPENOK);
                                PostGetGrvBP();
                            }
                        } else if (L4M.GetRemoteType() == 1 && cmdTmp.equals(BtPP_CH.CMD_Brlt_OpenResult_r)) {
                            if (StrData.equals("OK") || TextUtils.isEmpty(StrData)) {
                                return;
                            }
                            byte[] dataBy = Hex.HexChars2Bytes(StrData.toCharArray());

                            TestFlagBP = 0;
                            TestCntBP = 0;
                            // Byte 3 equal to 2 marks a pressure reading. Bytes 4 and 5 are read
                            // unsigned and joined with byte 4 first, so 0x78 and 0x50 give
                            // "120/80".
                            if (dataBy[3] == 2) {
                                String HrateI = String.valueOf(dataBy[4] & 0xff);
                                String LrateI = String.valueOf(dataBy[5] & 0xff);
                                String BloodPrs = HrateI + "/" + LrateI;

                                mBldPrsResultListener.OnData(Health_HeartBldPrs.RESULTDATA, BloodPrs);
                                mBldPrsResultListener.OnClose(Health_HeartBldPrs.END);
                                mBldPrsResultListener = null;
                            } else {
                                mBldPrsResultListener.OnData(Health_HeartBldPrs.FAIL, "");
                                mBldPrsResultListener.OnClose(Health_HeartBldPrs.END);
                                mBldPrsResultListener = null;
                            }
                        } else if (TypeInfo.equals("ERROR")) {
                            if (StrData.equals("TIMEOUT")) {
                            }
                        }
                    }
                });
            }
        }
    }

    private static void PostGetGrvBP() {
        //10s 后的占位任务，当前不做处理
        Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 10000);
    }


    /**
     * The blood-pressure counterpart of HeartResultListener; it is dropped after OnClose(END).
     */
    public interface BldPrsResultListener {
        void OnOpen(String typeError);

        void OnClose(String typeError);

        void OnErr(String typeError, String typeErrorDescribe);

        void OnData(String typeError, String typeErrorDescribe);
    }
}
