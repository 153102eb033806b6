// Stand-in for the maschart library's Vw_CircleProgressDR (not served): a progress ring (progress of a
// target) drawn with a sweep gradient over a background ring, a dot at its end, and an optional inner
// disc.
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class Vw_CircleProgressDR extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;
    private int[] mColors = {0xff5abfff, 0xff5abfff};
    private float mBorder = 5, mSpace = 8, mIndicator = 4;
    private int mBgColor = Color.LTGRAY, mInnerColor = Color.WHITE;
    private boolean mShowInner;
    private int mTarget = 100, mPro;

    public Vw_CircleProgressDR(Context context) {
        this(context, null);
    }

    public Vw_CircleProgressDR(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
    }

    public void SetColorSweepGradient(int[] colors) {
        mColors = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
        invalidate();
    }

    /** The ring's width, dp. */
    public void SetMainCircleborder(int dp) {
        mBorder = dp;
        invalidate();
    }

    /** The space between the ring and the inner disc, dp. */
    public void SetSpaceWidth(int dp) {
        mSpace = dp;
        invalidate();
    }

    /** The radius of the dot at the progress end, dp. */
    public void SetIndicatorRadius(int dp) {
        mIndicator = dp;
        invalidate();
    }

    public void SetMainCircleBGColor(String color) {
        mBgColor = Color.parseColor(color);
        invalidate();
    }

    public void SetInnerCircleColor(boolean show, String color) {
        mShowInner = show;
        mInnerColor = Color.parseColor(color);
        invalidate();
    }

    public void SetTarget(int target) {
        mTarget = target;
        invalidate();
    }

    public void SetPro(int progress) {
        mPro = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - Math.max(mBorder / 2, mIndicator) * mDp;
        if (r <= 0) return;
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorder * mDp);
        mPaint.setColor(mBgColor);
        canvas.drawCircle(cx, cy, r, mPaint);
        float sweep = mTarget > 0 ? 360f * Math.max(0, Math.min(mPro, mTarget)) / mTarget : 0;
        SweepGradient gradient = new SweepGradient(cx, cy, mColors, null);
        Matrix turn = new Matrix();
        turn.setRotate(-90, cx, cy);
        gradient.setLocalMatrix(turn);
        mPaint.setShader(gradient);
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, sweep, false, mPaint);
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);
        double end = Math.toRadians(sweep - 90);
        mPaint.setColor(mColors[mColors.length - 1]);
        canvas.drawCircle(cx + (float) Math.cos(end) * r, cy + (float) Math.sin(end) * r, mIndicator * mDp, mPaint);
        float inner = r - (mBorder / 2 + mSpace) * mDp;
        if (mShowInner && inner > 0) {
            mPaint.setColor(mInnerColor);
            canvas.drawCircle(cx, cy, inner, mPaint);
        }
    }
}
