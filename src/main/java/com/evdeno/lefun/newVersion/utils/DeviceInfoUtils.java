/*
 * Derives device-type checks from the capability flags the device reports and from the stored
 * watch dimension string.
 */
package com.evdeno.lefun.newVersion.utils;

import android.text.TextUtils;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.melroRen.tjdmain.Dev;

public class DeviceInfoUtils {

    public static boolean isAllJL(){
        OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
        // True only when Dev.isJL() holds and the capability bits leave isSupportJLDialPushTJD
        // unset.
        if (Dev.isJL() && otherFunctionBean != null && !otherFunctionBean.isSupportJLDialPushTJD){
            return true;
        }
        return false;
    }

    public static boolean isJieliAll(){
        OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
        return !otherFunctionBean.isSupportJLDialPushTJD;
    }

    public static boolean isCircle(){
        SharedPreferenceUtil spu = new SharedPreferenceUtil(Applct.getInstance());
        String mScreen = spu.getPullWatchDimen();
        // Matches any stored dimension string containing "type2"; an empty or missing value gives
        // false.
        if (!TextUtils.isEmpty(mScreen) && mScreen.contains("type2")){
            return true;
        }
        return false;
    }
}
