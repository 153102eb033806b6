/*
 * Pairs a DialEntity list with a stored total. The total is set on its own rather than computed
 * from the list, and the list is null until it is assigned.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

import java.util.List;

public class DialHot {
    private List<DialEntity> dialHotList;
    private int dialHotListTotal;

    public List<DialEntity> getDialHotList() {
        return dialHotList;
    }

    public void setDialHotList(List<DialEntity> dialHotList) {
        this.dialHotList = dialHotList;
    }

    public int getDialHotListTotal() {
        return dialHotListTotal;
    }

    public void setDialHotListTotal(int dialHotListTotal) {
        this.dialHotListTotal = dialHotListTotal;
    }
}
