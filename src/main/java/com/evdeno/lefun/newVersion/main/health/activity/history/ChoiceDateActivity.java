/*
 * Date picker screen that returns one day as yyyy-MM-dd in the dateStr result extra. It opens on
 * the date passed in the date extra, or on today when none is given. The header follows the month
 * being viewed, and the arrow buttons page through months. Picking a future day shows a toast and
 * scrolls back to today. The title-bar confirm button formats the current selection, checks that
 * it parses, then sets RESULT_OK and finishes.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.views.Vw_Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class ChoiceDateActivity extends NewTitleActivity {
    @BindView(R.id.history_data_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.history_data_select_date_tv)
    TextView healthDataDateTv;
    /**
     * Date received from the caller, expected as yyyy-MM-dd; null when none was passed.
     */
    String date = null;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_choice_date;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.select_date);
        titleBar.setRightText(R.string.strId_ensure);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal=mCalendarView.getSelectedCalendar();
                int year=cal.getYear();
                int month=cal.getMonth();
                int day=cal.getDay();
                // Month and day are zero-padded, so month 3 and day 5 become 03 and 05, matching
                // the yyyy-MM-dd pattern callers store.
                String dateStr = String.format("%d-%02d-%02d", year, month, day);
                try {
                    SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // The parsed value is unused; on a ParseException the error is only printed
                    // and the screen stays open without a result.
                    dateformat1.parse(dateStr);

                    TJDLog.log("demo_calendar", "ChoiceDateActivity---返回日期---dateStr---" + dateStr);
                    Intent intent = new Intent().putExtra("dateStr", dateStr);
                    ChoiceDateActivity.this.setResult(RESULT_OK, intent);
                    ChoiceDateActivity.this.finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        // With no date extra the calendar starts on today, and the header keeps whatever text the
        // layout gives it.
        if (getIntent() == null || getIntent().getStringExtra("date") == null) {
            mCalendarView.scrollToCurrent();
        } else {
            date = getIntent().getStringExtra("date");
            TJDLog.log("demo_calendar", "ChoiceDateActivity---收到日期---date---" + date);
            healthDataDateTv.setText(date);
            // Expects exactly year, month and day joined by dashes, as BaseItemsHistoryActivity
            // sends.
            String[] dates = date.split("-");
            mCalendarView.scrollToCalendar(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), Integer.valueOf(dates[2]));
        }
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(final int year, final int month) {
                // The header text is the year plus a zero-padded month, so month 7 adds -07.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String date = year + "";
                        String dateText = date + String.format("-%02d", month);
                        healthDataDateTv.setText(dateText);
                    }
                });
            }

        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                String dateStr = String.format("%d-%02d-%02d", year, month, day);
                try {
                    SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date date = dateformat1.parse(dateStr);
                    Date currentDate = new Date();
                    // Parsing gives midnight of the picked day, so today passes and only later
                    // days are rejected with a toast and a scroll back to today.
                    if (date.getTime() > currentDate.getTime()) {
                        Vw_Toast.makeText(R.string.this_day_not_right).show();
                        mCalendarView.scrollToCurrent();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pages the calendar one month back or forward.
     */
    @OnClick({R.id.history_data_left_month, R.id.history_data_right_month})
    void click(View v) {
        switch (v.getId()) {
            case R.id.history_data_left_month:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.history_data_right_month:
                mCalendarView.scrollToNext(true);
                break;
        }
    }
}
