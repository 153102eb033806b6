/*
 * Shows the connected device's name, address, software and hardware versions and picture. From
 * here the user can unbind the device or check for, download and install a firmware update. A
 * check goes through OTAUpgrade, which answers on versionOta; after 1.5 s that shows a confirm
 * dialog, DownBin downloads the file, and a second confirm hands the download result to OTAHelper
 * with otaCallback. otaCallback is built in initView and moves progress, success and failure onto
 * the UI thread to update otaProgressDialog, which onDestroy cancels. If the launch intent sets
 * isReOTA, an upgrade with JieLiOTAFixHelper.getJLUfw() starts at once, with no check or
 * confirmation.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.evdeno.lefun.R;
import com.evdeno.lefun.jieli.JieLiOTAFixHelper;
import com.evdeno.lefun.jieli.iot.AliIOTManager;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.ota.helper.OTAHelper;
import com.evdeno.lefun.newVersion.main.tmpData.TmpDataHelper;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.OTAConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.OTAProgressDialog;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.File;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * @describe 设备信息相关
 */


public class DeviceInfoActivity extends NewTitleActivity {


    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_device_mac)
    TextView tv_device_mac;
    @BindView(R.id.tv_soft_version)
    TextView tv_soft_version;
    @BindView(R.id.tv_hard_version)
    TextView tv_hard_version;
    @BindView(R.id.div_device_image)
    ImageView div_device_image;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_device_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strid_device);
        tv_device_name.setText(BTManager.GetConnecteddName());
        tv_device_mac.setText(BTManager.GetConnectedAddr());
        String hwVersion = Dev.get_HWVerCode();
        String swVersion = Dev.get_SWVerCode();
        // Both versions get a "V" prefix, so a code "1.2" is shown as "V1.2".
        tv_soft_version.setText("V" + swVersion);
        tv_hard_version.setText("V" + hwVersion);

        TJDLog.log("创建otaProgressDialog");
        // Created before otaCallback and before the isReOTA branch below, since both use it. One
        // dialog serves every upgrade run in this activity.
        otaProgressDialog = new OTAProgressDialog(DeviceInfoActivity.this) {
            @Override
            protected void onCancelClick() {
            }
        };

        // Every callback posts its work with runOnUiThread, so OTAHelper may report from any
        // thread. The null checks skip the dialog when a report arrives after onDestroy has
        // cleared it.
        otaCallback = new OTAHelper.OTACallback() {

            @Override
            public void onProgress(float progress) {
                TJDLog.log("  -> onProgress = " + progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (otaProgressDialog != null) {
                            otaProgressDialog.updateCurrentPro(progress);
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (otaProgressDialog != null) {
                            otaProgressDialog.dismiss();// 记得dismiss
                        }
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ota_success)).show();

                        TJDLog.log("OTA成功！！！！");
                        TJDLog.log("OTA成功！！！！");
                        TJDLog.log("OTA成功！！！！");
                        TJDLog.log("OTA成功！！！！");
                        TJDLog.log("OTA成功！！！！");

                        //升级成功就重连
                        if (Dev.isDFU() || Dev.isJL()) {
                            reConn();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (otaProgressDialog != null) {
                            otaProgressDialog.dismiss();// 记得dismiss
                        }
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();

                        TJDLog.log("OTA失败！！！！");
                        TJDLog.log("OTA失败！！！！");
                        TJDLog.log("OTA失败！！！！");
                        TJDLog.log("OTA失败！！！！");
                        TJDLog.log("OTA失败！！！！");

                        //升级失败也重连
                        reConn();
                    }
                });
            }

            @Override
            public void onResProgress(int cIndex, int total, float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (otaProgressDialog != null) {
                            // Progress for one resource of a set, shown with its position; for
                            // example cIndex 2 and total 5 with progress 0.4.
                            otaProgressDialog.updateCurrentPro(progress, cIndex, total);
                        }
                    }
                });
            }
        };


        refreshDeviceImage();

        // Missing extra means false, so a normal launch only shows the information.
        boolean isReOTA = getIntent().getBooleanExtra("isReOTA", false);
        this.isReOTA = isReOTA;
        if (isReOTA) {
            // 捷里重新升级
            if (otaProgressDialog != null) {
                // The dialog is reset to 0 so it does not show a value left over from an earlier
                // run.
                otaProgressDialog.updateCurrentPro(0f);
            }
            String jlUfw = JieLiOTAFixHelper.getJLUfw();
            OTAHelper.getInstance().start(this, jlUfw, otaCallback);
        }
    }

    @OnClick({R.id.btn_unbond_device, R.id.rl_item_ota})
    void click(View view) {
        // Both ids reach this method through the debounced listeners set up by the binding class.
        switch (view.getId()) {
            case R.id.btn_unbond_device:
                // Nothing is cleared unless the user confirms the dialog.
                new ConfirmDialog(getActivity()) {
                    @Override
                    protected void onConfirm() {
                        // On confirm, the remote connection is closed and every stored device
                        // value below is reset to "" or 0. Temporary data is cleared and the IoT
                        // binding is undone before the activity closes.
                        Dev.RemoteDev_CloseManual();
                        DevicePara.SaveDev_OtherFunction("");
                        BTManager.SaveConnectedAddr("");
                        BTManager.SaveConnectedName("");
                        sharedPreferenceUtil.setPullWatchDimen("");
                        sharedPreferenceUtil.setDeviceWidth(0);
                        sharedPreferenceUtil.setDeviceHeight(0);
                        sharedPreferenceUtil.setDialBgImagePath("");
                        TmpDataHelper.clear();// 清除临时数据
                        // 解绑阿里云
                        AliIOTManager.getInstance().unBindIot();
                        finish();
                    }
                }.show(getString(R.string.sure_unbind_device));
                break;
            case R.id.rl_item_ota:
                // The check needs network; the result arrives later on versionOta, not here.
                checkUpgrade();
                break;
        }
    }

    private boolean isReOTA = false;
    /**
     * Handler() takes the looper of the thread that builds the activity, the main thread, so its
     * delayed runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    private OTAProgressDialog otaProgressDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and nulling the dialog makes late OTA callbacks skip it instead of touching a
        // destroyed window.
        if (otaProgressDialog != null) {
            otaProgressDialog.cancel();
            otaProgressDialog = null;
        }
    }

    private OTAHelper.OTACallback otaCallback = null;

    //OTA升级
    OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
        @Override
        public void Data(final String ota, final String sver, final String buildTimePath, final String disPath, final String upPath) {
            TJDLog.log("ota = " + ota);
            TJDLog.log("sver = " + sver);
            TJDLog.log("buildTimePath = " + buildTimePath);
            TJDLog.log("disPath = " + disPath);
            TJDLog.log("upPath = " + upPath);

            // When ota equals BaseContents.DEV_OtaNotNull, the user is asked to confirm an update.
            // Any other value shows the strId_up_version toast.
            if (ota.equals(BaseContents.DEV_OtaNotNull)) {
                //有更新
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // The outer runnable already runs on the main thread, so runOnUiThread
                        // executes this at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //固件更新。
                                new ConfirmDialog(DeviceInfoActivity.this) {
                                    @Override
                                    protected void onConfirm() {
                                        showLoading("");
                                        // The loading indicator stays up through the download and
                                        // is dismissed by DownBin's callbacks.
                                        DownBin(buildTimePath, upPath);
                                    }
                                }.show(R.string.strId_gujian);
                            }
                        });
                    }
                }, 1500);

            } else {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Vw_Toast.makeText(getResources().getString(R.string.strId_up_version)).show();

                            }
                        });
                    }
                }, 1500);
            }
        }
    };

    /**
     * 检测升级固件
     */
    private void checkUpgrade() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoading(R.string.checking_upgradle);
            // The callback is registered before the request starts, so the answer reaches this
            // activity's versionOta.
            OTAUpgrade.setVersionOta(versionOta);
            OTAUpgrade.GetInfomation(this);
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
        }
    }


    /**
     * 下载bin文件
     */
    private void DownBin(String buildPath, String upPath) {
        // The file name is the text after the last '/': "fw/a/b.bin" gives index 4 + 1 = 5 and
        // name "b.bin". With no '/', -1 + 1 = 0 keeps the whole string.
        int startIndex = upPath.lastIndexOf("/") + 1;
        String binName = upPath.substring(startIndex);
        // Trailing slash added so dirPath can be joined with binName.
        String dirPath = FileUtils.getOTADir(this).getPath() + "/";
        TJDLog.log("dirPath = " + dirPath);
        TJDLog.log("binName = " + binName);

        // The download address is Constants.EXTRANET and the relative upPath joined with '/'.
        String path = Constants.EXTRANET + "/" + upPath;
        TJDLog.log("固件下载路径:" + path);
        OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                //当前文件下载失败！
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                TJDLog.log("OTA文件 下载成功----->:" + response);
                //当前文件下载成功！

                Dev.isJL();

                // A second confirmation, now about the downloaded file, is needed before anything
                // is sent to the device.
                runOnUiThread(() -> {
                    dismissLoading();
                    new OTAConfirmDialog(DeviceInfoActivity.this) {
                        @Override
                        protected void onConfirm() {
                            if (otaProgressDialog != null) {
                                otaProgressDialog.updateCurrentPro(0f);
                            }
                            // 开始升级 回调
                            OTAHelper.getInstance().start(DeviceInfoActivity.this, response, otaCallback);
                        }
                    }.show();

                });
            }
        };

        // Dev.isJL() selects which download helper is used; both get the same URL, directory, name
        // and callback.
        if (Dev.isJL()) {
            OkHttpClientManager.downloadAsynJieLiOTAFile(path, dirPath, binName, callback);
        } else {
            OkHttpClientManager.downloadAsynBin302(path, dirPath, binName, callback);
        }
    }

    /**
     * The circle picture is used only when Dev.isJL_First() is true and the stored pull watch
     * dimension contains "type2". An empty value falls back to the default picture.
     */
    void refreshDeviceImage() {
        boolean jl_First = Dev.isJL_First();
        String pullWatchDimen = sharedPreferenceUtil.getPullWatchDimen();
        boolean b = false;
        if (!TextUtils.isEmpty(pullWatchDimen) && pullWatchDimen.contains("type2")) {//2.0的圆形屏
            b = true;
        }
        if (jl_First && b) {
            div_device_image.setImageResource(R.mipmap.img_device_ts10_circle);
        } else {
            div_device_image.setImageResource(R.mipmap.img_device_default);
        }
    }

    /*
        测试用升级版本
     */
    public void ota_10_zip(View view) {
        // Each of these methods takes a fixed file in the app's external files directory and
        // starts OTAHelper directly, with no check, download or confirmation. tv_type then shows a
        // label naming that file.
        File dir = getExternalFilesDir("ota/V1.0/zip");
        File file = new File(dir, "upgrade.zip");
        OTAHelper.getInstance().start(this, file.getPath(), otaCallback);
        tv_type.setText("1.0zip");
    }

    public void ota_108_ufw(View view) {
        File dir = getExternalFilesDir("ota/V1.0.8/ufw");
        File file = new File(dir, "V1.08.ufw");
        OTAHelper.getInstance().start(this, file.getPath(), otaCallback);
        tv_type.setText("V1.08.ufw");
    }

    public void ota_11_zip(View view) {
        File dir = getExternalFilesDir("ota/V1.1/zip");
        File file = new File(dir, "upgrade.zip");
        OTAHelper.getInstance().start(this, file.getPath(), otaCallback);
        tv_type.setText("1.1zip");
    }

    public void ota_11_ufw(View view) {
        File dir = getExternalFilesDir("ota/V1.1/ufw");
        File file = new File(dir, "update.ufw");
        OTAHelper.getInstance().start(this, file.getPath(), otaCallback);
        tv_type.setText("1.1ufw");
    }

    /**
     * Same as the methods above, but it leaves tv_type unchanged.
     */
    public void btn_3376(View view) {
        File dir = getExternalFilesDir("OTA");
        File file = new File(dir, "TS10_V33.76.zip");
        OTAHelper.getInstance().start(this, file.getPath(), otaCallback);
    }
}
