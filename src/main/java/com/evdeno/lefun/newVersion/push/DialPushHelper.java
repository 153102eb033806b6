/*
 * Picks a transfer route for a dial file and starts it, passing progress and results to a
 * PushCallback. When Dev.isJL() and the function bean's isSupportJLDialPushTJD is false, the path
 * goes to JieLiBleHelper. Otherwise Dev.isDFU() selects RtkDialPushImpl, and all other devices use
 * DialPushManager. The callback and path live in fields of the singleton, and both the
 * DialPushManager and RtkDialPushImpl routes read them.
 */
package com.evdeno.lefun.newVersion.push;

import android.os.Handler;

import com.google.gson.Gson;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.jieli.JieLiBleHelper;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.ctrls.DialPushManager;

import libs.tjd_module_base.log.core.TJDLog;

public class DialPushHelper {
    private static DialPushHelper instance = new DialPushHelper();
    private DialPushHelper(){
        init();
    }
    private void init(){
    }

    public static DialPushHelper getInstance(){
        return instance;
    }
    /**
     * The DialPushManager listener reads this field when each event arrives, so a later startPush
     * sends events from an earlier transfer to the newer callback.
     */
    private PushCallback pushCallback = null;
    private String pathString = null;

    public void startPush(String pathString,PushCallback callback){
        this.pushCallback = callback;
        this.pathString = pathString;
        TJDLog.log("表盘 文件路径  "+pathString);
        OtherFunctionUtils.OtherFunctionBean otherFunction = OtherFunctionUtils.getOtherFunction();
        TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunction));

        // A null function bean on a Dev.isJL() device does not select the JieLiBleHelper route; it
        // falls through to the DFU/DialPushManager choice.
        if (Dev.isJL() && otherFunction != null ) {
            boolean isSupportJLDialPushTJD = otherFunction.isSupportJLDialPushTJD;
            if (!isSupportJLDialPushTJD){
                TJDLog.log("杰理平台推送表盘");
                startPushJieLiWatch(pathString,callback);
                return;
            }
        }
        if (Dev.isDFU()){
            startPushRTK();
        }else {
            startWithTJD(pathString);
        }
    }

    Handler mHandler = new Handler();

    /**
     * 推送表盘
     */
    private boolean startWithTJD(String pathString) {
        new DialPushManager(Applct.getInstance()).startDialPush(pathString, new DialPushManager.OnDialPushListener() {
            @Override
            public void OnErr(String EventStr, String ErrInfo) {
                TJDLog.log("OnErr:" + EventStr + "/" + ErrInfo);
                if (pushCallback != null){
                    pushCallback.onFailure();
                }
            }

            @Override
            public void OnStart(String EventStr) {
                TJDLog.log("OnStart:" + EventStr);
                // Only the StartNo start event counts as a failure; every other start event is
                // just logged.
                if (EventStr.equals("StartNo")){
                    if (pushCallback != null){
                        pushCallback.onFailure();
                    }
                }
            }

            @Override
            public void OnProgress(int total, int index) {
                // Gives a fraction from 0 to 1, e.g. index 30 of total 120 gives 0.25. The float
                // multiply keeps integer division from truncating it to 0.
                float prograss = (index*1.0f)/total;
                TJDLog.log("OnProgress:" + prograss );
                if (pushCallback != null){
                    pushCallback.onProgress(prograss);
                }
            }

            @Override
            public void OnFail(String EventStr) {
                TJDLog.log("OnFail:" + EventStr);
                if (pushCallback != null){
                    pushCallback.onFailure();
                }
            }

            @Override
            public void OnSucc(String EventStr) {
                TJDLog.log("OnSucc:" + EventStr);
                if (pushCallback != null){
                    pushCallback.onSuccess();
                }
            }
        });
        return true;
    }

    /**
     * 推送杰理手表的表盘
     */
    private void startPushJieLiWatch(String pathString, PushCallback pushCallback) {
        TJDLog.log( "初始化杰理,准备推送表盘: pathString = " + pathString);
        JieLiBleHelper.getInstance().startPushDial(pathString,pushCallback);
    }


    /**
     * Calls Dev.RemoteDev_CloseManual() first, then hands the stored path and callback to a fresh
     * RtkDialPushImpl.
     */
    private void startPushRTK() {
        Dev.RemoteDev_CloseManual();
        RtkDialPushImpl push = new RtkDialPushImpl();
        push.setFilePath(pathString);
        push.setPushCallback(pushCallback);
        push.startPush();
    }


}
