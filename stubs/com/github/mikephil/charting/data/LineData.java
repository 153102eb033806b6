// Stand-in for MPAndroidChart's LineData (not served): the line sets of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData {

    public LineData(List<? extends ILineDataSet> dataSets) {
        super(dataSets);
    }
}
