/*
 * Wraps the platform Bluetooth LE adapter for scanning as one shared instance. It resolves the
 * adapter from a given context or from the stored application, starts and stops scans through the
 * LE scanner or the adapter-level LE scan, and passes each advertisement that passes the
 * configured filters to a single LeBTModScanCB listener. Filter state (one filter type and string,
 * a byte-extraction window, and a filter list) is set through setters and read inside the scan
 * callbacks at each result. set_ModScanCallback must run before startScan(UUID[]) so the matching
 * callback object exists. mStarted and mScanning block a second start until stopScan clears them.
 */
package com.evdeno.tjdmain.devices.btv2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.LLog;
import com.evdeno.tjdmain.NordicApp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * 这是蓝牙的工具类
 */
@SuppressWarnings("all")
public class LeBTMod {
    public static final String TAG = "LeBTMod";

    /**
     * Fallback context used by AutoSelectContext when callers pass null. It is static, so every
     * caller shares it.
     */
    private static Context toApplication;
    /**
     * Stores the application so that methods called with a null context can still reach system
     * services.
     */
    public void Init(Application application){
        toApplication = application;
    }

    private static LeBTMod Self_Ins = null;

    private LeBTMod() {
    }

    /**
     * Creates the instance once under the class lock. Every caller gets the same object, so
     * listener, adapter and filter state are shared by all of them.
     */
    public static  LeBTMod Me(){
        synchronized(LeBTMod.class) {
            if (Self_Ins == null) {
                Self_Ins = new LeBTMod();
            }
        }
        return Self_Ins;
    }



    /**
     * One entry of the filter list read by the adapter-level callback. Type 0 compares the device
     * name for equality. Type 1 searches the advertisement bytes for the content after
     * Hex.SUcs2toAsciiArray converts it.
     */
    public class ScanFilterClass{
        public int filterType;//0位name，1为数据包含
        public String filterContent;
        public ScanFilterClass(int type,String content){
            filterType=type;
            filterContent=content;
        }
    }

    /**
     * em_REQUEST_ENABLE is the request code given to startActivityForResult in
     * ModCheckOn_AskResult. em_SCAN_ERROR_TYPE is the only error code this class sends to
     * onScanErr, whatever the failure.
     */
    public static final int em_REQUEST_ENABLE = 1;
    public static final int em_SCAN_ERROR_TYPE = 4;
    /**
     * The info argument of onLeScan is "" except when the adapter-level callback extracts bytes
     * for a type-2 single filter.
     */
    public interface LeBTModScanCB{
        void onStartedScan();
        void onStoppedScan();
        void onScanErr(int errType);
        void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord, final String info);
    }
    /**
     * Created lazily by PostScan_AutoStop to schedule the automatic stop. stopScan() drops all of
     * its pending work.
     */
    private Handler mHandler;
    /**
     * Cached adapter, filled by get_Adapter or get_Adapter_fastCheck. isEnabled reports false
     * until one of them has run.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * set_ModScanCallback leaves at most one of mLeScanCallback and mLeScanCallback_New non-null,
     * depending on scanType.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private BluetoothLeScanner mScanner;
    private ScanCallback mLeScanCallback_New;

    /**
     * mStarted means a start was requested; mScanning means the platform scan was started. If
     * either is true, the startScan overloads return true without starting again.
     */
    private volatile boolean mStarted = false;
    private volatile boolean mScanning = false;
    private LeBTModScanCB mLeBTModScanCB;

    //===============private
    private Context AutoSelectContext(Context context) {
        if(context == null){
            if(toApplication != null){
                context = toApplication;
            }
        }
        return context;
    }

    /**
     * Returns true unconditionally, so in set_ModScanCallback the choice of callback depends only
     * on scanType.
     */
    public boolean isSupportLollipop() {
        return true;
    }
    //###############public
    public boolean isEnabled(){
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Returns true at once if the adapter is already on. Otherwise it returns the adapter's answer
     * to the turn-on request, which tells whether the request was accepted, not whether the radio
     * is on yet.
     */
    public boolean enable(){
        boolean ret = false;
        if(isEnabled()){
            ret = true;
        }else{
           ret = mBluetoothAdapter.enable();
        }
        return  ret;
    }

    /**
     * Besides reporting support, this caches the adapter as a side effect of get_Adapter.
     */
    public boolean isSupport(Context context){
        context = AutoSelectContext(context);
        if(context == null){
            return false;
        }
        return get_Adapter(context) != null ? true : false;
    }

    /**
     * True from a successful platform start until a stopScan call.
     */
    public boolean isScanning() {
        synchronized (this) {//lock
            return mScanning;
        }
    }

    /**
     * Looks up the adapter only on the first successful call, under the instance lock. Later calls
     * return the cached adapter whatever context they pass.
     */
    public BluetoothAdapter get_Adapter(Context context){
        context = AutoSelectContext(context);
        if(context == null){
            return null;
        }
        BluetoothManager mBluetoothManager;
        synchronized(this) {//lock
            if (mBluetoothAdapter == null) {
                mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = mBluetoothManager.getAdapter();
            }
        }
        return mBluetoothAdapter;
    }


    /**
     * Unlike get_Adapter, this returns null whenever the package manager reports no LE feature,
     * even if an adapter is already cached.
     */
    public BluetoothAdapter get_Adapter_fastCheck(Context context){
        BluetoothManager mBluetoothManager;
        context = AutoSelectContext(context);
        if(context == null){
            return null;
        }

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return null;
        }
        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if(mBluetoothAdapter == null){
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if(mBluetoothAdapter ==null){
                return null;
            }
        }
        return mBluetoothAdapter;
    }


    /**
     * Resolves the address through the fast-check adapter. If the platform rejects the address as
     * malformed, getRemoteDevice throws and the exception reaches the caller.
     */
    public BluetoothDevice get_remoteDevice(Context context,String strMacAddress) {
        context = AutoSelectContext(context);
        if(context == null){
            return null;
        }
        BluetoothAdapter mBluetoothAdapter = get_Adapter_fastCheck(context);
        if(mBluetoothAdapter == null){
            return null;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(strMacAddress);//
        if (device == null) {
            LLog.w(TAG, "Device not found.  Unable to connect.");
            return null;
        }
        return  device;
    }

    /**
     * Stores the listener; a null listener is stored and the method returns without touching the
     * callback objects. scanType 1 builds the LE ScanCallback once and reuses it on later calls.
     * Any other type builds a new adapter-level callback on every call and drops the LE one. Both
     * callbacks read the filter fields at each result, so filters changed after this call still
     * apply.
     */
    public void set_ModScanCallback(int scanType, LeBTModScanCB scanCallBack){
        this.mLeBTModScanCB = scanCallBack;
        if(this.mLeBTModScanCB == null){
            return;
        }
        if(isSupportLollipop() && scanType== 1) {
            mLeScanCallback = null;
            if(mLeScanCallback_New != null){
                return;
            }
            mLeScanCallback_New = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, final ScanResult result) {
                    if(!isSupportLollipop()) {
                        return;
                    }
                    // The scan record may be absent, leaving tmpByte null. The type-1 filter then
                    // drops the result, and unfiltered results are forwarded with null bytes.
                    byte[] tmpByte = null;
                    if (result.getScanRecord() != null) {
                        tmpByte = result.getScanRecord().getBytes();
                    }
                    if(mLeBTModScanCB != null){
                        // In this callback, type 1 takes the four bytes at offsets 28 to 31, turns
                        // them into a string with Hex.NewStrFromBytes and compares it with the
                        // whole filter string. A record shorter than 32 bytes, for example 31
                        // bytes, is dropped before any indexing. Types 1 and 2 mean different
                        // tests here than in the adapter-level callback below.
                        if (!TextUtils.isEmpty(One_ScanFilter_Str) && One_ScanFilter_Type == 1) {
                            if (tmpByte == null || tmpByte.length < 32) {
                                return;
                            }
                            byte sbyteR[] = new byte[4];
                            sbyteR[0] = tmpByte[28];
                            sbyteR[1] = tmpByte[29];
                            sbyteR[2] = tmpByte[30];
                            sbyteR[3] = tmpByte[31];

                            if (!Hex.NewStrFromBytes(sbyteR).equals(One_ScanFilter_Str)) { //只显示指定型号的设备
                                return;
                            }

                        } else if (!TextUtils.isEmpty(One_ScanFilter_Str) && One_ScanFilter_Type == 2) {
                            // Type 2 passes when BytesContainBytes_R finds the converted filter
                            // string anywhere in the record, which it signals with a non-negative
                            // index.
                            if (tmpByte == null || Hex.BytesContainBytes_R(tmpByte, Hex.SUcs2toAsciiArray(One_ScanFilter_Str)) <0) {
                                return;
                            }
                        }
                        // With no single filter string, or any type other than 1 or 2, every
                        // result is forwarded, and info is always "".
                        mLeBTModScanCB.onLeScan(result.getDevice(), result.getRssi(), tmpByte, "");
                    }
                }

                // SCAN_FAILED_ALREADY_STARTED is ignored because results are already arriving.
                // Every other platform code becomes em_SCAN_ERROR_TYPE, and the platform code
                // itself is not passed on.
                @Override
                public void onScanFailed(int errorCode) {
                    if (errorCode != ScanCallback.SCAN_FAILED_ALREADY_STARTED) {//原来就有回调了，这次再回调则不报错=修改
                        if(mLeBTModScanCB != null){
                            mLeBTModScanCB.onScanErr(em_SCAN_ERROR_TYPE);
                        }
                    }
                }
            };
        }else {
            mLeScanCallback_New = null;
            // Combines independent tests with OR. A name match from the list sets flag 2, a byte
            // match from the list or the type-1 single filter sets flag 3, and a model match from
            // the type-2 single filter sets flag 5. Passing any one of them forwards the device.
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] record) {

                    LLog.i(TAG, "onscan DevName=" + device.getName());
                    LLog.i(TAG, "onscan Addr=" + device.getAddress());
                    LLog.i(TAG, "onscan  record=" + Hex.Bytes2HexStr_f(record));

                    if(mLeBTModScanCB != null){
                        boolean tmpIsCanShow1 = false;
                        boolean tmpIsCanShow2 = false;
                        boolean tmpIsCanShow3 = false,tmpIsCanShow5=false;
                        // In the loop below, a type-0 entry needs a non-empty device name equal to
                        // its content, and a type-1 entry needs its converted content inside the
                        // record. One match from either kind is enough.
                        String tmpName  = device.getName();
                        //#######方式4======START
                        for(int i=0; i< ScanFilterLi.size(); i++)  {
                            ScanFilterClass           o = ScanFilterLi.get(i);
                            if (!TextUtils.isEmpty(tmpName) && o.filterType == 0) {//name
                                if (o.filterContent.equals(tmpName)) {
                                    tmpIsCanShow2 = true;
                                }
                            } else if (o.filterType == 1) {
                                if (Hex.BytesContainBytes_R(record, Hex.SUcs2toAsciiArray(o.filterContent)) >= 0) {
                                    tmpIsCanShow3 = true;
                                }
                            }
                        }
                        // Stays "" unless the type-2 extraction below fills it.
                        String tmpInfo = "";
                        //#########method3
                        if (!TextUtils.isEmpty(One_ScanFilter_Str)&&One_ScanFilter_Type == 1) {
                            LLog.i(TAG,"record=" + Hex.Bytes2HexStr_f(record));
                            LLog.i(TAG,"Addr=" + device.getAddress());
                            String tmpAddress = device.getAddress();

                            if(tmpAddress.equals("21:31:35:35:46:54")){

                            }

                            // Here type 1 means the converted filter string appears anywhere in
                            // the record. The result is assigned, not OR-ed, so it replaces any
                            // byte match the list loop put in flag 3.
                            tmpIsCanShow3 = Hex.BytesContainBytes_R(record, Hex.SUcs2toAsciiArray(One_ScanFilter_Str)) >= 0;
                        } else if (!TextUtils.isEmpty(One_ScanFilter_Str)&&One_ScanFilter_Type == 2) {  //#########method2
                            LLog.i(TAG,"record=" + Hex.Bytes2HexStr_f(record));
                            LLog.i(TAG,"Addr=" + device.getAddress());
                            String tmpAddress = device.getAddress();

                            if(tmpAddress.equals("63:32:00:00:13:59")){

                            }


                            // Type 2 copies bytes 27 and 28 into a four-byte buffer whose last two
                            // entries stay zero, converts it with NewStrFromBytes and compares it
                            // with the filter string. The record must be longer than 28 bytes.
                            byte[] sbyteR = new byte[4];
                            // Offset that the extraction window counts from. The value -1 marks a
                            // failed model match and skips extraction.
                            int baseidx = 27;
                            String tmpModel = null;
                            if (record != null && record.length > 28) {
                                sbyteR[0] = record[27];
                                sbyteR[1] = record[28];
                                tmpModel = Hex.NewStrFromBytes(sbyteR);
                            }
                            if (tmpModel != null && tmpModel.equals(One_ScanFilter_Str)) { //只显示指定型号的设备
                                tmpIsCanShow3 = true;
                            } else {
                                baseidx = -1;
                            }


                            if (baseidx >= 0) {
                                // Copies GetLen bytes starting at record[27 + GetStart]. For
                                // example, GetStart 2 and GetLen 3 read indexes 29, 30 and 31. An
                                // index above 61 or past the end of the record abandons the whole
                                // result through return, so the device is not reported even though
                                // its model matched. A negative start or length skips extraction.
                                if(One_ScanFilter_GetStart>=0&&One_ScanFilter_GetLen>=0){
                                    byte[] bytes = new byte[One_ScanFilter_GetLen];
                                    for(int idx = 0;idx<One_ScanFilter_GetLen;idx++){
                                        int putidx =One_ScanFilter_GetStart+baseidx+idx;
                                        if(putidx>61 || putidx>=record.length){
                                            LLog.i(TAG,"idx="+putidx+","+"idx is too long");
                                            return;
                                        }
                                        bytes[idx] = record[putidx];
                                    }
                                    // Format 0 makes text through NewStrFromBytes, and format 16
                                    // makes hex text. Any other value leaves tmpInfo as "".
                                    if (One_ScanFilter_GetDataFormat == 0) {
                                        tmpInfo = Hex.NewStrFromBytes(bytes);
                                    } else if (One_ScanFilter_GetDataFormat == 16) {
                                        tmpInfo = Hex.Bytes2HexStr_f(bytes);
                                    }
                                }
                                // Set whenever the model matched, whether or not extraction ran.
                                tmpIsCanShow5 =true;
                            }



                        }


                        //#############条件综合判断
                        if (ScanFilterLi.size() == 0 && TextUtils.isEmpty(One_ScanFilter_Str)) {
                            // With no list entries and no single filter string, every device
                            // passes.
                            tmpIsCanShow1 = true;
                        } else {
                            // Otherwise only a name match from the list counts for this flag.
                            tmpIsCanShow1 = tmpIsCanShow2;//满足条件1
                        }

                        // Example: the list holds only a type-1 entry and the single filter string
                        // is empty. Flag 1 then copies flag 2, which stays false, so reporting
                        // depends on flag 3 alone.
                        if (tmpIsCanShow1 == true||tmpIsCanShow3 ==true||tmpIsCanShow5 ==true) {
                            mLeBTModScanCB.onLeScan(device, rssi, record, tmpInfo);
                        }
                    }

                }
            };
        }
    }

    /**
     * Starts the platform scan with the current callback object. On success it sets mScanning and
     * fires onStartedScan; on failure it clears mScanning and fires onScanErr. The LE scanner path
     * ignores uuids. mStarted stays set after a failure, so later startScan calls return true
     * without retrying until stopScan runs.
     */
    private void scan(UUID[] uuids){
        if(isSupportLollipop()) {
            mScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if(mScanner == null){
                synchronized (this) {//lock
                    mScanning = false;
                }
                if(mLeBTModScanCB != null){
                    mLeBTModScanCB.onScanErr(em_SCAN_ERROR_TYPE);
                }

            }else {
                mScanner.startScan(mLeScanCallback_New);
                synchronized (this) {//lock
                    mScanning = true;
                }
                if(mLeBTModScanCB != null){
                    mLeBTModScanCB.onStartedScan();
                }
            }
        }else{
            if(!mBluetoothAdapter.startLeScan(uuids,mLeScanCallback)) {
                synchronized (this) {//lock
                    mScanning = false;
                }
                if(mLeBTModScanCB != null){
                    mLeBTModScanCB.onScanErr(em_SCAN_ERROR_TYPE);
                }
            }else{
                synchronized (this) {//lock
                    mScanning = true;
                }
                if(mLeBTModScanCB != null){
                    mLeBTModScanCB.onStartedScan();
                }
            }
        }
    }
    /**
     * Returns true also when a scan is running or was already requested, so true does not mean a
     * new scan started. It returns false only when isEnabled fails, which includes the case where
     * no adapter was ever resolved.
     */
    public boolean startScan(UUID[] uuids) {
        synchronized (this) {//lock
            synchronized (this) {//lock
                if (mScanning || mStarted) {
                    return true;
                }
            }
            if(!isEnabled()){
                return false;
            }

            synchronized (this) {//lock
                mStarted = true;
                scan(uuids);
            }
            return true;
        }
    }

    /**
     * Ignores every filter field. It forwards only results whose device has a non-empty name and
     * address, with "" as info.
     */
    class MyScanCallBack extends ScanCallback{
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice bluetoothDevice = result.getDevice();
            if(bluetoothDevice!=null&&!TextUtils.isEmpty(bluetoothDevice.getName())&&!TextUtils.isEmpty(bluetoothDevice.getAddress())){
                int rssi = result.getRssi();
                byte[] bytes = null;
                if(result.getScanRecord()!=null){
                    bytes  = result.getScanRecord().getBytes();
                }

                if (mLeBTModScanCB != null){
                    mLeBTModScanCB.onLeScan(bluetoothDevice,rssi,bytes,"");
                }
            }
        }
    }

    /**
     * A single instance, so that stopScan() can unregister the same object this overload
     * registered.
     */
    private final MyScanCallBack myScanCallBack = new MyScanCallBack();
    /**
     * Unlike startScan(UUID[]), this registers MyScanCallBack, so the callback objects built by
     * set_ModScanCallback and the filters are not used. mScanning and onStartedScan are set and
     * fired without checking whether the platform start worked.
     */
    public boolean startScan(){
        synchronized (this) {//lock
            synchronized (this) {//lock
                if (mScanning || mStarted) {
                    return true;
                }
            }
            if(!isEnabled()){
                return false;
            }
            synchronized (this) {//lock
                mStarted = true;
                mScanning = true;
                mBluetoothAdapter.getBluetoothLeScanner().startScan(myScanCallBack);
                if(mLeBTModScanCB != null){
                    mLeBTModScanCB.onStartedScan();
                }
            }
            return true;
        }
    }


    /**
     * Installs the listener with scanType 0, which builds the adapter-level callback, but then
     * starts through startScan(). Results therefore arrive through MyScanCallBack, and the filter
     * fields have no effect.
     */
    public synchronized boolean startScan(LeBTModScanCB scanCallBack){
        set_ModScanCallback(0,scanCallBack);
        return startScan();
    }


    /**
     * scanType should match the one given to set_ModScanCallback, because it picks which callback
     * to unregister. The flags are cleared and onStoppedScan fires even if nothing was running.
     */
    public void stopScan(int scanType) {

        synchronized (this) {//lock
            if(isSupportLollipop() && scanType== 1){
                if (mScanner != null) {
                    mScanner.stopScan(mLeScanCallback_New);
                }
            }else{
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }

            synchronized (this) {//lock
                mStarted = false;
                mScanning = false;
            }

            if(mLeBTModScanCB != null){
                mLeBTModScanCB.onStoppedScan();
            }
        }
    }

    /**
     * Unregisters all three kinds of callback object and drops pending handler work, including a
     * scheduled auto-stop. It then clears both flags and always fires onStoppedScan.
     */
    public void stopScan() {
        synchronized (this) {//lock
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                BluetoothLeScanner bluetoothLeScanner  = mBluetoothAdapter.getBluetoothLeScanner();
                if(bluetoothLeScanner!=null){
                    if(mLeScanCallback_New != null){
                        bluetoothLeScanner.stopScan(mLeScanCallback_New);
                    }
                    if(myScanCallBack != null){
                        bluetoothLeScanner.stopScan(myScanCallBack);
                    }
                }
            }
            if(mHandler != null){
                mHandler.removeCallbacksAndMessages(null);
            }

            synchronized (this) {//lock
                mStarted = false;
                mScanning = false;
            }
            if(mLeBTModScanCB != null){
                mLeBTModScanCB.onStoppedScan();
            }
        }
    }

    /**
     * Posted by PostScan_AutoStop.
     */
    private Runnable stopScanRun = new Runnable() {

        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * The Handler is built with no arguments, so it binds to the calling thread's Looper, and the
     * first call must come from a Looper thread. The method returns false without starting when
     * there is no context or no LE adapter. Each call removes the pending stop before posting a
     * new one: calls at 0 ms and at 4000 ms, each with 10000, stop at 14000 ms. The result of
     * startScan is ignored.
     */
    public synchronized boolean PostScan_AutoStop(Context context, LeBTModScanCB scanCallBack, int delayMs ){
        if(mHandler == null){
            mHandler = new Handler();
        }
        context = AutoSelectContext(context);
        if(context == null){
            return false;
        }

        BluetoothAdapter mBluetoothAdapter = get_Adapter_fastCheck(context);
        if(mBluetoothAdapter == null){
            return false;
        }
        startScan(scanCallBack);
        mHandler.removeCallbacks(stopScanRun);
        mHandler.postDelayed(stopScanRun, delayMs);
        return true;
    }
    //###############1.检查
    public int ModCheckOn_AskResult(Activity activity) {
        Activity acty=(Activity)AutoSelectContext(activity);
        if(acty == null){
            return  -1;
        }
        if(!isSupport(acty)){ //###########判断蓝牙是否支持
            return -1;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!TJDPermissionUtils.hasPermissions(NordicApp.getApp(), Manifest.permission.BLUETOOTH_CONNECT)) {
                return -1;
            }
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            acty.startActivityForResult(enableBtIntent, em_REQUEST_ENABLE);
        }
        return 1;
    }

    //when destroy call
    public void ModAdapterRelease() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }


    // 过滤数据包含的值
    private int One_ScanFilter_Type = 0;
    /**
     * An empty string turns off the single filter in both scan callbacks. Its type, 1 or 2, is
     * read differently by each callback.
     */
    private String One_ScanFilter_Str = "";
    /**
     * A null string is ignored and keeps the previous filter; pass "" to turn the filter off.
     */
    public void SetScanFilter(int iType, String tmpStr) {
        if (tmpStr == null) {
        } else {
            One_ScanFilter_Type = iType;
            One_ScanFilter_Str = tmpStr;
        }
    }

    /**
     * Window for the type-2 extraction in the adapter-level callback: start relative to byte 27,
     * length, and output format 0 or 16.
     */
    private int One_ScanFilter_GetStart = 0;
    private int One_ScanFilter_GetLen = 0;
    private int One_ScanFilter_GetDataFormat = 0;


    /**
     * Stores the values unchecked. A negative start or length turns extraction off at scan time.
     */
    public void SetScanFilter_GetInfo(int GetStart, int GetLen, int GetDataFormat){
        this.One_ScanFilter_GetStart = GetStart;
        this.One_ScanFilter_GetLen = GetLen;
        this.One_ScanFilter_GetDataFormat = GetDataFormat;
    }

    // ###############1．  可以同时多个过滤条件

    private List<ScanFilterClass> ScanFilterLi = new ArrayList<ScanFilterClass>();
    private boolean isSetScanFilterLi = false;
    public boolean isSetScanFilterLi() {
        return isSetScanFilterLi;
    }

    /**
     * Adds each content that is not already in the list with the same type, and never removes
     * entries. A null or empty array is ignored. Duplicates inside the array are all added,
     * because only the existing list is checked. Example: list [(0,"A")], type 0, ["A","B","B"]
     * gives tmpFilter [1,0,0], so "B" is added twice.
     */
    public void SetScanFilterLi(int FilterType, String[] FilterContents) {
        if (FilterContents == null) {
            return;
        }
        if (FilterContents.length <= 0) {
            return;
        }
        int FilterLen = FilterContents.length;
        // tmpFilter[i] becomes 1 when FilterContents[i] already exists in the list with the same
        // type.
        int[] tmpFilter = new int[FilterLen];
        for (int i = 0; i < FilterLen; i++) {
            tmpFilter[i] = 0;
        }
        {
        for (int ijj = 0; ijj < ScanFilterLi.size(); ijj++) {
            ScanFilterClass ooo = ScanFilterLi.get(ijj);
            for (int iinn = 0; iinn < FilterContents.length; iinn++)  {
                if (ooo.filterContent.equals(FilterContents[iinn])) {
                    if (ooo.filterType == FilterType) {
                        tmpFilter[iinn] = 1;
                    }
                }
            }
        }
        }

        for (int i = 0; i < FilterLen; i++) {
            if (tmpFilter[i] == 0) {
                ScanFilterLi.add(new ScanFilterClass(FilterType, FilterContents[i]));
            }
        }
    }

    /**
     * Returns without adding when the same content and type exist. The same content with another
     * type keeps the search going and is added as a separate entry.
     */
    public void AddScanFilterLi(int FilterType, String FilterContents) {
        {
            for (int ijj = 0; ijj < ScanFilterLi.size(); ijj++) {
                ScanFilterClass ooo = ScanFilterLi.get(ijj);

                    if (ooo.filterContent.equals(FilterContents)) {
                        if (ooo.filterType == FilterType) {
                        }else{
                            continue;
                        }
                        return;
                }
            }
        }
        ScanFilterLi.add(new ScanFilterClass(FilterType, FilterContents));
    }

    /**
     * An empty string means that part of the device filter is not set.
     */
    private String DevFilter_Addr = "";
    private String DevFilter_Name = "";
    public void SetDevFilter(String strName, String strDevMacAddress){
        DevFilter_Name = strName;
        DevFilter_Addr = strDevMacAddress;
    }

    /**
     * Returns false when neither filter is set. Example: name filter "X" with an address filter
     * set, a device named "X" with an empty address, gives address flag -1 and returns true. A
     * nameless device with a matching address gives name flag -1 and address flag 1 and also
     * returns true.
     */
    public boolean DevFilter_Is(BluetoothDevice bt){

        boolean tmpIsCanShow1 = false,tmpIsCanShow2 = false;
        // Flag values: 0 means the filter is empty, -1 means the filter is set but the device
        // value is empty, and 1 means the values were compared.
        int FlagDevFilterName = -1,FlagDevFilterAddr= -1;
        String tmpName  = bt.getName();
        String tmpAddr = bt.getAddress();
        //################1.
        if (TextUtils.isEmpty(DevFilter_Name)) {
            tmpIsCanShow1 = true;
            FlagDevFilterName = 0;
        } else {
            if (TextUtils.isEmpty(tmpName)) {
                tmpIsCanShow1 = false;
                FlagDevFilterName = -1;
            } else {

                if (tmpName.equals(DevFilter_Name)) {
                    tmpIsCanShow1 = true;
                } else {
                    tmpIsCanShow1 = false;
                }
                FlagDevFilterName = 1;
            }

        }
        //################2.
        if (TextUtils.isEmpty(DevFilter_Addr)) {
            tmpIsCanShow2 = true;
            FlagDevFilterAddr = 0;
        } else {
            if (TextUtils.isEmpty(tmpAddr)) {
                tmpIsCanShow2 = false;
                FlagDevFilterAddr = -1;
            } else {

                if (tmpAddr.equals(DevFilter_Addr)) {
                    tmpIsCanShow2 = true;
                } else {
                    tmpIsCanShow2 = false;
                }
                FlagDevFilterAddr = 1;//
            }
        }//------------------------------------2.END
        if((FlagDevFilterName == 0|| FlagDevFilterName == -1)&&(FlagDevFilterAddr == 0|| FlagDevFilterAddr == -1)) {
            return  false;
        }else if(FlagDevFilterName == 1) {
            if(FlagDevFilterAddr == -1) {
                return tmpIsCanShow1;
            }else if(FlagDevFilterAddr == 0) {
                return tmpIsCanShow1;
            }else if(FlagDevFilterAddr == 1) {
                if(tmpIsCanShow1 && tmpIsCanShow2) {
                    return  true;
                }else{
                    return  false;
                }
            }
        } else {
            if(FlagDevFilterAddr == -1) {
                return false;
            }else if(FlagDevFilterAddr == 0) {
                return false;
            }else if(FlagDevFilterAddr == 1) {
                return tmpIsCanShow2;
            }
        }

        return false;
    }



    /**
     * Swaps the listener without rebuilding the callback objects. Because they read this field at
     * each result, the new listener receives the results that follow.
     */
    public void setmLeBTModScanCB(LeBTModScanCB mLeBTModScanCB) {

        this.mLeBTModScanCB = mLeBTModScanCB;
    }
}
