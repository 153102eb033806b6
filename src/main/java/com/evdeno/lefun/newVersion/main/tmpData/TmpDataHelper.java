/*
 * Caches dial lists per connected device MAC in two static collections and fetches a list from the
 * network when none is known. dialDataMap keeps only non-empty lists. requestMac marks each MAC
 * whose request has started or already succeeded, so a repeat call for that MAC skips the network.
 * loadDialListNewApi flattens a grouped, paged response into DialBean items. loadDialList instead
 * posts device codes as form fields and parses the reply as a DialResult. getDialList reads the
 * cache without fetching, and clear() empties both collections so the next load for any MAC
 * requests again.
 */
package com.evdeno.lefun.newVersion.main.tmpData;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.homePageData.V2.DialHomePageData;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.bean.DialBean;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.bean.DialResult;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.utils.okhttp.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * Describe:用于存储动态获取到的数据
 */
public class TmpDataHelper {

    /**
     * The singleton holds no instance state; the collections are static, so getDialList on the
     * instance and the static load methods share them.
     */
    private TmpDataHelper() {
    }

    private static final TmpDataHelper instance = new TmpDataHelper();

    public final static TmpDataHelper getInstance() {
        return instance;
    }

    /**
     * Empties both collections so the next load for every MAC goes to the network. Both fields are
     * initialized at declaration, so in the shown code the null checks always pass.
     */
    public static void clear() {
        if (dialDataMap != null) {
            dialDataMap.clear();
        }
        if (requestMac != null) {
            requestMac.clear();
        }
    }

    /**
     * Maps a MAC to its fetched list. An entry is added only for a non-empty result and is removed
     * when a response comes back empty.
     */
    private static HashMap<String, List<DialBean>> dialDataMap = new HashMap<>();
    /**
     * Holds MACs that are pending or already answered. An error or an empty result removes the MAC
     * so a later call can retry. A MAC that is here but not yet in dialDataMap gets no callback
     * from either load method.
     */
    private static HashSet<String> requestMac = new HashSet<>();

    /**
     * Returns null for a null or empty MAC and for a MAC with no cached list. It never starts a
     * request.
     */
    public List<DialBean> getDialList(String mac) {
        TJDLog.log("获取设备的表盘:" + mac);
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return dialDataMap.get(mac);
    }

    /**
     * Uses the same pending-or-cached check as loadDialListNewApi, but posts type, hardware,
     * software, vendor and devSCode fields to Constants.USER_DIAL and parses the raw response
     * string as a DialResult.
     */
    private static void loadDialList(OnGetDialCallback onGetDialCallback) {
        final String tmpMac = L4M.GetConnectedMAC();
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
        TJDLog.log("requestMac" + new Gson().toJson(requestMac));
        TJDLog.log("dialDataMap" + new Gson().toJson(dialDataMap));
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
        // Requests only when the MAC is neither pending nor cached. Example: the first call for
        // MAC A adds A to requestMac; a second call before the response finds A pending and no
        // cached list, so it returns without calling the callback.
        if (!(requestMac.contains(tmpMac) || dialDataMap.containsKey(tmpMac))) {
            TJDLog.log("开始加载网络上的表盘:" + tmpMac);
            requestMac.add(tmpMac);
            SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(Applct.getInstance());
            String url = Constants.USER_DIAL;
            HashMap<String, String> appParams = new HashMap<>();

            String devType = Dev.get_TypeCode();
            String devHVer = Dev.get_HWVerCode();
            String devSVer = Dev.get_SWVerCode();
            String vendor = Dev.get_VendorCode();
            // This default devSCode is replaced only when the stored value from getPullWatchDimen
            // is non-empty.
            String devScode = "123456";
            if (!TextUtils.isEmpty(sharedPreferenceUtil.getPullWatchDimen())) {
                devScode = sharedPreferenceUtil.getPullWatchDimen();
            }
            // On Dev.isJL() devices, type code 41313001 is sent as 41313000; every other code is
            // sent unchanged.
            if (Dev.isJL()) {
                if ("41313001".equals(devType)) {
                    devType = "41313000";
                }
            }

            appParams.put("OpName", "TypeList");
            appParams.put("devSCode", devScode);
            appParams.put("Vendor", vendor);
            appParams.put("devType", devType);
            appParams.put("HVer", devHVer);
            appParams.put("SVer", devSVer);
            TJDLog.log(url + ("\n") + " 请求的参数:" + new Gson().toJson(appParams));

            OkHttpClientManager.postAsyn(url,

                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request,
                                            Exception e) {
                            e.printStackTrace();
                            TJDLog.log("获取表盘参数失败:");
                            if (onGetDialCallback != null)
                                onGetDialCallback.onFailure();
                            // Removing the MAC lets the next call send the request again.
                            requestMac.remove(tmpMac);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                Gson gson = new Gson();
                                DialResult dialResult = gson.fromJson(response, DialResult.class);
                                // Only a non-empty list is cached. An empty or missing list drops
                                // the MAC from both collections so it is fetched again next time.
                                if (dialResult != null && dialResult.getResult() != null && dialResult.getResult().size() > 0) {
                                    dialDataMap.put(tmpMac, dialResult.getResult());
                                } else {
                                    dialDataMap.remove(tmpMac);
                                    requestMac.remove(tmpMac);
                                }
                                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                                TJDLog.log("表盘列表数据:" + gson.toJson(dialResult.getResult()));
                                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
                                if (onGetDialCallback != null) onGetDialCallback.onGetDial(dialResult.getResult());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, appParams);
        } else {
            // Pending-or-cached branch: the callback fires only when a list is already stored, so
            // a caller that arrives while a request is pending gets nothing.
            List<DialBean> dialList = dialDataMap.get(tmpMac);
            if (onGetDialCallback != null && dialList != null) onGetDialCallback.onGetDial(dialList);
        }

    }

    /**
     * Requests only page 1 with pageSize 15 and hideLoading set, merged into the base map from
     * NetCfg.getMap(). The result is cached under the MAC read at call time, even if a different
     * device is connected when the response arrives.
     */
    public static void loadDialListNewApi(OnGetDialCallback onGetDialCallback) {
        final String tmpMac = L4M.GetConnectedMAC();
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
        TJDLog.log("requestMac" + new Gson().toJson(requestMac));
        TJDLog.log("dialDataMap" + new Gson().toJson(dialDataMap));
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
        if (!(requestMac.contains(tmpMac) || dialDataMap.containsKey(tmpMac))) {
            TJDLog.log("开始加载网络上的表盘:" + tmpMac);
            requestMac.add(tmpMac);
            SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(Applct.getInstance());
            HashMap<String, Object> stringObjectHashMap  = NetCfg.getMap();
            stringObjectHashMap.put("pageNum",1);
            stringObjectHashMap.put("pageSize",15);
            stringObjectHashMap.put("hideLoading",true);
            NetManager.getNetManager()
                    .getDialListV_2(stringObjectHashMap, new TJDResponseListener<TJDRespListData<DialHomePageData>>() {
                        @Override
                        public void onSuccess(TJDRespListData<DialHomePageData> dialHomePageDataTJDRespListData) {
                            // A null response or null data produces no callback and leaves the MAC
                            // in requestMac.
                            if (dialHomePageDataTJDRespListData != null && dialHomePageDataTJDRespListData.getData()!= null) {
                                try {
                                    DialResult dialResult = new DialResult();
                                    List<DialBean> result = new ArrayList<>();
                                    // Flattens all groups into one list. Groups whose total is 0
                                    // are skipped.
                                    for (DialHomePageData item:dialHomePageDataTJDRespListData.getData()) {
                                        if (item.getDialListTotal() > 0 ) {
                                            for (DialEntity dialPageData :item.getDialList()) {
                                                DialBean tmpDailBean = new DialBean();
                                                tmpDailBean.setDialName(dialPageData.getDialName());
                                                // The numeric count and size are turned into decimal
                                                // strings by concatenation, e.g. 42 becomes "42".
                                                tmpDailBean.setDwCount(dialPageData.getDwCount() + "");
                                                tmpDailBean.setPrepicUrl(dialPageData.getPrepicUrl());
                                                tmpDailBean.setResUrl(dialPageData.getResUrl());
                                                tmpDailBean.setResSize(dialPageData.getResSize() + "");
                                                result.add(tmpDailBean);
                                            }
                                        }
                                    }
                                    dialResult.setResult(result);

                                    // Groups with totals 2, 0 and 1, holding 2 and 1 entries, give
                                    // a three-item list that is cached. If every total is 0, the
                                    // empty list is not cached, the MAC is cleared from both
                                    // collections, and the callback still receives the empty list.
                                    if (dialResult.getResult() != null && dialResult.getResult().size() > 0) {
                                        dialDataMap.put(tmpMac, dialResult.getResult());
                                    } else {
                                        dialDataMap.remove(tmpMac);
                                        requestMac.remove(tmpMac);
                                    }
                                    TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                                    TJDLog.log("表盘列表数据:" + new Gson().toJson(dialHomePageDataTJDRespListData));
                                    TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);
                                    if (onGetDialCallback != null) onGetDialCallback.onGetDial(dialResult.getResult());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg, String url) {
                            super.onError(code, msg, url);
                            // On code 401 the stored token is set to an empty string and the
                            // method is called again with the same callback. Other codes only go
                            // to the base handler.
                            if (code == 401) {
                                sharedPreferenceUtil.setToken("");
                                loadDialListNewApi(onGetDialCallback);
                            }
                        }
                    });
        } else {
            List<DialBean> dialList = dialDataMap.get(tmpMac);
            if (onGetDialCallback != null && dialList != null) onGetDialCallback.onGetDial(dialList);
        }

    }

    /**
     * 获取表盘列表的回调
     */
    public interface OnGetDialCallback {
        void onGetDial(List<DialBean> dialList);

        void onFailure();
    }
}
