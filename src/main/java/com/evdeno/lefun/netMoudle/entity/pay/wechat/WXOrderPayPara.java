/*
 * Carries the fields a WeChat Pay request is built from, plus the dial order code the payment
 * belongs to. Values are read only through getters.
 */
package com.evdeno.lefun.netMoudle.entity.pay.wechat;

import com.google.gson.annotations.SerializedName;

public class WXOrderPayPara {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Because package is a Java keyword, Gson maps the JSON key "package" onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String dialOrderCode;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getDialOrderCode() {
        return dialOrderCode;
    }
}
