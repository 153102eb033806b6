/*
 * Builds a new dialog on each show from Android's date and time pickers, bounded by the begin and
 * end timestamps fixed at construction. Strings become timestamps through DateFormatUtils. The OK
 * button joins the picked fields into one timestamp for the callback, and onDestroy dismisses the
 * last dialog shown.
 */
package com.evdeno.lefun.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A dialog that picks a date (and, with precise time, an hour and minute) between a begin and an
 * end time, and hands the chosen timestamp (ms) to its callback.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    /**
     * Cancelable by default; show reads it when it builds the dialog, so a change applies to the
     * next show.
     */
    private boolean mCancelable = true;
    private boolean mCanShowPreciseTime;
    private Dialog mPickerDialog;

    /** Begin and end as "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd"); "yyyy-MM-dd HH:mm:ss" also reads. */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        this(context, callback, parse(beginDateStr), parse(endDateStr));
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    /**
     * Null gives 0. A string longer than ten characters is cut to at most sixteen and read with
     * minutes, so a 19-character "yyyy-MM-dd HH:mm:ss" loses its seconds; a shorter one is read as
     * a date at midnight. An unreadable string also gives 0.
     */
    private static long parse(String dateStr) {
        if (dateStr == null) return 0;
        return dateStr.length() > 10 ? DateFormatUtils.str2Long(dateStr.substring(0, Math.min(16, dateStr.length())), true)
                : DateFormatUtils.str2Long(dateStr, false);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }

    /** Shows the picker at the given date string, or at the begin time when it does not parse. */
    public void show(String dateStr) {
        long time = parse(dateStr);
        // A 0 from an unreadable string, or any time outside the range, opens the picker at the
        // begin time.
        if (time < mBeginTime || time > mEndTime) time = mBeginTime;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        datePicker.setMinDate(mBeginTime);
        datePicker.setMaxDate(mEndTime);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
        // The time picker is always seeded from the start time but is only shown with precise
        // time.
        if (mCanShowPreciseTime) layout.addView(timePicker);
        Button ok = new Button(mContext);
        ok.setText(android.R.string.ok);
        layout.addView(ok);
        // Each show replaces the held dialog, so onDestroy reaches only the most recent one.
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.setCancelable(mCancelable);
        mPickerDialog.setContentView(layout);
        ok.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            // Cleared so seconds and milliseconds are zero; without precise time the result is
            // local midnight of the chosen day.
            picked.clear();
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            if (mCanShowPreciseTime) {
                picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                picked.set(Calendar.MINUTE, timePicker.getMinute());
            }
            // The callback runs before the dialog closes.
            mCallback.onTimeSelected(picked.getTimeInMillis());
            mPickerDialog.dismiss();
        });
        mPickerDialog.show();
    }

    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }
}
