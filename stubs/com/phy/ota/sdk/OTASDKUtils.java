// Stand-in for the PHY OTA SDK (com.phy.ota.sdk): sends a firmware or resource image to the shared in-memory
// watch (vendorwatch.VendorWatch), with progress. Error 1: no address; 2: the file can't be read.
package com.phy.ota.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.phy.ota.sdk.firware.UpdateFirewareCallBack;

import java.io.File;

import vendorwatch.VendorWatch;

public class OTASDKUtils {
    private final UpdateFirewareCallBack callBack;

    public OTASDKUtils(Context context, UpdateFirewareCallBack callBack) {
        this.callBack = callBack;
    }

    public void updateFirware(String address, String filePath) {
        update(address, filePath, true);
    }

    public void updateSecurityFirware(String address, String filePath) {
        update(address, filePath, true);
    }

    public void updateResource(String address, String filePath) {
        update(address, filePath, false);
    }

    private void update(String address, String filePath, boolean firmware) {
        new Handler(Looper.getMainLooper()).post(() -> {
            byte[] data = VendorWatch.read(filePath);
            if (TextUtils.isEmpty(address) || data == null) {
                callBack.onError(TextUtils.isEmpty(address) ? 1 : 2);
                return;
            }
            for (int p = 0; p <= 100; p += 10) callBack.onProcess(p);
            String name = new File(filePath).getName();
            if (firmware) VendorWatch.flash(name);
            else VendorWatch.files.put("/" + name, data);
            callBack.onUpdateComplete();
        });
    }
}
