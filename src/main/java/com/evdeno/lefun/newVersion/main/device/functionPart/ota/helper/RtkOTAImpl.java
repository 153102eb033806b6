/*
 * Runs a firmware update through GattDfuAdapter and turns its callbacks into OTAHelper.OTACallback
 * calls. startOTA initializes the adapter with mDfuHelperCallback, stores the callback and builds
 * a DfuConfig from the address and file path. It then starts the procedure, trying once more after
 * 1200 ms if the first start is refused. The helper callback logs state changes and reports
 * failure from onError, success when the process state is 258, and progress from each progress
 * update.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.ota.helper;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;

import libs.tjd_module_base.log.core.TJDLog;

public class RtkOTAImpl {
    private GattDfuAdapter mDfuAdapter;
    /**
     * Assigned in startOTA only after initialize; the helper callback reads it, so events that
     * arrive before the assignment are not passed on.
     */
    private OTAHelper.OTACallback otaCallback;
    private Handler handler = new Handler();

    public void startOTA(Context context, String filePath, String tempAddr, OTAHelper.OTACallback otaCallback) {
        mDfuAdapter = GattDfuAdapter.getInstance(context);
        mDfuAdapter.initialize(mDfuHelperCallback);
        this.otaCallback = otaCallback;

        TJDLog.log("filePath = " + filePath);
        final DfuConfig mDfuConfig = new DfuConfig();
        mDfuConfig.setAddress(tempAddr);
        mDfuConfig.setFilePath(filePath);
        mDfuConfig.setOtaWorkMode(0);
        mDfuConfig.setProtocolType(0);

        boolean result = mDfuAdapter.startOtaProcedure(mDfuConfig);
        if (!result) {
            TJDLog.log("------  操作失败");
            // retry once after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The result of the retry is only logged, and no further retry is scheduled.
                    boolean result = mDfuAdapter.startOtaProcedure(mDfuConfig);
                    TJDLog.log(result + "------  操作失败");
                }
            }, 1200);
        }
    }

    BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(final int state) {
            super.onStateChanged(state);
            TJDLog.log("onStateChanged:" + state);
            // On state 1024 the device info is fetched only to log its protocol type.
            if (state == 1024) {
                OtaDeviceInfo mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                if (mOtaDeviceInfo != null) {
                    TJDLog.log("mOtaDeviceInfo" + "  " + "连接成功" + " " + mOtaDeviceInfo.getProtocolType());
                }
            }
        }

        @Override
        public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
            super.onTargetInfoChanged(deviceInfo);
            TJDLog.log("onTargetInfoChanged:" + new Gson().toJson(deviceInfo));
        }

        @Override
        public void onError(int type, int errCode) {
            super.onError(type, errCode);
            TJDLog.log("onError," + type + "  " + errCode);

            if (otaCallback != null) {
                otaCallback.onFailure();
            }
        }

        @Override
        public void onProcessStateChanged(int processState, Throughput oadThroughput) {
            super.onProcessStateChanged(processState, oadThroughput);
            TJDLog.log("onProcessStateChanged:" + processState + "//");
            if (oadThroughput != null) {
                TJDLog.log("throughput.toString():" + oadThroughput.toString());
            }
            // Only 258 reaches the caller; 514 is logged and 521 is ignored.
            if (processState == 514) {
                TJDLog.log("------  开始OTA");

            } else if (processState == 521) {

            } else if (processState == 258) {
                if (otaCallback != null) {
                    otaCallback.onSuccess();
                }
            }
        }

        @Override
        public void onProgressChanged(final DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            TJDLog.log("onProgressChanged:" + new Gson().toJson(dfuProgressInfo));
            if (otaCallback != null) {
                // The value read is divided by 100 before it is passed on, so 60 becomes 0.6.
                otaCallback.onProgress(dfuProgressInfo.g / 100f);
            }
        }
    };


}
