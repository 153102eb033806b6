/*
 * Shows the user's purchased dials in a three-column grid, with pull-to-refresh and paged
 * load-more. `initView` builds the adapter over `dataList`, registers the refresh and load-more
 * listeners, and calls `autoRefresh` to start the first load. A refresh resets `pageIndex` to 1
 * and replaces the list, while load-more advances the page and appends to it. Each successful
 * response is applied on the UI thread. It switches between the empty view and the list, and it
 * stops load-more once the list size reaches the server's total. Errors and the no-network
 * notification stop both refresh animations, and an error code of 401 calls
 * `showOneKeyLogin(false)`.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.BuyedDialEntity;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter.MyBuyDialAdapter;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.observers.ObjType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class NewHadBuyDialActivity extends NewTitleActivity {

    @BindView(R.id.rv_buy_dial_recyclerView)
    RecyclerView rv_buy_dial_recyclerView;

    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyBuyDialAdapter myBuyDialAdapter;

    /**
     * One-based; sent as `pageNum` with each request.
     */
    private int pageIndex = 1;  //当前请求的页数
    /**
     * The total count reported by the last successful response; compared with `dataList.size()` to
     * decide whether more pages remain.
     */
    private int totalDataSize = 0;
    /**
     * Changed in place and followed by `notifyDataSetChanged`, so the adapter built over it shows
     * the updates.
     */
    private List<BuyedDialEntity> dataList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.had_buy_dial);

        myBuyDialAdapter = new MyBuyDialAdapter(this, dataList);
        rv_buy_dial_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_buy_dial_recyclerView.setAdapter(myBuyDialAdapter);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestData(true, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so after pages 1 and 2 this
                // sends `pageNum` 3.
                pageIndex++;
                requestData(false, false);
            }
        });
        // Triggers the `onRefresh` listener above, which performs the first load with `pageIndex`
        // set to 1.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.tv_empty_tryagin})
    void click(View view) {
        if (AntiShake.check(view.getId()))
            return;
        if (view.getId() == R.id.tv_empty_tryagin) {  //重新获取数据
            TJDLog.log("调用接口");
            requestData(true, true);
        }
    }

    /**
     * When `isPullDownRefresh` is true, the list is cleared before the results are added. When
     * `showLoading` is false, the request carries `hideLoading`. Each page asks for 15 items.
     */
    private void requestData(boolean isPullDownRefresh, boolean showLoading) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", pageIndex);
        hashMap.put("pageSize", 15);
        if (!showLoading) hashMap.put("hideLoading", true);
        NetManager.getNetManager().getBuyDialList(hashMap, new TJDResponseListener<TJDRespListData<BuyedDialEntity>>() {
            @Override
            public void onSuccess(TJDRespListData<BuyedDialEntity> data) {
                // The response may arrive after the activity is closing or its views are unbound,
                // so it is ignored in that case to avoid touching null views.
                if (isFinishing() || isDestroyed() || view_empty == null || rv_buy_dial_recyclerView == null)
                    return;
                // The views are changed only inside this Runnable, which runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isPullDownRefresh)
                            dataList.clear();  //表示是下拉刷新，清空当前数据,否则，就是上啦加载数据
                        totalDataSize = data.getTotal();
                        dataList.addAll(data.getData());
                        myBuyDialAdapter.notifyDataSetChanged();

                        // An empty result hides the refresh layout, which also removes the pull
                        // gesture; the retry control in the empty view then becomes the way to
                        // reload.
                        if (dataList.size() < 1) {
                            view_empty.setVisibility(View.VISIBLE);
                            tv_empty_tip.setText(R.string.not_data);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            view_empty.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.finishRefresh();
                        // Example: with a total of 40, three pages give list sizes 15, 30 and 40.
                        // At 40 the check is met, and load-more is switched to its no-more-data
                        // state.
                        boolean noMoreData = dataList.size() >= totalDataSize;
                        if (!noMoreData) {
                            // The argument is a delay in milliseconds before the footer closes.
                            refreshLayout.finishLoadMore(500);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String url) {
                // Calls `super.onError` only while the activity is still alive, then ends both
                // animations so the spinners do not stay visible.
                if (isFinishing() || isDestroyed())
                    return;
                super.onError(code, msg, url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (code == 401)
                            showOneKeyLogin(false);
                    }
                });
            }
        });
    }

    //监听网络是否断开，处理相应的ui
    @Override
    public void onObserver(ObjType objType, Object object) {
        // The base handling runs first; this class adds behaviour only for NOT_NET_CONN. Ending
        // both animations keeps an in-flight refresh or load-more from spinning forever.
        super.onObserver(objType, object);
        if (objType == ObjType.NOT_NET_CONN) { //无网络链接，将刷新界面改变为重新加载的UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    view_empty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    tv_empty_tip.setText(R.string.net_bugeili);
                }
            });
        }
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_had_buy;
    }
}
