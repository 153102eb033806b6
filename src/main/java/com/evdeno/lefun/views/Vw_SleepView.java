/*
 * Draws sleep data as a row of equal-width colored bars and reports which bar a touch lands on.
 * setSleepDataView must be called before the first draw, because it stores the state array, time
 * labels and listener that onDraw and onTouchEvent both read. onDraw divides the view width by the
 * number of entries, paints one bar for each entry whose value is 0, 1 or 2, and records each
 * bar's right edge in array. On ACTION_DOWN, onTouchEvent walks those edges to find the touched
 * bar and calls the listener with its index, value and time labels.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Vw_SleepView extends View {
    private Paint paint;
    private static final String TAG = "Vw_SleepView";

    public Vw_SleepView(Context context) {
        super(context);
    }

    /**
     * Sleep state for each bar; only the values 0, 1 and 2 produce a bar and a recorded edge.
     */
    private Integer[] sleepArr;
    /**
     * Time labels indexed in step with sleepArr; the touch callbacks pass these as start and end
     * times.
     */
    private String[] sleepArrTime;
    private long[] sleepArrMinute;

    public Vw_SleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * All bars share this one Paint and only its color changes per bar, so fill style,
     * anti-aliasing and dithering are set once here.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Width of the chart in pixels, reset to the full view width on each draw; touches to the
     * right of it get no callback.
     */
    int pillarwidth = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = this.getBottom();
        float width = this.getWidth();

        // Rebuilt on every draw so its length matches sleepArr; entries whose value is not 0, 1 or
        // 2 stay null.
        array = new Integer[sleepArr.length];
        pillarwidth = (int) width;
        // Each bar is width / count pixels wide. For example, a 300 px view with 6 entries gives
        // 50 px bars, and bar j spans j*50 to (j+1)*50, from a third of getBottom() down to
        // getBottom().
        float len = width / sleepArr.length;
        // One bar per entry; array keeps each bar's right edge for hit testing
        for (int j = 0; j < sleepArr.length; j++) {
            if (sleepArr[j] == 0) {
                RectF rect = new RectF(j * len, bottom / 3, (j + 1) * len, bottom);
                paint.setColor(Color.parseColor("#a5e2f8"));
                canvas.drawRect(rect, paint);
                // The right edge is truncated to int: for j=2 and len=50 this stores 150.
                array[j] = (int) ((j + 1) * len);
            } else if (sleepArr[j] == 1) {
                RectF rect = new RectF(j * len, bottom / 3, (j + 1) * len, bottom);
                paint.setColor(Color.parseColor("#fb6d13"));
                canvas.drawRect(rect, paint);
                array[j] = (int) ((j + 1) * len);
            } else if (sleepArr[j] == 2) {
                RectF rect = new RectF(j * len, bottom / 3, (j + 1) * len, bottom);
                paint.setColor(Color.parseColor("#4B3D9F"));
                canvas.drawRect(rect, paint);
                array[j] = (int) ((j + 1) * len);
            }
        }
    }


    /**
     * Right edge of each bar in pixels, filled by onDraw; it is null until the first draw, which
     * the touch handler checks.
     */
    Integer[] array;

    /**
     * Returns true for every event so the view keeps receiving the gesture, but only ACTION_DOWN
     * is handled. The touched bar is the first one whose right edge is at or past x: with edges
     * 50, 100, 150, a touch at x=120 selects index 2.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pillarwidth < x) return true;
                if (array != null && array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        if (x <= array[i]) {
                            // The first bar has no bar before it, so it reports only its own time,
                            // through onTouch0.
                            if (i == 0) {
                                onItemClickListener.onTouch0(i, sleepArr[i], sleepArrTime[i]);
                                break;
                            }
                            // When a bar has the same value as the bar before it, the start time
                            // is taken from two entries back; in every other case the else branch
                            // uses the previous entry's time.
                            if (sleepArr[i] == 0 && sleepArr[i - 1] == 0) {
                                onItemClickListener.onTouch1(i, sleepArr[i], sleepArrTime[i - 2], sleepArrTime[i]);
                                break;
                            }
                            if (sleepArr[i] == 1 && sleepArr[i - 1] == 1) {
                                onItemClickListener.onTouch1(i, sleepArr[i], sleepArrTime[i - 2], sleepArrTime[i]);
                                break;
                            }
                            if (sleepArr[i] == 2 && sleepArr[i - 1] == 2) {
                                onItemClickListener.onTouch1(i, sleepArr[i], sleepArrTime[i - 2], sleepArrTime[i]);
                                break;
                            } else {
                                onItemClickListener.onTouch1(i, sleepArr[i], sleepArrTime[i - 1], sleepArrTime[i]);
                                break;
                            }
                        }
                    }
                }

                break;

        }
        return true;
    }

    /**
     * Touch callbacks: onTouch0 for index 0 with a single time, and onTouch1 for later bars with a
     * start and an end time.
     */
    public interface OnItemClickListener {
        void onTouch1(int position, int value, String startTime, String endTime);

        void onTouch0(int position, int value, String startTime);
    }

    OnItemClickListener onItemClickListener;

    /**
     * Stores references to the caller's arrays and listener without copying them and without
     * requesting a redraw; onDraw reads sleepArr.length, so this must run before the view first
     * draws.
     */
    public void setSleepDataView(Integer[] sleepArrs, String[] sleepArrsTime, long[] sleepArrMinute, OnItemClickListener onItemClickListeners) {
        sleepArr = sleepArrs;
        sleepArrTime = sleepArrsTime;
        this.sleepArrMinute = sleepArrMinute;
        onItemClickListener = onItemClickListeners;
    }
}
