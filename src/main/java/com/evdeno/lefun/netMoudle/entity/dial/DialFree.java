/*
 * Pairs a list of DialEntity items with its own total. The count is stored separately and is never
 * checked against the list's size, and the list may still be null.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

import java.util.List;

public class DialFree {
    private List<DialEntity> dialFreeList;
    private int dialFreeListTotal;

    public List<DialEntity> getDialFreeList() {
        return dialFreeList;
    }

    public void setDialFreeList(List<DialEntity> dialFreeList) {
        this.dialFreeList = dialFreeList;
    }

    public int getDialFreeListTotal() {
        return dialFreeListTotal;
    }

    public void setDialFreeListTotal(int dialFreeListTotal) {
        this.dialFreeListTotal = dialFreeListTotal;
    }
}
