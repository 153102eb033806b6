/*
 * Draws each day cell of a month grid for the haibin calendar view: a filled circle behind the
 * selected day and behind today, a short colored bar along the bottom of days that carry a scheme,
 * and the day number centered in the cell. The MonthView base class supplies the cell origin (x,
 * y), mItemWidth and mItemHeight, and the text and selection paints. The overrides here only
 * choose colors and geometry. Sizes are converted from dp once in the constructor through dipToPx.
 */
package com.evdeno.lefun.newVersion.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;

public class CustomMonthView extends MonthView {

    /**
     * Paint for the scheme bar; its color is reset for each cell from that day's scheme color in
     * onDrawScheme.
     */
    private Paint mSchemeBasicPaint = new Paint();

    // 当前日期圆背景半径
    private int currentDayRadius = 10;

    // 标记矩形的宽高
    private int markRectW, markRectH;

    public CustomMonthView(Context context) {
        super(context);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xff333333);
        mSchemeBasicPaint.setFakeBoldText(true);

        // The bar is 20dp wide and 2dp tall. The radius of 10 set above is replaced here by 20dp
        // in pixels.
        markRectW = dipToPx(20);
        markRectH = dipToPx(2);
        currentDayRadius = dipToPx(20);
    }

    @Override
    protected void onPreviewHook() {
        // All three day-number paints get the same 13dp size, so today, current-month and
        // other-month numbers match.
        mCurMonthTextPaint.setTextSize(dipToPx(13));
        mOtherMonthTextPaint.setTextSize(dipToPx(13));
        mCurDayTextPaint.setTextSize(dipToPx(13));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Cell center: with x=100 and mItemWidth=50, cx=(100+100+50)/2=125. cy is found the same
        // way from y and mItemHeight.
        int cx = (x + x + mItemWidth) / 2;
        int cy = (y + y + mItemHeight) / 2;
        mSelectedPaint.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, currentDayRadius, mSelectedPaint);

        // The true result is handed back to the MonthView base class, which uses it to decide how
        // the rest of the cell is drawn.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        int cx = (x + x + mItemWidth) / 2;
        // cy is the bottom edge of the cell, so the bar runs from cy minus its height down to cy,
        // centered on cx. With a 20dp bar at density 3 it spans cx-30 to cx+30.
        int cy = y + mItemHeight;

        RectF rectF = new RectF(cx - markRectW / 2, cy - markRectH, cx + markRectW / 2, cy);
        canvas.drawRect(rectF, mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = (x + x + mItemWidth) / 2;
        int cy = (y + y + mItemHeight) / 2;

        // 当天日期的背景圆
        if (isSelected && calendar.isCurrentDay()) {
            mSelectedPaint.setColor(getContext().getResources().getColor(R.color.colorPrimary));
            canvas.drawCircle(cx, cy, currentDayRadius, mSelectedPaint);
        } else if (!isSelected && calendar.isCurrentDay()) {
            mSelectedPaint.setColor(getContext().getResources().getColor(R.color.black_color));
            canvas.drawCircle(cx, cy, currentDayRadius, mSelectedPaint);
        }

        Rect bounds = new Rect(cx - mItemWidth / 2, cy - mItemHeight / 2, cx + mItemWidth / 2, cy + mItemHeight / 2);
        if (calendar.isCurrentDay()) {
            // 当天日期字体颜色
            mCurDayTextPaint.setColor(0xffffffff);
            Paint.FontMetricsInt fontMetricsInt = mCurDayTextPaint.getFontMetricsInt();
            // Centers the text vertically; the font top is negative. For a cell from 0 to 100 with
            // top=-40 and bottom=10, the baseline is (100+0-10+40)/2=65, which puts the glyphs
            // between 25 and 75.
            int baseLineY = (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, mCurDayTextPaint);
        } else {
            // This color only reaches current-month days. Days from adjacent months keep whatever
            // color mOtherMonthTextPaint already has.
            if (isSelected) {
                mCurMonthTextPaint.setColor(0xffffffff);
            } else {
                mCurMonthTextPaint.setColor(0xff000000);
            }
            if (calendar.isCurrentMonth()) {
                Paint.FontMetricsInt fontMetricsInt = mCurMonthTextPaint.getFontMetricsInt();
                int baseLineY = (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, mCurMonthTextPaint);
            } else {
                Paint.FontMetricsInt fontMetricsInt = mOtherMonthTextPaint.getFontMetricsInt();
                int baseLineY = (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, mOtherMonthTextPaint);
            }
        }
    }

    /**
     * Converts dp to pixels with the view's context through the QMUI helper.
     */
    private int dipToPx(int dpValue) {
        return QMUIDisplayHelper.dp2px(getContext(), dpValue);
    }
}
