// Stand-in for the Umeng one-key login SDK (com.umeng.umverify): there is no carrier network to read the
// number from here, so getting a login token fails (code 600008), and the app goes on to its code login.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.UUID;

public class UMVerifyHelper {
    private UMTokenResultListener listener;
    private final String verifyId = UUID.randomUUID().toString();

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String secret) {
    }

    public String getVerifyId(Context context) {
        return verifyId;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTokenFailed(new UMTokenRet("600008", "no mobile network", null).toJsonString());
        });
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
