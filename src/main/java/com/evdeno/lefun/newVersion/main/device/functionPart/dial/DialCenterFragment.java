/*
 * Shows a three-column grid of downloadable dials and pushes the chosen one to the watch. The list
 * comes from TmpDataHelper's cache for the connected MAC, or from the network when that cache is
 * empty. A click checks the connection (skipped when Dev.isJL()), requests file permissions, then
 * DownDialBin downloads the file, checks its length and opens DialWallpaperPushDialog. The
 * dialog's start button calls startDialPush, directly or through handler message 100. Push
 * results, BLE disconnects and onDestroy close the dialog, and removeIOCallback clears BTManager's
 * IO callback.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.adapter.DialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.bean.DialBean;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.lefun.newVersion.main.tmpData.TmpDataHelper;
import com.evdeno.lefun.newVersion.push.DialPushHelper;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.evdeno.lefun.newVersion.view.dialog.DialWallpaperPushDialog;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.DialPushManager;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class DialCenterFragment extends NewBaseFragment {

    @BindView(R.id.rv_dial_recyclerView)
    RecyclerView rv_dial_recyclerView;


    /**
     * These defaults apply when the stored device size is not positive; they set the tile ratio,
     * and 240/240 gives 1.0.
     */
    private int dialWidth = 240;
    private int dialHeight = 240;
    private List<DialBean> dataList = new ArrayList<>();
    private DialAdapter dialAdapter = null;
    private DialWallpaperPushDialog dialWallpaperPushDialog;

    /**
     * Bound to the looper of the thread that constructs the fragment. Message 100 carries the path
     * prepared on the background thread, so loading is dismissed and the push starts back on this
     * looper. removeIOCallback also empties this queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                dismissLoading();
                String path = (String) msg.obj;
                TJDLog.log( "开始推送表盘");
                startDialPush(path);
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_dial;
    }



    @Override
    protected void initView() {

        rv_dial_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dialAdapter = new DialAdapter(getContext(), dataList) {
            @Override
            protected void onItemClick(DialBean dialBean, int position) {

                // The click can arrive after the fragment has detached, and getActivity is needed
                // below for the UI thread and resources.
                if (getActivity() == null) {
                    return;
                }
                // Dev.isJL() devices skip the connection check; other devices stop here when
                // isConnected is false.
                if (!Dev.isJL()) {
                    //非杰理的，需要判断是否连接
                    if (!isConnected()) {
                        return;
                    }
                }
                //加载Loading
                getActivity().runOnUiThread(() -> showLoading());

                //动态申请权限
                TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                // The loading shown above is dismissed on denial or refusal; on grant, DownDialBin
                // shows it again and keeps it up.
                tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                tjdPermissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                FragmentPermissionManager.requestPermission(basePermissionService, DialCenterFragment.this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isGet) {
                        if (isGet) {
                            DownDialBin(dialBean);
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
        };
        rv_dial_recyclerView.setAdapter(dialAdapter);

        // Width is read from preferences only when the stored height is positive, and height only
        // when the stored width is positive; otherwise the 240 defaults stay.
        if (sharedPreferenceUtil.getDeviceHeight() > 0) {
            dialWidth = sharedPreferenceUtil.getDeviceWidth();
        }
        if (sharedPreferenceUtil.getDeviceWidth() > 0) {
            dialHeight = sharedPreferenceUtil.getDeviceHeight();
        }

        // The 1f factor forces float division. For example, width 240 and height 280 give about
        // 0.857. A negative result falls back to 1.0.
        float widthHeightScale = dialWidth / (1f * dialHeight);
        if (widthHeightScale < 0) {
            widthHeightScale = 1.0f;
        }
        dialAdapter.refreshWidthHeightScale(widthHeightScale);

        String pullWatchDimen = sharedPreferenceUtil.getPullWatchDimen();
        boolean circleShape = false;
        // A stored dimension string that contains "type2" switches the adapter to circle shape; a
        // null or empty string keeps circleShape false.
        if (!TextUtils.isEmpty(pullWatchDimen)) {
            if (pullWatchDimen.contains("type2")) {
                circleShape = true;
            }
        }
        dialAdapter.setCircleShape(circleShape);
        dialAdapter.notifyDataSetChanged();
        loadNetDial();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any open push dialog so it does not outlive the fragment.
        if (dialWallpaperPushDialog != null) {
            dialWallpaperPushDialog.cancel();
            dialWallpaperPushDialog = null;
        }
    }


    /**
     * A cache hit fills the grid at once. A miss shows loading and loads from the network, and
     * both callbacks post their UI work through runOnUiThread. The callbacks return early when the
     * activity or the bound view is already gone.
     */
    private void loadNetDial() {
        String currMAC = L4M.GetConnectedMAC();
        List<DialBean> dialList = TmpDataHelper.getInstance().getDialList(currMAC);
        if (dialList != null && dialList.size() > 0) {
            dataList.clear();
            dataList.addAll(dialList);
            dialAdapter.notifyDataSetChanged();
        } else {
            showLoading();
            TmpDataHelper.loadDialListNewApi(new TmpDataHelper.OnGetDialCallback() {
                @Override
                public void onGetDial(List<DialBean> dialBeans) {

                    if (getActivity() == null || rv_dial_recyclerView == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            dataList.clear();
                            // A null or empty result leaves the grid cleared rather than keeping
                            // older items.
                            if (dialBeans != null && dialBeans.size() > 0) {
                                dataList.addAll(dialBeans);
                            }
                            dialAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFailure() {

                    if (getActivity() == null || rv_dial_recyclerView == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure, any open push dialog is closed and a failure toast is
                            // shown.
                            if (dialWallpaperPushDialog != null) {
                                dialWallpaperPushDialog.cancel();
                            }
                            Toast.makeText(getActivity(), getResources().getString(R.string.strId_dial_fial), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }

    }


    /*
     *获取下载bin的目录
     */
    public String getTupPath() {
        // Returns the folder that DownDialBin passes to the downloader as the save directory.
        String SPath = FileUtils.GetPath(3, "TjdTFit", null, Applct.getInstance());
        return SPath;
    }

    void DownDialBin(DialBean dialBean) {
        showLoading();
        // The URL is Constants.EXTRANET followed by the bean's resource path.
        String binUrl = Constants.EXTRANET + dialBean.getResUrl();
        // The name is the text after the last "/" plus ".bin", so ".../abc" gives "abc.bin". With
        // no "/" at all, lastIndexOf returns -1 and the whole URL is used.
        String name = binUrl.substring(binUrl.lastIndexOf("/") + 1) + ".bin";
        String SPath = getTupPath();
        OkHttpClientManager.ResultCallback localResultCallback = new OkHttpClientManager.ResultCallback<String>() {
            public void onError(Request request, Exception exception) {
                TJDLog.log( "bin文件下载失败----->:" + request);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(() -> {

                    // When offline, a network toast appears before the general download-failure
                    // toast.
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void onResponse(final String response) {

                TJDLog.log( "bin文件----->:" + response);
                if (getActivity() == null || rv_dial_recyclerView == null) {
                    return;
                }

                // The response string is used as the local file path. The file must exist and its
                // length must equal resSize parsed as an integer; for example, resSize "2048"
                // needs a 2048-byte file. Otherwise loading is dismissed and a failure toast is
                // shown.
                File file = new File(response);
                if (!file.exists() || file.length() != Integer.valueOf(dialBean.getResSize())) {
                    TJDLog.log( "文件大小不一样，下载失败");
                    getActivity().runOnUiThread(() -> dismissLoading());
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                    return;
                }


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();

                        // A dialog from an earlier download is cancelled before this reference is
                        // replaced.
                        if (dialWallpaperPushDialog != null) {
                            dialWallpaperPushDialog.cancel();
                        }
                        // The en-US locale makes "." the decimal separator whatever the device
                        // locale is; the "0.00" pattern keeps two decimals.
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                        decimalFormat.applyPattern("0.00");

                        // For example, resSize 2048 gives 2048 × 0.0009766 = 2.0000768, shown as
                        // "2.00".
                        String simple = decimalFormat.format((float) (Integer.parseInt(dialBean.getResSize()) * 0.0009766));
                        String prepicUrl = Constants.EXTRANET + dialBean.getPrepicUrl();

                        dialWallpaperPushDialog = new DialWallpaperPushDialog(getActivity(), getResources().getString(R.string.strId_dial_simple),
                                simple, dialBean.getDwCount()) {
                            @Override
                            protected void onStartClick() {

                                OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
                                TJDLog.log( "otherFunctionBean = " + new Gson().toJson(otherFunctionBean));

                                // A null otherFunctionBean, or any device where Dev.isJL() is
                                // false, takes the direct push branch.
                                if (Dev.isJL() && otherFunctionBean!=null && !otherFunctionBean.isSupportJLDialPushTJD) {
                                    // DialInfoUtils.cutJieLiWatchHeader runs on a worker thread.
                                    // Its returned path goes back to the handler as message 100,
                                    // which calls startDialPush on the handler's looper.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String filePath = DialInfoUtils.cutJieLiWatchHeader(response);
                                            Message message = handler.obtainMessage();
                                            message.what = 100;
                                            message.obj = filePath;
                                            handler.sendMessage(message);
                                        }
                                    }).start();
                                } else {
                                    startDialPush(response);
                                }
                            }
                        };

                        dialWallpaperPushDialog.showImage(prepicUrl);
                    }
                });
            }
        };
        // Dev.isJL() devices use the JieLi-specific downloader with the dial name as the file
        // name; all others use downloadAsynBin302 with the name derived above.
        if (Dev.isJL()) {
            OkHttpClientManager.downloadAsynJieLiWatchFile(binUrl, SPath, dialBean.getDialName(), localResultCallback);
        } else {
            OkHttpClientManager.downloadAsynBin302(binUrl, SPath, name, localResultCallback);
        }
    }

    /**
     * 开始推送表盘
     *
     * @param filePath 表盘文件路径
     */
    private void startDialPush(String filePath) {

        // pushType is a static field, so it is reset to 0 before every push, whatever value was
        // set elsewhere.
        DialPushManager.pushType = 0;
        DialPushHelper.getInstance().startPush(filePath, new PushCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure() {

                // removeIOCallback runs before the activity check, so the IO callback is cleared
                // even when the screen is already gone.
                removeIOCallback();

                if (getActivity() == null || rv_dial_recyclerView == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Vw_Toast.makeText(getResources().getString(R.string.dial_push_failure_with_tip)).show();
                        if (dialWallpaperPushDialog != null) {
                            dialWallpaperPushDialog.cancel();
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {

                removeIOCallback();

                if (getActivity() == null || rv_dial_recyclerView == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Vw_Toast.makeText(getResources().getString(R.string.strId_dial_success)).show();
                        if (dialWallpaperPushDialog != null) {
                            dialWallpaperPushDialog.cancel();
                        }
                    }
                });
            }

            @Override
            public void onProgress(float porgress) {

                if (getActivity() == null || rv_dial_recyclerView == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first progress report dismisses the loading. Progress is shown only
                        // while the dialog is still showing.
                        dismissLoading();
                        if (dialWallpaperPushDialog != null && dialWallpaperPushDialog.isShowing()) {
                            dialWallpaperPushDialog.setProgress(porgress);
                        }
                    }
                });
            }

            @Override
            public void onJLRestoreWatchSystem() {

                if (getActivity() == null || rv_dial_recyclerView == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading comes back up when the watch reports a system restore; the next
                        // onProgress call dismisses it.
                        showLoading();
                    }
                });

            }
        });

    }


    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);

        // Only BLE_DISCONNECT is handled. Dev.isJL() devices ignore it, just as they skip the
        // connection check on click.
        if (objType == ObjType.BLE_DISCONNECT) {

            if (Dev.isJL()) {
                return;
            }

            if (getActivity() == null || rv_dial_recyclerView == null) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (dialWallpaperPushDialog != null) {
                        dialWallpaperPushDialog.cancel();
                    }
                    removeIOCallback();
                }
            });

        }


    }

    /**
     * 移除读写回调
     */
    void removeIOCallback() {
        // Drops every pending message and runnable on the handler, including a queued message 100.
        // After 500 ms it sets BTManager's IO callback to (0, null, null).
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


}
