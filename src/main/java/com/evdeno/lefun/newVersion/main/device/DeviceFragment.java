/*
 * Drives the device tab: it shows whether a watch is bound and connected, its name, battery level
 * and image, and which feature entries the device supports, then routes each entry tap through
 * connection checks, runtime permission requests and Bluetooth enabling to the matching screen or
 * command. State is read from L4M, Dev and SyncBleDataHelper in onResume and the refresh methods,
 * while onObserver applies battery and connection events on the UI thread. The dial preview shares
 * dataList with dialAdapter, filled either synchronously with local wallpaper tiles or
 * asynchronously through updateDeviceDial. Binding by QR code parses the scanned text into
 * qrCodeMap in onActivityResult, then handScanResult asks for confirmation and connectDevice saves
 * and connects the address.
 */
package com.evdeno.lefun.newVersion.main.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.DeviceFunctionActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.DeviceInfoActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.LightDurationActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.NewScanQrBindActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.PushMessageActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.ClockListActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.contacts.SyncContactsActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.adapter.DialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.bean.DialBean;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.NewDialMarketActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.MusicListActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.qrcode.NewPushQRCodeActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.scan.SearchDeviceActivity;
import com.evdeno.lefun.newVersion.main.tmpData.TmpDataHelper;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.newVersion.utils.CameraHelper;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.evdeno.lefun.newVersion.utils.SyncBleDataHelper;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.nordic.BleUtil;
import com.evdeno.nordic.scan.BleScanner;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltBatLevel;
import com.melroRen.tjdmain.contr.L4Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

import npwidget.nopointer.progress.battery.NpBatteryView;

//设备
public class DeviceFragment extends NewBaseFragment {
    @BindView(R.id.item_not_bond)
    View item_not_bond;
    @BindView(R.id.item_had_bond)
    View item_had_bond;
    @BindView(R.id.tv_device_state)
    TextView tv_device_state;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_device_battery)
    TextView tv_device_battery;
    @BindView(R.id.div_device_image)
    ImageView div_device_image;

    /*功能入口，根据设备支持的功能决定是否显示*/
    @BindView(R.id.rl_item_sync_contacts)
    View rl_item_sync_contacts;
    @BindView(R.id.rl_item_smart_clock)
    View rl_item_smart_clock;
    @BindView(R.id.rl_item_qr_code)
    View rl_item_qr_code;
    @BindView(R.id.rl_item_wristband_music)
    View rl_item_wristband_music;
    @BindView(R.id.ll_item_dial_push)
    View ll_item_dial_push;
    @BindView(R.id.rl_item_sync_data)
    View rl_item_sync_data;

    //电池控件
    @BindView(R.id.npBatteryView)
    NpBatteryView npBatteryView;

    //表盘列表数据
    private List<DialBean> dataList = new ArrayList<>();
    /**
     * Created in initView; refreshDeviceFunction and updateDeviceDial call it without a null
     * check, so they rely on initView having run first. It holds a reference to dataList, so
     * clearing or refilling that list changes what it shows once it is redrawn.
     */
    private DialAdapter dialAdapter = null;

    /*表盘预览列表*/
    @BindView(R.id.rv_dial_recyclerView)
    RecyclerView rv_dial_recyclerView;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment; findDevice uses it both for the 300 ms retry loop and for the 3 s loading
     * dismissal, and removeCallbacksAndMessages(null) there clears both kinds of pending work.
     */
    private Handler handler = new Handler();
    /**
     * Request codes that let onActivityResult tell a QR scan result (100) apart from the return of
     * the system Bluetooth enable prompt (101).
     */
    private final int REQUEST_CODE_SCAN = 100;
    private final int REQUEST_ENABLE_BT = 101;

    @OnClick({R.id.btn_add_device, R.id.btn_scan_qr_bond, R.id.item_had_bond,
            R.id.rl_item_sync_contacts, R.id.rl_item_smart_clock, R.id.rl_item_qr_code, R.id.rl_item_wristband_music,
            R.id.rl_item_sync_data, R.id.rl_item_take_photo, R.id.rl_item_light_duration, R.id.rl_item_device_function,
            R.id.ll_item_dial_push, R.id.rl_item_find_device, R.id.rl_item_message_push})
    void click(View view) {
        // When AntiShake.check reports true for this view id the tap is dropped before any branch
        // runs.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.btn_add_device:
                //添加设备，检测扫描权限（城市定位）,配对设备
                TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
                // Starts true so that, when the permissions are already held, the block after the
                // version check continues synchronously; when a request is launched it stays
                // false, that block is skipped, and the PermissionCallback carries on with the
                // same Bluetooth-enable or search step instead.
                boolean permissionsResult = true;
                // API 31 and above need BLUETOOTH_SCAN and BLUETOOTH_CONNECT for scanning, while
                // older releases need fine location, so each branch checks and requests a
                // different group but both end in the same Bluetooth step.
                if (Build.VERSION.SDK_INT >= 31) {
                    permissionsResult = TJDPermissionUtils.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
                    if (!permissionsResult) {
                        permissionInfo.setPermissionGroup(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
                        permissionInfo.setMessage("您将使用“蓝牙扫描”功能，我们需要您授权蓝牙扫描和蓝牙连接权限，如果您不同意，您将不能正常使用该功能进行扫描。");
                        basePermissionService.setTjdPermissionInfo(permissionInfo);
                        FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                            @Override public void onGetPermissionResult(boolean isGet) {
                                // With Bluetooth off, the system enable prompt is launched with
                                // REQUEST_ENABLE_BT and its result is handled in onActivityResult,
                                // rather than opening the search screen here.
                                if (!BleScanner.getInstance().isEnabled()){
                                    //跳转到手机蓝牙
                                    Intent intentOpenBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(intentOpenBluetooth, REQUEST_ENABLE_BT);
                                } else {
                                    Applct.getInstance().showInterstitialsAds(getActivity());
                                    startActivity(SearchDeviceActivity.class);
                                }
                            }

                            @Override public void onDisagree() {

                            }
                        });
                    }
                } else {
                    permissionsResult = TJDPermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (!permissionsResult) {
                        permissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION);
                        permissionInfo.setMessage(getResources().getString(R.string.localtion_permission_for_scan));
                        basePermissionService.setTjdPermissionInfo(permissionInfo);
                        FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                            @Override public void onGetPermissionResult(boolean isGet) {
                                if (!BleScanner.getInstance().isEnabled()){
                                    //跳转到手机蓝牙
                                    Intent intentOpenBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(intentOpenBluetooth, REQUEST_ENABLE_BT);
                                } else {
                                    Applct.getInstance().showInterstitialsAds(getActivity());
                                    startActivity(SearchDeviceActivity.class);
                                }
                            }

                            @Override public void onDisagree() {

                            }
                        });
                    }
                }
                if (permissionsResult) {
                    if (!BleScanner.getInstance().isEnabled()){
                        //跳转到手机蓝牙
                        Intent intentOpenBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intentOpenBluetooth, REQUEST_ENABLE_BT);
                    } else {
                        Applct.getInstance().showInterstitialsAds(getActivity());
                        startActivity(SearchDeviceActivity.class);
                    }
                }
                break;
            case R.id.btn_scan_qr_bond:
                //扫码配对设备，检测是否允许了相机权限，蓝牙扫描权限（城市定位），配对设备
                TJDPermissionInfo permissionInfo1 = createPermissionStencilInfo();
                // Camera access is requested first; only when it is granted does getBlePermissions
                // run, and only when that reports true is the scanner started for a result with
                // REQUEST_CODE_SCAN, which onActivityResult parses.
                permissionInfo1.setMessage(getResources().getString(R.string.camera_permission_for_scab_qr));
                permissionInfo1.setPermissionGroup(PermissionGroup.CAMERA_PERMISSIONS);
                basePermissionService.setTjdPermissionInfo(permissionInfo1);
                FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override public void onGetPermissionResult(boolean isGet) {
                        if (isGet){
                            getBlePermissions(isGranted -> {
                                if (isGranted) {
                                    Applct.getInstance().showInterstitialsAds(getActivity());
                                    //进入二维码扫码
                                    Intent intent = new Intent(getActivity(), NewScanQrBindActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                }
                            });
                        }
                    }

                    @Override public void onDisagree() {

                    }
                });
                break;
            case R.id.item_had_bond:
                //连接的设备详情
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(DeviceInfoActivity.class);
                break;
            case R.id.rl_item_qr_code:
                Applct.getInstance().showInterstitialsAds(getActivity());
                //进入自定义二维码
                startActivity(NewPushQRCodeActivity.class);
                break;
            case R.id.rl_item_sync_contacts:
                // Entries that talk to the watch leave the switch early when the inherited
                // isConnected() check fails, before any permission request, ad or screen change.
                if (!isConnected()) break;
                //检测联系人权限
                TJDPermissionInfo permissionInfo2 = createPermissionStencilInfo();
                permissionInfo2.setMessage(getResources().getString(R.string.contacts_permission_for_sync));
                permissionInfo2.setPermissionGroup(Manifest.permission.READ_CONTACTS);
                basePermissionService.setTjdPermissionInfo(permissionInfo2);
                FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override public void onGetPermissionResult(boolean isGet) {
                        if (isGet){
                            //同步联系人
                            Applct.getInstance().showInterstitialsAds(getActivity());
                            startActivity(SyncContactsActivity.class);
                        }
                    }

                    @Override public void onDisagree() {

                    }
                });
                break;
            case R.id.rl_item_smart_clock:
                //智能闹钟
                if (!isConnected()) break;
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(ClockListActivity.class);
                break;
            case R.id.rl_item_wristband_music:
                //手环mp3
                if (!isConnected()) break;
                //检测读写权限
                TJDPermissionInfo permissionInfo3 = createPermissionStencilInfo();
                // Storage access is required before the music screen; once it is granted,
                // showTipMusicSpp asks the user to confirm before anything is sent to the watch.
                permissionInfo3.setMessage(getResources().getString(R.string.storage_permision_for_music));
                permissionInfo3.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                basePermissionService.setTjdPermissionInfo(permissionInfo3);
                FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override public void onGetPermissionResult(boolean isGet) {
                        if (isGet){
                            showTipMusicSpp();
                        }
                    }

                    @Override public void onDisagree() {

                    }
                });
                break;
            case R.id.rl_item_sync_data:
                if (!isConnected()) break;
                // Starts a data sync through the shared SyncBleDataHelper; an END_SYNC_DATA event
                // reaching onObserver later re-runs refreshDeviceFunction.
                SyncBleDataHelper.getInstance().startSyncData();
                break;
            case R.id.rl_item_take_photo:
                if (!isConnected()) break;
                // Calls CameraHelper.openCamera(true) directly, with no screen transition or ad.
                CameraHelper.getInstance().openCamera(true);
                break;
            case R.id.rl_item_light_duration:
                if (!isConnected()) break;
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(LightDurationActivity.class);
                break;
            case R.id.rl_item_device_function:
                if (!isConnected()) break;
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(DeviceFunctionActivity.class);
                break;
            case R.id.ll_item_dial_push:
                if (!isConnected()) break;
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(NewDialMarketActivity.class);
                break;
            case R.id.rl_item_find_device:
                if (!isConnected()) break;
                // Find device goes through a confirmation dialog first; findDevice runs only from
                // onConfirm.
                new ConfirmDialog(getActivity()) {
                    @Override protected void onConfirm() {
                        findDevice();
                    }
                }.show(R.string.sure_find_device);
                break;
            case R.id.rl_item_message_push:
                if (!isConnected()) break;
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(PushMessageActivity.class);
                break;
        }
    }

    @Override protected int loadLayout() {
        return R.layout.new_fragment_device;
    }

    @Override protected void initView() {
        // Three columns, matching the at most three dials that updateDeviceDial copies into
        // dataList.
        rv_dial_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Any dial tap, whatever its type, opens the dial market, and only when a device is
        // connected.
        dialAdapter = new DialAdapter(getActivity(), dataList) {
            @Override protected void onItemClick(DialBean dialBean, int type) {
                if (!isConnected()) return;
                Applct.getInstance().showInterstitialsAds(getActivity());
                //跳转到表盘市场
                startActivity(NewDialMarketActivity.class);
            }
        };
        rv_dial_recyclerView.setAdapter(dialAdapter);
        TJDLog.log("initView-------->(batLevel==null)" + (SyncBleDataHelper.getInstance().getBatLevel() == null));
        // Fills name, binding state and battery from cached values at first layout; the feature
        // entries are refreshed later in onResume.
        refreshDeviceInfo();

        npBatteryView.setShowType(0);
        //设置电量
        npBatteryView.setBatteryValue(0);
        //设置低电量颜色
        npBatteryView.setLowBatteryColor(0xff00ff00);
        //设置圆角弧度
        npBatteryView.setBatteryBorderRadius(0f);
        //重新绘制
        npBatteryView.invalidate();
    }

    @Override public void onResume() {
        super.onResume();
        if (getActivity() == null) return;
        // onResume can come before the views are bound; rl_item_sync_contacts serves as the
        // bound-view check so none of the refresh calls touch null views.
        if (rl_item_sync_contacts == null) return;
        refreshDeviceInfo();
        refreshDeviceFunction();
        refreshConnect();
    }

    //刷新连接状态
    private void refreshConnect() {
        // Maps the connection flag to the state text: 1 shows the connecting text with battery
        // blanked, 2 shows the same text that BLE_CONNECTED sets, and any other value shows the
        // disconnected text with battery blanked. The flag is read twice, so a change between
        // reads falls through to the last branch.
        if (L4M.Get_Connect_flag() == 1) {
            tv_device_state.setText(R.string.strId_on_conn);
            tv_device_battery.setText("--");
        } else if (L4M.Get_Connect_flag() == 2) {
            tv_device_state.setText(R.string.strId_bnormal);
        } else {
            tv_device_state.setText(R.string.strId_name_dis);
            tv_device_battery.setText("--");
        }
    }

    //刷新设备信息
    private void refreshDeviceInfo() {
        // Binding is judged by a non-empty stored MAC, not by connection, so a bound but
        // disconnected watch still shows its name card. Battery falls back to -- and 0 when
        // SyncBleDataHelper has no cached level yet.
        if (getActivity() == null) return;
        String deviceName = L4M.GetConnecteddName();
        if (!TextUtils.isEmpty(L4M.GetConnectedMAC())) {
            item_not_bond.setVisibility(View.GONE);
            item_had_bond.setVisibility(View.VISIBLE);
            tv_device_name.setText(deviceName);
        } else {
            item_not_bond.setVisibility(View.VISIBLE);
            item_had_bond.setVisibility(View.GONE);
        }
        //刷新电量
        BracltBatLevel.BatLevel batLevel = SyncBleDataHelper.getInstance().getBatLevel();
        if (batLevel != null) {
            tv_device_battery.setText(batLevel.batlevel + "%");
            npBatteryView.setBatteryValue(batLevel.batlevel);
        } else {
            tv_device_battery.setText("--");
            npBatteryView.setBatteryValue(0);
        }
        npBatteryView.invalidate();
        //根据圆形和方形展示不同的图片
        refreshDeviceImage();
    }
    //根据不同型号、圆形或方形的设备展示不同的样式
    private void refreshDeviceImage(){
        // The circular image is used only when Dev.isJL_First() is true and the stored dimension
        // string contains type2; an empty string, any other string, or any other device gets the
        // default image.
        boolean isPullWatch = Dev.isJL_First();
        String dimen = sharedPreferenceUtil.getPullWatchDimen();
        boolean isCircle = !TextUtils.isEmpty(dimen) && dimen.contains("type2");
        if (isPullWatch && isCircle) {
            div_device_image.setImageResource(R.mipmap.img_device_ts10_circle);
        } else {
            div_device_image.setImageResource(R.mipmap.img_device_default);
        }
    }
    /*收到设备的回调数据*/
    @Override public void onObserver(ObjType objType, Object object) {
        // View updates are posted through runOnUiThread so they run on the UI thread;
        // tv_device_battery being null means the views are not bound and the event is dropped.
        super.onObserver(objType, object);
        if (tv_device_battery == null) return;
        getActivity().runOnUiThread(() -> {
            switch (objType) {
                case GET_BATTERY:
                    // A null payload is shown as -- with an empty battery rather than treated as
                    // an error.
                    BracltBatLevel.BatLevel batLevel = (BracltBatLevel.BatLevel) object;
                    if (batLevel != null) {
                        tv_device_battery.setText(batLevel.batlevel + "%");
                        npBatteryView.setBatteryValue(batLevel.batlevel);
                    } else {
                        tv_device_battery.setText("--");
                        npBatteryView.setBatteryValue(0);
                    }
                    npBatteryView.invalidate();
                    break;
                case BLE_CONNECTED:
                    tv_device_state.setText(R.string.strId_bnormal);
                    // A new connection may change name and binding, so the card is rebuilt;
                    // refreshDeviceInfo also re-reads the cached battery.
                    refreshDeviceInfo();
                    break;
                case BLE_CONNING:
                    tv_device_state.setText(R.string.strId_on_conn);
                    tv_device_battery.setText("--");
                    break;
                case BLE_DISCONNECT:
                    tv_device_state.setText(R.string.strId_name_dis);
                    tv_device_battery.setText("--");
                    refreshDeviceInfo();
                    break;
                // Both screen-shape data and the end of a sync can change what the device reports,
                // so both re-run refreshDeviceFunction.
                case GET_DEVICE_SIZE://屏幕尺寸与屏幕形状
                case END_SYNC_DATA:
                    refreshDeviceFunction();
                    break;
            }
        });
    }

    //根据设备支持的功能来判断要显示哪些功能
    private void refreshDeviceFunction() {
        // Guards against running while detached or before binding, since onObserver and onResume
        // can call this at different points of the lifecycle.
        if (getActivity() == null || rl_item_sync_data == null) {
            TJDLog.log("Fragment 状态不对！！！");
            return;
        }
        //显示同步联系人
        boolean isSyncContacts = Dev.IsFunction(6);
        if (isSyncContacts) {
            rl_item_sync_contacts.setVisibility(View.VISIBLE);
        } else {
            rl_item_sync_contacts.setVisibility(View.GONE);
        }
        String devTypeCode = Dev.get_TypeCode();
        String devSwVerCode = Dev.get_SWVerCode();
        //指定厂商代码且版本为1.9的设备，或带有闹钟标志的设备，隐藏闹钟入口
        if ((devTypeCode.contains(BaseContents.DEV_VendorCode_CloseAlarm) && devSwVerCode.equals("1.9")) || Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Alarm_Clock)) {
            rl_item_smart_clock.setVisibility(View.GONE);
        } else {
            rl_item_smart_clock.setVisibility(View.VISIBLE);
        }
        /*表盘推送*/
        ll_item_dial_push.setVisibility(View.GONE);
        // Both dial views start hidden on every refresh; the entry reappears below when dial or
        // wallpaper is supported, and the preview grid only when updateDeviceDial receives a
        // non-empty list.
        rv_dial_recyclerView.setVisibility(View.GONE);
        //分为表盘模式和墙纸模式
        boolean isSupportDial = DialInfoUtils.isSupportDial();
        boolean isSupportWallpaper = DialInfoUtils.isSupportWallPaper();
        TJDLog.log("isSupportDial = " + isSupportDial + ", isSupportWallpaper = " + isSupportWallpaper);
        // Cleared before either branch refills it, so a device supporting neither mode is left
        // with an empty preview.
        dataList.clear();
        if (isSupportDial || isSupportWallpaper) {
            ll_item_dial_push.setVisibility(View.VISIBLE);

            if (isSupportDial) {//展示表盘
                // Dial mode loads asynchronously; success and failure both go through
                // updateDeviceDial, which clears dataList again on the UI thread, so a failure
                // ends with an empty list.
                TmpDataHelper.loadDialListNewApi(new TmpDataHelper.OnGetDialCallback() {
                    @Override
                    public void onGetDial(List<DialBean> dialBeanList) {
                        updateDeviceDial(dialBeanList);
                    }

                    @Override
                    public void onFailure() {
                        updateDeviceDial(null);
                    }
                });
            } else if (isSupportWallpaper) {
                //先展示自定义的图片，再展示墙纸的图片
                String name = L4M.GetConnecteddName();
                if (DialInfoUtils.isSupportWallPaper()) {
                    // P70/P80-style devices get the edit tile plus two fixed local images, chosen
                    // by whether the connected name contains P80; other devices show the saved
                    // background image path, or the edit tile when none is saved. Example: a name
                    // containing P80 yields three tiles: edit, p80 top, p80 below.
                    if (DialInfoUtils.isSupportP70P80()) {
                        dataList.add(DialBean.createLocalDianBean(R.drawable.icon_dial_push_edit));
                        if (name.contains("P80")) {
                            dataList.add(DialBean.createLocalDianBean(R.drawable.icon_dial_pushp80_top));
                            dataList.add(DialBean.createLocalDianBean(R.drawable.icon_dial_pushp80_below));
                        } else {
                            dataList.add(DialBean.createLocalDianBean(R.drawable.icon_dial_pushp70_top));
                            dataList.add(DialBean.createLocalDianBean(R.drawable.icon_dial_pushp70_below));
                        }
                    } else {
                        String wallpaperImagePath = sharedPreferenceUtil.getDialBgImagePath();
                        if (TextUtils.isEmpty(wallpaperImagePath)) {
                            dataList.add(DialBean.createLocalDianBean(R.drawable.icon_dial_push_edit));
                        } else {
                            dataList.add(DialBean.createLocalDianBean(wallpaperImagePath));
                        }
                    }
                }
                TJDLog.log("添加了本地的资源图片:" + new Gson().toJson(dataList));
                // Switches the adapter to its local-image mode before redrawing with the wallpaper
                // tiles.
                dialAdapter.setShowImageType(1);
                dialAdapter.notifyDataSetChanged();
            }
        }

        //显示一些其他功能
        OtherFunctionUtils.OtherFunctionBean otherFunction = OtherFunctionUtils.getOtherFunction();
        // A null result from OtherFunctionUtils hides both the QR-code and the music entries.
        if (otherFunction != null) {
            rl_item_qr_code.setVisibility(otherFunction.isSupportQrCode ? View.VISIBLE : View.GONE);
            rl_item_wristband_music.setVisibility(otherFunction.isSupportMusicTransport ? View.VISIBLE : View.GONE);
        } else {
            rl_item_qr_code.setVisibility(View.GONE);
            rl_item_wristband_music.setVisibility(View.GONE);
        }
        /*根据圆形和方形刷新表盘样式*/
        String dimen = sharedPreferenceUtil.getPullWatchDimen();
        TJDLog.log("dimen = " + dimen);
        // Same type2 test as refreshDeviceImage; the adapter receives it to shape the dial
        // previews as circle or not, then redraws.
        boolean isCircle = !TextUtils.isEmpty(dimen) && dimen.contains("type2");
        refreshDeviceImage();
        dialAdapter.setCircleShape(isCircle);
        dialAdapter.notifyDataSetChanged();
    }

    private void updateDeviceDial(List<DialBean> dialBeans) {
        // Called from the dial-loading callbacks, which can return after the fragment has detached
        // or its views are unbound; it returns early then, and otherwise applies the list on the
        // UI thread.
        if (getActivity() == null || tv_device_battery == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            dataList.clear();
            if (dialBeans != null && dialBeans.size() > 0) {
                int size = dialBeans.size();
                // Keeps at most three dials for the three-column grid: 5 dials give 3, 2 dials
                // give 2.
                int number = size >= 3 ? 3 : size;
                dataList.addAll(dialBeans.subList(0, number));
                if (dataList.size() > 0) {
                    rv_dial_recyclerView.setVisibility(View.VISIBLE);
                }
                //求出表盘的长和宽的比例，传递给 Adapter 使用
                int deviceHeight = sharedPreferenceUtil.getDeviceHeight();
                // Each side falls back to 240 when the other side's stored value is not positive.
                // With nothing stored both become 240 and the ratio is 1.0; a stored 240 by 280
                // gives 240/280, about 0.857.
                float width = deviceHeight > 0 ? sharedPreferenceUtil.getDeviceWidth() : 240;
                float height = sharedPreferenceUtil.getDeviceWidth() > 0 ? sharedPreferenceUtil.getDeviceHeight() : 240;
                float ratio = ((float) width) / (height * 1.0f);
                // A negative ratio, which only a negative stored size can produce, is reset to 1.0
                // before it reaches the adapter.
                ratio = ratio < 0 ? 1.0f : ratio;
                dialAdapter.refreshWidthHeightScale(ratio);
            }
        });
    }

    //寻找设备
    private void findDevice() {
        //发送查找手环指令，失败时每300ms重试一次
        if (L4Command.FindDev() != 0) {
            // When the first FindDev call returns nonzero, pending handler work is cleared and the
            // command is retried every 300 ms; the loop stops only when a call returns 0 or the
            // handler is cleared again.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int ret = L4Command.FindDev();
                    if (ret != 0) {
                        handler.postDelayed(this, 300);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }, 300);
        }
        //手环返回成功后显示加载中，3秒后消失
        L4M.SetResultListener(new L4M.BTResultListenr() {
            // Results are matched by type string: an ERROR/TIMEOUT pair is ignored, and only
            // FindDev with OK shows the loading indicator, which the handler removes 3000 ms later
            // if getActivity() is still non-null.
            @Override
            public void On_Result(String TypeInfo, String StrData, Object DataObj) {
                if (TypeInfo.equals("ERROR") && StrData.equals("TIMEOUT")) {
                    //命令超时
                } else {
                    if (TypeInfo.equals("FindDev")) {
                        if (StrData.equals("OK")) {
                            //显示正在寻找手环
                            NewBaseActivity activity = (NewBaseActivity) getActivity();
                            if (activity != null) {
                                activity.showLoading(R.string.is_find_device_ing);
                            }
                            handler.postDelayed(() -> {
                                NewBaseActivity newActivity = (NewBaseActivity) getActivity();
                                if (newActivity != null) {
                                    newActivity.dismissLoading();
                                }
                            }, 3000);
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the key-value pairs parsed from the last scanned QR text; getQrCodeString fills it,
     * handScanResult reads it, and it is cleared only after the user confirms binding, so pairs
     * from a cancelled scan stay until the same key is overwritten.
     */
    private HashMap<String, String> qrCodeMap = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled scan or a declined Bluetooth prompt does
        // nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                if (data != null) {
                    // The scanner returns its text under codedContent; text without mac= is
                    // rejected with a toast before any parsing.
                    String content = data.getStringExtra("codedContent");
                    TJDLog.log("扫描结果是:" + content);
                    //如果返回的数据为空，则不需要显示
                    if (!TextUtils.isEmpty(content) && content.contains("mac=")) {
                        /*保存数据，弹出dialog，确定就连接对应的设备，取消就不连接了*/
                        getQrCodeString(content);
                        handScanResult();
                    } else {
                        Toast.makeText(getActivity(), R.string.qr_not_mac, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {
                // Returning from the Bluetooth enable prompt re-runs handScanResult with whatever
                // qrCodeMap still holds, which resumes a QR bind that was paused for Bluetooth.
                handScanResult();
            }
        }
    }

    private void handScanResult() {
        // Only a 12-character mac value passes, the hex form without separators that connectDevice
        // converts; anything else shows the not-a-MAC toast. With Bluetooth off, the enable prompt
        // is shown and the map is kept so the bind resumes from onActivityResult.
        TJDLog.log("qrCodeMap = " + new Gson().toJson(qrCodeMap));
        //连接指定的蓝牙设备
        if (qrCodeMap != null && qrCodeMap.containsKey("mac") && qrCodeMap.get("mac").length() == 12) {
            //可以连接指定的设备
            String mac = qrCodeMap.get("mac");
            String name = qrCodeMap.get("name");
            //先看看本地蓝牙是否打开
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Intent intentOpenBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentOpenBluetooth, REQUEST_ENABLE_BT);
                return;
            }
            new ConfirmDialog(getActivity()) {
                @Override protected void onConfirm() {
                    /*尝试连接二维码上面的设备 */
                    connectDevice(mac, name);
                    /*刷新设备信息*/
                    refreshDeviceInfo();
                    // Cleared after the connect attempt, so a later Bluetooth enable result no
                    // longer finds this address.
                    qrCodeMap.clear();
                }
            }.show(getString(R.string.sure_bind_device));
        } else {
            Toast.makeText(getActivity(), R.string.qr_not_mac, Toast.LENGTH_SHORT).show();
        }
    }

    private void connectDevice(String mac, String name) {
        // The hex string is converted by BleUtil.hexStr2Byte for getRemoteDevice(byte[]), which
        // takes a 6-byte address; getAddress then gives the address form that is saved, along with
        // the name, before connect starts.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BleUtil.hexStr2Byte(mac));
        BTManager.SaveConnectedAddr(device.getAddress());
        BTManager.SaveConnectedName(name);
        BTManager.getInstance().connect(device.getAddress());
    }

    private void getQrCodeString(String source) {
        // Everything after the first ? is treated as the query; with no ? indexOf gives -1 and the
        // whole text is parsed. Example: text ending in ?mac=a1b2c3d4e5f6&name=W1 yields
        // mac=A1B2C3D4E5F6 and name=W1.
        String content = source.substring(source.indexOf("?") + 1);
        TJDLog.log("处理后的content = " + content);
        String[] split = content.split("&");
        if (split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                if (TextUtils.isEmpty(split[i])) continue;
                // Pairs with no =, or with an empty key or value, are skipped, and only the part
                // between the first and second = is kept as the value.
                String[] split1 = split[i].split("=");
                //没有值的参数跳过
                if (split1.length < 2) continue;
                String key = split1[0];
                String value = split1[1];
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    //处理value
                    if (key.equalsIgnoreCase("mac")) {
                        value = value.toUpperCase(Locale.US);
                    }
                    qrCodeMap.put(key, value);
                }
            }
        }
    }

    /*播放mp3借口*/
    private void showTipMusicSpp() {
        // Confirming sends L4Command.openBtBluetooth and then opens the music list; cancelling
        // does neither.
        new ConfirmDialog(getActivity()) {
            @Override protected void onConfirm() {
                L4Command.openBtBluetooth();
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(MusicListActivity.class);
            }
        }.show(getString(R.string.spp_music));
    }

    /**
     * Reports whether getBlePermissions ended with the Bluetooth permissions available, and the QR
     * flow continues only on true.
     */
    interface OnBlePermissionsCallback {
        /**
         * @param isGranted 是否被允许
         */
        void onCallback(boolean isGranted);
    }

    /**
     * Calls back at once with true when BLE_PERMISSIONS are already held; otherwise requests them
     * and answers from the permission callbacks, onGetPermissionResult giving true and onDisagree
     * giving false.
     */
    private void getBlePermissions(OnBlePermissionsCallback callback) {
        //检测权限
        TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
        boolean permissionsResult = TJDPermissionUtils.hasPermissions(this, PermissionGroup.BLE_PERMISSIONS);
        if (!permissionsResult) {
            permissionInfo.setMessage(getResources().getString(R.string.localtion_permission_for_scan));
            permissionInfo.setPermissionGroup(PermissionGroup.BLE_PERMISSIONS);
            basePermissionService.setTjdPermissionInfo(permissionInfo);
            FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean isGet) {
                    callback.onCallback(true);
                }
                @Override
                public void onDisagree() {
                    callback.onCallback(false);
                }
            });
        } else {
            callback.onCallback(true);
        }
    }
}
