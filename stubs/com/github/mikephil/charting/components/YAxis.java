// Stand-in for MPAndroidChart's YAxis (not served): a vertical axis; without fixed ends it leaves a
// space above and below the data (in percent of its range).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected float mSpaceTop = 10f;
    protected float mSpaceBottom = 10f;
    protected float mMinWidth = 0f;
    protected float mMaxWidth = Float.MAX_VALUE;
    protected boolean mGranularityEnabled;

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    /** The axis ends {min, max} for data from dataMin to dataMax. */
    public float[] range(float dataMin, float dataMax) {
        float span = dataMax - dataMin;
        if (span == 0) span = dataMax != 0 ? Math.abs(dataMax) : 1;
        float min = min(dataMin - span * mSpaceBottom / 100f);
        float max = max(dataMax + span * mSpaceTop / 100f);
        return new float[]{min, max > min ? max : min + 1};
    }

    /** The width of the label column (dp limits, as pixels with dp). */
    public float labelWidth(float measured, float dp) {
        return Math.max(mMinWidth * dp, Math.min(mMaxWidth * dp, measured));
    }

    public float minStep() {
        return mGranularityEnabled ? 1f : 0f;
    }
}
