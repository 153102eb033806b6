/*
 * Extends BaseDial with an install-status string and an order code. Both start as null and are
 * read and written without checks.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

public class DialEntity extends BaseDial {

    /**
     * 是否已下载
     */
    private String isInstall;
    private String dialOrderCode;



    public String getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public String getDialOrderCode() {
        return dialOrderCode;
    }

    public void setDialOrderCode(String dialOrderCode) {
        this.dialOrderCode = dialOrderCode;
    }



}
