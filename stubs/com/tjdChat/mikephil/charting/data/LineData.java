// Stand-in for the maker's repackaged MPAndroidChart LineData (not served): the com.github LineData
// stand-in.
package com.tjdChat.mikephil.charting.data;

import com.tjdChat.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends com.github.mikephil.charting.data.LineData {

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
