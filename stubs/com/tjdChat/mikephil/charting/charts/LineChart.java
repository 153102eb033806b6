// Stand-in for the maker's repackaged MPAndroidChart LineChart (not served): the com.github LineChart
// stand-in (lines over the axes' labels) with this package's axes.
package com.tjdChat.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.tjdChat.mikephil.charting.components.XAxis;
import com.tjdChat.mikephil.charting.components.YAxis;

public class LineChart extends com.github.mikephil.charting.charts.LineChart {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxis = new XAxis();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
    }

    @Override
    public XAxis getXAxis() {
        return (XAxis) mXAxis;
    }

    @Override
    public YAxis getAxisLeft() {
        return (YAxis) mAxisLeft;
    }

    @Override
    public YAxis getAxisRight() {
        return (YAxis) mAxisRight;
    }

    public void animateX(int ms) {
        animate(ms, null, true);
    }
}
