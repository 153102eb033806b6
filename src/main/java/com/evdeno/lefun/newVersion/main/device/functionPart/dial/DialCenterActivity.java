/*
 * Builds a screen with up to two pager tabs: DialCenterFragment for dials and
 * WallpaperCenterFragment for wallpapers. Each tab is added only when DialInfoUtils reports
 * support for it. The tab strip, the ViewPager and a private FragmentPagerAdapter all read one
 * fragment list built in initView, so tab order and page order match. When neither kind is
 * supported, the content layout is hidden and the empty view is shown. Leaving through the
 * title-bar back arrow or the hardware back key calls reConnBle, which on Dev.isJL() devices
 * schedules a cached reconnect to the connected MAC.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class DialCenterActivity extends NewTitleActivity{


    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.tjdViewPager)
    ViewPager tjdViewPager;
    @BindView(R.id.ll_dial_layout)
    View ll_dial_layout;
    @BindView(R.id.ll_not_data)
    View ll_not_data;
    @BindView(R.id.line_wallpaper_dial)
    View line_wallpaper_dial;


    /**
     * Both fragments are created lazily in initView and kept in fields so onResume can reach the
     * wallpaper page; each stays null when its kind is not supported.
     */
    private DialCenterFragment dialCenterFragment;
    private WallpaperCenterFragment wallpaperCenterFragment;
    /**
     * Bound to the looper of the thread that constructs the activity; only reConnBle uses it, to
     * delay the reconnect.
     */
    private Handler handler = new Handler();

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_dial_push);
        // The back arrow schedules the reconnect first and then finishes; the reconnect runs later
        // from the handler queue.
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重连BLE后关闭页面
                reConnBle();
                finish();
            }
        });

        if (Dev.isJL()) {
            TJDLog.log( "杰理平台，不监听蓝牙开关状态");
            // For Dev.isJL() devices the BTManager listener is stopped when this screen opens, and
            // nothing in this class starts it again.
            BTManager.getInstance().stopListen();
        }

        Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push);
        Dev.IsFunction(4);
        boolean supportDial = DialInfoUtils.isSupportDial();
        boolean supportWallPaper = DialInfoUtils.isSupportWallPaper();
        String connecteddName = L4M.GetConnecteddName();
        boolean wallCircle = Dev.IsWallCircle();

        // The order of additions fixes each tab's index: dial first, wallpaper second. If only
        // wallpaper is supported, it takes index 0.
        List<Fragment> list = new ArrayList<>() ;
        if (supportDial){
            if (dialCenterFragment == null) {
                dialCenterFragment = new DialCenterFragment();
            }
            list.add(dialCenterFragment);
            tabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.strId_dial)));
        }

        if (supportWallPaper){
            if(wallpaperCenterFragment==null){
                wallpaperCenterFragment = new WallpaperCenterFragment();
            }
            list.add(wallpaperCenterFragment) ;
            tabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.CustomDial)));
        }

        BaseFragmentPagerAdapter ba = new BaseFragmentPagerAdapter(getSupportFragmentManager(),list);
        tjdViewPager.setAdapter(ba);
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Passing false keeps the tabs added above as the titles, instead of taking titles from
        // the adapter, which defines none.
        tabSegment.setupWithViewPager(tjdViewPager, false);
        // 选中第一个 tab
        tabSegment.selectTab(0);

        TJDLog.log( "设备名称:"+connecteddName);
        TJDLog.log( "是否是圆屏:"+wallCircle);
        TJDLog.log( "是否支持表盘推送:"+supportDial);
        TJDLog.log( "是否支持壁纸推送:"+supportWallPaper);


        //两种推送都支持　　则显示一条线
        if (supportDial && supportWallPaper){
            line_wallpaper_dial.setVisibility(View.VISIBLE);
        }else{
            line_wallpaper_dial.setVisibility(View.GONE);
        }
        // With no supported kind, the pager area is replaced by the empty-data view.
        if (!supportDial && !supportWallPaper){
            ll_dial_layout.setVisibility(View.GONE);
            ll_not_data.setVisibility(View.VISIBLE);
        }else{
            ll_dial_layout.setVisibility(View.VISIBLE);
            ll_not_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the wallpaper page gets this extra onResume call; the dial page does not.
        if (wallpaperCenterFragment!=null){
            wallpaperCenterFragment.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the hardware back key the reconnect is scheduled, and the key is then passed to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //执行连接BLE操作
            reConnBle();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when Dev.isJL() is true and a connected MAC is known; in every other case it
     * returns without effect. Dev.Cache_Connect runs 1200 ms after the call, since postDelayed
     * takes milliseconds.
     */
    private void reConnBle() {
        if (Dev.isJL()) {
            String currMac = L4M.GetConnectedMAC();
            if (TextUtils.isEmpty(currMac)) {
                return;
            }
            TJDLog.log( "杰理设备，需要断开杰理的连接，然后重连BLE");
            // getRemoteDevice throws IllegalArgumentException if the MAC string is not a valid
            // Bluetooth address; an empty MAC has already returned above.
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(currMac);
            handler.removeCallbacks(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TJDLog.log( "1200s后重连BLE");
                    Dev.Cache_Connect(bluetoothDevice);
                }
            }, 1200);
        }
    }

    /**
     * Serves pages straight from the supplied list, so page i is the i-th fragment added in
     * initView, and the count is the list's current size.
     */
    private class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mDataList;

        public BaseFragmentPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public BaseFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mDataList = list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }
    }


}
