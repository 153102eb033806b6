// Stand-in for MPAndroidChart's AxisBase (not served): what an axis shows (labels, grid lines, axis
// line), its fixed ends if any, and where its labels fall.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase {
    protected boolean mEnabled = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mMinimum = Float.NaN;
    protected float mMaximum = Float.NaN;
    protected ValueFormatter mFormatter = new ValueFormatter() {
    };

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force: exactly count labels, evenly spread; else about count, at round steps. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mMaximum = max;
    }

    /** The axis end: the fixed one if set, else the data's. */
    public float min(float dataMin) {
        return Float.isNaN(mMinimum) ? dataMin : mMinimum;
    }

    public float max(float dataMax) {
        return Float.isNaN(mMaximum) ? dataMax : mMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public String label(float value) {
        return mFormatter.getFormattedValue(value);
    }

    /** The values between min and max that get a label; steps are at least minStep. */
    public List<Float> labelValues(float min, float max, float minStep) {
        List<Float> out = new ArrayList<>();
        int n = Math.max(mLabelCount, 2);
        if (mForceLabels) {
            for (int i = 0; i < n; i++) out.add(min + (max - min) * i / (n - 1));
            return out;
        }
        double raw = Math.max((max - min) / (n - 1), minStep);
        if (raw <= 0) {
            out.add(min);
            return out;
        }
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double step = Math.max((r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * mag, minStep);
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) out.add((float) v);
        return out;
    }
}
