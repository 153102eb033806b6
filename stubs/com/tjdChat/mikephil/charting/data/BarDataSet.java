// Stand-in for the maker's repackaged MPAndroidChart BarDataSet (not served): the com.github BarDataSet
// stand-in.
package com.tjdChat.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends com.github.mikephil.charting.data.BarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Tapping marks no bar here, so there is no highlight to draw. */
    public void setHighLightAlpha(int alpha) {
    }
}
