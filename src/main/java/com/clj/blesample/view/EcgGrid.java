/*
 * Draws a static ECG-paper grid with no trace. onDraw fills the view white and calls drawRect.
 * drawRect draws thin lines at a fixed 10.24 px pitch in both directions, draws every fifth line
 * again thicker in the darker colour, and then adds a top border line.
 */
package com.clj.blesample.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述:心电曲线的网格
 */

public class EcgGrid extends View{
    private int mGridColor = Color.parseColor("#f7aaad");
    private int mSGridColor = Color.parseColor("#ffd3ce");
    private int SAMPLINGRATE_256 = 256;
    private int offsetBS = 1;  // 增益
    private int DEFAULT_RECT = 25;
    public Paint mPaint;

    public EcgGrid(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        drawRect(canvas);
    }

    /**
     * 画心率曲线的格子
     */
    private void drawRect(Canvas canvas) {

        // maxC = width * 25 / 256 cells, e.g. 1024 px gives 100; maxR uses the height the same
        // way.
        float maxC = getWidth() / (SAMPLINGRATE_256 * 1.0f / offsetBS) * DEFAULT_RECT;  //竖的
        float maxR = getHeight() / (SAMPLINGRATE_256 * 1.0f /offsetBS) * DEFAULT_RECT;  //横的

        // Pitch = width / maxC = 256 / 25 = 10.24 px for any width, because the width cancels out.
        float w = getWidth() / maxC;
        for (float i = 0; i <= maxC; i++) {
            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(getLeft() + i * w, getTop(), getLeft() +  i *w, getHeight(), mPaint);
            // Every fifth line (0, 5, 10 and so on) is drawn again over the thin one with the
            // major colour and a 1.5 px stroke.
            if (i % 5 == 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                canvas.drawLine(getLeft() +  i *w, getTop(), getLeft() +  i *w, getHeight(), mPaint);
            }
        }

        for (float i = 0; i <= maxR; i++) {
            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);
            // Rows reuse the column pitch w, so the cells stay square.
            canvas.drawLine(getLeft(), getTop() + i *w, getRight(), getTop() + i *w, mPaint);
            if (i % 5 == 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                canvas.drawLine(getLeft(), getTop() + i *w, getRight(), getTop() + i *w, mPaint);
            }
        }
        mPaint.setColor(mGridColor);
        mPaint.setStrokeWidth(1.5f);
        // Drawn at y = 1.5, the 1.5 px stroke spans 0.75 to 2.25 and lies fully inside the view.
        canvas.drawLine(getLeft(), 1.5f, getRight(), 1.5f, mPaint);
    }

}
