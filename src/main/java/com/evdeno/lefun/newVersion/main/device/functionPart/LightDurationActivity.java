/*
 * Lets the user pick a screen-on duration in seconds from a fixed wheel of five values. The title
 * bar's confirm button calls saveData and then closes the screen. initData must run before
 * initPickerView, because the picker takes its labels and range from the seconds array.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

//亮屏时长(秒)选择界面
public class LightDurationActivity extends NewTitleActivity {

    @BindView(R.id.second_picker)
    NumberPickerView second_picker;

    private String[] seconds;
    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_light_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.Bracelet_on_time);
        titleBar.setRightText(R.string.strId_ensure);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData runs before finish, so any saving happens while the picker is still
                // bound.
                saveData();
                finish();
            }
        });

        initData();
        initPickerView();
    }

    /**
     * Picker indices map one-to-one onto the seconds entries, so with five entries the range is 0
     * to length - 1 = 4.
     */
    private void initPickerView() {
        second_picker.setDisplayedValues(seconds);
        second_picker.setMinValue(0);
        second_picker.setMaxValue(seconds.length - 1);
    }

    private void initData(){
        seconds = new String[5];
        // %02d pads to two digits, so 5 shows as "05" while 10, 15, 30 and 60 are unchanged.
        seconds[0] = String.format("%02d",5);
        seconds[1] = String.format("%02d",10);
        seconds[2] = String.format("%02d",15);
        seconds[3] = String.format("%02d",30);
        seconds[4] = String.format("%02d",60);
    }

    private void saveData(){
        
    }
}
