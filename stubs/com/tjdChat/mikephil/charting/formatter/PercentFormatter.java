// Stand-in for the maker's repackaged MPAndroidChart PercentFormatter (not served): a value with " %"
// when its pie chart shows percentages.
package com.tjdChat.mikephil.charting.formatter;

import com.tjdChat.mikephil.charting.charts.PieChart;

public class PercentFormatter extends ValueFormatter {
    private final PieChart mChart;

    public PercentFormatter(PieChart chart) {
        mChart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        return super.getFormattedValue(value) + (mChart.isUsePercentValuesEnabled() ? " %" : "");
    }
}
