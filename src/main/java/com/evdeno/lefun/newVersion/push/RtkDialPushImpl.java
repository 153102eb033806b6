/*
 * Runs a dial transfer through GattDfuAdapter. startPush initializes the adapter with
 * mDfuHelperCallback, and state callbacks from the adapter then request device info and call
 * startCode to begin the transfer. setFilePath and setPushCallback must be called before
 * startPush, because startCode reads filePath and every callback reads pushCallback. Progress,
 * success and errors from the adapter are passed on to the PushCallback.
 */
package com.evdeno.lefun.newVersion.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.melroRen.tjdmain.L4M;

import libs.tjd_module_base.log.core.TJDLog;

public class RtkDialPushImpl {

    private final int Dial_Error = 0x01;

    private GattDfuAdapter mDfuAdapter;
    private String filePath;
    /**
     * Bound to the main looper, so the delayed second attempt in startCode runs on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private PushCallback pushCallback;

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    /**
     * Builds a DfuConfig for the connected MAC with work mode 16 and protocol type 0. If
     * startOtaProcedure refuses, one more attempt runs 1200 ms later, and onFailure is called only
     * if that attempt also fails. The return value reflects just the first attempt.
     */
    boolean startCode() {
        String address = L4M.GetConnectedMAC();
        DfuConfig mDfuConfig = new DfuConfig();
        mDfuConfig.setAddress(address);
        mDfuConfig.setFilePath(filePath);
        mDfuConfig.setOtaWorkMode(16);
        mDfuConfig.setProtocolType(0);
        TJDLog.log("bin文件路径  " + filePath);
        boolean isStartDfuOk = mDfuAdapter.startOtaProcedure(mDfuConfig);
        if (!isStartDfuOk) {
            TJDLog.log("------  操作失败");
            // retry once after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean b = mDfuAdapter.startOtaProcedure(mDfuConfig);
                    if (!b){
                        TJDLog.log("------  操作失败");
                        if (pushCallback != null) {
                            pushCallback.onFailure();
                        }
                    }
                }
            }, 1200);
        }
        return isStartDfuOk;
    }

    /**
     * mDfuAdapter is assigned here, so startCode can run only after this call, when the adapter
     * reports state 258.
     */
    public void startPush() {
        mDfuAdapter = GattDfuAdapter.getInstance(Applct.getInstance());
        mDfuAdapter.initialize(mDfuHelperCallback);
    }


    BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(final int state) {
            super.onStateChanged(state);
            TJDLog.log("onStateChanged：" + state);
                // State 258 starts the transfer, 1024 asks for device info, and 2049 or 2050 are
                // only logged. All other states are ignored.
                if (state == 258) {
                    startCode();
                } else if (state == 1024) {
                    mDfuAdapter.getOtaDeviceInfo();
                } else if (state == 2049 || state == 2050) {
                    TJDLog.log("------  断开连接");

                }

        }

        @Override
        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
            super.onTargetInfoChanged(otaDeviceInfo);
        }

        @Override
        public void onError(int errorCode, int innerCode) {
            // Posts a Dial_Error message to handler and then reports failure for every error code.
            super.onError(errorCode, innerCode);
            TJDLog.log("onError," + errorCode + "  " + innerCode);
                Message message = new Message();
                message.what = Dial_Error;
                handler.sendMessage(message);
            if (pushCallback != null) {
                pushCallback.onFailure();
            }
        }

        @Override
        public void onProcessStateChanged(final int processState, Throughput throughput) {
            super.onProcessStateChanged(processState, throughput);
            TJDLog.log("onProcessStateChanged:" + processState);

                // Process state 258 is the only one reported as success; 514 is logged and 521 is
                // ignored.
                if (processState == 514) {
                    TJDLog.log("------  开始表盘推送");
                } else if (processState == 521) {

                } else if (processState == 258) {
                    if (pushCallback != null) {
                        pushCallback.onSuccess();
                    }
                }


        }

        @Override
        public void onProgressChanged(final DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
                if (pushCallback != null) {
                    // Divides field g by 100f before passing it on, e.g. 45 becomes 0.45.
                    pushCallback.onProgress(dfuProgressInfo.g / 100f);
                }
        }
    };
}
