// Stand-in for the maker's repackaged MPAndroidChart BarData (not served): the com.github BarData
// stand-in, made from its sets.
package com.tjdChat.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends com.github.mikephil.charting.data.BarData {

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
