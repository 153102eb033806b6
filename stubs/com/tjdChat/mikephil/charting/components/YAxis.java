// Stand-in for the maker's repackaged MPAndroidChart YAxis (not served): the com.github YAxis stand-in,
// with limits on its label column's width (dp) and whole-number label steps.
package com.tjdChat.mikephil.charting.components;

public class YAxis extends com.github.mikephil.charting.components.YAxis {

    public void setMinWidth(float dp) {
        mMinWidth = dp;
    }

    public void setMaxWidth(float dp) {
        mMaxWidth = dp;
    }

    /** true: labels step by 1 at least. */
    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }
}
