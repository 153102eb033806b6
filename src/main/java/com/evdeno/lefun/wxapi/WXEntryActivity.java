/*
 * Receives WeChat login callbacks and turns an authorisation code into tokens. The WeChat SDK
 * delivers results by launching this activity. onCreate and onNewIntent both hand the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. A login response goes to getToken, which
 * sends a GET to the WeChat OAuth token endpoint. When both tokens come back, it publishes a
 * WeChatAuthResult to ObjObserver under WECHAT_LOGIN. The activity closes itself after every token
 * reply, whether or not it held tokens.
 */
package com.evdeno.lefun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.wechat.WeChatAuthResult;
import com.evdeno.lefun.netMoudle.wechat.WeChatUserInfo;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.white);
        // The api object is kept in a field because onNewIntent reuses it for intents that arrive
        // later.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        String json = new Gson().toJson(baseReq);
        TJDLog.log("onReq = " + json);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        TJDLog.log("resp = " + baseResp.errCode + "," + baseResp.transaction);
        TJDLog.log("resp = " + baseResp.getType());
        //登录授权回调
        if (baseResp.getType() == 1) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            getToken(resp);
        }
    }

    /**
     * 登录授权后获取对应的token 数据
     *
     */
    private void getToken(SendAuth.Resp resp) {
        // The one-time code from the login response is exchanged using the authorization_code
        // grant; the code is valid only for this request.
        String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", resp.code);
        NetManager.getNetManager().sendGetRequest(url, new TJDResponseListener() {
            @Override
            public void onResultWithJson(String jsonStr) {
                super.onResultWithJson(jsonStr);
                // 响应中含有 access_token，只记录长度
                TJDLog.log("微信授权后的jsonStr length = " + (jsonStr == null ? 0 : jsonStr.length()));
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonStr);
                    // Both access_token and refresh_token must be present. A reply missing either
                    // one notifies no observer, yet the activity still finishes below.
                    if (jsonObject.containsKey("access_token") && jsonObject.containsKey("refresh_token")) {
                        WeChatAuthResult tokenInfo = JSON.parseObject(jsonStr, WeChatAuthResult.class);
                        ObjObserver.getInstance().notifyObj(ObjType.WECHAT_LOGIN, tokenInfo);
                    }
                    // finish goes through runOnUiThread so it runs on the main thread, whichever
                    // thread delivers the network callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // Any parse failure, such as a body that is not JSON, lands here and still
                    // closes the activity, so the user is never left on a blank screen.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }

            // Only the raw JSON callback is used; the typed onSuccess is left empty.
            @Override
            public void onSuccess(Object responseObject) {

            }
        });
    }

    /**
     * 获取微信用户基本信息
     *
     */
    private void getUserInfo(WeChatAuthResult weChatAuthResult) {
        // Fetches the profile with the access token and openid from a token exchange, logs
        // nickname and openid, and closes the activity on success or failure.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + weChatAuthResult.getAccessToken() + "&openid=" + weChatAuthResult.getOpenid();
        NetManager.getNetManager().sendGetRequest(url, new TJDResponseListener() {
            @Override
            public void onResultWithJson(String jsonStr) {
                super.onResultWithJson(jsonStr);
                TJDLog.log("获取到的微信用户信息jsonStr = " + jsonStr);
                try {
                    WeChatUserInfo userInfo = JSON.parseObject(jsonStr, WeChatUserInfo.class);
                    TJDLog.log("微信用户昵称 = " + userInfo.getNickname());
                    TJDLog.log("微信用户openId = " + userInfo.getOpenid());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Object responseObject) {

            }
        });
    }
}
