/*
 * Turns an OkHttp answer into calls on the listener's own hooks, through the Callback that
 * getCallBack builds. A subclass overrides only the hooks it needs and keeps the empty defaults
 * for the rest. A transport failure, a non-200 HTTP status and a non-200 "code" in the body all
 * end in onError, which logs and then passes the code to errCodeParser. The success type is read
 * from the runtime class's direct generic superclass, so that class must name a concrete type
 * argument for the body to be parsed.
 */
package libs.tjd_module_net.core.ycimpl.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import libs.tjd_module_net.core.abs.IDataParser;
import libs.tjd_module_net.core.abs.IResponseListener;
import libs.tjd_module_net.log.TJDNetLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 请求结果回调. The answer is read on OkHttp's thread: the raw body goes to onResultWithJson, a
 * code other than 200 (HTTP status or the body's "code") to onError, and otherwise the body,
 * parsed into the listener's type argument (the raw body for a raw listener), to onSuccess.
 */
public abstract class TJDResponseListener<T> extends IDataParser implements IResponseListener<T> {

    /**
     * None of these four no-op hooks is called from getCallBack, which reports only through
     * onResultWithJson, onError and onSuccess(T).
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onRequestError(String msg) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int code, String msg, String url) {
        TJDNetLog.log("code = " + code + " , msg = " + msg + " , url = " + url);
        errCodeParser.parser(code, msg, url);
    }

    public void onResultWithJson(String json) {
    }

    @Override
    public Callback getCallBack() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(-1, e.toString(), call.request().url().encodedPath());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String path = call.request().url().encodedPath();
                // string() reads the stream once, so this one text feeds the raw hook, the code
                // check and the parse. A missing body becomes "", which is never a JSON object, so
                // then only the HTTP status decides.
                String body = response.body() == null ? "" : response.body().string();
                onResultWithJson(body);
                int code = response.code();
                String msg = response.message();
                try {
                    JsonElement json = JsonParser.parseString(body);
                    if (json.isJsonObject()) {
                        JsonObject obj = json.getAsJsonObject();
                        // The body's own code wins over the HTTP status. HTTP 200 with
                        // {"code":401,"msg":"no"} goes to onError(401, "no", path), and HTTP 500
                        // with {"code":200} goes on to the success path.
                        if (obj.has("code")) code = obj.get("code").getAsInt();
                        if (obj.has("msg") && !obj.get("msg").isJsonNull()) msg = obj.get("msg").getAsString();
                    }
                } catch (RuntimeException e) {
                    // not JSON: only the HTTP status counts
                }
                if (code != 200) {
                    onError(code, msg, path);
                    return;
                }
                Type type = TJDResponseListener.this.getClass().getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    T data;
                    try {
                        // The whole body, envelope and all, is parsed into T. A parse failure is
                        // reported as code -1, and onSuccess is skipped.
                        data = new Gson().fromJson(body, ((ParameterizedType) type).getActualTypeArguments()[0]);
                    } catch (RuntimeException e) {
                        onError(-1, e.toString(), path);
                        return;
                    }
                    onSuccess(data);
                } else {
                    // With no type argument to read, the body string itself is passed on as T,
                    // unchecked.
                    onSuccess((T) body);
                }
            }
        };
    }
}
