/*
 * Base screen that connects every activity to the app-wide ObjObserver event bus, the connected
 * watch and shared UI helpers. onCreate and onResume register objCallback and point CameraHelper,
 * SyncBleDataHelper and NetManager at this activity, so the screen last created or resumed
 * receives sync, loading, disconnect and camera events; onDestroy unregisters. Watch camera
 * commands arrive through PatchCommandListenHelper, which END_SYNC_DATA switches on and
 * BLE_DISCONNECT switches off; they go to CameraHelper and return as cameraCallback calls that ask
 * for permission and open the camera screen. Loading dialogs, delayed tasks, one-key login,
 * reconnection and an image pick, crop and compress chain share one Handler and fields set before
 * the picker opens.
 */
package com.evdeno.lefun.newVersion.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.cfg.BaseCameraCfg;

import com.blankj.utilcode.util.LogUtils;
import com.jieli.component.utils.ToastUtil;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.jieli.JieLiOTAFixHelper;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.user.LoginUserData;
import com.evdeno.lefun.newVersion.main.device.functionPart.DeviceInfoActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.user.NewUserLoginActivity;
import com.evdeno.lefun.newVersion.utils.CameraHelper;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.newVersion.utils.FindPlay;
import com.evdeno.lefun.newVersion.utils.SyncBleDataHelper;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.FindPhoneDialog;
import com.evdeno.lefun.newVersion.view.dialog.LoadingDialog;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.Glide4Engine;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.uverify.OneKeyLoginActivity;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.nordic.JLPatchHelper;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.devices.fix.PatchCommandListenHelper;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltBatLevel;
import com.melroRen.tjdmain.contr.L4Command;
import com.umeng.umverify.model.UMTokenRet;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.activity.TjdBaseActivity;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.ResUtils;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class NewBaseActivity extends TjdBaseActivity {
    /**
     * Created in onCreate; isCircle and the login success path read it, so they must not run
     * before onCreate.
     */
    protected SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Snapshot of the connected watch MAC taken once in onCreate; it is not refreshed when the
     * connection changes.
     */
    protected String tempAddr = null;
    private FindPhoneDialog findPhoneDialog = null;
    protected LoadingDialog loadingDialog;
    /**
     * One Handler shared by postDelayed, dismissLoading(int), delayRun and reConn. postDelayed and
     * dismissLoading(int) clear every pending task on it, so a call to either can silently cancel
     * a scheduled reconnect or a delayed dialog close.
     */
    private Handler handler = new Handler();
    /**
     * Kept apart from loadingDialog so HIDE_LOADING and dismissLoading never close the sync
     * progress dialog; only END_SYNC_DATA and onDestroy do.
     */
    private LoadingDialog syncShowDialog = null;

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    protected boolean isConnected() {
        // A connection flag of 2 is the only value counted as connected; any other state returns
        // false.
        boolean flag = L4M.Get_Connect_flag() == 2;
        if (!flag) {
            // Posted to the UI thread so this overload can be called from a background thread; the
            // overload below shows the toast directly and so expects to be called on the UI
            // thread.
            runOnUiThread(() -> Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show());
        }
        return flag;
    }

    protected boolean isConnected(boolean isShowTips) {
        boolean flag = L4M.Get_Connect_flag() == 2;
        if (isShowTips && !flag) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
        }
        return flag;
    }

    /**
     * Receives numeric control codes from the watch: 1 opens the camera and 2 takes a photo. Any
     * other code is ignored. It is only installed while registerPatchCommandListen(true) is in
     * effect.
     */
    PatchCommandListenHelper.CommandControlListener commandControlListener = new PatchCommandListenHelper.CommandControlListener() {
        @Override
        public void onControlCommand(int ctrCommand) { //相机相关的命令
            switch (ctrCommand) {
                case 1: //打开相机
                    TJDLog.log("打开相机");
                    CameraHelper.getInstance().openCamera(false);
                    break;
                case 2: //拍照命令
                    TJDLog.log("拍照");
                    CameraHelper.getInstance().takePhoto();
                    break;
            }
        }
    };

    /**
     * Called back by CameraHelper, which may run off the UI thread, so the work that touches the
     * UI is posted with runOnUiThread.
     */
    CameraHelper.CameraCallback cameraCallback = new CameraHelper.CameraCallback() {
        @Override
        public void onOpenCamera(boolean needOpenDeviceCameraUI) {
            TJDLog.log("是否需要设备打开拍照界面：" + needOpenDeviceCameraUI + " , " + this);
            TJDLog.log("isDestroyed：" + isDestroyed());
            TJDLog.log("isFinishing：" + isFinishing());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TJDPermissionInfo info = createPermissionStencilInfo();
                    info.setMessage(getResources().getString(R.string.camera_storage_permission_for_camera));
                    info.setPermissionGroup(PermissionGroup.CAMERA_PERMISSIONS);
                    basePermissionService.setTjdPermissionInfo(info);
                    // On grant, the photo screen starts only when BaseCameraCfg.isStartUI is
                    // false, so an already open camera screen is not opened a second time.
                    // CameraOn is then sent only if the caller asked for the watch to show its own
                    // camera screen. On refusal or disagreement CameraOff takes the watch out of
                    // camera mode, so it is not left waiting for a phone camera that never opens.
                    ActivityPermissionManager.requestPermission(basePermissionService, getActivity(), new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isGet) {
                            if (isGet) {
                                TJDLog.log("BaseCameraCfg.isStartUI = " + BaseCameraCfg.isStartUI);
                                if (!BaseCameraCfg.isStartUI) {
                                    Intent intent = new Intent(getActivity(), BaseCameraTakePhotoActivity.class);
                                    startActivity(intent);
                                    if (needOpenDeviceCameraUI) {
                                        //发送命令让设备打开拍照界面
                                        L4Command.CameraOn();
                                    }
                                }
                            } else {
                                //手机没有授权相机权限
                                L4Command.CameraOff(); //退出拍照
                            }
                        }

                        @Override
                        public void onDisagree() {
                            L4Command.CameraOff();//退出拍照
                        }
                    });
                }
            });
        }

        @Override
        public void onTakePhoto() {//发送一个广播，让BaseCameraTakePhotoActivity 拍照
            sendBroadcast(new Intent("com.simpleCamera.takePhoto"));
        }

        @Override
        public void onSave(String path) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast text is the localized prefix followed directly by the saved file
                    // path, with no separator added.
                    String msg = getResources().getString(R.string.camera_save_path) + path;
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * The enable flag and the listener are changed together; passing false also clears the
     * listener, so watch commands stop reaching this activity's cameraCallback chain.
     */
    private void registerPatchCommandListen(boolean flag) {
        PatchCommandListenHelper.getInstance().setEnableListen(flag);
        if (flag) {
            PatchCommandListenHelper.getInstance().setListener(commandControlListener);
        } else {
            PatchCommandListenHelper.getInstance().setListener(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the callback is already in place while the base
        // class setup runs.
        ObjObserver.getInstance().registerCallback(objCallback);

        tempAddr = L4M.GetConnectedMAC();
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        if (handler == null) {
            handler = new Handler();
        }
        // NetManager keeps a single activity reference; each new activity replaces the previous
        // one here.
        NetManager.getNetManager().setBaseActivity(this);
        super.onCreate(savedInstanceState);
        setCameraStateHand();
        SyncBleDataHelper.getInstance().setBaseActivity(this);
    }

    /**
     * Called from both onCreate and onResume so CameraHelper always calls back into the activity
     * in front; subclasses may override it to change camera handling.
     */
    protected void setCameraStateHand() {//设置相机回调
        CameraHelper.getInstance().setCameraCallback(cameraCallback);
    }

    /**
     * Does nothing unless the device is a JL model and a stored firmware path is non-empty. If it
     * continues, it registers a callback so that an OTA failure shows a confirm dialog; confirming
     * opens DeviceInfoActivity with isReOTA=true to restart the update. Subclasses must call it
     * themselves, since nothing in this class does.
     */
    protected void checkJieLiOTAFailure() {
        if (!Dev.isJL()) return;
        if (TextUtils.isEmpty(JieLiOTAFixHelper.getJLUfw())) return;
        //检测设备是否进入了OTA升级模式
        JLPatchHelper.getInstance().setOtaModeCheckCallback(new JLPatchHelper.OTAModeCheckCallback() {
            @Override
            public void onOTAFailure() {
                new ConfirmDialog(getActivity()) {
                    @Override
                    protected void onConfirm() {
                        super.onConfirm();
                        Intent intent = new Intent(getActivity(), DeviceInfoActivity.class);
                        intent.putExtra("isReOTA", true);
                        startActivity(intent);
                    }
                }.show(R.string.jieli_re_ota);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering again on resume sends the bus events, sync helper and camera callbacks back
        // to this activity after another screen took them.
        ObjObserver.getInstance().registerCallback(objCallback);
        SyncBleDataHelper.getInstance().setBaseActivity(this);
        setCameraStateHand();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TJDLog.log("on act onDestroy  =  " + this + "+\n" + " objCallback = " + objCallback);

        // Both dialogs are cancelled here so no window stays attached to the destroyed activity;
        // objCallback is then removed from the bus.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        loadingDialog = null;
        if (syncShowDialog != null) {
            syncShowDialog.cancel();;
        }
        loadingDialog = null;
        ObjObserver.getInstance().unRegisterCallback(objCallback);
    }

    /**
     * Ignores events once the activity is finishing or destroyed. Camera command listening is
     * switched on only when a sync ends and off on disconnect, so watch camera commands are
     * handled only after a completed sync on a live connection.
     */
    public void onObserver(ObjType objType, Object object) {
        if (isFinishing() || isDestroyed()) return;
        if (objType == ObjType.START_SYNC_DATA) {
            TJDLog.log("显示同步数据的对话框");
            // The sync dialog is created lazily on the first START_SYNC_DATA and reused after
            // that.
            if (syncShowDialog == null) syncShowDialog = new LoadingDialog(this);
            syncShowDialog.show(R.string.strId_syning_data);
        } else if (objType == ObjType.END_SYNC_DATA) {
            TJDLog.log("关闭同步数据的对话框");
            if (syncShowDialog != null) {
                syncShowDialog.cancel();
            }
            registerPatchCommandListen(true);
        } else if (objType == ObjType.SHOW_LOADING) {
            // An Integer payload is treated as a string resource id, a String payload as the text
            // itself, and anything else (including null) shows the dialog with empty text.
            if (object instanceof Integer) {
                showLoading((Integer) object);
            } else if (object instanceof String) {
                showLoading((String) object);
            } else  {
                showLoading("");
            }
        } else if (objType == ObjType.HIDE_LOADING) {
            TJDLog.log("隐藏对话框");
            dismissLoading();
        } else if (objType == ObjType.BLE_DISCONNECT) {
            dismissLoading();
            registerPatchCommandListen(false);
        } else if (objType == ObjType.CAMERA_FAILURE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.camera_failure, Toast.LENGTH_LONG).show();
                }
            });
        } else if (objType == ObjType.NOT_NET_CONN) {
            // With no network connection the loading dialog closes after 150 ms through the shared
            // handler, not at once.
            dismissLoading(150);
        }

    }

    public void showLoading(int message) {
        showLoading(getResources().getString(message));
    }

    /**
     * Always runs on the UI thread, so it can be called from any thread. It reuses the current
     * dialog and builds one only after dismissLoading has set the field to null.
     */
    public void showLoading(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                }
                loadingDialog.show(message);
            }
        });
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * Sets the field to null so the next showLoading builds a fresh dialog. Unlike showLoading, it
     * runs on the calling thread.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        loadingDialog = null;
    }

    /**
     * With t == 0 it cancels at once but keeps the dialog for reuse. With t > 0 it first clears
     * every pending handler task, then cancels after t ms; for example t = 150 closes the dialog
     * 150 ms later. The inner null check covers a dismissLoading() call that cleared the field in
     * the meantime.
     */
    public void dismissLoading(int t) {
        if (loadingDialog != null) {
            if (t == 0) {
                loadingDialog.cancel();
            } else {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                    }
                }, t);
            }
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maximum number of images the picker allows; it starts at 1 and chooseImg replaces it.
     */
    private int count = 1;

    /**
     * Uses a default delay of 120 ms.
     */
    protected void postDelayed(Runnable runnable) {
        postDelayed(runnable, 120);
    }

    /**
     * Every call cancels all earlier tasks on the shared handler, so only the latest runnable
     * runs. A null runnable returns at once and leaves the pending tasks in place.
     */
    protected void postDelayed(Runnable runnable, int t) {
        if (runnable == null) return;
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        handler.postDelayed(runnable, t);
    }

    /**
     * 创建权限提示对话框基本信息，外部可对标题、message等信息进行自定义
     */
    protected TJDPermissionInfo createPermissionStencilInfo() {
        TJDPermissionInfo info = new TJDPermissionInfo();
        info.setTitle(ResUtils.getString(this, R.string.permision_title_friendly));
        info.setAgreeText(ResUtils.getString(this, R.string.strId_agree));
        info.setDisAgreeText(ResUtils.getString(this, R.string.disagree));
        return info;
    }

    public void showOneKeyLogin(boolean cancelNeeFinish) {
        // Chinese-locale users get the one-key login screen; everyone else gets the account login
        // screen.
        if (CountryLanUtils.isCN_ZH()) {
            startActivity(OneKeyLoginActivity.class);
        } else {
            startActivity(NewUserLoginActivity.class);
        }
    }

    /**
     * 一键登录接口调用
     */
    protected void oneKeyLogin(UMTokenRet loginResult, String verifyId, boolean cancelNeedFinish) {
        // Request body built from the token in the verification result, the current time in
        // milliseconds, the configured app key, the caller's verifyId and a fixed app type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("md5", "YOUR_MD5_SIGNATURE");
        map.put("opToken", loginResult.getToken());
        map.put("timestamp", System.currentTimeMillis());
        map.put("umAppKey", NetCfg.getAppUmAppKey());
        map.put("verifyId", verifyId);
        map.put("appType", "Tfit");
        NetManager.getNetManager().oneKeyLogin(map, new TJDResponseListener<TJDRespData<LoginUserData>>() {
            @Override
            public void onSuccess(TJDRespData<LoginUserData> data) {
                runOnUiThread(() -> {
                    LoginUserData loginUserData = data.getData();
                    LogUtils.d(String.valueOf(loginUserData));
                    // Token, account and phone are stored only when a non-empty token comes back,
                    // but LOGIN_SUCCESS is broadcast and the loading dialog hidden in every
                    // success case.
                    if (loginUserData != null && !TextUtils.isEmpty(loginUserData.getToken())) {
                        sharedPreferenceUtil.setToken(loginUserData.getToken());
                        sharedPreferenceUtil.setAccount(loginUserData.getUserInfo().getCuserAccount());
                        sharedPreferenceUtil.setPhone(loginUserData.getUserInfo().getCphoneNumber());
                    }
                    //通知登录成功
                    ObjObserver.getInstance().notifyObj(ObjType.LOGIN_SUCCESS);
                    dismissLoading();
                    // Only when cancelNeedFinish is true does the screen return RESULT_OK and
                    // close; otherwise it stays open after login.
                    if (cancelNeedFinish) {
                        setResult(RESULT_OK);
                        ToastUtil.showToast("一键登录成功", Toast.LENGTH_SHORT);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String path) {
                super.onError(code, msg, path);
                // On any error the user is sent to the account login screen and this screen
                // finishes, whatever the value of cancelNeedFinish.
                runOnUiThread(() -> {
                    ToastUtil.showToast("一键登录失败", Toast.LENGTH_SHORT);
                    dismissLoading();
                    startActivity(NewUserLoginActivity.class);
                    finish();
                });
            }
        });
    }

    protected void delayRun(Runnable runnable) {
        // Uses a fixed 1200 ms delay and, unlike postDelayed, leaves the other pending tasks in
        // place.
        handler.postDelayed(runnable, 1200);
    }

    public void reConn() {
        TJDLog.log("准备重连设备");
        // Stops at once if Bluetooth is off. Otherwise, after 3000 ms it reads the connected MAC
        // again, rather than tempAddr, and connects only if that address is non-empty. A
        // postDelayed or dismissLoading(int) call in between cancels this attempt.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            TJDLog.log("蓝牙未打开");
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String address = L4M.GetConnectedMAC();
                TJDLog.log("重连设备 = " + address);
                if (!TextUtils.isEmpty(address)) {
                    BTManager.getInstance().connect(address);
                }
            }
        }, 3000);
    }

    public boolean isCircle() { //判断圆表
        // A watch counts as round only when the stored dimension string contains "type2"; a null
        // or empty value gives false.
        String model = sharedPreferenceUtil.getPullWatchDimen();
        boolean isCircle = !TextUtils.isEmpty(model) && model.contains("type2");
        return isCircle;
    }

    public boolean isLowPower() {
        boolean isLowpower = false;
        // A missing battery level counts as 0, so a JL device with no battery data yet is reported
        // as low power. With level 14 the toast shows and the method returns true; with 15 it
        // returns false. Non-JL devices always return false.
        BracltBatLevel.BatLevel level = SyncBleDataHelper.getInstance().getBatLevel();
        int power = 0;
        if (level != null) {
            power = level.batlevel;
        }
        if (Dev.isJL() && power < 15) {
            showToast(R.string.low_powwer);
            isLowpower = true;
        }
        return isLowpower;
    }

    public void startFindDevice() {
        // In the foreground a dialog is shown and reused across calls; in the background FindPlay
        // starts instead, since no dialog can be shown.
        if (Applct.getInstance().isRunForeground()) {
            if (findPhoneDialog == null) {
                findPhoneDialog = new FindPhoneDialog(getActivity());
            }
            findPhoneDialog.startShow();
        } else {
            FindPlay.getInstance().startFind(null);
        }
    }

    /**
     * Request codes that let onActivityResult tell the picker result from the crop result.
     */
    private static final int REQUEST_CODE_CHOOSE_IMG = 1001;
    private static final int REQUEST_CODE_CROP = 1002;
    /**
     * Target size for cropping, used as both the aspect ratio and the maximum output size; crop
     * chooses between cropping and compressing directly.
     */
    private int width;
    private int height;
    private boolean crop;
    /**
     * Caller's tag saved by chooseImg and handed back to onImageSelect, so a subclass can tell
     * which request an image belongs to.
     */
    private int code;

    /**
     * Hook for subclasses, called once for each compressed image, so choosing several images gives
     * several calls. The default only logs the path.
     */
    protected void onImageSelect(int code, String imagePath) {
        TJDLog.log(imagePath);
    }

    //压缩图片
    private void toCompress(Uri uri) {
        // Files smaller than 100 KB are left uncompressed, and the predicate decides which paths
        // are compressed. Results land in the folder from getPath. Compression errors are ignored,
        // so onImageSelect is not called for a file that fails.
        Luban.with(this)
                .load(uri)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning true means compress: empty paths and GIFs (the extension is
                        // checked case-insensitively) are kept out of compression.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int index, File file) {
                onImageSelect(code, file.getAbsolutePath());
            }

            @Override
            public void onError(int index, Throwable throwable) {

            }
        }).launch();
    }

    private String getPath() {
        // App-specific Pictures directory plus a "Luban" subfolder, created on first use.
        String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Luban";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. Picked paths are turned into file Uris one
        // by one and either cropped or compressed; a crop result is compressed from the output Uri
        // that UCrop returns.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_IMG) {
                List<String> imgs = Matisse.obtainPathResult(data);
                for (String path : imgs) {
                    Uri uri = Uri.fromFile(new File(path));
                    if (crop) {
                        toUCrop(uri, width, height);
                    } else {
                        toCompress(uri);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                toCompress(UCrop.getOutput(data));
            } else if (resultCode == UCrop.RESULT_ERROR) {
                TJDLog.log(UCrop.getError(data).getMessage());
            }
        }
    }

    /**
     * 裁剪
     */
    private void toUCrop(Uri uri, int width, int height) {
        // Crop output goes under the app's external files directory, in a file named with the
        // current millisecond time, so each crop writes a new file.
        File f = new File(getExternalFilesDir(null).getAbsolutePath() + "/tjd_lefun/image/");
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(f.getAbsolutePath() + File.separator + "tjdimg_" + System.currentTimeMillis() + ".jpg");

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 100 keeps the crop step from losing detail; Luban does the size
        // reduction afterwards.
        options.setCompressionQuality(100);//压缩质量
        options.setFreeStyleCropEnabled(false);//设置free-model
        options.setShowCropGrid(false);//显示裁剪框格子

        // The same width and height set both the fixed ratio and the size limit: for example 300
        // and 300 give a square of at most 300×300 px. The result returns through onActivityResult
        // with REQUEST_CODE_CROP.
        UCrop.of(uri, Uri.fromFile(file))
                .withAspectRatio(width, height)
                .withMaxResultSize(width, height)
                .withOptions(options)
                .start(getActivity(), REQUEST_CODE_CROP);
    }

    protected void chooseImg(int code, int count) {
        // code and count are stored before the permission prompt, because the picker result comes
        // back later in onActivityResult and reads these fields.
        this.code = code;
        this.count = count;
        selectImg();
    }

    private void selectImg() {
        TJDPermissionInfo info = createPermissionStencilInfo();
        info.setPermissionGroup(PermissionGroup.CAMERA_PERMISSIONS);
        info.setMessage(getResources().getString(R.string.camera_permission));
        basePermissionService.setTjdPermissionInfo(info);
        // The picker opens only when permission is granted; a refusal or disagreement does
        // nothing, with no message to the user.
        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isGet) {
                if (isGet) {
                    openMatisse();
                }
            }

            @Override
            public void onDisagree() {

            }
        });
    }

    private void openMatisse() {
        // Images only, with in-picker photo capture saved through the app's FileProvider
        // authority, limited to count selections. The chosen paths return through onActivityResult
        // with REQUEST_CODE_CHOOSE_IMG.
        Matisse.from(this)
                .choose(MimeType.ofImage())//选择数据类型，全部：MimeType.ofAll()，视频：MimeType.ofVideo()，图片：MimeType.ofImage()
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.evdeno.lefun.provider"))
                .countable(false)
                .showPreview(false)
                .maxSelectable(count)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//缩略图的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .thumbnailScale(0.85f)//缩放比率
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE_IMG);
    }

    /**
     * A single instance is created when the activity is built, before onCreate, so register and
     * unregister always pass the same object. It forwards each bus event to onObserver, which
     * subclasses may override.
     */
    private ObjObserver.ObjCallback objCallback = new ObjObserver.ObjCallback() {
        @Override
        public void onObserver(ObjType objType, Object object) {
            NewBaseActivity.this.onObserver(objType, object);
        }
    };
}
