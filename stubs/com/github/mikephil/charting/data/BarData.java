// Stand-in for MPAndroidChart's BarData (not served): the bar sets of a bar chart and their bar width
// (in x units).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData {
    private float mBarWidth = 0.85f;

    public BarData(List<? extends IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }
}
