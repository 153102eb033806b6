/*
 * Holds a user account record as plain fields: creation info, status and delete flag, login date
 * and IP, phone, account, name, nickname, registration type and an app custom value. Each field is
 * read and written through a getter and setter with no validation or conversion. Dates and flags
 * stay as raw Strings, so any format check or parsing happens in callers.
 */
package com.evdeno.lefun.netMoudle.entity.user;

public class UserEntity {

    private String createBy;
    private String createTime;
    private String status;
    private String delFlag;
    private String cuserLoginDate;
    private String cphoneNumber;
    private String cuserLoginIp;
    /**
     * Differs from cuserLoginDate only in letter case; the two are separate fields with separate
     * accessors, so setting one leaves the other unchanged.
     */
    private String cUserLoginDate;
    private String cuserAccount;
    /**
     * This is the only numeric field; when never set, it stays 0.
     */
    private int cuserId;
    private String cuserName;
    private String cuserNickname;
    private String cregisterType;  //用户注册方式: 0-普通, 1-手机号, 2-邮箱, 3-微信号, 4-QQ
    private String cappCustom;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Reads cUserLoginDate, not cuserLoginDate; the lower-case c after "get" follows that field's
     * spelling.
     */
    public String getcUserLoginDate() {
        return cUserLoginDate;
    }

    public void setcUserLoginDate(String cUserLoginDate) {
        this.cUserLoginDate = cUserLoginDate;
    }

    public int getCuserId() {
        return cuserId;
    }

    public void setCuserId(int cuserId) {
        this.cuserId = cuserId;
    }

    public String getCuserNickname() {
        return cuserNickname;
    }

    public void setCuserNickname(String cuserNickname) {
        this.cuserNickname = cuserNickname;
    }

    public String getCregisterType() {
        return cregisterType;
    }

    public void setCregisterType(String cregisterType) {
        this.cregisterType = cregisterType;
    }

    public String getCappCustom() {
        return cappCustom;
    }

    public void setCappCustom(String cappCustom) {
        this.cappCustom = cappCustom;
    }

    public String getCphoneNumber() {
        return cphoneNumber;
    }

    public void setCphoneNumber(String cphoneNumber) {
        this.cphoneNumber = cphoneNumber;
    }

    public String getCuserLoginIp() {
        return cuserLoginIp;
    }

    public void setCuserLoginIp(String cuserLoginIp) {
        this.cuserLoginIp = cuserLoginIp;
    }

    /**
     * Returns cuserLoginDate, which is distinct from the value behind getcUserLoginDate.
     */
    public String getCuserLoginDate() {
        return cuserLoginDate;
    }

    public void setCuserLoginDate(String cuserLoginDate) {
        this.cuserLoginDate = cuserLoginDate;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getCuserAccount() {
        return cuserAccount;
    }

    public void setCuserAccount(String cuserAccount) {
        this.cuserAccount = cuserAccount;
    }
}
