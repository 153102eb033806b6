/*
 * Edits one alarm. It reads a ClockBean from the launching intent's "data" extra, fills two wheel
 * pickers with zero-padded hours and minutes, and lets three rows open dialogs for the name, the
 * repeat days and the snooze interval. The picker listeners keep hourIndex and minuteIndex
 * current. The title bar's right button writes the chosen hour and minute strings back into the
 * same bean and returns it as the "data" extra with RESULT_OK before closing the screen.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.bean.ClockBean;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.utils.ClockUtils;
import com.evdeno.lefun.newVersion.view.dialog.InputDialog;
import com.evdeno.lefun.newVersion.view.dialog.RepeatDayDialog;
import com.evdeno.lefun.newVersion.view.picker.PickerBuilderUtils;
import com.evdeno.lefun.newVersion.view.picker.PickerDataUtils;

import java.util.List;

/**
 * 新版的设置闹钟
 */
public class ClockSettingActivity extends NewTitleActivity {
    //小时选择器
    @BindView(R.id.hour_picker)
    NumberPickerView hour_picker;
    //分钟选择器
    @BindView(R.id.minute_picker)
    NumberPickerView minute_picker;
    //闹钟名称
    @BindView(R.id.tv_clock_name)
    TextView tv_clock_name;
    //闹钟重复
    @BindView(R.id.tv_clock_repeat)
    TextView tv_clock_repeat;
    //闹钟稍后提醒间隔
    @BindView(R.id.tv_clock_later_interval)
    TextView tv_clock_later_interval;
    //闹钟bean
    private ClockBean clockBean;
    //选择器显示时间数据
    private String[] hours;
    private String[] minutes;
    //默认选择位置
    private int hourIndex;
    /**
     * These are positions into hours and minutes. They stay 0 when the bean's value matches no
     * entry, and the picker listeners overwrite them with each new value.
     */
    private int minuteIndex;


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_clock_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.ClockSetting);
        titleBar.setRightText(R.string.strId_ensure);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays are read through the tracked positions, so the saved hour and minute
                // are always two-digit strings such as "07", whatever form the incoming bean used.
                clockBean.setHour(hours[hourIndex]);
                clockBean.setMinute(minutes[minuteIndex]);
                Intent intent = new Intent().putExtra("data", clockBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The bean must be read before initData and initPickerView. initData dereferences it at
        // once and builds the arrays that initPickerView and the right-button listener need.
        clockBean = (ClockBean) getIntent().getSerializableExtra("data");
        initData();
        initPickerView();
    }

    /**
     * 初始化选择器
     */
    private void initPickerView() {
        //小时选择器
        hour_picker.setDisplayedValues(hours);
        hour_picker.setMinValue(0);
        // A range of 0 to length-1 makes each picker value equal to an array index, so the
        // listeners below can store newVal directly as hourIndex or minuteIndex.
        hour_picker.setMaxValue(hours.length - 1);
        hour_picker.setValue(hourIndex);
        //分钟选择器
        minute_picker.setDisplayedValues(minutes);
        minute_picker.setMinValue(0);
        minute_picker.setMaxValue(minutes.length - 1);
        minute_picker.setValue(minuteIndex);
        hour_picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                hourIndex = newVal;
            }
        });

        minute_picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                minuteIndex = newVal;
            }
        });
        //初始化数据
        tv_clock_repeat.setText(ClockUtils.getWeek(clockBean.getRepeatWeek()));
        tv_clock_later_interval.setText(clockBean.getInterval() + getString(R.string.minute));

    }

    private void initData() {
        //转成小时数组
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            // For example, i = 7 formats as "07", so a bean hour of "07" gives hourIndex 7. A bean
            // hour of "7" matches nothing, and the picker starts at "00".
            hours[i] = String.format("%02d", i);
            //判断位置
            if (clockBean.getHour().equalsIgnoreCase(hours[i])) {
                hourIndex = i;
            }
        }

        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.format("%02d", i);
            if (clockBean.getMinute().equalsIgnoreCase(minutes[i])) {
                minuteIndex = i;
            }
        }
    }

    @OnClick({R.id.rl_item_clock_name, R.id.rl_item_clock_repeat, R.id.rl_item_clock_later_interval})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_item_clock_name://点击闹钟名称
                // The dialog opens prefilled with the label's current text, and its result only
                // replaces that label.
                String value = tv_clock_name.getText().toString();
                InputDialog inputDialog = new InputDialog(this, R.string.ClockName, value) {
                    @Override
                    protected void onInputResult(String string) {
                        tv_clock_name.setText(string);
                    }
                };
                inputDialog.show();
                break;
            case R.id.rl_item_clock_repeat://点击重复
                RepeatDayDialog repeatDayDialog = new RepeatDayDialog(this, R.string.strId_notise_repat) {
                    @Override
                    protected void onGetRepeat(byte[] repeat) {
                        // The dialog's bytes are copied into a fresh 8-byte array. A shorter
                        // result leaves the trailing bytes at zero, and a result longer than 8
                        // makes System.arraycopy throw IndexOutOfBoundsException.
                        byte[] repeatB = new byte[8];
                        System.arraycopy(repeat, 0, repeatB, 0, repeat.length);
                        clockBean.setRepeatWeek(repeatB);
                        tv_clock_repeat.setText(ClockUtils.getWeek(clockBean.getRepeatWeek()));

                    }
                };
                repeatDayDialog.show(clockBean.getRepeatWeek());
                break;
            case R.id.rl_item_clock_later_interval://点击稍后提醒间隔
                List list = PickerDataUtils.getRemindSpaceItems();
                // The picker opens on the bean's current interval if the list contains it.
                // Otherwise indexOf returns -1, which is clamped to the first item.
                int i = list.indexOf(clockBean.getInterval());
                if (i < 0) {
                    i = 0;
                }
                PickerBuilderUtils.showPickerWithLabel(this, getString(R.string.strId_rem_interval), i, list, getString(R.string.minute), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The chosen list entry is cast to String, shown with the minute unit and
                        // stored as the bean's new interval.
                        String value = (String) list.get(options1);
                        tv_clock_later_interval.setText(value + getString(R.string.minute));
                        clockBean.setInterval(value);
                    }
                });
                break;
        }
    }

}
