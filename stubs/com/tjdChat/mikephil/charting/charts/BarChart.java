// Stand-in for the maker's repackaged MPAndroidChart BarChart (not served): the com.github BarChart
// stand-in (bars over the axes' labels) with this package's axes.
package com.tjdChat.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.tjdChat.mikephil.charting.components.XAxis;
import com.tjdChat.mikephil.charting.components.YAxis;

public class BarChart extends com.github.mikephil.charting.charts.BarChart {

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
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

    /** Touch does nothing on this stand-in. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void animateY(int ms) {
        animate(ms, null, false);
    }
}
