// Stand-in for MPAndroidChart's Description (not served): the chart's description, which these
// stand-ins give no text, so it draws nothing whether enabled or not.
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
