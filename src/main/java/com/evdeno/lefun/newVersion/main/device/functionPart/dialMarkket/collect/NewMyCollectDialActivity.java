/*
 * Shows the user's collected watch dials in a paged three-column grid and lets them pay for,
 * install or un-collect each one. Pull-to-refresh and load-more both go through requestData, which
 * tracks pageIndex and the server's total to decide whether more pages exist. Installing runs
 * installCode, then payFree when the dial is not yet installed, then a file-permission request,
 * then DownDialBin. DownDialBin downloads the dial file, checks its size and opens a push dialog.
 * Starting the push hands the file to DialPushHelper, and pushCallback reports progress and the
 * result back to that dialog.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.PayTag;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.push.DialPushHelper;
import com.evdeno.lefun.newVersion.utils.AntiShake;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * Activity that owns the collected-dial list, its paging state and the dial download and push flow
 * for a chosen entry.
 */
public class NewMyCollectDialActivity extends NewTitleActivity {

    /**
     * Besides showing the grid, this field serves as a liveness check: network and push callbacks
     * return early when it is null, before touching any view.
     */
    @BindView(R.id.rv_more_dial_recyclerView)
    RecyclerView rv_more_dial_recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout; // 刷新
    @BindView(R.id.view_empty)
    View view_empty; // 空view
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip; // 空view提示

    /**
     * Receives dataList itself at construction, so changing dataList and then calling
     * notifyDataSetChanged is how the grid is refreshed.
     */
    private MyCollectDialAdapter myCollectDialAdapter;
    private List<DialEntity> dataList = new ArrayList<>();

    private DialWallpaperPushDialog dialWallpaperPushDialog;
    /**
     * Built without a Looper argument, so it runs on the thread that constructs the activity. The
     * header-trimming worker thread posts message code 100 here with the trimmed file path in obj,
     * which brings the push back onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                dismissLoading();
                String filePath = (String) msg.obj;
                TJDLog.log("开始推送表盘");
                startDialPush(filePath);
            }
        }
    };

    /**
     * Starts at 1. Refresh resets it to 1 and load-more adds one before requesting, so it always
     * names the page being requested.
     */
    private int pageIndex = 1; // 当前请求的页数
    /**
     * Server-reported total from the last successful page. requestData compares it with
     * dataList.size() to decide whether load-more stays enabled.
     */
    private int totalDataSize = 0; //总数据
    /**
     * Position of the entry last sent to the payment screen; onObserver logs it when an event
     * arrives.
     */
    private int dialIndex = -1;
    private HashSet<String> dialCodeList = new HashSet<>();

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_my_collect;
    }

    /**
     * Wires the adapter's two callback routes, the grid and the refresh listeners. It ends with
     * autoRefresh, which fires onRefresh and loads the first page.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        dialCodeList.clear();
        titleBar.setTitle(R.string.my_collect);

        // The overridden adapter hooks open NewOrderPayActivity for a pay or item tap, passing the
        // entity under the "dial" key and remembering its position.
        myCollectDialAdapter = new MyCollectDialAdapter(NewMyCollectDialActivity.this, dataList) {

            @Override
            protected void onPay(DialEntity dialEntity, int position) {
                dialIndex = position;
                Intent intent = new Intent(NewMyCollectDialActivity.this.getActivity(), NewOrderPayActivity.class);
                intent.putExtra("dial", dialEntity);
                startActivity(intent);
            }

            @Override
            protected void onInstall(DialEntity dialEntity, int position) {
                // Installation is refused here whenever isLowPower() reports true.
                if (isLowPower()) {
                    return;
                }
                installCode(dialEntity);
            }

            @Override
            protected void onItemClick(DialEntity data, int position) {
                dialIndex = position;
                Intent intent = new Intent(NewMyCollectDialActivity.this, NewOrderPayActivity.class);
                intent.putExtra("dial", data);
                startActivity(intent);
            }
        };
        myCollectDialAdapter.setOnDialOpsListener(new CommonUtils.OnDialOpsListener<DialEntity>() {

            // When the device is not in DFU mode, isConnected(true) is queued on the UI thread,
            // and the value returned here comes from a synchronous isConnected(false). In DFU mode
            // the check always passes.
            @Override
            public boolean onBeforeInstallCheck() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Dev.isDFU()){
                            isConnected(true);
                        }
                    }
                });
                if (!Dev.isDFU()) {
                  return   isConnected(false);
                }

                return true;
            }

            @Override
            public void onInstall(DialEntity dialEntity, int position) {
                // Work is posted to the UI thread, where the connection is checked again (skipped
                // in DFU mode) and the low-power guard is applied before installCode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!Dev.isDFU()&&!isConnected()){
                            return;
                        }
                        if (isLowPower()) {
                            return;
                        }
                        installCode(dialEntity);
                    }
                });

            }

            @Override
            public void onPublish2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myCollectDialAdapter.notifyDataSetChanged();
                        Vw_Toast.makeText(R.string.not_install_for_upg).show();
                    }
                });
            }

            @Override
            public void onPay(DialEntity dialEntity, int position) {
                dialIndex = position;
                Intent intent = new Intent(NewMyCollectDialActivity.this.getActivity(), NewOrderPayActivity.class);
                intent.putExtra("dial", dialEntity);
                startActivity(intent);
            }

            @Override
            public void onCollectOps(DialEntity dialEntity, boolean isCollect, int position) {
                tipsCancelCollect(dialEntity, position);
            }
        });
        rv_more_dial_recyclerView.setLayoutManager(new GridLayoutManager(NewMyCollectDialActivity.this, 3));
        rv_more_dial_recyclerView.setAdapter(myCollectDialAdapter);
        // Lets the layout start load-more by itself when the user scrolls to the end, which goes
        // through the OnLoadMoreListener below.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // 刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 with isListReresh true makes requestData clear the list
                // before adding the new page.
                pageIndex = 1;
                requestData(true, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // 加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the next page; with isListReresh false, requestData keeps the entries
                // already loaded.
                pageIndex = pageIndex + 1;
                requestData(false, false);
            }
        });
        refreshLayout.autoRefresh();
    }


    /**
     * 提示是否取消收藏
     * @param position
     */
    private void tipsCancelCollect(DialEntity dialEntity, int position) {
        // Only the confirm button leads to the server call; dismissing the dialog leaves the entry
        // in place.
        ConfirmDialog.createWithBtn(NewMyCollectDialActivity.this,R.string.not_cancel_collect,R.string.sure_cancel_collect)
                .show(getResources().getString(R.string.sure_cancel_collect_tips)).withClickCallback(new OnCallback() {
            @Override
            protected void onConfirm() {
                cancelCollect(dialEntity, position);
            }
        });
    }

    /**
     * 取消收藏
     * @param position
     */
    private void cancelCollect(DialEntity dialEntity, int position){
        // Starts from the shared NetCfg parameter map and adds the device and dial ids that
        // identify the collection entry.
        HashMap<String, Object> map = NetCfg.getMap();
        map.put("devId", dialEntity.getDevId());
        map.put("dialId", dialEntity.getDialId());
        NetManager.getNetManager().cancelDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by the position captured when the user tapped, on the UI thread.
                        // It then sends REFRESH_PAGE_RECOMMEND so other observers can reload their
                        // view of the collection.
                        dataList.remove(position);
                        myCollectDialAdapter.notifyDataSetChanged();
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_PAGE_RECOMMEND);
                    }
                });
            }
        });
    }

    /**
     * 收藏
     * @param position
     */
    private void addCollect(DialEntity dialEntity, int position){
        // Sends the same devId/dialId request shape as cancelCollect. On success it also removes
        // the entry at the given position from this list.
        HashMap<String, Object> map = NetCfg.getMap();
        map.put("devId", dialEntity.getDevId());
        map.put("dialId", dialEntity.getDialId());
        NetManager.getNetManager().addDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataList.remove(position);
                        myCollectDialAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_empty_tryagin})
    void click(View v) {
        // Clicks that AntiShake.check flags for this view id are dropped, so rapid taps do not
        // start several requests.
        if (AntiShake.check(v.getId())) {
            return;
        }
        // The empty-view retry reloads as a refresh with the loading dialog shown.
        if (v.getId() == R.id.tv_empty_tryagin) {
            // 空布局重试事件
            requestData(true, true);
        }
    }

    /**
     * Downloads the dial resource for dialBean into the shared storage path and hands the result
     * to resultCallback. The callback checks the file size and then opens the push dialog that
     * starts the transfer to the watch.
     */
    void DownDialBin(DialEntity dialBean) {
        showLoading();
        String dialWallUrlPath = NetCfg.domainUrl + dialBean.getResUrl(); // 表盘资源路径
        // Uses the last URL segment plus ".bin" as the file name. For example, domainUrl +
        // "/dial/abc" gives "abc.bin". This name is used only on the non-JL download branch.
        String dialWallTupName = dialWallUrlPath.substring(dialWallUrlPath.lastIndexOf("/") + 1) + ".bin"; // 表盘文件名
        TJDLog.log("binName = " + dialWallTupName);
        String path = getTupPath();
        TJDLog.log("url = " + dialWallUrlPath);

        // One callback serves both download methods. It receives the local file path as response
        // on success.
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                // Closes the loading dialog on the UI thread. It adds a network toast when no
                // connection is available, and always shows the download-failure toast.
                runOnUiThread(() -> {
                    dismissLoading();
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(final String response) {
                TJDLog.log("bin文件----->:" + response);

                // The screen's views are gone, so nothing is shown and no push is offered.
                if (rv_more_dial_recyclerView == null){
                    return;
                }

                File file = new File(response);
                // 下载的文件不存在或大小不一样时，则下载失败
                if (!file.exists() || file.length() != dialBean.getResSize()) {
                    TJDLog.log("文件大小不一样，下载失败");
                    runOnUiThread(() -> dismissLoading());
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Closes any dialog left from an earlier download, so only one push dialog
                        // is open at a time.
                        if (dialWallpaperPushDialog != null) {
                            dialWallpaperPushDialog.cancel();
                        }
                        // The en-US number format keeps '.' as the decimal separator whatever the
                        // phone's locale is. With pattern "0.00", a resSize of 2048 gives 2048 ×
                        // 0.0009766 = 2.0000768, shown as "2.00".
                        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                        df.applyPattern("0.00"); // 设置格式
                        String kb = df.format((float) (dialBean.getResSize() * 0.0009766));
                        String imageUrl = NetCfg.dialPreImageUrl + dialBean.getPrepicUrl();
                        dialWallpaperPushDialog = new DialWallpaperPushDialog(NewMyCollectDialActivity.this,
                                dialBean.getDialName(), kb, "" + dialBean.getDwCount()) {

                            @Override
                            protected void onStartClick() {
                                // When Dev.isJL() is true, the bean exists and
                                // isSupportJLDialPushTJD is false, the file is first passed
                                // through DialInfoUtils.cutJieLiWatchHeader and the trimmed copy
                                // is pushed. In every other case the downloaded file is pushed as
                                // it is.
                                OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
                                TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
                                if (Dev.isJL() && otherFunctionBean != null && !otherFunctionBean.isSupportJLDialPushTJD) {
                                    // Trimming runs off the main thread. The result returns
                                    // through handler with code 100, which dismisses loading and
                                    // calls startDialPush.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String outFile = DialInfoUtils.cutJieLiWatchHeader(response); // 剪切好的文件路径
                                            Message message = handler.obtainMessage();
                                            message.what = 100;
                                            message.obj = outFile;
                                            handler.sendMessage(message);
                                        }
                                    }).start();

                                } else {
                                    startDialPush(response);
                                }
                            }

                            @Override
                            protected void onCancel() {
                                super.onCancel();
                                dialWallpaperPushDialog = null;
                            }
                        };

                        dialWallpaperPushDialog.showImage(imageUrl);
                    }
                });

            }
        };
        // Dev.isJL() picks the download method. The JL branch names the file after the dial name,
        // while the other branch uses dialWallTupName.
        if (Dev.isJL()) {
            OkHttpClientManager.downloadAsynJieLiWatchFile(dialWallUrlPath, path, dialBean.getDialName(), resultCallback);

        } else {
            OkHttpClientManager.downloadAsynBin302(dialWallUrlPath, path, dialWallTupName, resultCallback);
        }

    }

    /**
     * Storage folder from FileUtils.GetPath that both download methods write into.
     */
    public String getTupPath() {
        return FileUtils.GetPath(3, "TjdTFit", null, Applct.getInstance());
    }

    /**
     * 开始推送
     *
     * @param localDialFile
     */
    private void startDialPush(String localDialFile) {
        // DialPushManager.pushType is a static field, so it is set right before each push rather
        // than once.
        DialPushManager.pushType = 0;
        DialPushHelper.getInstance().startPush(localDialFile, pushCallback);
    }


    /**
     * 监听删除
     */
    void removeIOCallback() {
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
     * Push events may arrive off the main thread, so each handler posts its UI work with
     * runOnUiThread. Each one first returns if the view binding is gone.
     */
    PushCallback pushCallback = new PushCallback() {

        @Override
        public void onStart() {
        }

        @Override
        public void onJLRestoreWatchSystem() {
            // Shows the loading dialog while the watch restores its system. The first onProgress
            // call dismisses it again.
            if (rv_more_dial_recyclerView == null){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        }

        @Override
        public void onFailure() {
            // Runs before the view check, so the IO callback is cleared even when the screen has
            // already closed.
            removeIOCallback();
            if (rv_more_dial_recyclerView == null) {
                return;
            }
            runOnUiThread(new Runnable() {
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
            if (rv_more_dial_recyclerView == null){
                return;
            }

            runOnUiThread(new Runnable() {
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
        public void onProgress(final float progress) {
            if (rv_more_dial_recyclerView == null){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // Progress goes only to a dialog that is still showing. Once the dialog is
                    // cancelled, later progress values are ignored.
                    if (dialWallpaperPushDialog != null && dialWallpaperPushDialog.isShowing()) {
                        dialWallpaperPushDialog.setProgress(progress);
                    }
                }
            });
        }
    };

    /**
     * A completed payment reloads the list through requestData(true, false), which replaces its
     * contents with the page at the current pageIndex.
     */
    @Override
    public void onObserver(ObjType objType, Object args) {
        super.onObserver(objType, args);
        if (rv_more_dial_recyclerView == null){
            return;
        }
        TJDLog.log("dialIndex = " + dialIndex);
        if (objType == ObjType.PAY_COMPLETE) { // 支付完成
            requestData(true, false);
        }
    }

    /**
     * 安装表盘
     *
     * @param dialEntity
     */
    private void installCode(final DialEntity dialEntity) {
        // An isInstall value other than "1", null included, goes to payFree, which places the free
        // order before downloading. A value of "1" downloads straight away after the connection
        // and permission checks.
        TJDLog.log("installCode = " + dialEntity.getIsInstall() + "/");
        if (!"1".equals(dialEntity.getIsInstall())) {
            payFree(dialEntity);
        } else {
            // The connection check is skipped when Dev.isJL() is true.
            if (!Dev.isJL() && !isConnected()) {
                return;
            }

            runOnUiThread(() -> showLoading());
            // The permission message and group must be set on basePermissionService before
            // requestPermission. This uses the same setup as the two payFree routes.
            TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
            permissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
            permissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
            basePermissionService.setTjdPermissionInfo(permissionInfo);
            ActivityPermissionManager.requestPermission(basePermissionService, NewMyCollectDialActivity.this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean isGetPermission) {
                    // When permission is granted the loading dialog stays up, because DownDialBin
                    // shows it again and closes it when the download ends. A refusal only closes
                    // the dialog.
                    if (isGetPermission) {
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

    /**
     * 免费表盘
     *
     * @param dialEntity
     */
    private void payFree(final DialEntity dialEntity) {
        // The loading dialog is made non-cancellable, so the user cannot dismiss it while the free
        // order is in flight.
        runOnUiThread(() -> {
            showLoading();
            if (loadingDialog != null) {
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
        });
        // Builds a payType "0" order with the dial's own price. That price is also stored in
        // PayTag.
        HashMap<String, Object> orderFree = new HashMap<String, Object>();
        orderFree.put("dialOrderName", dialEntity.getDialName());
        orderFree.put("dialId", dialEntity.getDialId());
        orderFree.put("payAmount", dialEntity.getDialPrice());
        orderFree.put("devId", dialEntity.getDevId());
        PayTag.getInstance().setPrice(dialEntity.getDialPrice());
        orderFree.put("payType", "0");
        NetManager.getNetManager().addDialOrderFree(orderFree, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                TJDLog.log("免费下单成功");
                // PAY_COMPLETE is sent before the connection check, so observers are notified even
                // when the download does not start.
                ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);
                if (!Dev.isJL() && !isConnected()) {
                    return;
                }

                runOnUiThread(() -> {
                    TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
                    permissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                    permissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                    basePermissionService.setTjdPermissionInfo(permissionInfo);
                    ActivityPermissionManager.requestPermission(basePermissionService, NewMyCollectDialActivity.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isGetPermission) {
                            if (isGetPermission) {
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
            public void onError(final int code, final String err, String rawResponse) {
                super.onError(code, err, rawResponse);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 401) {
                            showOneKeyLogin(false);
                        } else if (code == 500) {
                            TJDLog.log("onSuccess");
                            if (!Dev.isJL() && !isConnected()) {
                                return;
                            }

                            TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
                            permissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                            permissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                            basePermissionService.setTjdPermissionInfo(permissionInfo);
                            ActivityPermissionManager.requestPermission(basePermissionService, NewMyCollectDialActivity.this, new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean isGetPermission) {
                                    if (isGetPermission) {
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
     * 请求数据
     * @param isListReresh  是否为下拉刷新
     * @param showLoading   是否显示加载框
     */
    private void requestData(boolean isListReresh, boolean showLoading) {
        // Asks for 15 entries per page. "hideLoading" is the inverse of showLoading, so only the
        // retry button asks for a visible loading dialog.
        HashMap<String, Object> hashMap = NetCfg.getMap();
        hashMap.put("hideLoading", !showLoading);
        hashMap.put("pageNum", pageIndex);
        hashMap.put("pageSize",15);
        NetManager.getNetManager().getCollectList(hashMap, new TJDResponseListener<TJDRespListData<DialEntity>>() {
            @Override
            public void onSuccess(TJDRespListData<DialEntity> data) {

                // Skips the update once the activity is finishing, destroyed or unbound, so no
                // view is touched after teardown.
                if (isFinishing() || isDestroyed() || rv_more_dial_recyclerView == null){
                    return;
                }

                if (data != null && data.getData() != null) {
                    totalDataSize = data.getTotal();
                    TJDLog.log("刷新数据=====" + data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh clears the list inside the same UI-thread block that adds
                            // the new page, so the grid never shows a half-cleared state.
                            if ( isListReresh){
                                dataList.clear();
                                dialCodeList.clear();
                            }
                            dataList.addAll(data.getData());
                            myCollectDialAdapter.notifyDataSetChanged();
                            // An empty result hides the refresh layout and shows the empty view
                            // with the not_data text. This applies to a refresh and also to a
                            // load-more that leaves the list empty.
                            if (dataList.size() < 1) {
                                view_empty.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                tv_empty_tip.setText(R.string.not_data);
                            } else {
                                view_empty.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }

                            refreshLayout.finishRefresh();
                            // Load-more stays on while fewer items are held than the server total.
                            // For example, with a total of 40, page 2 leaves 30 items and
                            // load-more finishes after 500 ms, while page 3 reaches 40 and marks
                            // that there is no more data.
                            boolean isEnableLoadMore = dataList.size() >= totalDataSize ? false : true;
                            if (isEnableLoadMore) {
                                refreshLayout.finishLoadMore(500);
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String err, String rawResponse) {
                // Both the refresh and load-more animations are ended, so neither spinner stays
                // running after a failed request.
                super.onError(code, err, rawResponse);
                if (isFinishing() || isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

}
