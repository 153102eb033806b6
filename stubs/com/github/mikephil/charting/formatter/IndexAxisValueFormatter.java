// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served): the label of an axis value is the
// text at that index (rounded) of the values given; none outside them.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
    private String[] mValues = new String[0];

    public void setValues(String[] values) {
        mValues = values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValues.length ? mValues[index] : "";
    }
}
