// Stand-in for the QQ open SDK (com.tencent.tauth): there is no QQ here, so a login fails (no session is
// ever made), and a returned login screen result is a cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Tencent {
    private static boolean permissionGranted;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isSessionValid() {
        return false;
    }

    /** Answers an error: QQ is not installed. Returns the error code. */
    public int login(Activity activity, IUiListener listener, HashMap<String, Object> params) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ is not installed", "appId " + appId)));
        return -6;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener != null) listener.onCancel();
        return true;
    }
}
