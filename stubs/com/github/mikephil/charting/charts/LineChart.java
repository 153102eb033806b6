// Stand-in for MPAndroidChart's LineChart (not served): draws its line sets as lines through their
// points over the X axis labels, with the Y axes' labels and grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        setChartData(data);
    }

    @Override
    protected float xPadding() {
        return 0;
    }

    @Override
    protected boolean fromZero() {
        return false;
    }

    @Override
    protected void drawData(Canvas canvas, Matrix toPixels, RectF plot) {
        for (DataSet<?> set : mData.getDataSets()) {
            ((LineDataSet) set).draw(canvas, toPixels, mPaint, mDp, mPhaseX, plot);
        }
    }
}
