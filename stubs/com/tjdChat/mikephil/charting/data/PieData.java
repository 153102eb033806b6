// Stand-in for the maker's repackaged MPAndroidChart PieData (not served): a pie chart's one set.
package com.tjdChat.mikephil.charting.data;

import com.github.mikephil.charting.data.ChartData;

import java.util.Collections;

public class PieData extends ChartData {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
