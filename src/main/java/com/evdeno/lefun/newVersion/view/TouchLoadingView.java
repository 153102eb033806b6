/*
 * Press-and-hold image button. Touching down starts a 1.5 s animator from 0 to 360; each frame
 * stores the angle in sweep and redraws, and onDraw paints a red arc of that many degrees. When
 * the value reaches 360 the listener fires. Lifting or cancelling the touch stops the animator and
 * sets sweep back to 0.
 */
package com.evdeno.lefun.newVersion.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A button that must be held down: a ring fills round it while it is pressed, and when the ring is
 * full the listener is told. Letting go earlier empties the ring.
 */
public class TouchLoadingView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 360).setDuration(1500);
    private float sweep;
    private OnPressCompletedListener listener;

    public interface OnPressCompletedListener {
        void onPressCompleted();
    }

    public TouchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Converts 6 dp to pixels; at density 3 the stroke is 18 px wide.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.RED);
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
            // Only the final frame carries 360. A cancelled animator does not jump to its end
            // value, so a press released early never triggers the callback.
            if (sweep >= 360 && listener != null) {
                listener.onPressCompleted();
            }
        });
    }

    public void setOnPressCompletedListener(OnPressCompletedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animator.start();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animator.cancel();
                sweep = 0;
                invalidate();
                return true;
        }
        // Every event is consumed, so the view keeps receiving the gesture through the UP or
        // CANCEL that resets the ring.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole ring inside the view; an 18 px stroke is
        // inset 9 px on each side.
        float inset = paint.getStrokeWidth() / 2;
        // -90 degrees is 12 o'clock, and a positive sweep runs clockwise from there.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, sweep, false, paint);
    }
}
