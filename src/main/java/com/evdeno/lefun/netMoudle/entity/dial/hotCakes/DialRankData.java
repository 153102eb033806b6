/*
 * Holds one response payload of dial listings: two lists of DialEntity plus an int count, each
 * exposed through a plain getter and setter with no checks, so either list may be null until it is
 * set.
 */
package com.evdeno.lefun.netMoudle.entity.dial.hotCakes;

import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;

import java.util.List;

public class DialRankData {
    private List<DialEntity> dialHotTopList;
    /**
     * Stored separately from the list it counts, so nothing keeps it equal to the size of
     * dialHotTopList.
     */
    private int dialHotTopListTotal;
    private List<DialEntity> dialRankList;

    public int getDialHotTopListTotal() {
        return dialHotTopListTotal;
    }

    public void setDialHotTopListTotal(int dialHotTopListTotal) {
        this.dialHotTopListTotal = dialHotTopListTotal;
    }

    public List<DialEntity> getDialRankList() {
        return dialRankList;
    }

    public void setDialRankList(List<DialEntity> dialRankList) {
        this.dialRankList = dialRankList;
    }

    public List<DialEntity> getDialHotTopList() {
        return dialHotTopList;
    }

    public void setDialHotTopList(List<DialEntity> dialHotTopList) {
        this.dialHotTopList = dialHotTopList;
    }
}
