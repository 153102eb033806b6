// Stand-in for MPAndroidChart's DataSet (not served): the entries of one series with its label, colours
// and value text; the chart data sets here draw themselves.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<? extends T> mEntries;
    protected final String mLabel;
    protected final List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true;
    protected int mValueTextColor = Color.DKGRAY;
    protected float mValueTextSize = 9f;
    protected ValueFormatter mValueFormatter = new ValueFormatter() {
    };

    public DataSet(List<? extends T> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(Color.rgb(100, 160, 230));
    }

    public List<? extends T> getEntries() {
        return mEntries;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Tapping marks no entry in these stand-ins, so the highlight colour is not drawn. */
    public void setHighLightColor(int color) {
    }

    /** The entries carry no icons here. */
    public void setDrawIcons(boolean enabled) {
    }

    /** Adds this set's colours and labels to the legend: its label with its first colour. */
    public void addLegend(List<Integer> colors, List<String> labels) {
        if (mLabel == null || mLabel.isEmpty()) return;
        colors.add(getColor(0));
        labels.add(mLabel);
    }

    /** How many entries an X animation at this phase shows. */
    protected int shown(float phaseX) {
        return (int) Math.ceil(mEntries.size() * phaseX);
    }

    protected void drawValue(Canvas c, Paint p, float dp, float value, float x, float y) {
        if (!mDrawValues) return;
        p.setStyle(Paint.Style.FILL);
        p.setColor(mValueTextColor);
        p.setTextSize(mValueTextSize * dp);
        p.setTextAlign(Paint.Align.CENTER);
        c.drawText(mValueFormatter.getFormattedValue(value), x, y, p);
    }
}
