/*
 * Creates a new plan and pushes the newest one to the connected device. init wires the form, keeps
 * a create timestamp and shows it as the initial notice time. The radio group and repeat pop-up
 * keep the priority code planFlag and the repeat code planEm. On save, saveFunction validates the
 * form and stores it via PlanDaoImpl.SavePlan under the connected device's MAC. Only when that
 * succeeds does sendPlan reload that device's records and take the one with the greatest create
 * time. It then splits that record's notice time into a BracltPlanSet.PlanSetData and builds the
 * command with L4Command.PlanSend.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdeno.lefun.R;
import com.evdeno.lefun.datepicker.CustomDatePicker;
import com.evdeno.lefun.datepicker.DateFormatUtils;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.RewritePopwindow;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.contr.BracltPlanSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;

import java.util.List;

/**
 *  Save plan interface is built
 */

@RequiresApi(api = Build.VERSION_CODES.N)
public class PlanSaveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Must be true for saveFunction to store anything. It is set in initTimerPicker during init
     * and again each time the date row is tapped.
     */
    private boolean timeSetTag;
    private EditText editBody;
    private EditText editTitle;
    private RadioGroup rg_plan;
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

    private String planFlag = "0";
    private String planEm = "2";
    private static final String TAG = "PlanSaveActivity";

    private Activity mActivity;

    private PlanDaoImpl planDao;
    /**
     * Captured once in init. The same value is saved as the create time and is what getRecordList
     * later compares.
     */
    private String createDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.cl_blue);
        init();
    }


    void init() {
        mActivity = PlanSaveActivity.this;
        btnSave = (Button) findViewById(R.id.button_save);
        editTitle = (EditText) findViewById(R.id.edit_title);
        editBody = (EditText) findViewById(R.id.edit_body);
        tv_dateTime = (TextView) findViewById(R.id.tv_dateTime);
        tv_repeat = (TextView) findViewById(R.id.tv_repeat);
        // This text is replaced later in init by createDate.
        tv_dateTime.setText(L4DateUtils.getDate());

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        rl_dateTime = (RelativeLayout) findViewById(R.id.rl_dateTime);
        rl_repeat = (RelativeLayout) findViewById(R.id.rl_repeat);
        btnSave.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        rl_dateTime.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);
        planDao = PlanDaoImpl.getInstance(mActivity);
        createDate = L4DateUtils.getDateTime();

        initTimerPicker();//Notification time setting


        tv_dateTime.setText(createDate);
        rg_plan = (RadioGroup) findViewById(R.id.rg_plan);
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

        // The watcher only warns with a toast on every change past 10 characters and does not
        // block typing. It counts the untrimmed text, while saveFunction enforces the limit on the
        // trimmed title.
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 10) {
                    Toast.makeText(mActivity,
                            getResources().getString(R.string.strId_long_title), Toast.LENGTH_SHORT)
                            .show();

                }
            }
        });
    }



    /**
     * Click to save the repetition according to your choice
     *
     * @param view pop-up window
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(PlanSaveActivity.this, 1f);//Recover background
            switch (v.getId()) {
                case R.id.lay_one_time:
                    //never
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_never));
                    planEm = "0";
                    break;
                case R.id.lay_two_time:
                    //everyday
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_day));
                    planEm = "1";
                    break;
                case R.id.lay_three_time:
                    //week
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_week));
                    planEm = "2";
                    break;
                case R.id.lay_four_time:
                    //month
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_month));
                    planEm = "3";
                    break;
                case R.id.tt_wu_time:
                    // Never
                    tv_repeat.setText(getResources().getString(R.string.strId_notise_never));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

        // The title is trimmed before validation; the body is not.
        String title = editTitle.getText().toString().trim();
        String body = editBody.getText().toString();
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.rl_dateTime://Set notification time
                // Date picker
                mTimerPicker.show(tv_dateTime.getText().toString());
                // Set as soon as the picker opens, whether or not a time is then picked.
                timeSetTag = true;
                break;
            case R.id.rl_repeat: // Set up recurring items

                mPopwindow = new RewritePopwindow(PlanSaveActivity.this, itemsOnClick, Flag);
                mPopwindow.showAtLocation(v,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.button_save:
                // sendPlan reads back from the database, so it runs only after the plan has been
                // stored.
                if (saveFunction(title, body, createDate, planEm, planFlag) == true) {
                    sendPlan();
                    mActivity.finish();
                }


                break;
            default:
                break;
        }

    }

    private void sendPlan() {
        // Loads the records stored for the MAC from L4M.GetConnectedMAC(). A null or empty result
        // sends nothing.
        List<RecordData> blueRecord = planDao.getRecord(L4M.GetConnectedMAC());

        if ((blueRecord != null) && (blueRecord.size() > 0)) {
            RecordData record = getRecordList(blueRecord);
            BracltPlanSet.PlanSetData planSetData = new BracltPlanSet.PlanSetData();
            // The notice time must follow the "yyyy-MM-dd HH:mm" positions and be at least 16
            // characters long. Example: "2018-03-05 09:30" gives year 2018, month 3, day 5, hour 9
            // and minute 30. A shorter string throws StringIndexOutOfBoundsException.
            planSetData.mYear = Integer.parseInt(record.getNoticeTime().substring(0, 4));
            planSetData.mMonth = Integer.parseInt(record.getNoticeTime().substring(5, 7));
            planSetData.mDay = Integer.parseInt(record.getNoticeTime().substring(8, 10));
            planSetData.mHour = Integer.parseInt(record.getNoticeTime().substring(11, 13));
            planSetData.mMinute = Integer.parseInt(record.getNoticeTime().substring(14, 16));
            planSetData.mIndex = record.getId();
            // mRepeat takes the priority code (planFlag), while mEm takes the repeat code
            // (planEm).
            planSetData.mRepeat = Integer.parseInt(record.getPlanFlag());
            planSetData.mTitle = record.getTitleName();
            planSetData.mEm = Integer.parseInt(record.getPlanEm());
            // The returned command string is only logged.
            String planSend = L4Command.PlanSend(planSetData);
            Log.i(TAG, "ret:" + planSend);
        }
    }

    /**
     * Returns the record with the latest create time
     */
    public RecordData getRecordList(List<RecordData> blueRecord) {
        // The placeholder is discarded in both branches. The list must be non-empty, since get(-1)
        // on an empty list throws.
        RecordData record = new RecordData();
        if (blueRecord.size() > 1) {
            String[] date = new String[blueRecord.size()];
            for (int i = 0; i < blueRecord.size(); i++) {
                RecordData record1 = blueRecord.get(i);
                String creat = record1.getCreateTime();
                date[i] = creat;
            }
            // The last element is the starting candidate. Each later string compare that is
            // strictly greater replaces it, so ties keep the earlier pick. Example: create times
            // "2018-01-02 08:00", "2018-01-10 08:00" and "2018-01-05 08:00" start at index 2. The
            // scan then moves to index 1, because "05" compares below "10". This string order
            // matches time order only for fixed-width, zero-padded timestamps.
            String temp = date[blueRecord.size() - 1];
            record = blueRecord.get(blueRecord.size() - 1);
            for (int j = 0; j < date.length; j++) {
                int data = temp.compareTo(date[j]);
                if (data < 0) {
                    temp = date[j];
                    record = blueRecord.get(j);
                }
            }
        } else {
            record = blueRecord.get(blueRecord.size() - 1);
        }
        return record;
    }

    private CustomDatePicker mTimerPicker;

    /**
     * Initialize time selector
     */
    private void initTimerPicker() {
        // The earliest selectable time is the moment the picker is built, so a new plan's notice
        // time cannot be picked in the past.
        String beginTime = L4DateUtils.getDateTime();
        String maxTime = L4DateUtils.getYear() + "-12-31 08:00";// Maximum selectable time
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_dateTime.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime, maxTime); // Minimum selectable time is the current time
        mTimerPicker.setCancelable(true);// Allow clicking outside the date selection box to cancel it
        mTimerPicker.setCanShowPreciseTime(true);// Show time
        mTimerPicker.setScrollLoop(true);// Allow looping scrolling
        mTimerPicker.setCanShowAnim(true);// Allow animation

        // Because this runs during init, saveFunction can store a plan without the user ever
        // opening the picker, using the prefilled time.
        timeSetTag = true;
    }

    /**
     * Validates the input and saves the plan
     *
     * @return whether the plan was saved
     */
    boolean saveFunction(String title, String body, String createTime, String plan_em, String plan_flag) {

        // Every check runs even after one fails. Several toasts can appear, and flag is false if
        // any check fails.
        boolean flag = true;

        // Since the title was trimmed by the caller, a whitespace-only title counts as empty.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(PlanSaveActivity.this, getResources().getString(R.string.strId_no_title),Toast.LENGTH_SHORT).show();
            flag = false;
        }
        int titleLength = title.length();
        if (titleLength > 10) {
            Toast.makeText(PlanSaveActivity.this, getResources().getString(R.string.strId_long_title),Toast.LENGTH_SHORT).show();
            flag = false;
        }

        int bodyLength = body.length();
        if (bodyLength > 200) {            //Limit the content to 200 characters
            Toast.makeText(PlanSaveActivity.this, getResources().getString(R.string.strId_long_body),Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if ("".equals(createTime)) {
            Toast.makeText(PlanSaveActivity.this, getResources().getString(R.string.strId_time_err), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (flag == true) {
            if (timeSetTag == true) {
                // The notice time is read from the view at save time, so the latest picker choice
                // is the one stored.
                String time = tv_dateTime.getText().toString();
                planDao.SavePlan(L4M.GetConnectedMAC(), title, body, createTime, time, plan_em, plan_flag);
            } else {
                // Ask the user to pick a notice time
                Vw_Toast.makeText(getResources().getString(R.string.strId_plan_time)).show();
                flag = false;
            }
        }

        return flag;

    }
}
