/*
 * Shows a dial list screen that starts with a paged hot-ranking list and switches to a paged name
 * search once the user submits non-empty text. Both adapters are built over the same dataList,
 * which is refilled from the list of whichever mode is active (isRequestTopList) after each
 * response. A pull-down refresh resets that mode's page number and calls requestData, whose
 * callbacks post handResponseData and the refresh-indicator updates to the UI thread. One listener
 * routes install, pay and collect actions from either adapter to the base activity.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.hotCakes.DialRankData;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter.MoreDialAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.common.NewBaseDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search.adapter.SearchTopHotAdapter;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.TJDAnimUtils;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class NewSearchDialActivity extends NewBaseDialActivity {

    @BindView(R.id.et_dial_name)
    EditText et_dial_name;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_dial_recyclerView)
    RecyclerView rv_dial_recyclerView;
    @BindView(R.id.tv_top)
    TextView tv_top;

    /**
     * The base activity gets the ranking adapter until search() clears isRequestTopList, and the
     * search adapter after that.
     */
    @Override
    protected TjdBaseRecycleAdapter loadAdapter() {
        if (isRequestTopList)
            return topHotAdapter;
        return searchAdapter;
    }

    /**
     * Both adapters are built in initTopHotList over the same dataList, so what each shows depends
     * on what was last copied into it.
     */
    private SearchTopHotAdapter topHotAdapter;
    private MoreDialAdapter searchAdapter;
    /**
     * Total item count from the last successful response, compared with dataList.size() to decide
     * whether more pages exist: 15 shown of 40 leaves load-more on, 40 of 40 does not.
     */
    private int totalDataSize;

    /**
     * Each mode keeps its own list of accumulated items, and dataList is rebuilt from one of them
     * on every response.
     */
    private List<DialEntity> topHotDataList = new ArrayList<>();
    private List<DialEntity> searchDataList = new ArrayList<>();
    private List<DialEntity> dataList = new ArrayList<>();

    /**
     * Starts true and is only set to false, in search(); nothing shown sets it back.
     */
    private boolean isRequestTopList = true;
    /**
     * Page numbers are sent as pageNum and reset to 1 by a pull-down refresh of the active mode.
     */
    private int topPageIndex = 1;
    private int searchPageIndex = 1;
    /**
     * The trimmed text from verifySearch, sent as dialName with every search request.
     */
    private String searchName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setLeftImage(-1);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapters must exist before autoRefresh below, because the refresh path notifies them
        // through notifyDataSetChanged.
        initTopHotList();
        refreshLayout.setEnableAutoLoadMore(true);
        // A pull-down resets only the active mode's page, so the other mode's page number is kept.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isRequestTopList)
                    topPageIndex = 1;
                else
                    searchPageIndex = 1;
                requestData(true);
            }
        });
        // Triggers the refresh listener once, which loads the first ranking page.
        refreshLayout.autoRefresh();
    }

    @OnClick(value = {R.id.tv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                verifySearch();
                break;
        }
    }

    /**
     * Input that trims to nothing, such as "   ", shakes the field instead of starting a search.
     */
    private void verifySearch() {
        String s = et_dial_name.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
           TJDAnimUtils.playShake(et_dial_name);
        } else
            search(s);

    }

    /**
     * The screen starts as a single-column list with the ranking adapter, and one listener object
     * serves both adapters.
     */
    private void initTopHotList() {
        rv_dial_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topHotAdapter = new SearchTopHotAdapter(this, dataList);
        searchAdapter = new MoreDialAdapter(this, dataList);
        rv_dial_recyclerView.setAdapter(topHotAdapter);
        CommonUtils.OnDialOpsListener opsListener = new CommonUtils.OnDialOpsListener<DialEntity>() {

            // In DFU mode the check always passes; otherwise it posts isConnected(true) to the UI
            // thread and separately returns isConnected(false) from the calling thread.
            @Override
            public boolean onBeforeInstallCheck() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Dev.isDFU())
                            NewSearchDialActivity.this.isConnected(true);
                    }
                });
                if (!Dev.isDFU() && !isConnected(false))
                    return false;
                return true;
            }

            @Override
            public void onInstall(DialEntity dialEntity, int position) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Dev.isDFU() && !isConnected())
                            return;
                        if (isLowPower())
                            return;
                        installCode(dialEntity);
                    }
                });

            }

            @Override
            public void onPublish2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                        Vw_Toast.makeText(R.string.not_install_for_upg).show();
                    }
                });

            }

            @Override
            public void onPay(DialEntity dialEntity, int position) {
                Intent intent = new Intent(getActivity(), NewOrderPayActivity.class);
                intent.putExtra("dial", dialEntity);
                startActivity(intent);
            }

            @Override
            public void onCollectOps(DialEntity t, boolean isAddCollect, int position) {
                if (!isAddCollect)
                    tipsCancelCollect(t, position);
                else
                    addCollect(t, position);
            }
        };
        topHotAdapter.setOnDialOpsListener(opsListener);
        searchAdapter.setOnDialOpsListener(opsListener);
    }

    /**
     * Builds a request with the active mode's page number and a fixed page size of 15, then calls
     * the ranking endpoint or the name search.
     */
    private void requestData(boolean isPullDownRefresh) {
        HashMap<String, Object> map = NetCfg.getMap();
        if (isRequestTopList)
            map.put("pageNum", topPageIndex);
        else
            map.put("pageNum", searchPageIndex);
        map.put("pageSize", 15);
        showLoading();
        if (isRequestTopList) {
            NetManager.getNetManager().dialHotTop(map, new TJDResponseListener<TJDRespData<DialRankData>>() {

                @Override
                public void onSuccess(final TJDRespData<DialRankData> data) {
                    // Stops when the activity is closing or its views have been cleared
                    // (rv_dial_recyclerView becomes null after unbind), so no view is touched.
                    if (isFinishing() || isDestroyed() || null == rv_dial_recyclerView)
                        return;
                    if (data == null || data.getData() == null)
                        return;
                    // totalDataSize is set before the UI work is posted, so the hasMore check
                    // below uses this response's total.
                    totalDataSize = data.getData().getDialHotTopListTotal();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            handResponseData(isPullDownRefresh, data.getData().getDialHotTopList());
                            refreshLayout.finishRefresh();
                            // With 15 items shown and a total of 40, the load-more indicator
                            // closes after 500 ms; at 40 of 40 it is marked as having no more
                            // data.
                            boolean hasMore = dataList.size() < totalDataSize;
                            if (hasMore) {
                                refreshLayout.finishLoadMore(500);
                            } else
                                refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    });
                }

                @Override
                public void onError(int code, String msg, String url) {
                    // On failure both indicators stop, but the list already shown stays as it was.
                    super.onError(code, msg, url);
                    if (isFinishing() || isDestroyed())
                        return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });

                }
            });
        } else {
            // Only search requests carry the dialName parameter.
            map.put("dialName", searchName);
            NetManager.getNetManager().dialNameSearch(map, new TJDResponseListener<TJDRespListData<DialEntity>>() {

                @Override
                public void onSuccess(final TJDRespListData<DialEntity> data) {
                    if (isFinishing() || isDestroyed())
                        return;
                    totalDataSize = data.getTotal();
                    if (null == rv_dial_recyclerView)
                        return;
                    if (data == null || data.getData() == null)
                        return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            handResponseData(isPullDownRefresh, data.getData());
                            refreshLayout.finishRefresh();
                            // Same page check as the ranking branch, using the total reported by
                            // the search response.
                            boolean hasMore = dataList.size() < totalDataSize;
                            if (hasMore) {
                                refreshLayout.finishLoadMore(500);
                            } else
                                refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    });
                }

                @Override
                public void onError(int code, String msg, String url) {
                    super.onError(code, msg, url);
                    if (isFinishing() || isDestroyed())
                        return;
                    if (null == rv_dial_recyclerView)
                        return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });

                }
            });
        }
    }

    /**
     * A refresh first clears the active mode's list, a non-empty page is appended to it, and
     * dataList is then copied from it. For example, a refresh returning 15 items gives 15, and a
     * later non-refresh call with 15 more gives 30.
     */
    private void handResponseData(boolean isPullDownRefresh, List<DialEntity> d) {
        if (isPullDownRefresh) {
            if (isRequestTopList)
                topHotDataList.clear();
            else
                searchDataList.clear();
        }
        if (null != d && d.size() > 0) {
            if (isRequestTopList)
                topHotDataList.addAll(d);
            else
                searchDataList.addAll(d);
        }
        dataList.clear();
        if (isRequestTopList)
            dataList.addAll(topHotDataList);
        else
            dataList.addAll(searchDataList);
        // The adapters hold dataList, so they must be notified after it is rebuilt.
        notifyDataSetChanged();
        codeDataState();

        // This call runs after codeDataState, which always turns load-more on, so this one decides
        // the final state.
        boolean hasMore = dataList.size() < totalDataSize;
        refreshLayout.setEnableLoadMore(hasMore);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Resets the search state, hides tv_top and swaps in the search adapter on a 3-column grid
     * before requesting the first page. Clearing dataList first keeps old ranking items from
     * showing under the new adapter.
     */
    private void search(String name) {
        searchPageIndex = 1;
        searchName = name;
        isRequestTopList = false;
        dataList.clear();
        searchDataList.clear();
        tv_top.setVisibility(View.GONE);
        rv_dial_recyclerView.setAdapter(searchAdapter);
        rv_dial_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        requestData(true);
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_search;
    }


    /**
     * Events are handled only while the views are bound, and the view work is posted to the UI
     * thread. Losing the network clears the lists, and losing Bluetooth closes the push dialog
     * (unless in DFU) and calls removeIOCallback.
     */
    @Override
    public void onObserver(ObjType objType, Object object) {
        super.onObserver(objType, object);
        TJDLog.log("onObserver  objType = " + objType);

        if (null == rv_dial_recyclerView)
            return;
        if (objType == ObjType.NOT_NET_CONN) {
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

                    if (!Dev.isDFU() && dialWallpaperPushDialog != null) {
                        dialWallpaperPushDialog.cancel();
                    }
                    removeIOCallback();
                }
            });
        }
    }


    /**
     * Shows the not_data message when nothing is listed, and always turns load-more back on.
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


    /**
     * Clears all three lists, so both modes start empty, turns load-more off and shows the
     * net_bugeili message.
     */
    private void noNetState() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        view_empty.setVisibility(View.VISIBLE);
        topHotDataList.clear();
        searchDataList.clear();
        dataList.clear();
        notifyDataSetChanged();
        tv_empty_tip.setText(R.string.net_bugeili);
    }

    /**
     * Only the active mode's adapter is notified; the other one may be stale until its mode is
     * active again.
     */
    private void notifyDataSetChanged() {
        if (isRequestTopList)
            topHotAdapter.notifyDataSetChanged();
        else
            searchAdapter.notifyDataSetChanged();
    }

}
