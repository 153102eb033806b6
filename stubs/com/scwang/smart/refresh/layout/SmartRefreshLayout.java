// Stand-in for com.scwang.smart.refresh.layout.SmartRefreshLayout (SmartRefreshLayout 2.x): the served
// kernel (io.github.scwang90:refresh-layout-kernel) is built on the old support library and can't load
// here. Pulling down refreshes, on the served SwipeRefreshLayout; pulling up at the end of the content
// loads more, while loading more is on and there is more to load.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smart.refresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    private final Runnable stopRefreshing = () -> setRefreshing(false);
    private final Runnable stopLoading = () -> loading = false;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this::refresh);
    }

    private void refresh() {
        noMoreData = false;
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smart.refresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        setRefreshing(true);
        refresh();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            boolean atEnd = true; // the content, not the refresh circle, decides
            for (int i = 0; i < getChildCount(); i++) atEnd &= !getChildAt(i).canScrollVertically(1);
            if (enableLoadMore && !loading && !noMoreData && loadMoreListener != null && atEnd) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(stopRefreshing);
        postDelayed(stopRefreshing, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(stopLoading);
        postDelayed(stopLoading, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Loading starts when the user pulls up at the end, not before. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    /** The pull follows SwipeRefreshLayout's own rate. */
    public RefreshLayout setDragRate(float rate) {
        return this;
    }
}
