/*
 * Holds the data shared by one watch-face record: numeric dial and device ids, a name, several
 * codes, preview and resource URLs, sizes, a price and several status flags. DialEntity,
 * LocalDialEntity and CollectEntity extend it, so they share these fields and inherit its
 * Serializable type. Each getter returns its stored field and each setter overwrites it, with no
 * checks or conversion. Until set, the int fields read as 0, the price as 0.0 and the strings as
 * null.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

import java.io.Serializable;

public class BaseDial implements Serializable {
    /**
     * 表盘id
     */
    private int dialId;
    /**
     * 设备id
     */
    private int devId;

    /**
     * 是否可以云端推表盘携带状态
     */
    private String enPublish;
    /**
     * isCharge, onState and, further down, isCollect are kept as raw strings that nothing here
     * parses, so callers compare the text themselves and must allow for null.
     */
    private String isCharge;
    private String onState;
    private String dialName;
    /**
     * resSize and dwCount are plain ints with no range check, so a zero or negative value is
     * stored as given.
     */
    private int resSize;
    private String devCode;
    private String devSeriesCode;
    private String prepicUrl;
    private String resUrl;
    /**
     * DW文件数
     */
    private int dwCount;
    /**
     * 上传时间
     */
    private String uploadTime;
    //供应商
    private String vendorCode;
    //表盘价格
    private double dialPrice;
    //表盘编码
    private String dialCode;
    //设备类型
    private String devTypeValue;
    // 收藏状态
    private String isCollect;


    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public String getEnPublish() {
        return enPublish;
    }

    public void setEnPublish(String enPublish) {
        this.enPublish = enPublish;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getOnState() {
        return onState;
    }

    public void setOnState(String onState) {
        this.onState = onState;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public int getResSize() {
        return resSize;
    }

    public void setResSize(int resSize) {
        this.resSize = resSize;
    }

    public String getDevCode() {
        return devCode;
    }

    public void setDevCode(String devCode) {
        this.devCode = devCode;
    }

    public String getDevSeriesCode() {
        return devSeriesCode;
    }

    public void setDevSeriesCode(String devSeriesCode) {
        this.devSeriesCode = devSeriesCode;
    }

    public String getPrepicUrl() {
        return prepicUrl;
    }

    public void setPrepicUrl(String prepicUrl) {
        this.prepicUrl = prepicUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getDwCount() {
        return dwCount;
    }

    public void setDwCount(int dwCount) {
        this.dwCount = dwCount;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public double getDialPrice() {
        return dialPrice;
    }

    /**
     * The price is held as a double with no rounding or sign check, while BuyedDialEntity keeps
     * its paid amount as a float, so the two types do not match exactly.
     */
    public void setDialPrice(double dialPrice) {
        this.dialPrice = dialPrice;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getDevTypeValue() {
        return devTypeValue;
    }

    public void setDevTypeValue(String devTypeValue) {
        this.devTypeValue = devTypeValue;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
