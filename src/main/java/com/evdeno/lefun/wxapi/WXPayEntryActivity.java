/*
 * Receives WeChat Pay results and follows up on a successful payment. initView and onNewIntent
 * pass SDK intents to IWXAPI.handleIntent, which calls onResp. A pay result is broadcast through
 * ObjObserver as success or failure, then as complete. On success a loading view is shown, and
 * after 1.2 seconds the stored dial order is queried and the success screen opened.
 */
package com.evdeno.lefun.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.NewPaySuccessActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.PayTag;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class WXPayEntryActivity extends NewBaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle bundle) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected int loadLayoutId() {
        return 0;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        String json = new Gson().toJson(baseReq);
        TJDLog.log(TAG, "onReq = " + json);
    }

    @Override
    public void onResp(BaseResp resp) {
        String json = new Gson().toJson(resp);
        TJDLog.log(TAG, "resp = " + json);
        // Observers get the outcome event before PAY_COMPLETE. Only errCode 0 counts as success;
        // -2 (user cancel in the WeChat SDK) and every other code just finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ObjObserver.getInstance().notifyObj(resp.errCode == 0 ? ObjType.PAY_SUCCESS : ObjType.PAY_FAILURE);
            ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);
            if (resp.errCode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("");
                        getDialOrderPayStatus();
                    }
                });
            } else if (resp.errCode == -2) {
                WXPayEntryActivity.this.finish();
            } else {
                WXPayEntryActivity.this.finish();
            }
        }
    }


    void getDialOrderPayStatus() {
        // Clearing queued callbacks first means a repeated success response restarts the 1200 ms
        // wait instead of queueing a second query.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayStatus();
            }
        }, 1200);
    }
    private void queryPayStatus() {
        String dialOrderCode = PayTag.getInstance().getDialOrderCode();
        // With no stored order code, nothing is queried or opened, and the activity stays on its
        // loading view.
        if (TextUtils.isEmpty(dialOrderCode)) {
            TJDLog.log("获取订单号 = " + dialOrderCode + "状态");
            return;
        }
        NetManager.getNetManager().getDialOrderPayStatus(dialOrderCode, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData responseBean) {

            }
        });
        // The success screen opens and this activity finishes right after the request is sent,
        // without waiting for its response.
        startActivity(NewPaySuccessActivity.class);
        finish();
    }
}
