/*
 * Runs a firmware or resource update through OTASDKUtils and turns its callbacks into
 * OTAHelper.OTACallback calls. The file name's extension picks which kind of update runs.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.ota.helper;

import android.content.Context;
import android.text.TextUtils;

import com.evdeno.lefun.utils.phyota.OTASDKUtils;
import com.evdeno.lefun.utils.phyota.firware.UpdateFirewareCallBack;

import libs.tjd_module_base.log.core.TJDLog;

public class PhyOTAImpl {

    private OTASDKUtils mOtasdkUtils;

    public void startOTA(Context context, String filePath, String tempAddr, OTAHelper.OTACallback otaCallback) {
        // With an empty or null address nothing is created and no callback fires.
        if (!TextUtils.isEmpty(tempAddr)) {
            mOtasdkUtils = new OTASDKUtils(context, new UpdateFirewareCallBack() {
                @Override
                public void onError(int i) {
                    if (otaCallback != null) {
                        otaCallback.onFailure();
                    }
                }

                @Override
                public void onProcess(float v) {
                    TJDLog.log("OTA", v + "%");
                    if (otaCallback != null) {
                        // The SDK value is logged as a percent; dividing by 100 gives the fraction
                        // passed on, so 45.0 becomes 0.45.
                        otaCallback.onProgress(v / 100);
                    }
                }

                @Override
                public void onUpdateComplete() {
                    if (otaCallback != null) {
                        otaCallback.onSuccess();
                    }
                }
            });

            // The extension checks ignore case. Names ending in .hex or .hex16 go to updateFirware
            // and names ending in .hexe16 go to updateSecurityFirware. Any other name, such as a
            // .bin file, goes to updateResource.
            if (filePath.toLowerCase().endsWith(".hex") || filePath.toLowerCase().endsWith(".hex16")) {
                mOtasdkUtils.updateFirware(tempAddr, filePath);
            } else if (filePath.toLowerCase().endsWith(".hexe16")) {
                mOtasdkUtils.updateSecurityFirware(tempAddr, filePath);
            } else {
                mOtasdkUtils.updateResource(tempAddr, filePath);
            }

        }

    }


}
