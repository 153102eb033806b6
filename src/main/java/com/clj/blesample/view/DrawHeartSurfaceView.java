/*
 * Scrolls an ECG trace across a SurfaceView on its own thread. addDoubleEcgData writes samples
 * into a 2048-entry ring buffer on the caller's thread. drawRunnable, started in surfaceCreated,
 * redraws about every 100 ms: startDrawWave locks the view-sized rect, drawRect paints a white
 * background with a 100 px / 20 px grid, and doDraw plots the whole buffer with the newest sample
 * at the right edge. The static isRunning flag is the only stop signal; surfaceDestroyed clears it
 * and the loop exits after its current frame. The paints are built in surfaceChanged and the lock
 * rect in onSizeChanged.
 */
package com.clj.blesample.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawHeartSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {

    private Context mContext;

    private static final String TAG = "aaaaaaaa";
    private SurfaceHolder surfaceHolder;
    private Canvas mCanvas;
    /**
     * Static, so one flag is shared by every instance; starting or stopping any instance affects
     * the loops of all of them.
     */
    public static boolean isRunning = false;       //设置绘画标志

    /**
     * addDoubleEcgData rejects samples outside [0, 4096), and doDraw maps this span onto the full
     * canvas height.
     */
    private float OFFSET_HEART_VALUE = 4096.0F ;
    private int MIN_HEART_VALUE = 0;
    private int READ_BYTE_NUM = 25;
    /**
     * addDoubleEcgData writes this ring buffer and doDraw reads all of it each frame;
     * lastReadPosition is the next write slot.
     */
    private double[] mHeartDataArr2 = new double[2048];
    private int lastReadPosition;
    private static final int MAX_POINT = 2048;
    private static final int MAX_TEMP_POINT = 205;
    private short previousValue;
    private Rect rect;
    /**
     * Side of a major grid cell in pixels; DEFAULT_SMALLRECT splits each cell into five 20 px
     * cells, which takes four extra lines.
     */
    private int DEFAULT_BIGRECT = 100;
    private int DEFAULT_SMALLRECT = 20;

    private int mGridColor = Color.parseColor("#f7aaad");
    private int mSGridColor = Color.parseColor("#ffd3ce");
    public Paint mPaint;
    private Paint mPaint01;

    private static final int DRAW_INTERVAL = 100;  //休眠时间

    /**
     * The last in-range sample, which is stored again in place of any rejected one; it starts at
     * 0.
     */
    private double previousValue2;

    public DrawHeartSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        // Built on every surface change; drawRect recolours mPaint for each line, and doDraw draws
        // the trace with mPaint01.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPaint01 = new Paint();
        mPaint01.setAntiAlias(true);
        mPaint01.setDither(true);
        mPaint01.setColor(Color.BLACK);
        mPaint01.setStrokeWidth(1.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only raises the flag; the thread itself is started in surfaceCreated.
        isRunning = true;

        // Same as (0, 0, w, h): the whole view, used as the dirty rect for every lockCanvas.
        rect = new Rect(w - w, h - h, w, h);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    private void startThread() {
        isRunning = true;
        // Each call starts a new thread running the same drawRunnable.
        new Thread(drawRunnable).start();
    }

    private void stopThread() {
        isRunning = false;
    }

    Runnable drawRunnable = new Runnable() {

        @Override
        public void run() {

            while (isRunning) {

                long startTime = System.currentTimeMillis();
                startDrawWave();
                long endTime = System.currentTimeMillis();
                try {
                    // Sleeps only what is left of the 100 ms frame budget, e.g. a 30 ms frame
                    // sleeps 70 ms; a frame over 100 ms sleeps 0.
                    Thread.sleep(Math.max(0, DRAW_INTERVAL
                            - (endTime - startTime)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    private void startDrawWave() {
        mCanvas = surfaceHolder.lockCanvas(rect);
        // lockCanvas returns null when the surface cannot be locked; the frame is then skipped and
        // there is nothing to unlock.
        if (mCanvas == null) {
            return;
        }
        drawRect();
        doDraw();
        surfaceHolder.unlockCanvasAndPost(mCanvas);
    }

    public void addDoubleEcgData(double value) {
        // Wraps before writing, so once the buffer has filled, new samples overwrite the oldest
        // ones.
        if (lastReadPosition >= mHeartDataArr2.length) {
            lastReadPosition = 0;
        }
        // Example: with previousValue2 = 2000, an input of 5000 or -3 stores 2000 again and leaves
        // previousValue2 unchanged.
        if (value < MIN_HEART_VALUE || value >= OFFSET_HEART_VALUE) {
            value = previousValue2;
            mHeartDataArr2[lastReadPosition++] = value;
        } else {
            mHeartDataArr2[lastReadPosition++] = value;
            previousValue2 = value;
        }

    }

    private void drawRect() {
        mCanvas.drawColor(Color.WHITE);

        // Number of whole major cells, e.g. a 1080 px wide view gives 10, and the loop draws
        // columns 0 to 10.
        int maxC = getWidth() / DEFAULT_BIGRECT;
        int maxR = getHeight() / DEFAULT_BIGRECT;

        for (int i = 0; i <= maxC; i++) {
            // Column 0 gets no major line; only its four minor lines are drawn.
            if (i > 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                mCanvas.drawLine(getLeft() + DEFAULT_BIGRECT * i, 0,
                        getLeft() + DEFAULT_BIGRECT * i, getBottom(), mPaint);
            }

            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);

            for (int k = 1; k < 5; k++) {
                mCanvas.drawLine(getLeft() + DEFAULT_BIGRECT * i + DEFAULT_SMALLRECT
                                * k, 0,
                        getLeft() + DEFAULT_BIGRECT * i + DEFAULT_SMALLRECT * k,
                        getBottom(), mPaint);
            }
        }

        for (int j = 0; j <= maxR; j++) {
            if (j > 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                mCanvas.drawLine(getLeft(), getTop() + DEFAULT_BIGRECT * j,
                        getRight(), getTop() + DEFAULT_BIGRECT * j, mPaint);
            }

            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);
            for (int k = 1; k < 5; k++) {

                mCanvas.drawLine(getLeft(),
                        getTop() + DEFAULT_BIGRECT * j + DEFAULT_SMALLRECT * k,
                        getRight(),
                        getTop() + DEFAULT_BIGRECT * j + DEFAULT_SMALLRECT * k,
                        mPaint);
            }

        }

    }

    int current = 0;


    public void doDraw() {

        // Translating to the bottom-right and then rotating 180 degrees maps (x, y) to (width - x,
        // height - y), so x grows leftward from the right edge and y grows upward from the bottom.
        mCanvas.translate(mCanvas.getWidth(), mCanvas.getHeight());
        mCanvas.rotate(180);

        // Snapshot of the write index; samples below it are the newest, and the rest are left over
        // from the previous wrap.
        current = lastReadPosition;

        if (mHeartDataArr2.length > 0) {

            // Newest part: index i goes to x = current - i, so sample current - 1 sits 1 unit from
            // the right edge and older samples move left; the check i < length - 1 keeps i + 1 in
            // range.
            for (int i = current; i > 1; i--) {
                if (i < mHeartDataArr2.length - 1) {

                    int x1 = (current - i);
                    int x2 = (current - i -1);
                    // y = value * height / 4096, e.g. value 2048 on a 600 px canvas gives 300,
                    // which is mid-height.
                    float y1 = (float) ((mHeartDataArr2[i] - MIN_HEART_VALUE) * (mCanvas
                            .getHeight() / OFFSET_HEART_VALUE));
                    float y2 = (float) ((mHeartDataArr2[i + 1] - MIN_HEART_VALUE) * (mCanvas
                            .getHeight() / OFFSET_HEART_VALUE));
                    // The 0.9765625 factor scales x so the full 2048-sample buffer spans 2000 px.
                    mCanvas.drawLine(x1 *0.9765625f, y1, x2*0.9765625f, y2, mPaint01);
                }
            }

            // Older, wrapped part: index i goes to x = current + length - i, which continues left
            // of the newest part; with current = 10, i = 2047 lands at x = 11 and i = 10 at x =
            // 2048.
            for (int i = mHeartDataArr2.length - 1; i > current - 1; i--) {
                if (i > 0) {
                    int x1 = current + mHeartDataArr2.length - i;
                    int x2 = current + mHeartDataArr2.length - i + 1;
                    float y1 = (float) ((mHeartDataArr2[i] - MIN_HEART_VALUE) * (mCanvas
                            .getHeight() / OFFSET_HEART_VALUE));
                    float y2 = (float) ((mHeartDataArr2[i - 1] - MIN_HEART_VALUE) * (mCanvas
                            .getHeight() / OFFSET_HEART_VALUE));
                    mCanvas.drawLine(x1 *0.9765625f, y1, x2*0.9765625f, y2, mPaint01);
                }
            }
        }


    }


}
