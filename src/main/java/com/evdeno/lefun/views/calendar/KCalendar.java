/*
 * Builds a fixed grid of six rows of seven TextViews once in the constructor and refills it in
 * showCalendar for the month shown, starting at the Sunday on or before the first of that month.
 * Each cell's tag holds its date string, which onClick parses back to compare with maxDay and to
 * report the cell's row and column. Background resources are kept per date string in dayBgColors
 * and reapplied on every redraw, so they survive month changes. lastMonth, nextMonth, toNow and
 * the background setters all go through showCalendar, which then tells the date-changed listener.
 */
package com.evdeno.lefun.views.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Month grid of six weeks from Sunday; days are named "yyyy-M-d". A click on a day up to the
 * max day goes to onCalendarClick, a click on a later day to onCalendarNorClick.
 */
public class KCalendar extends LinearLayout implements View.OnClickListener {

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);

        void onCalendarNorClick();
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private int calendarYear;
    private int calendarMonth;
    private Date maxDay;
    private final Map<String, Integer> dayBgColors = new HashMap<>();
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                // Minimum cell height of 40 dp, converted to pixels with the screen density.
                day.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                day.setOnClickListener(this);
                // Zero width with weight 1 shares the row equally among the seven days.
                week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar now = Calendar.getInstance();
        // Months in this class run 1 to 12 while Calendar's run 0 to 11, hence the + 1 here and
        // the - 1 in showCalendar.
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void setMaxDay(Date maxDay) {
        this.maxDay = maxDay;
    }

    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar day = Calendar.getInstance();
        // clear() drops the current time of day, so the grid's dates all sit at midnight.
        day.clear();
        day.set(year, month - 1, 1);
        // Steps back to Sunday: if the first is a Wednesday (DAY_OF_WEEK 4) it adds 1 - 4 = -3
        // days; if it is a Sunday it adds none.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < 6; row++) {
            LinearLayout week = (LinearLayout) getChildAt(row);
            for (int col = 0; col < 7; col++) {
                TextView tv = (TextView) week.getChildAt(col);
                // No zero padding, so day 5 of month 3 gives "year-3-5"; keys passed to
                // setCalendarDayBgColor must use this same form to match.
                String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
                tv.setTag(date);
                tv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                // Leading and trailing days from the neighbouring months are shown grey.
                tv.setTextColor(day.get(Calendar.MONTH) + 1 == month ? Color.BLACK : Color.GRAY);
                Integer bg = dayBgColors.get(date);
                // Resource 0 clears a background left on this cell by the previously shown month.
                tv.setBackgroundResource(bg == null ? 0 : bg);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Also fired when setCalendarDayBgColor or removeAllBgColor redraws the same month; during
        // the constructor no listener is set yet.
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    public void lastMonth() {
        // January steps back to December of the previous year.
        if (calendarMonth == 1) {
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
    }

    public void toNow() {
        Calendar now = Calendar.getInstance();
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public void setCalendarDayBgColor(String date, int resId) {
        dayBgColors.put(date, resId);
        // Redraws at once so the colour appears if the date is on the visible grid.
        showCalendar(calendarYear, calendarMonth);
    }

    public void removeAllBgColor() {
        dayBgColors.clear();
        showCalendar(calendarYear, calendarMonth);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onCalendarClickListener == null) {
            return;
        }
        String date = (String) v.getTag();
        String[] ymd = date.split("-");
        Calendar day = Calendar.getInstance();
        day.clear();
        // The parsed date sits at midnight, so maxDay's own date is always allowed whatever
        // maxDay's time of day, and only later days go to onCalendarNorClick.
        day.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        if (maxDay != null && day.getTime().after(maxDay)) {
            onCalendarClickListener.onCalendarNorClick();
            return;
        }
        LinearLayout week = (LinearLayout) v.getParent();
        // Row is the week's index in this layout and column the cell's index in its week, both
        // counted from 0.
        onCalendarClickListener.onCalendarClick(indexOfChild(week), week.indexOfChild(v), date);
    }
}
