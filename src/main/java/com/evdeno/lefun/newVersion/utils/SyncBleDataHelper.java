/*
 * Coordinates what happens after a watch connects over BLE. It turns connection broadcasts and
 * device result callbacks into ObjObserver events, and it stores settings read back from the
 * device in SharedPreferenceUtil and L4M. It also pushes cached or freshly fetched weather once
 * the device signals that its sync is over. Delayed steps run through one shared Handler:
 * startSyncData posts GetToday after 2 s, the end signal in Pro schedules syncWeather after 200
 * ms, and syncWeather ends in onDataSyncFinish, which for Dev.isJL devices runs initJieliAuth a
 * second later. startSyncData, delaySyncWeather and syncWeather each clear the Handler first, so a
 * newer step cancels any pending one.
 */
package com.evdeno.lefun.newVersion.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import basecamera.module.cfg.CameraSateHelper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.evdeno.comm.utils.LanguageUtils;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ctrl.IMain_Ctr;
import com.evdeno.lefun.jieli.Ad2PUtils;
import com.evdeno.lefun.jieli.BluetoothHelper;
import com.evdeno.lefun.jieli.JieLiBleHelper;
import com.evdeno.lefun.jieli.iot.AliIOTManager;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.main.tmpData.TmpDataHelper;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.lefun.wxapi.InitUtils;
import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltBatLevel;
import com.melroRen.tjdmain.contr.BracltLangSet;
import com.melroRen.tjdmain.contr.BracltWeatherSet;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.BractletFuncSet;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.RefreshWeather;
import com.melroRen.tjdmain.db.database.FunSettDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 单例，用于在设备连接上之后同步数据
 */
public class SyncBleDataHelper {

    private static final String TAG = SyncBleDataHelper.class.getSimpleName();

    /**
     * Eager singleton built when the class loads, so the constructor's listener registrations
     * happen once for the life of the process.
     */
    private static final SyncBleDataHelper instance = new SyncBleDataHelper();

    /**
     * Null until setBaseActivity is called; startFindDevice does nothing while it is null.
     */
    private NewBaseActivity baseActivity = null;

    public void setBaseActivity(NewBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * The constructor uses mBTResultListenr, cameraCallback and sharedPreferenceUtil, which are
     * declared further down. Java runs every instance field initializer before the constructor
     * body, so they are already set here.
     */
    private SyncBleDataHelper() {
        L4M.SetResultListener2(mBTResultListenr);
        CameraSateHelper.getInstance().registerCallback(cameraCallback);

        // Registered on the application context, so it follows the app rather than any single
        // Activity.
        BroadcastReceiver languageChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TJDLog.log("监听到语言变化");
                // Pushes the phone's new language to the connected device each time the system
                // locale changes.
                L4Command.SynLanguage(LanguageUtils.getLanguage());

                /*
                 * 语言发生变化，重新初始化paypal
                 */
                if (sharedPreferenceUtil.getPrivacyEnable()) {
                    /*
                     * 需要先判断是否是国内语言
                     */
                    if (!CountryLanUtils.isCN_ZH()) {
                        InitUtils.initPaypal(Applct.getInstance());
                    }
                }
            }
        };
        IntentFilter languageChangeFilter = new IntentFilter();
        languageChangeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        Applct.getInstance().registerReceiver(languageChangeReceiver, languageChangeFilter);
    }

    public static SyncBleDataHelper getInstance() {
        return instance;
    }

    /**
     * Last battery reading. It is cleared on Connecting and on disconnect, so it stays null until
     * a GetBatLevel result arrives for the current connection.
     */
    BracltBatLevel.BatLevel batLevel = null;

    private SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(Applct.getInstance());

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. That is the
     * thread that first loads this class, so that thread needs a Looper.
     */
    private Handler handler = new Handler();

    /**
     * Registers two receivers on the given context. stopListen must be called with the same
     * context to remove them.
     */
    public void startListen(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ICC_Contents.ToUi);
        context.registerReceiver(onStateReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.simpleCamera.exitCamera_for_dev");
        context.registerReceiver(broadcastReceiver, filter2);

    }

    public void stopListen(Context context) {
        // Exceptions are caught, so calling this before startListen, or calling it twice, logs a
        // stack trace instead of crashing.
        try {
            context.unregisterReceiver(onStateReceiver);
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动触发数据同步
     */
    public void startSyncData() {
        // A manual sync starts from a clean state: not finished and no weather toast pending.
        isSyncDataEnd = false;
        isTipSyncSuccess = false;
        ObjObserver.getInstance().notifyObj(ObjType.START_SYNC_DATA);
        // Drops any weather push or finish step still queued from an earlier sync before
        // scheduling the new request.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks the device for today's data 2 s later. The device's replies then arrive
                // through mBTResultListenr.
                L4Command.GetToday();
            }
        }, 2000);
    }

    /**
     * 蓝牙连接状态监听
     */
    private L4M.BTStReceiver onStateReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String InfType, String Info) {
            try {
                // An empty status is ignored before the flags are reset, so it leaves the sync
                // state untouched.
                if (TextUtils.isEmpty(Info)) {
                    return;
                }
                TJDLog.log("OnRec:InfType = " + InfType + ",Info = " + Info);

                isSyncDataEnd = false;
                isTipSyncSuccess = false;

                // Status text is matched by substring, and Connecting is checked first. For
                // example, text containing Connecting clears the battery and JL-init state and
                // reports BLE_CONNING.
                if (Info.contains("Connecting")) {
                    batLevel = null;
                    hasInitJL = false;
                    ObjObserver.getInstance().notifyObj(ObjType.BLE_CONNING);
                } else if (Info.contains("BT_BLE_Connected")) {
                    TJDLog.log("连接上了，可以同步数据");
                    ObjObserver.getInstance().notifyObj(ObjType.BLE_CONNECTED);
                    ObjObserver.getInstance().notifyObj(ObjType.START_SYNC_DATA);//通知所有界面开始同步数据
                } else {
                    hasInitJL = false;
                    batLevel = null;
                    ObjObserver.getInstance().notifyObj(ObjType.BLE_DISCONNECT);
                    ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);//通知所有界面数据同步完成
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取天气数据
     */

    RefreshWeather.Weather weather = new RefreshWeather.Weather() {
        @Override
        public void onWeather(String day, String max, String min, String weaname) {

        }


        @Override
        public void onGetWeatherInfo(BracltWeatherSet.WeatherSetData weatherSetData, List<RefreshWeather.NewWeatherBean> newWeatherBeanList) {
            // Caches the result and records the time that refreshWeather uses for its one-hour
            // freshness check.
            TJDLog.log("天气数据:" + new Gson().toJson(weatherSetData));
            sharedPreferenceUtil.setLastSyncWeatherTime();
            SyncBleDataHelper.this.lastWeather = weatherSetData;
            // Clear plus addAll keeps the same list object, so oldNewWeather and earlier observers
            // keep seeing the current cache.
            SyncBleDataHelper.this.newWeatherBeanList.clear();
            SyncBleDataHelper.this.newWeatherBeanList.addAll(newWeatherBeanList);
            RefreshWeather.OldNewWeather oldNewWeather = new RefreshWeather.OldNewWeather();
            oldNewWeather.newWeatherBeanList = SyncBleDataHelper.this.newWeatherBeanList;
            oldNewWeather.weatherSetData = weatherSetData;
            ObjObserver.getInstance().notifyObj(ObjType.GET_WEATHER, oldNewWeather);

            TJDLog.log("得到天气数据:" + new Gson().toJson(lastWeather));
            TJDLog.log("得到7天天气数据:" + new Gson().toJson(SyncBleDataHelper.this.newWeatherBeanList));

            //如果此时数据同步完成了，在收到天气回调厚，可以发送天气数据
            if (isSyncDataEnd) {
                TJDLog.log("如果数据同步完成了，在收到天气回调厚，可以发送天气数据");
                refreshWeather();
            }

        }

        @Override
        public void onFail(String result) {
            // Only the exact result ERROR shows the network/GPS toast; any other failure text is
            // ignored.
            if (result.equals("ERROR")) {
                Vw_Toast.makeText(Applct.getInstance().getResources().getString(R.string.strId_net_gps)).show();
            }
        }
    };
    /* 蓝牙返回回调接口*/

    L4M.OnFixPathCallback mBTResultListenr = new L4M.OnFixPathCallback() {
        @Override
        public void Pro(int iparaA, int iparaB, String iStrDat) {
            super.Pro(iparaA, iparaB, iStrDat);
            TJDLog.log("iparaA = " + iparaA + " , iparaB = " + iparaB + " , iStrDat = " + iStrDat);
            // Every device callback marks the sync as not finished; initJieliAuth sets it again
            // later.
            isSyncDataEnd = false;
            // The code treats the pair 3 and 255 as the end of device sync: observers get
            // END_SYNC_DATA and a weather push is scheduled.
            if (iparaA == 3 && iparaB == 255) {
                ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);

                //数据同步结束，发送天气
                delaySyncWeather();

            }

            // A matching hex frame longer than 8 characters is decoded to bytes. If bytes 4 and 5
            // are equal, weather is also scheduled. Both triggers go through delaySyncWeather, so
            // two arriving within 200 ms yield one syncWeather.
            if (!TextUtils.isEmpty(iStrDat) && iStrDat.startsWith("5A0E1104") && iStrDat.length() > 8) {
                byte[] buf = BleUtil.hexStr2Byte(iStrDat);
                if (buf[4] == buf[5]) {
                    delaySyncWeather();
                }
            }
        }

        @Override
        public void On_Result(String TypeInfo, String StrData, Object DataObj) {
            TJDLog.log("mBTResultListenr->On_Result:" + TypeInfo + "_$_" + StrData + "_$_" + DataObj);

            try {
                if (!TextUtils.isEmpty(StrData)) {
                    if (StrData.startsWith("5A060F")) {//测量状态反馈
                        byte[] data = BleUtil.hexStr2Byte(StrData);
                        // Byte 4 is turned into an int and then a string. A value of 0 reports
                        // MEASURE_FAILURE, and any parse exception below reports the same event.
                        String stateMe = BleUtil.byte2IntLR(data[4]) + "";
                        if (stateMe.equals("0")) {
                            ObjObserver.getInstance().notifyObj(ObjType.MEASURE_FAILURE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ObjObserver.getInstance().notifyObj(ObjType.MEASURE_FAILURE);
            }

            if (TypeInfo.equals("SetDateTime") && StrData.equals("OK")) {//设置时间


                TJDLog.log("---同步---同步时间成功");
            } else if (TypeInfo.equals("SetUserPara") && StrData.equals("OK")) {//设置用户信息

                TJDLog.log("---同步---设置用户信息成功");
            } else if (TypeInfo.equals("GetUserPara") && StrData.equals("Data")) {//读取用户信息

                TJDLog.log("---同步---获取用户信息成功");
                TJDLog.log(new Gson().toJson(DataObj));


            } else if (TypeInfo.equals("SetLanguage") && StrData.equals("OK")) {//设置语言
                TJDLog.log("---同步---设置语言成功");
            } else if (TypeInfo.equals("GetDrink")) {//读取喝水提醒
                TJDLog.log("---同步---读取到喝水");
                BractletDrinkSet.DrinkSetData drinkSetData = (BractletDrinkSet.DrinkSetData) DataObj;

                // Hour and minute are stored as strings, so readers must parse them back.
                sharedPreferenceUtil.setDrinkHour(drinkSetData.hour + "");
                sharedPreferenceUtil.setDrinkMinute(drinkSetData.minute + "");

            } else if (TypeInfo.equals("GetSedentary")) {//读取久坐提醒
                TJDLog.log("---同步---读取到久坐");
                BractletSedentarySet.SedentarySetData sedentarySetData = (BractletSedentarySet.SedentarySetData) DataObj;

                sharedPreferenceUtil.setSedHour(sedentarySetData.hour + "");
                sharedPreferenceUtil.setSedMinute(sedentarySetData.minute + "");

            } else if (TypeInfo.equals("GetFunc")) {//读取功能列表
                TJDLog.log("---同步---读取到功能列表");
                BractletFuncSet.FuncSetData funcSetData = (BractletFuncSet.FuncSetData) DataObj;
                // Switches are saved under the connected MAC as "1" or "0" strings. The fourth
                // value is always written as 1, whatever the device sent.
                FunSettDaoImpl.getInstance(Applct.getInstance()).SaveFunSett_Data(L4M.GetConnectedMAC(),
                        String.valueOf(funcSetData.mSW_manage ? 1 : 0),
                        String.valueOf(funcSetData.mSW_sed ? 1 : 0),
                        String.valueOf(funcSetData.mSW_drink ? 1 : 0),
                        String.valueOf(1),
                        String.valueOf(funcSetData.mSW_antilost ? 1 : 0),
                        String.valueOf(funcSetData.mSw_sleep_time ? 1 : 0),
                        String.valueOf(funcSetData.mSw_realtime_hr ? 1 : 0)
                );
            } else if (TypeInfo.equals("GetBatLevel") && StrData.equals("Data")) {//读取电池电量
                // Kept for getBatLevel, persisted through L4M, and broadcast with the reading as
                // payload.
                batLevel = (BracltBatLevel.BatLevel) DataObj;
                L4M.SaveBatvalue(String.valueOf(batLevel.batlevel));
                ObjObserver.getInstance().notifyObj(ObjType.GET_BATTERY, batLevel);
                TJDLog.log("---同步---获取到电量成功:" + batLevel.batlevel);
            } else if (TypeInfo.equals("GetLANG") && StrData.equals("Data")) {//读取公英制及时间制式
                TJDLog.log("---同步---获取到公英制");
                BracltLangSet.LangSetData langSetData = (BracltLangSet.LangSetData) DataObj;
                TJDLog.log("读取的时间，公英制参数:" + new Gson().toJson(langSetData));
                int hour_status = langSetData.mTimeUnit;
                // Any non-zero mDisUnit maps to imperial, and any non-zero mTimeUnit maps to
                // 12-hour mode.
                if (langSetData.mDisUnit == 0) {//0公制，1英制
                    L4M.SaveUser_Unit("CM KG");
                } else {
                    L4M.SaveUser_Unit("IN LB");
                }
                if (hour_status == 0) {//0:24H 1:12H
                    L4M.SaveUser_TimeMode("24");
                } else {
                    L4M.SaveUser_TimeMode("12");
                }
                ObjObserver.getInstance().notifyObj(ObjType.UPDATE_UNIT);
            } else if (TypeInfo.equals("SetStepData") && StrData.equals("OK")) {//计步
                TJDLog.log("---同步---获取到计步");
                BaseContents.DevSleep = true;

            } else if (TypeInfo.equals("GetSleepData") && StrData.equals("OK")) {//睡眠
                TJDLog.log("---同步---获取到睡眠数据");
                TJDLog.log("Sleep Data Ok");

            } else if (TypeInfo.equals("SetTjdWeather") && StrData.equals("OK")) {//同步天气
                TJDLog.log("---同步---同步天气成功");

                // The toast shows at most once per request. Callers set the public flag, and it is
                // cleared right after showing, so later weather confirmations stay silent.
                if (isTipSyncSuccess) {
                    Vw_Toast.makeText(Applct.getInstance().getResources().getString(R.string.strId_tongbu_weather)).show();
                    isTipSyncSuccess = false;
                }
            } else if (TypeInfo.equals("GetMacAdress")) {
                TJDLog.log("---同步---获取3.0mac地址成功");
                sharedPreferenceUtil.setBtMac(StrData);
                //连接音频传输
                if (Dev.isJL()) {
                    TJDLog.log("杰理设备,连接3.0音频===>>>");
                    Ad2PUtils.getInstance().connectA2D(StrData);
                }
                TJDLog.log("GetMac Ok:" + StrData);
            } else if (TypeInfo.equals("DEVICE_SIZE")) {
                TJDLog.log("---同步---获取到屏幕0x39的数据");
                Map map = (Map) DataObj;
                TJDLog.log("设备的分辨率，或者宽高" + new Gson().toJson(DataObj));
                // The summary is built from the map. For example, type 1, width 240, height 280
                // and size 3 give "type1-dpi240x280-size3".
                sharedPreferenceUtil.setPullWatchDimen("type" + map.get("type") + "-dpi" + map.get("width") + "x" + map.get("height") + "-size" + map.get("size"));
                // These casts require the map to hold Integer values for type, height and width.
                sharedPreferenceUtil.setDeviceType((Integer) map.get("type"));
                sharedPreferenceUtil.setDeviceHeight((Integer) map.get("height"));
                sharedPreferenceUtil.setDeviceWidth((Integer) map.get("width"));
                //只有尺寸拿出來，才拉錶盤
                TmpDataHelper.loadDialListNewApi(null);
            } else if (TypeInfo.equals("DEVICE_DIMENSION") && StrData.equals("OK")) {//屏幕尺寸
                TJDLog.log("---同步---获取到屏幕0x45的数据");
                Map map = (Map) DataObj;
                // Same pattern as DEVICE_SIZE, but with a single dimension value in place of width
                // x height.
                sharedPreferenceUtil.setDeviceDimension("type" + map.get("type") + "-dpi" + map.get("dimension") + "-size" + map.get("size"));
                TJDLog.log("屏幕尺寸->DEVICE_DIMENSION:" + new Gson().toJson(DataObj));
            } else if (TypeInfo.equals("HealthData")) {
                if (StrData.equals("OK")) {

                }
            }


        }
    };

    /**
     * Public flag that asks for a toast on the next SetTjdWeather OK. startSyncData and every
     * OnRec reset it.
     */
    public boolean isTipSyncSuccess = false;

    public void requestWeather() {
        // Nothing happens while the main service is not bound. Results come back through
        // weather.onGetWeatherInfo.
        if (IMain_Ctr.getMe().mIMainService != null) {
            TJDLog.log("开始请求天气");
            IMain_Ctr.getMe().mIMainService.loopWeather(true);
            RefreshWeather.setWeaCallBack(weather);
        }
    }

    /**
     * Debounces the weather push by 200 ms and cancels anything already queued on the Handler,
     * including a pending GetToday.
     */
    private void delaySyncWeather() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                syncWeather();
            }
        }, 200);
    }

    public void refreshWeather() {
        long lastSucWeatherTime = sharedPreferenceUtil.getLastSyncWeatherTime();
        // Cache age is in seconds and must exceed 3600 to force a network request. For example,
        // 1800 s uses the cache, while 3660 s requests fresh data.
        boolean isNeedRequest = (System.currentTimeMillis() - lastSucWeatherTime) / 1000 > 60 * 60;
        TJDLog.log("isNeedRequestNet = " + isNeedRequest);
        if (lastWeather != null && newWeatherBeanList != null && !isNeedRequest) {
            TJDLog.log("有天气缓存数据，取缓存");
            OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
            TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
            // Devices flagged isSupportWeather3Day get at most the first three days. For example,
            // 7 cached entries send 3, 2 send 2, and 0 send nothing. Other devices get the single
            // lastWeather record.
            if (otherFunctionBean != null && otherFunctionBean.isSupportWeather3Day) {
                int maxDayCount = 3;
                int dataSize = newWeatherBeanList.size();
                if (dataSize >= maxDayCount) {
                    dataSize = maxDayCount;
                }
                if (dataSize > 0) {
                    // Copies into a new list because subList is only a view over the cached list.
                    List<RefreshWeather.NewWeatherBean> newWeatherBeanList = new ArrayList<>();
                    newWeatherBeanList.addAll(SyncBleDataHelper.this.newWeatherBeanList.subList(0, dataSize));
                    L4Command.SynTjdWeatherSet(newWeatherBeanList);
                }
            } else {
                String dailyWeatherResult = L4Command.SynTjdWeatherSet(lastWeather);
                TJDLog.log("同步天气数据结果--->:" + dailyWeatherResult);
            }
        } else {
            TJDLog.log("没有天气数据，开始请求");
            requestWeather();
        }
    }

    /**
     * Unlike refreshWeather, it never checks age or goes to the network, and every path ends in
     * onDataSyncFinish. That happens at once, or 2 s after a send to give the device time to take
     * it.
     */
    private void syncWeather() {
        // Clearing first stops a second queued syncWeather from sending the same data again.
        handler.removeCallbacksAndMessages(null);
        //有天气缓存，直接取缓存
        if (lastWeather != null && newWeatherBeanList != null) {
            OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
            if (otherFunctionBean != null && otherFunctionBean.isSupportWeather3Day) {
                int maxDayCount = 3;
                int dataSize = newWeatherBeanList.size();
                if (dataSize >= maxDayCount) {
                    dataSize = maxDayCount;
                }
                if (dataSize < 1) {
                    onDataSyncFinish();
                } else {
                    List<RefreshWeather.NewWeatherBean> newWeatherBeanList = new ArrayList<>();
                    newWeatherBeanList.addAll(SyncBleDataHelper.this.newWeatherBeanList.subList(0, dataSize));
                    L4Command.SynTjdWeatherSet(newWeatherBeanList);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDataSyncFinish();
                        }
                    }, 2000);
                }
            } else {
                String dailyWeatherResult = L4Command.SynTjdWeatherSet(lastWeather);
                TJDLog.log("同步天气数据结果--->:" + dailyWeatherResult);
                // Only an OK send result waits before finishing; any other result finishes at
                // once.
                if (dailyWeatherResult.equals("OK")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDataSyncFinish();
                        }
                    }, 2000);
                } else {
                    onDataSyncFinish();
                }
            }
        } else {
            onDataSyncFinish();
        }
    }

    /**
     * 数据同步完成
     */

    private void onDataSyncFinish() {
        LogUtils.aTag(TAG, "数据同步完成======>");

        /*
         * 判断是否连接的是杰理设备，如果是杰理设备，需要进行认证
         */
        if (Dev.isJL()) {
            LogUtils.aTag(TAG, "开始执行杰理设备操作");
            // Opens the BLE link through BluetoothHelper first, then starts authentication on the
            // UI thread 1 s later.
            BluetoothHelper.getInstance().connectDeviceByBLE(L4M.GetConnectedMAC());
            ThreadUtils.runOnUiThreadDelayed(this::initJieliAuth, 1000);

        }

    }

    /**
     * Reset on Connecting and on disconnect, and set once authentication completes, so
     * authentication runs once per connection.
     */
    private boolean hasInitJL = false;

    /**
     * 只针对全杰理设备，才进行杰理的认证
     */
    private void initJieliAuth() {
        // When DeviceInfoUtils.isJieliAll fails, only initIot runs before the finish. Every branch
        // ends by sending END_SYNC_DATA, requesting battery and setting isSyncDataEnd, which lets
        // later weather results be pushed at once.
        if (DeviceInfoUtils.isJieliAll()) {
            LogUtils.aTag(TAG, "全杰理 hasInitJL = " + hasInitJL);
            if (hasInitJL) {
                LogUtils.aTag(TAG, "全杰理，已经初始化了，不需要二次初始化。直接通知回调结束");
                ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);
                isSyncDataEnd = true;

                /*
                  请求电池
                 */
                requestLowPower();
            } else {
                LogUtils.aTag(TAG, "全杰理,需要开启杰理的认证");
                JieLiBleHelper.getInstance().initJieLi(isSuccessful -> {
                    // Set whether or not authentication succeeded, so a failed attempt is not
                    // retried until the next reconnect.
                    hasInitJL = true;
                    LogUtils.aTag(TAG, "杰理认证结束 -> isSuccessful = " + isSuccessful);
                    ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);
                    /*
                      请求电池
                     */
                    requestLowPower();
                    isSyncDataEnd = true;
                    /*
                     * 登录支付宝
                     */
                    initIot();


                });
            }
        } else {
            /*
             * 只兼容支付宝
             */
            initIot();
            LogUtils.aTag(TAG, "通知回调结束");
            ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);
            /*
              请求电池
             */
            requestLowPower();
            isSyncDataEnd = true;
        }
    }

    private void initIot() {
        /*
         * 判断是否配套支付宝，支持支付宝
         */
        if (DevicePara.getIsSupportAlipay()) {
            LogUtils.aTag(TAG, "执行支付宝操作");
            if (AliIOTManager.getInstance().isIOTServerConnect()) {
                LogUtils.aTag(TAG, "支付宝已经认证完毕");
                return;
            }
            AliIOTManager.getInstance().initIot();
        }
    }

    /**
     * 请求电池信息
     */
    void requestLowPower() {
        // Asks the device for its battery; the reply reaches On_Result as GetBatLevel.
        BTManager.getInstance().requestLowPower();
    }


    /**
     * 获取电池信息
     * return-->:BracltBatLevel.BatLevel
     */


    public BracltBatLevel.BatLevel getBatLevel() {
        // Null between Connecting or disconnect and the first battery reply.
        return batLevel;
    }

    /*
     * 手机查看设备，通知切换到查找设备页面
     */
    public void startFindDevice() {
        if (baseActivity != null) {
            baseActivity.startFindDevice();
        }
    }

    private CameraSateHelper.CameraCallback cameraCallback = new CameraSateHelper.CameraCallback() {
        @Override
        public void onTakePhotoSuccess(String path) {
            // The photo path is handed to CameraHelper; a failure only raises CAMERA_FAILURE.
            CameraHelper.getInstance().savePath(path);
        }

        @Override
        public void onTakePhotoFailure(int code) {
            ObjObserver.getInstance().notifyObj(ObjType.CAMERA_FAILURE);
        }
    };

    /**
     * Weather cache that is shared by reference with observers through GET_WEATHER. It is only
     * cleared and refilled, never replaced.
     */
    private List<RefreshWeather.NewWeatherBean> newWeatherBeanList = new ArrayList<>();
    /**
     * True only after initJieliAuth has finished. startSyncData, every OnRec and every Pro call
     * reset it, and it decides whether a new weather result is pushed immediately.
     */
    private boolean isSyncDataEnd = false;

    /**
     * Null until the first weather result. It is kept across connections and is the only cache
     * check that can fail, since newWeatherBeanList is always a list.
     */
    private BracltWeatherSet.WeatherSetData lastWeather = null;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the app's camera screen exits, this tells the device to leave photo mode.
            if (intent.getAction().equals("com.simpleCamera.exitCamera_for_dev")) {
                TJDLog.log("app端退出相机，发送指令让设备退出拍照模式");
                L4Command.CameraOff();
            }
        }
    };
}
