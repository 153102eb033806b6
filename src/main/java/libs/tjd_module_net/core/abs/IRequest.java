/*
 * Base for classes that start queued requests through OkHttpCore, each passing the Callback
 * returned by dataParser.getCallBack(). Each method forwards its arguments unchanged to the
 * matching OkHttpCore overload, so timeouts, TLS and header rules come from there.
 */
package libs.tjd_module_net.core.abs;

import java.util.HashMap;

import libs.tjd_module_net.core.OkHttpCore;

import okhttp3.RequestBody;

/**
 * 提供获取数据的方法
 *
 */
public abstract class IRequest {

    protected void postByForm(String url, IDataParser dataParser, RequestBody body) {
        OkHttpCore.postRequestByForm(url, dataParser.getCallBack(), body);
    }

    protected void postByJson(String url, IDataParser dataParser, String json) {
        OkHttpCore.postRequest(url, dataParser.getCallBack(), json);
    }

    protected void postByJson(String url, IDataParser dataParser, String json, HashMap<String, Object> headers) {
        OkHttpCore.postRequest(url, dataParser.getCallBack(), json, headers);
    }

    protected void postByJson(String url, IDataParser dataParser, String json, HashMap<String, Object> headers, int timeOut) {
        OkHttpCore.postRequest(url, dataParser.getCallBack(), json, headers, timeOut);
    }

    protected void get(String url, IDataParser dataParser, HashMap<String, Object> headers) {
        OkHttpCore.getRequest(url, dataParser.getCallBack(), headers);
    }

}
