// Stand-in for the maker's repackaged MPAndroidChart BarEntry (not served): the com.github BarEntry
// stand-in.
package com.tjdChat.mikephil.charting.data;

public class BarEntry extends com.github.mikephil.charting.data.BarEntry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
