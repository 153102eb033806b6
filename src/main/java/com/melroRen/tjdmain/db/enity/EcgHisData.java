/*
 * Holds one waveform sample of an ECG history: id, time, device code and a numeric sample value.
 * Unlike the other entities, the sample is a primitive double, so it defaults to 0.0 when never
 * set.
 */
package com.melroRen.tjdmain.db.enity;

import java.io.Serializable;

public class EcgHisData implements Serializable {
    private Integer id;//自增ID
    private String mDateTime;//时间戳
    private String mAE_DevCode;//唯一标识符
    private double mEcgHisData;//心电波形

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public void setmDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    public double getmEcgHisData() {
        return mEcgHisData;
    }

    public void setmEcgHisData(double mEcgHisData) {
        this.mEcgHisData = mEcgHisData;
    }

    public String getmAE_DevCode() {
        return mAE_DevCode;
    }

    public void setmAE_DevCode(String mAE_DevCode) {
        this.mAE_DevCode = mAE_DevCode;
    }

    /**
     * The double is printed inside quotes like the text fields, so it reads as text in the output.
     */
    @Override
    public String toString() {
        return "EcgHisData{" +
                "id=" + id +
                ", mDateTime='" + mDateTime + '\'' +
                ", mAE_DevCode='" + mAE_DevCode + '\'' +
                ", mEcgHisData='" + mEcgHisData + '\'' +
                '}';
    }
}
