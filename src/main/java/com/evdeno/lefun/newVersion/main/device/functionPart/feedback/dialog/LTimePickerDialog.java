/*
 * Shows a date picker above a 24-hour time picker, both preset from the given date. OK hands the
 * chosen moment to the callback, and Cancel just closes the dialog.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期和时间
 */
public class LTimePickerDialog extends AlertDialog {

    public interface CallBack {
        void callback(Date date);
    }

    public LTimePickerDialog(Context context, Date date, final CallBack callBack) {
        super(context);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        final DatePicker datePicker = new DatePicker(context);
        // DatePicker and Calendar both count months from 0, so the month passes through unchanged.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        setView(layout);
        // With a null listener, the button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar sel = Calendar.getInstance();
                // Seconds become 0, but milliseconds keep the value from Calendar.getInstance. Two
                // picks of the same minute can therefore differ by under a second.
                sel.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute(), 0);
                // callBack is used without a null check, so it must not be null.
                callBack.callback(sel.getTime());
            }
        });
    }
}
