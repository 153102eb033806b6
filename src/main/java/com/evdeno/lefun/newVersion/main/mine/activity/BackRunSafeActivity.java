/*
 * Shows three settings rows and, when one is tapped, sends the user to the matching battery,
 * auto-start or background-run screen. Taps reach click through the generated binding class, and
 * initView only sets the title.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.BatteryUtil;
import com.evdeno.lefun.newVersion.utils.OpenAutoStartUtil;

public class BackRunSafeActivity extends NewTitleActivity {

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_backrun;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.back_run_safe);
    }

    /**
     * These three ids must match the ones bound in BackRunSafeActivity_ViewBinding, and the switch
     * uses the tapped view's id to pick the screen.
     */
    @OnClick({R.id.rl_battery_item, R.id.rl_autorun_item, R.id.rl_backrun_item})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_battery_item:
                BatteryUtil.jumpStartInterface(this);
                break;
            case R.id.rl_autorun_item:
                OpenAutoStartUtil.jumpStartInterface(this);
                break;
            case R.id.rl_backrun_item:
                // The battery-optimization request action exists only from API 23, so on older
                // devices this row does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestIgnoreBatteryOptimizations();
                }
                break;
        }
    }

    /**
     * The package: URI names this app, so the system asks about it alone. Any failure to start the
     * dialog, such as no activity handling it, is caught and logged. Callers check the API level
     * first, as click does.
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
