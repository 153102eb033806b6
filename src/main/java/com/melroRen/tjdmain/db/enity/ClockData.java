/*
 * Holds one alarm setting for a device: database id, device code, slot index, on/off state, repeat
 * type, interval, weekday pattern and hour and minute. Every field except id and mWeeks is text,
 * and no value is checked here.
 */
package com.melroRen.tjdmain.db.enity;

public class ClockData {

    private Integer id;//数据库ID
    private String mAE_DevCode;//手环地址
    private String mIndex;//闹钟的序号
    private String mSw;//闹钟开关
    private String mRepeat;//闹钟类型
    private String mInterval;// 闹钟间隔
    /**
     * Kept as raw bytes rather than text, unlike the other fields.
     */
    private byte[] mWeeks;//闹钟周期
    private String mHour;//闹钟的时
    private String mMin;//闹钟的分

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

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public String getmSw() {
        return mSw;
    }

    public void setmSw(String mSw) {
        this.mSw = mSw;
    }

    public String getmRepeat() {
        return mRepeat;
    }

    public void setmRepeat(String mRepeat) {
        this.mRepeat = mRepeat;
    }

    public String getmInterval() {
        return mInterval;
    }

    public void setmInterval(String mInterval) {
        this.mInterval = mInterval;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object.
     */
    public byte[] getmWeeks() {
        return mWeeks;
    }

    /**
     * Stores the given array reference without copying, so later changes by the caller show up
     * here.
     */
    public void setmWeeks(byte[] mWeeks) {
        this.mWeeks = mWeeks;
    }

    public String getmHour() {
        return mHour;
    }

    public void setmHour(String mHour) {
        this.mHour = mHour;
    }

    public String getmMin() {
        return mMin;
    }

    public void setmMin(String mMin) {
        this.mMin = mMin;
    }
}
