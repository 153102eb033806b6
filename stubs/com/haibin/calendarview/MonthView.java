// Stand-in for com.haibin.calendarview.MonthView (haibin CalendarView): draws a month as a grid of
// six weeks, Sunday first, through hooks that subclasses override, and reports the day tapped.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's abstract MonthView, whose subclasses must implement onDrawSelected,
 * onDrawScheme and onDrawText, this stub is concrete and gives each a default body. Its onDraw
 * never calls onDrawScheme and always passes hasScheme as false.
 */
public class MonthView extends View {

    protected int mItemWidth, mItemHeight;
    protected Paint mCurMonthTextPaint = paint(0xff333333), mOtherMonthTextPaint = paint(0xffbbbbbb),
            mCurDayTextPaint = paint(Color.RED), mSelectedPaint = paint(0xff3f51b5);
    CalendarView calendarView;
    List<Calendar> items = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        mItemHeight = (int) (46 * getResources().getDisplayMetrics().density);
    }

    private Paint paint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 6 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            Calendar c = items.get(i);
            int x = (i % 7) * mItemWidth, y = (i / 7) * mItemHeight;
            boolean selected = c.equals(calendarView.getSelectedCalendar());
            if (selected) {
                onDrawSelected(canvas, c, x, y, false);
            }
            onDrawText(canvas, c, x, y, false, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int col = Math.min(6, (int) event.getX() / mItemWidth), row = Math.min(5, (int) event.getY() / mItemHeight);
            calendarView.onDayClicked(items.get(row * 7 + col));
        }
        return true;
    }

    /** Called before each drawing of the month. */
    protected void onPreviewHook() {
    }

    /** Draws the selected day's background; true lets the scheme be drawn too. */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
        return false;
    }

    /** Draws a day's scheme mark; no day has one (see Calendar.getSchemeColor). */
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint p = calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        int oldColor = p.getColor();
        if (isSelected) {
            p.setColor(Color.WHITE);
        }
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mItemHeight / 2f - (p.descent() + p.ascent()) / 2, p);
        p.setColor(oldColor);
    }
}
