/*
 * Shows a help page in a WebView, chosen by the device's language. initView sets the title and
 * makes links open inside the WebView. It then matches the locale's language code against fourteen
 * known codes and loads the page for the match, and any other language gets the English page.
 * webview_help is filled by the generated binding through the BindView annotation, so it must be
 * bound before initView uses it.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

public class HelpCenterActivity extends NewTitleActivity {

    private static final String TAG = "HelpActivity";
    /**
     * Every help page lives under this host at /Help/Help_<code>.html, where code is the language
     * the page serves.
     */
    private static final String EXTRANET = "http://app.vendor.example";
    private static final String HELPURL_zh = EXTRANET + "/Help/Help_zh.html";//中文;
    private static final String HELPURL_en = EXTRANET + "/Help/Help_en.html";//英语
    private static final String HELPURL_fr = EXTRANET + "/Help/Help_fr.html";//法语
    private static final String HELPURL_tr = EXTRANET + "/Help/Help_tr.html";//土耳其语
    private static final String HELPURL_ja = EXTRANET + "/Help/Help_ja.html";//日语
    private static final String HELPURL_es = EXTRANET + "/Help/Help_es.html";//西班牙语
    private static final String HELPURL_ru = EXTRANET + "/Help/Help_ru.html";//俄语
    private static final String HELPURL_de = EXTRANET + "/Help/Help_de.html";//德语
    private static final String HELPURL_fi = EXTRANET + "/Help/Help_fi.html";//芬兰语
    private static final String HELPURL_ko = EXTRANET + "/Help/Help_ko.html";//韩文
    private static final String HELPURL_ms = EXTRANET + "/Help/Help_ms.html";//马来语
    private static final String HELPURL_in = EXTRANET + "/Help/Help_in.html";//印度尼西亚语
    private static final String HELPURL_ar = EXTRANET + "/Help/Help_ar.html";//阿拉伯语
    private static final String HELPURL_pl = EXTRANET + "/Help/Help_pl.html";//波兰


    /**
     * Filled in by HelpCenterActivity_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.webview_help)
    WebView webview_help;

    private Activity mActivity;
    private String language;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_help_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.HelpCenter);

        mActivity = this;
            // Loading each clicked link in the same view and returning true keeps navigation
            // inside this activity instead of handing it to another app.
            webview_help.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });
            // Only the language part of the locale is used. So zh_CN and zh_TW both get the
            // Chinese page, while pt_BR, which has no branch, falls back to English.
            language = getResources().getConfiguration().locale.getLanguage();
             if (language.equals("zh")) {
                webview_help.loadUrl(HELPURL_zh);
            } else if (language.equals("en")) {
                webview_help.loadUrl(HELPURL_en);
            } else if (language.equals("fr")) {
                webview_help.loadUrl(HELPURL_fr);
            } else if (language.equals("tr")) {
                 webview_help.loadUrl(HELPURL_tr);
            }else if (language.equals("ja")) {
                 webview_help.loadUrl(HELPURL_ja);
            }else if (language.equals("es")) {
                 webview_help.loadUrl(HELPURL_es);
            }else if (language.equals("ru")) {
                 webview_help.loadUrl(HELPURL_ru);
            }else if (language.equals("de")) {
                 webview_help.loadUrl(HELPURL_de);
            }else if (language.equals("fi")) {
                 webview_help.loadUrl(HELPURL_fi);
            }else if (language.equals("ko")) {
                 webview_help.loadUrl(HELPURL_ko);
            }else if (language.equals("ms")) {
                 webview_help.loadUrl(HELPURL_ms);
            }else if (language.equals("in")) {
                 // Locale.getLanguage reports Indonesian with the legacy code in, which this
                 // branch matches.
                 webview_help.loadUrl(HELPURL_in);
            }else if (language.equals("ar")) {
                 webview_help.loadUrl(HELPURL_ar);
            }else if (language.equals("pl")) {
                 webview_help.loadUrl(HELPURL_pl);
            }else {
                 webview_help.loadUrl(HELPURL_en);
            }


    }
}
