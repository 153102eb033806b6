/*
 * Loads a device's stored step, sleep, heart rate, blood pressure and track records and copies
 * them into display subclasses. GetFun fills the shared static lists from the DB objects for one
 * device and date. Steps, Sleep, Hrt, BldPrs, TrackInfo and TrackInfoHis then each copy one of
 * those lists into the matching FunData field, so they depend on state set by GetFun. TrackInfo
 * overwrites AE_His while looping, so TrackInfoHis must run after it. The *_UpdateList_SynSerFlg
 * methods hand display entries back to the DB objects as their base record type, while inList and
 * userInList copy one track's history points or info rows for callers.
 */
package com.melroRen.tjdmain.contr;

import android.text.TextUtils;

import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;

import java.util.ArrayList;
import java.util.List;

public class Health_FunData {

    private static final String TAG = "Health_FunData";

    /**
     * DB access objects shared by all methods, created when the class loads.
     */
    public static UsrTrackInfoDO TrackInfoDO = new UsrTrackInfoDO();
    public static UsrTrackHisDO TrackHisDO = new UsrTrackHisDO();


    public static AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();
    public static AE_SlpDDO mAE_SlpDDO = new AE_SlpDDO();

    public static AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
    public static AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();

    /**
     * Static lists written by GetFun and read by the converter methods. Because they are shared, a
     * later GetFun call replaces what an earlier one loaded.
     */
    public static List<BaseDataList.AE_PedoDDat> AE_PedoDDatLi = null;
    public static List<BaseDataList.AE_SlpDDat> AE_SlpDDatLi = null;
    public static List<BaseDataList.AE_HrtDDat> AE_HrtDDatLi = null;
    public static List<BaseDataList.AE_BldPrsDDat> AE_BldPrsDDatLi = null;

    //运动轨迹
    public static List<BaseDataList.UsrTrackInfo> AE_Info = null;
    /**
     * Holds the track info rows for the requested date and the history points of one track.
     * TrackInfo reassigns AE_His for each track it copies.
     */
    public static List<BaseDataList.UsrTrackHis> AE_His = null;

    /**
     * Copies every history point of the given track into a new TrackInfoHisDiz, keeping list
     * order. The loop calls size() on the DB result, so that result must not be null. An empty
     * result gives an empty list.
     */
    public static List<TrackInfoHisDiz> inList(String mTrackID) {

        List<BaseDataList.UsrTrackHis> TrackHisDat = TrackHisDO.getLists(mTrackID);

        List<TrackInfoHisDiz> mDizList = new ArrayList<>();
        TrackInfoHisDiz mDiz = null;

        for (int i = 0; i < TrackHisDat.size(); i++) {
            mDiz = new TrackInfoHisDiz();
            BaseDataList.UsrTrackHis tmpDat = TrackHisDat.get(i);

            mDiz.mTrackID = tmpDat.mTrackID;
            mDiz.mStarNum = tmpDat.mStarNum;
            mDiz.mRcdTime = tmpDat.mRcdTime;
            mDiz.mSpeed = tmpDat.mSpeed;
            mDiz.mLon = tmpDat.mLon;
            mDiz.mLat = tmpDat.mLat;
            mDiz.mHeight = tmpDat.mHeight;
            mDiz.mAngle = tmpDat.mAngle;
            mDiz.mAE_DevCode = tmpDat.mAE_DevCode;
            mDiz.miID = tmpDat.miID;
            mDiz.mSynSerFlg = tmpDat.mSynSerFlg;
            mDizList.add(mDiz);
        }
        return mDizList;
    }

    /**
     * Copies every info row of iTrackID, including the distance, energy, step, time, speed, height
     * and point totals. TrackInfo below copies only id, name, start, end and sync flag. The result
     * of getLists must not be null.
     */
    public static List<TrackInfoDiz> userInList(String iTrackID) {

        List<BaseDataList.UsrTrackInfo> TrackInfoDat = TrackInfoDO.getLists(iTrackID);

        List<TrackInfoDiz> mDizList = new ArrayList<>();
        TrackInfoDiz mDiz = null;

        for (int i = 0; i < TrackInfoDat.size(); i++) {
            mDiz = new TrackInfoDiz();
            BaseDataList.UsrTrackInfo tmpDat = TrackInfoDat.get(i);

            mDiz.mTrackID= tmpDat.mTrackID ;
            mDiz.mTrStartTim= tmpDat.mTrStartTim ;
            mDiz.mTrEndTim= tmpDat.mTrEndTim ;
            mDiz.mTrackName= tmpDat.mTrackName ;
            mDiz.mAE_DevCode= tmpDat.mAE_DevCode ;
            mDiz.mAvrgHeight= tmpDat.mAvrgHeight ;
            mDiz.mAvrgSpeed= tmpDat.mAvrgSpeed ;
            mDiz.miID= tmpDat.miID ;
            mDiz.mSumDist= tmpDat.mSumDist ;
            mDiz.mSumEnergy= tmpDat.mSumEnergy ;

            mDiz.mSumStep= tmpDat.mSumStep ;
            mDiz.mSumTime= tmpDat.mSumTime ;
            mDiz.mTotalPoint= tmpDat.mTotalPoint ;
            mDiz.mSynSerFlg= tmpDat.mSynSerFlg ;


            mDizList.add(mDiz);
        }
        return mDizList;
    }


    public static FunData GetFun(String iDevCode,String iDate) {
        // With a null device code nothing is loaded or converted, and every FunData list stays
        // null.
        FunData tmpData = new FunData();
        if (iDevCode != null) {
            // The latest record of each kind for the date is also stored in BaseDataList for other
            // code to read.
            BaseDataList.mAE_PedoDDat = mAE_PedoDDO.getMaxOfDate(iDevCode,iDate);
            BaseDataList.mAE_SlpDDat = mAE_SlpDDO.getMaxOfDate(iDevCode,iDate);
            BaseDataList.mAE_HrtDDat = mAE_HrtDDO.getMaxOfDate(iDevCode,iDate);
            BaseDataList.mAE_BldPrsDDat = mAE_BldPrsDDO.getMaxOfDate(iDevCode,iDate);


            // Both windows start at the string Get_DTStr_iToday returns for iDate with offset -30
            // and end at iDate. The final argument 0 is passed unchanged to getLists.
            String mSleepStartTim = TimeUtils.Get_DTStr_iToday(iDate,"yyyy-mm-dd", -30);
            String mStartTim = TimeUtils.Get_DTStr_iToday(iDate,"yyyy-mm-dd", -30);

            AE_PedoDDatLi = mAE_PedoDDO.getLists(iDevCode, mStartTim, iDate, 0);
            AE_SlpDDatLi =mAE_SlpDDO.getLists(iDevCode,mSleepStartTim,iDate,0);

            // Heart rate and blood pressure are not bound to the date here. They come from
            // getLists with the device code and 10.
            AE_HrtDDatLi = mAE_HrtDDO.getLists(iDevCode, 10);
            AE_BldPrsDDatLi = mAE_BldPrsDDO.getLists(iDevCode, 10);

            // Track info rows of this device for iDate.
            AE_Info = TrackInfoDO.getLists(iDevCode,iDate);

            // mTrackID comes from a newly constructed TrackInfoDiz, not from AE_Info. AE_His is
            // fetched here only when that string is non-empty, and TrackInfo may replace it later
            // anyway.
            TrackInfoDiz tInfo = new TrackInfoDiz();
            String mTrackID = tInfo.mTrackID;

            if (!TextUtils.isEmpty(mTrackID)){
                AE_His = TrackHisDO.getLists(mTrackID);
            }

            // Order matters here. Each converter reads the static lists loaded above. TrackInfo
            // must run before TrackInfoHis because it sets AE_His to the history of the last track
            // in AE_Info.
            Steps(tmpData);
            Sleep(tmpData);
            Hrt(tmpData);
            BldPrs(tmpData);

            TrackInfo(tmpData);

            TrackInfoHis(tmpData);

        }

        return tmpData;
    }


    /**
     * Each StepsDiz is an AE_PedoDDat, so the entries are added unchanged to a base-typed list and
     * passed to updateList_SynSerFlg. The three methods below do the same for sleep, heart rate
     * and blood pressure.
     */
    public static void  PedoDDO_UpdateList_SynSerFlg(List<StepsDiz> mStepDiz){
        List<BaseDataList.AE_PedoDDat> mLi = new ArrayList<>() ;
        for (int i = 0; i < mStepDiz.size() ; i++) {
            mLi.add(mStepDiz.get(i));
        }
        mAE_PedoDDO.updateList_SynSerFlg(mLi);
    }

    public static void  Sleep_UpdateList_SynSerFlg(List<SleepDiz> mSleepDiz){
        List<BaseDataList.AE_SlpDDat> mLi = new ArrayList<>() ;
        for (int i = 0; i < mSleepDiz.size(); i++) {
            mLi.add(mSleepDiz.get(i));
        }
        mAE_SlpDDO.updateList_SynSerFlg(mLi);
    }

    public static void  Hrt_UpdateList_SynSerFlg(List<HrtDiz> mHrtDiz){
        List<BaseDataList.AE_HrtDDat> mLi = new ArrayList<>() ;
        for (int i = 0; i < mHrtDiz.size(); i++) {
            mLi.add(mHrtDiz.get(i));
        }
        mAE_HrtDDO.updateList_SynSerFlg(mLi);
    }

    public static void  BldPrs_UpdateList_SynSerFlg(List<BldPrsDiz> mBldPrsDiz){
        List<BaseDataList.AE_BldPrsDDat> mLi = new ArrayList<>() ;
        for (int i = 0; i < mBldPrsDiz.size(); i++) {
            mLi.add(mBldPrsDiz.get(i));
        }
        mAE_BldPrsDDO.updateList_SynSerFlg(mLi);
    }



    //步数
    static void Steps(FunData iInData) {
        // Writes into the caller's FunData. It copies the date, date-time, distance, calorie, step
        // and sync flag of each record. When AE_PedoDDatLi is null or empty, mStepDiz is set to
        // null, not to an empty list.
        FunData tmpData = iInData;

        //step
        if (AE_PedoDDatLi != null && AE_PedoDDatLi.size() > 0) {

            List<StepsDiz> mDizList = new ArrayList<>();
            StepsDiz mDiz = null;

            for (int i = 0; i < AE_PedoDDatLi.size(); i++) {
                mDiz = new StepsDiz();
                BaseDataList.AE_PedoDDat tmpDat = AE_PedoDDatLi.get(i);

                mDiz.mDateTime = tmpDat.mDateTime;
                mDiz.mDate = tmpDat.mDate;
                mDiz.mDistance = tmpDat.mDistance;
                mDiz.mCalorie = tmpDat.mCalorie;
                mDiz.mStep = tmpDat.mStep;
                mDiz.mSynSerFlg = tmpDat.mSynSerFlg;
                mDizList.add(mDiz);
            }
            tmpData.mStepDiz = mDizList;
        } else {
            tmpData.mStepDiz = null;
        }
    }

    //睡眠
    static void Sleep(FunData iInData) {
        // Copies the date, start and end times, sleep level, light, deep and sober lengths, turn
        // count and sync flag of each sleep record. mSleepDiz becomes null when there are no
        // records.
        FunData tmpData = iInData;

        //sleep
        if (AE_SlpDDatLi != null && AE_SlpDDatLi.size() > 0) {

            List<SleepDiz> iList = new ArrayList<>();
            SleepDiz mDiz = null;

            for (int i = 0; i < AE_SlpDDatLi.size(); i++) {
                mDiz = new SleepDiz();
                BaseDataList.AE_SlpDDat tmpDat = AE_SlpDDatLi.get(i);

                mDiz.mDate = tmpDat.mDate;
                mDiz.mStartTime = tmpDat.mStartTime;
                mDiz.mEndTime = tmpDat.mEndTime;
                mDiz.mSlpLevel = tmpDat.mSlpLevel;
                mDiz.mLightTimLen = tmpDat.mLightTimLen;
                mDiz.mDeepTimLen = tmpDat.mDeepTimLen;
                mDiz.mTurnNum = tmpDat.mTurnNum;
                mDiz.mSynSerFlg = tmpDat.mSynSerFlg;
                mDiz.mSoberTimLen = tmpDat.mSoberTimLen;

                iList.add(mDiz);
            }
            tmpData.mSleepDiz = iList;
        } else {
            tmpData.mSleepDiz = null;
        }
    }


    //心率
    static void Hrt(FunData iInData) {
        // Copies the measure time, type, heart rate and sync flag of each record. A null or empty
        // list leaves mHrtDiz null.
        FunData tmpData = iInData;

        //hrt
        if (AE_HrtDDatLi != null && AE_HrtDDatLi.size() > 0) {

            List<HrtDiz> iList = new ArrayList<>();
            HrtDiz mDiz = null;

            for (int i = 0; i < AE_HrtDDatLi.size(); i++) {
                mDiz = new HrtDiz();
                BaseDataList.AE_HrtDDat tmpDat = AE_HrtDDatLi.get(i);

                mDiz.mMsrTime = tmpDat.mMsrTime;
                mDiz.mMsrType = tmpDat.mMsrType;
                mDiz.mHrtRate = tmpDat.mHrtRate;
                mDiz.mSynSerFlg = tmpDat.mSynSerFlg;

                iList.add(mDiz);
            }
            tmpData.mHrtDiz = iList;
        } else {
            tmpData.mHrtDiz = null;
        }
    }

    //bp血压
    static void BldPrs(FunData iInData) {
        // Copies the measure time, high and low pressure and sync flag of each record. A null or
        // empty list leaves mBldPrsDiz null.
        FunData tmpData = iInData;

        //BldPrs
        if (AE_BldPrsDDatLi != null && AE_BldPrsDDatLi.size() > 0) {

            List<BldPrsDiz> iList = new ArrayList<>();
            BldPrsDiz mDiz = null;

            for (int i = 0; i < AE_BldPrsDDatLi.size(); i++) {
                mDiz = new BldPrsDiz();
                BaseDataList.AE_BldPrsDDat tmpDat = AE_BldPrsDDatLi.get(i);

                mDiz.mMsrTime = tmpDat.mMsrTime;
                mDiz.mHPress = tmpDat.mHPress;
                mDiz.mLPress = tmpDat.mLPress;
                mDiz.mSynSerFlg = tmpDat.mSynSerFlg;

                iList.add(mDiz);
            }
            tmpData.mBldPrsDiz = iList;
        } else {
            tmpData.mBldPrsDiz = null;
        }
    }

    //运动轨迹
    static void TrackInfo(FunData iInData) {
        // Keeps only the id, name, start and end times and sync flag of each track.
        FunData tmpData = iInData;

        //TrackInfo
        if (AE_Info != null && AE_Info.size() > 0) {

            List<TrackInfoDiz> iList = new ArrayList<>();
            TrackInfoDiz mDiz = null;

            for (int i = 0; i < AE_Info.size(); i++) {
                mDiz = new TrackInfoDiz();
                BaseDataList.UsrTrackInfo tmpDat = AE_Info.get(i);

                mDiz.mTrackID= tmpDat.mTrackID;
                mDiz.mTrackName= tmpDat.mTrackName;

                mDiz.mTrStartTim= tmpDat.mTrStartTim;
                mDiz.mTrEndTim= tmpDat.mTrEndTim;

                mDiz.mSynSerFlg = tmpDat.mSynSerFlg;

                iList.add(mDiz);

                // Reloads AE_His for every track, so after the loop it holds the points of the
                // last track only, and TrackInfoHis reads that value. If AE_Info is null or empty,
                // AE_His keeps what GetFun or an earlier call set.
                AE_His = TrackHisDO.getLists(mDiz.mTrackID);
            }
            tmpData.mTrackInfoDiz = iList;
        } else {
            tmpData.mTrackInfoDiz = null;
        }
    }

    //运动轨迹
    static void TrackInfoHis(FunData iInData) {
        // Converts AE_His as last set by GetFun or TrackInfo, copying position, height, angle,
        // speed, star count, record time and sync flag. Unlike inList, it does not copy the device
        // code or row id.
        FunData tmpData = iInData;

        //TrackInfoHis
        if (AE_His != null && AE_His.size() > 0) {

            List<TrackInfoHisDiz> iList = new ArrayList<>();
            TrackInfoHisDiz mDiz = null;

            for (int i = 0; i < AE_His.size(); i++) {
                mDiz = new TrackInfoHisDiz();
                BaseDataList.UsrTrackHis tmpDat = AE_His.get(i);

                mDiz.mTrackID= tmpDat.mTrackID;
                mDiz.mAngle= tmpDat.mAngle;
                mDiz.mHeight= tmpDat.mHeight;
                mDiz.mLat= tmpDat.mLat;
                mDiz.mLon= tmpDat.mLon;
                mDiz.mRcdTime= tmpDat.mRcdTime;
                mDiz.mSpeed= tmpDat.mSpeed;
                mDiz.mStarNum= tmpDat.mStarNum;
                mDiz.mSynSerFlg = tmpDat.mSynSerFlg;

                iList.add(mDiz);
            }
            tmpData.mTrackInfoHisDiz = iList;
        } else {
            tmpData.mTrackInfoHisDiz = null;
        }
    }

    /**
     * These display types add no members. Extending the record types lets the update methods pass
     * them straight back to the DB objects.
     */
    public static class TrackInfoHisDiz extends BaseDataList.UsrTrackHis {
    }

    public static class TrackInfoDiz extends BaseDataList.UsrTrackInfo {
    }

    public static class BldPrsDiz extends BaseDataList.AE_BldPrsDDat {
    }

    public static class HrtDiz extends BaseDataList.AE_HrtDDat {
    }

    public static class SleepDiz extends BaseDataList.AE_SlpDDat {
    }

    public static class StepsDiz extends BaseDataList.AE_PedoDDat {
    }

    /**
     * Result of GetFun. Each list is null until its converter finds at least one record.
     */
    public static class FunData {
        public List<StepsDiz> mStepDiz = null;
        public List<SleepDiz> mSleepDiz = null;
        public List<HrtDiz> mHrtDiz = null;
        public List<BldPrsDiz> mBldPrsDiz = null;

        public List<TrackInfoDiz> mTrackInfoDiz = null;
        public List<TrackInfoHisDiz> mTrackInfoHisDiz = null;

    }


}
