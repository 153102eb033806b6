/*
 * Holds one ad answer: a status switch, an affiliate type and the banner list. With no setters or
 * constructor, only a deserializer fills these fields.
 */
package com.evdeno.lefun.netMoudle.entity.ad;

import java.util.List;

public class ADData {
    //广告开关 "1"为开
    private String status;
    private String advertAffiliateType;
    private List<AppAdventRes> appAdventResList;

    public String getStatus() {
        return status;
    }

    public String getAdvertAffiliateType() {
        return advertAffiliateType;
    }

    public List<AppAdventRes> getAppAdventResList() {
        return appAdventResList;
    }
}
