/*
 * Describes one group of dials on a home page: the device id, a display name and code, a series
 * id, the DialEntity list and a separate total. The total is not tied to the list's size, and the
 * accessors store and return values without checks.
 */
package com.evdeno.lefun.netMoudle.entity.dial.homePageData.V2;

import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;

import java.util.List;

public class DialHomePageData {

    /**
     * devId is a String here, while BaseDial and DialPublishState keep it as an int, so comparing
     * them needs a conversion.
     */
    private String devId;
    //表盘主题名称
    private String dialDisplayName;
    //表盘主题编码
    private String dialDisplayCode;
    //表盘集合
    public List<DialEntity> dialList;
    //表盘数量
    private int dialListTotal;
    private int dialSeriesId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * dialList is public, so code can also read or assign it directly. This getter and the setter
     * below use that same field.
     */
    public List<DialEntity> getDialList() {
        return dialList;
    }

    public void setDialList(List<DialEntity> dialList) {
        this.dialList = dialList;
    }

    public String getDialDisplayName() {
        return dialDisplayName;
    }

    public void setDialDisplayName(String dialDisplayName) {
        this.dialDisplayName = dialDisplayName;
    }

    public String getDialDisplayCode() {
        return dialDisplayCode;
    }

    public void setDialDisplayCode(String dialDisplayCode) {
        this.dialDisplayCode = dialDisplayCode;
    }

    public int getDialListTotal() {
        return dialListTotal;
    }

    public void setDialListTotal(int dialListTotal) {
        this.dialListTotal = dialListTotal;
    }

    public int getDialSeriesId() {
        return dialSeriesId;
    }

    public void setDialSeriesId(int dialSeriesId) {
        this.dialSeriesId = dialSeriesId;
    }
}
