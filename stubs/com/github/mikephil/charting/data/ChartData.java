// Stand-in for MPAndroidChart's ChartData (not served): the data sets of one chart; its value-text
// settings apply to every set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    protected final List<DataSet<?>> mDataSets = new ArrayList<>();

    public ChartData(List<?> dataSets) {
        for (Object set : dataSets) mDataSets.add((DataSet<?>) set);
    }

    public List<DataSet<?>> getDataSets() {
        return mDataSets;
    }

    public void setValueTextColor(int color) {
        for (DataSet<?> set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (DataSet<?> set : mDataSets) set.setValueTextSize(size);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (DataSet<?> set : mDataSets) set.setValueFormatter(formatter);
    }

    public void setDrawValues(boolean enabled) {
        for (DataSet<?> set : mDataSets) set.setDrawValues(enabled);
    }

    /** Tapping marks no entry in these stand-ins. */
    public void setHighlightEnabled(boolean enabled) {
    }
}
