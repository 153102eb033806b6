// Stand-in for the maker's repackaged MPAndroidChart PieDataSet (not served): the slices of a pie; each
// takes its share of the circle and the set's colour at its index, with a gap between slices.
package com.tjdChat.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.DataSet;
import com.tjdChat.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace;
    private float mSelectionShift = 12f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap between slices, in dp. */
    public void setSliceSpace(float dp) {
        mSliceSpace = dp;
    }

    /** The room (dp) kept around the pie. */
    public void setSelectionShift(float dp) {
        mSelectionShift = dp;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    /** The entries carry no icons here. */
    public void setIconsOffset(MPPointF offset) {
    }

    /**
     * Draws the slices in circle from startAngle, the whole turn times phase; the values go at
     * valueRadius from the centre (as percent of the total when percent is set), the labels under them.
     */
    public void draw(Canvas c, Paint p, float dp, RectF circle, float startAngle, float phase, boolean percent,
                     float valueRadius, int labelColor, float labelSize) {
        float total = 0;
        for (PieEntry e : mEntries) total += e.getY();
        if (total <= 0) return;
        float gap = (float) Math.toDegrees(mSliceSpace * dp / (circle.width() / 2));
        float angle = startAngle;
        for (int i = 0; i < mEntries.size(); i++) {
            PieEntry e = mEntries.get(i);
            float sweep = e.getY() / total * 360f * phase;
            p.setStyle(Paint.Style.FILL);
            p.setColor(getColor(i));
            if (sweep > gap) c.drawArc(circle, angle + gap / 2, sweep - gap, true, p);
            double mid = Math.toRadians(angle + sweep / 2);
            float x = circle.centerX() + (float) Math.cos(mid) * valueRadius;
            float y = circle.centerY() + (float) Math.sin(mid) * valueRadius;
            if (sweep > 0) {
                drawValue(c, p, dp, percent ? e.getY() / total * 100f : e.getY(), x, y);
                p.setColor(labelColor);
                p.setTextSize(labelSize * dp);
                p.setTextAlign(Paint.Align.CENTER);
                c.drawText(e.getLabel(), x, y + labelSize * dp, p);
            }
            angle += sweep;
        }
    }
}
