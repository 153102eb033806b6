/*
 * Shows a paged three-column grid of dials for one series and display code, both read from the
 * launching Intent, and fetches 15 dials per page through NetManager.getDialListV_2. A pull-down
 * refresh goes back to page 1 and replaces the list. Load-more raises pageIndex and appends, and
 * it stays enabled only while the list is shorter than the total the server reports. Install, pay
 * and collect actions from MoreDialAdapter go to helpers in NewBaseDialActivity. onObserver
 * handles disconnects, cancelled orders and payment results, and it uses dialIndex to find the
 * entry that started a payment.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.homePageData.V2.DialHomePageData;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter.MoreDialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.common.NewBaseDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * @Description 单系列的表盘界面
 */
public class NewMoreDialActivity extends NewBaseDialActivity {
    @BindView(R.id.rv_more_dial_recyclerView)
    RecyclerView rv_more_dial_recyclerView;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to MoreDialAdapter, and each change to it here is followed
     * by notifyDataSetChanged.
     */
    private List<DialEntity> dataList = new ArrayList<>();
    private MoreDialAdapter moreDialAdapter;
    /**
     * 1-based page number sent as pageNum; set to 1 at start and on pull-down, and raised by one
     * before each load-more request.
     */
    private int pageIndex = 1;
    /**
     * Taken from getDialListTotal of the last DialHomePageData in the latest response.
     */
    private int totalDataSize = 0;
    // 发起支付的那一项的位置
    private int dialIndex = -1;
    // 已加入列表的表盘编码,用于去重
    private HashSet<String> dialCodeList = new HashSet<>();

    /**
     * Sent as a filter only when non-empty.
     */
    private String dialDisplayCode; //表盘标签名称
    private String dialDisplayName;
    /**
     * -1 when the Intent carries no dialSeriesId, and then the filter is left out of the request.
     */
    private int dialSeriesId;

    /**
     * Returns the adapter built in initView, so it is null if called before initView has run.
     */
    @Override
    protected TjdBaseRecycleAdapter loadAdapter() {
        return moreDialAdapter;
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Empties the dedupe set so no dial codes carry over from an earlier run.
        dialCodeList.clear();
        dialDisplayCode = getIntent().getStringExtra("dialDisplayCode");
        dialSeriesId = getIntent().getIntExtra("dialSeriesId",-1);
        dialDisplayName = getIntent().getStringExtra("dialDisplayName");
        titleBar.setTitle(dialDisplayName);

        moreDialAdapter = new MoreDialAdapter(this, dataList);
        moreDialAdapter.setOnDialOpsListener(new CommonUtils.OnDialOpsListener<DialEntity>() {
            // Runs isConnected(true) on the UI thread, then checks isConnected(false) on the
            // current thread. It returns false only when Dev.isDFU() is false and there is no
            // connection.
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

            // Checks again on the UI thread: it gives up when not connected (outside DFU) or when
            // isLowPower() is true, and otherwise calls installCode.
            @Override
            public void onInstall(DialEntity dialWallpaperEntity, int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Dev.isDFU() && !isConnected()) {
                            return;
                        }
                        if (isLowPower()) {
                            return;
                        }
                        installCode(dialWallpaperEntity);

                    }
                });
            }

            // 刷新列表并提示当前无法安装
            @Override
            public void onPublish2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moreDialAdapter.notifyDataSetChanged();
                        Vw_Toast.makeText(R.string.not_install_for_upg).show();
                    }
                });
            }

            /**
             * 支付
             */
            @Override
            public void onPay(DialEntity dialWallpaperEntity, int position) {
                // Remembers the list position so onObserver can update this entry when PAY_SUCCESS
                // or PAY_FAILURE arrives later.
                NewMoreDialActivity.this.dialIndex = position;
                Intent intent = new Intent(getActivity(), NewOrderPayActivity.class);
                intent.putExtra("dial", dialWallpaperEntity);

                startActivity(intent);

            }

            /**
             * 收藏或取消
             */
            @Override
            public void onCollectOps(DialEntity dialWallpaperEntity, boolean isAddCollect, int position) {
                // false takes the cancel path through tipsCancelCollect, and true adds the dial
                // through addCollect.
                if (!isAddCollect) {
                    tipsCancelCollect(dialWallpaperEntity, position);
                } else {
                    addCollect(dialWallpaperEntity, position);
                }
            }
        });

        rv_more_dial_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        rv_more_dial_recyclerView.setAdapter(moreDialAdapter);

        // Load-more stays off until a response shows that the list is shorter than totalDataSize.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The true flag makes the response clear dataList and dialCodeList before it adds
                // the new page.
                pageIndex = 1;
                requestData(true,false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced first, so the request asks for the next page, and its dials
                // are appended.
                pageIndex++;
                requestData(false,false);
            }
        });

        pageIndex = 1;

        // The request below puts hideLoading in its parameters because showLoading is false.
        showLoading();
        requestData(false,false);

    }

    @OnClick({R.id.tv_empty_tryagin})
    void click(View view) {
        // AntiShake.check returns true for a repeated tap, which is then ignored.
        if (AntiShake.check(view.getId())) return;
        if (view.getId() == R.id.tv_empty_tryagin) {
            // The retry clears the list when the response arrives and shows loading while the
            // request runs.
            requestData(true, true);
        }
    }

    @Override
    public void onObserver(ObjType objType, Object o) {
        super.onObserver(objType, o);
        TJDLog.log("onObserver  objType = " + objType);
        // The bound views are null after unbind, so events that arrive after that are dropped.
        if (rv_more_dial_recyclerView == null) return;
        TJDLog.log("dialIndex = " + dialIndex);
        if (objType == ObjType.BLE_DISCONNECT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The push dialog is cancelled only outside DFU, but removeIOCallback runs in
                    // both cases.
                    if (!Dev.isDFU() && dialWallpaperPushDialog != null) {
                        dialWallpaperPushDialog.cancel();
                    }
                    removeIOCallback();
                }
            });
        } else if (objType == ObjType.CANCEL_ORDER) {
            // A cancelled order reloads with list replacement and a loading indicator, so order
            // state is read from the server again.
            requestData(true, true);
        }


        //从某一项去支付之后的回调
        if (dialIndex != -1) {
            // Runs for every observer event once onPay has set dialIndex, not only for payment
            // results.
            DialEntity dialEntity = dataList.get(dialIndex);

            TJDLog.log("支付结果前 " + new Gson().toJson(dialEntity));

            // On success the entry loses its order code and gets isInstall "1", then the grid is
            // redrawn.
            if (objType == ObjType.PAY_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialEntity.setDialOrderCode("");
                        dialEntity.setIsInstall("1");

                        dataList.set(dialIndex, dialEntity);
                        TJDLog.log("支付成功后 " + new Gson().toJson(dialEntity));
                        moreDialAdapter.notifyDataSetChanged();
                    }
                });
            } else if (objType == ObjType.PAY_FAILURE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //如果当前这个表盘还没有订单，说明是新创建的，那么将取消支付的订单号至入列表
                        if (TextUtils.isEmpty(dialEntity.getDialOrderCode())) {
                            // TextUtils.isEmpty treats null and "" alike; an entry that already
                            // holds an order code is left unchanged.
                            String cancelPayDialOrderCode = PayTag.getInstance().getDialOrderCode();
                            dialEntity.setDialOrderCode(cancelPayDialOrderCode);

                            dataList.set(dialIndex, dialEntity);
                            TJDLog.log("新创建的订单支付失败后 " + new Gson().toJson(dialEntity));

                            moreDialAdapter.notifyDataSetChanged();
                        }

                    }
                });

            }
        }
    }

    /**
     * isPullDownRefresh decides whether the response replaces or extends the list; showLoading
     * false adds hideLoading to the parameters.
     */
    private void requestData(boolean isPullDownRefresh, boolean showLoading) {

        HashMap<String, Object> param = NetCfg.getMap();
        if (!showLoading) {
            param.put("hideLoading", true);
        }

        param.put("pageNum", pageIndex);
        // Fixed page size. For example, with a total of 40, pages 1 and 2 bring 30 dials and
        // load-more stays on; page 3 brings 10, and since 40 < 40 is false, load-more turns off.
        param.put("pageSize", 15);
        if (dialSeriesId != -1) {
            param.put("dialSeriesId", dialSeriesId);
        }

        if (!TextUtils.isEmpty(dialDisplayCode)) {
            param.put("dialDisplayCode", dialDisplayCode);
        }

        NetManager.getNetManager().getDialListV_2(param, new TJDResponseListener<TJDRespListData<DialHomePageData>>() {
            @Override
            public void onSuccess(TJDRespListData<DialHomePageData> data) {
                // Returns without touching the views if the activity is closing or the response
                // has no data.
                if (isFinishing() || isDestroyed()) return;
                if (rv_more_dial_recyclerView == null || data == null || data.getData() == null)
                    return;

                TJDLog.log("刷新数据=====" + data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading(300);


                        // Both collections are cleared together so the dedupe set always matches
                        // the list.
                        if (isPullDownRefresh) {
                            dataList.clear();
                            dialCodeList.clear();
                        }

                        List<DialHomePageData> homePageDataList = data.getData();
                        // A null or empty page list adds nothing but still reaches the redraw and
                        // load-more update below.
                        if (!(homePageDataList == null || homePageDataList.size() <= 0)) {
                            int size = homePageDataList.size();
                            for (int i = 0; i < size; i++) {
                                DialHomePageData homePageData = homePageDataList.get(i);
                                // Overwritten by each entry, so the value from the last entry is
                                // the one used.
                                totalDataSize = homePageData.getDialListTotal();

                                List<DialEntity> dialEntityList = homePageData.getDialList();
                                for (DialEntity entity : dialEntityList) {
                                    String dialCode = entity.getDialCode();
                                    // Dials are deduplicated by dialCode, so a dial already in the
                                    // list from an earlier page is skipped.
                                    if (!dialCodeList.contains(dialCode)) {
                                        dataList.add(entity);
                                        dialCodeList.add(dialCode);
                                    }
                                }

                            }
                        }

                        moreDialAdapter.notifyDataSetChanged();
                        codeDataState();
                        // Compares what is loaded with the server total to decide whether another
                        // page exists.
                        boolean enableLoadMore = dataList.size() < totalDataSize;
                        refreshLayout.setEnableLoadMore(enableLoadMore);
                        // Both indicators are stopped because this one handler serves both refresh
                        // and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();


                        TJDLog.log("enableLoadMore = " + enableLoadMore);
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String url) {
                // The base handling runs first; the list keeps its current contents and only the
                // indicators are stopped.
                super.onError(code, msg, url);
                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading(300);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    //空数据显示相关
    private void codeDataState() {
        // With no dials, the empty view shows the not_data text and load-more is switched off.
        if (dataList.size() < 1) {
            view_empty.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
            tv_empty_tip.setText(R.string.not_data);
        } else {
            view_empty.setVisibility(View.GONE);
        }
    }


}
