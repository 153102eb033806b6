/*
 * Hosts the music sync screen, which moves the watch link from BLE to SPP while it is open. A
 * radio group picks one of two pages, phone music and watch music, in a view pager. On start the
 * screen closes BLE, waits two seconds, then registers a connection listener, initialises the SPP
 * music manager and connects to the saved MAC over SPP. A status of 0 from that listener cancels
 * the fragments' dialogs, releases SPP and closes the screen. Leaving by the back key or the title
 * arrow asks for confirmation, then releases and disconnects SPP; onDestroy drops pending
 * callbacks and calls reConn.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.jieli.BluetoothEventListener;
import com.evdeno.lefun.jieli.BluetoothHelper;
import com.evdeno.lefun.jieli.watch.WatchManager;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment.PhoneMusicFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment.WatchMusicFragment;
import com.evdeno.lefun.newVersion.view.TjdViewPager;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.melroRen.tjdmain.Dev;

import java.util.ArrayList;

import libs.tjd_module_base.log.core.TJDLog;

public class MusicListActivity extends NewTitleActivity {


    /**
     * Filled in by MusicListActivity_ViewBinding; its checked button chooses the pager page.
     */
    @BindView(R.id.dial_music_gp)
    RadioGroup dial_music_gp;
    @BindView(R.id.dial_music_viewPage)
    TjdViewPager dial_music_viewPage;

    /**
     * Both fragments are created once in initViewPager and reused, and the disconnect listener
     * calls into them.
     */
    private WatchMusicFragment watchMusicFragment;
    private PhoneMusicFragment phoneMusicFragment;

    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_music_list;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.music_sync);

        // The title arrow goes through the same confirm dialog as the back key, so SPP is never
        // left open by a plain exit.
        titleBar.setLeftViewOnClickListener(v -> showTipMusicSppExit());
        // Must run before the adapter is set, because the adapter reads its count and pages from
        // fragmentArrayList.
        initViewPager();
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
        dial_music_viewPage.setAdapter(fragmentPagerAdapter);
        // With only two pages a limit of 3 keeps both fragments alive while the user switches.
        dial_music_viewPage.setOffscreenPageLimit(3);

        dial_music_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Page indexes follow the add order in initViewPager: phone is 0, watch is 1.
                switch (checkId) {
                    case R.id.dial_music_gb_phone:
                        dial_music_viewPage.setCurrentItem(0);
                        break;
                    case R.id.dial_music_gb_watch:
                        dial_music_viewPage.setCurrentItem(1);
                        break;
                }
            }
        });

        ble2Spp();

    }

    /*先断开BLE服务，延时后再去连接SPP
    *
    * */
    private void ble2Spp(){
        disConnectBLE();
        // Clears any earlier pending connect, so repeated calls schedule only one SPP connect.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(()->{
            connSpp();
        }, 2000);



    }

    private void initViewPager() {
        // Cleared first so a second call does not add the same fragments twice.
        fragmentArrayList.clear();
        if (phoneMusicFragment == null) {
            phoneMusicFragment = new PhoneMusicFragment();

        }
        if (watchMusicFragment == null) {
            watchMusicFragment = new WatchMusicFragment();
        }
        fragmentArrayList.add(phoneMusicFragment);
        fragmentArrayList.add(watchMusicFragment);
    }


    private void connectBtDevice() {
        TJDLog.log("连接蓝牙 (SPP) ");
        // getRemoteDevice throws IllegalArgumentException when the stored MAC is not a valid
        // Bluetooth address.
        String address = sharedPreferenceUtil.getBtMac();
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice remoteDevice = btAdapter.getRemoteDevice(address);
        BluetoothHelper.getInstance().connectDeviceBySPP(remoteDevice);
    }


    /**
     * Created during activity construction, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Registered in connSpp and removed in releaseSpp, so it only hears events while SPP is in
     * use.
     */
    private BluetoothEventListener bluetoothEventListener = new BluetoothEventListener() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Events that arrive after finish has started are ignored, which avoids a second toast
            // and finish.
            if (isFinishing()) {
                return;
            }
            // Posted to the UI thread because it touches fragments and shows a toast.
            runOnUiThread(
                    () -> {
                        // Only status 0 is handled; every other status is ignored here.
                        if (status == 0) {//断开连接
                            if (null != phoneMusicFragment) {
                                phoneMusicFragment.cancelProDialog();
                                phoneMusicFragment.cancelLoading();
                            }
                            if (null != watchMusicFragment) {
                                watchMusicFragment.cancelLoading();
                            }
                            Toast.makeText(getActivity(), R.string.spp_disconnect, Toast.LENGTH_LONG).show();
                            releaseSpp();
                            finish();
                        }
                    }
            );
        }
    };

    /**
     * Initialised at construction, so it already exists when initView runs.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Stays null until connSpp runs, which is why releaseSpp checks it.
     */
    JLMusicManager jlMusicManager = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTipMusicSppExit();
            // Returning true consumes the back key, so the activity only finishes through the
            // dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // Runs after the pending SPP connect has been cancelled, so a late connect cannot follow
        // it.
        reConn();
    }

    private void showTipMusicSppExit(){
        new ConfirmDialog(getActivity()){
            @Override
            protected void onConfirm() {
                // The listener is removed before disconnecting, so the disconnect it causes does
                // not also trigger the status 0 branch.
                releaseSpp();
                disConnectSpp();
                finish();
            }
        }.show(getString(R.string.spp_music_exit));
    }

    private void releaseSpp(){
        TJDLog.log("退出音乐界面，重新回连BLE");
        if (jlMusicManager != null) {
            jlMusicManager.release();
        }
        BluetoothHelper.getInstance().removeBluetoothEventListener(bluetoothEventListener);

    }
    /**
     * 断开Spp连接
     */
    private void disConnectSpp() {
        TJDLog.log("断开SPP");
        boolean isBtEnable = BluetoothAdapter.getDefaultAdapter().isEnabled();
        TJDLog.log("isBtEnable = " + isBtEnable);
        // With Bluetooth off there is no link to close, so nothing is sent.
        if (!isBtEnable) {
            return;
        }
        String address = sharedPreferenceUtil.getBtMac();
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice remoteDevice = btAdapter.getRemoteDevice(address);
        BluetoothHelper.getInstance().disconnectDevice(remoteDevice);

    }

    private void connSpp(){
        // The listener is added before connecting so that the first connection events are not
        // missed.
        BluetoothHelper.getInstance().addBluetoothEventListener(bluetoothEventListener);
        jlMusicManager = JLMusicManagerBySPP.getInstance();
        JLMusicManagerBySPP.getInstance().init();
        connectBtDevice();
    }

    /*断开BLE连接
    *
    * */
    private void disConnectBLE(){
        // Closes the BLE link and releases the watch manager before SPP is opened two seconds
        // later.
        Dev.RemoteDev_CloseManual();
        WatchManager.getInstance().release();
    }



}
