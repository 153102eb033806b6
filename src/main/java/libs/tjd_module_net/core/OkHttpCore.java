/*
 * Sends HTTP GET and POST requests through OkHttp, either blocking with execute() or queued with
 * enqueue() to a caller's Callback. Each public request method follows the same path. A pack
 * helper turns the URL and optional body into a Request, headers from a map are added where given,
 * createClient builds a fresh client from newBuild, and the call runs. newBuild wires TLS to the
 * system trust manager in trustManager and installs a hostname verifier that accepts only names in
 * hostSets; every client shares these two static values. Timeouts are 60 seconds unless a caller
 * passes its own.
 */
package libs.tjd_module_net.core;

import android.text.TextUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp代理核心类
 *
 */
public class OkHttpCore {
    /** 系统默认的证书校验 **/
    static final X509TrustManager trustManager = systemTrustManager();

    /**Https Url安全路径**/
    private static HashSet<String> hostSets;

    static {
        // Names must match the connection host exactly, as HashSet.contains compares them. A host
        // missing from this set fails the verifier set in newBuild, so a new server name must be
        // added here before HTTPS requests to it can succeed.
        hostSets = new HashSet<>();
        hostSets.add("devapp.vendor.example");
        hostSets.add("app.vendor.example");
        hostSets.add("api.weixin.qq.com");
        hostSets.add("app2.vendor.example");
        hostSets.add("testapp.vendor.example");
    }

    /**
     * Used by packRequestDataByJson; the charset=utf-8 parameter makes RequestBody.create encode
     * the JSON string as UTF-8.
     */
    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpCore() {}

    /**
     * 获取系统默认的X509TrustManager
     *
     * @return 默认证书管理器, 获取失败时为null
     */
    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default CA certificates, and
            // the loop returns the first X509TrustManager it finds.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reached when no X509TrustManager exists or setup threw; trustManager then holds null and
        // newBuild passes that null on.
        return null;
    }

    /**
     * post异步请求数据
     *
     * @param url urlString
     * @param callback 结果回调
     * @param formBody 自定义个数的参数
     */
    public static void postRequestByForm(String url, Callback callback, RequestBody formBody) {
        // formBody is typed RequestBody, so the RequestBody overload of packRequestData is chosen;
        // a null body leaves the request as a GET.
        Request request = packRequestData(url, formBody);
        OkHttpClient okHttpClient = createClient();
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread, not the
        // caller's thread.
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * post异步请求数据
     *
     * @param url urlString
     * @param callback 结果回调
     * @param json 参数的json格式
     */
    public static void postRequest(String url, Callback callback, String json) {
        Request request = packRequestDataByJson(url, json);
        OkHttpClient okHttpClient = createClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * post异步请求数据
     *
     * @param url urlString
     * @param callback 结果回调
     * @param formBody 自定义个数的参数
     */
    public static void postRequest(String url, Callback callback, FormBody formBody) {
        Request request = packRequestData(url, formBody);
        OkHttpClient okHttpClient = createClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * post异步请求数据
     *
     * @param url urlString
     * @param callback 结果回调
     * @param json 参数的json格式
     */
    public static void postRequest(String url, Callback callback, String json, HashMap<String, Object> headers) {
        // newBuilder copies the finished JSON request into a builder so headers can still be
        // appended.
        Request.Builder request = packRequestDataByJson(url, json).newBuilder();
        if (headers != null) {
            if (headers != null) {
                // Keys and values become text by string concatenation, so {"token": 42} adds the
                // header token: 42 and a null value is sent as the text null. A null or empty key
                // is skipped, and addHeader appends rather than replaces.
                for (HashMap.Entry<String, Object> entry : headers.entrySet()) {
                    if (entry.getKey() != null) {
                        if (!TextUtils.isEmpty(""+entry.getKey())) {
                            request.addHeader(""+entry.getKey(), entry.getValue()+"");
                        }
                    }
                }
            }

        }
        OkHttpClient okHttpClient = createClient();
        okHttpClient.newCall(request.build()).enqueue(callback);
    }

    /**
     * post异步请求数据
     *
     * @param url urlString
     * @param callback 结果回调
     * @param json 参数的json格式
     */
    public static void postRequest(String url, Callback callback, String json, HashMap<String, Object> headers, int timeOut) {
        Request.Builder request = packRequestDataByJson(url, json).newBuilder();
        if (headers != null) {
            if (headers != null) {
                for (HashMap.Entry<String, Object> entry : headers.entrySet()) {
                    if (entry.getKey() != null) {
                        if (!TextUtils.isEmpty(""+entry.getKey())) {
                            request.addHeader(""+entry.getKey(), entry.getValue()+"");
                        }
                    }
                }
            }

        }
        // timeOut is in seconds and applies alike to call, connect, read and write; for example,
        // 15 gives each a 15-second limit.
        OkHttpClient okHttpClient = createClient(timeOut);
        okHttpClient.newCall(request.build()).enqueue(callback);
    }

    /**
     * post同步请求数据
     *
     * @param url urlString
     * @param formBody 自定义个数的参数
     */
    public static Response postRequest(String url, FormBody formBody) throws IOException {
        Request request = packRequestData(url, formBody);
        OkHttpClient okHttpClient = createClient();
        // execute blocks until the response arrives, so this must not run on the Android main
        // thread; the caller owns the returned Response and must close it.
        return okHttpClient.newCall(request).execute();
    }

    /**
     * get同步请求数据
     *
     * @param url urlString
     */
    public static Response getRequest(String url) throws IOException {
        // Passing null picks the FormBody overload, because it is the more specific type; with no
        // body the request is a GET.
        Request request = packRequestData(url, null);
        OkHttpClient okHttpClient = createClient();
        return okHttpClient.newCall(request).execute();
    }

    /**
     * get异步请求数据
     *
     * @param url urlString
     * @param callback 结果回调
     */
    public static void getRequest(String url, Callback callback) {
        Request request = packRequestData(url, null);
        OkHttpClient okHttpClient = createClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * get异步请求数据
     *
     * @param okHttpClient Okhttp客户端
     * @param url urlString
     * @param callback 结果回调
     */
    public static void getRequest(OkHttpClient okHttpClient, String url, Callback callback) {
        // Uses the caller's client as given, so its TLS, hostname and timeout settings come from
        // wherever it was built, for example from createBuild().
        Request request = packRequestData(url, null);
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * get异步请求数据
     *
     * @param url urlString
     * @param callback 结果回调
     */
    public static void getRequest(String url, Callback callback, HashMap<String, Object> headers) {
        // Builds a GET, then copies it into a builder so map headers can be added under the same
        // key and value rules as the JSON POST.
        Request.Builder request = packRequestData(url, null).newBuilder();
        if (headers != null) {
            if (headers != null) {
                for (HashMap.Entry<String, Object> entry : headers.entrySet()) {
                    if (entry.getKey() != null) {
                        if (!TextUtils.isEmpty(""+entry.getKey())) {
                            request.addHeader(""+entry.getKey(), entry.getValue()+"");
                        }
                    }
                }
            }

        }
        OkHttpClient okHttpClient = createClient();
        okHttpClient.newCall(request.build()).enqueue(callback);
    }

    /**
     * 上传文件同步请求数据
     *
     * @param url urlString
     * @param requestBody 请求数据体
     */
    public static Response uploadFile(String url, RequestBody requestBody) throws IOException {
        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient okHttpClient = createClient();
        return okHttpClient.newCall(request).execute();
    }

    /**
     * 上传文件异步请求数据
     *
     * @param url urlString
     * @param requestBody 请求数据体
     */
    public static void uploadFile(String url, RequestBody requestBody, Callback callback) throws IOException {
        // Same request as the blocking upload, but queued, so results arrive only through
        // callback.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient okHttpClient = createClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 打包请求规则
     *
     * @param url urlString
     * @param formBody 自定义个数的参数的body Form
     */
    private static Request packRequestData(String url, FormBody formBody) {
        Request.Builder builder = new Request.Builder().url(url); // 添加URL地址,
        // 这个Request完后直接使用就可以了
        if (formBody != null) {
            builder.post(formBody); // 添加请求体
        }

        // 构建Request
        return builder.build();
    }

    /**
     * A JSON request always carries a POST body, unlike packRequestData, where a null body yields
     * a GET.
     */
    private static Request packRequestDataByJson(String url, String formBody) {
        RequestBody body = RequestBody.create(JSON, formBody);
        return new Request.Builder().url(url)
                .post(body).build();
    }

    /**
     * 打包请求规则
     *
     * @param url urlString
     * @param requestBody 请求body
     */
    private static Request packRequestData(String url, RequestBody requestBody) {
        Request.Builder builder = new Request.Builder().url(url); // 添加URL地址,
        // 这个Request完后直接使用就可以了
        if (requestBody != null) {
            builder.post(requestBody); // 添加请求体
        }

        // 构建Request
        return builder.build();
    }

    /**
     * 获取OkHttpClient.Builder对象
     *
     * @return OkHttpClient.Builder对象
     */
    public static OkHttpClient.Builder createBuild() {
        // Gives callers the configured builder with 60-second timeouts so they can add settings
        // before build().
        return newBuild();
    }

    /**
     * 获取OkHttpClient.Builder对象
     *
     * @return OkHttpClient.Builder对象
     */
    private static OkHttpClient.Builder newBuild() {
        return newBuild(60);
    }

    /**
     * 获取OkHttpClient.Builder对象
     *
     * @return OkHttpClient.Builder对象
     */
    private static OkHttpClient.Builder newBuild(int timeOut) {
        // Stays null if any step below throws: the catch prints the error and null is returned, so
        // the build() call in createClient then throws NullPointerException.
        OkHttpClient.Builder mBuilder = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is presented and trust decisions
            // go to trustManager.
            sslContext.init(null, new X509TrustManager[] { trustManager }, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            mBuilder = new OkHttpClient.Builder();
            // OkHttp takes the same trust manager alongside the factory so it can check server
            // certificate chains.
            mBuilder.sslSocketFactory(socketFactory, trustManager);

            // 设置超时
            mBuilder.callTimeout(timeOut, TimeUnit.SECONDS);
            // callTimeout bounds the whole call including retries, while the three limits below
            // bound each connect, read and write step.
            mBuilder.connectTimeout(timeOut, TimeUnit.SECONDS);
            mBuilder.readTimeout(timeOut, TimeUnit.SECONDS);
            mBuilder.writeTimeout(timeOut, TimeUnit.SECONDS);
            mBuilder.retryOnConnectionFailure(true); // 错误重连

            // 只允许hostSets中的域名访问
            mBuilder.hostnameVerifier((hostname, session) -> {
                // Only an exact name match passes; a host outside hostSets fails verification and
                // the call errors even when its certificate is valid.
                if (OkHttpCore.hostSets.contains(hostname)) {
                    return true;
                }
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBuilder;
    }

    /**
     * 创建请求客户端
     *
     * @return 客户端对象
     */
    private static OkHttpClient createClient() {
        // Every request builds a fresh client, so requests share no connection pool or dispatcher.
        return newBuild().build();
    }

    /**
     * 创建请求客户端
     *
     * @return 客户端对象
     */
    private static OkHttpClient createClient(int timeOut) {
        return newBuild(timeOut).build();
    }

}
