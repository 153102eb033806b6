// Stand-in for com.zhpan.bannerview.BannerViewPager (BannerViewPager library): pages through the
// items given to create(), on the XUI BannerLayout stand-in; neighbouring pages show in the
// revealed widths.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

import java.util.List;

public class BannerViewPager<T> extends BannerLayout {

    private BaseBannerAdapter<T> adapter;
    private int pageMargin;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(pageMargin / 2, 0, pageMargin / 2, 0);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        setShowIndicator(visibility == VISIBLE);
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        setAutoPlaying(autoPlay);
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        pageMargin = margin;
        recyclerView.invalidateItemDecorations();
        return this;
    }

    /** Pages turn at the list's own scroll speed. */
    public BannerViewPager<T> setScrollDuration(int duration) {
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int left, int right) {
        recyclerView.setPadding(left, 0, right, 0);
        return this;
    }

    /** Every style lays the pages side by side. */
    public BannerViewPager<T> setPageStyle(int style) {
        return this;
    }

    /** Shows the items; the adapter keeps the list, so later changes show on notifyDataSetChanged. */
    public void create(List<T> data) {
        adapter.data = data;
        super.setAdapter(adapter);
    }
}
