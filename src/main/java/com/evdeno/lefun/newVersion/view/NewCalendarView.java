/*
 * Lets the user pick a day on a KCalendar capped at the current date and returns it to the caller.
 * An incoming "date" extra, if present, sets the month shown and highlights that day. Tapping a
 * day from the previous or next month only flips the calendar. Tapping a day of the shown month
 * finishes with RESULT_OK and the day string under the "Date" key.
 */
package com.evdeno.lefun.newVersion.view;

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
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.views.calendar.KCalendar;

import java.util.Date;

public class NewCalendarView extends NewTitleActivity implements View.OnClickListener {

    private KCalendar calendar;

    private Activity mContext;
    /**
     * Holds the incoming date string at first, then the picked day's string.
     */
    String date = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.select_date);

        Applct.getInstance().addActivity(this);
        mContext = this;


        Date currentDate = new Date();

        calendar = (KCalendar) findViewById(R.id.calendar );
        // Passes the current moment to the calendar as its max day.
        calendar.setMaxDay(currentDate);

        final TextView tv_calendar_month = (TextView) findViewById(R.id.tv_calendar_month);
        tv_calendar_month.setText(calendar.getCalendarYear() + "-" + calendar.getCalendarMonth());

        // The first two dash-separated fields are parsed as year and month. A value without a dash
        // throws ArrayIndexOutOfBoundsException, and non-numeric fields throw
        // NumberFormatException.
        date = getIntent().getStringExtra("date");
        if (date != null && !TextUtils.isEmpty(date)) {
            int year = Integer.parseInt(date.split("-")[0]); // 得到年份
            int month = Integer.parseInt(date.split("-")[1]); // 得到月份

            tv_calendar_month.setText(year + "-" + month);
            calendar.showCalendar(year,month);

            // 设置当前选中的日期背景色
            calendar.setCalendarDayBgColor(date,R.drawable.calendar_date_focused);
        }

        // 设置日历日期点击事件
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The grid also shows days from neighbouring months. A shown-minus-clicked month
                // difference of 1, or of -11 across a year boundary (shown 1, clicked 12: 1 - 12 =
                // -11), means the previous month.
                int month = Integer.parseInt(dateFormat.split("-")[1]);
                if (calendar.getCalendarMonth() - month == 1 //跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // Clears earlier highlights so only the picked day is marked, then returns it
                    // and closes.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    date = dateFormat;//最后返回给全局 date
                    System.out.println(date);
                    Intent data=new Intent();
                    // The result key is "Date", while the input key read above is "date".
                    data.putExtra("Date",date);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onCalendarNorClick() {

            }

        });

        // 监听当前月份
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the header in step however the month changes: buttons, "today", or a tap
                // on an adjacent-month day.
                tv_calendar_month.setText(year + "-" + month);
            }
        });

        // 上月监听按钮
        ImageButton btn_last_month = (ImageButton) findViewById(R.id.btn_last_month);
        btn_last_month.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });

        // 下月监听按钮
        ImageButton btn_next_month = (ImageButton) findViewById(R.id.btn_next_month);
        btn_next_month.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        // 回到今天
        TextView tv_calendar_now = (TextView) findViewById(R.id.tv_calendar_now);
        tv_calendar_now.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.toNow();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_calendar);

    }

    /**
     * No view ids are handled, so every click reaches the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no date.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_vw_calendar;
    }
}
