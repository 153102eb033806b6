// Stand-in for MPAndroidChart's BarDataSet (not served): a series of bars; a stacked bar takes the
// set's colours in stack order, a plain bar the colour at its index.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] mStackLabels;

    public BarDataSet(List<? extends BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    public void addLegend(List<Integer> colors, List<String> labels) {
        if (mStackLabels == null) {
            super.addLegend(colors, labels);
            return;
        }
        for (int i = 0; i < mStackLabels.length; i++) {
            colors.add(getColor(i));
            labels.add(mStackLabels[i]);
        }
    }

    /** Draws the bars, barWidth wide in x units, through toPixels (value space to the view). */
    public void draw(Canvas c, Matrix toPixels, Paint p, float dp, float phaseX, float barWidth) {
        RectF r = new RectF();
        for (int i = 0, n = shown(phaseX); i < n; i++) {
            BarEntry e = mEntries.get(i);
            float[] ys = e.getYVals();
            float base = 0;
            p.setStyle(Paint.Style.FILL);
            for (int k = 0; k < ys.length; k++) {
                p.setColor(getColor(ys.length > 1 ? k : i));
                r.set(e.getX() - barWidth / 2, base + ys[k], e.getX() + barWidth / 2, base);
                base += ys[k];
                toPixels.mapRect(r);
                c.drawRect(r, p);
            }
            float[] top = {e.getX(), base};
            toPixels.mapPoints(top);
            drawValue(c, p, dp, e.getY(), top[0], top[1] - 2 * dp);
        }
    }
}
