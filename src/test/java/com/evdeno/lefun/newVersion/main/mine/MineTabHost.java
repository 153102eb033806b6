package com.evdeno.lefun.newVersion.main.mine;

import android.os.Bundle;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;

/** Holds the mine tab on a screen of the app's kind, as the main screen's pager does. */
public class MineTabHost extends NewBaseActivity {
    MineFragment mine;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_debug_paypal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mine = new MineFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mine).commitNow();
    }
}
