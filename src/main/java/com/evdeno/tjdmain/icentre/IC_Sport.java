/*
 * Keeps the state of one recorded workout track in static fields: a summary record, the latest
 * location point, running totals and a start/stop flag. Reset must run first, because it creates
 * the tick timer and the track objects that StartTrack and the update methods dereference.
 * StartTrack stamps the device address, ID, name and start time. Each location fix goes through
 * UpdateTrackHis, which adds to the totals and recomputes the summary through UpdateTrackInfo. The
 * Save methods persist records through UsrTrackInfoDO and UsrTrackHisDO, and FinishTrack only
 * clears the running flag.
 */
package com.evdeno.tjdmain.icentre;

import android.util.Log;

import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.devices.DevicePara;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/*
 * 数据缓存：运动百宝箱
 */
public class IC_Sport {

    public static BaseDataList.UsrTrackInfo mTrackInfo = null;   //轨迹定义信息，开始运动环节获取
    public static BaseDataList.UsrTrackHis mUsrTrackHis = null;  //轨迹历史数据
    public static BaseDataList.UsrTrackHis mUsrTrackTemp = new BaseDataList.UsrTrackHis();  //临时轨迹数据
    /**
     * Null until Reset assigns a fresh VtUpMTick; StartTrack and UpdateTrackInfo read its ss_MSec,
     * ee_MSec and End().
     */
    public static TimeUtils.VtUpMTick mVtUpMTick = null;     //计时用
    public static float mDistacneSum = 0.0F;     //累计距离 米
    public static float mheightSum = 0.0F;       //累计海拔 米
    /**
     * A float used as a counter. It is also the divisor for the average height and is appended to
     * mTotalPoint as text, so 12 points are stored as 12.0.
     */
    public static float mPointSum = 0.0F;        //累计点数
    public static int mSignelLevl = 0;           //信号强度
    public static int mSportSt = 0;              //当前运动状态，0：运动结束，1：运动开始

    public static void Reset() {
        // When BaseDataList already holds a record, the same object is reused, so the reset()
        // calls below also clear the object BaseDataList refers to.
        if (BaseDataList.mUsrTrackInfo == null)
            mTrackInfo = new BaseDataList.UsrTrackInfo();              //轨迹定义信息
        else
            mTrackInfo = BaseDataList.mUsrTrackInfo;                  //轨迹定义信息

        if (BaseDataList.mUsrTrackHis == null)
            mUsrTrackHis = new BaseDataList.UsrTrackHis();              //轨迹历史数据
        else
            mUsrTrackHis = BaseDataList.mUsrTrackHis;                  //轨迹历史数据

        // Every Reset makes a new temp record and tick object, while the info and history objects
        // are cleared in place.
        mUsrTrackTemp = new BaseDataList.UsrTrackHis();
        mVtUpMTick = new TimeUtils.VtUpMTick();
        mTrackInfo.reset();
        mUsrTrackHis.reset();
        mDistacneSum = 0;
        mheightSum = 0;
        mPointSum = 0;
        mSignelLevl = 0;
        mSportSt = 0;              //当前运动状态，0：运动结束，1：运动开始
    }


    public static void StartTrack(String TrackName) {
        /*初始化TJD轨迹信息*/
        String tempAddr;
        boolean tfitFlag = ICC_Contents.isTFitDev;

        // For TFit devices the address is left empty without asking DevicePara. A null address
        // from DevicePara is also stored as empty.
        if (!tfitFlag) {
            tempAddr = DevicePara.GetConnectedAddr();//获取已连接的设备地址
        } else {
            tempAddr = "";
        }
        Log.e("liuxiao", "IC_Sport---查询的tempAddr:" + tempAddr);
        if (tempAddr != null) {
            mTrackInfo.mAE_DevCode = tempAddr;     //设备地址
            Log.e("liuxiao", "IC_Sport---111保存的 mTrackInfo.mAE_DevCode:" + mTrackInfo.mAE_DevCode);
        } else {
            mTrackInfo.mAE_DevCode = "";     //设备地址
            Log.e("liuxiao", "IC_Sport---222保存的 mTrackInfo.mAE_DevCode:" + mTrackInfo.mAE_DevCode);

        }
        // ss_MSec serves both as the ID suffix and as the timestamp formatted into mTrStartTim, so
        // the ID and the start time describe the same instant.
        mTrackInfo.mTrackID = "ID" + mVtUpMTick.ss_MSec;     //轨迹ID（根据时间生成），开始时生成，也更新历史记录
        if (TrackName == null) {
            // The default name uses the last three digits of ss_MSec: 1700000123456 % 1000 = 456
            // gives testLine_xx456.
            mTrackInfo.mTrackName = "testLine_xx" + (mVtUpMTick.ss_MSec % 1000);     //轨迹名称，为空时按时间生成默认名称
        } else {
            mTrackInfo.mTrackName = TrackName;
        }
        mTrackInfo.mTrStartTim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mVtUpMTick.ss_MSec);     //开始时间
        mSportSt = 1;
    }

    /**
     * Returns null before Reset has created mTrackInfo.
     */
    public static String GetTrackID_now() {
        if (mTrackInfo != null) {
            return mTrackInfo.mTrackID;
        } else {
            return null;
        }
    }

    public static long UpdateTrackInfo() {
        Locale locale = new Locale("en", "US");
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        decimalFormat.applyPattern("0.00");

        DecimalFormat conmpareFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        conmpareFormat.applyPattern("0.0");

        // TimeVal is treated as milliseconds: it is divided by 1000 for the speed and stored as
        // mSumTime.
        long TimeVal = mVtUpMTick.End();
        mTrackInfo.mTrEndTim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mVtUpMTick.ee_MSec);         //结束时间
        mTrackInfo.mTotalPoint = (mPointSum + "");               //总点数
        // Worked example: 1500 m over 600000 ms gives mSumDist 1.50, mAvrgSpeed 1500 / 600 = 2.50
        // and mSumEnergy 1500 * 0.06 = 90.0. The formats use en_US, so the decimal separator is
        // always a dot.
        mTrackInfo.mSumDist = (decimalFormat.format(mDistacneSum / 1000));           //累计公里数
        mTrackInfo.mAvrgSpeed = (decimalFormat.format(mDistacneSum * 1.0 / (TimeVal / 1000.0)));        //平均速度，米/秒
        mTrackInfo.mAvrgHeight = (conmpareFormat.format(mheightSum / mPointSum));          //平均海拔
        mTrackInfo.mSumEnergy = (conmpareFormat.format(mDistacneSum * 0.06));        //累计能量消耗，带一位小数点
        mTrackInfo.mSumTime = ("" + TimeVal);                                //累计时长 毫秒

        return TimeVal;
    }

    /**
     * Takes the duration as whole seconds instead of reading the timer. The end time is the start
     * time plus Times seconds, found by parsing mTrStartTim back into milliseconds, and mSumTime
     * is left unchanged.
     */
    public static long UpdateTrackInfo_FIX(int Times) throws ParseException {
        Locale locale = new Locale("en", "US");
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        decimalFormat.applyPattern("0.00");
        DecimalFormat conmpareFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        conmpareFormat.applyPattern("0.0");
        long TimeVal = Times * 1000L;
        String StartTimestr = mTrackInfo.mTrStartTim;
        // Throws ParseException when mTrStartTim does not match the yyyy-MM-dd HH:mm:ss pattern it
        // was written with.
        long starTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(StartTimestr).getTime();
        mTrackInfo.mTrEndTim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format((starTime + TimeVal));         //结束时间
        mTrackInfo.mTotalPoint = (mPointSum + "");               //总点数
        mTrackInfo.mSumDist = (decimalFormat.format(mDistacneSum / 1000));           //累计公里数
        // TimeVal / 1000L is integer division back to Times; for example, Times 600 with 1500 m
        // gives 2.50.
        mTrackInfo.mAvrgSpeed = (decimalFormat.format(mDistacneSum / (TimeVal / 1000L)));        //平均速度，米/秒
        mTrackInfo.mAvrgHeight = (conmpareFormat.format(mheightSum / mPointSum));          //平均海拔
        mTrackInfo.mSumEnergy = (conmpareFormat.format(mDistacneSum * 0.06));        //累计能量消耗，带一位小数点

        return TimeVal;
    }


    /**
     * Saves the current summary through UsrTrackInfoDO; nothing is saved when mTrackInfo is null.
     */
    public static void SaveTrackInfo() {

        //1、初始化数据库
        UsrTrackInfoDO udo = new UsrTrackInfoDO();
        if (mTrackInfo != null) {
            udo.save(mTrackInfo);
        }
    }

    public static void SaveTrackInfo(BaseDataList.UsrTrackInfo data) {

        //1、初始化数据库
        UsrTrackInfoDO udo = new UsrTrackInfoDO();
        if (data != null) {
            udo.save(data);
        }
    }

    /**
     * Passes the date range straight to UsrTrackInfoDO.get and returns whatever record it yields.
     */
    public static BaseDataList.UsrTrackInfo GetTrackInfo(String dateStart, String dateEnd) {
        UsrTrackInfoDO udo = new UsrTrackInfoDO();

        BaseDataList.UsrTrackInfo trackInfo = udo.get(dateStart, dateEnd);


        return trackInfo;
    }

    /*
     * 历史数据更新，实时定位触发，
     * */
    public static void UpdateTrackHis(String tag, BData_Ext.LocalData local, float distanceF) {

        // The totals are updated before the point is formatted, so the UpdateTrackInfo call at the
        // end already includes this point.
        mPointSum++;
        mDistacneSum += distanceF;//累计距离
        mheightSum += local.HeightD;//累计海拔高度

        Locale locale = new Locale("en", "US");
        DecimalFormat llformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        // Coordinates keep six decimals, speed two, height and angle one, and the satellite count
        // none, all with the dot separator from en_US.
        llformat.applyPattern("0.000000");
        DecimalFormat speedformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        speedformat.applyPattern("0.00");
        DecimalFormat heightAngleformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        heightAngleformat.applyPattern("0.0");
        DecimalFormat startNumformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        startNumformat.applyPattern("0");


        // Every call overwrites the fields of the single mUsrTrackHis object, so SaveTrackHis must
        // run before the next fix for each point to be stored.
        mUsrTrackHis.mAE_DevCode = mTrackInfo.mAE_DevCode;             //设备地址
        mUsrTrackHis.mTrackID = mTrackInfo.mTrackID;                  //轨迹ID（根据时间生成），开始时生成，也更新历史记录
        // The record time comes from System.currentTimeMillis at this call.
        mUsrTrackHis.mRcdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis());        //采集时间！！

        mUsrTrackHis.mLon = llformat.format(local.lngD);
        mUsrTrackHis.mLat = llformat.format(local.latD);
        mUsrTrackHis.mSpeed = speedformat.format(local.SpeedF);
        mUsrTrackHis.mHeight = heightAngleformat.format(local.HeightD);
        mUsrTrackHis.mAngle = heightAngleformat.format(local.AngleF);
        mUsrTrackHis.mStarNum = startNumformat.format(local.StartNumI);//打点时候的GPS卫星数

        mSignelLevl = local.SignalStrength;

        UpdateTrackInfo();
        return;
    }

    /*
     * 临时数据更新，实时定位触发，
     * */

    public static void UpdateTrackTemp(String tag, BData_Ext.LocalData local, float distanceF) {
        // Fills mUsrTrackTemp with the same formatting as UpdateTrackHis but leaves the totals and
        // the summary untouched; only the signal level is shared.
        Locale locale = new Locale("en", "US");
        DecimalFormat llformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        llformat.applyPattern("0.000000");
        DecimalFormat speedformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        speedformat.applyPattern("0.00");
        DecimalFormat heightAngleformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        heightAngleformat.applyPattern("0.0");
        DecimalFormat startNumformat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        startNumformat.applyPattern("0");

        mUsrTrackTemp.mAE_DevCode = mTrackInfo.mAE_DevCode;             //设备地址
        mUsrTrackTemp.mTrackID = mTrackInfo.mTrackID;                  //轨迹ID（根据时间生成），开始时生成，也更新历史记录
        // Unlike UpdateTrackHis, this date format uses the default locale.
        mUsrTrackTemp.mRcdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());        //采集时间！！

        mUsrTrackTemp.mLon = llformat.format(local.lngD);
        mUsrTrackTemp.mLat = llformat.format(local.latD);
        mUsrTrackTemp.mSpeed = speedformat.format(local.SpeedF);
        mUsrTrackTemp.mHeight = heightAngleformat.format(local.HeightD);
        mUsrTrackTemp.mAngle = heightAngleformat.format(local.AngleF);
        mUsrTrackTemp.mStarNum = startNumformat.format(local.StartNumI);//打点时候的GPS卫星数

        mSignelLevl = local.SignalStrength;
    }

    public static void SaveTrackHis() {
        // The point's longitude and latitude are also copied into LocationTempRecord before the
        // full record is saved.
        UsrTrackHisDO udo = new UsrTrackHisDO();
        if (mUsrTrackHis != null) {
            LocationTempRecord.getInstance().addCopyUsrTrackHis(mUsrTrackHis);
        }
        udo.save(mUsrTrackHis);
    }

    public static void SaveTrackHis(BaseDataList.UsrTrackHis data) {
        UsrTrackHisDO udo = new UsrTrackHisDO();
        if (data != null) {
            udo.save(data);
        }
    }

    /**
     * Only clears the running flag; the totals and records stay until the next Reset.
     */
    public static void FinishTrack() {
        mSportSt = 0;
    }

    public static void SetSignalLevel(int nLevl) {
        mSignelLevl = nLevl;
    }

    /***
     * 速度（米/秒）转换为每公里配速，格式 分'秒"
     * */

    public static String SpeedToKMSpeepT(float SpeedF) {
        // Converts metres per second to seconds per kilometre: 2.5 m/s gives 400 s, returned as
        // 6'40". A zero or negative speed returns 0'0".
        float TempSpeed = 0.0f;
        int minu = 0, sec = 0;
        if (SpeedF > 0.0f)
            TempSpeed = 1000.0f / SpeedF;

        minu = (int) (TempSpeed / 60);
        sec = (int) (TempSpeed % 60);

        return minu + "'" + sec + "\"";
    }

}
