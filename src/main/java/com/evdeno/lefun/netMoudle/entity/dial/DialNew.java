/*
 * Holds a DialEntity list and a separate count. Setting one does not update the other, and an
 * unset list reads as null while an unset count reads as 0.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

import java.util.List;

public class DialNew {
    private List<DialEntity> dialNewList;
    private int dialNewListTotal;

    public List<DialEntity> getDialNewList() {
        return dialNewList;
    }

    public void setDialNewList(List<DialEntity> dialNewList) {
        this.dialNewList = dialNewList;
    }

    public int getDialNewListTotal() {
        return dialNewListTotal;
    }

    public void setDialNewListTotal(int dialNewListTotal) {
        this.dialNewListTotal = dialNewListTotal;
    }
}
