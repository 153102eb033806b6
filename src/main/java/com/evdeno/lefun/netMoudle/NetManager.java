/*
 * Builds each request from a path and either a caller's map or key-value strings, adds the token
 * from the app's preferences, and sends it as a JSON POST through IRequest. Only sendGetRequest
 * uses a full URL, by GET. The network check and the token both need the context that
 * setBaseActivity stores, so calls before it skip the check and carry no token. Several methods
 * share one path and differ only in the body the caller gives.
 */
package com.evdeno.lefun.netMoudle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import libs.tjd_module_net.core.OkHttpCore;
import libs.tjd_module_net.core.abs.IRequest;
import libs.tjd_module_net.core.ycimpl.request.TJDReqParaObj;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;
import libs.tjd_module_net.utils.NetworkUtils;

/**
 * 网络请求管理: every call is a JSON POST to NetCfg.domainUrl + path, with the stored login token
 * in the "token" header. Without a network nothing is sent and NOT_NET_CONN is notified.
 */
public class NetManager extends IRequest {

    private static final NetManager netManager = new NetManager();

    /**
     * Application context of the last activity given; null until setBaseActivity.
     */
    private Context context;

    public static NetManager getNetManager() {
        return netManager;
    }

    public void setBaseActivity(Activity activity) {
        // Keeps the application context, not the activity, so it outlives any one screen.
        context = activity.getApplicationContext();
    }

    /**
     * 登录token, kept by SharedPreferenceUtil.setToken (file SHAREDPREFERENCE_SIM, key login_token)
     */
    private String getToken() {
        if (context == null) return null;
        return context.getSharedPreferences("SHAREDPREFERENCE_SIM", Context.MODE_PRIVATE).getString("login_token", null);
    }

    private boolean noNet() {
        if (context != null && !NetworkUtils.isAvailable(context)) {
            ObjObserver.getInstance().notifyObj(ObjType.NOT_NET_CONN);
            return true;
        }
        return false;
    }

    private void post(String path, Map<String, Object> map, TJDResponseListener listener) {
        if (noNet()) return;
        // The caller's map is copied first, so whatever TJDReqParaObj does leaves it untouched.
        HashMap<String, Object> para = TJDReqParaObj.create(new HashMap<>(map)).getJson();
        // Dropped from the body, so a hideLoading flag from NetCfg.getMap never reaches the
        // server.
        para.remove("hideLoading");
        HashMap<String, Object> headers = new HashMap<>();
        String token = getToken();
        // A null or empty token sends no header at all.
        if (!TextUtils.isEmpty(token)) headers.put("token", token);
        // The path is appended to domainUrl as it reads at send time, so a changed
        // NetCfg.domainUrl applies to later calls.
        postByJson(NetCfg.domainUrl + path, listener, new Gson().toJson(para), headers);
    }

    private void post(String path, TJDResponseListener listener, String... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        // Reads the strings in pairs. An odd last key has no value and is dropped: ("phone", p,
        // "code") sends only phone. No strings at all give an empty map, as logout does.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        post(path, map, listener);
    }

    /**
     * Takes a full URL, not a path, and unlike post adds no token and no JSON body.
     */
    public void sendGetRequest(String url, TJDResponseListener listener) {
        if (noNet()) return;
        OkHttpCore.getRequest(url, listener.getCallBack());
    }

    // ---------------- 账号 ----------------

    public void oneKeyLogin(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/user/oneKeyLogin", map, listener);
    }

    public void getPhoneCode(String phone, TJDResponseListener listener) {
        // Phone and email codes share this path; the server tells them apart by which key is sent.
        post("/api/user/code", listener, "phone", phone);
    }

    public void getEmailCode(String email, TJDResponseListener listener) {
        post("/api/user/code", listener, "email", email);
    }

    public void validateWx(String phone, TJDResponseListener listener) {
        post("/api/user/validateWx", listener, "phone", phone);
    }

    public void loginByPhoneCode(String phone, String code, TJDResponseListener listener) {
        // Six methods post to /api/user/login. Code logins, third-party logins and bindings differ
        // only in which keys go with the request.
        post("/api/user/login", listener, "phone", phone, "code", code);
    }

    public void loginByEmailCode(String email, String code, TJDResponseListener listener) {
        post("/api/user/login", listener, "email", email, "code", code);
    }

    public void loginByWeChat(String openid, TJDResponseListener listener) {
        post("/api/user/login", listener, "wxOpenid", openid);
    }

    public void loginByQQ(String openid, TJDResponseListener listener) {
        post("/api/user/login", listener, "qqOpenid", openid);
    }

    public void accountBindWeChat(String phone, String openid, String code, TJDResponseListener listener) {
        // Sends phone, code and openid together, which is all that sets binding apart from a plain
        // login here.
        post("/api/user/login", listener, "phone", phone, "code", code, "wxOpenid", openid);
    }

    public void accountBindQQ(String phone, String openid, String code, TJDResponseListener listener) {
        post("/api/user/login", listener, "phone", phone, "code", code, "qqOpenid", openid);
    }

    public void logout(TJDResponseListener listener) {
        // Passes no key-value strings, so it starts from an empty map and relies on the token
        // header.
        post("/api/user/logout", listener);
    }

    // ---------------- 表盘市场 ----------------

    public void getDialListV_2(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/list", map, listener);
    }

    public void getDialSeriesList(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/series", map, listener);
    }

    public void dialHotTop(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/hotTop", map, listener);
    }

    public void dialNameSearch(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/search", map, listener);
    }

    public void getDialEnPublish(String devId, String dialId, TJDResponseListener listener) {
        // Builds the body from its two ids instead of a caller's map.
        post("/api/dial/publish", listener, "devId", devId, "dialId", dialId);
    }

    public void getLocalDialList(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/local", map, listener);
    }

    public void getCollectList(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/collect/list", map, listener);
    }

    public void addDialCollect(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/collect/add", map, listener);
    }

    public void cancelDialCollect(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/dial/collect/cancel", map, listener);
    }

    // ---------------- 订单 ----------------

    public void addDialOrderFree(Map<String, Object> map, TJDResponseListener listener) {
        // Free, WeChat, Alipay and PayPal orders all post the caller's map to /api/order/add, so
        // the payment kind can only come from that map.
        post("/api/order/add", map, listener);
    }

    public void addDialOrderByWechat(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/order/add", map, listener);
    }

    public void addDialOrderByAlipay(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/order/add", map, listener);
    }

    public void addDialOrderByPayPal(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/order/add", map, listener);
    }

    public void getDialOrderInfo_V2(String dialOrderCode, String payType, TJDResponseListener listener) {
        // Key-value strings in pairs: the order code, then the payment type.
        post("/api/order/info", listener, "dialOrderCode", dialOrderCode, "payType", payType);
    }

    public void cancelDialOrder(String dialOrderCode, TJDResponseListener listener) {
        post("/api/order/cancel", listener, "dialOrderCode", dialOrderCode);
    }

    public void getOrderList(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/order/list", map, listener);
    }

    public void getBuyDialList(Map<String, Object> map, TJDResponseListener listener) {
        post("/api/order/bought", map, listener);
    }

    public void paypalNotifyPay(String payerId, String paymentId, TJDResponseListener listener) {
        post("/api/order/paypalNotify", listener, "payerId", payerId, "paymentId", paymentId);
    }

    public void getDialOrderPayStatus(String dialOrderCode, TJDResponseListener listener) {
        // Uses the same dialOrderCode key as getDialOrderInfo_V2 and cancelDialOrder.
        post("/api/order/payStatus", listener, "dialOrderCode", dialOrderCode);
    }

    // ---------------- 其它 ----------------

    public void feedback2(Map<String, Object> map, TJDResponseListener listener) {
        // Sends the caller's map as the list calls do: with what TJDReqParaObj adds and without
        // hideLoading.
        post("/api/feedback", map, listener);
    }

    public void getADInfo(String adId, TJDResponseListener listener) {
        // The ad id goes as the only key-value pair.
        post("/api/ad", listener, "adId", adId);
    }
}
