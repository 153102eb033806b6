/*
 * Plots ECG samples as a sweeping trace on a translucent SurfaceView placed on top. setData queues
 * samples into the shared ECGApp.draw_deque. A thread started from surfaceCreated runs drawing
 * passes at least 15 ms apart, and each pass turns queued samples into one-pixel-wide segments at
 * the moving column current. When current passes the view width it wraps to 0, and the next pass
 * clears the whole surface, which gives a left-to-right sweep. A running 128-sample average shifts
 * the baseline toward 2048, and stopThread empties the queue and resets that average.
 */
package com.clj.blesample.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.clj.blesample.ECGApp;

/**
 * 描述:ECG心电图的surfaceview
 */

public class EcgSurfaceView extends SurfaceView implements SurfaceHolder.Callback, SurfaceHolder.Callback2, Runnable {
    // 控制循环的状态
    private boolean isDrawing;
    // SurfaceHolder
    private SurfaceHolder surfaceHolder;
    // 绘图的Canvas
    private Canvas mCanvas;
    private Paint mPaint01;
    private boolean islock = false;

    public EcgSurfaceView(Context context) {
        super(context);
    }

    public EcgSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor runs init, which registers the holder callback and builds
        // mPaint01.
        init();
    }

    public EcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startThread();
    }

    public void startThread() {

        // A second call while isDrawing is true starts no further loop.
        if (!isDrawing) {
            isDrawing = true;
            new Thread(this).start();
        }
    }

    public void stopThread() {
        isDrawing = false;
        // The deque is static in ECGApp and shared, so clearing it here drops samples that were
        // queued but not yet drawn.
        ECGApp.draw_deque.clear();
        ResetValue();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only ends the loop; unlike stopThread, it keeps the queue and the baseline sums.
        isDrawing = false;
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) { }

    private void init() {
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);

        // 设置背景透明
        setKeepScreenOn(true);
        // Drawing on top with a translucent format lets the views beneath show through the cleared
        // pixels.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        mPaint01 = new Paint();
        mPaint01.setAntiAlias(true);
        mPaint01.setColor(Color.parseColor("#999999"));
        mPaint01.setStrokeWidth(4f);
        mPaint01.setStyle(Paint.Style.STROKE);
    }

    private int current = 0;
    float last_data = 0;
    float last_data1 = 0;
    float Max_data = 0;
    public boolean blStart = false;
    private int TOP_HEART_VALUE = 4096;
    private int offsetBS = 8;

    double sum1 = 0, cha1 = 0, avg1 = 0;
    int avg_index1 = 0;
    public void ResetValue()
    {
        sum1 = 0;
        cha1 = 0;
        avg1 = 0;
        avg_index1 = 0;
    }

    @Override
    public void run() {
        while (isDrawing) {
            long start = System.currentTimeMillis();
            drawing();
            long stop = System.currentTimeMillis();
            int time = (int) (stop - start);
            // Busy-waits, yielding, until 15 ms have passed since the frame began.
            while (time < 15) {
                stop = System.currentTimeMillis();
                time = (int) (stop - start);
                Thread.yield();
            }
        }
    }

    private void drawing() {
        try {
            // At the start of each sweep the whole surface is cleared and posted once before
            // drawing resumes.
            if (current == 0) {
                // 开始绘图
                mCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, getRight(),getHeight()));
                // 清空画布
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

                surfaceHolder.unlockCanvasAndPost(mCanvas);
            }
            // Locks only the strip from current to current + queue size + 20, which the clear
            // below erases before the new segments go in.
            mCanvas = surfaceHolder.lockCanvas(new Rect(current, 0, current + ECGApp.draw_deque.size()+20, getHeight()));
            // If the lock fails the pass ends early; finally then sees a null mCanvas and unlocks
            // nothing.
            if (mCanvas == null) {
                return;
            }

            mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

            if (!ECGApp.draw_deque.isEmpty()) {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (int i =0; i<ECGApp.draw_deque.size(); i++) {
                    Double tempData = ECGApp.draw_deque.poll();
                    if (tempData == null) {
                        continue;
                    }
                    // A sample that arrives while last_data is exactly 0, as the very first one
                    // does, only seeds last_data and draws nothing.
                    if (last_data == 0) {
                        last_data = tempData.floatValue();
                        continue;
                    }
                    double get_data = tempData;

                    // The average is built from the raw value, before any correction.
                    sum1 += get_data;
                    avg_index1++;
                    if (avg_index1 == 128)
                    {
                        // The cast applies to sum1 before the integer division, e.g. a sum of
                        // 262500 gives 2050 and cha1 = 2, so later samples drop by 2.
                        avg1 = (int)sum1 / 128;
                        cha1 = avg1 - 2048;   //数据偏移量

                        avg_index1 = 0;
                        sum1 =0;
                    }

                    // Correction starts after the first 128-sample block; before that avg1 is 0.
                    if (avg1 > 0)
                    {
                        get_data -= cha1;
                    }

                    // y = height/2 + (2048 - value) / 8, so value 2048 sits mid-height; on a 400
                    // px view, 2448 gives 150, which is 50 px above centre.
                    float y = (float) (getHeight()/2+(TOP_HEART_VALUE/2 - last_data)/ offsetBS);
                    float y1 = (float) (getHeight()/2+ (TOP_HEART_VALUE/2 - get_data)/ offsetBS);
                    mCanvas.drawLine(current, y, current + 1, y1, mPaint01);
                    last_data = (float)get_data;
                    current = current +1;
                    // Past the right edge the column wraps to 0 and the loop stops; the remaining
                    // samples wait for the next pass, which starts with a full clear.
                    if (current > getWidth()) {
                        current = 0;
                        break;
                    }
                }
                Max_data = last_data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posts whatever was drawn, even when the loop threw an exception.
            if (mCanvas != null) {
                surfaceHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    public void setData(double data) {
            // Only enqueues; drawing happens when the draw thread next polls the deque.
            ECGApp.draw_deque.add(data);
    }
}
