// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView): what the
// builders set and the picker views show.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public boolean isDialog;
    public String textContentConfirm, textContentCancel, textContentTitle;
    /**
     * Plain Color constants serve as defaults here, where the library uses its own shades for
     * buttons, title bar and text.
     */
    public int textColorConfirm = Color.BLUE, textColorCancel = Color.BLUE, textColorTitle = Color.BLACK, textColorCenter = Color.BLACK;
    public int bgColorTitle = Color.LTGRAY, bgColorWheel = Color.WHITE, dividerColor = Color.LTGRAY;
    public int textSizeSubmitCancel = 17, textSizeTitle = 18;
    public String[] labels = new String[6];
    public int[] selectOptions = new int[3];
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate, endDate;
}
