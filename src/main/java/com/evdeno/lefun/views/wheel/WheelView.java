/*
 * Draws five slots centred on currentItem, reading each slot's text from the adapter, and turns
 * vertical drags into one-item steps through setCurrentItem. setCurrentItem is the only path that
 * changes the selection; it ignores or wraps an out-of-range index and tells the changing
 * listeners. Touch down and touch up or cancel notify the scrolling listeners, which PickerView
 * uses to report the final choice.
 */
package com.evdeno.lefun.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel of text items: shows the current item between its neighbours; a drag moves the
 * current item one step per item height.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size of 18 scaled pixels, which also sets the item height.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored, which also keeps the modulo below from
        // dividing by zero.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps both ways: with 10 items, -1 becomes (-1 % 10 + 10) % 10 = 9 and 12 becomes 2.
            index = (index % count + count) % count;
        }
        // Listeners hear only real changes, not a set to the index already current.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private float itemHeight() {
        // Each slot is 1.6 times the text size, giving room between lines.
        return paint.getTextSize() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact height from the parent and otherwise asks for five slots,
        // capped by any maximum.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Slots divide the actual height, which can differ from itemHeight when the parent fixes
        // the height.
        float step = getHeight() / (float) VISIBLE_ITEMS;
        // ascent is negative, so this shift puts the middle of the text on the view's centre line.
        float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        // i runs from -2 to 2; slot 0 is the current item, drawn black with the label.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            }
            String text = adapter.getItem(index);
            // Without cyclic, slots before the first or after the last item get null from the
            // adapters and stay empty.
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text = text + " " + label;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, baseline + i * step, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float step = getHeight() / (float) VISIBLE_ITEMS;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each full step of drag moves one item: with height 300 the step is 60, so
                // dragging up 130 px moves two items and leaves 10 px carried in lastY; step > 0
                // keeps a zero-height view out of the loop.
                while (step > 0 && Math.abs(event.getY() - lastY) >= step) {
                    // Dragging up moves to the next item, dragging down to the previous one.
                    int dir = event.getY() < lastY ? 1 : -1;
                    setCurrentItem(currentItem + dir);
                    // lastY moves one step toward the finger rather than onto it, so the remainder
                    // counts toward the next step, and the loop ends even when setCurrentItem
                    // refuses the index.
                    lastY -= dir * step;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingFinished(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
