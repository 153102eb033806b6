/*
 * Uploads the connected Bluetooth device's locally stored pedometer, sleep, heart-rate and
 * blood-pressure records to a server at a randomly chosen evening time. onCreate loads the record
 * lists through the DAO classes and stores a random target time under "Random" in ICC_APPData.
 * Each onStartCommand re-arms a one-minute alarm aimed at AlarmReceiver and, after the first start
 * in the process, checks whether the target has passed. When it has, the Handler runs the four
 * upload stages in order 0 to 3, and BtDataLoad's dook callback advances Flag and posts the next
 * stage a minute later. Successful uploads are recorded by setting SynSerFlg, either through the
 * Http_callBack methods or through the Syn_* broadcasts.
 */
package com.melroRen.tjdmain.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_BldPrsDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_HrtDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_PedoDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_SlpDDat;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.melroRen.tjdmain.ctrls.BtDataLoad;
import com.melroRen.tjdmain.receiver.AlarmReceiver;
import com.melroRen.tjdmain.utils.RondomDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLService extends Service {
    private DataLService mContext;

    /**
     * Static, so it survives the service being destroyed and recreated within the same process;
     * false means the next onStartCommand is treated as the first one and skips the upload check.
     */
    private static boolean control = false;

    private SimpleDateFormat format = null;
    /**
     * Index of the next upload stage dispatched through handler: 0 step, 1 sleep, 2 heart rate, 3
     * blood pressure. It is advanced by dook and reset to 0 after the last stage.
     */
    private int Flag = 0;
    /**
     * Never assigned in this class, so it stays 0 and every onCreate stores a fresh random time.
     */
    private int RanDateFlag = 0;
    private AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();
    private AE_SlpDDO mAE_SlpDDO = new AE_SlpDDO();
    private AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
    private AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();
    /**
     * Address read in update_View; null means no device was connected when the service was
     * created, and StepUpload then does nothing.
     */
    private String tempAddr = null;

    /**
     * Loaded once in update_View; the upload methods read these lists, and the success paths pass
     * the same lists back to updateList_SynSerFlg, so replacing them between an upload and its
     * confirmation would mark a different set of records.
     */
    List<AE_PedoDDat> AE_PedoDDatLi = null;
    List<AE_SlpDDat> AE_SleepDDatLi = null;
    List<AE_HrtDDat> AE_HrtDDatLi = null;
    List<AE_BldPrsDDat> AE_BldPrsDDatLi = null;

    public static final String TAG = "DataLService";

    /**
     * Installed on BtDataLoad by TimingUpload; each do* method marks the whole matching loaded
     * list as synced.
     */
    BtDataLoad.Http_callBack myHttp_callBack = new BtDataLoad.Http_callBack() {
        @Override
        public void dook() {
            // Worked chain: TimingUpload sends message 0, which runs StepUpload; dook raises Flag
            // to 1, and a minute later message 1 runs SleepUpload; stages 2 and 3 follow the same
            // way. The call after the blood stage makes Flag 4, which resets it to 0 and ends the
            // chain without posting.
            Flag++;
            if (Flag <= 3) {
                //推迟1分钟发送消息
                handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Flag is read when the Runnable runs, not when it was
                                            // posted, so any change to Flag during the 60000 ms
                                            // delay changes which stage runs.
                                            handler.sendEmptyMessage(Flag);
                                        }
                                    },
                        60000);
            } else {
                Flag = 0;
            }
        }

        @Override
        public void dostep() {
            //修改表中已上传Step状态 SynSerFlg为1
            mAE_PedoDDO.updateList_SynSerFlg(AE_PedoDDatLi);
        }

        @Override
        public void dosleep() {//修改表中已上传Sleep状态 SynSerFlg为1
            mAE_SlpDDO.updateList_SynSerFlg(AE_SleepDDatLi);
        }

        @Override
        public void doheart() {//修改表中已上传HeartRate状态 SynSerFlg为1
            mAE_HrtDDO.updateList_SynSerFlg(AE_HrtDDatLi);
        }

        @Override
        public void dosbldprs() {
            //修改表中已上传BloodPrs状态 SynSerFlg为1
            mAE_BldPrsDDO.updateList_SynSerFlg(AE_BldPrsDDatLi);
        }
    };

    /**
     * Built with the no-argument constructor on the thread that constructs the service, so
     * messages run on that thread's Looper. The what value selects the stage, and values outside 0
     * to 3 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    StepUpload();
                    break;
                case 1:
                    SleepUpload();
                    break;
                case 2:
                    HeartUpload();
                    break;
                case 3:
                    BloodUpload();
                    break;
            }
        }
    };

    /**
     * Working JSON for the step stage: stepFlag becomes 1 when any record with mSynSerFlg 0 is
     * seen, and only then is Step called; the sleep, heart and blood groups below follow the same
     * pattern.
     */
    JSONArray jsonArray_step = null;
    JSONObject jsonObject_step = null;
    JSONObject jsobj_step = null;
    int stepFlag = 0;

    JSONArray jsonArray_sleep = null;
    JSONObject jsonObject_sleep = null;
    JSONObject jsobj_sleep = null;
    int sleepFlag = 0;

    JSONArray jsonArray_heart = null;
    JSONObject jsonObject_heart = null;
    JSONObject jsobj_heart = null;
    int heartFlag = 0;

    JSONArray jsonArray_bp = null;
    JSONObject jsonObject_bp = null;
    JSONObject jsobj_bp = null;
    int bloodPrs = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Second route for confirming uploads: a Syn_* broadcast whose extra equals "ok" marks the
     * corresponding loaded list as synced, while any other value or a missing extra leaves the
     * table unchanged.
     */
    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            // Actions are matched with contains, and each branch returns, so the first check whose
            // name appears in the action string handles it.
            if (action.contains("Syn_Step")) {
                String synStep = intent.getStringExtra("SynStep");
                if ("ok".equals(synStep)) {
                    //修改表中已上传Step状态 SynSerFlg为1
                    mAE_PedoDDO.updateList_SynSerFlg(AE_PedoDDatLi);
                    Log.i(TAG, "synStep---->:" + synStep);
                    return;
                }
                return;
            }
            if (action.contains("Syn_Sleep")) {
                String synSleep = intent.getStringExtra("SynSleep");
                if ("ok".equals(synSleep)) {
                    //修改表中已上传Sleep状态 SynSerFlg为1
                    mAE_SlpDDO.updateList_SynSerFlg(AE_SleepDDatLi);
                }
                return;
            }
            if (action.contains("Syn_HeartRate")) {
                String synHeartRate = intent.getStringExtra("SynHeartRate");
                if ("ok".equals(synHeartRate)) {
                    //修改表中已上传HeartRate状态 SynSerFlg为1
                    mAE_HrtDDO.updateList_SynSerFlg(AE_HrtDDatLi);
                }
                return;
            }
            if (action.contains("Syn_BloodPrs")) {
                String synBloodPrs = intent.getStringExtra("SynBloodPrs");
                if ("ok".equals(synBloodPrs)) {
                    //修改表中已上传BloodPrs状态 SynSerFlg为1
                    mAE_BldPrsDDO.updateList_SynSerFlg(AE_BldPrsDDatLi);
                }
                return;
            }
            if (action.contains("Syn_Track")) {
                intent.getStringExtra("SynTrack");
                return;
            }
            if (action.contains("Syn_TrackHis")) {
                intent.getStringExtra("SynTrackHis");
                return;
            }
        }
    };

    /**
     * 创建服务
     */
    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate---->");
        super.onCreate();

        mContext = this;

        // Today's date without zero padding; update_View normalises it with DateFmt_1to01 before
        // computing the range.
        String start_date = TimeUtils.Get_DTStr_Now("yyyy-M-d");

        // Must run before any upload can find data. This is the only call, so records saved after
        // the service is created are not in the lists until the service is created again.
        update_View(start_date, true);

        initReceiver();

        // Must be set before RandomDate and TimingUpload parse with it; the pattern matches the
        // yyyy-MM-dd HH:mm:ss strings produced by TimeUtils.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (RanDateFlag == 0) {
            // Stores the next upload time as a string under "Random"; TimingUpload reads it back
            // and parses it with the same pattern.
            ICC_APPData.GetInstance().setIntData("Random_flg", 1);
            ICC_APPData.GetInstance().setStringData("Random", format.format(RandomDate(1)));
        }
    }

    /**
     * //随机Date
     */
    private Date RandomDate(int flg) {
        // Returns a random moment in an evening window: flg 1 uses today's 20:00:00 to 23:59:59,
        // and flg 2 uses 20:00:00 up to a 06:00:00 built by Get_DTStr_iToday with offset 1. Any
        // other flg returns null.
        Date currDate = null;
        Date ranDate = null;

        if (flg == 1) {
            String currDate_str = TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm:ss");
            String ranStartDate_str = TimeUtils.Get_DTStr_Now("yyyy-MM-dd 20:00:00");
            String ranEndDate_str = TimeUtils.Get_DTStr_Now("yyyy-MM-dd 23:59:59");

            long currDateLong = 0L;
            long ranStartDateLong = 0L;
            long ranEndDateLong = 0L;

            try {
                currDate = format.parse(currDate_str);
                Date ranStartDate = format.parse(ranStartDate_str);
                Date ranEndDate = format.parse(ranEndDate_str);

                //获取当前时间 long
                currDateLong = Long.parseLong(String.valueOf(currDate.getTime()));
                ranStartDateLong = Long.parseLong(String.valueOf(ranStartDate.getTime()));
                ranEndDateLong = Long.parseLong(String.valueOf(ranEndDate.getTime()));

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Example for flg 1: at 21:15:00 the current time is past 20:00:00, so the pick lies
            // between 21:15:00 and 23:59:59 and is not earlier than now. At 09:00:00 it lies
            // between 20:00:00 and 23:59:59 today.
            if (currDateLong > ranStartDateLong) {
                ranDate = RondomDateUtil.randomDate(currDate_str, ranEndDate_str);
            } else if (currDateLong < ranStartDateLong) {
                ranDate = RondomDateUtil.randomDate(ranStartDate_str, ranEndDate_str);
            } else if (currDateLong >= ranStartDateLong && currDateLong < ranEndDateLong) {
                ranStartDateLong = currDateLong + 1 * 30 * 60 * 1000;
                ranDate = RondomDateUtil.randomDate(ranStartDateLong, ranEndDateLong);
            } else if (currDateLong >= ranEndDateLong) {
                ranStartDate_str = TimeUtils.Get_DTStr_iToday(currDate_str, "yyyy-MM-dd 20:00:00", 1);
                ranEndDate_str = TimeUtils.Get_DTStr_iToday(currDate_str, "yyyy-MM-dd 23:59:59", 1);
                ranDate = RondomDateUtil.randomDate(ranStartDate_str, ranEndDate_str);
            }

            Log.i(TAG, "currDate_1---->:" + currDate_str);
            Log.i(TAG, "ranDate_1---->:" + format.format(ranDate));

        } else if (flg == 2) {
            String currDate_str = TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm:ss");
            String ranStartDate_str = TimeUtils.Get_DTStr_Now("yyyy-MM-dd 20:00:00");
            String ranEndDate_str = TimeUtils.Get_DTStr_iToday(currDate_str, "yyyy-MM-dd 06:00:00", 1);

            long currDateLong = 0L;
            long ranStartDateLong = 0L;
            long ranEndDateLong = 0L;
            try {
                currDate = format.parse(currDate_str);
                Date ranStartDate = format.parse(ranStartDate_str);
                Date ranEndDate = format.parse(ranEndDate_str);

                //获取当前时间 long
                currDateLong = Long.parseLong(String.valueOf(currDate.getTime()));
                ranStartDateLong = Long.parseLong(String.valueOf(ranStartDate.getTime()));
                ranEndDateLong = Long.parseLong(String.valueOf(ranEndDate.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same selection as flg 1, but the window ends at the 06:00:00 value built with offset
            // 1; past 20:00:00 the pick runs from now to that end.
            if (currDateLong > ranStartDateLong) {
                ranDate = RondomDateUtil.randomDate(currDate_str, ranEndDate_str);
            } else if (currDateLong < ranStartDateLong) {
                ranDate = RondomDateUtil.randomDate(ranStartDate_str, ranEndDate_str);
            } else if (currDateLong >= ranStartDateLong && currDateLong < ranEndDateLong) {
                // On an exact 20:00:00 match the window becomes 22:00:00 with offset 1 to 06:00:00
                // with offset 2.
                ranStartDate_str = TimeUtils.Get_DTStr_iToday(currDate_str, "yyyy-MM-dd 22:00:00", 1);
                ranEndDate_str = TimeUtils.Get_DTStr_iToday(currDate_str, "yyyy-MM-dd 06:00:00", 2);
                ranDate = RondomDateUtil.randomDate(ranStartDate_str, ranEndDate_str);
            } else if (currDateLong >= ranEndDateLong) {
                ranStartDate_str = TimeUtils.Get_DTStr_iToday(currDate_str, "yyyy-MM-dd 22:00:00", 1);
                ranEndDate_str = TimeUtils.Get_DTStr_iToday(currDate_str, "yyyy-MM-dd 06:00:00", 2);
                ranDate = RondomDateUtil.randomDate(ranStartDate_str, ranEndDate_str);
            }
            Log.i(TAG, "currDate_2---->:" + currDate_str);
            Log.i(TAG, "ranDate_2---->:" + format.format(ranDate));
        }
        return ranDate;
    }

    //读取已连接设备的计步、睡眠、心率、血压数据
    private void update_View(String datetime, boolean bForce) {
        // Does work only when bForce is true and BTManager reports a connected address; otherwise
        // the lists keep their previous values, which are null before the first load.
        String date, start_date, end_date;

        date = TimeUtils.DateFmt_1to01(datetime);

        if (bForce) {
            tempAddr = BTManager.GetConnectedAddr();

            if (tempAddr != null) {
                // Step and sleep lists cover the 30 days back from the given date through that
                // date, passing 0 as the last argument; the heart-rate and blood-pressure lists
                // are fetched by address with 10.
                start_date = TimeUtils.Get_DTStr_iToday(date, "yyyy-MM-dd", -30);
                end_date = date;

                AE_PedoDDatLi = mAE_PedoDDO.getLists(tempAddr, start_date, end_date, 0);
                AE_SleepDDatLi = mAE_SlpDDO.getLists(tempAddr, start_date, end_date, 0);
                AE_HrtDDatLi = mAE_HrtDDO.getLists(tempAddr, 10);
                AE_BldPrsDDatLi = mAE_BldPrsDDO.getLists(tempAddr, 10);
            }
        }
    }

    //定时闹钟
    private AlarmManager mManager;
    /**
     * Kept so onDestroy can cancel the alarm armed here.
     */
    private PendingIntent mPi;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mManager = (AlarmManager) getSystemService(ALARM_SERVICE); //获取闹钟服务
        long time = SystemClock.elapsedRealtime() + 1 * 60 * 1000;  //系统启动到现在的毫秒数，加1分钟作为触发时刻
        Intent i = new Intent(this, AlarmReceiver.class);   //创建要将要启动的AlarmReceiver的Intent，此处是显式intent
        // The same explicit Intent with request code 0 yields a matching PendingIntent on every
        // start, so set replaces any earlier pending alarm instead of adding one, and cancel in
        // onDestroy removes it.
        mPi = PendingIntent.getBroadcast(this, 0, i, 0);    //创建待定Intent
        //ELAPSED_REALTIME 按系统启动后经过的时间计时，触发时不唤醒设备
        mManager.set(AlarmManager.ELAPSED_REALTIME, time, mPi);
        // The first start in the process only arms the alarm; every later start also runs
        // TimingUpload.
        if (control == false) {
            control = true;
            Log.e(TAG, "第一次进来");
        } else {
            Log.e(TAG, "onStartCommand: 开始请求网络");
            Log.e(TAG, "隔多久请求60000");
            TimingUpload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * // 计时上传数据
     */
    private void TimingUpload() {
        // Compares the current second with the stored "Random" time; nothing is sent until that
        // time has been reached.
        Date currDate = null;
        Date ranDate = null;

        //获取当前时间
        String currDate_str = TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm:ss");

        //获取随机时间
        String ranDate_str = ICC_APPData.GetInstance().getStringData("Random");

        long currDateLong = 0L;
        long ranDateLong = 0L;
        try {
            currDate = format.parse(currDate_str);
            //获取当前时间 long
            currDateLong = Long.parseLong(String.valueOf(currDate.getTime()));
            ranDate = format.parse(ranDate_str);
            //获取预定随机时间 long
            ranDateLong = Long.parseLong(String.valueOf(ranDate.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Example: with now at 22:10:00 and "Random" at 22:05:30 the difference is 270,000 ms,
        // which is >= 0, so uploading starts. At 21:00:00 the value is negative and the method
        // returns without action.
        long POOR_TIME = currDateLong - ranDateLong;

        //当前时间已到达预定随机时间，则重新预约并开始上传
        if (POOR_TIME >= 0) {
            // A new target is stored before uploading, so the next trigger waits for the newly
            // chosen time.
            ICC_APPData.GetInstance().setStringData("Random", format.format(RandomDate(1)));
            //发送消息开始上传
            handler.sendEmptyMessage(Flag);
            BtDataLoad.Set_Http_callBack(myHttp_callBack);
        }
    }

    private void StepUpload() {
        // Unlike the other stages, this one also requires the connected address found in
        // update_View.
        if (tempAddr != null) {
            if (AE_PedoDDatLi != null) {
                stepFlag = 0;
                jsonArray_step = new JSONArray();
                for (int i = 0; i < AE_PedoDDatLi.size(); i++) {
                    AE_PedoDDat stepDat = AE_PedoDDatLi.get(i);
                    jsonObject_step = new JSONObject();
                    // stepFlag is set for every unsynced record, including records the year test
                    // below leaves out; the array can then stay empty, and Step sends nothing.
                    if (stepDat.mSynSerFlg == 0) {
                        stepFlag = 1;
                        // String comparison of the first four characters of mDate: "2018" and
                        // later pass, while "2017" and earlier are skipped.
                        if (stepDat.mDate.substring(0, 4).compareTo("2017") > 0) {
                            try {
                                jsonObject_step.put("DateTime", stepDat.mDateTime);
                                jsonObject_step.put("Step", stepDat.mStep);
                                jsonObject_step.put("Calorie", stepDat.mCalorie);
                                jsonObject_step.put("Distance", stepDat.mDistance);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            jsonArray_step.put(jsonObject_step);
                        }
                    }
                }
                if (stepFlag == 1) {
                    Step(jsonArray_step);
                }
            }
        }
    }

    private void Step(JSONArray jsonArray_step) {
        // Wraps the records with the user key U_key and device id D_DevId from ICC_APPData, and
        // sends them through BtDataLoad only when at least one record was added.
        jsobj_step = new JSONObject();

        try {
            jsobj_step.put("key", ICC_APPData.GetInstance().getStringData("U_key"));
            jsobj_step.put("DevId", ICC_APPData.GetInstance().getStringData("D_DevId"));
            jsobj_step.put("data", jsonArray_step);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray_step != null && jsonArray_step.length() > 0) {
            BtDataLoad.UserDay_Step(jsobj_step, mContext);
        }
    }

    private void SleepUpload() {
        // Requires a non-empty list. It does not check tempAddr, but the list is only loaded when
        // an address was found.
        if (AE_SleepDDatLi != null && AE_SleepDDatLi.size() > 0) {
            sleepFlag = 0;
            jsonArray_sleep = new JSONArray();
            for (int i = 0; i < AE_SleepDDatLi.size(); i++) {
                AE_SlpDDat sleepDat = AE_SleepDDatLi.get(i);
                jsonObject_sleep = new JSONObject();
                if (sleepDat.mSynSerFlg == 0) {
                    sleepFlag = 1;
                    try {
                        jsonObject_sleep.put("nDate", sleepDat.mDate);
                        jsonObject_sleep.put("StartTime", sleepDat.mStartTime);
                        jsonObject_sleep.put("EndTime", sleepDat.mEndTime);
                        jsonObject_sleep.put("SoberTimLen", sleepDat.mSoberTimLen);
                        jsonObject_sleep.put("LightTimLen", sleepDat.mLightTimLen);
                        jsonObject_sleep.put("DeepTimLen", sleepDat.mDeepTimLen);
                        jsonObject_sleep.put("SlpLevel", sleepDat.mSlpLevel);
                        jsonObject_sleep.put("TurnNum", sleepDat.mTurnNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray_sleep.put(jsonObject_sleep);
                }
            }
            if (sleepFlag == 1) {
                Sleep(jsonArray_sleep);
            }
        }
    }

    private void Sleep(JSONArray jsonArray_sleep) {
        // Same envelope as Step, sent with UserDay_Sleep.
        jsobj_sleep = new JSONObject();

        try {
            jsobj_sleep.put("key", ICC_APPData.GetInstance().getStringData("U_key"));
            jsobj_sleep.put("DevId", ICC_APPData.GetInstance().getStringData("D_DevId"));
            jsobj_sleep.put("data", jsonArray_sleep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray_sleep != null && jsonArray_sleep.length() > 0) {
            BtDataLoad.UserDay_Sleep(jsobj_sleep, mContext);
        }
    }

    private void HeartUpload() {
        // Sends each record whose mSynSerFlg is 0 with its MsrTime, MsrType and HrtRate.
        if (AE_HrtDDatLi != null) {
            heartFlag = 0;
            jsonArray_heart = new JSONArray();
            for (int i = 0; i < AE_HrtDDatLi.size(); i++) {
                AE_HrtDDat heartDat = AE_HrtDDatLi.get(i);
                jsonObject_heart = new JSONObject();
                if (heartDat.mSynSerFlg == 0) {
                    heartFlag = 1;
                    try {
                        jsonObject_heart.put("MsrTime", heartDat.mMsrTime);
                        jsonObject_heart.put("MsrType", heartDat.mMsrType);
                        jsonObject_heart.put("HrtRate", heartDat.mHrtRate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray_heart.put(jsonObject_heart);
                }
            }
            if (heartFlag == 1) {
                Heart(jsonArray_heart);
            }
        }
    }

    private void Heart(JSONArray jsonArray_heart) {
        // Same envelope as Step, sent with UserDay_HearTrate.
        jsobj_heart = new JSONObject();

        try {
            jsobj_heart.put("key", ICC_APPData.GetInstance().getStringData("U_key"));
            jsobj_heart.put("DevId", ICC_APPData.GetInstance().getStringData("D_DevId"));
            jsobj_heart.put("data", jsonArray_heart);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray_heart != null && jsonArray_heart.length() > 0) {
            BtDataLoad.UserDay_HearTrate(jsobj_heart, mContext);
        }
    }

    private void BloodUpload() {
        // Collects unsynced blood-pressure records with their measurement time and high and low
        // pressure.
        if (AE_BldPrsDDatLi != null) {
            jsonArray_bp = new JSONArray();
            for (int i = 0; i < AE_BldPrsDDatLi.size(); i++) {
                AE_BldPrsDDat bloodDat = AE_BldPrsDDatLi.get(i);
                jsonObject_bp = new JSONObject();
                if (bloodDat.mSynSerFlg == 0) {
                    bloodPrs = 1;
                    try {
                        jsonObject_bp.put("MsrTime", bloodDat.mMsrTime);
                        jsonObject_bp.put("HPress", bloodDat.mHPress);
                        jsonObject_bp.put("LPress", bloodDat.mLPress);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray_bp.put(jsonObject_bp);
                }
            }
            if (bloodPrs == 1) {
                BloodPress(jsonArray_bp);
            }
        }
    }

    private void BloodPress(JSONArray jsonArray_bp) {
        // Same envelope as Step, sent with UserDay_Bloodpress.
        jsobj_bp = new JSONObject();

        try {
            jsobj_bp.put("key", ICC_APPData.GetInstance().getStringData("U_key"));
            jsobj_bp.put("DevId", ICC_APPData.GetInstance().getStringData("D_DevId"));
            jsobj_bp.put("data", jsonArray_bp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray_bp != null && jsonArray_bp.length() > 0) {
            BtDataLoad.UserDay_Bloodpress(jsobj_bp, mContext);
        }
    }

    private void initReceiver() {
        // Registers the six Syn_* actions that DataReceiver inspects.
        IntentFilter ift = new IntentFilter();
        ift.addAction("Syn_Step");
        ift.addAction("Syn_Sleep");
        ift.addAction("Syn_HeartRate");
        ift.addAction("Syn_BloodPrs");
        ift.addAction("Syn_Track");
        ift.addAction("Syn_TrackHis");
        // From API 33 the RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps from
        // reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(DataReceiver, ift, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(DataReceiver, ift);
        }
    }

    //移除广播注册者
    private void unReceiver() {
        // Exceptions are swallowed, so calling this when the receiver is not registered has no
        // effect.
        try {
            unregisterReceiver(DataReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 销毁服务
     */
    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: 关闭广播注册者");
        // Cancels the pending alarm armed by onStartCommand so no further AlarmReceiver broadcast
        // is scheduled from this service.
        mManager.cancel(mPi);
        unReceiver();
        super.onDestroy();
    }
}
