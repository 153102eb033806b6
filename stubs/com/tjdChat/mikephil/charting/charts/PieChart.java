// Stand-in for the maker's repackaged MPAndroidChart PieChart (not served): draws its set as pie
// slices with their values (or percentages) and labels, a hole ringed by a see-through circle, and a
// centre text.
package com.tjdChat.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.Chart;
import com.tjdChat.mikephil.charting.animation.Easing;
import com.tjdChat.mikephil.charting.components.Legend;
import com.tjdChat.mikephil.charting.data.PieData;
import com.tjdChat.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 10f;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private final float[] mExtraOffsets = new float[4];

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLegend = new Legend();
    }

    @Override
    public Legend getLegend() {
        return (Legend) mLegend;
    }

    public void setData(PieData data) {
        setChartData(data);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** Extra room (dp) left, top, right and bottom around the pie. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** The hole's radius, in percent of the pie's. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float degrees) {
        mRotationAngle = degrees;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /** This stand-in neither turns the pie by touch nor marks tapped slices. */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * This stub ignores the coefficient as well; MPAndroidChart uses it to slow a pie that was
     * flung around by touch.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * This stub drops highlights asked for in code too, whereas MPAndroidChart draws those slices
     * pushed outward by the selection shift.
     */
    public void highlightValues(Object[] highlights) {
    }

    /** Turns the slices in, from none to the whole pie, over ms. */
    public void animateY(int ms, Easing.EasingFunction easing) {
        animate(ms, easing, false);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = (PieDataSet) mData.getDataSets().get(0);
        area.left += mExtraOffsets[0] * mDp;
        area.top += mExtraOffsets[1] * mDp;
        area.right -= mExtraOffsets[2] * mDp;
        area.bottom -= mExtraOffsets[3] * mDp;
        float radius = Math.min(area.width(), area.height()) / 2 - set.getSelectionShift() * mDp;
        if (radius <= 0) return;
        float cx = area.centerX(), cy = area.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float hole = mDrawHole ? radius * mHoleRadius / 100f : 0;
        set.draw(canvas, mPaint, mDp, circle, mRotationAngle, mPhaseY, mUsePercentValues, (radius + hole) / 2,
                mEntryLabelColor, mEntryLabelTextSize);
        if (!mDrawHole) return;
        mPaint.setColor(mTransparentCircleColor);
        mPaint.setAlpha(mTransparentCircleAlpha);
        canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
        mPaint.setColor(mHoleColor);
        canvas.drawCircle(cx, cy, hole, mPaint);
        if (!mDrawCenterText || mCenterText == null || hole <= 0) return;
        // The centre text here is always dark grey at 12 dp, with no way to change it;
        // MPAndroidChart lets the centre text's colour and size be set.
        TextPaint text = new TextPaint(mPaint);
        text.setColor(Color.DKGRAY);
        text.setTextSize(12 * mDp);
        int width = (int) (hole * 1.4f);
        StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), text, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
