/*
 * Draws a circular progress ring: a light grey full circle, then an orange-red arc with round
 * caps. The arc starts at the top and sweeps clockwise by the fraction set through updateProgress.
 * The bounds come from layout, and drawing is skipped until the first layout has happened. Width
 * setters take effect on the next draw.
 */
package com.evdeno.lefun.newVersion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    /**
     * Set on each layout to the view's full size; while null, onDraw draws nothing.
     */
    private RectF rectF = null;

    private int progress = 50;
    private int[] smallCircleColors = null;
    private int smallCircleBgColor = Color.BLACK;
    private int bigCircleWidth = 10;
    private int smallCircleWidth = 10;

    /**
     * The fraction of a full turn to sweep; for example, 0.25 gives 360 * 0.25 = 90 degrees.
     */
    private float progressF = 0f;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);   
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        rectF = new RectF(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rectF == null) {
            return;
        }

        drawCircleBg(canvas);
        drawBigCircle(canvas);
    }

    private void drawCircleBg(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setColor(0xffe3e3e3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bigCircleWidth);
        final float centerX = rectF.centerX();
        final float centerY = rectF.centerY();
        // The radius is inset by half the stroke so the ring stays inside the view; width 100 and
        // stroke 10 give 50 - 5 = 45. Only the width is used, so a non-square view gets a circle
        // sized by its width.
        final float radius = rectF.width() / 2 - bigCircleWidth / 2;
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    private void drawBigCircle(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setColor(0xFFFF522D);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bigCircleWidth);
        final float centerX = rectF.centerX();
        final float centerY = rectF.centerY();
        final float radius = rectF.width() / 2 - bigCircleWidth / 2;
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Angle -90 is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), -90,
                360 * progressF, false, paint);

    }

    /**
     * Stores the fraction and calls invalidate so the ring is redrawn with the new sweep.
     */
    public void updateProgress(float progress) {
        this.progressF = progress;
        invalidate();
    }

    public void setSmallCircleColors(int[] smallCircleColors) {
        this.smallCircleColors = smallCircleColors;
    }

    public void setSmallCircleBgColor(int smallCircleBgColor) {
        this.smallCircleBgColor = smallCircleBgColor;
    }

    public int getBigCircleWidth() {
        return bigCircleWidth;
    }

    /**
     * Does not invalidate, so the new stroke shows on the next draw.
     */
    public void setBigCircleWidth(int bigCircleWidth) {
        this.bigCircleWidth = bigCircleWidth;
    }

    public int getSmallCircleWidth() {
        return smallCircleWidth;
    }

    public void setSmallCircleWidth(int smallCircleWidth) {
        this.smallCircleWidth = smallCircleWidth;
    }

    
}
