/*
 * Saves the file path with JieLiOTAFixHelper, then starts WatchManager's firmware upgrade and
 * turns its progress and stop events into OTAHelper callbacks.
 */
package com.evdeno.lefun.jieli.ota;

import android.content.Context;

import com.evdeno.lefun.jieli.JieLiOTAFixHelper;
import com.evdeno.lefun.jieli.watch.WatchManager;
import com.evdeno.lefun.newVersion.main.device.functionPart.ota.helper.OTAHelper;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;

/**
 * Updates a JieLi watch's firmware over the JieLi link. A downloaded .zip is kept first, so a failed
 * update can be run again at the next start (JieLiOTAFixHelper).
 */
public class JIELIOTAImpl {
    private final String filePath;
    /**
     * May be set before or after start; each event reads it, and events are dropped while none is
     * set.
     */
    private OTAHelper.OTACallback otaCallback;

    public JIELIOTAImpl(Context context, String filePath) {
        this.filePath = filePath;
    }

    public void setOtaCallback(OTAHelper.OTACallback otaCallback) {
        this.otaCallback = otaCallback;
    }

    public void start() {
        // Saved before the upgrade starts, so the path is kept even if the process ends
        // mid-update.
        JieLiOTAFixHelper.getInstance().saveOTAUfwFile(filePath);
        WatchManager.getInstance().upgradeFirmware(filePath, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
            }

            @Override
            public void onProgress(float progress) {
                if (otaCallback != null) {
                    // A progress of 45 is passed on as 0.45.
                    otaCallback.onProgress(progress / 100);
                }
            }

            @Override
            public void onStop(int result) {
                if (otaCallback == null) {
                    return;
                }
                // A result of 0 is success; any other value reports failure.
                if (result == 0) {
                    otaCallback.onSuccess();
                } else {
                    otaCallback.onFailure();
                }
            }
        });
    }
}
