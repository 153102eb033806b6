/*
 * Starts a firmware update on the connected watch and sends it to the chip-specific updater chosen
 * from Dev's checks. One shared instance blocks overlapping runs with isOTAing, which start sets
 * and which only the wrapped onSuccess and onFailure clear. The caller's callback is wrapped, so
 * every updater reports through one object, and a null callback is ignored.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.ota.helper;

import android.content.Context;
import android.os.Handler;

import com.evdeno.lefun.jieli.ota.JIELIOTAImpl;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import libs.tjd_module_base.log.core.TJDLog;

public class OTAHelper {

    /**
     * Created with the looper of the thread that initializes this class; the delayed JL and DFU
     * starts run on that looper.
     */
    private Handler mHandler = new Handler();

    public interface OTACallback {
        void onProgress(float progress);

        void onSuccess();

        void onFailure();

        void onResProgress(int cur, int sum, float progress);
    }

    private boolean isOTAing = false;
    private static OTAHelper otaHelper = new OTAHelper();

    public static OTAHelper getInstance() {
        return otaHelper;
    }

    private OTAHelper() {

    }

    public void start(Context context, String fileUrl, OTACallback otaCallback) {
        // A call made while an update is running is dropped, and its callback never fires.
        if (isOTAing) {
            return;
        }
        isOTAing = true;


        OTACallback temp = new OTACallback() {
            @Override
            public void onProgress(float progress) {
                if (otaCallback != null) {
                    otaCallback.onProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                isOTAing = false;
                if (otaCallback != null) {
                    otaCallback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                isOTAing = false;
                if (otaCallback != null) {
                    otaCallback.onFailure();
                }
            }

            @Override
            public void onResProgress(int cur, int sum, float progress) {
                if (otaCallback != null) {
                    otaCallback.onResProgress(cur, sum, progress);
                }
            }
        };

        // For JL and DFU devices, Dev.RemoteDev_CloseManual runs first. The updater then starts
        // after a delay of 3000 ms for JL and 2000 ms otherwise.
        if (Dev.isJL() || Dev.isDFU()) {
            Dev.RemoteDev_CloseManual();
            if (Dev.isJL()) {
                TJDLog.log("杰理OTA");
                // Clears any pending JL start before scheduling a new one; the other delayed
                // branch does not clear.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(() -> {
                    JIELIOTAImpl jlOTA = new JIELIOTAImpl(context, fileUrl);
                    jlOTA.setOtaCallback(temp);
                    jlOTA.start();
                }, 3000);

            } else {
                TJDLog.log("瑞昱OTA");
                String mac = L4M.GetConnectedMAC();
                mHandler.postDelayed(() -> new RtkOTAImpl().startOTA(context, fileUrl, mac, temp), 2000);
            }
        } else if (Dev.isPhy()) {
            TJDLog.log("奉佳薇OTA");
            String mac = L4M.GetConnectedMAC();
            new PhyOTAImpl().startOTA(context, fileUrl, mac, temp);
        } else if (Dev.isTelink()) {
            TJDLog.log("泰凌微OTA");
            String mac = L4M.GetConnectedMAC();
            new TeLinkOTAImpl().startOTA(context, fileUrl, mac, temp);
        }
    }
}
