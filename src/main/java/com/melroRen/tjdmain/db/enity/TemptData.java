package com.melroRen.tjdmain.db.enity;

/**
 * Holds one temperature reading built by TemptDaoImpl from a TemptureData row: its id, day, time,
 * device code and head and wrist values. All values except the id are text, so any numeric
 * handling is left to callers.
 */
public class TemptData {
    private Integer t_id;
    private String mDate;//日期
    private String mDateTime;//时间
    private String mAE_DevCode;//手环地址
    private String mTemptHeadData;//体温 头额
    private String mTemptWristData;//体温 腕

    public Integer getT_id() {
        return t_id;
    }

    public void setT_id(Integer t_id) {
        this.t_id = t_id;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public void setmDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmAE_DevCode() {
        return mAE_DevCode;
    }

    public void setmAE_DevCode(String mAE_DevCode) {
        this.mAE_DevCode = mAE_DevCode;
    }

    public String getmTemptHeadData() {
        return mTemptHeadData;
    }

    public void setmTemptHeadData(String mTemptHeadData) {
        this.mTemptHeadData = mTemptHeadData;
    }

    public String getmTemptWristData() {
        return mTemptWristData;
    }

    public void setmTemptWristData(String mTemptWristData) {
        this.mTemptWristData = mTemptWristData;
    }

    /**
     * The labels follow the table's column names, such as tempt_id and mTemDateTime, rather than
     * this class's field names, and the class is printed as TemptureData.
     */
    @Override
    public String toString() {
        return "TemptureData{" +
                "tempt_id=" + t_id +
                ", mTemDateTime='" + mDateTime + '\'' +
                ", mTemDate='" + mDate + '\'' +
                ", mTemAE_DevCode='" + mAE_DevCode + '\'' +
                ", mTemptHeadData='" + mTemptHeadData + '\'' +
                ", mTemptWristData='" + mTemptWristData + '\'' +
                '}';
    }
}
