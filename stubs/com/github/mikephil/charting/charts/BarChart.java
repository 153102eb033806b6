// Stand-in for MPAndroidChart's BarChart (not served): draws its bar sets as bars (stacked where an
// entry has several values) over the X axis labels, with the Y axes' labels and grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;

public class BarChart extends BarLineChartBase {
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        setChartData(data);
    }

    /** true: the X axis reaches half a bar past the first and last bar, so no bar is cut. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    @Override
    protected float xPadding() {
        return mFitBars ? ((BarData) mData).getBarWidth() / 2 : 0;
    }

    @Override
    protected boolean fromZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas, Matrix toPixels, RectF plot) {
        float width = ((BarData) mData).getBarWidth();
        for (DataSet<?> set : mData.getDataSets()) {
            ((BarDataSet) set).draw(canvas, toPixels, mPaint, mDp, mPhaseX, width);
        }
    }
}
