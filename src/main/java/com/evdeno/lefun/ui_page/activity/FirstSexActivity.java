/*
 * Shows two sex checkboxes and a Next button that opens MainActivity and closes this screen. One
 * listener serves both boxes: it records each box's state in manFlag or womanFlag as 1 (checked)
 * or 0 (unchecked). Before recording, it unchecks the other box when that box's flag is 1.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.ClickUtils;
import com.evdeno.lefun.utils.StatusBarUtils;

public class FirstSexActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "FirstSexActivity";
    private Button btn_next;
    /**
     * Man starts at 1 and woman at 0, so the first check of the woman box unchecks the man box
     * even if the user never touched it.
     */
    private int manFlag = 1;
    private int womanFlag = 0;
    private CheckBox checkBox_man, checkBox_woman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_sex);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }


    private void initView() {
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        checkBox_man = (CheckBox) findViewById(R.id.sex_checkbox_man);
        checkBox_woman = (CheckBox) findViewById(R.id.sex_checkbox_woman);
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener =new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switch (compoundButton.getId()) {
                    case R.id.sex_checkbox_man:
                        // setChecked(false) calls this listener again for the woman box only if
                        // that box was checked, and that call sets womanFlag to 0.
                        if (womanFlag == 1) checkBox_woman.setChecked(false);
                        if (b) {
                            manFlag =1;
                        } else {
                            manFlag =0;
                        }
                        break;
                    case R.id.sex_checkbox_woman:
                        // Checking the woman box while manFlag is 1 runs the man case first: it
                        // sees womanFlag still 0, sets manFlag to 0, and only then does womanFlag
                        // become 1.
                        if (manFlag == 1) checkBox_man.setChecked(false);
                        if (b) {
                            womanFlag =1;
                        } else {
                            womanFlag =0;
                        }
                        break;
                    default:break;
                }
            }
        };
        checkBox_man.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBox_woman.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Navigation happens only when ClickUtils.isFastClick() returns false. finish()
                // removes this screen, so Back does not return to it.
                if (!ClickUtils.isFastClick()){
                    Intent intent7 = new Intent(this,MainActivity.class);
                    startActivity(intent7);
                    finish();
                }
                break;
        }
    }
}
