// Stand-in for MPAndroidChart's BarLineChartBase (not served): a chart on an X axis and a left and a
// right Y axis. It sizes the axes to the data (or their fixed ends), draws their labels, grid lines
// and axis lines, and maps the data into the plot for the bar or line drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Unlike the library's BarLineChartBase, touches do nothing here: there is no dragging, no pinch
 * zoom and no tapping to highlight an entry.
 */
public abstract class BarLineChartBase extends Chart {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** These stand-ins neither pan nor zoom. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void animateXY(int xMs, int yMs) {
        animate(xMs, null, true);
        animate(yMs, null, false);
    }

    /** How far the data reaches past its first and last x (half a bar for bars that fit). */
    protected abstract float xPadding();

    /** Whether the value axis includes 0 (bars grow from it). */
    protected abstract boolean fromZero();

    /** Draws the data sets through toPixels (value space to the plot area). */
    protected abstract void drawData(Canvas canvas, Matrix toPixels, RectF plot);

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0;
        if (fromZero()) {
            yMin = Math.min(yMin, 0);
            yMax = Math.max(yMax, 0);
        }
        xMin = mXAxis.min(xMin - xPadding());
        xMax = mXAxis.max(xMax + xPadding());
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1;
        }
        float[] left = mAxisLeft.range(yMin, yMax), right = mAxisRight.range(yMin, yMax);
        List<Float> leftLabels = mAxisLeft.labelValues(left[0], left[1], mAxisLeft.minStep());
        List<Float> rightLabels = mAxisRight.labelValues(right[0], right[1], mAxisRight.minStep());
        float textH = mPaint.getTextSize();
        RectF plot = new RectF(area.left + Math.max(labelWidth(mAxisLeft, leftLabels), textH),
                area.top + textH / 2, area.right - Math.max(labelWidth(mAxisRight, rightLabels), textH),
                area.bottom - (mXAxis.isEnabled() ? textH + 6 * mDp : textH / 2));
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, leftLabels, left, plot, plot.left);
        drawYAxis(canvas, mAxisRight, rightLabels, right, plot, plot.right);
        // The X labels always go under the plot, whatever position was set, while the library's
        // XAxis puts them above the plot by default; the labels here also step at least 1 apart.
        if (mXAxis.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : mXAxis.labelValues(xMin, xMax, 1f)) {
                float x = plot.left + (v - xMin) / (xMax - xMin) * plot.width();
                if (mXAxis.isDrawGridLinesEnabled()) line(canvas, x, plot.top, x, plot.bottom, 0xffdddddd);
                mPaint.setColor(Color.GRAY);
                canvas.drawText(mXAxis.label(v), x, plot.bottom + textH + 2 * mDp, mPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) line(canvas, plot.left, plot.bottom, plot.right, plot.bottom, Color.GRAY);
        }
        Matrix toPixels = new Matrix();
        toPixels.setScale(1, mPhaseY);
        toPixels.postTranslate(-xMin, -left[0]);
        toPixels.postScale(plot.width() / (xMax - xMin), -plot.height() / (left[1] - left[0]));
        toPixels.postTranslate(plot.left, plot.bottom);
        canvas.save();
        canvas.clipRect(plot.left, area.top, plot.right, plot.bottom);
        drawData(canvas, toPixels, plot);
        canvas.restore();
    }

    private float labelWidth(YAxis axis, List<Float> values) {
        if (!axis.isEnabled()) return 0;
        float w = 0;
        for (float v : values) w = Math.max(w, mPaint.measureText(axis.label(v)));
        return axis.labelWidth(w + 6 * mDp, mDp);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> values, float[] range, RectF plot, float x) {
        if (!axis.isEnabled()) return;
        boolean isLeft = x == plot.left;
        mPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : values) {
            float y = plot.bottom - (v - range[0]) / (range[1] - range[0]) * plot.height();
            if (axis.isDrawGridLinesEnabled()) line(canvas, plot.left, y, plot.right, y, 0xffdddddd);
            mPaint.setColor(Color.GRAY);
            canvas.drawText(axis.label(v), isLeft ? x - 3 * mDp : x + 3 * mDp, y + mPaint.getTextSize() / 3, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) line(canvas, x, plot.top, x, plot.bottom, Color.GRAY);
    }

    private void line(Canvas canvas, float x0, float y0, float x1, float y1, int color) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mDp);
        canvas.drawLine(x0, y0, x1, y1, mPaint);
    }
}
