/*
 * Builds chart-ready trend data for one device over a day, week, month or year: steps, derived
 * distance and calories, sleep, heart rate and blood pressure. The static wrappers pass a device
 * id and date straight to the matching StatsDataUtils tidy call. GetTrendData picks the period by
 * index, makes the same tidy calls itself and runs two passes over the step records: the first
 * derives distance and calories and sets unit flags for the whole series, the second scales each
 * value and fills the X/Y lists and maxima of a new Health_TrendPageData. It stores the device
 * record from the shared mDevListInfoDO in BaseDataList.mAE_DevInfo before fetching, and it writes
 * the derived distance and calories back into the step records it fetched.
 */
package com.melroRen.tjdmain.contr;

import com.google.gson.Gson;
import com.evdeno.comm.utils.StatsDataUtils;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_BldPrsDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_HrtDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_PedoDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.AE_SlpDDat;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.DisEnergy;

import java.util.ArrayList;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Every member except the private constructor and getIntance is static, so the single instance
 * holds no state of its own.
 */
public class Health_Trend {
    private static final String TAG = "Health_Trend";
    /**
     * Created eagerly when the class loads; the private constructor means getIntance always
     * returns this one object.
     */
    private static Health_Trend intance = new Health_Trend();

    private Health_Trend() {
    }

    public static Health_Trend getIntance() {
        return intance;
    }
    /**
     * Shared, mutable and public; GetTrendData looks the current device up in it by id on every
     * call.
     */
    public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();
    //根据设备id 和 日期 获取一天24小时 心率 血压 步数 睡眠
    public static AE_PedoDDat [] StepSt_DayHour(String dev_id, String date){

        // The day-hour wrappers return whatever the tidy call returns, including null, with no
        // checks or copying.
        AE_PedoDDat [] mAE_PedoDDat = StatsDataUtils.TidyStepSt_DayHour(dev_id,date);
        return mAE_PedoDDat;
    }

    public static AE_SlpDDat SleepSt_DayHour (String dev_id, String date){

        // Unlike the other day-hour wrappers this yields a single record, not an array;
        // GetTrendData calls the same tidy method for its day view, but with the previous day's
        // date.
        AE_SlpDDat mAE_PedoDDat = StatsDataUtils.TidySleepSt_DayHour(dev_id,date);
        return mAE_PedoDDat;
    }
    public static AE_HrtDDat [] Heart_DayHour(String dev_id, String date){

        AE_HrtDDat [] mAE_PedoDDat = StatsDataUtils.TidyHeart_DayHour(dev_id,date);
        return mAE_PedoDDat;
    }

    public static  AE_BldPrsDDat [] BldPrs_DayHour(String dev_id, String date){
        AE_BldPrsDDat [] mAE_PedoDDat =StatsDataUtils.TidyBldPrs_DayHour(dev_id,date);
        return mAE_PedoDDat;
    }

    // 获取一个星期里相应日期的 心率 血压 步数 睡眠
    public static AE_PedoDDat[] StepSt_DayofWeek (String dev_id, String date){
        // The week, month and year wrappers follow the same pattern and differ only in which tidy
        // call they forward to.
        AE_PedoDDat [] mAE_PedoDDat = StatsDataUtils.TidyStepSt_DayofWeek(dev_id,date);
        return mAE_PedoDDat;
    }

    public static AE_SlpDDat[] SleepSt_DayofWeek (String dev_id, String date){
        AE_SlpDDat [] mAE_PedoDDat =StatsDataUtils.TidySleepSt_DayofWeek(dev_id,date);
        return mAE_PedoDDat;

    }

    public static AE_HrtDDat[] Heart_DayofWeek (String dev_id , String date){
        AE_HrtDDat [] mAE_PedoDDat = StatsDataUtils.TidyHeart_DayofWeek(dev_id,date);
        return mAE_PedoDDat;
    }

    public static AE_BldPrsDDat[] BldPrs_DayofWeek (String dev_id, String date){
        AE_BldPrsDDat [] mAE_PedoDDat = StatsDataUtils.TidyBldPrs_DayofWeek(dev_id,date);
        return mAE_PedoDDat;
    }

    // 获取一个月每天的 心率 血压 步数 睡眠
    public static AE_PedoDDat [] StepSt_DayofMonth(String dev_id, String date){

        AE_PedoDDat [] mAE_PedoDDat = StatsDataUtils.TidyStepSt_DayofMonth(dev_id,date);
        return mAE_PedoDDat;
    }

    public static AE_SlpDDat[] SleepSt_DayofMonth(String dev_id, String date){
        AE_SlpDDat [] mAE_PedoDDat =StatsDataUtils.TidySleepSt_DayofMonth(dev_id,date);
        return mAE_PedoDDat;

    }

    public static AE_HrtDDat[] Heart_DayofMonth(String dev_id, String date){
        AE_HrtDDat [] mAE_PedoDDat =StatsDataUtils.TidyHeart_DayofMonth(dev_id,date);
        return mAE_PedoDDat;
    }
     public static AE_BldPrsDDat[] BldPrs_DayofMonth(String dev_id, String date){
         AE_BldPrsDDat [] mAE_PedoDDat = StatsDataUtils.TidyBldPrs_DayofMonth(dev_id,date);
         return mAE_PedoDDat;
     }

     // 获取一年的  心率 血压 步数 睡眠 按月分
    public static AE_PedoDDat [] StepSt_MonthofYear(String dev_id, String date){
        AE_PedoDDat [] mAE_PedoDDat = StatsDataUtils.TidyStepSt_MonthofYear(dev_id,date);
        return mAE_PedoDDat;
    }

    public static  AE_SlpDDat[] SleepSt_MonthofYear(String dev_id,String date){
        AE_SlpDDat [] mAE_PedoDDat =StatsDataUtils.TidySleepSt_MonthofYear(dev_id,date);
        return mAE_PedoDDat;
    }

    public static AE_HrtDDat[] Heart_MonthofYear(String dev_id, String date){
        AE_HrtDDat [] mAE_PedoDDat =StatsDataUtils.TidyHeart_MonthofYear(dev_id,date);
        return mAE_PedoDDat;

    }

    public static AE_BldPrsDDat[] BldPrs_MonthofYear(String dev_id,String date){
        AE_BldPrsDDat [] mAE_PedoDDat = StatsDataUtils.TidyBldPrs_MonthofYear(dev_id,date);
        return mAE_PedoDDat;
    }

    /**
     * Result holder for GetTrendData. Each x list grows in step with its y list (two y lists for
     * blood pressure), so they can be read as pairs. Distance, calorie and sleep values are stored
     * as whole numbers scaled by ten, so one decimal place survives as an int.
     */
    public static class Health_TrendPageData{
        public String stepUnit;
        public String mileageUnit;
        public String calopieUnit;
        public   ArrayList<String> xData_step = new ArrayList<>();
        public   ArrayList<Integer> YValue_step = new ArrayList<>();
        public   ArrayList<Integer> YValue_Distance = new ArrayList<>();
        public   ArrayList<Integer> YValue_energy = new ArrayList<>();
        /**
         * Only the day view fills these from data, each scaled by ten. Otherwise Sober is 10 and
         * the other two are 0, so sum is 10.
         */
        public   float Sober = 0f;
        public   float Light = 0f;
        public   float Deep = 0f;
        public   int sum = 0;
        public   ArrayList<String> xData_sleep = new ArrayList<>();
        public   ArrayList<Integer> YValue_sleep = new ArrayList<>();
        public   ArrayList<String> xData_heart = new ArrayList<>();
        public   ArrayList<Integer> YValue_heart = new ArrayList<>();
        public   ArrayList<String> xData_bloodpress = new ArrayList<>();
        public   ArrayList<Integer> YValue_bloodpress = new ArrayList<>();
        public   ArrayList<Integer> YValue_bloodpressL = new ArrayList<>();

        /**
         * Each holds the largest y value of its series. GetTrendData turns a 0 into 10 before
         * returning.
         */
        public   int maxSetp = 0;
        public   int maxDistance = 0;
        public   int maxenergy = 0;
        public   int maxSleep = 0;
        public   int maxHeart = 0;
        public   int maxbloodpress = 0;

        /**
         * Set during GetTrendData's first pass, before any y value is scaled, so every point of a
         * series uses one unit. Only the distance flag can become 2, which happens when small
         * distances are shown in feet.
         */
        public int YValue_step_unit_flg; // 0:正常 还未超出 1:超了1倍;
        public int YValue_Distance_unit_flg; // 0:正常 还未超出 1:超了1倍;2，ft
        public int YValue_energy_unit_flg; // 0:正常 还未超出 1:超了1倍;

    }

    /**
     * mSelectDateEntryIndex picks the period: 0 day by hour, 1 week, 2 month, 3 year. Any other
     * value leaves every array null and Maxcout at 0, so all lists stay empty and every maximum
     * comes back as 10.
     */
    public static Health_TrendPageData GetTrendData(String mCurDevId , String currentDate , int mSelectDateEntryIndex){
        Health_TrendPageData mHealth_TrendPageData = new Health_TrendPageData();
        int Maxcout = 0;
        String mCurrentDate =  TimeUtils.DateFmt_1to01(currentDate); // 把2018-4-28 转化 2018-04-28
        BaseDataList.AE_PedoDDat [] tempAE_PedoDDat = null;
        BaseDataList.AE_SlpDDat tempAE_SlpDDat = null;  // 一天24小时
        BaseDataList.AE_SlpDDat[] tempAE_SlpDDatS = null;
        BaseDataList.AE_HrtDDat[] tempAE_HrtDDatG = null;
        BaseDataList.AE_BldPrsDDat[] tempAE_BldPrsDDatG = null;
        String tempCurrentDate = mCurrentDate;
        // Stored in the shared BaseDataList field before any series is fetched.
        BaseDataList.mAE_DevInfo = mDevListInfoDO.get(mCurDevId);
        if(mSelectDateEntryIndex == 0) {  // 外部主页传进来的 类型index
            // 一天24小时的睡眠取前一天的日期
            tempCurrentDate = TimeUtils.Get_DTStr_iToday(currentDate, "yyyy-M-d", -1);
            // The -1 offset is applied to the raw currentDate with the unpadded pattern, and only
            // then padded like mCurrentDate. Step, heart and blood-pressure data still use the
            // chosen date itself.
            tempCurrentDate = TimeUtils.DateFmt_1to01(tempCurrentDate);
            tempAE_PedoDDat = StatsDataUtils.TidyStepSt_DayHour(mCurDevId, mCurrentDate);
            tempAE_SlpDDat = StatsDataUtils.TidySleepSt_DayHour(mCurDevId, tempCurrentDate);
            tempAE_HrtDDatG = StatsDataUtils.TidyHeart_DayHour(mCurDevId, mCurrentDate);
            tempAE_BldPrsDDatG = StatsDataUtils.TidyBldPrs_DayHour(mCurDevId, mCurrentDate);
            // Maxcout is used only when a series comes back null or empty, as the number of zero
            // placeholders to add.
            Maxcout = 24;

        }else if(mSelectDateEntryIndex == 1){
            tempAE_PedoDDat =StatsDataUtils.TidyStepSt_DayofWeek(mCurDevId,mCurrentDate);
            tempAE_SlpDDatS = StatsDataUtils.TidySleepSt_DayofWeek(mCurDevId,mCurrentDate);
            tempAE_HrtDDatG = StatsDataUtils.TidyHeart_DayofWeek(mCurDevId,mCurrentDate);
            tempAE_BldPrsDDatG = StatsDataUtils.TidyBldPrs_DayofWeek(mCurDevId,mCurrentDate);
            Maxcout = 7;
        }else if(mSelectDateEntryIndex ==2){
            tempAE_PedoDDat =StatsDataUtils.TidyStepSt_DayofMonth(mCurDevId,mCurrentDate);
            tempAE_SlpDDatS = StatsDataUtils.TidySleepSt_DayofMonth(mCurDevId,mCurrentDate);
            tempAE_HrtDDatG = StatsDataUtils.TidyHeart_DayofMonth(mCurDevId,mCurrentDate);
            tempAE_BldPrsDDatG = StatsDataUtils.TidyBldPrs_DayofMonth(mCurDevId,mCurrentDate);
            Maxcout = 31;
        }else if(mSelectDateEntryIndex ==3){
            tempAE_PedoDDat = StatsDataUtils.TidyStepSt_MonthofYear(mCurDevId,mCurrentDate);
            tempAE_SlpDDatS = StatsDataUtils.TidySleepSt_MonthofYear(mCurDevId,mCurrentDate);
            tempAE_HrtDDatG = StatsDataUtils.TidyHeart_MonthofYear(mCurDevId,mCurrentDate);
            tempAE_BldPrsDDatG = StatsDataUtils.TidyBldPrs_MonthofYear(mCurDevId,mCurrentDate);
            Maxcout = 12;
        }

        //显示出来
        mHealth_TrendPageData.YValue_step_unit_flg = 0;
        // Flags are cleared before the first pass, which can only raise them.
        mHealth_TrendPageData.YValue_Distance_unit_flg = 0;
        mHealth_TrendPageData.YValue_energy_unit_flg = 0;

        // First pass. It must finish before the second, because the flags it sets decide the unit
        // for every point, not just the record that crossed the threshold.
        if(tempAE_PedoDDat != null && tempAE_PedoDDat.length > 0) {
            TJDLog.log("tempAE_PedoDDatG = " + new Gson().toJson(tempAE_PedoDDat));
            for (int i = 0; i < tempAE_PedoDDat.length; i++) {
                int tempStep = StatsDataUtils.StrToInt(tempAE_PedoDDat[i].mStep);
                // The two getters are read right after the calculation for this same step count,
                // so this call must come first on each record.
                DisEnergy.Calculate_Distance_energy(String.valueOf(tempStep));
                String mDistance = DisEnergy.get_Calc_Distance_m();
                String mEnergy = DisEnergy.get_Calc_energy_kcal();
                // A comma decimal separator is turned into a dot so StrToFloat parses "1,5" as
                // 1.5.
                mDistance = mDistance.replace(",",".");
                mEnergy = mEnergy.replace(",",".");
                int distan = (int) StatsDataUtils.StrToFloat(mDistance);

                // Energy is kept as thousandths of the getter's value and truncated, e.g. "12.5"
                // becomes 12500.
                int mkcl = (int) (StatsDataUtils.StrToFloat(mEnergy) * 1000);

                // These strings overwrite the fetched record's fields and are parsed back to ints
                // in the second pass.
                tempAE_PedoDDat[i].mDistance = String.valueOf(distan);
                tempAE_PedoDDat[i].mCalorie = String.valueOf(mkcl);
                // One record above 100000 steps is enough to switch the whole series to ksteps.
                if(tempStep > 100000){
                    mHealth_TrendPageData.YValue_step_unit_flg = 1;
                }
                // The thresholds depend on the remote type. For type 1, distance must exceed 1000
                // and energy must reach 1001000000, because the integer division must exceed 1000.
                // For other types, distan and mkcl must each reach 10010 once divided by 10.
                if(BTManager.getInstance().GetRemoteType() == 1){
                    if(distan > 1000){
                        mHealth_TrendPageData.YValue_Distance_unit_flg = 1;
                    }
                    if(mkcl / 1000000 > 1000){ // 单位：卡路里
                        mHealth_TrendPageData.YValue_energy_unit_flg = 1;
                    }
                }else {
                    if(distan / 10 > 1000){
                        mHealth_TrendPageData.YValue_Distance_unit_flg = 1;
                    }
                    if(mkcl / 10 > 1000){ // 单位：卡路里
                        mHealth_TrendPageData.YValue_energy_unit_flg = 1;
                    }
                }
            }
        }
        //步数 里程 卡路里 三种数据的 XY值
        if(tempAE_PedoDDat != null && tempAE_PedoDDat.length > 0){
            for (int i = 0; i < tempAE_PedoDDat.length; i++) {
                if (mSelectDateEntryIndex == 0) {
                    // Day-view labels come from each record's mTime; the week, month and year
                    // views use mDate.
                    mHealth_TrendPageData.xData_step.add(StatsDataUtils.CrtValStr(tempAE_PedoDDat[i].mTime,""));
                } else {
                    mHealth_TrendPageData.xData_step.add(StatsDataUtils.CrtValStr(tempAE_PedoDDat[i].mDate,""));

                }

                // Distance and calorie are read back from the strings written in the first pass,
                // not recomputed.
                int mStep        =StatsDataUtils.StrToInt(tempAE_PedoDDat[i].mStep);
                int mDistance    =StatsDataUtils.StrToInt(tempAE_PedoDDat[i].mDistance);
                int mCalorie     =StatsDataUtils.StrToInt(tempAE_PedoDDat[i].mCalorie);
                // Read on every record. Only the exact string "IN LB" selects miles and feet; any
                // other value, including a different case, keeps metric.
                String mUserUnit = L4M.GetUser_Unit();
                if(mHealth_TrendPageData.YValue_step_unit_flg == 1){
                    // Gives tenths of ksteps with integer division, e.g. 250000 steps → 2500000 /
                    // 1000 = 2500.
                    mStep =  mStep * 10 / 1000;
                    mHealth_TrendPageData.stepUnit =  "(ksteps)";
                }else {
                    mHealth_TrendPageData.stepUnit =  "(steps)";
                }
                mHealth_TrendPageData.YValue_step.add(mStep);

                if(mStep> mHealth_TrendPageData.maxSetp){
                    mHealth_TrendPageData.maxSetp = mStep;
                }

                int distan;
                // Type 1 uses the distance as stored. With flag 1 it gives tenths of km or miles:
                // 1500 → 15 km-tenths, or 1.5 × 0.6213712 × 10 = 9.32, rounded to 9. Otherwise it
                // gives tenths of feet (100 → 3281) or plain metres, the metres alone not scaled
                // by ten.
                if(BTManager.getInstance().GetRemoteType() == 1){
                    if(mHealth_TrendPageData.YValue_Distance_unit_flg == 1){ // 如果里程单位 超出 1000 km 变成 千ckm 变得小一点
                        if(mUserUnit.equals("IN LB")){
                            distan = (int)Math.round((double) mDistance / 1000 * 0.6213712 * 10);
                            mHealth_TrendPageData.mileageUnit =  "(miles)";
                        }else {
                            distan = (int)Math.round((double) mDistance / 1000 * 10);
                            mHealth_TrendPageData.mileageUnit =  "(km)";
                        }
                    }else {
                        if(mUserUnit.equals("IN LB")){
                            distan = (int)Math.round((double) mDistance * 3.2808399 * 10);
                            mHealth_TrendPageData.mileageUnit =  "(ft)";
                            // Flag 2 tells the caller the axis is in feet, overriding the 0 from
                            // the first pass.
                            mHealth_TrendPageData.YValue_Distance_unit_flg = 2;
                        }else {
                            distan = mDistance ;
                            mHealth_TrendPageData.mileageUnit =  "(m)";
                        }

                    }

                    mHealth_TrendPageData.YValue_Distance.add(distan);
                    if(distan> mHealth_TrendPageData.maxDistance){
                        mHealth_TrendPageData.maxDistance = distan;
                    }
                    //里程单位 结束
                    mCalorie = mCalorie / 1000; // 单位：卡路里
                    // The division by 1000 just above undoes the first pass's ×1000 with
                    // truncation. For example, 12500 → 12, then ×10 → 120 in the kcal branch, or
                    // 12 / 1000 × 10 = 0.12, rounded to 0, in the kkcal branch.
                    if(mHealth_TrendPageData.YValue_energy_unit_flg == 1){  // 如果kcl单位 超出 1000 kke 变成 千kke 变得小一点
                        mCalorie =  (int)Math.round((double) mCalorie / 1000 * 10);
                        mHealth_TrendPageData.calopieUnit =  "(kkcal)";
                    }else {
                        mCalorie =  (int)Math.round((double) mCalorie * 10);
                        mHealth_TrendPageData.calopieUnit =  "(kcal)";
                    }

                    mHealth_TrendPageData.YValue_energy.add(mCalorie);
                    if(mCalorie> mHealth_TrendPageData.maxenergy){
                        mHealth_TrendPageData.maxenergy = mCalorie;
                    }

                }else {
                    // Other remote types divide the distance by 10 before the same unit branches,
                    // e.g. 12345 → 1234 metres, shown as 1234 or, with flag 1, 1.234 × 10 rounded
                    // to 12 km-tenths.
                    mDistance = mDistance / 10 ;

                    if(mHealth_TrendPageData.YValue_Distance_unit_flg == 1){ // 如果里程单位 超出 1000 km 变成 千ckm 变得小一点
                        if(mUserUnit.equals("IN LB")){
                            distan = (int)Math.round((double) mDistance / 1000 * 0.6213712 * 10);
                            mHealth_TrendPageData.mileageUnit =  "(miles)";
                        }else {
                            distan = (int)Math.round((double) mDistance / 1000 * 10);
                            mHealth_TrendPageData.mileageUnit =  "(km)";
                        }
                    }else {
                        if(mUserUnit.equals("IN LB")){
                            distan = (int)Math.round((double) mDistance * 3.2808399 * 10);
                            mHealth_TrendPageData.mileageUnit =  "(ft)";
                            mHealth_TrendPageData.YValue_Distance_unit_flg = 2;
                        }else {
                            distan = mDistance ;
                            mHealth_TrendPageData.mileageUnit =  "(m)";
                        }

                    }
                    mHealth_TrendPageData.YValue_Distance.add(distan);
                    if(distan> mHealth_TrendPageData.maxDistance){
                        mHealth_TrendPageData.maxDistance = distan;
                    }
                    //里程单位 结束
                    mCalorie = mCalorie / 10; // 单位：卡路里
                    if(mHealth_TrendPageData.YValue_energy_unit_flg == 1){  // 如果kcl单位 超出 1000 kke 变成 千kke 变得小一点
                        // Here calories were first divided by 10 instead of 1000, so 12500 becomes
                        // 1250, then 12500 in the kcal branch or 13 in the kkcal branch.
                        mCalorie =  (int)Math.round((double) mCalorie / 1000 * 10);
                        mHealth_TrendPageData.calopieUnit =  "(kkcal)";
                    }else {
                        mCalorie =  (int)Math.round((double) mCalorie * 10);
                        mHealth_TrendPageData.calopieUnit =  "(kcal)";
                    }

                    mHealth_TrendPageData.YValue_energy.add(mCalorie);
                    if(mCalorie> mHealth_TrendPageData.maxenergy){
                        mHealth_TrendPageData.maxenergy = mCalorie;
                    }

                }

            }
        }else {
            // An empty or missing step series still gets Maxcout zero points in each of its four
            // lists, so the chart keeps its slot count.
            for(int i=0;i<Maxcout;i++){
                mHealth_TrendPageData.xData_step.add("");
                mHealth_TrendPageData.YValue_step.add(0);
                mHealth_TrendPageData.YValue_Distance.add(0);
                mHealth_TrendPageData.YValue_energy.add(0);
            }
        }
        // 睡眠数据
        if(mSelectDateEntryIndex == 0){ // 一天24小时
            if (tempAE_SlpDDat != null ){
                // Durations are parsed after the comma fix and scaled by ten, e.g. "1,5" → 15.0.
                // sum adds the truncated ints, so it can be lower than the float total.
                mHealth_TrendPageData.Sober = StatsDataUtils.StrToFloat(tempAE_SlpDDat.mSoberTimLen.replace(",", ".")) * 10;
                mHealth_TrendPageData.Light = StatsDataUtils.StrToFloat(tempAE_SlpDDat.mLightTimLen.replace(",", ".")) * 10;
                mHealth_TrendPageData.Deep = StatsDataUtils.StrToFloat(tempAE_SlpDDat.mDeepTimLen.replace(",", ".")) * 10;
                mHealth_TrendPageData.sum = (int)mHealth_TrendPageData.Sober + (int)mHealth_TrendPageData.Light + (int)mHealth_TrendPageData.Deep;
            }else {
                // No sleep record for the previous day gives the default split of Sober 10, so sum
                // is 10.
                mHealth_TrendPageData.Sober = 10;
                mHealth_TrendPageData.Light = 0;
                mHealth_TrendPageData.Deep = 0;
                mHealth_TrendPageData.sum = (int)mHealth_TrendPageData.Sober + (int)mHealth_TrendPageData.Light + (int)mHealth_TrendPageData.Deep;
            }
            // The day view never fills the sleep bars from data. It always adds 24 empty labels
            // and zeros, since its sleep is shown through the Sober/Light/Deep split.
            for(int i=0;i<Maxcout;i++){
                mHealth_TrendPageData.xData_sleep.add("");
                mHealth_TrendPageData.YValue_sleep.add(0);
            }

        }else { // 1周7天 1个月 1年
            if(tempAE_SlpDDatS != null && tempAE_SlpDDatS.length > 0) {
                for (int i = 0; i < tempAE_SlpDDatS.length; i++) {
                    mHealth_TrendPageData.xData_sleep.add(StatsDataUtils.CrtValStr(tempAE_SlpDDatS[i].mDate,""));
                    // The total is divided by 3600 and scaled by ten, e.g. 27000 → 7.5 → 75, then
                    // truncated to int when stored.
                    double mallTimeLen = (float) (StatsDataUtils.StrToInt(tempAE_SlpDDatS[i].mAllTimLen)) / 3600.0 * 10.0;
                    mHealth_TrendPageData.YValue_sleep.add((int)mallTimeLen);
                    // The double is compared before truncation but stored truncated, so a value of
                    // 75.9 sets maxSleep to 75.
                    if(mallTimeLen > mHealth_TrendPageData.maxSleep){
                        mHealth_TrendPageData.maxSleep = (int)mallTimeLen;
                    }
                }
            }else {
                for(int i=0;i<Maxcout;i++){
                    mHealth_TrendPageData.xData_sleep.add("");
                    mHealth_TrendPageData.YValue_sleep.add(0);
                }
            }
            // For week, month and year the split is always reset to the default, whatever the bars
            // contain.
            mHealth_TrendPageData.Sober = 10;
            mHealth_TrendPageData.Light = 0;
            mHealth_TrendPageData.Deep = 0;
            mHealth_TrendPageData.sum = (int)mHealth_TrendPageData.Sober + (int)mHealth_TrendPageData.Light + (int)mHealth_TrendPageData.Deep;
        }

        // 心率数据
        if(tempAE_HrtDDatG != null && tempAE_HrtDDatG.length > 0) {
            for (int i = 0; i < tempAE_HrtDDatG.length; i++) {
                if (mSelectDateEntryIndex == 0) {
                    mHealth_TrendPageData.xData_heart.add(StatsDataUtils.CrtValStr(tempAE_HrtDDatG[i].mTime,""));
                } else {
                    mHealth_TrendPageData.xData_heart.add(StatsDataUtils.CrtValStr(tempAE_HrtDDatG[i].mDate,""));
                }
                // Heart rate is stored unscaled, and maxHeart tracks its largest value.
                int mHrtRate = StatsDataUtils.StrToInt(tempAE_HrtDDatG[i].mHrtRate);

                mHealth_TrendPageData.YValue_heart.add(mHrtRate);
                if (mHrtRate > mHealth_TrendPageData.maxHeart) {
                    mHealth_TrendPageData.maxHeart = mHrtRate;
                }
            }
        }else {
            for(int i=0;i<Maxcout;i++){
                mHealth_TrendPageData.xData_heart.add("");
                mHealth_TrendPageData.YValue_heart.add(0);
            }
        }

        // 血压数据
        if(tempAE_BldPrsDDatG != null && tempAE_BldPrsDDatG.length > 0){
            for(int i = 0;i<tempAE_BldPrsDDatG.length;i++){
                if(mSelectDateEntryIndex == 0){
                    mHealth_TrendPageData.xData_bloodpress.add(StatsDataUtils.CrtValStr(tempAE_BldPrsDDatG[i].mTime,""));
                }else {
                    mHealth_TrendPageData.xData_bloodpress.add(StatsDataUtils.CrtValStr(tempAE_BldPrsDDatG[i].mDate,""));
                }
                // The two values go into parallel lists at the same index. Only mHPress raises
                // maxbloodpress, so the low list never sets the axis.
                int mHPress = StatsDataUtils.StrToInt(tempAE_BldPrsDDatG[i].mHPress);
                int mLPress = StatsDataUtils.StrToInt(tempAE_BldPrsDDatG[i].mLPress);
                mHealth_TrendPageData.YValue_bloodpress.add(mHPress);
                mHealth_TrendPageData.YValue_bloodpressL.add(mLPress);

                if(mHPress > mHealth_TrendPageData.maxbloodpress){
                    mHealth_TrendPageData.maxbloodpress = mHPress;
                }
            }

        }else {
            for(int i=0;i<Maxcout;i++){
                mHealth_TrendPageData.xData_bloodpress.add("");
                mHealth_TrendPageData.YValue_bloodpress.add(0);
                mHealth_TrendPageData.YValue_bloodpressL.add(0);

            }
        }

        // A zero maximum becomes 10, e.g. a series of all zeros or a missing series still returns
        // a non-zero maximum.
        mHealth_TrendPageData.maxSetp = mHealth_TrendPageData.maxSetp == 0 ? 10 : mHealth_TrendPageData.maxSetp ;
        mHealth_TrendPageData.maxDistance = mHealth_TrendPageData.maxDistance == 0 ? 10 : mHealth_TrendPageData.maxDistance ;
        mHealth_TrendPageData.maxenergy = mHealth_TrendPageData.maxenergy == 0 ? 10 : mHealth_TrendPageData.maxenergy ;
        mHealth_TrendPageData.maxSleep = mHealth_TrendPageData.maxSleep == 0 ? 10 : mHealth_TrendPageData.maxSleep ;
        mHealth_TrendPageData.maxHeart = mHealth_TrendPageData.maxHeart == 0 ? 10 : mHealth_TrendPageData.maxHeart ;
        mHealth_TrendPageData.maxbloodpress = mHealth_TrendPageData.maxbloodpress == 0 ? 10 : mHealth_TrendPageData.maxbloodpress ;

        return mHealth_TrendPageData;
    }


}
