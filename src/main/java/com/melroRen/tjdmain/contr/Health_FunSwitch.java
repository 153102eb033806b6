/*
 * Reads a device's function switch settings through FunSettDaoImpl and turns them into booleans in
 * a FunSwitchData. Each stored field is parsed as an integer and counts as on only when it equals
 * 1. When no rows are stored, a fixed default set is returned.
 */
package com.melroRen.tjdmain.contr;

import android.content.Context;

import com.google.gson.Gson;
import com.melroRen.tjdmain.db.database.FunSettDaoImpl;
import com.melroRen.tjdmain.db.enity.FunctionSettData;

import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class Health_FunSwitch {

    private static final String TAG = "Health_Clock";
    /**
     * Reassigned on every GetSwitchData call from the context passed in.
     */
    static FunSettDaoImpl mClockDaoImpl;

    private Health_FunSwitch() {

    }

    /**
     * Eagerly created single instance. GetSwitchData itself is static and does not use it.
     */
    private static Health_FunSwitch intance = new Health_FunSwitch();

    public static Health_FunSwitch getIntance() {
        return intance;
    }

    public static FunSwitchData GetSwitchData(Context iFoundation, String iDevCode) {
        FunSwitchData tmpData = new FunSwitchData();
        mClockDaoImpl = FunSettDaoImpl.getInstance(iFoundation);
        // With a null device code every switch keeps Java's default of false.
        if (iDevCode != null) {

            List<FunctionSettData> mFunLi = mClockDaoImpl.GetFunSett_Data(iDevCode);
            TJDLog.log("sb 瞎鸡巴乱写的啥 mFunLi = " + new Gson().toJson(mFunLi));
            if (mFunLi != null && mFunLi.size() > 0) {
                // Each row overwrites all seven switches, so the last row's values are the ones
                // returned. Integer.parseInt throws NumberFormatException for a null or
                // non-numeric value. "1" gives true, while "0" or "2" gives false.
                for (int i = 0; i < mFunLi.size(); i++) {

                    FunctionSettData mFunData = mFunLi.get(i);

                    tmpData.mSW_manage = Integer.parseInt(mFunData.getmSW_manage())==1;
                    tmpData.mSW_sed = Integer.parseInt(mFunData.getmSW_sed())==1;
                    tmpData.mSW_drink = Integer.parseInt(mFunData.getmSW_drink())==1;
                    tmpData.mSW_camera= Integer.parseInt(mFunData.getmSW_camera())==1;

                    tmpData.mSW_antilost = Integer.parseInt(mFunData.getmSW_antilost())==1;
                    tmpData.mSW_realtime_hr = Integer.parseInt(mFunData.getmSW_realtime_hr())==1;
                    tmpData.mSW_sleep_time = Integer.parseInt(mFunData.getmSW_sleep_time())==1;

                }
            } else {


                // Defaults when nothing is stored: only manage and antilost are on.
                tmpData.mSW_manage = true;
                tmpData.mSW_sed = false;
                tmpData.mSW_drink = false;
                tmpData.mSW_camera = false;
                tmpData.mSW_antilost = true;

                tmpData.mSW_realtime_hr = false;
                tmpData.mSW_sleep_time = false;

            }
        }

        return tmpData;
    }


    public static class FunSwitchData {
        public boolean mSW_manage;
        public boolean mSW_sed;
        public boolean mSW_drink;
        public boolean mSW_camera;
        public boolean mSW_antilost;

        public boolean mSW_realtime_hr;
        public boolean mSW_sleep_time;


    }

}
