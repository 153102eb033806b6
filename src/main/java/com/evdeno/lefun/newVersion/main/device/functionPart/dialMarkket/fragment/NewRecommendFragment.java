/*
 * Shows a paged list of recommended watch-face groups under an ad banner, and drives the flow that
 * installs a chosen face on the connected watch. Pull-to-refresh resets pageIndex and calls
 * requestData, which fetches a page, keeps only groups that hold dials, and refreshes the adapter
 * and the empty view. An install request from the adapter is checked for connection and battery,
 * then installCode either records a free order first (payFree) or asks for storage permission, and
 * DownDialBin downloads the bin, checks its size and opens DialWallpaperPushDialog. Starting the
 * push hands the file to DialPushHelper, and pushCallback reports progress and the result back to
 * the dialog. The shared handler carries the delayed re-request after a 401, the hand-off of a
 * header-stripped file (message 100) and the delayed clearing of the Bluetooth IO callback, and
 * removeIOCallback drops whatever of these is pending.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.ad.AppAdventRes;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.homePageData.V2.DialHomePageData;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.DialShapeUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.NewMoreDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.ad.ADBannerAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter.RecommendDialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search.NewSeriesListActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.NewTopListActivity;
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
import com.zhpan.bannerview.BannerViewPager;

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
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class NewRecommendFragment extends NewBaseFragment {
    @BindView(R.id.banner_ad)
    BannerViewPager banner_ad;
    @BindView(R.id.ad_viewGroup)
    ViewGroup ad_viewGroup;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_dial_recyclerView)
    RecyclerView rv_dial_recyclerView;
    private ADBannerAdapter adBannerAdapter;
    /**
     * The adapter is built with this same list instance, so requestData and noNetState change the
     * rows by mutating it and then calling notifyDataSetChanged.
     */
    private List<DialHomePageData> dataList = new ArrayList<>();
    /**
     * Passed to the banner at creation; loadADContent_1 empties and refills it.
     */
    private List<AppAdventRes> appAdventResArrayList = new ArrayList<>();
    private RecommendDialAdapter recommendDialAdapter;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    @BindView(R.id.view_empty)
    View view_empty;
    /**
     * Dialog for the face currently being offered or pushed; null when none is open. It is
     * replaced on each successful download and set back to null by its onCancel and by
     * onDestroyView.
     */
    private DialWallpaperPushDialog dialWallpaperPushDialog;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Message 100 carries the path of a file whose header was cut on a worker
     * thread, and its handling closes the loading view and starts the push.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                dismissLoading();
                String binPath = (String) msg.obj;
                TJDLog.log("开始推送表盘");
                startDialPush(binPath);
            }
        }
    };
    /**
     * 1-based page number sent as pageNum; set to 1 on refresh and on the 401 retry, incremented
     * on load-more.
     */
    private int pageIndex = 1;
    /**
     * Compared with dataList.size() to choose how load-more ends: with 2 groups, 2 < 3 gives
     * finishLoadMore(500); with 3 or more, finishLoadMoreWithNoMoreData.
     */
    private int totalDataSize = 3;

    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_dial_recommend;
    }

    @Override
    protected void initView() {
        refreshLayout.setDragRate(0.9f);
        // Load-more starts off and is turned off again by codeDataState and noNetState, so
        // setEnableAutoLoadMore below only matters if something enables it.
        refreshLayout.setEnableLoadMore(false);
        // Banner item clicks have no action.
        adBannerAdapter = new ADBannerAdapter() {
            @Override
            protected void onItemClick(int postion) {
            }
        };
        banner_ad.setAdapter(adBannerAdapter);
        banner_ad.setIndicatorVisibility(View.VISIBLE);
        banner_ad.setAutoPlay(true);
        // 10dp of the neighbouring pages stays visible on each side, with no margin between pages.
        int px = QMUIDisplayHelper.dp2px(getContext(), 10);
        banner_ad.setPageMargin(QMUIDisplayHelper.dp2px(getContext(), 0))
                .setScrollDuration(800)
                .setRevealWidth(px, px)//设置与左右还有多少没有显示出来.
                .setPageStyle(8);

        // Created with the list as it is now, which is empty at this point; loadADContent_1 calls
        // create again once ad data arrives.
        banner_ad.create(appAdventResArrayList);

        recommendDialAdapter = new RecommendDialAdapter(getContext(), dataList);
        recommendDialAdapter.setOnDialOpsListener(new CommonUtils.OnDialOpsListener<DialEntity>() {
            // Answers synchronously: true in DFU mode or when isConnected(false) reports a link.
            // The isConnected(true) variant is posted to the UI thread separately and only outside
            // DFU mode.
            @Override
            public boolean onBeforeInstallCheck() {

                if (getActivity() == null) return false;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Dev.isDFU()) isConnected(true);
                    }
                });



                if (Dev.isDFU() || isConnected(false))
                    return true;

                return false;
            }

            // The connection is checked again on the UI thread, and isLowPower returning true
            // stops the install before installCode runs.
            @Override
            public void onInstall(DialEntity entity, int pos) {
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Dev.isDFU() || isConnected()) {
                            if(isLowPower()) return;
                            installCode(entity);
                        }
                    }
                });


            }

            @Override
            public void onPublish2() {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recommendDialAdapter.notifyDataSetChanged();
                        Vw_Toast.makeText(R.string.not_install_for_upg).show();
                    }
                });

            }

            // Opens the paid-order screen with the entity under the "dial" extra.
            @Override
            public void onPay(DialEntity entity, int pos) {
                Intent intent = new Intent(getActivity(), NewOrderPayActivity.class);
                intent.putExtra("dial", entity);
                startActivity(intent);
            }

            @Override
            public void onCollectOps(DialEntity data, boolean isAddCollect, int position) {

                if (getActivity() == null) return;

                if (!isAddCollect) {
                    tipsCancelCollect(data, position);
                } else {
                    addCollect(data, position);
                }
            }
        });
        rv_dial_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_dial_recyclerView.setAdapter(recommendDialAdapter);
        // Face shape and width/height ratio are read once here, when the view is built.
        recommendDialAdapter.setCircleShape(DialShapeUtils.isCircle());
        recommendDialAdapter.refreshWidthHeightScale(DialShapeUtils.getDialWhScale());

        refreshLayout.setEnableAutoLoadMore(true);
        // A refresh goes back to page 1 and replaces the list; passing false for loading adds the
        // hideLoading flag to the request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestData(true, false);
            }
        });
        // Load-more asks for the next page and appends to the list instead of clearing it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                requestData(false, false);
            }
        });

        // The loading view shown here is closed by requestData's callbacks, since autoRefresh
        // fires onRefresh and so issues the first request.
        showLoading();
        refreshLayout.autoRefresh();
        TJDLog.log(" ADGO 加载banner广告");

        // Offline at start, noNetState clears the list and shows the network tip; the request
        // started by autoRefresh is still issued.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            noNetState();
        }
    }

    private void tipsCancelCollect(DialEntity dialEntity, int pos) {
        // Only the confirm button leads to cancelCollect; dismissing the dialog leaves the
        // favourite in place.
        ConfirmDialog.createWithBtn(getActivity(), R.string.not_cancel_collect, R.string.sure_cancel_collect).show(getResources().getString(R.string.sure_cancel_collect_tips)).withClickCallback(new OnCallback() {
            @Override
            protected void onConfirm() {
                cancelCollect(dialEntity, pos);
            }
        });
    }

    private void cancelCollect(DialEntity dialEntity, int pos) {
        // The common request map from NetCfg gets the device and dial ids of the entity.
        HashMap<String,Object> map = NetCfg.getMap();
        map.put("devId",dialEntity.getDevId());
        map.put("dialId",dialEntity.getDialId());
        showLoading();
        NetManager.getNetManager().cancelDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // On success the list is reloaded with updateData true, so it is replaced by the
                // page at the current pageIndex, not necessarily page 1.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true, false);
                    }
                });
            }
        });
    }

    private void addCollect(DialEntity dialEntity, int pos) {
        // Same request shape as cancelCollect, but failures go to handOrderApiError, which closes
        // the loading view and opens login on a 401.
        showLoading();
        HashMap<String,Object> map = NetCfg.getMap();
        map.put("devId",dialEntity.getDevId());
        map.put("dialId",dialEntity.getDialId());
        NetManager.getNetManager().addDialCollect(map, new TJDResponseListener() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        requestData(true, false);
                    }
                });
            }

            @Override
            public void onError(int code, String reason, String api) {
                super.onError(code, reason, api);
                handOrderApiError(code, reason, api);
            }
        });
    }

    private void installCode(DialEntity dialEntity) {
        if (getActivity() == null) return;
        // An isInstall value other than "1" first goes through payFree, which records a free order
        // and then downloads. A value of "1" skips the order and goes straight to the permission
        // request and download.
        if (!"1".equals(dialEntity.getIsInstall())) {
            payFree(dialEntity);
        } else {

            // Returns before showing the loading view when neither in DFU mode nor connected.
            if (!Dev.isDFU() && !isConnected()) {
                return;
            }

            getActivity().runOnUiThread(() -> showLoading());

            // File permission is needed to write the downloaded bin; the loading view is closed on
            // refusal, and a grant starts DownDialBin.
            TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
            tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
            tjdPermissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
            basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
            FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean b) {
                    if (!b) {
                        dismissLoading();
                        return;
                    }

                    DownDialBin(dialEntity);

                }

                @Override
                public void onDisagree() {
                    dismissLoading();
                }
            });

        }
    }


    @OnClick({R.id.big_type_new, R.id.big_type_free, R.id.big_type_hot, R.id.big_type_catory, R.id.tv_empty_tryagin})
    void click(View view) {
        // AntiShake.check returns true for a repeated tap on the same id, and that tap is ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }


        switch (view.getId()) {
            case R.id.big_type_hot:
                startActivity(NewTopListActivity.class);
                break;

            case R.id.big_type_free:
            case R.id.big_type_new:
                Intent intent = new Intent(getContext(), NewMoreDialActivity.class);
                // Free and new share one screen and differ only in the display code and title
                // extras: "fixshow_free" with dial_free, or "fixshow_new" with dial_new.
                intent.putExtra("dialDisplayCode", (view.getId() == R.id.big_type_free ? "fixshow_free" : "fixshow_new"));
                intent.putExtra("dialDisplayName", (view.getId() == R.id.big_type_free ?
                        getResources().getString(R.string.dial_free) :
                        getResources().getString(R.string.dial_new)));
                startActivity(intent);
                break;

            case R.id.big_type_catory:
                startActivity(NewSeriesListActivity.class);
                break;

            case R.id.tv_empty_tryagin:
                TJDLog.log("重新请求");
                // Retry keeps the current pageIndex, replaces the list, and passes true for
                // loading so hideLoading is not added to the request.
                requestData(true, true);
                break;
        }
    }


    /**
     * Fetches one page of 15 groups. updateData chooses between replacing and appending, and
     * loading controls whether the hideLoading flag is sent. All UI work happens in callbacks
     * posted to the UI thread.
     */
    private void requestData(boolean updateData, boolean loading) {
        HashMap<String,Object> map = NetCfg.getMap();
        TJDLog.log("mEquType = " + Dev.get_TypeCode() +", mVendorCode = " + Dev.get_VendorCode() + ",devSCode = " + (TextUtils.isEmpty(sharedPreferenceUtil.getPullWatchDimen()) ? "123456" : sharedPreferenceUtil.getPullWatchDimen()));
        map.put("pageNum",pageIndex);
        map.put("pageSize",15);
        if (!loading)
        map.put("hideLoading",true);
        NetManager.getNetManager().getDialListV_2(map, new TJDResponseListener<TJDRespListData<DialHomePageData>>() {
            @Override
            public void onSuccess(TJDRespListData<DialHomePageData> dialTJDRespListData) {

                // A detached fragment, an unbound view or a missing payload ends the callback with
                // no UI change.
                if (getActivity() == null) return;

                if (rv_dial_recyclerView == null) return;

                if (dialTJDRespListData == null) return;

                if (dialTJDRespListData.getData() == null) return;

                TJDLog.log("刷新数据=====" + dialTJDRespListData);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Clearing happens only for refresh-style calls; load-more and the 401
                        // retry keep the rows already shown.
                        if (updateData) {
                            dataList.clear();
                        }

                        // Groups with no dials are dropped. For example, a page whose totals are
                        // 3, 0, 5 and 0 adds two groups.
                        for (DialHomePageData data : dialTJDRespListData.getData()) {
                            if (data.getDialListTotal() > 0){
                                dataList.add(data);
                                }
                        }

                        recommendDialAdapter.notifyDataSetChanged();
                        codeDataState();

                        refreshLayout.finishRefresh();
                        // This compares the total number of groups held, not the page just
                        // received, against totalDataSize.
                        boolean havemoreData =  dataList.size() < totalDataSize;
                        if (havemoreData) {
                            refreshLayout.finishLoadMore(500);
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String reason, String apiName) {
                super.onError(code, reason, apiName);

                if (getActivity() == null) return;

                if (rv_dial_recyclerView == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // On a 401 the stored token is cleared, every pending handler task and
                        // message is removed, and page 1 is requested again after 1200 ms. That
                        // retry passes updateData false, so its rows are appended to the current
                        // list.
                        if (code == 401 ){
                            sharedPreferenceUtil.setToken("");
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pageIndex = 1;
                                    requestData(false,false);
                                }
                            },1200);
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the result of DialPushHelper.startPush. Its callbacks check for an attached
     * activity and a bound view before touching the UI, and they post that work to the UI thread.
     */
    PushCallback pushCallback = new PushCallback() {

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure() {
            // The IO callback is cleared before the attachment check, so it is reset even if the
            // fragment has left its activity.
            removeIOCallback();
            if (getActivity() == null) return;

            if (rv_dial_recyclerView == null) return;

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
            // As on failure, the IO callback is cleared first, then a toast is shown and the push
            // dialog is closed.
            removeIOCallback();

            if (getActivity() == null) return;

            if (rv_dial_recyclerView == null) return;


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.aTag("NewRecommendFragment","安装成功");
                    Vw_Toast.makeText(getResources().getString(R.string.strId_dial_success)).show();
                    if (dialWallpaperPushDialog != null) {
                        dialWallpaperPushDialog.cancel();
                    }
                }
            });
        }

        @Override
        public void onProgress(float progress) {

            if (getActivity() == null) return;

            if (rv_dial_recyclerView == null) return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first progress report closes the loading view opened for the download.
                    // The dialog is updated only while it is showing.
                    dismissLoading();
                    if (dialWallpaperPushDialog != null && dialWallpaperPushDialog.isShowing()){
                        dialWallpaperPushDialog.setProgress(progress);
                    }
                }
            });
        }

        @Override
        public void onJLRestoreWatchSystem() {
            // After the checks it posts a runnable with an empty body, so this event has no
            // visible effect here.
            if (getActivity() == null) return;

            if (rv_dial_recyclerView == null) return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Builds the URL from NetCfg.domainUrl and the entity's resUrl, downloads into getTupPath,
     * checks the file and opens the push dialog. JL watches use the JL download call with the dial
     * name, and others use the 302 download with a ".bin" name. For example, a URL ending in
     * "/abc" gives the file name "abc.bin".
     */
    void DownDialBin(DialEntity dialBean) {
        final String fileUrl = NetCfg.domainUrl + dialBean.getResUrl();
        TJDLog.log("下载连接 = " + fileUrl);

        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1) + ".bin";
        String dialPath = getTupPath();
        OkHttpClientManager.ResultCallback<String> callback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                if (getActivity() == null) return;
                // The network message is shown only when the device is offline, and the generic
                // download failure message is shown in every case.
                getActivity().runOnUiThread(() -> {
                    dismissLoading();
                    if(!NetworkUtil.isNetworkAvailable(getActivity())){
                        Toast.makeText(getActivity(), getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(final String response) {
                TJDLog.log("bin文件----->:" + response);

                if (getActivity() == null) return;

                if (rv_dial_recyclerView == null) return;

                // The response is treated as the local file path, and it counts as a good download
                // only when the file exists and its length equals getResSize exactly.
                File file = new File(response);
                if (!file.exists() || (file.length() != dialBean.getResSize())){
                    TJDLog.log("文件大小不一样，下载失败");
                    getActivity().runOnUiThread(() -> dismissLoading());
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Any earlier dialog is closed before a new one is built for this dial.
                        if (dialWallpaperPushDialog != null){
                            dialWallpaperPushDialog.cancel();
                        }
                        // The US locale fixes the decimal separator to a dot whatever the phone
                        // language is. 0.0009766 is about 1/1024, so bytes become KB: 204800 bytes
                        // gives "200.01".
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                        decimalFormat.applyPattern("0.00");
                        String filesizeBybm = decimalFormat.format((float) (dialBean.getResSize() * 0.0009766));// 注意：使用科学计数法时要用到String.format，否则要用到DecimalFormat
                        String prePath = NetCfg.dialPreImageUrl + dialBean.getPrepicUrl();
                        OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
                        TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
                        // The dialog shows the dial name, the size in KB and getDwCount as text,
                        // and it loads the preview from dialPreImageUrl plus prepicUrl.
                        dialWallpaperPushDialog = new DialWallpaperPushDialog(getActivity(), dialBean.getDialName(), filesizeBybm, "" + dialBean.getDwCount()) {
                            @Override
                            protected void onStartClick() {
                                OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
                                TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
                                // On a JL watch whose reported functions lack
                                // isSupportJLDialPushTJD, cutJieLiWatchHeader runs on a new thread
                                // and its result returns to the main handler as message 100. Every
                                // other case pushes the downloaded file directly.
                                if (Dev.isJL() && otherFunctionBean != null && !otherFunctionBean.isSupportJLDialPushTJD) {

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String newPath = DialInfoUtils.cutJieLiWatchHeader(response);
                                            Message message = handler.obtainMessage();
                                            message.what = 100;
                                            message.obj = newPath;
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

                        dialWallpaperPushDialog.showImage(prePath);
                        dismissLoading();

                    }
                });
            }
        };
        if (Dev.isJL()) {
            OkHttpClientManager.downloadAsynJieLiWatchFile(fileUrl, dialPath, dialBean.getDialName(), callback);
        } else {
            OkHttpClientManager.downloadAsynBin302(fileUrl, dialPath, fileName, callback);
        }
    }

    /**
     * 得到用于存放文件的文件夹路径
     */
    public String getTupPath() {
        // Directory used as the download target for DownDialBin.
        final String date = FileUtils.GetPath(
                3, "TjdTFit", null, Applct.getInstance());
        return date;
    }

    private void startDialPush(String binPath) {
        // DialPushManager.pushType is static state shared with the push code, and it is set before
        // each push starts.
        DialPushManager.pushType = 0;// 没上传之前归零
        DialPushHelper.getInstance().startPush(binPath, pushCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes an open push dialog so it does not stay on screen once the view is gone.
        if (dialWallpaperPushDialog != null) {
            dialWallpaperPushDialog.cancel();
            dialWallpaperPushDialog = null;
        }

    }

    /**
     * Removes everything pending on the shared handler, including a queued message 100 or a
     * pending 401 retry. After 500 ms it sets the Bluetooth IO callback to 0 with null values.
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

    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        TJDLog.log("objType = " + objType);

        if (getActivity() == null) return;

        if (rv_dial_recyclerView == null) return;
        // These order, login and refresh events reload the list, replacing the rows with the page
        // at the current pageIndex.
        if (objType == ObjType.LOGIN_SUCCESS
                || objType == ObjType.PAY_COMPLETE
                || objType == ObjType.CREATE_ORDER
                || objType == ObjType.REFRESH_PAGE_RECOMMEND
                ||objType == ObjType.CANCEL_ORDER) {
            requestData(true, false);
        } else if (objType == ObjType.BLE_DISCONNECT) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In DFU mode an open push dialog stays on a disconnect, but the IO callback
                    // is cleared either way.
                    if (!Dev.isDFU() && dialWallpaperPushDialog != null) {
                        dialWallpaperPushDialog.cancel();
                    }
                    removeIOCallback();
                }
            });
        } else if (objType == ObjType.NOT_NET_CONN) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Losing the network stops any refresh or load animation and turns load-more
                    // off; the rows stay as they are.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                }
            });
        }
    }

    /**
     * 免费表盘 支付
     */
    private void payFree(DialEntity dialEntity) {
        if (getActivity() == null) return;

        // The loading view is made non-cancelable, by back or by touching outside, while the free
        // order is recorded.
        getActivity().runOnUiThread(() -> {
            showLoading();
            NewBaseActivity newBaseActivity = (NewBaseActivity) getActivity();
            if(newBaseActivity != null){
                if (newBaseActivity.getLoadingDialog() != null) {
                    newBaseActivity.getLoadingDialog().setCancelable(false);
                    newBaseActivity.getLoadingDialog().setCanceledOnTouchOutside(false);
                }
            }
        });
        // The order uses the dial's own price as payAmount and payType "0", and it is sent without
        // the NetCfg common map.
        HashMap<String, Object> http = new HashMap<>();
        http.put("dialOrderName", dialEntity.getDialName());
        http.put("dialId", dialEntity.getDialId());
        http.put("payAmount", dialEntity.getDialPrice());
        http.put("payType", "0");
        http.put("devId", dialEntity.getDevId());
        NetManager.getNetManager().addDialOrderFree(http, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData mTJDRespData) {
                TJDLog.log("表盘支付成功   " + new Gson().toJson(mTJDRespData));
                // PAY_COMPLETE is broadcast before any checks; onObserver answers that event by
                // reloading the list.
                ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);

                if (getActivity() == null) return;

                // Without a connection the flow stops after the order is recorded, and no download
                // starts.
                if (!isConnected()) return;


                getActivity().runOnUiThread(() -> {
                    TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                    tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                    tjdPermissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                    basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);

                    FragmentPermissionManager.requestPermission(basePermissionService, NewRecommendFragment.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean b) {
                            if (!b) {
                                dismissLoading();
                                return;
                            }

                            DownDialBin(dialEntity);

                        }

                        @Override
                        public void onDisagree() {
                            dismissLoading();
                        }
                    });
                });
            }

            @Override
            public void onError(int code, String reason, String apiName) {
                super.onError(code, reason, apiName);

                if (getActivity() == null) return;

                if (rv_dial_recyclerView == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A 401 opens login. A 500 still leads, while connected, to the permission
                        // request and the download, as on success.
                        if (code == 401) {
                            ((NewBaseActivity) getActivity()).showOneKeyLogin(false);
                        } else if (code == 500) {
                            if (!isConnected()) return;
                            TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                            tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                            tjdPermissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                            basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                            FragmentPermissionManager.requestPermission(basePermissionService, NewRecommendFragment.this, new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean b) {
                                    if (!b) {
                                        return;
                                    }

                                    DownDialBin(dialEntity);
                                }

                                @Override
                                public void onDisagree() {

                                }
                            });
                        }
                    }
                });
            }
        });

    }

    /**
     * Only logs; it loads nothing.
     */
    void loadADContent_2() {
        TJDLog.log("开始加载广告商的Banner广告");
    }

    /**
     * The ad list is emptied first. The banner is created again only when the cast list holds
     * items, so null or empty data leaves the old pages in the banner while its backing list is
     * empty.
     */
    void loadADContent_1(Object object) {
        appAdventResArrayList.clear();
        List<AppAdventRes> appAdventResList = (List<AppAdventRes>) object;
        TJDLog.log("加载Banner appAdventRes = " + new Gson().toJson(appAdventResList));
        if (appAdventResList != null && appAdventResList.size() > 0) {
            appAdventResArrayList.addAll(appAdventResList);
            banner_ad.create(appAdventResArrayList);
            adBannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing with its argument.
     */
    void loadADContent_0(Object object) {

    }

    private void codeDataState() {
        // With no groups the empty view shows the not_data tip; with any group it is hidden.
        if (dataList.size() < 1) {
            view_empty.setVisibility(View.VISIBLE);
            tv_empty_tip.setText(R.string.not_data);
        } else view_empty.setVisibility(View.GONE);

        // Load-more is turned off after every successful load, whatever the result size was.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Ends refresh and load-more, drops all rows and shows the empty view with the network tip, so
     * cached results are not shown offline.
     */
    private void noNetState() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        view_empty.setVisibility(View.VISIBLE);
        dataList.clear();
        recommendDialAdapter.notifyDataSetChanged();
        tv_empty_tip.setText(R.string.net_bugeili);
    }

    private void handOrderApiError(int code, String msg, String api) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Only a 401 has extra handling here, and it opens login; every other code just
                // closes the loading view.
                if (code == 401) {
                    NewBaseActivity newBaseActivity = (NewBaseActivity) getActivity();
                    newBaseActivity.showOneKeyLogin(false);
                }
            }
        });
    }

}
