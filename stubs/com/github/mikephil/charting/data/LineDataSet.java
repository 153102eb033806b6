// Stand-in for MPAndroidChart's LineDataSet (not served): a series drawn as a line (straight or a
// horizontal Bezier curve) with circles at its points and, if asked, a filled area under it.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Unlike MPAndroidChart, where a renderer draws each line set, this stub draws itself in draw; its
 * defaults also differ from the library's: line width 1 here against 2.5, and circle radius 4
 * against 8. The hole is always half the circle radius, where the library sets the hole radius on
 * its own.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * The library's Mode also has STEPPED and CUBIC_BEZIER; this stub offers only these two.
     */
    public enum Mode {LINEAR, HORIZONTAL_BEZIER}

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private int mCircleColor = Color.rgb(100, 160, 230);
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;

    public LineDataSet(List<? extends Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    /** The legend draws a square for every set, so the line form settings are not used. */
    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormSize(float size) {
    }

    /** Draws the line through toPixels (value space to the view); area is the plot area. */
    public void draw(Canvas c, Matrix toPixels, Paint p, float dp, float phaseX, RectF area) {
        int n = shown(phaseX);
        if (n == 0) return;
        float[] pts = new float[n * 2];
        for (int i = 0; i < n; i++) {
            pts[2 * i] = mEntries.get(i).getX();
            pts[2 * i + 1] = mEntries.get(i).getY();
        }
        toPixels.mapPoints(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            if (mMode == Mode.HORIZONTAL_BEZIER) {
                float mid = (pts[i - 2] + pts[i]) / 2;
                line.cubicTo(mid, pts[i - 1], mid, pts[i + 1], pts[i], pts[i + 1]);
            } else {
                line.lineTo(pts[i], pts[i + 1]);
            }
        }
        if (mDrawFilled) {
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], area.bottom);
            fill.lineTo(pts[0], area.bottom);
            fill.close();
            if (mFillDrawable != null) {
                c.save();
                c.clipPath(fill);
                mFillDrawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                mFillDrawable.draw(c);
                c.restore();
            } else {
                p.setStyle(Paint.Style.FILL);
                p.setColor(getColor(0) & 0x55ffffff);
                c.drawPath(fill, p);
            }
        }
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(mLineWidth * dp);
        p.setColor(getColor(0));
        c.drawPath(line, p);
        p.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pts.length; i += 2) {
            p.setColor(mCircleColor);
            c.drawCircle(pts[i], pts[i + 1], mCircleRadius * dp, p);
            if (mDrawCircleHole) {
                p.setColor(Color.WHITE);
                c.drawCircle(pts[i], pts[i + 1], mCircleRadius * dp / 2, p);
            }
            drawValue(c, p, dp, mEntries.get(i / 2).getY(), pts[i], pts[i + 1] - mCircleRadius * dp - 2 * dp);
        }
    }
}
