/*
 * Shows shortcuts for letting the app run in the background: one button asks for exemption from
 * battery optimization, one opens the system App info page, and eight brand buttons each show a
 * brand-specific guide. Every button uses this activity as its click listener, and onClick
 * dispatches on the view id. A brand click resets all brand buttons to the default look,
 * highlights the clicked one, and replaces the guide in layoutDescription with a Chinese or
 * English layout chosen from the current locale.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettingsActivity extends NewTitleActivity implements View.OnClickListener {

    private SettingAdapter adapter;
    private List<String> datalist = new ArrayList<>(8);
    /**
     * btnBatterySet and btnBackgroundSet trigger system actions; the other eight are brand tabs,
     * and switchLayout leaves only the clicked one highlighted.
     */
    private Button btnBackgroundSet, btnBatterySet, btnOnePlus, btnOppo, btnHuawei, btnMi, btnMeizu, btnVivo, btnSamsung, btnLenovo;

    /**
     * Created in initView with this activity; used only for the battery optimization check and
     * request.
     */
    private RequstWhiteListUtils requstWhiteList;
    /**
     * Container whose single child, when present, is the guide for the last brand clicked.
     */
    private LinearLayout layoutDescription;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.back_run_safe);

        datalist.clear();
        // Calls the private no-argument overload below, not this method again.
        initView();
    }


    /**
     * Looks up every button and registers this activity as its listener. It must run before any
     * brand click, since setBtnBackground touches all eight brand buttons.
     */
    private void initView() {
        requstWhiteList = new RequstWhiteListUtils(this);
        btnBatterySet = findViewById(R.id.btnBatterySet);
        btnBatterySet.setOnClickListener(this);
        btnBackgroundSet = findViewById(R.id.btnBackgroundSet);
        btnBackgroundSet.setOnClickListener(this);

        btnOnePlus = findViewById(R.id.btnOnePlus);
        btnOnePlus.setOnClickListener(this);
        btnOppo = findViewById(R.id.btnOppo);
        btnOppo.setOnClickListener(this);
        btnHuawei = findViewById(R.id.btnHuawei);
        btnHuawei.setOnClickListener(this);
        btnMi = findViewById(R.id.btnMi);
        btnMi.setOnClickListener(this);
        btnMeizu = findViewById(R.id.btnMeizu);
        btnMeizu.setOnClickListener(this);
        btnVivo = findViewById(R.id.btnVivo);
        btnVivo.setOnClickListener(this);
        btnSamsung = findViewById(R.id.btnSamsung);
        btnSamsung.setOnClickListener(this);
        btnLenovo = findViewById(R.id.btnLenovo);
        btnLenovo.setOnClickListener(this);
        btnOnePlus = findViewById(R.id.btnOnePlus);
        btnOnePlus.setOnClickListener(this);
        layoutDescription = findViewById(R.id.layoutDescription);


    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btnBatterySet:
                // Battery optimization exemption exists from Android 6.0 (API 23). On older
                // versions, or when the app is already exempt, this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!requstWhiteList.isIgnoringBatteryOptimizations()) {
                        requstWhiteList.requestIgnoreBatteryOptimizations();
                    }
                }
                break;
            case R.id.btnBackgroundSet:

                // Opens the system App info page for this app; the data URI must use the package:
                // scheme with the app's own package name.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                break;
            // All eight brand ids go through switchLayout with the clicked id.
            case R.id.btnOnePlus:
            case R.id.btnOppo:
            case R.id.btnHuawei:
            case R.id.btnMi:
            case R.id.btnMeizu:
            case R.id.btnVivo:
            case R.id.btnSamsung:
            case R.id.btnLenovo:
                switchLayout(v.getId());
                break;

        }


    }

    /**
     * Swaps in the guide for the given brand id. It clears the container, resets every brand
     * button, highlights the clicked one with the dra_btn_bg_ok_r background and white text, then
     * inflates that brand's layout.
     */
    private void switchLayout(int id) {
        layoutDescription.removeAllViews();
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Only the language part of the locale is compared, so any Chinese locale such as zh-CN or
        // zh-TW gets the _zh layouts and every other language gets the _en ones. Example: on an
        // English device a Mi click shows layout_mi_en.
        String language = getResources().getConfiguration().locale.getLanguage();
        boolean isZh = language.equals("zh");
        switch (id) {

            case R.id.btnOnePlus:
                // setBtnBackground runs first in each case; calling it after the highlight would
                // undo it and leave no button marked.
                setBtnBackground();
                btnOnePlus.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_r));
                btnOnePlus.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_oneplus_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_oneplus_en, null);
                break;
            case R.id.btnOppo:
                setBtnBackground();
                btnOppo.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_r));
                btnOppo.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_oppo_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_oppo_en, null);
                break;
            case R.id.btnHuawei:
                setBtnBackground();
                btnHuawei.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_r));
                btnHuawei.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_huawei_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_huawei_en, null);
                break;
            case R.id.btnMi:
                setBtnBackground();
                btnMi.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_r));
                btnMi.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_mi_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_mi_en, null);

                break;
            case R.id.btnMeizu:
                setBtnBackground();
                btnMeizu.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_r));
                btnMeizu.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_meizu_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_meizu_en, null);

                break;
            case R.id.btnVivo:
                setBtnBackground();
                btnVivo.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_r));
                btnVivo.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_vivo_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_vivo_en, null);

                break;
            case R.id.btnSamsung:
                setBtnBackground();
                btnSamsung.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_r));
                btnSamsung.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_samsung_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_samsung_en, null);
                break;
            case R.id.btnLenovo:
                setBtnBackground();
                btnLenovo.setBackground(ContextCompat.getDrawable(this,R.drawable.dra_btn_bg_ok_r));
                btnLenovo.setTextColor(ContextCompat.getColor(this, R.color.cl_white));
                if (isZh)
                    view = inflater.inflate(R.layout.layout_lenovo_zh, null);
                else
                    view = inflater.inflate(R.layout.layout_lenovo_en, null);
                break;
        }
        // view stays null for an id outside the eight brand cases, which leaves the container
        // empty after the removeAllViews above. The view is inflated without a parent, so addView
        // gives it the container's default layout params.
        if (view != null)
            layoutDescription.addView(view);

    }

    /**
     * Puts all eight brand buttons back to the dra_btn_bg_ok_default background and _FF666666 text
     * colour before one of them is highlighted.
     */
    private void setBtnBackground() {
        btnOnePlus.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnOnePlus.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
        btnOppo.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnOppo.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
        btnHuawei.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnHuawei.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
        btnMi.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnMi.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
        btnMeizu.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnMeizu.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
        btnVivo.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnVivo.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
        btnSamsung.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnSamsung.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
        btnLenovo.setBackground(ContextCompat.getDrawable(this, R.drawable.dra_btn_bg_ok_default));
        btnLenovo.setTextColor(ContextCompat.getColor(this, R.color._FF666666));
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_permisson_setting;
    }

}
