/*
 * Lists the signed-in user's local watch faces in a paged three-column grid, and lets the user
 * install a face on the watch or mark it as a favourite. Pull-to-refresh and load-more both go
 * through requestData, which fills dataList from the server and switches between the grid and the
 * empty or login panel. An install runs the adapter's pre-check, then a storage permission request
 * (codeDownRes), then a download checked by file size (DownDialBin), then a confirm dialog, then
 * DialPushHelper, which reports back through pushCallback. pageIndex, handler and
 * dialWallpaperPushDialog are state shared by these steps, and observer events for login, payment,
 * lost network and Bluetooth disconnect reload the list or stop a running push.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.LocalDialEntity;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter.MyLocalDialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.collect.NewMyCollectDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order.NewHadBuyDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order.NewWaitPayDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.FeedbackActiity;
import com.evdeno.lefun.newVersion.push.DialPushHelper;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.DialWallpaperPushDialog;
import com.evdeno.lefun.newVersion.view.dialog.OnCallback;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.ctrls.DialPushManager;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * The views below are bound from new_fragment_dial_mine; the network, download and push callbacks
 * return early when the host activity or rv_my_dial_recyclerView is null, and only then touch
 * these views.
 */
public class NewMineFragment extends NewBaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_my_dial_recyclerView)
    RecyclerView rv_my_dial_recyclerView;
    @BindView(R.id.ad_viewGroup)
    LinearLayout ad_viewGroup;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.rl_not_lgin)
    View rl_not_lgin;
    @BindView(R.id.ll_had_lgin)
    View ll_had_lgin;
    @BindView(R.id.tv_empty_click)
    TextView tv_empty_click;

    /**
     * The adapter gets this same list object, so requestData changes it in place and then
     * notifies; assigning a new list here would leave the adapter showing the old one.
     */
    private List<LocalDialEntity> dataList = new ArrayList<>();
    private MyLocalDialAdapter myLocalDialAdapter;
    /**
     * Holds the one push dialog on screen. A new download cancels the old dialog before making a
     * new one, and onCancel sets this to null, so a null value means no dialog is open.
     */
    private DialWallpaperPushDialog dialWallpaperPushDialog;



    /**
     * Login is judged only by a non-empty stored token: with a token the logged-in section is
     * shown, and without one the not-logged-in panel is shown.
     */
    private void updateUIShow() {
        if (!TextUtils.isEmpty(sharedPreferenceUtil.getToken())) {
            ll_had_lgin.setVisibility(View.VISIBLE);
            rl_not_lgin.setVisibility(View.GONE);

        } else {
            ll_had_lgin.setVisibility(View.GONE);
            rl_not_lgin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that creates the
     * fragment. It carries message 100, which moves the trimmed JieLi file path from the worker
     * thread back to the UI, and removeIOCallback also posts its delayed reset on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only the header-trimming thread in DownDialBin sends what 100, with msg.obj holding
            // the path of the trimmed bin file.
            if (msg.what == 100) {
                dismissLoading();
                String binPath = (String) msg.obj;
                TJDLog.log("开始推送表盘");
                startDialPush(binPath);
            }
        }
    };
    private void startDialPush(String binPath) {
        // The shared static push type is reset to 0 before every push started from this screen.
        DialPushManager.pushType = 0;
        DialPushHelper.getInstance().startPush(binPath, pushCallback);
    }

    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_dial_mine;
    }

    /**
     * Page numbers start at 1. Refresh sets pageIndex back to 1, and load-more adds one before it
     * makes the request.
     */
    private int pageIndex = 1;
    /**
     * This placeholder is overwritten by the server's total on the first successful load, and it
     * is used only to decide whether more pages remain.
     */
    private int totalDataSize = 3;

    @Override
    protected void initView() {
        refreshLayout.setDragRate(1.0f);

        myLocalDialAdapter = new MyLocalDialAdapter(getContext(), dataList);
        // onBeforeInstallCheck puts showLoading and the isConnected(true) call on the UI thread.
        // It also works out its result on the calling thread: in DFU mode the connection test is
        // skipped and the result is true. A false result closes the loading dialog again, and the
        // install then stops.
        myLocalDialAdapter.setOnDialOpsListener(new CommonUtils.OnDialOpsListener<LocalDialEntity>() {
            @Override
            public boolean onBeforeInstallCheck() {
                if (getActivity() == null) return false;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        if(! Dev.isDFU()) {
                            isConnected(true);
                        }
                    }
                });

                // Dev.isDFU() short-circuits, so isConnected(false) is called only when the device
                // is not in DFU mode.
                boolean result =  Dev.isDFU() || isConnected(false);

                if(!result) {
                    dismissLoading(); //设备安装环境不通过，退出loading框
                }

                return  result;
            }

            @Override
            public void onInstall(LocalDialEntity dialEntity, int position) {
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!Dev.isDFU()) {
                            if (!isConnected()) return;
                        }

                        if (isLowPower()) return;

                        codeDownRes(dialEntity);
                    }
                });
            }

            @Override
            public void onPublish2() {
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myLocalDialAdapter.notifyDataSetChanged();
                        Vw_Toast.makeText(R.string.not_install_for_upg).show();
                    }
                });
            }

            @Override
            public void onCollectOps(LocalDialEntity dialEntity, boolean isAddCollect, int position) {
                if (getActivity() == null) return;
                if (!isAddCollect) {
                    tipsCancelCollect(dialEntity, position);
                } else {
                    addCollect(dialEntity, position);
                }
            }

            @Override
            public void onPay(LocalDialEntity dialEntity, int position) {

            }
        });
        // Three faces per row.
        rv_my_dial_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_my_dial_recyclerView.setAdapter(myLocalDialAdapter);

        // Sets the login panels before the first load, so a signed-out user sees the login panel
        // at once.
        updateUIShow();
        refreshLayout.setEnableAutoLoadMore(true);
        // Refresh sets sync true, which replaces the whole list. Load-more sets sync false, which
        // appends to the list. Neither sets showLoading, so both requests carry hideLoading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestData(true, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                requestData(false, false);
            }
        });
        // autoRefresh fires the onRefresh listener above, and that is how the first page is
        // loaded.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.rl_item_wait_pay, R.id.rl_item_had_buy, R.id.rl_item_my_collect, R.id.rl_item_feedback, R.id.tv_empty_click,R.id.tv_empty_tryagin})
    void click(View view) {
        // AntiShake.check returns true for a repeated tap on the same view id, and that tap is
        // ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_item_wait_pay:
                startActivity(NewWaitPayDialActivity.class);
                break;
            case R.id.rl_item_had_buy:
                startActivity(NewHadBuyDialActivity.class);
                break;
            case R.id.rl_item_my_collect:
                startActivity(NewMyCollectDialActivity.class);
                break;
            case R.id.rl_item_feedback:
                startActivity(FeedbackActiity.class);
                break;
                case R.id.tv_empty_tryagin:
                    // Reloads with sync true, which replaces the list, and without hideLoading, so
                    // the loading dialog may show.
                    requestData(true,true);
                break;
            // requestData sets this label to either a reload text or a login text, but a tap here
            // always calls showOneKeyLogin(false). The host activity must be a NewBaseActivity, or
            // the cast throws; a null host does nothing.
            case R.id.tv_empty_click:
                TJDLog.log("重试/登录");
                NewBaseActivity newBaseActivity = (NewBaseActivity) getActivity();
                if (newBaseActivity != null) {
                    newBaseActivity.showOneKeyLogin(false);
                }
                break;
        }
    }



    @Override
    public void onObserver(ObjType objType, Object object) {
        super.onObserver(objType, object);
        if (getActivity() == null) return;
        if (rv_my_dial_recyclerView == null) return;

        if (objType == ObjType.LOGIN_SUCCESS) {
            updateUIShow();
            TJDLog.log("登录成功:开始刷新数据");
            requestData(true, true);
        } else if (objType == ObjType.PAY_COMPLETE) {
            requestData(true, false);
        } else if (objType == ObjType.NOT_NET_CONN) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    view_empty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    tv_empty_tip.setText(R.string.net_bugeili);
                }
            });
        } else if (objType == ObjType.BLE_DISCONNECT) {
            // 蓝牙断开，如果推送表盘框没销毁，则结束掉
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In DFU mode the push dialog is left open; otherwise it is cancelled. The IO
                    // callback is reset in both cases.
                    if(!Dev.isDFU()) {
                        if (dialWallpaperPushDialog != null) {
                            dialWallpaperPushDialog.cancel();
                        }
                    }

                    removeIOCallback();
                }
            });
        }
    }


    /**
     * sync decides whether the new page replaces dataList or is appended to it. showLoading false
     * adds hideLoading to the request map. Each page holds 15 items, and pageIndex chooses the
     * page.
     */
    private void requestData(boolean sync, boolean showLoading) {
        HashMap<String, Object> map = NetCfg.getMap();
        // Only logged; none of these device values go into the request map.
        TJDLog.log("mEquType = " + Dev.get_TypeCode() + ", mVendorCode = " + Dev.get_VendorCode() + ",devSCode = " + (TextUtils.isEmpty(sharedPreferenceUtil.getPullWatchDimen()) ? "123456" : sharedPreferenceUtil.getPullWatchDimen()));
        map.put("pageNum", pageIndex);
        map.put("pageSize", 15);
        if (!showLoading) {
            map.put("hideLoading", true);
        }

        NetManager.getNetManager().getLocalDialList(map, new TJDResponseListener<TJDRespListData<LocalDialEntity>>() {
            @Override
            public void onSuccess(TJDRespListData<LocalDialEntity> data) {
                if (getActivity() == null) return;
                if (rv_my_dial_recyclerView == null) return;
                // A null response or a null list is dropped without touching any view.
                if (data == null || data.getData() == null) return;

                TJDLog.log("刷新数据=====" + data);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        totalDataSize = data.getTotal();
                        if (sync) {
                            dataList.clear();
                        }
                        dataList.addAll(data.getData());

                        // Both empty-view texts are reset on every success, so a login prompt left
                        // by an earlier 401 is replaced.
                        tv_empty_tip.setText(R.string.not_data);
                        tv_empty_click.setText(R.string.click_reload);
                        // An empty result hides the refresh layout and shows the empty view
                        // instead.
                        if (dataList.size() < 1) {
                            refreshLayout.setVisibility(View.GONE);
                            view_empty.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            view_empty.setVisibility(View.GONE);
                        }
                        myLocalDialAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // With a total of 40: page 1 gives 15, then page 2 gives 30, and both
                        // times load-more stays on. Page 3 gives 40, and since 40 >= 40 the footer
                        // switches to no more data.
                        boolean enableLoadMore = dataList.size() >= totalDataSize ? false : true;
                        if (enableLoadMore) {
                            // The footer's loading state ends after a 500 ms delay.
                            refreshLayout.finishLoadMore(500);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String url) {

                if (getActivity() == null) return;
                if (rv_my_dial_recyclerView == null) return;


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // A 401 changes only the empty-view texts, to a login prompt and a login
                        // button. Other error codes leave the texts as they were, and no error
                        // changes which view is visible.
                        if (code == 401) {
                            tv_empty_tip.setText(R.string.need_login);
                            tv_empty_click.setText(R.string.login_now);
                        }
                    }
                });
            }
        });
    }

    /**
     * The folder that downloaded dial bins are saved to, taken from FileUtils.GetPath with these
     * fixed arguments.
     */
    public String getTupPath() {
        return FileUtils.GetPath(3, "TjdTFit", null, Applct.getInstance());
    }


    /**
     * DownDialBin builds the download URL from NetCfg.domainUrl and the entity's resUrl. On
     * success the callback gets the local file path, checks the file against the expected size,
     * and opens the push dialog. Every failure path closes the loading dialog that was opened
     * here.
     */
    void DownDialBin(LocalDialEntity data) {

        showLoading();
        String url = NetCfg.domainUrl + data.getResUrl();

        // The file is named after the last path segment with ".bin" added: a URL ending in
        // "/dial/77" is saved as "77.bin".
        String fileName = url.substring(url.lastIndexOf("/") + 1) + ".bin";
        String filePathDir = getTupPath();
        OkHttpClientManager.ResultCallback<String> downFileCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    dismissLoading();
                    // With no network, a network toast is shown first, and the general
                    // download-failure toast always follows.
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(final String response) {
                TJDLog.log("bin文件----->:" + response);
                if (getActivity() == null) return;
                if (rv_my_dial_recyclerView == null) return;

                File file = new File(response);
                // The file on disk must be exactly getResSize bytes long; a missing file or any
                // size difference counts as a failed download.
                if (file.exists() && (file.length() == data.getResSize())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();

                            // Any earlier push dialog is cancelled before the field is given the
                            // new one.
                            if (dialWallpaperPushDialog != null) dialWallpaperPushDialog.cancel();

                            // The US locale forces "." as the decimal mark on every device. The
                            // factor 0.0009766 is about 1/1024, so bytes become KB: 204800 bytes
                            // gives 200.00768, which shows as "200.01".
                            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));//format(KB/1024)
                            decimalFormat.applyPattern("0.00");//格式化小数点
                            String fileSize = decimalFormat.format((float) (data.getResSize() * 0.0009766));
                            // The preview image URL is built from Constants.EXTRANET, not from
                            // NetCfg.domainUrl.
                            String urlPath = Constants.EXTRANET + data.getPrepicUrl();
                            dialWallpaperPushDialog = new DialWallpaperPushDialog(getActivity(), data.getDialName(), fileSize, "" + data.getDwCount()) {
                                @Override
                                protected void onStartClick() {

                                    // When start is tapped, a JieLi device whose function bean
                                    // exists and does not set isSupportJLDialPushTJD has its file
                                    // header cut first. Every other case, including a null bean,
                                    // pushes the downloaded file as it is.
                                    OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
                                    TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
                                    //header不定长的品牌，在这里处理一下
                                    if(Dev.isJL() && otherFunctionBean != null && !otherFunctionBean.isSupportJLDialPushTJD) {
                                        // DialInfoUtils.cutJieLiWatchHeader runs on a new thread.
                                        // The path it returns goes back through handler message
                                        // 100, which closes the loading dialog and starts the push
                                        // on the handler's thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String binPath = DialInfoUtils.cutJieLiWatchHeader(response);
                                                Message msg = handler.obtainMessage();

                                                msg.what = 100;
                                                msg.obj = binPath;
                                                handler.sendMessage(msg);
                                            }
                                        }).start();
                                    } else {
                                        startDialPush(response);
                                    }
                                }

                                @Override
                                protected void onCancel() {
                                    super.onCancel();
                                    // 点击叉号关闭后，置空推送弹窗，以便于下次弹出其它推送框
                                    dialWallpaperPushDialog = null;
                                }
                            };
                            dialWallpaperPushDialog.showImage(urlPath);
                        }
                    });
                } else {
                    TJDLog.log("文件大小不一样，下载失败");
                    getActivity().runOnUiThread(() -> {
                        dismissLoading();
                    });
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                }
            }
        };

        if (Dev.isJL()) {
            // JieLi devices download through a separate call that names the file after the dial
            // name; all other devices use the 302-following bin download with fileName.
            OkHttpClientManager.downloadAsynJieLiWatchFile(url, filePathDir, data.getDialName(), downFileCallback);
        } else {
            OkHttpClientManager.downloadAsynBin302(url, filePathDir, fileName, downFileCallback);
        }
    }

    /**
     * Both onFailure and onSuccess call removeIOCallback before the null guards, so the IO
     * callback is reset even when the fragment has lost its activity. Then each shows its own
     * toast and cancels the dialog.
     */
    PushCallback pushCallback = new PushCallback() {
        @Override
        public void onFailure() {
            removeIOCallback();
            if (getActivity() == null) return;
            if (rv_my_dial_recyclerView == null) return;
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
            if (getActivity() == null) return;
            if (rv_my_dial_recyclerView == null) return;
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
            if (getActivity() == null) return;
            if (rv_my_dial_recyclerView == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();

                    if (dialWallpaperPushDialog != null && dialWallpaperPushDialog.isShowing()) {
                        dialWallpaperPushDialog.setProgress(porgress);
                    }
                }
            });
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onJLRestoreWatchSystem() {
            if (getActivity() == null) return;
            if (rv_my_dial_recyclerView == null) return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();//接收到该状态，表示设备在重启，此时等待loading结束，否则其它业务功能会运作
                }
            });
        }
    };

    /**
     * Clears every pending handler message and runnable, which includes a queued message 100 and
     * any reset still waiting from an earlier call. It then clears the BTManager IO callback 500
     * ms later. Because of this, calls made close together leave only one pending reset.
     */
    void removeIOCallback() {

        if (null != handler) {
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
     * Asks for file permissions with a message about storing the dial. If permission is granted,
     * the download starts. A refusal or a declined prompt closes the loading dialog that
     * onBeforeInstallCheck opened.
     */
    void codeDownRes(LocalDialEntity data) {

        TJDPermissionInfo info = createPermissionStencilInfo();
        info.setMessage(getResources().getString(R.string.storage_permision_for_dial));
        info.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);//STORAGE
        basePermissionService.setTjdPermissionInfo(info);

        FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isGetPermission) {
                //权限获取后的回调方法
                if (isGetPermission) {
                    DownDialBin(data);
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


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the confirm button calls cancelCollect; the other button does nothing here.
     */
    private void tipsCancelCollect(LocalDialEntity dialEntity, int position) {
        ConfirmDialog
                .createWithBtn(
                        getActivity(),
                        R.string.not_cancel_collect,
                        R.string.sure_cancel_collect
                ).show(
                        getResources().getString(R.string.sure_cancel_collect_tips))
                .withClickCallback(new OnCallback() {
                    @Override
                    protected void onConfirm() {
                        cancelCollect(dialEntity, position);
                    }
                });
    }

    /**
     * Sends the device and dial ids. On success the entity is marked "0" and the whole grid is
     * redrawn. Only onSuccess is overridden, so a failed request leaves the item's favourite state
     * unchanged.
     */
    private void cancelCollect(LocalDialEntity dialEntity, int position) {

        HashMap<String, Object> map = NetCfg.getMap();
        map.put("devId", dialEntity.getDevId());
        map.put("dialId", dialEntity.getDialId());
        NetManager.getNetManager().cancelDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialEntity.setIsCollect("0");
                        myLocalDialAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Works like cancelCollect but calls addDialCollect. On success the entity is marked "1", and
     * the whole grid is redrawn so its favourite icon updates.
     */
    private void addCollect(LocalDialEntity dialEntity, int position) {
        HashMap<String, Object> map = NetCfg.getMap();
        map.put("devId", dialEntity.getDevId());
        map.put("dialId", dialEntity.getDialId());

        NetManager.getNetManager().addDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialEntity.setIsCollect("1");
                        myLocalDialAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
