/*
 * Shows a paged, pull-to-refresh list of dial series loaded from the network, and lets the user
 * install, buy or collect dials from it. initView builds the adapter and its operations listener,
 * then autoRefresh triggers the first requestData call. A refresh resets pageIndex to 1 and
 * replaces the list on success, while load-more increments pageIndex and appends to it. dataList
 * is shared with the adapter and is changed only inside runOnUiThread blocks. Push progress and
 * results arrive through pushCallback, which drives the push dialog, and observer events either
 * reload the list or reset the UI on network loss or BLE disconnect.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.homePageData.V2.DialHomePageData;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.DialShapeUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter.RecommendDialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.common.NewBaseDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.push.DialPushHelper;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.ctrls.DialPushManager;
import com.melroRen.tjdmain.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class NewSeriesListActivity extends NewBaseDialActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_dial_recyclerView)
    RecyclerView rv_dial_recyclerView;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;

    private RecommendDialAdapter recommendDialAdapter;
    /**
     * The adapter is given this same list instance, so every change here must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    private List<DialHomePageData> dataList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum; refresh sets it back to 1 and load-more increments it
     * before requesting.
     */
    private int pageIndex = 1;
    /**
     * Threshold compared with the loaded item count to decide whether load-more stays enabled; it
     * is never changed in this class.
     */
    private int totalDataSize = 3;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_series_list;
    }

    @Override
    protected TjdBaseRecycleAdapter loadAdapter() {
        // Returns null if the base class calls this before initView has created the adapter.
        return recommendDialAdapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setLeftImage(-1);
        // The back row finishes the activity directly instead of going through the title bar's
        // left image.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //表盘
        this.recommendDialAdapter = new RecommendDialAdapter(this.getActivity(), dataList);
        // Connects the adapter's install, pay, collect and publish actions to this activity's
        // connection checks and install, pay and collect helpers.
        this.recommendDialAdapter.setOnDialOpsListener(new CommonUtils.OnDialOpsListener<DialEntity>() {

            @Override
            public boolean onBeforeInstallCheck() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Dev.isDFU()) {
                            isConnected(true);
                        }
                    }
                });

                if (!Dev.isDFU()) {
                    if (!isConnected(false)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onInstall(DialEntity recommendDialEntity, int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Dev.isDFU()) {
                            if (!isConnected()) {
                                return;
                            }
                        }
                        if (isLowPower()) {
                            return;
                        }
                        installCode(recommendDialEntity);
                    }
                });

            }

            @Override
            public void onPublish2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Redraws every row and tells the user the dial cannot be installed.
                        recommendDialAdapter.notifyDataSetChanged();
                        Vw_Toast.makeText(R.string.not_install_for_upg).show();
                    }
                });

            }

            //点击购买
            @Override
            public void onPay(DialEntity recommendDialEntity, int position) {
                // putExtra compiles for this entity, so DialEntity is Serializable or Parcelable;
                // the pay screen receives it under the key "dial".
                Intent orderIntent = new Intent(getActivity(), NewOrderPayActivity.class);
                orderIntent.putExtra("dial", recommendDialEntity);
                startActivity(orderIntent);

            }

            @Override
            public void onCollectOps(DialEntity recommendDialEntity, boolean isAddCollect, int position) {
                // A false flag routes to tipsCancelCollect, and a true flag adds the dial to the
                // collection directly.
                if (!isAddCollect) {
                    tipsCancelCollect(recommendDialEntity, position);
                } else {
                    addCollect(recommendDialEntity, position);
                }
            }

        });
        this.rv_dial_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.rv_dial_recyclerView.setAdapter(recommendDialAdapter);
        // Shape and width/height scale are applied before any data arrives, so the first bind
        // already uses the dial's proportions.
        this.recommendDialAdapter.setCircleShape(DialShapeUtils.isCircle());
        this.recommendDialAdapter.refreshWidthHeightScale(DialShapeUtils.getDialWhScale());

        // Load-more fires on its own when the list is scrolled to the end, as long as
        // setEnableLoadMore has left it on.
        this.refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 and passing true makes the success handler clear dataList
                // before adding the new page.
                pageIndex = 1;
                requestData(true, false);
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, and the value is kept even if the request fails.
                pageIndex++;
                requestData(false, false);
            }
        });
        // Triggers the OnRefreshListener above, which loads page 1.
        this.refreshLayout.autoRefresh();
    }

    @OnClick({R.id.ll_search})
    void click(View v) {
        if (v.getId() == R.id.ll_search) {//搜索
            startActivity(NewSearchDialActivity.class);
        }
    }

    /**
     * isPullDownRefresh decides whether a successful response replaces or extends dataList;
     * showLoading false adds a hideLoading flag to the request parameters.
     */
    private void requestData(final boolean isPullDownRefresh, final boolean showLoading) {
        HashMap<String, Object> params = NetCfg.getMap();
        // These device values are only logged here; the "123456" fallback applies to the log text
        // and is not put into params by this method.
        TJDLog.log("mEquType = " + Dev.get_TypeCode() + ", mVendorCode = " + Dev.get_VendorCode() + ",devSCode = " + (!TextUtils.isEmpty(sharedPreferenceUtil.getPullWatchDimen()) ? sharedPreferenceUtil.getPullWatchDimen() : "123456"));

        params.put("pageNum", pageIndex);
        // Pages hold 15 items each, so page n covers items 15*(n-1)+1 through 15*n.
        params.put("pageSize", 15);

        if (!showLoading) {
            params.put("hideLoading", true);
        }

        NetManager.getNetManager().getDialSeriesList(params, new TJDResponseListener<TJDRespListData<DialHomePageData>>() {
            @Override
            public void onSuccess(TJDRespListData<DialHomePageData> publicResp) {
                // Skips the response once the activity is closing or its views have been unbound,
                // because the fields below would no longer be usable.
                if (isFinishing() || isDestroyed()) return;
                if (NewSeriesListActivity.this.rv_dial_recyclerView == null) return;
                // A null response or null data returns before the list or the refresh indicators
                // are touched.
                if (publicResp == null || publicResp.getData() == null)
                    return;
                NewSeriesListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isPullDownRefresh) {
                            dataList.clear();
                        }
                        dataList.addAll(publicResp.getData());
                        recommendDialAdapter.notifyDataSetChanged();
                        codeDataState();
                        // codeDataState has just turned load-more on, and this line decides its
                        // final state: with 2 items, 2 < 3 keeps it on, and with 15 items it is
                        // turned off.
                        boolean isLessThanTotal = dataList.size() < totalDataSize;
                        refreshLayout.setEnableLoadMore(isLessThanTotal);
                        // Both indicators are finished whichever mode started the request, because
                        // only one of them is active.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg, String url) {
                super.onError(errorCode, errorMsg, url);
                if (isFinishing() || isDestroyed()) return;
                if (NewSeriesListActivity.this.rv_dial_recyclerView == null) return;

                NewSeriesListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // On 401 the stored token is cleared and page 1 is requested again after
                        // 1200 ms; because it passes false, the retried page is appended to the
                        // current dataList rather than replacing it.
                        if (errorCode == 401) {
                            sharedPreferenceUtil.setToken("");
                            // Clears any retry still pending, so repeated 401 errors leave only
                            // one delayed request queued.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pageIndex = 1;
                                    requestData(false, false);
                                }
                            }, 1200);
                        }
                    }
                });
            }
        });
    }

    //------------------------------------下面是表盘安装相关--------------------------------

    public String getTupPath() {
        // Builds the dial package path through FileUtils, using the application instance rather
        // than this activity as the context.
        return FileUtils.GetPath(3, "TjdTFit", null, Applct.getInstance());
    }


    /**
     * 开始表盘推送
     *
     * @param tolTupPath 表盘包路径
     */
    private void startDialPush(String tolTupPath) {

        // pushType is a static field on DialPushManager, so setting it here affects every reader
        // of that field in the process.
        DialPushManager.pushType = 0;
        DialPushHelper.getInstance().startPush(tolTupPath, pushCallback);

    }

    //---------------------------------------------推送回调-------------------------------------------------
    PushCallback pushCallback = new PushCallback() {
        @Override
        public void onSuccess() {
            // Callbacks are removed before the view check, so cleanup still happens after the
            // views have been unbound.
            removeIOCallback();

            if (rv_dial_recyclerView == null) return;

            NewSeriesListActivity.this.runOnUiThread(new Runnable() {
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
        public void onFailure() {
            removeIOCallback();
            if (rv_dial_recyclerView == null) return;

            NewSeriesListActivity.this.runOnUiThread(new Runnable() {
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
        public void onStart() {
        }

        @Override
        public void onProgress(final float porgress) {
            if (rv_dial_recyclerView == null) return;
            NewSeriesListActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Called on every progress update, so any loading indicator is gone once the
                    // push dialog starts showing progress.
                    dismissLoading();
                    if (dialWallpaperPushDialog != null && dialWallpaperPushDialog.isShowing()) {
                        dialWallpaperPushDialog.setProgress(porgress);
                    }
                }
            });


        }

        @Override
        public void onJLRestoreWatchSystem() {
            if (rv_dial_recyclerView == null) return;
            NewSeriesListActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled and released after the base class has torn down, so no push
        // callback can act on it later.
        if (dialWallpaperPushDialog != null) {
            dialWallpaperPushDialog.cancel();
            dialWallpaperPushDialog = null;
        }
    }

    @Override
    public void onObserver(ObjType objType, Object objVal) {
        super.onObserver(objType, objVal);

        if (rv_dial_recyclerView == null) return;
        // These events reload with isPullDownRefresh true but keep pageIndex, so if pageIndex is 3
        // the list is replaced by page 3 alone; CANCEL_ORDER also matches the last branch below,
        // so it sends two requests.
        if (objType == ObjType.LOGIN_SUCCESS
                || objType == ObjType.PAY_COMPLETE
                || objType == ObjType.CREATE_ORDER
                || objType == ObjType.CANCEL_ORDER
        ) {
            requestData(true, false);
        }

        if (objType == ObjType.NOT_NET_CONN) { //网络
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noNetState();
                }
            });

        } else if (objType == ObjType.BLE_DISCONNECT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In DFU mode the push dialog stays open on disconnect, while IO callbacks are
                    // removed in every case.
                    if (!Dev.isDFU()) {
                        if (dialWallpaperPushDialog != null) {
                            dialWallpaperPushDialog.cancel();
                        }
                    }
                    removeIOCallback();
                }
            });
        } else if (objType == ObjType.CANCEL_ORDER) {
            requestData(true, true);
        }

    }


    /**
     * Shows the empty view with the no-data text when nothing is loaded; the load-more state set
     * here is overwritten by the success handler right after this call.
     */
    private void codeDataState() {
        if (dataList.size() < 1) {
            view_empty.setVisibility(View.VISIBLE);
            tv_empty_tip.setText(R.string.not_data);
        } else {
            view_empty.setVisibility(View.GONE);
        }
        refreshLayout.setEnableLoadMore(true);
    }

    private void noNetState() {
        // Ends both indicators, turns off load-more and empties the list, so the no-network
        // message shows on the empty view instead of stale rows.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        view_empty.setVisibility(View.VISIBLE);
        dataList.clear();
        recommendDialAdapter.notifyDataSetChanged();
        tv_empty_tip.setText(R.string.net_bugeili);
    }


}
