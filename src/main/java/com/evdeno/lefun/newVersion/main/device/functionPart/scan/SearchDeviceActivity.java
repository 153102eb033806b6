/*
 * Scans for nearby Bluetooth devices after location permission, Bluetooth and GPS are in place,
 * lists each device once by MAC address and asks before connecting to a tapped one. Scan callbacks
 * only build messages, while the handler applies them to scanDeviceList and scanDeviceMacList and
 * refreshes the adapter. startScan clears both lists, sets name filters, starts a 45-second scan
 * and schedules its own stop. The permission callback and onActivityResult both lead into
 * afterGetPermission, which either asks for Bluetooth, shows the GPS prompt or starts scanning.
 * Confirming a device stops the scan, starts a connection attempt and closes the screen.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.scan;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.evdeno.nordic.device.BleDevice;
import com.evdeno.nordic.scan.ScanListener;
import com.evdeno.tjdmain.devices.btv2.LeBTMod;
import com.melroRen.tjdmain.Dev;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;
import libs.tjd_module_base.util.infos.PhoneHardwareUtils;

/**
 * 搜索设备Activity
 */
public class SearchDeviceActivity extends NewTitleActivity implements ScanListener {

    /**
     * Flipped on each tap of the title bar's right button and set back to false when the scanner
     * reports it has stopped.
     */
    private boolean isScan = false;
    
    @BindView(R.id.rv_devices_list)
    RecyclerView rv_devices_list;
    
    /**
     * Request code sent with the Bluetooth enable intent and matched again in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1;

    //扫描到设备列表
    private List<BluetoothDevice> scanDeviceList = new ArrayList<>();
    //所有扫描到的设备mac地址  防止重复添加
    private ArrayList<String> scanDeviceMacList = new ArrayList<>();

    //适配器
    private SearchDeviceAdapter searchDeviceAdapter;

    /**
     * Message codes for the handler: WHAT_UPDATE replaces a known device at index arg1, and
     * WHAT_ADD appends a new one.
     */
    private final static int WHAT_UPDATE = 1;
    private final static int WHAT_ADD = 2;
    /**
     * Created while the activity is built, so it runs on that thread. Every change to the two
     * lists and every adapter refresh happens here, whatever thread delivers the scan results.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BluetoothDevice bluetoothDevice = (BluetoothDevice) msg.obj;
            switch (msg.what){
                //更新
                case WHAT_UPDATE:
                    // The index comes from scanDeviceMacList. It also fits scanDeviceList because
                    // WHAT_ADD appends to both lists together and startScan clears both together.
                    int index = msg.arg1;
                    scanDeviceList.set(index,bluetoothDevice);
                    searchDeviceAdapter.notifyDataSetChanged();
                    break;
                //添加
                case WHAT_ADD:
                    scanDeviceList.add(bluetoothDevice);
                    // The MAC is recorded only when the message is handled, so the duplicate check
                    // in onLeScan sees only devices already added.
                    scanDeviceMacList.add(bluetoothDevice.getAddress());
                    searchDeviceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_search_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_add_device);
        titleBar.setRightText(R.string.refresh);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isScan = !isScan;
                if(isScan){
                    stopScan();
                }else {
                    startScan();
                }
            }
        });
        rv_devices_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed scanDeviceList, and every handler change is followed by
        // notifyDataSetChanged so the rows follow the list.
        searchDeviceAdapter = new SearchDeviceAdapter(this,scanDeviceList) {
            @Override
            protected void onItemClick(BluetoothDevice bluetoothDevice, int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //弹窗询问是否绑定设备
                        new ConfirmDialog(getActivity()){
                            @Override
                            protected void onConfirm() {
                                // The activity finishes right after the connection attempt starts
                                // and does not wait for its result.
                                connectDevice(bluetoothDevice);
                                SearchDeviceActivity.this.finish();
                            }
                        }.show(getString(R.string.sure_bind_device));
                    }
                });
            }
        };

        rv_devices_list.setAdapter(searchDeviceAdapter);

        // Scanning needs location permission. If it is refused, or the user disagrees, the screen
        // closes. If it is granted, afterGetPermission goes on to the Bluetooth and GPS checks.
        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();

        //添加必须要申请的权限
        tjdPermissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        tjdPermissionInfo.setMessage(getResources().getString(R.string.localtion_permission_for_scan));
        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isHasPermission) {
                if(isHasPermission){
                    afterGetPermission();
                }else {
                    finish();
                }
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });

    }

    /**
     * 连接设备
     * @param bluetoothDevice
     */
    private void connectDevice(final BluetoothDevice bluetoothDevice) {
        // The scan is stopped before connecting, which also clears the LeBTMod scan callback.
        stopScan();

        // Both results are only logged. A new-device event also closes the activity.
        Dev.Try_Connect(bluetoothDevice, new Dev.ConnectReslutCB() {
            @Override
            public void OnConnectReslut(boolean CntExists, BluetoothDevice m_btDevice) {
                TJDLog.log("OnConnectReslut:" + CntExists);
            }

            @Override
            public void OnNewDev(String Class, String para_Json) {
                TJDLog.log("OnNewDev:Event:" + Class + "|||ConnectInfo:" + para_Json);
                finish();
            }

        });
    }
    /**
     * 开始扫描
     */
    private void startScan(){
        // Both lists are cleared together so that an index in scanDeviceMacList keeps pointing at
        // the same device in scanDeviceList.
        scanDeviceMacList.clear();
        scanDeviceList.clear();
        searchDeviceAdapter.notifyDataSetChanged();

        // Name filters are set on Dev before the scan starts, with one list for the first argument
        // 0 and one name for 1.
        Dev.SetScanFilterLi(0,
                new String[]{"Lefun", "F1", "F1S", "F2", "F3", "F3S", "F4", "F6", "F6S", "F7", "F7S", "F9", "F9S",
                "F10", "F11", "F12", "F13", "F15", "F16", "F18", "M3", "W3", "Tfit", "TS10T", "TS10", "TS20_T", "TS20"});
        Dev.SetScanFilter(1, "TJDR");
        // Dev gets a 45 000 ms limit, and delayStop(45) also schedules this class's own stopScan
        // after 45 × 1000 = 45 000 ms.
        Dev.StartScan(SearchDeviceActivity.this,
                scanResultcallback, 45 * 1000);
        titleBar.setRightText(R.string.strId_stop);
        delayStop(45);
    }

    /**
     * 停止扫描
     */
    private void stopScan(){
        // Puts back the refresh label, stops Dev's scan and detaches the LeBTMod scan callback.
        titleBar.setRightText(R.string.refresh);
        Dev.StopScan();
        LeBTMod.Me().setmLeBTModScanCB(null);
    }

    private void delayStop(int timeOut){
        // Clearing the handler cancels any earlier stop timer. It also drops any WHAT_ADD or
        // WHAT_UPDATE messages still waiting in the queue.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        },timeOut * 1000);
    }

    private Dev.BTScanCB scanResultcallback = new Dev.BTScanCB() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, String DevStr) {
            // A device named "null" in any letter case is treated the same as one with no name.
            if (TextUtils.isEmpty(bluetoothDevice.getAddress())
                    || TextUtils.isEmpty(bluetoothDevice.getName())
                    || "null".equalsIgnoreCase(bluetoothDevice.getName())) {
                //如果mac或者名称为空的话   则过滤
                return;
            }
            // The callback only fills in a message. The lists themselves change later, in the
            // handler.
            Message message = handler.obtainMessage();
            message.obj = bluetoothDevice;

            //判断是否重复
            if (scanDeviceMacList.contains(bluetoothDevice.getAddress())) {
                message.what = WHAT_UPDATE;
                int index = scanDeviceMacList.indexOf(bluetoothDevice.getAddress());
                message.arg1 = index;
            } else {
                message.what = WHAT_ADD;
            }
            handler.sendMessage(message);
        }

        @Override
        public void onStoppedScan() {
            // The flag is set on the callback's thread, while the label change is posted to the UI
            // thread.
            isScan = false;
            //扫描停止时更改UI状态等
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setRightText(R.string.refresh);
                }
            });
        }

        @Override
        public void onStartedScan() {

        }

        @Override
        public void onScanErr(int iErrCode) {
        }
    };

    /**
     * Runs after permission is granted and again after the Bluetooth or permission screens return,
     * giving the order permission, then Bluetooth, then GPS, then scan. If GPS is off, it shows
     * the prompt and does not scan.
     */
    private void afterGetPermission(){
        //如果蓝牙没有打开  则先打开蓝牙  否则直接进行操作
        if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        }else {
            //判断是否需要打开GPS
            if(!PhoneHardwareUtils.isOPen(this)){
                tipOpenGps();
                return;
            }
            startScan();
        }
    }
    /**
     * Applies the same empty and "null" filter as onLeScan to devices from the ScanListener
     * interface. A MAC already listed leaves the message code at 0, which neither handler case
     * matches.
     */
    @Override
    public void onScan(BleDevice bleDevice) {
        if (TextUtils.isEmpty(bleDevice.getMac()) || TextUtils.isEmpty(bleDevice.getName())
                || "null".equalsIgnoreCase(bleDevice.getName())) {
            //如果mac或者名称为空的话   则过滤
            return;
        }
        Message message = handler.obtainMessage();
        message.obj = bleDevice;

        //判断是否重复
        if (!scanDeviceMacList.contains(bleDevice.getMac())) {
            message.what = WHAT_ADD;
        }
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(int errorCode) {

    }

    /**
     * Two request codes can come back here, and each either closes the screen or re-enters
     * afterGetPermission.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //权限重新设置
        if (requestCode == 6699) {
            //未授权则退出
            if(!TJDPermissionUtils.hasPermissions(this,Manifest.permission.ACCESS_FINE_LOCATION)){
                finish();
                return;
            }else {
                afterGetPermission();
            }
        }
        //蓝牙打开
        if(requestCode == REQUEST_ENABLE_BT){
            // If the user declines Bluetooth, the screen closes. Otherwise afterGetPermission runs
            // again and now passes the enabled check.
            if (resultCode != RESULT_OK) {
                //没打开蓝牙则退出
                finish();
            }else {
                afterGetPermission();
            }
        }
    }

    /**
     * The dialog is created on first use and then reused. Its listeners are set again on every
     * show.
     */
    Vw_Dialog_MakeSure tDialog_MakeSur = null;
    private void tipOpenGps(){
        if(tDialog_MakeSur == null){
            tDialog_MakeSur = new Vw_Dialog_MakeSure(this,
                    R.string.Str_NUll,
                    getResources().getString(R.string.need_gps));
        }
        tDialog_MakeSur.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
            @Override
            public void click() {
                // Opens the system location settings so the user can turn GPS on. Declining
                // instead closes the screen.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        tDialog_MakeSur.setOnCancelClickListener(new Vw_Dialog_MakeSure.OnCancelClickListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        tDialog_MakeSur.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity on key down, and the event is still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 45-second stop and any queued scan results so none of them run after
        // destruction, then detaches the LeBTMod scan callback.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        LeBTMod.Me().setmLeBTModScanCB(null);
    }
}
