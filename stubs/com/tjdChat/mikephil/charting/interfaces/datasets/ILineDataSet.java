// Stand-in for the maker's repackaged MPAndroidChart ILineDataSet (not served): the type of a line
// chart's data sets.
package com.tjdChat.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends com.github.mikephil.charting.interfaces.datasets.ILineDataSet {
}
