// Stand-in for com.xuexiang.xui.widget.banner.recycler.BannerLayout (XUI): a horizontal list that
// shows its adapter's items a page at a time, can turn the pages by itself and can draw a dot per
// page. com.zhpan.bannerview.BannerViewPager builds on it.
package com.xuexiang.xui.widget.banner.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayout extends FrameLayout {

    protected final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean autoPlaying;
    private int autoPlayDuration = 4000;
    private boolean showIndicator = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                recyclerView.smoothScrollToPosition((currentItem() + 1) % adapter.getItemCount());
            }
            schedule();
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                invalidate();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        schedule();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        schedule();
    }

    public void setAutoPlayDuration(int autoPlayDuration) {
        this.autoPlayDuration = autoPlayDuration;
        schedule();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        invalidate();
    }

    protected int currentItem() {
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        return first >= 0 ? first : Math.max(0, layoutManager.findFirstVisibleItemPosition());
    }

    private void schedule() {
        removeCallbacks(next);
        if (autoPlaying && isAttachedToWindow()) {
            postDelayed(next, autoPlayDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (!showIndicator || count < 2) {
            return;
        }
        float r = 3 * getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f - (count - 1) * 2 * r, y = getHeight() - 3 * r;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == currentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * 4 * r, y, r, dotPaint);
        }
    }

    /**
     * This interface declares no method in this stub, unlike XUI, where it declares an item-click
     * callback that is given the clicked position.
     */
    public interface OnBannerItemClickListener {
    }
}
