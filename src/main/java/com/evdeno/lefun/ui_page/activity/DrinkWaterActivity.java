/*
 * Android screen for choosing a drink-water reminder interval, from 00 to 03 hours and from 00 to
 * 50 minutes in steps of ten, and sending it to the bracelet through L4Command. onCreate builds
 * the views and fills both pickers. onResume registers the result listener and restores the saved
 * interval into the labels and pickers. The right button reads the two labels, saves them, and
 * sends the total minutes. The listener writes confirmed or reported values back to
 * SharedPreferenceUtil, and HourStr and MinStr carry the user's choice from onClick to the
 * SetDrink reply.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.lefun.views.wheel.PickerView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.L4Command;

import java.util.ArrayList;
import java.util.List;

/*
    喝水提醒
 */
public class DrinkWaterActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "DrinkWaterActivity";
    /**
     * Minute choices; an entry's index here is also its position in second_pv, which onResume
     * relies on.
     */
    public static final int TARGET_TIME[] = {0, 10, 20, 30, 40, 50};
    private TextView tt_right_hour, tt_right_minute;
    PickerView minute_pv, second_pv;
    private ImageButton btn_left;
    private Button btn_right;
    private SharedPreferenceUtil sp;//数据持久化存储
    /**
     * Set from storage in onResume and from the labels in onClick; the SetDrink reply saves
     * whatever these hold at that moment.
     */
    private String HourStr = null;
    private String MinStr = null;
    Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_water);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Drink_listener();//注册监听回调
        HourStr = sp.getDrinkHour();
        MinStr = sp.getDrinkMinute();
        // If either value was never stored, only the labels show 2 h 30 min; both pickers keep
        // their default selection.
        if (TextUtils.isEmpty(sp.getDrinkHour()) || TextUtils.isEmpty(sp.getDrinkMinute())) {
            tt_right_hour.setText("02");
            tt_right_minute.setText("30");
        } else {
            tt_right_hour.setText(sp.getDrinkHour());
            tt_right_minute.setText(sp.getDrinkMinute());

            // Hour items are "00" to "03", so the parsed hour equals its index, for example "02"
            // gives 2.
            minute_pv.setSelected(Integer.parseInt(sp.getDrinkHour()) + 0);

            // Maps the stored minute to its TARGET_TIME index, for example "30" gives 3. A value
            // matching none of the six, such as an unpadded "0", leaves the minute picker where it
            // was.
            if (sp.getDrinkMinute().equals("00")) {
                second_pv.setSelected(0);
            }
            if (sp.getDrinkMinute().equals("10")) {
                second_pv.setSelected(1);
            }
            if (sp.getDrinkMinute().equals("20")) {
                second_pv.setSelected(2);
            }
            if (sp.getDrinkMinute().equals("30")) {
                second_pv.setSelected(3);
            }
            if (sp.getDrinkMinute().equals("40")) {
                second_pv.setSelected(4);
            }
            if (sp.getDrinkMinute().equals("50")) {
                second_pv.setSelected(5);
            }
        }
    }

    //回调监听
    private void Drink_listener() {
        // Hands the listener to L4Command.DrinkGet; On_Result may run off the UI thread, so the
        // view and storage work below is posted with runOnUiThread.
        L4Command.DrinkGet(new L4M.BTResultListenr() {
            //回调
            @Override
            public void On_Result(String tTypeInfo, String TempStr, Object TempObj) {
                Log.e(TAG, "inTempStr:" + TempStr);
                // A timeout is dropped, and nothing is saved.
                if (tTypeInfo.equals("ERROR") && TempStr.equals("TIMEOUT")) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tTypeInfo.equals("SetDrink")) {
                            if (TempStr.equals("OK")) {
                                //保存喝水提醒时间
                                sp.setDrinkHour(HourStr);
                                sp.setDrinkMinute(MinStr);
                                // After a confirmed set, DrinkGet is called again, this time with
                                // no listener.
                                L4Command.DrinkGet(null);
                            }
                        }

                        if (tTypeInfo.equals("GetDrink")) {
                            if (TempStr.equals("Data")) {
                                BractletDrinkSet.DrinkSetData Ds = (BractletDrinkSet.DrinkSetData) TempObj;
                                //保存喝水提醒时间
                                sp.setDrinkHour(String.valueOf(Ds.hour));
                                sp.setDrinkMinute(String.valueOf(Ds.minute));
                            }
                        }
                    }
                });
            }
        });
    }

    //初始化控件
    private void initView() {
        mActivity = this;
        sp = new SharedPreferenceUtil(this);
        tt_right_hour = (TextView) findViewById(R.id.tt_right_hour);
        tt_right_minute = (TextView) findViewById(R.id.tt_right_minute);
        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        second_pv = (PickerView) findViewById(R.id.second_pv);

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        sedentary_view();
    }

    //选择器
    private void sedentary_view() {
        List<String> data_hour = new ArrayList<>();
        List<String> data_minute = new ArrayList<>();
        // Produces "00", "01", "02" and "03".
        for (int i = 0; i < 4; i++) {
            data_hour.add("0" + i);
        }

        for (int i = 0; i < TARGET_TIME.length; i++) {
            // Only the first entry, 0, needs padding to become "00"; the others are already "10"
            // to "50".
            if (i < 1) {
                data_minute.add("0" + TARGET_TIME[i]);
            } else {
                data_minute.add(TARGET_TIME[i] + "");
            }
        }
        minute_pv.setData(data_hour);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The labels, not the pickers, are what onClick reads when saving.
                tt_right_hour.setText("" + text);
            }
        });
        second_pv.setData(data_minute);
        second_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tt_right_minute.setText("" + text);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.btn_right:
                // Values are saved before validation, so an interval rejected below is still kept
                // in storage.
                HourStr = tt_right_hour.getText().toString();
                MinStr = tt_right_minute.getText().toString();
                sp.setDrinkHour(String.valueOf(HourStr));
                sp.setDrinkMinute(String.valueOf(MinStr));
                // Total minutes, for example "01" and "30" give 90. With these picker values, only
                // 00:00 falls below 10 and shows the warning toast.
                int tTime = 60 * Integer.parseInt(HourStr) + Integer.parseInt(MinStr);
                if (tTime < 10) {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_tixing_time)).show();
                } else {
                    BractletDrinkSet.DrinkSetData tDrinkSetData = new BractletDrinkSet.DrinkSetData();
                    tDrinkSetData.allminutes = tTime;

                    // DrinkSet returns a status string; "OK" closes the screen, and any other text
                    // is passed to ErrShow.
                    String tSendComdRst = L4Command.DrinkSet(tDrinkSetData);
                    if (tSendComdRst.equals("OK")) {
                        mActivity.finish();
                    } else {
                        ErrShow.BTStMsg(this, tSendComdRst);
                    }
                }
                break;
        }
    }
}
