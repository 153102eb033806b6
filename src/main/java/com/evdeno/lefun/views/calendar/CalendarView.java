/*
 * An activity that shows a month calendar with today passed as its maximum day, lets the user move
 * between months, and returns a picked day to its caller. An optional incoming "date" extra opens
 * the calendar on that year and month and marks that day focused. A click on a day from the
 * previous or next month only flips the page. A click on a day in the shown month marks it, sets
 * RESULT_OK with a "Date" extra and finishes. The year-month title is set at start and refreshed
 * by the date-changed listener on each page change.
 */
package com.evdeno.lefun.views.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.BaseActivity;
import com.evdeno.lefun.utils.StatusBarUtils;

import java.util.Date;

public class CalendarView extends BaseActivity implements View.OnClickListener {

    private Activity mContext;
    private KCalendar calendar;
    /**
     * Holds the incoming "date" extra at first and, after a click in the shown month, the picked
     * day that goes into the result.
     */
    String date = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_calendar);
        Applct.getInstance().addActivity(this);
        mContext = this;
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);

        Date nowDate = new Date();

        calendar = findViewById(R.id.calendar);
        calendar.setMaxDay(nowDate);
        final TextView tv_calendar_month = findViewById(R.id.tv_calendar_month);
        // Starts from the calendar's own year and month; it is overwritten below when a date extra
        // is given.
        tv_calendar_month.setText(calendar.getCalendarYear() + "-" + calendar.getCalendarMonth());
        date = getIntent().getStringExtra("date");
        if (date != null) {
            if (!TextUtils.isEmpty(date)) {
                // Year and month are the first two dash-separated parts; fewer than two parts
                // throws ArrayIndexOutOfBoundsException and a non-numeric part throws
                // NumberFormatException.
                int year = Integer.parseInt(date.split("-")[0]);
                int month = Integer.parseInt(date.split("-")[1]);
                tv_calendar_month.setText(year + "-" + month);
                calendar.showCalendar(year, month);
                // The whole string, not just year and month, is passed as the day to mark focused.
                calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
            }
        }

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            public void onCalendarClick(int row, int col, String dateFormat) {
                // Only the month part of the clicked cell is compared with the shown month, to
                // tell whether the cell spills over from the next or previous month.
                int month = Integer.parseInt(dateFormat.split("-")[1]);

                // A difference of -11 covers the year edge: shown month 1 and clicked month 12
                // gives 1 - 12 = -11, so the page moves back.
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // Clears the earlier focus first so that only one day stays marked.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat,
                            R.drawable.calendar_date_focused);
                    date = dateFormat;//最后返回给全局 date
                    System.out.println(date);
                    Intent intent = new Intent();
                    // The result key is "Date" with a capital D, while the incoming key is "date".
                    intent.putExtra("Date", date);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onCalendarNorClick() {
            }
        });


        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            public void onCalendarDateChanged(int year, int month) {
                tv_calendar_month.setText(year + "-" + month);

            }
        });

        ImageButton calendarLeft = (ImageButton) findViewById(R.id.btn_last_month);
        calendarLeft.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.lastMonth();

            }
        });

        ImageButton calendarRight = (ImageButton) findViewById(R.id.btn_next_month);

        calendarRight.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();

            }
        });


        TextView calendarCenter = (TextView) findViewById(R.id.tv_calendar_now);
        calendarCenter.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.toNow();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only btn_left finishes here; a click from btn_right reaches this method and does
        // nothing.
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes on key-down and consumes the event; because setResult is not called, the
        // caller gets Android's default RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
