/*
 * Shows the connected device's name, address and version codes, and runs an over-the-air firmware
 * update for it through OTASDKUtils. Pressing btn_ota waits through a 2-second progress dialog,
 * checks the network, then asks OTAUpgrade for update info. The versionOta callback stores the
 * build path and firmware URL, reveals the update controls and downloads the description text.
 * Pressing btn_ota_update confirms through a dialog, downloads the firmware file, saves its local
 * path and hands it with the connected address to the SDK. SDK progress is pushed to the UI
 * thread, and completion and errors go through mHandler, which retries failed updates.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.phy.ota.sdk.OTASDKUtils;
import com.phy.ota.sdk.firware.UpdateFirewareCallBack;
import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.File;
import java.io.IOException;

public class DevPHyManagerActivity extends Activity implements View.OnClickListener, UpdateFirewareCallBack {
    public final static String TAG = "DevPHyManagerActivity";

    private ImageButton iBtn_left;
    private Button btn_ota, btn_ota_update, btn_localota;
    private TextView tt_model, tt_mac, tt_version_y, tt_version_r, tt_content, tt_progress, tt_content_version;
    private LinearLayout lay_ota, lay_full;
    private ProgressBar progesss;
    private TextView progesssValue;
    private Activity mActivity;
    private String mBuildPath, mUpPath;
    /**
     * Automatic retry counter: reset to 0 on each btn_ota_update press, raised by one before each
     * retry, and retries stop once it reaches 2.
     */
    int update_count = 0;
    private String tempAddr;
    /**
     * Built in init_View with this activity as the SDK callback, so onError, onProcess and
     * onUpdateComplete below receive its reports.
     */
    private OTASDKUtils mOtasdkUtils;
    /**
     * Message codes that onError and onUpdateComplete send to mHandler.
     */
    private final int OTA_SUCCESS = 0;
    private final int OTA_FAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phy_manager);
        init_View();
        // Clears the "tjdsmartphy" directory at the path FileUtils.GetPath returns, so each new
        // screen starts without earlier downloaded files.
        CheckUpdateOta();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on every resume refreshes the shown device info and tempAddr, which
        // PHYOtaUpgrade needs as the target address.
        Equ_infi();

    }

    private void CheckUpdateOta() {
        String path = FileUtils.GetPath(2, "tjdsmartphy", null);
        FileUtils.deleteDirectory(path);
    }

    /**
     * 升级
     */
    private void PHYOtaUpgrade(String binPath) {
        File file = new File(binPath);
        String fileName;
        fileName = file.getName();
        // The progress layout is shown before the address check, so with no connected address the
        // layout appears but no update starts.
        lay_full.setVisibility(View.VISIBLE);
        if (tempAddr != null) {
            mOtasdkUtils.updateFirware(tempAddr, binPath);
        }
    }

    public void Equ_infi() {
        // Only when GetRemoteType() returns 1 is btn_ota shown and the fields filled; any other
        // value leaves the views as they are.
        tempAddr = L4M.GetConnectedMAC();
        if (L4M.GetRemoteType() == 1) {
            btn_ota.setVisibility(View.VISIBLE);
            if (tempAddr != null && !TextUtils.isEmpty(tempAddr)) {
                tt_model.setText(L4Command.DevName(tempAddr));
                tt_mac.setText(tempAddr);
                String hw_ver = Dev.get_HWVerCode();
                String sw_ver = Dev.get_SWVerCode();
                // Hardware version goes to tt_version_y and software version to tt_version_r, the
                // reverse of their layout ids' order.
                tt_version_y.setText(hw_ver);
                tt_version_r.setText(sw_ver);
            }
        }
    }

    public void init_View() {
        mActivity = this;
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        tt_model = (TextView) findViewById(R.id.tt_equ_model);
        tt_mac = (TextView) findViewById(R.id.tt_equ_mac);
        tt_version_r = (TextView) findViewById(R.id.tt_equ_version);
        tt_version_y = (TextView) findViewById(R.id.tt_equ_version_y);
        tt_content = (TextView) findViewById(R.id.tt_content_ota);
        tt_content_version = (TextView) findViewById(R.id.tt_content_version);
        tt_progress = (TextView) findViewById(R.id.tt_progress);
        btn_ota = (Button) findViewById(R.id.btn_ota);
        btn_ota_update = (Button) findViewById(R.id.btn_ota_update);
        btn_localota = (Button) findViewById(R.id.btn_localota);
        lay_ota = (LinearLayout) findViewById(R.id.lay_ota);
        lay_full = (LinearLayout) findViewById(R.id.lay_full);
        progesss = (ProgressBar) findViewById(R.id.progesss1);
        progesssValue = (TextView) findViewById(R.id.progesss_value1);
        // Lets the downloaded description scroll inside its TextView when it is longer than the
        // view.
        tt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        iBtn_left.setOnClickListener(this);
        btn_ota.setOnClickListener(this);
        btn_ota_update.setOnClickListener(this);
        btn_localota.setOnClickListener(this);
        // Created after the views are found, because the SDK callbacks write to progesss and
        // progesssValue.
        mOtasdkUtils = new OTASDKUtils(mActivity, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.btn_ota:
                // Shows the progress dialog for 2000 ms, and only its OnEnd callback starts the
                // update check.
                Vw_Dialog_Progress.Start(mActivity, null, 2000, new CDownTimer.OnFinishListener() {
                    @Override
                    public void OnEnd() {
                        OTA_Upgrade();
                    }
                });
                break;
            case R.id.btn_ota_update:
                update_count = 0;
                // When Get_Connect_flag() returns 2, the confirm dialog opens after a 3000 ms
                // delay; otherwise it opens at once.
                if (L4M.Get_Connect_flag() == 2) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OTA_Dis();
                        }
                    }, 3000);
                } else {
                    OTA_Dis();
                }
                break;
            case R.id.btn_localota:
                if (L4M.Get_Connect_flag() == 2) {
                    L4M.close_force();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 2000);
                }

                break;
        }
    }

    public void OTA_Dis() {
        final Vw_Dialog_MakeSure ds = new Vw_Dialog_MakeSure(mActivity, R.string.Str_NUll, getResources().getString(R.string.strId_update_whether));
        ds.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
            @Override
            public void click() {
                // Uses mBuildPath and mUpPath, which only the versionOta callback sets, so an
                // update must have been reported before this download can run.
                DownBin(mBuildPath, mUpPath);
            }
        });
        ds.show();

    }

    public void OTA_Upgrade() {
        // Without a network the user only gets a toast and no info request is made.
        boolean net_flag = NetworkUtil.isNetworkAvailable(mActivity);
        if (net_flag) {
            GetOtaPHyInfo();
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
        }
    }

    public void GetOtaPHyInfo() {
        OTAUpgrade.GetInfomation(mActivity);
        // The result comes back through versionOta.Data rather than a return value.
        OTAUpgrade.setVersionOta(versionOta);
    }

    OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
        @Override
        public void Data(String status, String version, String buildPath, String DescriptionUrl, String BinUrl) {
            // Only the DEV_OtaNotNull status shows the update controls and keeps the paths; any
            // other status hides them and shows a toast.
            if (status.equals(BaseContents.DEV_OtaNotNull)) {
                lay_ota.setVisibility(View.VISIBLE);
                btn_ota_update.setVisibility(View.VISIBLE);
                tt_content_version.setText(String.valueOf(version));
                mBuildPath = buildPath;
                mUpPath = BinUrl;
                Log.i(TAG, "TXT--->:" + buildPath + "==" + DescriptionUrl + "==" + BinUrl);
                DownTxt(buildPath, DescriptionUrl);
            } else {
                lay_ota.setVisibility(View.GONE);
                btn_ota_update.setVisibility(View.GONE);
                Vw_Toast.makeText(getResources().getString(R.string.strId_up_version)).show();
            }
        }
    };

    //下载固件===至手机目录
    private void DownBin(final String buildPath, String binUrl) {
        // Keeps the text after the last slash, e.g. "fw/v2/app.bin" gives "app.bin"; with no slash
        // lastIndexOf is -1, so the whole string is kept.
        String binName = binUrl.substring(binUrl.lastIndexOf("/") + 1);  //固件名字
        String name = FileUtils.GetPath(1, "tjdsmartphy", buildPath + "/");
        // The download URL is Constants.EXTRANET, a slash, and the relative binUrl.
        OkHttpClientManager.downloadAsynBin(Constants.EXTRANET + "/" + binUrl, name, binName, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "bin文件下载失败----->:" + request);
            }

            @Override
            public void onResponse(String response) {

                Log.i(TAG, "bin文件----->:" + response);
                // The local path is saved under "mBinResponse" so that mHandler's retries can
                // reuse the downloaded file without downloading it again.
                AppIC.SData().setStringData("mBinResponse", response);
                PHYOtaUpgrade(response);
            }
        });

    }

    //下载描述文档===至手机目录
    private void DownTxt(final String buildPath, String DescriptionUrl) {
        String url_tempTxt = DescriptionUrl.substring(DescriptionUrl.lastIndexOf("/") + 1);
        String name_path = FileUtils.GetPath(1, "tjdsmartphy", buildPath + "/");
        OkHttpClientManager.downloadAsyn(Constants.EXTRANET + "/" + DescriptionUrl, name_path, url_tempTxt, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "描述文档下载失败----->:" + request);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "描述文档----->:" + response);
                try {
                    String data = FileUtils.readFile(response);
                    // Turns each two-character backslash-n sequence in the file into a real line
                    // break, e.g. the text a\nb shows as two lines.
                    String newData = data.replace("\\n", "\n");
                    tt_content.setText(newData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts the SDK error code in a Bundle under "OTA" and posts OTA_FAIL, so the toasts and
     * retries run on mHandler's thread.
     */
    @Override
    public void onError(int i) {
        Log.e(TAG, "onError: " + i);
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("OTA", i);
        message.setData(bundle);
        message.what = OTA_FAIL;
        mHandler.sendMessage(message);
    }

    @Override
    public void onProcess(final float v) {
        Log.e(TAG, "onProcess: " + v);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast drops the fraction, e.g. 45.7 sets the bar to 45 while the label shows
                // "45.7".
                progesss.setProgress((int) v);
                progesssValue.setText("" + v);
            }
        });
    }

    @Override
    public void onUpdateComplete() {
        Log.e(TAG, "onUpdateComplete");
        Message message = new Message();
        // Carries no data; mHandler's OTA_SUCCESS branch does all the follow-up work.
        message.what = OTA_SUCCESS;
        mHandler.sendMessage(message);
    }

    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that creates the
     * activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case OTA_SUCCESS:
                    // After success, restores the device connection, resets sync, zeroes the
                    // progress display and hides the progress layout.
                    L4M.Connection_Recovery();
                    Dev.ResetSyn();
                    progesss.setProgress(0);
                    progesssValue.setText("0");
                    lay_full.setVisibility(View.GONE);
                    Vw_Toast.makeText(getResources().getString(R.string.strId_ota_success)).show();
                    break;
                case OTA_FAIL:
                    int ota = bundle.getInt("OTA");
                    // Codes 1006 and 1007 only show the not-connected toast and never retry.
                    if (ota == 1006 || ota == 1007) {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
                    } else {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();
                        final String binRes = AppIC.SData().getStringData("mBinResponse");
                        // Starting from 0, a failure retries after 2000 ms and raises the count to
                        // 1, a second failure retries and raises it to 2, and a third failure
                        // stops. That makes at most three attempts per button press.
                        if (update_count < 2) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    update_count++;
                                    PHYOtaUpgrade(binRes);
                                }
                            }, 2000);
                        }
                    }
                    break;

            }
        }
    };

}
