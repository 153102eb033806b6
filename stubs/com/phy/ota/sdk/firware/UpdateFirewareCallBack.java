// Stand-in for the PHY OTA SDK (com.phy.ota.sdk).
package com.phy.ota.sdk.firware;

public interface UpdateFirewareCallBack {
    void onError(int code);

    /** 0 to 100. */
    void onProcess(float progress);

    void onUpdateComplete();
}
