/*
 * Bundles three DialData groups named dialFree, dialNew and dialHot. Each group starts as null and
 * its setter replaces it whole, and each getter returns the stored object itself rather than a
 * copy.
 */
package com.evdeno.lefun.netMoudle.entity.dial.homePageData.V1;

import com.evdeno.lefun.netMoudle.entity.dial.DialData;

public class DialMarkData {
    private DialData dialFree;
    private DialData dialNew;
    private DialData dialHot;

    public DialData getDialFree() {
        return dialFree;
    }

    public void setDialFree(DialData dialFree) {
        this.dialFree = dialFree;
    }

    public DialData getDialNew() {
        return dialNew;
    }

    public void setDialNew(DialData dialNew) {
        this.dialNew = dialNew;
    }

    public DialData getDialHot() {
        return dialHot;
    }

    public void setDialHot(DialData dialHot) {
        this.dialHot = dialHot;
    }
}
