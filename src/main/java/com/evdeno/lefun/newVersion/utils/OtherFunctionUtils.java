/*
 * Turns the device's capability string, fetched as hex from Dev.get_otherFunction(), into a bean
 * of booleans. Each call builds a fresh bean. Its flags stay false unless the string starts with
 * the expected prefix and decodes to exactly 20 bytes; in that case byte 3 and byte 4 are read as
 * bit sets.
 */
package com.evdeno.lefun.newVersion.utils;

import android.text.TextUtils;

import com.evdeno.nordic.BleUtil;
import com.melroRen.tjdmain.Dev;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 一些其他功能的判断
 */
public class OtherFunctionUtils {

    /**
     * Never returns null; callers get an all-false bean whenever parsing is skipped.
     */
    public static OtherFunctionBean getOtherFunction(){
        OtherFunctionBean otherFunctionBean = new OtherFunctionBean();
        String otherFunctionHex = Dev.get_otherFunction();
        TJDLog.log("OtherFunctionBean hex = " + otherFunctionHex);
        if (!TextUtils.isEmpty(otherFunctionHex) && otherFunctionHex.startsWith("5A1451")){
            byte[] bytes = BleUtil.hexStr2Byte(otherFunctionHex);
            if (bytes.length == 20){
                // For example, byte 3 equal to 0x61 (64 + 32 + 1) sets isSupportQrCode,
                // isSupportJLDialPushTJD and isSupportModifyName and leaves the others false; bit
                // 4 is not read.
                int otherFunction1 = BleUtil.byte2IntLR(bytes[3]);
                boolean isSupportQrCode = (otherFunction1 & 1) == 1;
                boolean isSupportMusicTransport = (otherFunction1 & 2) == 2;
                boolean isSupportDoubleBak = (otherFunction1 & 4) == 4;
                boolean isSupportEndCallRemind = (otherFunction1 & 8) == 8;
                boolean isSupportJLDialPushTJD = (otherFunction1 & 32) == 32;
                boolean isSupportModifyName = (otherFunction1 & 64) == 64;
                boolean isSupportJLWallpaperPushTJD = (otherFunction1 & 128) == 128;

                otherFunctionBean.isSupportQrCode = isSupportQrCode;
                otherFunctionBean.isSupportMusicTransport = isSupportMusicTransport;
                otherFunctionBean.isSupportDoubleBak = isSupportDoubleBak;
                otherFunctionBean.isSupportEndCallRemind = isSupportEndCallRemind;
                otherFunctionBean.isSupportJLDialPushTJD = isSupportJLDialPushTJD;
                otherFunctionBean.isSupportModifyName = isSupportModifyName;
                otherFunctionBean.isSupportJLWallpaperPushTJD = isSupportJLWallpaperPushTJD;

                try {
                    // Only bits 0 and 1 of byte 4 are used; an exception here leaves these two
                    // flags false but keeps the byte 3 results.
                    int otherFunction2 = BleUtil.byte2IntLR(bytes[4]);
                    boolean isJLContactsPushFunction = (otherFunction2 & 1) == 1;
                    boolean isSupportWeather3Day = (otherFunction2 & 2) == 2;
                    otherFunctionBean.isJLContactsPushFunction = isJLContactsPushFunction;
                    otherFunctionBean.isSupportWeather3Day = isSupportWeather3Day;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return otherFunctionBean;
    }



    /**
     * Plain holder whose fields default to false, read as unsupported or unknown.
     */
    public static class OtherFunctionBean{
        public boolean isSupportQrCode = false;
        public boolean isSupportMusicTransport = false;
        public boolean isSupportDoubleBak = false;
        public boolean isSupportEndCallRemind = false;
        public boolean isSupportWeather3Day = false;
        public boolean isSupportJLDialPushTJD = false;
        public boolean isSupportModifyName = false;
        public boolean isSupportJLWallpaperPushTJD = false;
        public boolean isJLContactsPushFunction = false;
    }
}
