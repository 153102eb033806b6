/*
 * Holds the result of one ECG measurement for a device. It carries a database id, time and device
 * code, plus scores for health, heart rate, stress, fatigue, heart age, relaxation, heart vitality
 * and sympathy, and a waveform entry. Every measurement value is kept as text, so no parsing or
 * range check happens in this class. It is Serializable so a whole record can be handed on through
 * Java serialization.
 */
package com.melroRen.tjdmain.db.enity;

import java.io.Serializable;

public class EcgData implements Serializable {
    /**
     * Boxed Integer, so a record not yet stored can leave it null.
     */
    private Integer id;//唯一 自增
    private String mDateTime;//时间
    private String mAE_DevCode;//手环地址
    private String mHealthSorce;//健康分值
    private String mHeartRate;//心率
    private String mMentalStress;//压力
    private String mFatigueIndex;//疲劳指数
    private String mHeartAge;//心脏年龄
    private String mRelaxation;//舒张
    private String mHeartVitality;//心脏活力
    private String mSympathy;//交感
    /**
     * Stored as text like every other field; how the waveform is encoded is left to the code that
     * fills it.
     */
    private String mHisPath;//心电图波形
    public String getmAE_DevCode() {
        return mAE_DevCode;
    }

    public void setmAE_DevCode(String mAE_DevCode) {
        this.mAE_DevCode = mAE_DevCode;
    }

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

    public String getmHealthSorce() {
        return mHealthSorce;
    }

    public void setmHealthSorce(String mHealthSorce) {
        this.mHealthSorce = mHealthSorce;
    }

    public String getmHeartRate() {
        return mHeartRate;
    }

    public void setmHeartRate(String mHeartRate) {
        this.mHeartRate = mHeartRate;
    }

    public String getmMentalStress() {
        return mMentalStress;
    }

    public void setmMentalStress(String mMentalStress) {
        this.mMentalStress = mMentalStress;
    }

    public String getmFatigueIndex() {
        return mFatigueIndex;
    }

    public void setmFatigueIndex(String mFatigueIndex) {
        this.mFatigueIndex = mFatigueIndex;
    }

    public String getmHeartAge() {
        return mHeartAge;
    }

    public void setmHeartAge(String mHeartAge) {
        this.mHeartAge = mHeartAge;
    }

    public String getmRelaxation() {
        return mRelaxation;
    }

    public void setmRelaxation(String mRelaxation) {
        this.mRelaxation = mRelaxation;
    }

    public String getmHeartVitality() {
        return mHeartVitality;
    }

    public void setmHeartVitality(String mHeartVitality) {
        this.mHeartVitality = mHeartVitality;
    }

    public String getmSympathy() {
        return mSympathy;
    }

    public void setmSympathy(String mSympathy) {
        this.mSympathy = mSympathy;
    }

    public String getmHisPath() {
        return mHisPath;
    }

    public void setmHisPath(String mHisPath) {
        this.mHisPath = mHisPath;
    }

    /**
     * Produces a single line naming the class and printing the fields with their labels, with text
     * values in quotes and the id without.
     */
    @Override
    public String toString() {
        return "EcgData{" +
                "id=" + id +
                ", mDateTime='" + mDateTime + '\'' +
                ", mAE_DevCode='" + mAE_DevCode + '\'' +
                ", mHealthSorce='" + mHealthSorce + '\'' +
                ", mHeartRate='" + mHeartRate + '\'' +
                ", mMentalStress='" + mMentalStress + '\'' +
                ", mFatigueIndex='" + mFatigueIndex + '\'' +
                ", mHeartAge='" + mHeartAge + '\'' +
                ", mRelaxation='" + mRelaxation + '\'' +
                ", mMentalStress='" + mMentalStress + '\'' +
                ", mHeartVitality='" + mHeartVitality + '\'' +
                ", mSympathy='" + mSympathy + '\'' +
                ", mHisPath='" + mHisPath + '\'' +
                '}';
    }
}
