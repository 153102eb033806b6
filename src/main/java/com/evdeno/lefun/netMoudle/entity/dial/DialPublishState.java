/*
 * Carries only the device id, dial id and publish flag, the same three values BaseDial holds under
 * the same names, without the rest of a dial's data. enPublish stays an unparsed string.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

/**
 * 表盘的发布状态
 */
public class DialPublishState {
    private int devId;
    private int dialId;
    private String enPublish;

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public String getEnPublish() {
        return enPublish;
    }

    public void setEnPublish(String enPublish) {
        this.enPublish = enPublish;
    }
}
