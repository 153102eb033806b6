// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView): year, month, day,
// hour, minute and second wheels (those the builder's type turns on), kept within the range;
// confirming reports the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start, end;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : new java.util.GregorianCalendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : new java.util.GregorianCalendar(2100, 11, 31, 23, 59, 59);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = (Calendar) date.clone();
                c.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < 6; i++) {
                    if (i != 2) {
                        c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                    }
                }
                c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                show(c);
            }
        };
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        for (int i = 0; i < 6; i++) {
            pickers[i] = addWheel(null, 0, options.labels[i]);
            pickers[i].setOnValueChangedListener(onChange);
            if (i > 0) {
                pickers[i].setFormatter(twoDigits);
            }
            pickers[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        pickers[0].setMinValue(start.get(Calendar.YEAR));
        pickers[0].setMaxValue(end.get(Calendar.YEAR));
        pickers[1].setMinValue(1);
        pickers[1].setMaxValue(12);
        pickers[3].setMaxValue(23);
        pickers[4].setMaxValue(59);
        pickers[5].setMaxValue(59);
        show(date);
    }

    /**
     * A null date throws here, whereas the library then falls back to the current time.
     */
    public void setDate(Calendar date) {
        show((Calendar) date.clone());
    }

    /** Moves the wheels to c, or to the nearest end of the range when c lies outside it. */
    private void show(Calendar c) {
        date = c.before(start) ? (Calendar) start.clone() : c.after(end) ? (Calendar) end.clone() : c;
        pickers[2].setMinValue(1);
        pickers[2].setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 6; i++) {
            pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }
}
