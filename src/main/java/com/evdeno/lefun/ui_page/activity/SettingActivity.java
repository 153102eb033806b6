/*
 * Settings screen that shows the app version and lets the user switch between metric and imperial
 * units and between 12- and 24-hour time. update_View reads the stored unit and time-mode strings
 * from L4M and maps them to the mUnit and mTime flags and the label text. Tapping a row opens a
 * selection dialog. A choice that differs from the current flag updates the label, saves the new
 * string through L4M and sends a settings packet via TimeUnitSet. The back button closes the
 * screen, and the about row opens NewAboutActivity and then closes this one.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.mine.activity.NewAboutActivity;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.utils.VersionUtil;
import com.evdeno.lefun.views.Vw_Dialog_Rg3_Select;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.TimeUnitSet;

public class SettingActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "SettingActivity";
    Activity mActivity = null;

    private ImageButton btn_left;
    private RelativeLayout rl_regard;
    private TextView tv_version;
    private TextView tv_unit;
    private TextView tv_time;
    private RelativeLayout rl_unit;
    private RelativeLayout rl_time;

    double KG_TO_LBS = 2.205;
    double LBS_TO_KG = 0.454;

    double CM_TO_IN = 0.394;
    double IN_TO_CM = 2.54;

    double MI_TO_FT = 3.2808399;
    double FT_TO_MI = 0.3048;

    public String unitStr = null;
    public String timeStr = null;
    /**
     * mUnit is 1 for "CM KG" and 0 for "IN LB"; mTime is 1 for 24-hour and 0 for 12-hour.
     * update_View sets them, and the dialogs flip them, so they always match the labels.
     */
    int mUnit = 1;
    int mTime = 1;


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored settings each time the screen returns to the foreground, after
        // onCreate has already done so once through initView.
        update_View(null, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    private void initView() {
        mActivity = this;
        btn_left = (ImageButton) findViewById(R.id.btn_left_sett);
        rl_regard = (RelativeLayout) findViewById(R.id.rl_regard);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rl_unit = (RelativeLayout) findViewById(R.id.rl_unit);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);

        btn_left.setOnClickListener(this);
        rl_regard.setOnClickListener(this);
        rl_unit.setOnClickListener(this);
        rl_time.setOnClickListener(this);

        tv_version.setText("V" + VersionUtil.getVerName(this));
        update_View(null, true);
    }

    /**
     * Only a forced call rewrites the flags and labels. Any unit string other than exactly "CM KG"
     * counts as imperial, and any time mode other than "12" counts as 24-hour.
     */
    private void update_View(String updateKey, boolean isForce) {
        unitStr = L4M.GetUser_Unit();
        timeStr = L4M.GetUser_TimeMode();

        if (isForce) {
            if (unitStr.equals("CM KG")) {
                tv_unit.setText("CM KG");
                mUnit = 1;
            } else {
                tv_unit.setText("IN LB");
                mUnit = 0;
            }

            if (timeStr.equals("12")) {
                tv_time.setText(getResources().getString(R.string.strId_time12));
                mTime = 0;
            } else {
                tv_time.setText(getResources().getString(R.string.strId_time24));
                mTime = 1;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the about branch uses this intent.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.btn_left_sett) {
            this.finish();
        } else if (id == R.id.rl_regard) {
            intent.setClass(mActivity, NewAboutActivity.class);
            startActivity(intent);
            // Finishing here means pressing back in the about screen does not return to this one.
            finish();
        } else if (id == R.id.rl_unit) {
            UnitDialog();
        } else if (id == R.id.rl_time) {
            TimeDialog();
        }
    }

    private void UnitDialog() {
        // mUnit + 1 follows the option order: imperial (0) passes 1, the first label "IN LB", and
        // metric (1) passes 2, the second label "CM KG".
        Vw_Dialog_Rg3_Select dialog = new Vw_Dialog_Rg3_Select(SettingActivity.this, getResources().getString(R.string.strId_unit_sys),
                mUnit + 1,
                "IN LB", "CM KG", "");
        dialog.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener() {
            @Override
            public void click(int id) {
                if (id == R.id.rbtn_a) {
                    // The flag guard means picking the option already in effect saves and sends
                    // nothing.
                    if (mUnit == 1) {
                        mUnit = 0;
                        tv_unit.setText("IN LB");
                        // The saved value comes from the label text, so it is exactly the "CM KG"
                        // or "IN LB" string that update_View compares against.
                        L4M.SaveUser_Unit(tv_unit.getText().toString());
                        // The unit goes in the third slot, 1 for imperial and 0 for metric, and
                        // the time slot is given 0xff.
                        TimeUnitSet(0, 0xff, 1);
                    }
                } else if (id == R.id.rbtn_b) {
                    if (mUnit == 0) {
                        mUnit = 1;
                        tv_unit.setText("CM KG");
                        L4M.SaveUser_Unit(tv_unit.getText().toString());
                        TimeUnitSet(0, 0xff, 0);
                    }
                }
            }
        });
        dialog.show();
    }


    private void TimeDialog() {
        // Same mapping as the unit dialog: 12-hour (0) passes 1, the first label, and 24-hour (1)
        // passes 2.
        Vw_Dialog_Rg3_Select dialog = new Vw_Dialog_Rg3_Select(SettingActivity.this, getResources().getString(R.string.strId_time_sys),
                mTime + 1,
                getResources().getString(R.string.strId_time12),
                getResources().getString(R.string.strId_time24), "");
        dialog.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener() {
            @Override
            public void click(int id) {
                if (id == R.id.rbtn_a) {
                    if (mTime == 1) {
                        mTime = 0;
                        tv_time.setText(getResources().getString(R.string.strId_time12));
                        L4M.SaveUser_TimeMode("12");
                        // The time goes in the second slot, 1 for 12-hour and 0 for 24-hour, and
                        // the unit slot is given 0xff.
                        TimeUnitSet(0, 1, 0xff);
                    }
                } else if (id == R.id.rbtn_b) {
                    if (mTime == 0) {
                        mTime = 1;
                        tv_time.setText(getResources().getString(R.string.strId_time24));
                        L4M.SaveUser_TimeMode("24");
                        TimeUnitSet(0, 0, 0xff);
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Every caller passes 0 first, the time value second and the unit value third. The three
     * values are copied into a TimeUnitSetData and sent with L4Command.Brlt_LANGSet.
     */
    private void TimeUnitSet(int s1, int s2, int s3) {
        TimeUnitSet.TimeUnitSetData timeUnitSetData = new TimeUnitSet.TimeUnitSetData();
        timeUnitSetData.Sett1 = s1;
        timeUnitSetData.Sett2 = s2;
        timeUnitSetData.Sett3 = s3;
        L4Command.Brlt_LANGSet(timeUnitSetData);
    }
}
