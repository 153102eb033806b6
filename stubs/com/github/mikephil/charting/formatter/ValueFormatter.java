// Stand-in for MPAndroidChart's ValueFormatter (not served): turns a value into the text drawn for it;
// whole numbers without decimals, others with one.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }
}
