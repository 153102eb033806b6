/*
 * Holds one blood-oxygen reading: database id, day, time, device code and the value itself, all
 * but the id as text. It is Serializable so it can be passed whole where Java serialization is
 * used.
 */
package com.melroRen.tjdmain.db.enity;

import java.io.Serializable;

public class BldOxyGenData implements Serializable {
    private Integer id; //数据库id
    private String mDate; //日期
    private String mDateTime;//时刻
    private String mAE_DevCode;//唯一标识符
    private String mBldOxyGen; //血氧

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    /**
     * Builds one line with every field, labelled BldOxyGen, with mDateTime printed before mDate.
     */
    @Override
    public String toString() {
        return "BldOxyGen{" +
                "id=" + id +
                ", mDateTime='" + mDateTime + '\'' +
                ", mDate='" + mDate + '\'' +
                ", mAE_DevCode='" + mAE_DevCode + '\'' +
                ", mBldOxyGen='" + mBldOxyGen + '\'' +
                '}';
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

    public String getmAE_DevCode() {
        return mAE_DevCode;
    }

    public void setmAE_DevCode(String mAE_DevCode) {
        this.mAE_DevCode = mAE_DevCode;
    }

    public String getmBldOxyGen() {
        return mBldOxyGen;
    }

    public void setmBldOxyGen(String mBldOxyGen) {
        this.mBldOxyGen = mBldOxyGen;
    }
}
