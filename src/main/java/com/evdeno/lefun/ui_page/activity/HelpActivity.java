/*
 * Shows a help web page chosen by the device's language and lets the user close it with a back
 * button. onCreate sets the layout and status bar color, then initView wires the button and the
 * WebView and loads one page from a fixed set, falling back to English when the language has no
 * page of its own.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;

/**
 * The activity is its own click listener, so onClick receives the back button's clicks.
 */
public class HelpActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "HelpActivity";
    private Activity mActivity;
    private ImageButton btn_left;
    private WebView webview_help;

    /**
     * Base address that every help page constant is built on; changing it moves all fourteen pages
     * at once.
     */
    private final static String EXTRANET   = "http://app.vendor.example";
    private static final String HELPURL_zh = EXTRANET + "/Help/Help_zh.html";// 中文
    private static final String HELPURL_en = EXTRANET + "/Help/Help_en.html";// 英文
    private static final String HELPURL_fr = EXTRANET + "/Help/Help_fr.html";// 法文
    private static final String HELPURL_tr = EXTRANET + "/Help/Help_tr.html";// 土耳其
    private static final String HELPURL_ja = EXTRANET + "/Help/Help_ja.html";// 日文
    private static final String HELPURL_es = EXTRANET + "/Help/Help_es.html";// 西班牙文
    private static final String HELPURL_ru = EXTRANET + "/Help/Help_ru.html";// 俄文
    private static final String HELPURL_de = EXTRANET + "/Help/Help_de.html";// 德语
    private static final String HELPURL_fi = EXTRANET + "/Help/Help_fi.html";// 芬兰
    private static final String HELPURL_ko = EXTRANET + "/Help/Help_ko.html";// 韩文
    private static final String HELPURL_ms = EXTRANET + "/Help/Help_ms.html";// 马来西亚文
    private static final String HELPURL_in = EXTRANET + "/Help/Help_in.html";// 印尼文
    private static final String HELPURL_ar = EXTRANET + "/Help/Help_ar.html";// 阿拉伯文
    private static final String HELPURL_pl = EXTRANET + "/Help/Help_pl.html";// 波兰文
    /**
     * Language code of the current configuration, e.g. "en", set in initView and used there to
     * pick the page.
     */
    private String              language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();

    }

    /**
     * Must run after setContentView, because findViewById looks up views in the inflated layout.
     */
    private void initView() {
        mActivity = this;
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        webview_help = (WebView) findViewById(R.id.webview_help);
        // Returning true after loading the URL here keeps links tapped inside the help page in
        // this WebView rather than handing them to another app.
        webview_help.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // getLanguage gives only the lowercase language code without the region, so every Chinese
        // locale, whatever its region, selects the zh page.
        language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            webview_help.loadUrl(HELPURL_zh);
        } else if (language.equals("en")) {
            webview_help.loadUrl(HELPURL_en);
        } else if (language.equals("fr")) {
            webview_help.loadUrl(HELPURL_fr);
        } else if (language.equals("tr")) {
            webview_help.loadUrl(HELPURL_tr);
        } else if (language.equals("ja")) {
            webview_help.loadUrl(HELPURL_ja);
        } else if (language.equals("es")) {
            webview_help.loadUrl(HELPURL_es);
        } else if (language.equals("ru")) {
            webview_help.loadUrl(HELPURL_ru);
        } else if (language.equals("de")) {
            webview_help.loadUrl(HELPURL_de);
        } else if (language.equals("fi")) {
            webview_help.loadUrl(HELPURL_fi);
        } else if (language.equals("ko")) {
            webview_help.loadUrl(HELPURL_ko);
        } else if (language.equals("ms")) {
            webview_help.loadUrl(HELPURL_ms);
        } else if (language.equals("in")) {
            webview_help.loadUrl(HELPURL_in);
        } else if (language.equals("ar")) {
            webview_help.loadUrl(HELPURL_ar);
        } else if (language.equals("pl")) {
            webview_help.loadUrl(HELPURL_pl);
        } else {
            webview_help.loadUrl(HELPURL_en);
        }
    }

    /**
     * Only the back button is registered with this listener; any other id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // mActivity was set to this activity in initView, so this closes the help screen.
                mActivity.finish();
                break;
            default:
                break;
        }

    }
}
