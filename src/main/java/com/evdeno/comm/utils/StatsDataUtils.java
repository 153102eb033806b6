/*
 * Builds chart-ready arrays and summaries of step, sleep, heart-rate and blood-pressure records
 * for one device over a day, week, month or year, and stores new heart-rate and blood-pressure
 * readings. Each Tidy method asks a DAO's getLists for the raw rows in a date or time window. It
 * then either places rows into fixed slots (24 hours, 7 or 31 days, 12 months) or sums sleep
 * intervals into per-state totals. Every numeric string passes through StrToInt, which first runs
 * fix to map the listed non-ASCII digit and separator characters to ASCII. A null device code or
 * an empty result makes each Tidy method return null rather than an empty array.
 */
package com.evdeno.comm.utils;

import android.util.Log;

import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_PedoTHisDO;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.db.AE_SlpTHisDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_BldPrsDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_HrtDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_PedoDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_PedoTHis;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_SlpDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_SlpTHis;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 数据统计所需要的时间区间的数据处理工具
 * 
 */
public class StatsDataUtils {

    /**
     * Log tag used only by TidyStepSt_avrg_max_sum.
     */
    private static final String TAG = "demostep";

    /**
     * 当天单位1小时的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_PedoDDat[] TidyStepSt_DayHour(String mAE_DevCode, String tmpStr) {
        // Hourly step totals for one day: each row goes to the slot for the hour of its mRcdTime,
        // and rows in the same hour are added together. The result is null when the device code is
        // null or the query returns nothing; otherwise it always has 24 entries.
        AE_PedoTHisDO mAE_PedoTHisDO = new AE_PedoTHisDO();
        List<AE_PedoTHis> mAE_PedoTHission = null;
        if (mAE_DevCode != null) {
            // The window covers the whole calendar day named by tmpStr, from 00:00:00 to 23:59:59.
            mAE_PedoTHission = mAE_PedoTHisDO.getLists(mAE_DevCode, tmpStr + " 00:00:00", tmpStr + " 23:59:59");
        }

        AE_PedoDDat mAE_PedoDDat[] = null;
        if (mAE_PedoTHission != null && mAE_PedoTHission.size() > 0) {
            // All 24 slots are created before any row is read, so hours with no rows are still
            // present as empty objects and the caller can index 0..23 without null checks.
            mAE_PedoDDat = new AE_PedoDDat[24];
            for (int i = 0; i < 24; i++) {
                mAE_PedoDDat[i] = new AE_PedoDDat();
            }

            for (int i = 0; i < mAE_PedoTHission.size(); i++) {
                // Only the two-digit hour is taken from the record time. A row stamped 14:05:33
                // gives "14" and lands in slot 14.
                String time = TimeUtils.Get_Segment_inDTStr(mAE_PedoTHission.get(i).mRcdTime, "yyyy-MM-dd HH:mm:ss",
                        "HH");
                int nHour = Integer.valueOf(time);
                // Guards the array index. A stamp whose hour part is outside 0..23 is skipped
                // rather than throwing ArrayIndexOutOfBoundsException.
                if (nHour >= 0 && nHour < 24) {
                    mAE_PedoDDat[nHour].mAE_DevCode = mAE_PedoTHission.get(i).mAE_DevCode;
                    mAE_PedoDDat[nHour].mDate = mAE_PedoTHission.get(i).mDate;
                    mAE_PedoDDat[nHour].mTime = time;
                    // Accumulates: the slot's current value is parsed back through StrToInt (a
                    // null or empty field counts as 0) and the row's value is added. For example,
                    // rows of 300 and 450 steps in the same hour leave "750" in that slot. Decimal
                    // parts are truncated before adding.
                    mAE_PedoDDat[nHour].mDistance = String.valueOf(
                            StrToInt(mAE_PedoDDat[nHour].mDistance) + StrToInt(mAE_PedoTHission.get(i).mDistance));
                    mAE_PedoDDat[nHour].mStep = String
                            .valueOf(StrToInt(mAE_PedoDDat[nHour].mStep) + StrToInt(mAE_PedoTHission.get(i).mStep));
                    mAE_PedoDDat[nHour].mCalorie = String.valueOf(
                            StrToInt(mAE_PedoDDat[nHour].mCalorie) + StrToInt(mAE_PedoTHission.get(i).mCalorie));
                }
            }
        }

        // mTime of each filled slot holds the two-digit hour string, not a full time.
        return mAE_PedoDDat;
    }

    /**
     * 当前7日(按周)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_PedoDDat[] TidyStepSt_DayofWeek(String mAE_DevCode, String tmpStr) {
        AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();
        List<AE_PedoDDat> mAE_PedoDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Reads 31 days of rows ending at tmpStr (offset -30 through tmpStr), then uses only
            // the last 7 of them. The slot-filling logic is identical to TidyStepSt_DayofMonth.
            mAE_PedoDDatissionMain = mAE_PedoDDO.getLists(mAE_DevCode, TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30),
                    tmpStr, 0);
        }
        AE_PedoDDat mAE_PedoDDat[] = null;
        if (mAE_PedoDDatissionMain != null && mAE_PedoDDatissionMain.size() > 0) {
            // Slot i is dated tmpStr + (i - 30) days. Slot 30 is tmpStr itself and slot 0 is
            // thirty days earlier.
            mAE_PedoDDat = new AE_PedoDDat[31];
            for (int i = 0; i < 31; i++) {
                mAE_PedoDDat[i] = new AE_PedoDDat();
                mAE_PedoDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }
            for (int i = 0; i < mAE_PedoDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    // Matching is by exact string equality of mDate. A row is placed only if its
                    // date string has the same yyyy-MM-dd form produced by Get_DTStr_iday.
                    if (mAE_PedoDDat[j].mDate.equals(mAE_PedoDDatissionMain.get(i).mDate)) {
                        // The placeholder is replaced by the row object itself, with no summing.
                        // If two rows share a date, the one later in the list wins.
                        mAE_PedoDDat[j] = mAE_PedoDDatissionMain.get(i);
                    }
                }
            }
        }

        AE_PedoDDat mAE_PedoDDat7[] = null;
        // This uses the same non-empty condition as the fill step above, so mAE_PedoDDat is never
        // null here.
        if (mAE_PedoDDatissionMain != null && mAE_PedoDDatissionMain.size() > 0) {
            mAE_PedoDDat7 = new AE_PedoDDat[7];
            int wei = 0;
            // Slots 24..30 are the seven days from tmpStr minus 6 up to tmpStr. Result index 0 is
            // the oldest day and index 6 is tmpStr.
            for (int i = 24; i < 31; i++) {
                mAE_PedoDDat7[wei] = mAE_PedoDDat[i];
                wei++;
            }
        }

        return mAE_PedoDDat7;
    }

    /**
     * 当前31日(按月)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_PedoDDat[] TidyStepSt_DayofMonth(String mAE_DevCode, String tmpStr) {
        AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();
        List<AE_PedoDDat> mAE_PedoDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Same 31-day window as the weekly variant: from 30 days before tmpStr through tmpStr,
            // inclusive.
            mAE_PedoDDatissionMain = mAE_PedoDDO.getLists(mAE_DevCode, TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30),
                    tmpStr, 0);
        }

        AE_PedoDDat mAE_PedoDDat[] = null;
        if (mAE_PedoDDatissionMain != null && mAE_PedoDDatissionMain.size() > 0) {
            mAE_PedoDDat = new AE_PedoDDat[31];
            for (int i = 0; i < 31; i++) {
                mAE_PedoDDat[i] = new AE_PedoDDat();
                // Dates are generated from tmpStr rather than from the rows, so every one of the
                // 31 days appears in order even when the device recorded nothing that day.
                mAE_PedoDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }
            for (int i = 0; i < mAE_PedoDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    if (mAE_PedoDDat[j].mDate.equals(mAE_PedoDDatissionMain.get(i).mDate)) {
                        mAE_PedoDDat[j] = mAE_PedoDDatissionMain.get(i);
                    }
                }
            }
        }
        // Days without a row remain placeholders carrying only mDate. Filled days are the DAO's
        // own row objects.
        return mAE_PedoDDat;
    }

    /**
     * 当前12个月(按年)单位1月的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_PedoDDat[] TidyStepSt_MonthofYear(String mAE_DevCode, String tmpStr) {
        AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();
        List<AE_PedoDDat> mAE_PedoDDatissionMain = null;
        if (mAE_DevCode != null) {
            // The start bound is the first day of the month eleven months before tmpStr's month.
            // Together with tmpStr's own month this spans twelve calendar months.
            String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", -11);
            // The day is cut off and "-01" appended, so rows from early in that oldest month are
            // included even if tmpStr's day-of-month is later.
            Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM") + "-01";
            mAE_PedoDDatissionMain = mAE_PedoDDO.getLists(mAE_DevCode, Date2Str, tmpStr, 0);
        }

        AE_PedoDDat mAE_PedoDDat[] = null;
        if (mAE_PedoDDatissionMain != null && mAE_PedoDDatissionMain.size() > 0) {
            mAE_PedoDDat = new AE_PedoDDat[12];

            for (int i = 0; i < 12; i++) {
                // Slot labels run from eleven months back (i = 0) to tmpStr's month (i = 11), each
                // as yyyy-MM with no day part.
                String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", i - 11);
                Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM");
                mAE_PedoDDat[i] = new AE_PedoDDat();
                mAE_PedoDDat[i].mDate = Date2Str;
            }

            for (int i = 0; i < mAE_PedoDDatissionMain.size(); i++) {
                // Each daily row is reduced to its yyyy-MM so it can be matched against the month
                // labels of the slots.
                String MonthStr = TimeUtils.Get_Segment_inDTStr(mAE_PedoDDatissionMain.get(i).mDate, "yyyy-MM-dd",
                        "yyyy-MM");

                for (int j = 0; j < 12; j++) {
                    // Whenever a row falls in this month, its step, distance and calorie values
                    // are added to the slot's running totals. The descriptive fields take the
                    // values of the most recent matching row.
                    if (mAE_PedoDDat[j].mDate.equals(MonthStr)) {
                        mAE_PedoDDat[j].mAE_DevCode = mAE_PedoDDatissionMain.get(i).mAE_DevCode;
                        mAE_PedoDDat[j].mDateTime = mAE_PedoDDatissionMain.get(i).mDateTime;
                        // This briefly overwrites the slot's month label with the row's full date.
                        // The reset a few lines below restores it.
                        mAE_PedoDDat[j].mDate = mAE_PedoDDatissionMain.get(i).mDate;
                        mAE_PedoDDat[j].mTime = mAE_PedoDDatissionMain.get(i).mTime;
                        mAE_PedoDDat[j].mDistance = String.valueOf(StrToInt(mAE_PedoDDat[j].mDistance)
                                + StrToInt(mAE_PedoDDatissionMain.get(i).mDistance));
                        mAE_PedoDDat[j].mStep = String.valueOf(
                                StrToInt(mAE_PedoDDat[j].mStep) + StrToInt(mAE_PedoDDatissionMain.get(i).mStep));
                        mAE_PedoDDat[j].mCalorie = String.valueOf(StrToInt(mAE_PedoDDat[j].mCalorie)
                                + StrToInt(mAE_PedoDDatissionMain.get(i).mCalorie));
                        // Restores the yyyy-MM label. Without it, the next row of the same month
                        // would fail the equals check and be dropped from the total.
                        mAE_PedoDDat[j].mDate = MonthStr;
                    }
                }
            }
        }

        return mAE_PedoDDat;
    }

    /**
     * 从统计计步数据中获取平均计步、最大计步数和总里程，格式：平均@@@最大@@@总里程
     * 
     * @param mAE_DevCode 设备编码
     */
    public static String TidyStepSt_avrg_max_sum(String mAE_DevCode) {
        AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();
        AE_PedoDDat mAE_PedoDDat = new AE_PedoDDat();
        List<AE_PedoDDat> mAE_PedoDDatissionMain = null;
        if (mAE_DevCode != null) {
            // All stored daily rows for the device are used, with no date limit.
            mAE_PedoDDatissionMain = mAE_PedoDDO.getLists(mAE_DevCode);
        }

        // If the device code is null or no rows exist, every figure stays 0 and the method returns
        // "0@@@0@@@0.0".
        int average_step = 0, max_step = 0, sum_step = 0, sum_distance = 0;
        String sum_distanceStr = "0";
        if (mAE_PedoDDatissionMain != null && mAE_PedoDDatissionMain.size() > 0) {
            for (int i = 0; i < mAE_PedoDDatissionMain.size(); i++) {
                mAE_PedoDDat.mAE_DevCode = mAE_PedoDDatissionMain.get(i).mAE_DevCode;
                mAE_PedoDDat.mDateTime = mAE_PedoDDatissionMain.get(i).mDateTime;
                mAE_PedoDDat.mDate = mAE_PedoDDatissionMain.get(i).mDate;
                mAE_PedoDDat.mTime = mAE_PedoDDatissionMain.get(i).mTime;
                sum_distance += StrToInt(mAE_PedoDDatissionMain.get(i).mDistance);
                int step_tmp = StrToInt(mAE_PedoDDatissionMain.get(i).mStep);
                sum_step += step_tmp;
                if (step_tmp > max_step) {
                    max_step = step_tmp;
                }
            }
            // Integer division truncates the average. For example, days of 5000, 7000 and 8001
            // steps give 20001 / 3 = 6667.
            average_step = sum_step / mAE_PedoDDatissionMain.size();
        }
        Log.e(TAG, "StatsDataUtils---TidyStepSt_avrg_max_sum---\u5f53\u524d\u8ddd\u79bb 111--- sum_distance\uff1a " + sum_distance);
        // Chooses the display scale from the raw total. Below 10000 the total is divided by 10 and
        // shown with one decimal. At 10000 or more it is further divided by 1000 and shown with
        // three decimals.
        if (sum_distance >= 10000) {
            DecimalFormat fnum = new DecimalFormat("0.000");
            // Example: a raw total of 12340 becomes 1234.0 after dividing by 10, then 1.234 after
            // dividing by 1000, and is formatted as "1.234". DecimalFormat(String) uses the
            // default locale's symbols, so the decimal separator follows the device locale.
            sum_distanceStr = fnum.format(((sum_distance / 10.0f) / 1000f));
            Log.e(TAG, "StatsDataUtils---TidyStepSt_avrg_max_sum---\u5f53\u524d\u8ddd\u79bb 5\u4f4d\u6570\u4ee5\u4e0a 222--- sum_distanceStr\uff1a " + sum_distanceStr);
            return average_step + "@@@" + max_step + "@@@" + sum_distanceStr;
        } else {
            // Example: a raw total of 9876 becomes 987.6 and is formatted as "987.6". A total of 0
            // gives "0.0".
            DecimalFormat fnum = new DecimalFormat("0.0");
            sum_distanceStr = fnum.format((sum_distance / 10.0f));
            Log.e(TAG, "StatsDataUtils---TidyStepSt_avrg_max_sum---\u5f53\u524d\u8ddd\u79bb 5\u4f4d\u6570\u4ee5\u4e0b 222--- sum_distanceStr\uff1a " + sum_distanceStr);
            return average_step + "@@@" + max_step + "@@@" + sum_distanceStr;
        }
    }

    /**
     * 睡眠时间统计, 当晚22点至次日12点的清醒/浅睡/深睡时长(单位秒)
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_SlpDDat TidySleepSt_DayHour(String mAE_DevCode, String tmpStr) {
        AE_SlpTHisDO mAE_SlpTHisDO = new AE_SlpTHisDO();
        List<AE_SlpTHis> mAE_SlpTHissionMain = null;
        if (mAE_DevCode != null) {
            // The window starts at 22:00:00 on tmpStr and ends at 12:00:00 on the day
            // Get_DTStr_iToday returns for offset 1 from tmpStr.
            mAE_SlpTHissionMain = mAE_SlpTHisDO.getLists(mAE_DevCode, tmpStr + " 22:00:00",
                    TimeUtils.Get_DTStr_iToday(tmpStr, "yyyy-MM-dd", 1) + " 12:00:00");
        }

        AE_SlpDDat mAE_SlpDDat = null;
        // At least two rows are needed, because durations come from the gap between consecutive
        // rows. With zero or one row the method returns null.
        if (mAE_SlpTHissionMain != null && mAE_SlpTHissionMain.size() > 1) {
            mAE_SlpDDat = new AE_SlpDDat();

            int sobertimlen = 0;
            int lighttimlen = 0;
            int deeptimlen = 0;

            // Each row's state covers the time from its own mRcdTime to the next row's mRcdTime,
            // so the last row only marks an end. The totals are meaningful only when getLists
            // returns rows in time order.
            for (int i = 0; i < mAE_SlpTHissionMain.size() - 1; i++) {
                String timestart = mAE_SlpTHissionMain.get(i).mRcdTime;
                String timeend = mAE_SlpTHissionMain.get(i + 1).mRcdTime;

                if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("0")) {
                    // The millisecond difference is divided by 1000f to give seconds. The compound
                    // += converts the float sum back to int, dropping any fraction. A segment from
                    // 22:00:00 to 22:30:00 adds 1800. Rows whose mSlpMode is not "0", "1" or "2"
                    // add nothing.
                    sobertimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000f;
                } else if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("1")) {
                    lighttimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000f;
                } else if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("2")) {
                    deeptimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000f;
                }
            }

            DecimalFormat mDecimalFormatSbe = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
            mDecimalFormatSbe.applyPattern("0.0");

            // Totals are stored as whole seconds in plain decimal strings.
            mAE_SlpDDat.mSoberTimLen = sobertimlen + "";
            mAE_SlpDDat.mLightTimLen = lighttimlen + "";
            mAE_SlpDDat.mDeepTimLen = deeptimlen + "";
            // The date is the calendar date of the first row, so a night whose first row falls
            // after midnight is labelled with the following day.
            mAE_SlpDDat.mDate = TimeUtils.Get_Segment_inDTStr(mAE_SlpTHissionMain.get(0).mRcdTime, "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd");
        }

        return mAE_SlpDDat;
    }

    /**
     * 睡眠时间统计, 指定时间段内的清醒/浅睡/深睡时长(单位小时，保留2位小数)
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_SlpDDat TidySleepSt_DayHour_HdH(String mAE_DevCode, String tmpStr, String stTim, String endTim) {
        AE_SlpTHisDO mAE_SlpTHisDO = new AE_SlpTHisDO();
        List<AE_SlpTHis> mAE_SlpTHissionMain = null;
        if (mAE_DevCode != null) {
            // Same windowing as TidySleepSt_DayHour, but the caller supplies both clock times.
            // stTim is appended to tmpStr and endTim to the following day's date.
            mAE_SlpTHissionMain = mAE_SlpTHisDO.getLists(mAE_DevCode, tmpStr + " " + stTim,
                    TimeUtils.Get_DTStr_iToday(tmpStr, "yyyy-MM-dd", 1) + " " + endTim);
        }

        AE_SlpDDat mAE_SlpDDat = null;
        if (mAE_SlpTHissionMain != null && mAE_SlpTHissionMain.size() > 1) {
            mAE_SlpDDat = new AE_SlpDDat();

            int sobertimlen = 0;
            int lighttimlen = 0;
            int deeptimlen = 0;

            for (int i = 0; i < mAE_SlpTHissionMain.size() - 1; i++) {
                String timestart = mAE_SlpTHissionMain.get(i).mRcdTime;
                String timeend = mAE_SlpTHissionMain.get(i + 1).mRcdTime;

                if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("0")) {
                    // Each segment's length in milliseconds is divided by 1000 to give seconds
                    // before being added to the total for that state.
                    sobertimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000;
                } else if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("1")) {
                    lighttimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000;
                } else if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("2")) {
                    deeptimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000;
                }
            }

            // The en-US locale fixes '.' as the decimal separator whatever the device locale is.
            // The result is also a value that StrToInt and StrToFloat can parse back.
            DecimalFormat mDecimalFormatSbe = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
            mDecimalFormatSbe.applyPattern("0.00");

            // Seconds are converted to hours with two decimals. For example, 5400 s becomes 1.5
            // and then "1.50", and 0 s becomes "0.00".
            mAE_SlpDDat.mSoberTimLen = mDecimalFormatSbe.format(sobertimlen / 3600f);
            mAE_SlpDDat.mLightTimLen = mDecimalFormatSbe.format(lighttimlen / 3600f);
            mAE_SlpDDat.mDeepTimLen = mDecimalFormatSbe.format(deeptimlen / 3600f);
            mAE_SlpDDat.mDate = TimeUtils.Get_Segment_inDTStr(mAE_SlpTHissionMain.get(0).mRcdTime, "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd");
        }

        return mAE_SlpDDat;
    }

    /**
     * 处理睡眠时间，睡眠分段, 指定时间段内的数据(单位秒，无小数)
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_SlpDDat TidySleepSt_DayHour_SS(String mAE_DevCode, int situation, String tmpStr, String stTim, String endTim) {
        AE_SlpTHisDO mAE_SlpTHisDO = new AE_SlpTHisDO();
        List<AE_SlpTHis> mAE_SlpTHissionMain = null;
        if (mAE_DevCode != null) {
            // The window is built the same way as in TidySleepSt_DayHour_HdH. The start instant
            // tmpStr + " " + stTim is reused below as the origin for the leading gap.
            mAE_SlpTHissionMain = mAE_SlpTHisDO.getLists(mAE_DevCode, tmpStr + " " + stTim,
                    TimeUtils.Get_DTStr_iToday(tmpStr, "yyyy-MM-dd", 1) + " " + endTim);
        }

        AE_SlpDDat mAE_SlpDDat = null;
        // An empty list leaves mAE_SlpDDat null, because neither the many-row branch nor the
        // single-row branch runs.
        if (mAE_SlpTHissionMain != null) {
            int sobertimlen = 0;
            int lighttimlen = 0;
            int deeptimlen = 0;
            // With two or more rows, each consecutive pair adds its gap to the state of the
            // earlier row, as in the other sleep methods.
            if (mAE_SlpTHissionMain.size() > 1) {
                mAE_SlpDDat = new AE_SlpDDat();

                for (int i = 0; i < mAE_SlpTHissionMain.size() - 1; i++) {// 计算采集的有效数据的总时长
                    String timestart = mAE_SlpTHissionMain.get(i).mRcdTime;// 记录的开始时间
                    String timeend = mAE_SlpTHissionMain.get(i + 1).mRcdTime;// 记录结束时间

                    if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("0")) {// 清醒
                        if (i == 0 && situation == 1) {// situation为1时，指定起始时间到第一条记录之间的时长也计入第一条记录的状态
                            sobertimlen += TimeUtils.GetDiffTMSec_inDTStr(tmpStr + " " + stTim, timestart) / 1000;
                        }
                        sobertimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000;
                    } else if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("1")) {// 浅睡时长
                        if (i == 0 && situation == 1) {
                            lighttimlen += TimeUtils.GetDiffTMSec_inDTStr(tmpStr + " " + stTim, timestart) / 1000;
                        }
                        lighttimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000;
                    } else if (mAE_SlpTHissionMain.get(i).mSlpMode.equals("2")) {// 深睡时长
                        if (i == 0 && situation == 1) {
                            deeptimlen += TimeUtils.GetDiffTMSec_inDTStr(tmpStr + " " + stTim, timestart) / 1000;
                        }
                        deeptimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeend) / 1000;
                    }
                }

                mAE_SlpDDat.mSoberTimLen = String.valueOf(sobertimlen);
                mAE_SlpDDat.mLightTimLen = String.valueOf(lighttimlen);
                mAE_SlpDDat.mDeepTimLen = String.valueOf(deeptimlen);
                mAE_SlpDDat.mStartTime = mAE_SlpTHissionMain.get(0).mRcdTime;
                mAE_SlpDDat.mDate = TimeUtils.Get_Segment_inDTStr(mAE_SlpTHissionMain.get(0).mRcdTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                mAE_SlpDDat.mTime = TimeUtils.Get_Segment_inDTStr(mAE_SlpTHissionMain.get(0).mRcdTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");// 这段数据的开始时间
                // Total sleep counts only light and deep time. Time spent in state "0" is reported
                // separately and never adds to mAllTimLen.
                int alltimelen = lighttimlen + deeptimlen;
                mAE_SlpDDat.mAllTimLen = String.valueOf(alltimelen);// 睡眠总时长
                mAE_SlpDDat.mTurnNum = "0";// 翻转次数
                mAE_SlpDDat.mSlpLevel = "0";
            } else if (mAE_SlpTHissionMain.size() == 1) {// 只存在一条数据时
                mAE_SlpDDat = new AE_SlpDDat();

                // This is the same start instant used in the situation == 1 correction above.
                String timestart = tmpStr + " " + stTim;
                String timeneed = mAE_SlpTHissionMain.get(0).mRcdTime;
                if (mAE_SlpTHissionMain.get(0).mSlpMode.equals("0")) {
                    sobertimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeneed) / 1000;
                } else if (mAE_SlpTHissionMain.get(0).mSlpMode.equals("1")) {
                    lighttimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeneed) / 1000;
                } else if (mAE_SlpTHissionMain.get(0).mSlpMode.equals("2")) {
                    deeptimlen += TimeUtils.GetDiffTMSec_inDTStr(timestart, timeneed) / 1000;
                }

                mAE_SlpDDat.mSoberTimLen = String.valueOf(sobertimlen);
                mAE_SlpDDat.mLightTimLen = String.valueOf(lighttimlen);
                mAE_SlpDDat.mDeepTimLen = String.valueOf(deeptimlen);
                mAE_SlpDDat.mStartTime = mAE_SlpTHissionMain.get(0).mRcdTime;
                mAE_SlpDDat.mDate = TimeUtils.Get_Segment_inDTStr(mAE_SlpTHissionMain.get(0).mRcdTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                mAE_SlpDDat.mTime = TimeUtils.Get_Segment_inDTStr(mAE_SlpTHissionMain.get(0).mRcdTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");// 这段数据的开始时间
                int alltimelen = lighttimlen + deeptimlen;
                mAE_SlpDDat.mAllTimLen = String.valueOf(alltimelen);// 睡眠总时长
                mAE_SlpDDat.mTurnNum = "0";// 翻转次数
                mAE_SlpDDat.mSlpLevel = "0";// 睡眠质量

            }

            // Runs for both the many-row and single-row branches. It overwrites the placeholder
            // mSlpLevel set in each branch.
            if (mAE_SlpDDat != null) {
                mAE_SlpDDat.mAE_DevCode = mAE_SlpTHissionMain.get(0).mAE_DevCode;

                // 睡眠质量, 门限值单位秒
                // S = 0为差, S = 1为正常, S = 2为好, S 表示质量
                int alltimelen__ = lighttimlen + deeptimlen;// 睡眠总时长(浅睡+深睡)

                // Thresholds in seconds: 7200 is 2 h, 21600 is 6 h, 14400 is 4 h. Under 2 h of
                // sleep gives "0", and 2 h up to just under 6 h gives "1".
                if (alltimelen__ < 7200) {
                    mAE_SlpDDat.mSlpLevel = "0";
                } else if (alltimelen__ >= 7200 && alltimelen__ < 21600) {
                    mAE_SlpDDat.mSlpLevel = "1";
                } else if (alltimelen__ >= 21600) {
                    // At 6 h or more, the level reaches "2" only with at least 4 h of deep sleep.
                    // For example, light 10000 + deep 15000 = 25000 gives "2", while light 20000 +
                    // deep 5000 = 25000 gives "1".
                    if (deeptimlen >= 14400) {
                        mAE_SlpDDat.mSlpLevel = "2";
                    } else {
                        mAE_SlpDDat.mSlpLevel = "1";
                    }
                }
            }
        }

        return mAE_SlpDDat;
    }

    /**
     * 当前7日(按周)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_SlpDDat[] TidySleepSt_DayofWeek(String mAE_DevCode, String tmpStr) {
        AE_SlpDDO mAE_SlpDDO = new AE_SlpDDO();
        List<AE_SlpDDat> mAE_SlpDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Same 31-days-then-last-7 pattern as TidyStepSt_DayofWeek, applied to the daily sleep
            // summary table.
            mAE_SlpDDatissionMain = mAE_SlpDDO.getLists(mAE_DevCode, TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30),
                    tmpStr, 0);
        }

        AE_SlpDDat mAE_SlpDDat[] = null;
        if (mAE_SlpDDatissionMain != null && mAE_SlpDDatissionMain.size() > 0) {
            mAE_SlpDDat = new AE_SlpDDat[31];
            for (int i = 0; i < 31; i++) {
                mAE_SlpDDat[i] = new AE_SlpDDat();
                // Slot i is dated i - 30 days from tmpStr, so slot 30 is tmpStr.
                mAE_SlpDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }

            for (int i = 0; i < mAE_SlpDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    if (mAE_SlpDDat[j].mDate.equals(mAE_SlpDDatissionMain.get(i).mDate)) {
                        // The placeholder is replaced by the stored summary row. With duplicate
                        // dates, the last one in the list is kept.
                        mAE_SlpDDat[j] = mAE_SlpDDatissionMain.get(i);
                    }
                }
            }
        }

        AE_SlpDDat mAE_SlpDDat7[] = null;
        // Copies slots 24..30, the six days before tmpStr plus tmpStr, oldest first.
        if (mAE_SlpDDatissionMain != null && mAE_SlpDDatissionMain.size() > 0) {
            mAE_SlpDDat7 = new AE_SlpDDat[7];
            int wei = 0;
            for (int i = 24; i < 31; i++) {
                mAE_SlpDDat7[wei] = mAE_SlpDDat[i];
                wei++;
            }
        }

        return mAE_SlpDDat7;
    }

    /**
     * 当前31日(按月)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_SlpDDat[] TidySleepSt_DayofMonth(String mAE_DevCode, String tmpStr) {
        AE_SlpDDO mAE_SlpDDO = new AE_SlpDDO();
        List<AE_SlpDDat> mAE_SlpDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Reads the same 31-day range as the weekly variant and returns all 31 slots.
            mAE_SlpDDatissionMain = mAE_SlpDDO.getLists(mAE_DevCode, TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30),
                    tmpStr, 0);
        }

        AE_SlpDDat mAE_SlpDDat[] = null;
        if (mAE_SlpDDatissionMain != null && mAE_SlpDDatissionMain.size() > 0) {
            mAE_SlpDDat = new AE_SlpDDat[31];
            for (int i = 0; i < 31; i++) {
                mAE_SlpDDat[i] = new AE_SlpDDat();
                mAE_SlpDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }

            for (int i = 0; i < mAE_SlpDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    if (mAE_SlpDDat[j].mDate.equals(mAE_SlpDDatissionMain.get(i).mDate)) {
                        mAE_SlpDDat[j] = mAE_SlpDDatissionMain.get(i);
                    }
                }
            }
        }

        return mAE_SlpDDat;
    }

    /**
     * 当前12个月(按年)单位1月的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_SlpDDat[] TidySleepSt_MonthofYear(String mAE_DevCode, String tmpStr) {
        AE_SlpDDO mAE_SlpDDO = new AE_SlpDDO();
        List<AE_SlpDDat> mAE_SlpDDatissionMain = null;
        if (mAE_DevCode != null) {
            String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", -11);
            Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM") + "-01";
            // The range runs from the first day of the month eleven months before tmpStr's month
            // through tmpStr.
            mAE_SlpDDatissionMain = mAE_SlpDDO.getLists(mAE_DevCode, Date2Str, tmpStr, 0);
        }

        AE_SlpDDat mAE_SlpDDat[] = null;
        if (mAE_SlpDDatissionMain != null && mAE_SlpDDatissionMain.size() > 0) {
            mAE_SlpDDat = new AE_SlpDDat[12];

            for (int i = 0; i < 12; i++) {
                String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", i - 11);
                Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM");
                mAE_SlpDDat[i] = new AE_SlpDDat();
                mAE_SlpDDat[i].mDate = Date2Str;
            }

            for (int i = 0; i < mAE_SlpDDatissionMain.size(); i++) {
                String MonthStr = TimeUtils.Get_Segment_inDTStr(mAE_SlpDDatissionMain.get(i).mDate, "yyyy-MM-dd",
                        "yyyy-MM");

                for (int j = 0; j < 12; j++) {
                    // Only mAllTimLen is summed per month. The start time, time and device code
                    // come from the last matching row.
                    if (mAE_SlpDDat[j].mDate.equals(MonthStr)) {
                        mAE_SlpDDat[j].mAE_DevCode = mAE_SlpDDatissionMain.get(i).mAE_DevCode;
                        mAE_SlpDDat[j].mDate = mAE_SlpDDatissionMain.get(i).mDate;
                        mAE_SlpDDat[j].mTime = mAE_SlpDDatissionMain.get(i).mTime;
                        mAE_SlpDDat[j].mStartTime = mAE_SlpDDatissionMain.get(i).mStartTime;
                        // Adds the row's total sleep seconds to the month's running total, using
                        // StrToInt so that a null or empty field contributes 0.
                        mAE_SlpDDat[j].mAllTimLen = String.valueOf(
                                StrToInt(mAE_SlpDDat[j].mAllTimLen) + StrToInt(mAE_SlpDDatissionMain.get(i).mAllTimLen));
                        // Restores the yyyy-MM label that the line above overwrote with the row's
                        // full date. Without it, later rows of the same month would not match.
                        mAE_SlpDDat[j].mDate = MonthStr;
                    }
                }
            }
        }

        return mAE_SlpDDat;
    }

    /**
     * 心率, 当天单位1小时的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_HrtDDat[] TidyHeart_DayHour(String mAE_DevCode, String tmpStr) {
        AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
        List<AE_HrtDDat> mAE_HrtDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Heart-rate rows for one calendar day, placed by the hour of mMsrTime.
            mAE_HrtDDatissionMain = mAE_HrtDDO.getLists(mAE_DevCode, tmpStr + " 00:00:00", tmpStr + " 23:59:59");
        }

        AE_HrtDDat mAE_HrtDDat[] = null;
        if (mAE_HrtDDatissionMain != null && mAE_HrtDDatissionMain.size() > 0) {
            mAE_HrtDDat = new AE_HrtDDat[24];

            for (int i = 0; i < 24; i++) {
                mAE_HrtDDat[i] = new AE_HrtDDat();
            }

            // Unlike the step version, rates are not summed. Each matching row overwrites the hour
            // slot, so the slot shows the last reading of that hour in list order.
            for (int i = 0; i < mAE_HrtDDatissionMain.size(); i++) {
                String time = TimeUtils.Get_Segment_inDTStr(mAE_HrtDDatissionMain.get(i).mMsrTime, "yyyy-MM-dd HH:mm:ss",
                        "HH");
                int nHour = Integer.valueOf(time);// 0-23
                if (nHour >= 0 && nHour < 24) {
                    mAE_HrtDDat[nHour].mAE_DevCode = mAE_HrtDDatissionMain.get(i).mAE_DevCode;
                    mAE_HrtDDat[nHour].mMsrTime = mAE_HrtDDatissionMain.get(i).mMsrTime;
                    mAE_HrtDDat[nHour].mDate = mAE_HrtDDatissionMain.get(i).mDate;
                    mAE_HrtDDat[nHour].mTime = time;
                    mAE_HrtDDat[nHour].mMsrType = mAE_HrtDDatissionMain.get(i).mMsrType;
                    // The rate is normalised through StrToInt, so "72.8" is stored as "72" and a
                    // null or empty rate becomes "0".
                    mAE_HrtDDat[nHour].mHrtRate = String.valueOf(StrToInt(mAE_HrtDDatissionMain.get(i).mHrtRate));
                }
            }
        }

        return mAE_HrtDDat;
    }

    /**
     * （获取心率表中数据）当前7日(按周)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_HrtDDat[] TidyHeart_DayofWeek(String mAE_DevCode, String tmpStr) {
        AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
        List<AE_HrtDDat> mAE_HrtDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Same 31-days-then-last-7 window as the other weekly methods, on the heart-rate
            // table.
            mAE_HrtDDatissionMain = mAE_HrtDDO.getLists(mAE_DevCode, TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30),
                    tmpStr, 0);
        }

        AE_HrtDDat mAE_HrtDDat[] = null;
        if (mAE_HrtDDatissionMain != null && mAE_HrtDDatissionMain.size() > 0) {
            mAE_HrtDDat = new AE_HrtDDat[31];

            for (int i = 0; i < 31; i++) {
                mAE_HrtDDat[i] = new AE_HrtDDat();
                mAE_HrtDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }

            for (int i = 0; i < mAE_HrtDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    if (mAE_HrtDDat[j].mDate.equals(mAE_HrtDDatissionMain.get(i).mDate)) {
                        String dataStr = mAE_HrtDDat[j].mHrtRate;
                        // The slot becomes the row object from the list, so the normalised
                        // mHrtRate written next is set on that same object. With several readings
                        // on one date, the last one in the list is kept.
                        mAE_HrtDDat[j] = mAE_HrtDDatissionMain.get(i);
                        mAE_HrtDDat[j].mHrtRate = String.valueOf(StrToInt(mAE_HrtDDatissionMain.get(i).mHrtRate));
                    }
                }
            }
        }

        // Slots 24..30 give the week ending on tmpStr, oldest day first.
        AE_HrtDDat mAE_HrtDDat7[] = null;
        if (mAE_HrtDDatissionMain != null && mAE_HrtDDatissionMain.size() > 0) {
            mAE_HrtDDat7 = new AE_HrtDDat[7];
            int wei = 0;
            for (int i = 24; i < 31; i++) {
                mAE_HrtDDat7[wei] = mAE_HrtDDat[i];
                wei++;
            }
        }

        return mAE_HrtDDat7;
    }

    /**
     * 当前31日(按月)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_HrtDDat[] TidyHeart_DayofMonth(String mAE_DevCode, String tmpStr) {
        AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
        List<AE_HrtDDat> mAE_HrtDDatissionMain = null;
        if (mAE_DevCode != null) {
            // 31 daily slots ending on tmpStr. Each filled slot holds the last listed reading for
            // that date.
            mAE_HrtDDatissionMain = mAE_HrtDDO.getLists(mAE_DevCode, TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30),
                    tmpStr, 0);
        }

        AE_HrtDDat mAE_HrtDDat[] = null;
        if (mAE_HrtDDatissionMain != null && mAE_HrtDDatissionMain.size() > 0) {
            mAE_HrtDDat = new AE_HrtDDat[31];

            for (int i = 0; i < 31; i++) {
                mAE_HrtDDat[i] = new AE_HrtDDat();
                mAE_HrtDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }

            for (int i = 0; i < mAE_HrtDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    if (mAE_HrtDDat[j].mDate.equals(mAE_HrtDDatissionMain.get(i).mDate)) {
                        String dataStr = mAE_HrtDDat[j].mHrtRate;
                        mAE_HrtDDat[j] = mAE_HrtDDatissionMain.get(i);
                        mAE_HrtDDat[j].mHrtRate = String.valueOf(StrToInt(mAE_HrtDDatissionMain.get(i).mHrtRate));
                    }
                }
            }
        }

        return mAE_HrtDDat;
    }

    /**
     * 当前12个月(按年)单位1月的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_HrtDDat[] TidyHeart_MonthofYear(String mAE_DevCode, String tmpStr) {
        AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
        List<AE_HrtDDat> mAE_HrtDDatissionMain = null;
        if (mAE_DevCode != null) {
            String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", -11);
            Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM") + "-01";
            // Twelve-month range starting on the first day of the month eleven months before
            // tmpStr's month.
            mAE_HrtDDatissionMain = mAE_HrtDDO.getLists(mAE_DevCode, Date2Str, tmpStr, 0);
        }

        AE_HrtDDat mAE_HrtDDat[] = null;
        if (mAE_HrtDDatissionMain != null && mAE_HrtDDatissionMain.size() > 0) {
            mAE_HrtDDat = new AE_HrtDDat[12];

            for (int i = 0; i < 12; i++) {
                String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", i - 11);
                Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM");
                mAE_HrtDDat[i] = new AE_HrtDDat();
                mAE_HrtDDat[i].mDate = Date2Str;
            }

            for (int i = 0; i < mAE_HrtDDatissionMain.size(); i++) {
                String MonthStr = TimeUtils.Get_Segment_inDTStr(mAE_HrtDDatissionMain.get(i).mDate, "yyyy-MM-dd",
                        "yyyy-MM");

                for (int j = 0; j < 12; j++) {
                    if (mAE_HrtDDat[j].mDate.equals(MonthStr)) {
                        String dataStr = mAE_HrtDDat[j].mHrtRate;
                        // Each match replaces the whole month slot with the row itself, so a month
                        // shows its last listed reading rather than an aggregate.
                        mAE_HrtDDat[j] = mAE_HrtDDatissionMain.get(i);
                        mAE_HrtDDat[j].mHrtRate = String.valueOf(StrToInt(mAE_HrtDDatissionMain.get(i).mHrtRate));
                        // Sets the month label directly on the row object now held in the slot,
                        // keeping later rows of that month matchable.
                        mAE_HrtDDat[j].mDate = MonthStr;
                    }
                }
            }
        }

        return mAE_HrtDDat;
    }

    /**
     * 血压, 当天单位1小时的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_BldPrsDDat[] TidyBldPrs_DayHour(String mAE_DevCode, String tmpStr) {
        AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();
        List<AE_BldPrsDDat> mAE_BldPrsDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Blood-pressure rows for one calendar day, placed by the hour of mMsrTime. The last
            // row in an hour wins.
            mAE_BldPrsDDatissionMain = mAE_BldPrsDDO.getLists(mAE_DevCode, tmpStr + " 00:00:00",
                    tmpStr + " 23:59:59");
        }

        AE_BldPrsDDat mAE_BldPrsDDat[] = null;
        if (mAE_BldPrsDDatissionMain != null && mAE_BldPrsDDatissionMain.size() > 0) {
            // 24 placeholder slots are created so that empty hours are still present.
            mAE_BldPrsDDat = new AE_BldPrsDDat[24];

            for (int i = 0; i < 24; i++) {
                mAE_BldPrsDDat[i] = new AE_BldPrsDDat();
            }

            for (int i = 0; i < mAE_BldPrsDDatissionMain.size(); i++) {
                String time = TimeUtils.Get_Segment_inDTStr(mAE_BldPrsDDatissionMain.get(i).mMsrTime,
                        "yyyy-MM-dd HH:mm:ss", "HH");
                // Hour index taken from the measurement time. For example, "08" becomes 8.
                int nHour = Integer.valueOf(time);// 0-23
                if (nHour >= 0 && nHour < 24) {
                    mAE_BldPrsDDat[nHour].mAE_DevCode = mAE_BldPrsDDatissionMain.get(i).mAE_DevCode;
                    mAE_BldPrsDDat[nHour].mMsrTime = mAE_BldPrsDDatissionMain.get(i).mMsrTime;
                    mAE_BldPrsDDat[nHour].mDate = mAE_BldPrsDDatissionMain.get(i).mDate;
                    mAE_BldPrsDDat[nHour].mTime = time;
                    try {// 设置收缩压和舒张压
                        // Integer.valueOf parses the raw strings without going through fix. A
                        // value with a decimal point or non-ASCII digits throws
                        // NumberFormatException and falls to the catch below.
                        int tmp = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mHPress);
                        int tmp_l = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mLPress);
                        // A pair is kept only if both values are strictly between 0 and 255.
                        // Otherwise both are set to "00". For example, 120/80 is kept, while 0/80
                        // or 255/90 becomes "00"/"00".
                        if (tmp > 0 && tmp < 255 && tmp_l > 0 && tmp_l < 255) {
                            mAE_BldPrsDDat[nHour].mHPress = String
                                    .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mHPress));
                            mAE_BldPrsDDat[nHour].mLPress = String
                                    .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mLPress));
                        } else {
                            mAE_BldPrsDDat[nHour].mHPress = "00";
                            mAE_BldPrsDDat[nHour].mLPress = "00";
                        }
                    } catch (Exception e) {// 有异常时做处理
                        e.printStackTrace();
                    }
                }
            }
        }

        return mAE_BldPrsDDat;
    }

    /**
     * （获取血压表中数据）当前7日(按周)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_BldPrsDDat[] TidyBldPrs_DayofWeek(String mAE_DevCode, String tmpStr) {
        AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();
        List<AE_BldPrsDDat> mAE_BldPrsDDatissionMain = null;
        if (mAE_DevCode != null) {
            // 31 days of rows ending on tmpStr. Only slots 24..30 are returned.
            mAE_BldPrsDDatissionMain = mAE_BldPrsDDO.getLists(mAE_DevCode,
                    TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30), tmpStr, 0);
        }

        AE_BldPrsDDat mAE_BldPrsDDat[] = null;
        if (mAE_BldPrsDDatissionMain != null && mAE_BldPrsDDatissionMain.size() > 0) {
            mAE_BldPrsDDat = new AE_BldPrsDDat[31];

            for (int i = 0; i < 31; i++) {
                mAE_BldPrsDDat[i] = new AE_BldPrsDDat();
                mAE_BldPrsDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }

            for (int i = 0; i < mAE_BldPrsDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    if (mAE_BldPrsDDat[j].mDate.equals(mAE_BldPrsDDatissionMain.get(i).mDate)) {
                        String hPress = mAE_BldPrsDDat[j].mHPress;
                        String lPress = mAE_BldPrsDDat[j].mLPress;

                        // The slot now references the row from the list, so the validated
                        // pressures below are written onto that row. If parsing fails, the row's
                        // raw strings stay as they are.
                        mAE_BldPrsDDat[j] = mAE_BldPrsDDatissionMain.get(i);
                        try {
                            // 设置收缩压和舒张压
                            int tmp = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mHPress);
                            int tmp_l = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mLPress);
                            // Same validity rule as the hourly method: both values must be in
                            // 1..254, otherwise "00"/"00".
                            if (tmp > 0 && tmp < 255 && tmp_l > 0 && tmp_l < 255) {
                                mAE_BldPrsDDat[j].mHPress = String
                                        .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mHPress));
                                mAE_BldPrsDDat[j].mLPress = String
                                        .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mLPress));
                            } else {
                                mAE_BldPrsDDat[j].mHPress = "00";
                                mAE_BldPrsDDat[j].mLPress = "00";
                            }
                        } catch (Exception e) {// 有异常时做处理
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        AE_BldPrsDDat mAE_BldPrsDDat7[] = null;
        if (mAE_BldPrsDDatissionMain != null && mAE_BldPrsDDatissionMain.size() > 0) {
            mAE_BldPrsDDat7 = new AE_BldPrsDDat[7];
            int wei = 0;
            // Returns the week ending on tmpStr: index 0 is six days earlier and index 6 is
            // tmpStr.
            for (int i = 24; i < 31; i++) {
                mAE_BldPrsDDat7[wei] = mAE_BldPrsDDat[i];
                wei++;
            }
        }

        return mAE_BldPrsDDat7;
    }

    /**
     * 当前31日(按月)单位1日的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_BldPrsDDat[] TidyBldPrs_DayofMonth(String mAE_DevCode, String tmpStr) {
        AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();
        List<AE_BldPrsDDat> mAE_BldPrsDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Same 31-day range as the weekly variant. All 31 slots are returned.
            mAE_BldPrsDDatissionMain = mAE_BldPrsDDO.getLists(mAE_DevCode,
                    TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", -30), tmpStr, 0);
        }

        AE_BldPrsDDat mAE_BldPrsDDat[] = null;
        if (mAE_BldPrsDDatissionMain != null && mAE_BldPrsDDatissionMain.size() > 0) {
            mAE_BldPrsDDat = new AE_BldPrsDDat[31];

            for (int i = 0; i < 31; i++) {
                mAE_BldPrsDDat[i] = new AE_BldPrsDDat();
                mAE_BldPrsDDat[i].mDate = TimeUtils.Get_DTStr_iday(tmpStr, "yyyy-MM-dd", i - 30);
            }

            for (int i = 0; i < mAE_BldPrsDDatissionMain.size(); i++) {
                for (int j = 0; j < 31; j++) {
                    if (mAE_BldPrsDDat[j].mDate.equals(mAE_BldPrsDDatissionMain.get(i).mDate)) {
                        String hPress = mAE_BldPrsDDat[j].mHPress;
                        String lPress = mAE_BldPrsDDat[j].mLPress;

                        // Replaces the placeholder with the stored row and then validates its
                        // pressures in place. The last row listed for a date wins.
                        mAE_BldPrsDDat[j] = mAE_BldPrsDDatissionMain.get(i);
                        try {
                            // 设置收缩压和舒张压
                            int tmp = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mHPress);
                            int tmp_l = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mLPress);
                            if (tmp > 0 && tmp < 255 && tmp_l > 0 && tmp_l < 255) {
                                mAE_BldPrsDDat[j].mHPress = String
                                        .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mHPress));
                                mAE_BldPrsDDat[j].mLPress = String
                                        .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mLPress));
                            } else {
                                mAE_BldPrsDDat[j].mHPress = "00";
                                mAE_BldPrsDDat[j].mLPress = "00";
                            }
                        } catch (Exception e) {// 有异常时做处理
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return mAE_BldPrsDDat;
    }

    /**
     * 当前12个月(按年)单位1月的数据
     * 
     * @param tmpStr 格式：yyyy-MM-dd
     */
    public static AE_BldPrsDDat[] TidyBldPrs_MonthofYear(String mAE_DevCode, String tmpStr) {
        AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();
        List<AE_BldPrsDDat> mAE_BldPrsDDatissionMain = null;
        if (mAE_DevCode != null) {
            // Twelve-month range from the first day of the month eleven months back through
            // tmpStr.
            String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", -11);
            Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM") + "-01";
            mAE_BldPrsDDatissionMain = mAE_BldPrsDDO.getLists(mAE_DevCode, Date2Str, tmpStr, 0);
        }

        AE_BldPrsDDat mAE_BldPrsDDat[] = null;
        if (mAE_BldPrsDDatissionMain != null && mAE_BldPrsDDatissionMain.size() > 0) {
            mAE_BldPrsDDat = new AE_BldPrsDDat[12];

            for (int i = 0; i < 12; i++) {
                String Date2Str = TimeUtils.Get_DTStr_iMonth(tmpStr, "yyyy-MM-dd", i - 11);
                Date2Str = TimeUtils.Get_Segment_inDTStr(Date2Str, "yyyy-MM-dd", "yyyy-MM");
                mAE_BldPrsDDat[i] = new AE_BldPrsDDat();
                mAE_BldPrsDDat[i].mDate = Date2Str;
            }

            for (int i = 0; i < mAE_BldPrsDDatissionMain.size(); i++) {
                String MonthStr = TimeUtils.Get_Segment_inDTStr(mAE_BldPrsDDatissionMain.get(i).mDate, "yyyy-MM-dd",
                        "yyyy-MM");

                for (int j = 0; j < 12; j++) {
                    if (mAE_BldPrsDDat[j].mDate.equals(MonthStr)) {
                        String hPress = mAE_BldPrsDDat[j].mHPress;
                        String lPress = mAE_BldPrsDDat[j].mLPress;

                        // Each matching row replaces the month slot entirely, so a month shows its
                        // last listed reading after pressure validation.
                        mAE_BldPrsDDat[j] = mAE_BldPrsDDatissionMain.get(i);
                        try {
                            // 设置收缩压和舒张压
                            int tmp = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mHPress);
                            int tmp_l = Integer.valueOf(mAE_BldPrsDDatissionMain.get(i).mLPress);
                            if (tmp > 0 && tmp < 255 && tmp_l > 0 && tmp_l < 255) {
                                mAE_BldPrsDDat[j].mHPress = String
                                        .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mHPress));
                                mAE_BldPrsDDat[j].mLPress = String
                                        .valueOf(StrToInt(mAE_BldPrsDDatissionMain.get(i).mLPress));
                            } else {
                                mAE_BldPrsDDat[j].mHPress = "00";
                                mAE_BldPrsDDat[j].mLPress = "00";
                            }
                        } catch (Exception e) {// 有异常时做处理
                            e.printStackTrace();
                        }
                        // Runs even when the try block failed, so the slot's label is always reset
                        // to yyyy-MM and later rows of the month still match.
                        mAE_BldPrsDDat[j].mDate = MonthStr;
                    }
                }
            }
        }

        return mAE_BldPrsDDat;
    }

    /**
     * 保存心率
     */
    public static void SaveHeartNow(String Heart) {
        // Reuses the shared BaseDataList.mAE_HrtDDat object when one exists and mutates its
        // fields. Otherwise it builds a new one. Anything else holding that shared object sees the
        // new values.
        AE_HrtDDat mAE_HrtDDat = BaseDataList.mAE_HrtDDat == null ? new AE_HrtDDat() : BaseDataList.mAE_HrtDDat;
        // The reading is tagged with the currently connected device address and the current time,
        // split into full timestamp, date and time strings.
        mAE_HrtDDat.mAE_DevCode = DevicePara.GetConnectedAddr();
        mAE_HrtDDat.mMsrTime = TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm:ss");
        mAE_HrtDDat.mDate = TimeUtils.Get_DTStr_Now("yyyy-MM-dd");
        mAE_HrtDDat.mTime = TimeUtils.Get_DTStr_Now("HH:mm:ss");
        mAE_HrtDDat.mHrtRate = Heart;
        // Heart is stored as given, without passing through StrToInt or fix.
        new AE_HrtDDO().saveHeart(mAE_HrtDDat);
    }

    public static void SaveBloodpressNow(String HPress, String LPress) {
        // Same shared-object reuse as SaveHeartNow, applied to BaseDataList.mAE_BldPrsDDat.
        AE_BldPrsDDat mAE_BldPrsDDat = BaseDataList.mAE_BldPrsDDat == null ? new AE_BldPrsDDat()
                : BaseDataList.mAE_BldPrsDDat;
        mAE_BldPrsDDat.mAE_DevCode = DevicePara.GetConnectedAddr();
        mAE_BldPrsDDat.mMsrTime = TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm:ss");
        mAE_BldPrsDDat.mDate = TimeUtils.Get_DTStr_Now("yyyy-MM-dd");
        // The pressures are stored exactly as given. The 1..254 check applies only when the Tidy
        // methods read them back.
        mAE_BldPrsDDat.mHPress = HPress;
        mAE_BldPrsDDat.mLPress = LPress;
        new AE_BldPrsDDO().save(mAE_BldPrsDDat);
    }

    /**
     * 字符串转整型
     */
    public static int StrToInt(String inValStr) {
        // Null and empty input both yield 0, which lets the Tidy methods sum fields that were
        // never set.
        if (inValStr != null && !inValStr.isEmpty()) {
            inValStr = fix(inValStr);
            // Parses as float first, so decimal strings are accepted. Text that is not a number
            // after fix throws NumberFormatException to the caller.
            float outVal = Float.valueOf(inValStr).floatValue();
            // The cast truncates toward zero. For example, "72.9" gives 72 and "-3.7" gives -3.
            return (int) outVal;
        } else {
            return 0;
        }
    }

    /**
     * 字符串转浮点型
     */
    public static float StrToFloat(String inValStr) {
        // Returns 0.0f for null or empty input. After fix, a comma becomes a point, so "1,5"
        // parses as 1.5.
        if (inValStr != null && !inValStr.isEmpty()) {
            inValStr = fix(inValStr);
            return Float.valueOf(inValStr).floatValue();
        } else {
            return 0.0f;
        }
    }

    /**
     * 把孟加拉语、阿拉伯语数字和小数点换成ASCII形式
     */
    public static String fix(String str) {
        // Each listed code point is replaced by the ASCII character shown beside it, and every
        // comma becomes a point. The result can then be read by Float.valueOf. Characters not
        // listed pass through unchanged.
        return str.replace("\u09e6", "0")
                .replace("\u09e7", "1")
                .replace("\u09e8", "2")
                .replace("\u09e9", "3")
                .replace("\u09ea", "4")
                .replace("\u09eb", "5")
                .replace("\u09ec", "6")
                .replace("\u09ed", "7")
                .replace("\u09ee", "8")
                .replace("\u09ef", "9")
                .replace("\u06f0", "0")
                .replace("\u0661", "1")
                .replace("\u06f1", "1")
                .replace("\u06f2", "2")
                .replace("\u0662", "2")
                .replace("\u0663", "3")
                .replace("\u0664", "4")
                .replace("\u0665", "5")
                .replace("\u0666", "6")
                .replace("\u0667", "7")
                .replace("\u0668", "8")
                .replace("\u0669", "9")
                .replace("\u066b", ".")
                .replace("\u066b", ".")
                .replace(",", ".");
    }

    /***
     * firStr非空时返回firStr，否则返回secStr
     */
    public static String CrtValStr(String firStr, String secStr) {
        // An empty firStr counts as absent, just like null, so secStr is returned in both cases.
        return (firStr != null && !firStr.isEmpty()) ? firStr : secStr;
    }
}
