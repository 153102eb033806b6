package com.evdeno.lefun.netMoudle.entity.ad;

import java.util.List;

/** The server's ad configuration: one entry per ad place. */
public class AdInfoData {
    private List<Ads> ads;

    public List<Ads> getAds() {
        return ads;
    }
}
