// Stand-in for the maschart library's Vw_BKLineChar (not served): a line chart of reports (an X label
// and a Y value each) over a background colour, with Y grid lines and labels and X labels.
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lh.maschart.ChartType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Vw_BKLineChar extends View {

    /** Room in pixels above and below the plot. */
    public static class Constant {
        public float margin_top = 20f;
        public float margin_bottom = 40f;
    }

    public final Constant mConstant = new Constant();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;
    private int mBgColor, mLineColor = 0xff5abfff, mDotColor = 0xff5abfff;
    private float mYMin, mYMax = 1f, mYOrigin;
    private int mYSections = 4, mXStep = 1, mStyle;
    private List<String> mX = new ArrayList<>();
    private List<? extends Number> mY = new ArrayList<>();
    private ChartType.BKLineType mLineType;
    private float mYK = 1f;
    private DecimalFormat mYFormat = new DecimalFormat("0");

    public Vw_BKLineChar(Context context) {
        this(context, null);
    }

    public Vw_BKLineChar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
    }

    public void setChartBgColor(int colorRes) {
        mBgColor = getContext().getColor(colorRes);
    }

    public void setPointColor(int lineColorRes, int dotColorRes) {
        mLineColor = getContext().getColor(lineColorRes);
        mDotColor = getContext().getColor(dotColorRes);
    }

    /** The reports are spread evenly along X, so of the X scale only the label step is used: every step-th report is labelled. */
    public void setXAxis(float min, float max, float origin, int step) {
        mXStep = Math.max(step, 1);
    }

    /** The Y scale from min to max, cut into sections by labelled grid lines, with the base line at origin. */
    public void setYAxis(float min, float max, float origin, int sections) {
        mYMin = min;
        mYMax = max > min ? max : min + 1;
        mYOrigin = origin;
        mYSections = Math.max(sections, 1);
    }

    public void setReports(List<String> xLabels, List<? extends Number> yValues) {
        mX = xLabels;
        mY = yValues;
    }

    /** 0: day (labels as given); otherwise dates, shown without their year when they have a day. */
    public void setChartStyle(int style) {
        mStyle = style;
    }

    public void setLineType(ChartType.BKLineType type) {
        mLineType = type;
    }

    /** Y labels show value * k in the DecimalFormat pattern. */
    public void SetYK(float k, String pattern) {
        mYK = k;
        mYFormat = new DecimalFormat(pattern);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        float text = 10 * mDp;
        mPaint.setTextSize(text);
        float top = mConstant.margin_top, bottom = getHeight() - mConstant.margin_bottom;
        float left = mPaint.measureText(mYFormat.format(mYMax * mYK)) + 8 * mDp, right = getWidth() - 3 * text;
        mPaint.setStrokeWidth(mDp);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= mYSections; i++) {
            float v = mYMin + (mYMax - mYMin) * i / mYSections, y = y(v, top, bottom);
            mPaint.setColor(0x55888888);
            canvas.drawLine(left, y, right, y, mPaint);
            mPaint.setColor(0xffaaaaaa);
            canvas.drawText(mYFormat.format(v * mYK), left - 4 * mDp, y + text / 3, mPaint);
        }
        canvas.drawLine(left, y(mYOrigin, top, bottom), right, y(mYOrigin, top, bottom), mPaint);
        int n = Math.min(mX.size(), mY.size());
        if (n == 0) return;
        float[] px = new float[n], py = new float[n];
        Path line = new Path();
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            px[i] = n == 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
            py[i] = y(mY.get(i).floatValue(), top, bottom);
            if (i == 0) line.moveTo(px[i], py[i]);
            else if (mLineType == ChartType.BKLineType.Curvedline) {
                float mid = (px[i - 1] + px[i]) / 2;
                line.cubicTo(mid, py[i - 1], mid, py[i], px[i], py[i]);
            } else line.lineTo(px[i], py[i]);
            if (i % mXStep == 0) canvas.drawText(label(mX.get(i)), px[i], bottom + text + 4 * mDp, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * mDp);
        mPaint.setColor(mLineColor);
        canvas.drawPath(line, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDotColor);
        for (int i = 0; i < n; i++) canvas.drawCircle(px[i], py[i], 3 * mDp, mPaint);
    }

    private float y(float value, float top, float bottom) {
        return bottom - (value - mYMin) / (mYMax - mYMin) * (bottom - top);
    }

    private String label(String x) {
        return mStyle != 0 && x.length() == 10 ? x.substring(5) : x;
    }
}
