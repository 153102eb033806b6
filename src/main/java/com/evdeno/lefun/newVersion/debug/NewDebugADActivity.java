/*
 * Debug screen with two layout containers and two buttons. Butter Knife routes both button clicks
 * to click, which picks loadBanner or loadInfo by view id.
 */
package com.evdeno.lefun.newVersion.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

public class NewDebugADActivity extends NewTitleActivity {


    @BindView(R.id.ll_banner) LinearLayout ll_banner;
    @BindView(R.id.ll_info) LinearLayout ll_info;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_debug_ad;
    }

    /**
     * Bound in the generated binding through debounced listeners; ids other than the two listed
     * fall through the switch untouched.
     */
    @OnClick({ R.id.btn_banner, R.id.btn_info})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_banner:
                loadBanner();
                break;
            case R.id.btn_info:
                loadInfo();
                break;
        }
    }
    private void loadBanner(){
    }


    private void loadInfo() {
    }
}
