/*
 * Runs the app's main screen, which holds four tab fragments in a pager switched by a bottom radio
 * group. initView does the setup in a fixed order: it builds the fragment list, then the adapter
 * that reads it, then the tab listener. It also reconnects Bluetooth to a stored address, starts
 * location for weather (or asks for permission), and checks a watch OTA flag. A crop-image result
 * is passed on through EventBus, and the back key needs a second press to exit. The shared handler
 * holds at most one queued weather request, because each start clears it before posting.
 */
package com.evdeno.lefun.newVersion.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lefun.R;
import com.evdeno.lefun.ctrl.IMain_Ctr;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.main.device.DeviceFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.NewDialMarketActivity;
import com.evdeno.lefun.newVersion.main.health.HealthFragment;
import com.evdeno.lefun.newVersion.main.mine.MineFragment;
import com.evdeno.lefun.newVersion.main.sport.SportFragment;
import com.evdeno.lefun.newVersion.utils.MessageEvent;
import com.evdeno.lefun.newVersion.utils.SyncBleDataHelper;
import com.evdeno.lefun.newVersion.view.TjdViewPager;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.utils.GpsLocationHelper;
import com.evdeno.tjdmain.devices.btv2.BTManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;
import libs.tjd_module_base.util.infos.PhoneHardwareUtils;

import org.greenrobot.eventbus.EventBus;

public class NewMainActivity extends NewBaseActivity {
    @BindView(R.id.main_viewPage)
    TjdViewPager main_viewPage;
    @BindView(R.id.rg_menu)
    RadioGroup rg_menu;
    @BindView(R.id.btn_debug)
    View btn_debug;



    /**
     * Only used to delay the weather request; each poster first calls
     * removeCallbacksAndMessages(null), so an earlier pending request is dropped, not doubled.
     */
    private Handler handler = new Handler();

    private HealthFragment healthFragment = null;
    private SportFragment sportFragment = null;
    private MineFragment mineFragment = null;
    private DeviceFragment deviceFragment = null;
    /**
     * Rebuilt for each crop result, so each posted event carries its own map.
     */
    Map<String, Object> mapData;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * The order is health, sport, device, mine, so the indices 0 to 3 used by the rg_menu listener
     * must follow this order.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ConfirmDialog confirmDialogLocationGps = null;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        NewMainActivityUtils.reSizeNavButton(this);//重置底部导航按钮
        IMain_Ctr.getMe().IMainService_Init();
        // This must run before the adapter is created, because getCount and getItem read
        // fragmentArrayList.
        initViewPager();

        initDialog();
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }
        };
        main_viewPage.setAdapter(fragmentPagerAdapter);
        // With four pages, a limit of 3 keeps every page alive from any position; from page 0,
        // pages 1, 2 and 3 are all within 3.
        main_viewPage.setOffscreenPageLimit(3);
        // Checking a tab jumps straight to its page without animation; device is page 2 and sport
        // is page 1, matching the list order rather than the button order.
        rg_menu.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_menu_health:
                    main_viewPage.setCurrentItem(0, false);
                    break;
                case R.id.rb_menu_device:
                    main_viewPage.setCurrentItem(2, false);
                    break;
                case R.id.rb_menu_sport:
                    main_viewPage.setCurrentItem(1, false);
                    break;
                case R.id.rb_menu_mine:
                    main_viewPage.setCurrentItem(3, false);
                    break;
                default:
                    break;
            }
        });

        // An empty or null stored address skips the reconnect.
        String s = BTManager.GetConnectedAddr();
        if (!TextUtils.isEmpty(s)) {
            BTManager.getInstance().connect(s);
        }


        requestLocationPermission();
        checkJieLiOTAFailure();//检测杰理手表的OTA失败标志

    }



    /**
     * Any earlier dialog is cancelled before it is replaced, so repeat calls leave one live
     * instance; confirming opens the system location-source settings.
     */
    private void initDialog() {
        if (confirmDialogLocationGps != null) {
            confirmDialogLocationGps.cancel();
        }
        confirmDialogLocationGps = new ConfirmDialog(this) {
            @Override
            protected void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                NewMainActivity.this.startActivity(intent);
            }
        };
    }

    /**
     * Fragments are created only when null and the list is cleared first, so repeat calls keep the
     * same instances and always leave exactly four entries.
     */
    private void initViewPager() {


        fragmentArrayList.clear();
        if (healthFragment == null) {
            healthFragment = new HealthFragment();
        }
        if (sportFragment == null) {
            sportFragment = new SportFragment();
        }
        if (deviceFragment == null) {
            deviceFragment = new DeviceFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        fragmentArrayList.add(healthFragment);
        fragmentArrayList.add(sportFragment);
        fragmentArrayList.add(deviceFragment);
        fragmentArrayList.add(mineFragment);

    }


    @OnClick(R.id.btn_debug)
    void click(View v) {
        startActivity(NewDialMarketActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("main_debug", "onActivityResult()...");
        // 203: 图片裁剪的请求码
        if (requestCode == 203) {
            Log.e("main_debug", "onActivityResult()...收到图片裁剪的回调了");
            mapData = new HashMap<>();
            mapData.put("cropimage_data", data);
            EventBus.getDefault().post(new MessageEvent("receive_data_cropimage", mapData));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs DeviceFragment's onResume directly on each activity resume, so its refresh also
        // happens when returning from another activity.
        if (deviceFragment != null) {
            deviceFragment.onResume();
        }
    }


    /**
     * When the location permissions are reported as held, GPS starts and a weather request follows
     * after 2000 ms; otherwise it asks at most once per 24 hours.
     */
    private void requestLocationPermission() {
        //gps定位权限
        boolean hasPermissions = TJDPermissionUtils.hasPermissions(NewMainActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TJDLog.log("是否有定位权限:" + hasPermissions);
        if (hasPermissions) {
            GpsLocationHelper.getInstance().initGps(this);
            GpsLocationHelper.getInstance().startLocation();
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                SyncBleDataHelper.getInstance().requestWeather();
            }, 2000);
        } else {
            //24小时内只请求一次
            long lastRequestLocationTime = sharedPreferenceUtil.getLastRequestLocationTime();
            // The window is 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. If the last
            // request was at T, a call at T + 86,400,001 asks again and one at T + 86,400,000 does
            // not.
            if (System.currentTimeMillis() - lastRequestLocationTime > (24 * 3600 * 1000)) {
                TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
                permissionInfo.setMessage(getResources().getString(R.string.location_permission_for_weather));
                permissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                basePermissionService.setTjdPermissionInfo(permissionInfo);
                ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isGet) {
                        if (isGet) {
                            // Even after a grant, location and weather start only when
                            // getFirstOpenApp() returns false.
                            if (!sharedPreferenceUtil.getFirstOpenApp()) {
                                GpsLocationHelper.getInstance().initGps(NewMainActivity.this);
                                GpsLocationHelper.getInstance().startLocation();
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(() -> {
                                    SyncBleDataHelper.getInstance().requestWeather();
                                }, 2000);
                            }
                        } else {
                            // Only a denial or disagreement stamps the time and starts the 24-hour
                            // wait; a grant leaves the stored time unchanged.
                            sharedPreferenceUtil.setLastRequestLocationTime(System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onDisagree() {
                        sharedPreferenceUtil.setLastRequestLocationTime(System.currentTimeMillis());
                    }
                });
            }
        }
    }

    /**
     * Shows the GPS prompt only when isOPen reports location off and the dialog from initDialog
     * exists.
     */
    private void requestLocationGps() {
        if (!PhoneHardwareUtils.isOPen(this)) {
            if (confirmDialogLocationGps != null) {
                confirmDialogLocationGps.show(R.string.oder_for_get_weather_permission_and_location);
            }
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    long touchTime = 0;
    long waitTime = 2000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10,000 ms records the time; a press at 11,500 is 1,500 apart,
            // under 2000, so the activity finishes; a press at 12,500 instead is 2,500 apart, so
            // the toast shows again. touchTime <= currentTime makes a clock set back count as a
            // first press.
            if ((touchTime <= currentTime && (currentTime - touchTime) < waitTime)) {
                finish();
            } else {
                Toast.makeText(this, R.string.again_press_exit, (int) waitTime).show();
                touchTime = currentTime;
            }
            // The back key is consumed here, so the default handling never finishes the activity
            // on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
