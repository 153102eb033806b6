/*
 * Shows a paged list of unpaid dial orders, fetched 15 at a time with payStatus 0 and held in
 * dataList, which the adapter renders. A pull-down refresh sets pageIndex back to 1 and replaces
 * the list, while load-more raises pageIndex and appends. The server's total then decides whether
 * more pages remain. A row's cancel action asks for confirmation, cancels on the server,
 * broadcasts CANCEL_ORDER and reloads; its pay action opens the pay screen with the order
 * attached. Observer events for pay or cancel reload the list, and a lost-network event swaps the
 * list for the empty layout with a network tip.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order;

import android.content.Intent;
import android.os.Bundle;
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
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.order.DialOrderEntity;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter.WaitPayDialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * 等待支付订单的列表
 */
public class NewWaitPayDialActivity extends NewTitleActivity {


    /**
     * Vertical list of unpaid orders, filled from dataList through waitPayDialAdapter.
     */
    @BindView(R.id.rv_buy_dial_recyclerView) RecyclerView rv_buy_dial_recyclerView;

    @BindView(R.id.view_empty) View view_empty;                     // 空布局
    @BindView(R.id.tv_empty_tip) TextView tv_empty_tip;                 // 空布局提示

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;                 // 上拉加载，下拉刷新

    /**
     * Handed to the adapter at construction and only changed in place by clear and addAll, never
     * reassigned, so any reference the adapter keeps stays current.
     */
    private List<DialOrderEntity> dataList = new ArrayList<>();                     // 表盘订单数据
    /**
     * One-based page number sent as pageNum: set to 1 by pull-down refresh and raised by one
     * before each load-more request.
     */
    private int pageIndex = 1;                                                    // 当前请求的页面
    /**
     * Total order count reported by the server; compared with dataList.size() to decide whether
     * load-more may continue.
     */
    private int totalDataSize = 0;                                                // 数据总量

    private WaitPayDialAdapter waitPayDialAdapter;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_wait_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.wait_pay);

        // Anonymous subclass supplying the two per-row actions, cancel and pay, which both receive
        // the row's order.
        waitPayDialAdapter = new WaitPayDialAdapter(this , dataList) {
            @Override
            protected void onCancel(DialOrderEntity dialOrderEntity) {
                // Cancelling needs confirmation first; only the dialog's confirm button reaches
                // cancelOrder, with the order's dial order code.
                new ConfirmDialog(NewWaitPayDialActivity.this) {
                    @Override
                    protected void onConfirm() {
                        cancelOrder(dialOrderEntity.getDialOrderCode());
                    }
                }.show(R.string.sure_cancel_dial_order);
            }

            @Override
            protected void onPay(DialOrderEntity dialOrderEntity) {
                Intent intent = new Intent(NewWaitPayDialActivity.this , NewOrderPayActivity.class);
                // The whole order travels to the pay screen under the extra key "dial".
                intent.putExtra("dial" , dialOrderEntity);
                startActivity(intent);
            }
        };

        rv_buy_dial_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rv_buy_dial_recyclerView.setAdapter(waitPayDialAdapter);

        refreshLayout.setEnableAutoLoadMore(true);                  // 是否开启自动加载功能（非必须）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before requesting so a refresh always fetches the first page;
                // requestData(true, ...) then clears the old rows.
                pageIndex = 1;
                requestData(true , false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so page 2 is asked for when 15 rows are already
                // shown.
                pageIndex++;
                requestData(false , false);
            }
        });

        // Starts the refresh animation and fires the OnRefreshListener above, which loads page 1
        // on entry.
        refreshLayout.autoRefresh();                   // 进入页面后自动刷新

    }


    /**
     * isPullDownRefresh decides whether dataList is cleared before the new page is added;
     * showLoading false adds the hideLoading flag to the request.
     */
    private void requestData(boolean isPullDownRefresh , boolean showLoading) {
        HashMap<String , Object> map = new HashMap<>();
        map.put("pageNum" , pageIndex);
        // Fixed page size of 15: with a total of 40, pages hold 15, 15 and 10 rows, and after the
        // third page the list size of 40 is no longer below the total.
        map.put("pageSize" , 15);

        // 查询的是进行中的订单
        map.put("payStatus" , 0);

        // The hideLoading key is only present when no loading indicator is wanted; otherwise it is
        // left out entirely.
        if (!showLoading) {
            map.put("hideLoading" , true);
        }

        NetManager.getNetManager().getOrderList(map, new TJDResponseListener<TJDRespListData<DialOrderEntity>>() {
            @Override
            public void onSuccess(TJDRespListData<DialOrderEntity> response) {
                // Drops the response if the activity is closing or its bound views have already
                // been set to null by unbind.
                if (isFinishing() || isDestroyed() || view_empty == null || rv_buy_dial_recyclerView == null) {
                    return;
                }
                // UI changes are posted to the main thread; runOnUiThread runs the block at once
                // if already on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        totalDataSize = response.getTotal();

                        if (isPullDownRefresh) {
                            dataList.clear();
                        }
                        // Appends the page; on a refresh this follows the clear, so the list holds
                        // just this page.
                        dataList.addAll(response.getData());
                        waitPayDialAdapter.notifyDataSetChanged();

                        // 没有数据时，显示本地布局
                        if (dataList.size() < 1 ){
                            view_empty.setVisibility(View.VISIBLE);
                            tv_empty_tip.setText(R.string.not_data);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            view_empty.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        // 刷新完成
                        refreshLayout.finishRefresh();

                        // 还有数据加载
                        boolean hasMoreData = dataList.size() < totalDataSize;

                        if (hasMoreData) {
                            // Ends the load-more animation after a 500 ms delay while leaving
                            // further loading enabled.
                            refreshLayout.finishLoadMore(500);
                        } else {
                            // Marks that no more data exists, so further load-more pulls do not
                            // fire.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String url) {
                if (isFinishing() || isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both animations are ended because the failed request may have come from
                        // either a refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();


                        // A 401 code, the HTTP unauthorized status, leads to
                        // showOneKeyLogin(false) from the base class.
                        if (code == 401) {
                            showOneKeyLogin(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only onSuccess is overridden here; on success the change is broadcast to other screens and
     * this list is requested again.
     */
    private void cancelOrder(String dialOrderCode){
        NetManager.getNetManager().cancelDialOrder(dialOrderCode, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData response) {
                ObjObserver.getInstance().notifyObj(ObjType.CANCEL_ORDER);               // 取消订单，通知界面更新界面的数据

                // 更新本界面的数据
                requestData(true , false);
            }
        });
    }

    @OnClick({R.id.tv_empty_tryagin})
    void click(View view) {
        // AntiShake.check returning true for this view ID means the tap is treated as a repeat and
        // ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tv_empty_tryagin) {
            TJDLog.log("调用接口");
            // The retry button shows the loading indicator and replaces the list with the
            // response.
            requestData(true , true);
        }
    }


    @Override
    public void onObserver(ObjType objType, Object object) {
        super.onObserver(objType, object);

        // 支付成功 || 取消成功
        if (objType == ObjType.PAY_COMPLETE || objType == ObjType.CANCEL_ORDER) {
            requestData(true , false);
        }

        // 连接断开通知
        else if (objType == ObjType.NOT_NET_CONN) {

            // Observer callbacks may come from any thread, so the view changes are posted to the
            // UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                   // Hides the list and shows the empty layout, but with the network tip in place
                   // of the no-data tip.
                   view_empty.setVisibility(View.VISIBLE);
                   refreshLayout.setVisibility(View.GONE);
                   tv_empty_tip.setText(R.string.net_bugeili);
                }
            });

        }
    }

}
