/*
 * Draws a scrolling trace of queued double samples on a transparent SurfaceView from a background
 * thread. Callers push values with setData into a static deque that every instance of this class
 * shares. The thread is started by startThread, which surfaceCreated also calls. About every 15 ms
 * it runs drawing, which polls samples and draws one-pixel-wide line segments rightwards from the
 * current x column. When x passes the view width it resets to 0, and the next frame clears the
 * whole surface before drawing goes on. stopThread and surfaceDestroyed end the loop, and
 * stopThread also discards queued samples.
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

import com.clj.blesample.util.CommandUtil;

import java.util.ArrayDeque;
import java.util.Deque;

public class HisEcgSurfaceView extends SurfaceView implements SurfaceHolder.Callback, SurfaceHolder.Callback2, Runnable {

    private static final String TAG = "HisEcgSurfaceView";
    /** 是否正在绘制 */
    private boolean isDrawing = false;

    private SurfaceHolder surfaceHolder;
    private Canvas mCanvas;/*画布*/

    /** 画笔 */
    private Paint mPaint01;

    /**
     * 0 means the next frame first clears the full surface; it is advanced once per sample and
     * reset after it exceeds getWidth().
     */
    private int current = 0;//目前绘制到的x轴上的点

    /**
     * Static, so all instances share one queue: setData appends at the tail and drawing polls from
     * the head.
     */
    public static Deque<Double> draw_deque = new ArrayDeque<Double>();

    /**
     * Kept across frames so each new frame's first segment joins the last one drawn; a value of
     * exactly 0 is treated as unset.
     */
    float last_data = 0;

    public HisEcgSurfaceView(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }
    /**
     * This constructor does not call init, so it registers no holder callback and creates no
     * paint.
     */
    public HisEcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public HisEcgSurfaceView(Context context) {
        super(context);
    }

    /**
     * The isDrawing check keeps a repeated call from starting a second drawing thread while one is
     * running.
     */
    public void startThread() {
        if (!isDrawing) {
            isDrawing = true;
            new Thread(this).start();
        }
    }

    /**
     * Clearing the static deque drops queued samples for every instance, not just this one.
     */
    public void stopThread() {
        isDrawing = false;
        draw_deque.clear();
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Drawing begins once the surface exists, since lockCanvas needs a created surface.
        init();
        startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the loop flag is cleared; queued samples stay until the next start.
        isDrawing = false;
    }

    /**
     * 初始化绘图相关属性
     */
    private void init() {
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        setKeepScreenOn(true);/*设置屏幕常亮*/
        // A top z-order plus a translucent format lets the TRANSPARENT/CLEAR fills show the views
        // behind the surface.
        setZOrderOnTop(true);// 设置画布 背景透明 也可以使用 setBackgroundColor()
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // 画笔
        mPaint01 = new Paint();
        mPaint01.setAntiAlias(true);
        mPaint01.setColor(Color.parseColor("#999999"));
        mPaint01.setStrokeWidth(4f);
        mPaint01.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void run() {
        long start;
        while (isDrawing) {
            start = System.currentTimeMillis();
            drawing();
            // 每帧至少间隔15毫秒
            int es = (int) (System.currentTimeMillis() - start);
            // Spins with Thread.yield until 15 ms have passed since the frame began: a 5 ms frame
            // waits about 10 ms more, and a 20 ms frame is followed at once.
            while (es < 15) {
                es = (int) (System.currentTimeMillis() - start);
                Thread.yield();
            }
        }
    }

    private void drawing() {
        // With nothing queued no canvas is locked, so the surface keeps its last image.
        if (!draw_deque.isEmpty()) {
            try {
                // At column 0 the whole width is cleared and posted in its own lock, wiping the
                // previous sweep; a null canvas skips the frame.
                if (current == 0) {
                    mCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, this.getRight(),
                            this.getHeight()));
                    if (mCanvas != null) {
                        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        surfaceHolder.unlockCanvasAndPost(mCanvas);
                    } else {
                        return;
                    }
                }
                //根据绘制数据的多小，声明Rect，优化绘制，避免全屏闪烁
                mCanvas = surfaceHolder.lockCanvas(new Rect(current, 0, current + draw_deque.size() + 20,
                        this.getHeight()));
                if (mCanvas == null) {
                    return;
                }
                // 消除锯齿
                mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                float pre_start_y, pre_end_y;
                for (int i = 0; i < draw_deque.size(); i++) {
                    Double temp_data = draw_deque.poll();
                    // A stored 0 counts as no previous value, so that segment starts level at the
                    // new sample.
                    if (last_data == 0f)
                        last_data = temp_data.floatValue();
                    // getHeight()/2 is integer division; e.g. on a 400 px view a sample equal to
                    // OFFSET_HEART_VALUE/2 sits at y 200, and larger samples are drawn higher.
                    pre_start_y = getHeight() / 2 +
                            (CommandUtil.OFFSET_HEART_VALUE / 2f - last_data) / CommandUtil.offsetBS;
                    pre_end_y = getHeight() / 2 +
                            (CommandUtil.OFFSET_HEART_VALUE / 2f - temp_data.floatValue()) / CommandUtil.offsetBS;
                    mCanvas.drawLine(current, pre_start_y, (current + 1), pre_end_y, mPaint01);
                    last_data = temp_data.floatValue();
                    current++;
                    // Past the width the column resets and the rest of the queue waits for the
                    // next frame, which begins with a full clear.
                    if (current > this.getWidth()) {
                        current = 0;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posts the canvas even after a logged exception, so the surface is not left
                // locked.
                if (mCanvas != null) {
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                }
            }

        }
    }

    /**
     * Queues one sample; it reaches the screen only once the drawing thread polls it.
     */
    public void setData(double data) {
        draw_deque.add(data);
    }
}
