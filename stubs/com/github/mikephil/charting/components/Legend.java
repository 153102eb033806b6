// Stand-in for MPAndroidChart's Legend (not served): whether the chart draws the row of its sets'
// colours and labels under the plot.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
