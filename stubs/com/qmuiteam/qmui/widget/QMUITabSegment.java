// Stand-in for com.qmuiteam.qmui.widget.QMUITabSegment (QMUI 1.x; the served 2.x has it only as
// widget.tab.QMUITabSegment): a row of text tabs with an underline under the selected one, kept
// in step with a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class QMUITabSegment extends LinearLayout {

    public static final int MODE_FIXED = 1;

    private final Paint indicatorPaint = new Paint();
    private final int selectedColor;
    private boolean hasIndicator;
    private int mode;
    private int selected = -1;
    private ViewPager viewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedValue value = new TypedValue();
        selectedColor = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true) ? value.data : Color.DKGRAY;
        indicatorPaint.setColor(selectedColor);
    }

    public QMUITabSegment addTab(Tab tab) {
        final TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(indexOfChild(v));
            }
        });
        addView(view, new LayoutParams(mode == MODE_FIXED ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, mode == MODE_FIXED ? 1 : 0));
        return this;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    /** MODE_FIXED shares the width equally among the tabs; otherwise each tab is as wide as its text. */
    public void setMode(int mode) {
        this.mode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(mode == MODE_FIXED ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, mode == MODE_FIXED ? 1 : 0));
        }
    }

    /** Ties the tabs to the pager; with useAdapterTitle the tabs are rebuilt from the page titles. */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(adapter.getPageTitle(i)));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void selectTab(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? selectedColor : Color.GRAY);
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasIndicator && selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }
}
