package com.evdeno.lefun.utils.phyota.firware;

/**
 * Progress and result of a PHY OTA update, under the app's own name.
 */
public interface UpdateFirewareCallBack extends com.phy.ota.sdk.firware.UpdateFirewareCallBack {
}
