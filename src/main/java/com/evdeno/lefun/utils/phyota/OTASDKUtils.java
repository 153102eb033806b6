package com.evdeno.lefun.utils.phyota;

import android.content.Context;

import com.evdeno.lefun.utils.phyota.firware.UpdateFirewareCallBack;

/**
 * The PHY OTA updater, under the app's own name.
 */
public class OTASDKUtils extends com.phy.ota.sdk.OTASDKUtils {
    public OTASDKUtils(Context context, UpdateFirewareCallBack callBack) {
        super(context, callBack);
    }
}
