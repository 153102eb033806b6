/*
 * Read-only record of one ad place's settings: type, switch, interval, show count, new-user
 * setting, closed places and region type. No constructor or setter assigns the fields, so values
 * come from deserialization; unset ints read 0 and unset strings read null.
 */
package com.evdeno.lefun.netMoudle.entity.ad;

/** One ad place of the server's ad configuration (cached as TJD_AD_DIAL_CONFIG). */
public class Ads {
    private int adType;
    //开关 "1"为开
    private String adSwitch;
    /**
     * The interval, new-user setting and closed places arrive as text, so any numeric use needs
     * parsing with a null check.
     */
    private String intervalTime;
    private int showNum;
    private String newUserConfiguration;
    private String closedPlaces;
    private int regionType;

    public int getAdType() {
        return adType;
    }

    public String getAdSwitch() {
        return adSwitch;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public int getShowNum() {
        return showNum;
    }

    public String getNewUserConfiguration() {
        return newUserConfiguration;
    }

    public String getClosedPlaces() {
        return closedPlaces;
    }

    public int getRegionType() {
        return regionType;
    }
}
