package com.evdeno.lefun.netMoudle;

import com.evdeno.lefun.netMoudle.requestBean.BaseRequestBean;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 网络配置. The server address is a setting: the system property "lefun.server" (default
 * http://127.0.0.1:8090, the local server of stubs/).
 */
public class NetCfg {
    //服务器地址
    public static String domainUrl = System.getProperty("lefun.server", "http://127.0.0.1:8090");
    //表盘预览图地址前缀
    public static String dialPreImageUrl = domainUrl;

    /**
     * 公共请求参数: the fields of BaseRequestBean (appKey, appos, appVer, appId, countryCode,
     * lanCode, hideLoading).
     */
    public static HashMap<String, Object> getMap() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(BaseRequestBean.create()), HashMap.class);
    }

    public static String getAppUmAppKey() {
        return "YOUR_UMENG_APP_KEY";
    }

    public static String getAppCHANNEL() {
        return "Android";
    }
}
