/*
 * Groups a list of DialEntity items with a separate total count, a resource id and an int type,
 * each set independently.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

import java.util.List;

public class DialData {
    private List<DialEntity> dialList;
    /**
     * dialListTotal is not derived from dialList, and nothing here keeps it equal to
     * dialList.size(). dialList stays null until it is set.
     */
    private int dialListTotal; //表盘总数

    private int localTitleResId;
    private int type;

    public List<DialEntity> getDialList() {
        return dialList;
    }

    public void setDialList(List<DialEntity> dialList) {
        this.dialList = dialList;
    }

    public int getDialListTotal() {
        return dialListTotal;
    }

    public void setDialListTotal(int dialListTotal) {
        this.dialListTotal = dialListTotal;
    }

    public int getLocalTitleResId() {
        return localTitleResId;
    }

    public void setLocalTitleResId(int localTitleResId) {
        this.localTitleResId = localTitleResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
