/*
 * Stand-in for the unserved com.utils.okhttp.OkHttpClientManager helper: only the members the app
 * calls, written from its callers, on the served okhttp 2.x. Calls are asynchronous; results are
 * handed to the callback on the main thread.
 */
package com.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class OkHttpClientManager {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static void getAsyn(String url, ResultCallback<String> callback) {
        enqueue(new Request.Builder().url(url).build(), callback, null);
    }

    public static void postAsyn(String url, ResultCallback<String> callback, Param... params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Param p : params) form.add(p.key, p.value == null ? "" : p.value);
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback, null);
    }

    public static void postAsyn(String url, ResultCallback<String> callback, Map<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback, null);
    }

    public static void postAsyn(String url, ResultCallback<String> callback, File file, String fileKey) throws IOException {
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(new Request.Builder().url(url).post(body).build(), callback, null);
    }

    public static void postAsynJSONObj(String url, ResultCallback<String> callback, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(new Request.Builder().url(url).post(body).build(), callback, null);
    }

    /** Saves the body as destDir/fileName; the callback gets the saved path. */
    public static void downloadAsyn(String url, String destDir, String fileName, ResultCallback<String> callback) {
        enqueue(new Request.Builder().url(url).build(), callback, new File(destDir, fileName));
    }

    public static void downloadAsynBin(String url, String destDir, String fileName, ResultCallback<String> callback) {
        downloadAsyn(url, destDir, fileName, callback);
    }

    /** Redirects (302) are followed by the client. */
    public static void downloadAsynBin302(String url, String destDir, String fileName, ResultCallback<String> callback) {
        downloadAsyn(url, destDir, fileName, callback);
    }

    public static void downloadAsynJieLiOTAFile(String url, String destDir, String fileName, ResultCallback<String> callback) {
        downloadAsyn(url, destDir, fileName, callback);
    }

    public static void downloadAsynJieLiWatchFile(String url, String destDir, String fileName, ResultCallback<String> callback) {
        downloadAsyn(url, destDir, fileName, callback);
    }

    private static void enqueue(final Request request, final ResultCallback<String> callback, final File target) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                fail(req, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final String result;
                    if (target == null) {
                        result = response.body().string();
                    } else {
                        target.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                        result = target.getAbsolutePath();
                    }
                    handler.post(() -> callback.onResponse(result));
                } catch (IOException e) {
                    fail(request, e);
                }
            }

            private void fail(Request req, Exception e) {
                handler.post(() -> callback.onError(req, e));
            }
        });
    }
}
