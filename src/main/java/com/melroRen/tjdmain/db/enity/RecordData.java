/*
 * Serializable holder for one reminder row. Each field has a plain getter and setter with no
 * checks, so any value, null included, is stored as given.
 */
package com.melroRen.tjdmain.db.enity;

import java.io.Serializable;

/** One local reminder (plan) of the "record" table. */
public class RecordData implements Serializable {
    /**
     * Boxed Integer, so it stays null until a value is set.
     */
    private Integer id;
    private String titleName;
    private String textBody;
    /**
     * Both times are kept as text. Nothing here parses them or checks their format.
     */
    private String createTime;
    private String noticeTime;
    /**
     * planEm, planFlag and tempAddr are also plain strings with no checks.
     */
    private String planEm;
    private String planFlag;
    private String tempAddr;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTextBody() {
        return textBody;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getPlanEm() {
        return planEm;
    }

    public void setPlanEm(String planEm) {
        this.planEm = planEm;
    }

    public String getPlanFlag() {
        return planFlag;
    }

    public void setPlanFlag(String planFlag) {
        this.planFlag = planFlag;
    }

    public String getTempAddr() {
        return tempAddr;
    }

    public void setTempAddr(String tempAddr) {
        this.tempAddr = tempAddr;
    }
}
