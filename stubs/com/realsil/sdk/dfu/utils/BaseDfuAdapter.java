// Stand-in for the Realtek DFU SDK (com.realsil.sdk): sends a firmware or dial image to the shared in-memory
// watch (vendorwatch.VendorWatch), in steps, with progress. States: 258 ready / done, 514 started.
package com.realsil.sdk.dfu.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.util.Locale;

import vendorwatch.VendorWatch;

public class BaseDfuAdapter {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private DfuHelperCallback callback;
    private OtaDeviceInfo deviceInfo;

    public void initialize(DfuHelperCallback callback) {
        this.callback = callback;
        handler.post(() -> callback.onStateChanged(258));
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return deviceInfo;
    }

    /** False when not initialised, or the address or file is missing. */
    public boolean startOtaProcedure(DfuConfig config) {
        byte[] data = VendorWatch.read(config.getFilePath());
        if (callback == null || TextUtils.isEmpty(config.getAddress()) || data == null) return false;
        long begin = System.currentTimeMillis();
        deviceInfo = new OtaDeviceInfo(config.getProtocolType());
        handler.post(() -> {
            callback.onTargetInfoChanged(deviceInfo);
            callback.onProcessStateChanged(514, null);
            for (int p = 0; p <= 100; p += 10) callback.onProgressChanged(new DfuProgressInfo(p));
            String name = new File(config.getFilePath()).getName();
            if (config.getOtaWorkMode() == 16) {
                VendorWatch.files.put("/" + name.toUpperCase(Locale.US), data);
                VendorWatch.currentDial = "/" + name.toUpperCase(Locale.US);
            } else {
                VendorWatch.flash(name);
            }
            callback.onProcessStateChanged(258, new Throughput(data.length, System.currentTimeMillis() - begin));
        });
        return true;
    }

    public static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo info) {
        }
    }
}
