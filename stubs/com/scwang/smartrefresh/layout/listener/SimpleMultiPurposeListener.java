// Stand-in for com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
// (SmartRefreshLayout 1.x): called when the layout is pulled down (refresh) or up (load more).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SimpleMultiPurposeListener {

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
