/*
 * Builds the sleep summary for one device and day. GetSleep_Data recomputes the day's totals
 * through StatsDataUtils and saves them through the sleep DAO. It also collects detailed sleep
 * records in a window that runs from the base day's start time to the next day's end time. It then
 * turns the awake, light and deep lengths into hour and minute strings. Results are also left in
 * static fields (BaseDataList.mAE_SlpDDat, tempAE_SlpDDat, BaseContents.dataStr_Sleep), and later
 * calls start from those values.
 */
package com.melroRen.tjdmain.contr;

import android.text.TextUtils;

import com.evdeno.comm.utils.StatsDataUtils;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.db.AE_SlpTHisDO;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.BaseContents;

import java.util.ArrayList;
import java.util.List;

public class Health_Sleep {
    private final static String TAG = "Health_Sleep";
    public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();
    public static AE_SlpDDO mAE_SlpDDO = new AE_SlpDDO();
    public static AE_SlpTHisDO mAE_SlpTHisDO = new AE_SlpTHisDO();

    /**
     * The single instance is created eagerly and the constructor is private. Every field and
     * method here is static, so the instance holds no state.
     */
    private static Health_Sleep intance = new Health_Sleep();

    private Health_Sleep() {
        return;
    }

    public static Health_Sleep getIntance() {
        return intance;
    }

    /**
     * 睡眠时间明细
     */
    public static class TimeSlpDiz {
        public String mDate;//日期. yyyy-mm-dd
        public String mTime;//采集的开始时间 yyyy-mm-dd hh:mm:ss
        public String mSlpMode;//停留ID
        public String mSlpLevel;//停留的频率等级
        public String mTurnNum;//睡眠期间体动次数
        public String mRcdTime;//记录时间. yyyy-mm-dd hh:mm:ss
    }

    /**
     * 健康界面的睡眠
     */
    public static class HealthSleepData {
        public String mDate;//这条记录的时间，yyyy-mm-dd
        public float Sober = 0;//清醒时间
        public float Light = 0;//浅睡时间
        public float Deep = 0;//深睡时间
        public int sum = 0;//总时间

        public String awakeHour;//清醒小时
        public String awakeMinute;//清醒分钟
        public String lightHour;//浅睡小时
        public String lightMinute;//浅睡分钟
        public String deepHour;//深睡小时
        public String deepMinute;//深睡分钟
        public String sumHour;//总时间小时
        public String sumMinute;//总时间分钟
        public String mAllMinute;//总时间分钟数


        public String sleelLevel;//睡眠时的状态
        public List<TimeSlpDiz> mTimeSlpDiz;
    }

    //当前界面展示的时间状态
    public static BaseDataList.AE_SlpDDat tempAE_SlpDDat = null;

    /**
     * 根据日期获取当天的睡眠的统计 --方式1
     */
    public static HealthSleepData GetSleep_Data(String deviceAddress, String date, String StartTime, String EndTime) {
        HealthSleepData mHealthSleepData = new HealthSleepData();
        String SD_BaseDay_Old = TimeUtils.DateFmt_1to01(date);
        // The normalized day string is published here before any lookup.
        BaseContents.dataStr_Sleep = SD_BaseDay_Old;

        if (deviceAddress != null) {
            BaseDataList.mAE_DevInfo = mDevListInfoDO.get(deviceAddress);

            BaseDataList.mAE_SlpDDat = mAE_SlpDDO.getMaxOfDate(deviceAddress, SD_BaseDay_Old);

            //重新统计
            tempAE_SlpDDat = StatsDataUtils.TidySleepSt_DayHour_SS(deviceAddress, 0, SD_BaseDay_Old, StartTime, EndTime);

            String tmpDateYesF_Old = TimeUtils.Get_DTStr_iToday(SD_BaseDay_Old, "yyyy-MM-dd", 1);//第二天的日期

            // The window crosses midnight: StartTime "21:00" and EndTime "09:00" select records
            // from the base day at 21:00 through the next day at 09:00.
            String StrSt = SD_BaseDay_Old + " " + StartTime;
            String StrEd = tmpDateYesF_Old + " " + EndTime;

            List<BaseDataList.AE_SlpTHis> checkList = mAE_SlpTHisDO.getLists(deviceAddress, StrSt, StrEd);
            List<TimeSlpDiz> plists = null;

            if (tempAE_SlpDDat != null) {
                BaseDataList.mAE_SlpDDat = tempAE_SlpDDat;
                //保存一次数据
                mAE_SlpDDO.save(BaseDataList.mAE_SlpDDat);
            }
            // A null or empty result leaves mTimeSlpDiz null.
            if (checkList != null && checkList.size() > 0) {
                plists = new ArrayList();
                for (int i = 0; i < checkList.size(); i++) {
                    TimeSlpDiz mTimeSlpDiz = new TimeSlpDiz();

                    BaseDataList.AE_SlpTHis mAE_SlpTHis = checkList.get(i);
                    mTimeSlpDiz.mDate = mAE_SlpTHis.mDate;
                    mTimeSlpDiz.mRcdTime = mAE_SlpTHis.mRcdTime;
                    mTimeSlpDiz.mTime = mAE_SlpTHis.mTime;
                    mTimeSlpDiz.mSlpLevel = mAE_SlpTHis.mSlpLevel;
                    mTimeSlpDiz.mSlpMode = mAE_SlpTHis.mSlpMode;
                    mTimeSlpDiz.mTurnNum = mAE_SlpTHis.mTurnNum;
                    plists.add(mTimeSlpDiz);
                }
            }

            mHealthSleepData.mTimeSlpDiz = plists;
        }

        // A stored record with an empty mAllTimLen leaves sleelLevel null, and a missing record
        // gives "3". When recomputed stats exist, sleelLevel is overwritten further down.
        if (BaseDataList.mAE_SlpDDat != null) {
            if (!TextUtils.isEmpty(BaseDataList.mAE_SlpDDat.mAllTimLen)) {
                //AllTimLen 有效相当于有数据了，不然说明数据没有同步过来。
                mHealthSleepData.sleelLevel = BaseDataList.mAE_SlpDDat.mSlpLevel;
            }
        } else {
            mHealthSleepData.sleelLevel = "3";
        }

        if (tempAE_SlpDDat != null) {
            int intS, tmpHour, tmpMinute;
            // The three length fields must be integer strings, or parseInt throws
            // NumberFormatException. Each value is divided by 60 and then split into hours and
            // minutes, so 27000 gives 450, which is 7 hours and 30 minutes.
            intS = Integer.parseInt(tempAE_SlpDDat.mSoberTimLen) / 60;
            tmpHour = intS / 60;
            tmpMinute = intS % 60;

            int intL, tmpHourL, tmpMinuteL;
            intL = Integer.parseInt(tempAE_SlpDDat.mLightTimLen) / 60;
            tmpHourL = intL / 60;
            tmpMinuteL = intL % 60;

            int intD, tmpHourD, tmpMinuteD;
            intD = Integer.parseInt(tempAE_SlpDDat.mDeepTimLen) / 60;
            tmpHourD = intD / 60;
            tmpMinuteD = intD % 60;

            int intAll, tmpHourAll, tmpMinuteAll;
            // The total excludes awake time: light 300 and deep 150 give 450, shown as "7" and
            // "30". mAllMinute adds the awake minutes back.
            intAll = intL + intD;//总体时间--睡眠时间（浅+深）
            tmpHourAll = intAll / 60;
            tmpMinuteAll = intAll % 60;


            mHealthSleepData.awakeHour = String.valueOf(tmpHour);
            mHealthSleepData.mDate = tempAE_SlpDDat.mDate;

            // Minutes below 10 get a leading zero, so 5 shows as "05"; hours are never padded.
            if (tmpMinute < 10) {
                mHealthSleepData.awakeMinute = "0" + String.valueOf(tmpMinute);
            } else {
                mHealthSleepData.awakeMinute = String.valueOf(tmpMinute);
            }

            mHealthSleepData.lightHour = String.valueOf(tmpHourL);
            if (tmpMinuteL < 10) {
                mHealthSleepData.lightMinute = "0" + String.valueOf(tmpMinuteL);
            } else {
                mHealthSleepData.lightMinute = String.valueOf(tmpMinuteL);
            }


            mHealthSleepData.deepHour = String.valueOf(tmpHourD);
            if (tmpMinuteD < 10) {
                mHealthSleepData.deepMinute = "0" + String.valueOf(tmpMinuteD);
            } else {
                mHealthSleepData.deepMinute = String.valueOf(tmpMinuteD);
            }

            mHealthSleepData.sumHour = String.valueOf(tmpHourAll);
            if (tmpMinuteAll < 10) {
                mHealthSleepData.sumMinute = "0" + String.valueOf(tmpMinuteAll);
            } else {
                mHealthSleepData.sumMinute = String.valueOf(tmpMinuteAll);
            }
            mHealthSleepData.mAllMinute = String.valueOf(intS + intAll);

            // Sober, Light and Deep keep the raw values parsed as floats. sum truncates each one
            // to int before adding, so it uses the raw fields' unit, not minutes.
            mHealthSleepData.Sober = StatsDataUtils.StrToFloat(tempAE_SlpDDat.mSoberTimLen);//清醒时间
            mHealthSleepData.Light = StatsDataUtils.StrToFloat(tempAE_SlpDDat.mLightTimLen);//浅睡时间
            mHealthSleepData.Deep = StatsDataUtils.StrToFloat(tempAE_SlpDDat.mDeepTimLen);//深睡时间
            mHealthSleepData.sum = (int) mHealthSleepData.Sober + (int) mHealthSleepData.Light + (int) mHealthSleepData.Deep;

            mHealthSleepData.sleelLevel = BaseDataList.mAE_SlpDDat.mSlpLevel;

        } else {
            // With no recomputed stats, every text field is "0", the minutes are not padded and
            // the level is "3".
            mHealthSleepData.awakeHour = "0";
            mHealthSleepData.awakeMinute = "0";
            mHealthSleepData.lightHour = "0";
            mHealthSleepData.lightMinute = "0";
            mHealthSleepData.deepHour = "0";
            mHealthSleepData.deepMinute = "0";
            mHealthSleepData.mAllMinute = "0";

            mHealthSleepData.sumHour = "0";
            mHealthSleepData.sumMinute = "0";

            mHealthSleepData.sleelLevel = "3";

            mHealthSleepData.Sober = 10;
            mHealthSleepData.Light = 0;
            mHealthSleepData.Deep = 0;
            mHealthSleepData.sum = (int) mHealthSleepData.Sober + (int) mHealthSleepData.Light + (int) mHealthSleepData.Deep;//总时间
        }

        // Recomputed lengths that add up to zero are replaced by the same Sober 10, Light 0, Deep
        // 0 values as the no-data case, giving a sum of 10.
        if (mHealthSleepData.sum == 0) {
            mHealthSleepData.Sober = 10;
            mHealthSleepData.Light = 0;
            mHealthSleepData.Deep = 0;
            mHealthSleepData.sum = (int) mHealthSleepData.Sober + (int) mHealthSleepData.Light + (int) mHealthSleepData.Deep;
        }
        return mHealthSleepData;
    }
}
