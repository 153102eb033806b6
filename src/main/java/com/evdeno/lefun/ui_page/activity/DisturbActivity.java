/*
 * Lets the user choose do-not-disturb start and end times on four pickers, with hours 00–23 and
 * minutes in 10-minute steps, and stores them through SharedPreferenceUtil. Each picker's onSelect
 * callback copies its text into one of four string fields. btn_right then saves each start or end
 * pair whose two fields are both set. On every resume, slelected reads the stored strings back and
 * moves the pickers to match.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.wheel.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 请勿打扰
 */

public class DisturbActivity extends Activity implements View.OnClickListener {
    private ImageButton iBtn_left;
    private Button btn_right;
    private PickerView pv_startHour, pv_startMinute, pv_endHour, pv_endMinute;
    public final static String TAG = "DisturbActivity";
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * These four fields are assigned only in the picker onSelect callbacks and stay null until
     * then.
     */
    private String startHour;//开始时间
    private String startMinute;//开始时间
    private String endHour;//结束时间
    private String endMinute;//结束时间
    /**
     * A value's index here is its position in the minute pickers, and slelected relies on that
     * order when it maps "00".."50" to 0..5.
     */
    public final static int[] Minute = new int[]{0, 10, 20, 30, 40, 50};

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disturb);
        StatusBarUtils.setWindowStatusBarColor(DisturbActivity.this, R.color.cl_blue);
        init_View();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored times each time the screen returns to the foreground.
        slelected();
    }

    private void slelected() {
        String startHour = sharedPreferenceUtil.getStartDistrHour();
        String startMinute = sharedPreferenceUtil.getStartDistrMinute();
        // The start pickers are moved only when both stored strings are non-empty.
        if (!TextUtils.isEmpty(startHour) && !TextUtils.isEmpty(startMinute)) {
            for (int i = 0; i < 24; i++) {
                // Selects the index equal to the parsed hour, e.g. "07" parses to 7 and selects
                // index 7, which holds "07".
                if (Integer.parseInt(startHour) == i) {
                    pv_startHour.setSelected(i);
                }
            }
            // Only the six exact strings "00" to "50" move the picker; any other stored minute
            // leaves it unchanged.
            if (startMinute.equals("00")) {
                pv_startMinute.setSelected(0);
            } else if (startMinute.equals("10")) {
                pv_startMinute.setSelected(1);
            } else if (startMinute.equals("20")) {
                pv_startMinute.setSelected(2);
            } else if (startMinute.equals("30")) {
                pv_startMinute.setSelected(3);
            } else if (startMinute.equals("40")) {
                pv_startMinute.setSelected(4);
            } else if (startMinute.equals("50")) {
                pv_startMinute.setSelected(5);
            }
        }

        String endHour = sharedPreferenceUtil.getEndDistrHour();
        String endMinute = sharedPreferenceUtil.getEndDistrMinute();
        // Same rules as the start time, applied to the end pickers.
        if (!TextUtils.isEmpty(endHour) && !TextUtils.isEmpty(endMinute)) {
            for (int i = 0; i < 24; i++) {
                if (Integer.parseInt(endHour) == i) {
                    pv_endHour.setSelected(i);
                }
            }
            if (endMinute.equals("00")) {
                pv_endMinute.setSelected(0);
            } else if (endMinute.equals("10")) {
                pv_endMinute.setSelected(1);
            } else if (endMinute.equals("20")) {
                pv_endMinute.setSelected(2);
            } else if (endMinute.equals("30")) {
                pv_endMinute.setSelected(3);
            } else if (endMinute.equals("40")) {
                pv_endMinute.setSelected(4);
            } else if (endMinute.equals("50")) {
                pv_endMinute.setSelected(5);
            }

        }

    }

    public void init_View() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        iBtn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        pv_startHour = (PickerView) findViewById(R.id.pv_startHour);
        pv_startMinute = (PickerView) findViewById(R.id.pv_startMinute);
        pv_endHour = (PickerView) findViewById(R.id.pv_endHour);
        pv_endMinute = (PickerView) findViewById(R.id.pv_endMinute);
        configure_view();

    }

    public void configure_view() {
        List<String> data = new ArrayList<String>();
        List<String> data_Minute = new ArrayList<String>();
        // Pads hours below 10 with a leading zero, giving "00".."09" and then "10".."23", so index
        // i always holds hour i.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                data.add("0" + i);
            } else {
                data.add("" + i);
            }
        }
        for (int i = 0; i < Minute.length; i++) {
            // Only index 0 gets a "0" prefix, so the list reads "00","10","20","30","40","50", the
            // same strings slelected compares against.
            if (i < 1) {
                data_Minute.add("0" + Minute[i]);
            } else {
                data_Minute.add("" + Minute[i]);
            }
        }
        // One hour list serves both the start and end hour pickers.
        pv_startHour.setData(data);
        pv_startHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startHour = text;
            }
        });
        pv_startMinute.setData(data_Minute);
        pv_startMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startMinute = text;
            }
        });
        pv_endHour.setData(data);
        pv_endHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endHour = text;
            }
        });
        pv_endMinute.setData(data_Minute);
        pv_endMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endMinute = text;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // A start or end pair is written only when both of its fields were set by the
                // pickers, so a pair left untouched keeps its earlier stored value.
                if (startHour != null && startMinute != null) {
                    sharedPreferenceUtil.setStartDistrHour(startHour);
                    sharedPreferenceUtil.setStartDistrMinute(startMinute);
                    int startHour_int = Integer.parseInt(startHour);
                    int startMinute_int = Integer.parseInt(startMinute);
                }
                // btn_right saves but does not close the screen; only btn_left calls finish.
                if (endHour != null && endMinute != null) {
                    sharedPreferenceUtil.setEndDistrHour(endHour);
                    sharedPreferenceUtil.setEndDistrMinute(endMinute);
                    int startHour_int = Integer.parseInt(endHour);
                    int startMinute_int = Integer.parseInt(endMinute);
                }
                break;
        }
    }
}
