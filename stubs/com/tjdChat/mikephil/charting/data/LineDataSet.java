// Stand-in for the maker's repackaged MPAndroidChart LineDataSet (not served): the com.github
// LineDataSet stand-in.
package com.tjdChat.mikephil.charting.data;

import com.tjdChat.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends com.github.mikephil.charting.data.LineDataSet implements ILineDataSet {

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }
}
