/*
 * Runs the app's start-up setup in two stages, each taking the Application. initBaseCfg calls the
 * device-side initialisers one after another: log switches, file and chart helpers, Bluetooth
 * receivers and scanners, the Rtk OTA and DFU SDKs, GPS, media control, the locale and the crash
 * handler, and it also starts PlanService. initThirdCfg sets up outside services: Umeng analytics,
 * ads, and the background callback on the Applct singleton. It then sets up PayPal or the Tencent
 * permission flag depending on region. The class holds no state of its own; everything it sets
 * lives in those static or singleton libraries.
 */
package com.evdeno.lefun.wxapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;

import basecamera.module.cfg.BaseCameraCfg;
import basecamera.module.lib.util.FileUtil;

import com.jieli.component.ActivityManager;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_rcsp.constant.WatchConstant;
import com.lh.maschart.Charts;
import com.lht.easybtpair.EasyBtPair;
import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.config.CheckoutConfig;
import com.paypal.checkout.config.Environment;
import com.paypal.checkout.config.PaymentButtonIntent;
import com.paypal.checkout.config.SettingsConfig;
import com.paypal.checkout.createorder.CurrencyCode;
import com.paypal.checkout.createorder.UserAction;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;
import com.tencent.tauth.Tencent;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.ble.BleHelper;
import com.evdeno.lefun.config.AdHolder;
import com.evdeno.lefun.ctrl.IMain_Ctr;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.newVersion.bugFix.UserInfoBugFix;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.model.CrashHandler;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.newVersion.utils.FindPlay;
import com.evdeno.lefun.newVersion.utils.SyncBleDataHelper;
import com.evdeno.lefun.newVersion.utils.WLog;
import com.evdeno.lefun.service.PlanService;
import com.evdeno.lefun.utils.GpsLocationHelper;
import com.evdeno.lefun.utils.PermissionUtil;
import com.evdeno.nordic.scan.BleScanner;
import com.evdeno.tjdmain.L0M;
import com.evdeno.tjdmain.devices.fix.MediaControlUtils;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.log.TJDNetLog;

import npwidget.nopointer.log.ViewLog;

public class InitUtils {
    public static void initBaseCfg(Application app) {
        FindPlay.getInstance().initContext(app);
        TJDLog.setLogTagPre("TFit");//调整日志的配置

        FileUtils.init(app);
        //初始状态禁止L1M库中的viewLog
        ViewLog.allowE = false;
        L4M.Init(app);
        //创建图表所需的上下文
        Charts.init(app);
        ICC_Contents.initAppContext(app);
        BleHelper.getInstance().registerReceiver(app); //蓝牙状态广播
        GpsLocationHelper.getInstance().initGps(app);
        //初始化通话控制相关
        MediaControlUtils.init(app);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        L4M.InitData(app, 0, true);

        IMain_Ctr.getMe().SetApplication(app);


        //初始化PermissionUtil
        PermissionUtil.SetOn_NotiLisenner(app);

        EasyBtPair.getMe().Init(app);

        RtkCore.initialize(app, new RtkConfigure.Builder()
                .debugEnabled(false)
                .printLog(false)
                .logTag("OTA")
                .build());
        RtkDfu.initialize(app, false);
        /* 关闭扫描log打印 */
        BleScanner.isShowScanLog = false;
        // Copies Locale.getDefault() into the resources' configuration, and the language logged a
        // few lines below is read back from that same configuration.
        initLocaleLanguage(app);
        /** 初始化文件工具*/
        FileUtil.init(app);
        /** 初始化BaseCamera工具*/
        BaseCameraCfg.photoDir = "TFit";

        UserInfoBugFix.fixUserInfoSomeBug();
        TJDLog.log("lang = " + app.getResources().getConfiguration().locale.getLanguage());

        Intent service = new Intent(app, PlanService.class);
        // From Android 8.0 (API 26) a background app may not call startService, so
        // startForegroundService is used. PlanService must then call startForeground within a few
        // seconds or the system stops the app. Older versions take the plain startService path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.startForegroundService(service);
        } else {
            app.startService(service);
        }
        L0M.LLog_ENABLE(false);
        L4M.LLog_ENABLE(false);

        TJDLog.setEnableLog(true);
        SyncBleDataHelper.getInstance().startListen(app);
        WatchConstant.ENABLE_WRITE_DATA_CHECK = false;

        /** 工具类初始化 */
        ActivityManager.init(app);
        ToastUtil.init(app);

        WLog.configureLog(app, false, true);
        TJDNetLog.setEnableLog(true);
        CrashHandler.getInstance().init(app);
    }

    public static void initThirdCfg(Application app) {
        // The flag is fixed to true, so initUmConfig always reaches UMConfigure.init.
        boolean agreeUser = true;

        initUmConfig(app, agreeUser);
        /**
         * 初始化广告
         */
        AdHolder.initAd(Applct.getInstance());
        Applct.getInstance().initBackgroundCallBack();
        // Exactly one branch runs per call. When isCN_ZH returns false PayPal is configured;
        // otherwise only the Tencent SDK permission flag is set.
        if (!CountryLanUtils.isCN_ZH()) { // 海外逻辑
            initPaypal(app);
        } else {
            Tencent.setIsPermissionGranted(true);
        }
    }

    private static void initUmConfig(Context context, boolean isAgree) {
        if (isAgree)
            UMConfigure.init(context, NetCfg.getAppUmAppKey(), NetCfg.getAppCHANNEL(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Returns quietly on a null context. Otherwise it edits the Configuration from getResources in
     * place and pushes it back with updateConfiguration, so resource lookups follow the current
     * default locale.
     */
    private static void initLocaleLanguage(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = Locale.getDefault();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void initPaypal(Application app) {
        TJDLog.log("初始化paypal ===> ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PayPalCheckout.setConfig(new CheckoutConfig(
                    app,
                    "YOUR_PAYPAL_CLIENT_ID",
                    Environment.LIVE,
                    CurrencyCode.USD,
                    UserAction.PAY_NOW,
                    PaymentButtonIntent.CAPTURE,
                    new SettingsConfig(
                            true,
                            false
                    ),
                    String.format(Locale.US, "%s://paypalpay", "com.evdeno.lefun")
            ));
    }
}
