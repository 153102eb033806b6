/*
 * Holds a device's switch settings for call, sedentary, drink, camera, anti-loss, night and
 * automatic heart-rate features, each as text. Two getters supply a default of "0" when their
 * value is missing.
 */
package com.melroRen.tjdmain.db.enity;

import android.text.TextUtils;

public class FunctionSettData {
    private Integer id;//自增ID
    private String mAE_DevCode;//手环地址
    private String mSW_manage;//开启来电提醒
    private String mSW_sed;//开启久坐提醒
    private String mSW_drink;//开启喝水提醒
    private String mSW_camera;//开启拍照功能
    private String mSW_antilost;//开启防丢功能
    private String mSW_sleep_time;//开启夜间提醒
    private String mSW_realtime_hr;//自动检测开关

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getmAE_DevCode() {
        return mAE_DevCode;
    }

    public void setmAE_DevCode(String mAE_DevCode) {
        this.mAE_DevCode = mAE_DevCode;
    }

    public String getmSW_manage() {
        return mSW_manage;
    }

    public void setmSW_manage(String mSW_manage) {
        this.mSW_manage = mSW_manage;
    }

    public String getmSW_sed() {
        return mSW_sed;
    }

    public void setmSW_sed(String mSW_sed) {
        this.mSW_sed = mSW_sed;
    }

    public String getmSW_drink() {
        return mSW_drink;
    }

    public void setmSW_drink(String mSW_drink) {
        this.mSW_drink = mSW_drink;
    }

    public String getmSW_camera() {
        return mSW_camera;
    }

    public void setmSW_camera(String mSW_camera) {
        this.mSW_camera = mSW_camera;
    }

    public String getmSW_antilost() {
        return mSW_antilost;
    }

    public void setmSW_antilost(String mSW_antilost) {
        this.mSW_antilost = mSW_antilost;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset value is reported as "0" while
     * the field itself stays unchanged.
     */
    public String getmSW_sleep_time() {
        return TextUtils.isEmpty(mSW_sleep_time) ? "0" : mSW_sleep_time;
    }

    public void setmSW_sleep_time(String mSW_sleep_time) {
        this.mSW_sleep_time = mSW_sleep_time;
    }

    /**
     * Same rule as the night switch: null or "" gives "0", and any other text is returned as
     * stored.
     */
    public String getmSW_realtime_hr() {
        return TextUtils.isEmpty(mSW_realtime_hr) ? "0" : mSW_realtime_hr;
    }

    public void setmSW_realtime_hr(String mSW_realtime_hr) {
        this.mSW_realtime_hr = mSW_realtime_hr;
    }

}
