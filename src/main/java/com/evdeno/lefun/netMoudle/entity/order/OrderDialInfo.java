/*
 * Holds one dial's record as plain fields (code, name, state, charge flag, a count, a size and two
 * URL strings), each read and written through a getter and setter with no validation or
 * conversion.
 */
package com.evdeno.lefun.netMoudle.entity.order;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object serialization; every field is
 * a String or an int, and both serialize without extra handling.
 */
public class OrderDialInfo implements Serializable {
    private String dialCode;
    private String dialName;
    /**
     * onState and isCharge are Strings rather than booleans, so callers compare their text values;
     * when unset, both are null.
     */
    private String onState;
    private String isCharge;
    /**
     * The two int fields default to 0 when never set, which cannot be told apart from a real zero.
     */
    private int    dwCount;
    private int    resSize;
    private String prepicUrl;
    private String resUrl;

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public String getOnState() {
        return onState;
    }

    public void setOnState(String onState) {
        this.onState = onState;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public int getDwCount() {
        return dwCount;
    }

    public void setDwCount(int dwCount) {
        this.dwCount = dwCount;
    }

    public int getResSize() {
        return resSize;
    }

    public void setResSize(int resSize) {
        this.resSize = resSize;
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
}
