/*
 * Runs an update through UpdateManager and maps its listener to OTAHelper.OTACallback, giving
 * progress as the fraction of bytes sent.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.ota.helper;

import android.content.Context;

import com.melroRen.tjdmain.ctrls.UpdateManager;

import java.io.File;

import libs.tjd_module_base.log.core.TJDLog;

public class TeLinkOTAImpl {
    public void startOTA(Context context, String binPath, String tempAddr, OTAHelper.OTACallback otaCallback) {
        new File(binPath).getName();

        UpdateManager mUpdateManager = new UpdateManager(context);

        mUpdateManager.updateOTA(binPath, tempAddr);

        mUpdateManager.setOnOTAUpdateListener(new UpdateManager.OnOTAUpdateListener() {
            @Override
            public void startOTA(int totalBytes) {
                TJDLog.log("");
            }

            @Override
            public void progressChanged(int totalBytes, int currentBytes) {
                // Float division gives the fraction, so 512 of 2048 bytes is 0.25. A totalBytes of
                // 0 gives NaN or infinity rather than an exception.
                float progress = currentBytes * 1.0f / totalBytes;

                if (otaCallback != null) {
                    otaCallback.onProgress(progress);
                }
            }

            @Override
            public void finishOTA(boolean result) {
                // A false result reports failure and returns, so onSuccess is not called as well.
                if (!result) {
                    if (otaCallback != null) {
                        otaCallback.onFailure();
                    }
                    return;
                }
                if (otaCallback != null) {
                    otaCallback.onSuccess();
                }
            }
        });
    }
}
