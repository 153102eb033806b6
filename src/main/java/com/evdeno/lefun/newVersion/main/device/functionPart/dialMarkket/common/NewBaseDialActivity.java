/*
 * Gets a watch dial from the market onto the connected device. If the dial is not yet marked
 * installed, a free order is placed first. The flow then asks for file storage permission and
 * downloads the dial file. It checks the file's size and shows a push dialog whose start button
 * sends the file through DialPushHelper, while pushCallback reports progress and closes the
 * dialog. Some JL devices need the file header cut on a worker thread first; the result comes back
 * to the handler as message 100. Collect and uncollect calls flip the entity's isCollect flag and
 * refresh the adapter the subclass supplies.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.PayTag;
import com.evdeno.lefun.newVersion.push.DialPushHelper;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.DialWallpaperPushDialog;
import com.evdeno.lefun.newVersion.view.dialog.OnCallback;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.ctrls.DialPushManager;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * 描述：表盘公用Activity
 */
public abstract class NewBaseDialActivity extends NewTitleActivity {

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * activity. It receives the header-cut file path posted from the worker thread in DownDialBin
     * and starts the push on its own thread. removeIOCallback also clears every pending message
     * and runnable on it.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 100 is handled; the worker thread in DownDialBin sets that code and
            // puts the file path in obj, and any other message is ignored.
            if (msg.what == 100) {
                dismissLoading();
                String filePath = (String) msg.obj;
                TJDLog.log("开始推送表盘");
                startDialPush(filePath);
            }
        }
    };


    /**
     * An isInstall value other than exactly "1", including null, goes through payFree. That places
     * the order and then reaches the same permission and download steps. An installed dial skips
     * the order and goes straight to them.
     */
    protected void installCode(final DialEntity dialEntity) {
        TJDLog.log("installCode = " + dialEntity.getIsInstall() + "/");
        String isInstall = dialEntity.getIsInstall();
        if (!"1".equals(isInstall)) {
            payFree(dialEntity);
        } else {
            //1. 打开该表盘，需要进行蓝牙的连接
            if (Dev.isDFU() || isConnected()) {

            } else {
                // The device is neither in DFU mode nor connected, so it returns quietly before
                // any loading is shown or permission is asked.
                return;
            }
            // Loading is shown before the permission request, so each denial path below has to
            // dismiss it. On a grant it stays up until DownDialBin's download callback dismisses
            // it.
            runOnUiThread(() -> {
                showLoading();
            });
            //添加存储权限依赖
            TJDPermissionInfo stencilInfo = createPermissionStencilInfo();
            // The storage-permission message and group are put on basePermissionService before it
            // is handed to requestPermission below.
            stencilInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
            stencilInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
            basePermissionService.setTjdPermissionInfo(stencilInfo);
            //申请权限
            ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean isAllow) {
                    if (isAllow) {
                        // Permission granted: the download starts and keeps the loading dialog
                        // open.
                        DownDialBin(dialEntity);
                    } else {
                        dismissLoading();
                    }
                }

                @Override
                public void onDisagree() {
                    // Refusal in the permission flow also hides the loading shown above.
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Shared by every push that startDialPush starts. Each callback returns early when titleBar is
     * null and otherwise switches to the UI thread before touching toasts or the dialog.
     */
    PushCallback pushCallback = new PushCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFailure() {
            // Success and failure both call removeIOCallback first. That clears queued handler
            // work and, 500 ms later, detaches the Bluetooth IO callback.
            removeIOCallback();
            if (titleBar == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String tipFail = getResources().getString(R.string.dial_push_failure_with_tip);
                    Vw_Toast.makeText(tipFail).show();
                    // The dialog may already be null if the user cancelled it, because its
                    // onCancel clears the field.
                    if (dialWallpaperPushDialog != null) {
                        dialWallpaperPushDialog.cancel();
                    }
                }
            });
        }

        @Override
        public void onSuccess() {
            removeIOCallback();
            if (titleBar == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String successTip = getResources().getString(R.string.strId_dial_success);
                    Vw_Toast.makeText(successTip).show();
                    if (dialWallpaperPushDialog != null) {
                        dialWallpaperPushDialog.cancel();
                    }
                }
            });
        }

        @Override
        public void onProgress(float porgress) {
            if (titleBar == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each progress report hides any loading, including the one
                    // onJLRestoreWatchSystem shows. Progress is applied only while the dialog is
                    // still showing.
                    dismissLoading();
                    if (dialWallpaperPushDialog != null && dialWallpaperPushDialog.isShowing()) {
                        dialWallpaperPushDialog.setProgress(porgress);
                    }
                }
            });
        }

        @Override
        public void onJLRestoreWatchSystem() {
            if (titleBar == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loading is shown during the device-side restore step; the next onProgress
                    // call hides it again.
                    showLoading();
                }
            });
        }
    };


    /**
     * 免费下单
     *
     * @param dialEntity
     */
    protected void payFree(DialEntity dialEntity) {

        //显示加载弹框
        runOnUiThread(() -> {
            // Loading is shown on the UI thread and made non-cancelable, so a back press or
            // outside tap cannot close it while the order request runs.
            showLoading();
            if (loadingDialog != null) {
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
            }

        });

        // Order body: dialOrderName, dialId, devId, payAmount taken from the dial price, and
        // payType "0". The same price is also kept on the PayTag singleton.
        HashMap<String, Object> map = new HashMap<>();
        map.put("dialOrderName", dialEntity.getDialName());
        map.put("dialId", dialEntity.getDialId());
        // 支付金额
        map.put("payAmount", dialEntity.getDialPrice());
        PayTag.getInstance().setPrice(dialEntity.getDialPrice());
        map.put("payType", "0");
        map.put("devId", dialEntity.getDevId());
        TJDLog.log("发起支付===>");
        NetManager.getNetManager().addDialOrderFree(map, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                TJDLog.log("免费下单成功");
                // PAY_COMPLETE goes out to observers before the connection check. The order is
                // reported even when no device is there to receive the download.
                ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);
                if (Dev.isDFU() || isConnected()) {

                } else {
                    return;
                }
                // The permission request is run on the UI thread because this response callback is
                // not assumed to be on it.
                runOnUiThread(() -> {

                    //添加存储权限依赖
                    TJDPermissionInfo stencilInfo = createPermissionStencilInfo();
                    stencilInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                    stencilInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                    basePermissionService.setTjdPermissionInfo(stencilInfo);
                    //申请权限
                    ActivityPermissionManager.requestPermission(basePermissionService, NewBaseDialActivity.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isAllow) {
                            if (isAllow) {
                                DownDialBin(dialEntity);
                            } else {
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onDisagree() {
                            dismissLoading();
                        }
                    });
                });
            }

            @Override
            public void onError(final int code, final String msg, String url) {
                super.onError(code, msg, url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // 401 opens one-key login. 500 continues to permission and download, but
                        // only if isConnected(); unlike onSuccess, DFU mode alone is not enough
                        // here. Any other code only dismisses loading.
                        if (code == 401) {
                            showOneKeyLogin(false);
                        } else if (code == 500) {
                            TJDLog.log("onSuccess");
                            if (isConnected()) {

                            } else {
                                return;
                            }

                            //添加存储权限依赖
                            TJDPermissionInfo stencilInfo = createPermissionStencilInfo();
                            stencilInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                            stencilInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                            basePermissionService.setTjdPermissionInfo(stencilInfo);
                            //申请权限
                            ActivityPermissionManager.requestPermission(basePermissionService, NewBaseDialActivity.this, new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean isAllow) {
                                    if (isAllow) {
                                        DownDialBin(dialEntity);
                                    } else {
                                        dismissLoading();
                                    }
                                }

                                @Override
                                public void onDisagree() {
                                    dismissLoading();
                                }
                            });

                        }
                    }
                });
            }
        });
    }


    /**
     * 下载表盘bin文件
     **/
    void DownDialBin(final DialEntity dialBean) {
        // The URL is domainUrl plus resUrl, and binName is the last path segment plus ".bin". For
        // example, resUrl "/dial/abc" gives binName "abc.bin". With no slash at all, lastIndexOf
        // returns -1, so the whole URL becomes the name.
        String url;
        // Loading stays up for the whole download; every branch of the callback below dismisses
        // it, except the early return when titleBar is null.
        showLoading();
        url = NetCfg.domainUrl + dialBean.getResUrl();
        String path = url.substring(url.lastIndexOf("/") + 1);
        String binName = path + ".bin";
        TJDLog.log("binName = " + binName);

        String tupPath = getTupPath();
        TJDLog.log("url = " + url);
        // On success the callback receives the local path of the downloaded file as its string
        // response.
        OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin" + "文件下载失败----->:" + request);
                runOnUiThread(() -> {
                    dismissLoading();
                    // When the network is down, two toasts appear: a network one and then the
                    // generic download-failure one.
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                    }

                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(final String response) {
                TJDLog.log("bin" + "文件----->:" + response);
                // The views are gone, so it returns without any further UI work.
                if (titleBar == null) {
                    return;
                }
                File file = new File(response);
                // The file is accepted only if it exists and its length equals resSize exactly. A
                // partial or oversized file falls into the else branch as a failed download.
                if (file.exists() && file.length() == dialBean.getResSize()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (dialWallpaperPushDialog != null) {
                                dialWallpaperPushDialog.cancel();
                            }
                            // The US locale forces a dot as the decimal separator. The factor
                            // 0.0009766 is about 1/1024, so bytes become KB. For example, 204800
                            // bytes gives 200.00768, shown as "200.01". Any earlier dialog is
                            // cancelled first, so only one push dialog exists at a time.
                            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                            df.applyPattern("0.00");
                            String size = df.format((float) (dialBean.getResSize() * 0.0009766));
                            String imageUrl = NetCfg.dialPreImageUrl + dialBean.getPrepicUrl();
                            dialWallpaperPushDialog = new DialWallpaperPushDialog(NewBaseDialActivity.this, dialBean.getDialName(), size, dialBean.getDwCount() + "") {
                                @Override
                                protected void onStartClick() {
                                    OtherFunctionUtils.OtherFunctionBean otherFunction = OtherFunctionUtils.getOtherFunction();
                                    TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunction));
                                    // A JL device whose otherFunction flag isSupportJLDialPushTJD
                                    // is false gets its header cut before pushing. A non-JL
                                    // device, a null otherFunction, or a true flag all push the
                                    // downloaded file as is.
                                    if (Dev.isJL() && otherFunction != null
                                            && !otherFunction.isSupportJLDialPushTJD) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The header cut runs off the main thread. Its
                                                // output path goes back through handler message 100,
                                                // which dismisses loading and calls startDialPush.
                                                String filePath = DialInfoUtils.cutJieLiWatchHeader(response);
                                                Message msg = NewBaseDialActivity.this.handler.obtainMessage();
                                                msg.what = 100;
                                                msg.obj = filePath;
                                                NewBaseDialActivity.this.handler.sendMessage(msg);
                                            }
                                        }).start();
                                    } else {
                                        NewBaseDialActivity.this.startDialPush(response);
                                    }
                                }

                                @Override
                                protected void onCancel() {
                                    super.onCancel();
                                    // Clearing the field lets pushCallback and the next download
                                    // see that no dialog is open.
                                    dialWallpaperPushDialog = null;
                                }
                            };
                            dialWallpaperPushDialog.showImage(imageUrl);
                        }
                    });

                } else {
                    // The file is missing or its size differs from resSize; loading is dismissed
                    // and a failure toast is shown.
                    TJDLog.log("文件大小不一样，下载失败");
                    runOnUiThread(() -> {
                        dismissLoading();
                    });
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                }
            }

        };

        TJDLog.log("杰理设备 = " + Dev.isJL());
        // JL devices download through downloadAsynJieLiWatchFile, which is named by the dial name.
        // Others use downloadAsynBin302 with the computed binName. Both write into the
        // getTupPath() folder.
        if (Dev.isJL()) {
            OkHttpClientManager.downloadAsynJieLiWatchFile(url, tupPath, dialBean.getDialName(), callback);
        } else {
            OkHttpClientManager.downloadAsynBin302(url, tupPath, binName, callback);
        }
    }


    /**
     * Set by DownDialBin when a file passes the size check. It is cancelled by push success or
     * failure and set back to null in its onCancel.
     */
    protected DialWallpaperPushDialog dialWallpaperPushDialog;

    /* 描述：获取缓存图片地址 */
    private String getTupPath() {
        // Folder taken from FileUtils.GetPath with the application context; both download variants
        // save into it.
        return FileUtils.GetPath(3, "TjdTFit", null, Applct.getInstance());
    }

    /**
     * 描述：推送表盘
     *
     * @param binPath
     */
    private void startDialPush(String binPath) {
        // The static pushType on DialPushManager is set to 0 before every push, so whatever value
        // an earlier push left there is overwritten.
        DialPushManager.pushType = 0;
        DialPushHelper.getInstance().startPush(binPath, pushCallback);
    }

    /**
     * Pending handler work is cleared first, and then the delayed reset is posted. In this order
     * the clear cannot remove the reset it is about to schedule. The 500 ms delay passes before
     * the Bluetooth IO callback is set to (0, null, null).
     */
    protected void removeIOCallback() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BTManager.getInstance().SetOnIOCallback(0, null, null);
                }
            }, 500);
        }
    }


    /**
     * cancelCollect is called only when the user confirms; dismissing the dialog leaves the
     * collection as it is.
     */
    protected void tipsCancelCollect(DialEntity dialEntity, int position) {
        ConfirmDialog.createWithBtn(this, R.string.not_cancel_collect, R.string.sure_cancel_collect).show(getResources().getString(R.string.sure_cancel_collect_tips)).withClickCallback(new OnCallback() {
            @Override
            protected void onConfirm() {
                cancelCollect(dialEntity, position);
            }
        });
    }

    //取消收藏
    private void cancelCollect(DialEntity dialEntity, int position) {
        // Starts from NetCfg.getMap() and adds this dial's devId and dialId.
        HashMap<String, Object> map = NetCfg.getMap();
        map.put("devId", dialEntity.getDevId());
        map.put("dialId", dialEntity.getDialId());
        NetManager.getNetManager().cancelDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The local flag changes only after the server reports success. The
                        // adapter is then refreshed, and REFRESH_PAGE_RECOMMEND is broadcast so
                        // other pages reload their lists.
                        dialEntity.setIsCollect("0");
                        if (loadAdapter() != null) {
                            loadAdapter().notifyDataSetChanged();
                        }
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_PAGE_RECOMMEND);
                    }
                });
            }
        });
    }

    /**
     * 添加收藏
     */
    protected void addCollect(DialEntity dialEntity, int position) {
        HashMap<String, Object> map = NetCfg.getMap();
        map.put("devId", dialEntity.getDevId());
        map.put("dialId", dialEntity.getDialId());
        NetManager.getNetManager().addDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same update as cancelCollect, but isCollect becomes "1" after the server
                        // confirms the add.
                        dialEntity.setIsCollect("1");
                        if (loadAdapter() != null) {
                            loadAdapter().notifyDataSetChanged();
                        }
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_PAGE_RECOMMEND);
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String url) {
                super.onError(code, msg, url);
                // Failures are passed to handOrderApiError, which reacts only to 401.
                handOrderApiError(code, msg, url);
            }
        });
    }


    /**
     * Only code 401 does anything, opening one-key login on the UI thread; every other error code
     * is ignored here.
     */
    protected void handOrderApiError(int code, String msg, String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 401) {
                    showOneKeyLogin(false);
                }
            }
        });
    }

    //由子类提供列表适配器
    protected abstract TjdBaseRecycleAdapter loadAdapter();
}
