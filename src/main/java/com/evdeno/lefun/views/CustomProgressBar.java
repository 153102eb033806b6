/*
 * A TextView that paints a translucent rectangle across its left part in proportion to a 0 to 100
 * progress value, under its own text, and shows that value as a whole per cent unless it is in the
 * default state.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A push button that fills with the progress of the push and shows it in per cent. */
public class CustomProgressBar extends TextView {
    private static final int STATE_DEFAULT = 101;
    private final Paint paint = new Paint();
    private float progress;
    private int state = STATE_DEFAULT;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x5533AAFF);
    }

    public void setState(int state) {
        this.state = state;
        // Going back to the default state clears the fill, so the next push starts empty.
        if (state == STATE_DEFAULT) progress = 0f;
        update();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        update();
    }

    private void update() {
        // post runs the text change and redraw on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates: progress 42.9 shows as "42%".
                setText(state == STATE_DEFAULT ? "" : (int) progress + "%");
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text stays on top; progress 50 on a 200 px wide view
        // fills 0 to 100 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
