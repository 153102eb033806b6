/*
 * Shows a privacy policy, user agreement or other given URL in a WebView. The page depends on the
 * User intent extra and on whether the default locale contains zh. initView first configures the
 * WebView through initWebView, then picks the URL and title and loads it. Links with http or https
 * schemes stay inside the same WebView, and a page whose certificate fails is not loaded.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

import java.lang.reflect.Method;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class NewPrivacyActivity extends NewTitleActivity {

    private WebView webview_help;
    /**
     * Chinese and English versions of the policy and agreement pages; the locale check in initView
     * picks between them.
     */
    private static final String EXTRANET_PRIVA_CN = "https://app.vendor.example/tfit_privacy_now.html";
    private static final String EXTRANET_AGREMENT_CN = "https://app.vendor.example/Tfit_UserAgreement_now.html";
    private static final String EXTRANET_PRIVA_EN = "https://app.vendor.example/tfit_privacy_now_en.html";
    private static final String EXTRANET_AGREMENT_EN = "https://app.vendor.example/Tfit_UserAgreement_now_en.html";
    private static final String EXTRANET_IPC = "https://beian.miit.gov.cn/#/Integrated/index";
    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_pa_vacy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The WebView must be set up before loadUrl is called at the end of this method.
        initWebView();


        Intent intent = getIntent();
        // User must be present, because equals is called on it directly and a missing extra throws
        // NullPointerException.
        String strUser = intent.getStringExtra("User");

        String geUrl;
        // The whole locale string is checked, so zh_CN and zh_TW both take the Chinese branch
        // while en_US takes the other one.
        if (!Locale.getDefault().toString().contains("zh")) {
            if (strUser.equals("Priva")) {
                titleBar.setTitle(R.string.PrivacyPolicy);
                geUrl = EXTRANET_PRIVA_EN;
            } else if (strUser.equals("Agree")) {
                titleBar.setTitle(R.string.UserAgreement);
                geUrl = EXTRANET_AGREMENT_EN;
            }  else if (strUser.equals("Other")) {
                // For Other, the page comes from the separate url extra.
                geUrl = getIntent().getStringExtra("url");
                TJDLog.log("url = " + geUrl);
            } else {
                // Any other User value leaves geUrl null.
                geUrl = null;
            }
        } else {// 中文
            if (strUser.equals("Priva")) {
                titleBar.setTitle(R.string.PrivacyPolicy);
                geUrl = EXTRANET_PRIVA_CN;
            } else if (strUser.equals("Agree")) {
                titleBar.setTitle(R.string.UserAgreement);
                geUrl = EXTRANET_AGREMENT_CN;
            } else if (strUser.equals("ipc")) {
                geUrl = EXTRANET_IPC;
            } else {
                // In a Chinese locale, any value other than Priva, Agree and ipc is itself used as
                // the URL.
                geUrl = getIntent().getStringExtra("User");
                TJDLog.log("User = " + geUrl);
            }
        }
        webview_help.loadUrl(geUrl);
    }

    private void initWebView() {
        webview_help = (WebView) findViewById(R.id.webview_help);
        WebSettings webSettings = webview_help.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Always allowing mixed content lets an https page load http resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        try {
            // setWebContentsDebuggingEnabled is static, so it is looked up by reflection and
            // invoked with a null receiver. Any exception is swallowed, so setup carries on
            // without it.
            Class<?> clazz = Class.forName("android.webkit.WebView");
            Method method = clazz.getMethod("setWebContentsDebuggingEnabled", Boolean.TYPE);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(null, true);
            }
        } catch (Exception e) {
        }

        webview_help.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // The origin is granted location access for this request only, since the retain
                // argument is false.
                callback.invoke(origin, true, false);
            }
        });

        webview_help.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links reload in this view, and returning false for other schemes lets the
                // WebView handle them itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load whenever the certificate check fails, since proceed
                // is never called.
                sslErrorHandler.cancel();
            }
        });
    }
}
