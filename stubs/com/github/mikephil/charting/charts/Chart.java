// Stand-in for MPAndroidChart's Chart (not served): the base view of the charts here. It holds the
// data, description and legend, draws the legend row and the no-data text, and runs the draw-in
// animations (along X: how many entries show; along Y: their height).
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Chart, the description is never drawn here, while the library prints its
 * text in the lower right corner of the chart; nothing can be tapped or highlighted either.
 */
public abstract class Chart extends View {
    protected ChartData mData;
    protected final Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected String mNoDataText = "No chart data available.";
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDp;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    protected void setChartData(ChartData data) {
        mData = data;
        invalidate();
    }

    protected void animate(int ms, TimeInterpolator easing, final boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ms);
        // With no easing, the ValueAnimator's default accelerate-decelerate interpolator applies,
        // while the library's animate calls without an easing run linearly.
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (alongX) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(10 * mDp);
        if (mData == null) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, area.centerX(), area.centerY(), mPaint);
            return;
        }
        if (mLegend.isEnabled()) area.bottom -= drawLegend(canvas, area);
        drawChart(canvas, area);
    }

    /** Draws the legend row at the bottom of area and returns the height it takes. */
    private float drawLegend(Canvas canvas, RectF area) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (DataSet<?> set : mData.getDataSets()) set.addLegend(colors, labels);
        if (labels.isEmpty()) return 0;
        float size = 8 * mDp, x = area.left, baseline = area.bottom - 2 * mDp;
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, baseline - size, x + size, baseline, mPaint);
            x += size + 4 * mDp;
            mPaint.setColor(Color.GRAY);
            canvas.drawText(labels.get(i), x, baseline, mPaint);
            x += mPaint.measureText(labels.get(i)) + 8 * mDp;
        }
        return mPaint.getTextSize() + 6 * mDp;
    }

    /** Draws the data into area. */
    protected abstract void drawChart(Canvas canvas, RectF area);
}
