/*
 * Builds bottom-anchored option pickers and prepares date and hour-minute pickers from the
 * pickerview library, all sharing one style. Every option picker starts from
 * getBaseOptionPickerBuilder and every time picker from getBaseTimePickerBuilder, which set the
 * confirm and cancel texts, accent colors and title styling. The public methods then add a title,
 * initial selection and labels. The one- and two-column show methods also stretch the dialog
 * container to the full screen width, pin the window to the bottom with a slide animation and show
 * it at once. showBirthdayPicker and getOptionTimePickerView instead return the built view for the
 * caller to show.
 */
package com.evdeno.lefun.newVersion.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;

import java.util.Calendar;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 底部显示项
 */

public class PickerBuilderUtils {

    /**
     * Single-column picker with no unit label; the empty label means no padding is built.
     */
    public static void showPicker(Context argContext, String argTitle, int argSelectedItemIndex, List<String> selectItems,
                                  OnOptionsSelectListener argOnOptionsSelectListener){
        showPickerWithLabel(argContext, argTitle, argSelectedItemIndex, selectItems, "", argOnOptionsSelectListener);
    }

    public static void showPicker(Context argContext, String argTitle, int argSelectedItemIndex, List<String> selectItems,
                                  String label, OnOptionsSelectListener argOnOptionsSelectListener){
        showPickerWithLabel(argContext, argTitle, argSelectedItemIndex, selectItems, label, argOnOptionsSelectListener);
    }

    public static void showPickerWithLabel(Context argContext, String argTitle, int argSelectedItemIndex, List<String> selectItems,
                                           String label, OnOptionsSelectListener argOnOptionsSelectListener){
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(argContext, argOnOptionsSelectListener);
        // Dialog mode is set before build, because the container and window changes below go
        // through the picker's dialog.
        optionsPickerBuilder.isDialog(true);
        optionsPickerBuilder.setDividerColor(Color.TRANSPARENT);
        optionsPickerBuilder.setTitleText(argTitle);
        optionsPickerBuilder.isCenterLabel(true);

        String leftpadStr = "";
        if(!TextUtils.isEmpty(label)){
            int length = label.length();
            TJDLog.log("length = " + length);
            // Pads the label with pairs of tabs, fewer for longer labels: a 3-character label gets
            // 8 - 3 = 5 pairs (ten tabs), and any label of 8 or more characters still gets one
            // pair.
            int leftPad = (8 - length) > 0 ? (8 - length) : 1;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < leftPad; i++) {
                builder.append("\t\t");
            }
            leftpadStr = builder.toString();
        }

        // Only the first column carries a label, with the padding placed in front of it.
        optionsPickerBuilder.setLabels(leftpadStr + label, "", "");
        optionsPickerBuilder.setSelectOptions(argSelectedItemIndex);
        optionsPickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mPickerView = optionsPickerBuilder.build();

        // Zeroes the side margins and sets the width to the screen width so the dialog spans edge
        // to edge; the cast needs the container to hold FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPickerView.getDialogContainerLayout().getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.width = QMUIDisplayHelper.getScreenWidth(argContext);
        mPickerView.getDialogContainerLayout().setLayoutParams(params);
        // Anchors the dialog window at the bottom of the screen and applies the slide animation
        // style.
        mPickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mPickerView.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);

        mPickerView.setPicker(selectItems);
        mPickerView.show();
    }
    public static void showPicker(Context argContext, String argTitle, int argSelectedItemIndex1, List<String> selectItems1, int argSelectedItemIndex2, List<String> selectItems2,
                                  String label1,String label2, OnOptionsSelectListener argOnOptionsSelectListener){
        showPickerWithLabel(argContext, argTitle, argSelectedItemIndex1, selectItems1, argSelectedItemIndex2, selectItems2,
                label1, label2, argOnOptionsSelectListener);
    }
    /**
     * Two-column variant that repeats the single-column layout and window steps, but appends the
     * padding after each label instead of putting it before.
     */
    public static void showPickerWithLabel(Context argContext, String argTitle, int argSelectedItemIndex1, List<String> selectItems1, int argSelectedItemIndex2, List<String> selectItems2,
                                           String label1, String label2, OnOptionsSelectListener argOnOptionsSelectListener){
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(argContext, argOnOptionsSelectListener);
        optionsPickerBuilder.setDividerColor(Color.TRANSPARENT);
        optionsPickerBuilder.isDialog(true);
        optionsPickerBuilder.setTitleText(argTitle);
        optionsPickerBuilder.isCenterLabel(true);

        String leftpadStr = "";
        if(!TextUtils.isEmpty(label1)){
            int length = label1.length();
            // Pad count is label1's length minus one, each unit eight tabs: a 3-character label1
            // gives 2 units (16 tabs), and a 1-character label gives none.
            int leftPad = length- 1;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < leftPad; i++) {
                builder.append("\t\t\t\t\t\t\t\t");
            }
            leftpadStr = builder.toString();
        }

        // The padding is computed from label1 alone and appended to both labels, so label2's
        // length has no effect on it.
        optionsPickerBuilder.setLabels(label1 + leftpadStr, label2 + leftpadStr, "");
        optionsPickerBuilder.setSelectOptions(argSelectedItemIndex1,argSelectedItemIndex2);
        optionsPickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mPickerView = optionsPickerBuilder.build();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPickerView.getDialogContainerLayout().getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.width = QMUIDisplayHelper.getScreenWidth(argContext);
        mPickerView.getDialogContainerLayout().setLayoutParams(params);
        mPickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mPickerView.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);

        // setNPicker makes the two columns independent lists; no third column is supplied.
        mPickerView.setNPicker(selectItems1, selectItems2, null);
        mPickerView.show();
    }

    /**
     * 时间选择器
     */
    public static TimePickerView showBirthdayPicker(Context argContext, OnTimeSelectListener argListener, Calendar curDate) {
        // Date-only picker: the type array turns on year, month and day and turns off hour, minute
        // and second, and every unit label is blank.
        TimePickerBuilder mTimePickerBuilder = getBaseTimePickerBuilder(argContext, argListener);
        mTimePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        mTimePickerBuilder.setLabel("", "", "", "", "", "");
        // Caps the selectable range at the moment this method runs.
        mTimePickerBuilder.setRangDate(null, Calendar.getInstance());
        TimePickerView mTimePickerView = mTimePickerBuilder.build();
        // Without curDate the picker keeps its default date; the view is returned without being
        // shown.
        if (curDate != null) {
            mTimePickerView.setDate(curDate);
        }
        return mTimePickerView;
    }

    /**
     * Hour-minute picker on the shared option style. argSelectedItem1 indexes hours 00-23 and
     * argSelectedItem2 indexes minutes 00-59, so each index equals its value. The view is returned
     * unshown and keeps the default layout instead of the full-width bottom placement.
     */
    public static OptionsPickerView getOptionTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, int argSelectedItem1, int argSelectedItem2) {
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        optionsPickerBuilder.setTitleText(argTitle);
        optionsPickerBuilder.setSelectOptions(argSelectedItem1, argSelectedItem2);
        OptionsPickerView build = optionsPickerBuilder.build();
        build.setPicker(PickerDataUtils.getHourItems(), PickerDataUtils.getMinuteItems());
        return build;
    }

    /**
     * Shared time-picker style: confirm and cancel texts come from string resources, both buttons
     * use the same accent color, the centered item uses the primary color, and the title is gray,
     * size 16, on white.
     */
    private static TimePickerBuilder getBaseTimePickerBuilder(Context argContext, OnTimeSelectListener argOnTimeSelectListener) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(argContext, argOnTimeSelectListener);
        timePickerBuilder.setSubmitText(argContext.getString(R.string.strId_ensure));
        timePickerBuilder.setCancelText(argContext.getString(R.string.cancel_action));
        timePickerBuilder.setSubmitColor(Color.parseColor("#FC6932"));
        timePickerBuilder.setCancelColor(Color.parseColor("#FC6932"));
        timePickerBuilder.setTextColorCenter(argContext.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setSubCalSize(16);
        timePickerBuilder.setTitleColor(Color.GRAY);
        timePickerBuilder.setTitleBgColor(argContext.getResources().getColor(R.color.white));
        timePickerBuilder.setTitleSize(16);
        return timePickerBuilder;
    }

    /**
     * Same styling as the time builder plus a white background and centered labels; the show
     * methods set isCenterLabel again, which repeats this setting.
     */
    private static OptionsPickerBuilder getBaseOptionPickerBuilder(Context argContext, OnOptionsSelectListener argOnOptionsSelectListener) {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(argContext, argOnOptionsSelectListener);
        optionsPickerBuilder.setSubmitText(argContext.getString(R.string.strId_ensure));
        optionsPickerBuilder.setCancelText(argContext.getString(R.string.cancel_action));
        optionsPickerBuilder.setSubmitColor(Color.parseColor("#FC6932"));
        optionsPickerBuilder.setCancelColor(Color.parseColor("#FC6932"));
        optionsPickerBuilder.setTextColorCenter(argContext.getResources().getColor(R.color.colorPrimary));
        optionsPickerBuilder.setSubCalSize(16);
        optionsPickerBuilder.setTitleColor(Color.GRAY);
        optionsPickerBuilder.setTitleBgColor(argContext.getResources().getColor(R.color.white));
        optionsPickerBuilder.setTitleSize(16);
        optionsPickerBuilder.setBgColor(Color.WHITE);
        optionsPickerBuilder.isCenterLabel(true);
        return optionsPickerBuilder;
    }
}
