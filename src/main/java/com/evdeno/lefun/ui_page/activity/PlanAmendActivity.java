/*
 * Lets the user edit an existing plan. initView copies the plan's fields from the launching intent
 * into a RecordData and fills the title, body, notice time, priority button and repeat label from
 * it. The radio group listener keeps planFlag as "0"-"2", and the repeat pop-up listener keeps
 * planEm as "0"-"3". The save button passes these codes, with the form text, to updateFunction,
 * which writes them through PlanDaoImpl.upDatePlan keyed by the record id. The date picker writes
 * its chosen time back into tv_dateTime, so the saved notice time is whatever that view shows.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdeno.lefun.R;
import com.evdeno.lefun.datepicker.CustomDatePicker;
import com.evdeno.lefun.datepicker.DateFormatUtils;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.RewritePopwindow;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;

/**
 *  Revises a plan and updates the stored plan data
 */
public class PlanAmendActivity extends Activity implements View.OnClickListener {
    private CustomDatePicker mTimerPicker;
    private EditText editBody;
    private EditText editTitle;
    private RadioGroup rg_plan;
    private RadioButton rbtn_general;
    private RadioButton rbtn_important;
    private RadioButton rbtn_urgent;

    /**
     * Passed as the third constructor argument of every RewritePopwindow this page creates.
     */
    private static final int Flag = 0x00;
    private TextView tv_dateTime;
    private TextView tv_repeat;
    private Button btnSave;
    private ImageButton btn_left;
    private RelativeLayout rl_repeat;
    private RelativeLayout rl_dateTime;
    private RewritePopwindow mPopwindow;

    private CheckBox checkbox_general;
    private CheckBox checkbox_important;
    private CheckBox checkbox_urgent;

    private int generalFlag = 0x01;
    private int importantFlag = 0x02;
    private int urgentFlag = 0x03;

    /**
     * Priority code: "0" general, "1" important, "2" urgent. It is set by the radio group listener
     * and passed to upDatePlan on save.
     */
    private String planFlag = "0";
    /**
     * Repeat code matching the labels: "0" never, "1" daily, "2" weekly, "3" monthly. initView
     * replaces the default with the stored value.
     */
    private String planEm = "2";
    private static final String TAG = "PlanAmendActivity";
    /**
     * Built only when getIntent() is non-null. updateFunction reads its id to choose which stored
     * plan to overwrite.
     */
    private RecordData record;
    private Activity mActivity;
    private PlanDaoImpl planDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_amend);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    /**
     * Initialize data and view
     */
    private void initView() {
        mActivity = PlanAmendActivity.this;
        planDao = PlanDaoImpl.getInstance(mActivity);
        editBody = (EditText) findViewById(R.id.edit_body);
        editTitle = (EditText) findViewById(R.id.edit_title);
        tv_dateTime = (TextView) findViewById(R.id.tv_dateTime);
        tv_repeat = (TextView) findViewById(R.id.tv_repeat);
        btnSave = (Button) findViewById(R.id.button_save);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        rl_dateTime = (RelativeLayout) findViewById(R.id.rl_dateTime);
        rl_repeat = (RelativeLayout) findViewById(R.id.rl_repeat);
        btnSave.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        rl_dateTime.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);

        // The picker's callback writes into tv_dateTime, which is already assigned above, so a
        // selection cannot reach a null view.
        initTimerPicker(); // Notification time setting
        rg_plan = (RadioGroup) findViewById(R.id.rg_plan);
        rbtn_general = (RadioButton) findViewById(R.id.rbtn_general);
        rbtn_important = (RadioButton) findViewById(R.id.rbtn_important);
        rbtn_urgent = (RadioButton) findViewById(R.id.rbtn_urgent);
        // The listener is registered before the stored priority is checked below. Checking a
        // button in the group fires it, so planFlag starts out equal to the stored priority and
        // not the "0" default.
        rg_plan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_general:
                        planFlag = "0";
                        break;
                    case R.id.rbtn_important:
                        planFlag = "1";
                        break;
                    case R.id.rbtn_urgent:
                        planFlag = "2";
                        break;
                }
            }
        });

        //Get the data passed in the intent
        Intent intentFromRecord = this.getIntent();
        if (intentFromRecord != null) {
            record = new RecordData();
            // "_id" must be a numeric string; a missing or non-numeric extra makes Integer.valueOf
            // throw NumberFormatException.
            record.setId(Integer.valueOf(intentFromRecord.getStringExtra("_id")));
            record.setTitleName(intentFromRecord.getStringExtra("title_name"));
            record.setTextBody(intentFromRecord.getStringExtra("text_body"));
            record.setCreateTime(intentFromRecord.getStringExtra("create_time"));
            record.setNoticeTime(intentFromRecord.getStringExtra("notice_time"));
            record.setPlanEm(intentFromRecord.getStringExtra("plan_em"));

            editTitle.setText(record.getTitleName());
            tv_dateTime.setText(record.getNoticeTime());
            editBody.setText(record.getTextBody());

            // Both extras must parse as ints. A priority outside 0-2 or a repeat code outside 0-3
            // leaves the radio button or repeat label untouched.
            int flageGeneral = Integer.parseInt(intentFromRecord.getStringExtra("plan_flag"));
            int emGeneral = Integer.parseInt(intentFromRecord.getStringExtra("plan_em"));
            if (flageGeneral == 0) {
                rbtn_general.setChecked(true);
            } else if (flageGeneral == 1) {
                rbtn_important.setChecked(true);
            } else if (flageGeneral == 2) {
                rbtn_urgent.setChecked(true);
            }
            if (emGeneral == 0) {
                tv_repeat.setText(getResources().getString(R.string.strId_notise_never));
            } else if (emGeneral == 1) {
                tv_repeat.setText(getResources().getString(R.string.strId_notise_day));
            } else if (emGeneral == 2) {
                tv_repeat.setText(getResources().getString(R.string.strId_notise_week));
            } else if (emGeneral == 3) {
                tv_repeat.setText(getResources().getString(R.string.strId_notise_month));
            }
            // Keep the stored repeat mode unless the user picks another one
            planEm = record.getPlanEm();
        }
    }

    /**
     * @param title be amend title
     * @param body be amend body
     * @param noticeTime = notice time in newest
     * @param updateTime = createDate in newest
     * @return whether the plan was updated
     */
    boolean updateFunction(String title, String body, String noticeTime, String updateTime) {

        // Only the body is checked. Title and notice time are stored as given. Example: a
        // 201-character body shows the toast and returns false, and nothing is written; 200
        // characters passes.
        boolean flagData = true;
        int bodyLength = body.length();
        if (bodyLength > 200) {            //Limit the content to 200 characters
            Toast.makeText(PlanAmendActivity.this, getResources().getString(R.string.strId_long_body), Toast.LENGTH_SHORT).show();
            flagData = false;
        }
        if (flagData == true) {
            // Note the argument order: updateTime comes before noticeTime here, the reverse of
            // this method's parameters. The id is passed as a string.
            planDao.upDatePlan(title, body, updateTime, noticeTime, record.getId().toString(), planEm, planFlag);
        }
        return flagData;
    }



    /**
     * @brief Click to save the repetition according to your choice
     * @param view pop-up window
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The pop-up is dismissed and the background dimming is undone before the choice is
            // applied, whichever item was tapped.
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(PlanAmendActivity.this, 1f);//Recover background
            switch (v.getId()) {
                case R.id.lay_one_time:
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_never));
                    planEm = "0";
                    break;
                case R.id.lay_two_time:
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_day));
                    planEm = "1";
                    break;
                case R.id.lay_three_time:
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_week));
                    planEm = "2";
                    break;
                case R.id.lay_four_time:
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_month));
                    planEm = "3";
                    break;
                // This item only resets the label; planEm keeps whatever value it held before.
                case R.id.tt_wu_time:
                    // Never
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_never));
                    break;
            }
        }
    };

    /**
     * @param v button of this page
     */
    @Override
    public void onClick(View v) {
        // Read the form values
        String title = editTitle.getText().toString();
        // Read on every click, including back. createDate is a fresh timestamp at each click and
        // is saved as the plan's update time.
        String body = editBody.getText().toString();
        String timeNotice = tv_dateTime.getText().toString();
        String createDate = L4DateUtils.getDateTime();

        switch (v.getId()) {

            case R.id.btn_left://Back button
                mActivity.finish();
                break;
            case R.id.rl_dateTime://Set notification time
                // Date picker
                mTimerPicker.show(tv_dateTime.getText().toString());
                break;
            case R.id.rl_repeat: // Set up recurring items

                // A new pop-up is created on each tap and kept in mPopwindow so itemsOnClick can
                // dismiss that instance.
                mPopwindow = new RewritePopwindow(PlanAmendActivity.this, itemsOnClick, Flag);
                mPopwindow.showAtLocation(v,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.button_save:
                // The page stays open when validation fails, so the user can shorten the body and
                // retry.
                if (updateFunction(title, body, timeNotice, createDate)) {
                    mActivity.finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Initialize time selector
     */
    private void initTimerPicker() {

        // The selectable range runs from the fixed start below to 08:00 on 31 December of the year
        // given by L4DateUtils.getYear().
        String maxTime = L4DateUtils.getYear() + "-12-31 08:00";// Maximum selectable time

        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The formatted time replaces the view text, and that text is what the save button
                // later passes as the notice time.
                tv_dateTime.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, "2018-01-01 08:00", maxTime); // Minimum selectable time is January 1, 2018
        mTimerPicker.setCancelable(true);// Allow clicking outside the date selection box to cancel it
        mTimerPicker.setCanShowPreciseTime(true);// Show time
        mTimerPicker.setScrollLoop(true);// Allow looping scrolling
        mTimerPicker.setCanShowAnim(true);// Allow animation
    }
}
