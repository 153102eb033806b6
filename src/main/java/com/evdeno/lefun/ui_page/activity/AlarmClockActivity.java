/*
 * Shows five alarm slots for the connected watch, lets the user switch each slot on or off or open
 * its editor, and sends each switch change to the watch. Each onResume reads the cached slot data
 * for the connected MAC through Health_Clock. It fills the hour, minute, AM/PM and switch views,
 * converting hours when the user's time mode is "12", and then attaches one shared switch
 * listener. A switch change either opens AddClockActivity for that slot, when its hour text reads
 * "00", or goes through OpenClock. OpenClock sends the slot with L4Command and saves it through
 * ClockDaoImpl only after an "OK" reply. The clockN fields and tempAddr carry state from the
 * resume pass and the listener into OpenClock, so iniView must run before GetClockData.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.Health_Clock;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.ClockDaoImpl;

public class AlarmClockActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "AlarmClockActivity";

    /**
     * Set in iniView and used as the context for every Health_Clock and ClockDaoImpl call. It
     * stays null until iniView runs.
     */
    Activity mActivity = null;
    private SharedPreferenceUtil sp;
    private ClockDaoImpl mClockDaoImpl;

    private ImageButton btn_left;
    private LinearLayout clock_lay_one, clock_lay_two, clock_lay_three, clock_lay_four, clock_lay_five;

    private Switch cb_clock0, cb_clock1, cb_clock2, cb_clock3, cb_clock4;
    /**
     * Each holds 1 or 0 for the matching slot's last switch change. The listener writes it before
     * calling OpenClock, which stores it as the saved switch value.
     */
    private int clock0 = 0, clock1 = 0, clock2 = 0, clock3 = 0, clock4 = 0;

    private TextView tv_timeMode0, tv_timeMode1, tv_timeMode2, tv_timeMode3, tv_timeMode4;
    private TextView clock_tv_hour0, clock_tv_minute0;
    private TextView clock_tv_hour1, clock_tv_minute1;
    private TextView clock_tv_hour2, clock_tv_minute2;
    private TextView clock_tv_hour3, clock_tv_minute3;
    private TextView clock_tv_hour4, clock_tv_minute4;

    /**
     * Index-matched copies of the per-slot views, so index i always refers to slot i.
     */
    private Switch[] switchs = new Switch[5];
    private TextView[] clock_tv_hourG = new TextView[5];
    private TextView[] clock_tv_minuteG = new TextView[5];

    public int switch_Set_Flag = 0;
    public int switch_Set_Index = 0xFF;
    public int switch_Set_St = 0xFF;
    /**
     * Only the exact value "12" selects 12-hour display; any other value shows hours as stored. It
     * is reread on every GetClockData, and it must be non-null there because equals is called on
     * it.
     */
    private String timeStr = "24";

    /**
     * MAC of the watch connected at the last resume. It keys both the read and the save in
     * OpenClock, so both use the same device.
     */
    private String tempAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_clock);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        // Views must be looked up here before onResume, because GetClockData writes to them
        // directly.
        iniView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the values edited in AddClockActivity show up when the
        // user comes back.
        GetClockData();
    }

    private void GetClockData()  {
        tempAddr = L4M.GetConnectedMAC();
        timeStr = L4M.GetUser_TimeMode();
        Health_Clock.ClockAllData data = Health_Clock.GetTempClockAllData(mActivity, tempAddr);

        clock_tv_minute0.setText(data.mMinute0);
        cb_clock0.setChecked(data.mSW0);
        clock_tv_minute1.setText(data.mMinute1);
        cb_clock1.setChecked(data.mSW1);
        clock_tv_minute2.setText(data.mMinute2);
        cb_clock2.setChecked(data.mSW2);
        clock_tv_minute3.setText(data.mMinute3);
        cb_clock3.setChecked(data.mSW3);
        clock_tv_minute4.setText(data.mMinute4);
        cb_clock4.setChecked(data.mSW4);

        // The AM/PM labels are cleared in 24-hour mode so no label is left over from an earlier
        // 12-hour pass.
        if(!timeStr.equals("12")){
            clock_tv_hour0.setText(data.mHour0);
            clock_tv_hour1.setText(data.mHour1);
            clock_tv_hour2.setText(data.mHour2);
            clock_tv_hour3.setText(data.mHour3);
            clock_tv_hour4.setText(data.mHour4);

            tv_timeMode0.setText("");
            tv_timeMode1.setText("");
            tv_timeMode2.setText("");
            tv_timeMode3.setText("");
            tv_timeMode4.setText("");
        }else{
            // The stored hour strings must be numeric, or parseInt throws NumberFormatException
            // and the screen stops filling.
            int hour00 = Integer.parseInt(data.mHour0);
            int hour11 = Integer.parseInt(data.mHour1);
            int hour22 = Integer.parseInt(data.mHour2);
            int hour33 = Integer.parseInt(data.mHour3);
            int hour44 = Integer.parseInt(data.mHour4);

            // Hours above 12 lose 12 and are padded to two digits: 15 shows "03" PM. Hour 0 shows
            // "12" AM, and 7 keeps its stored text with AM.
            if(hour00>12) {
                String tempH = String.format("%02d", (hour00 - 12));
                clock_tv_hour0.setText(tempH);
                tv_timeMode0.setText("PM");
            }else {
                if(hour00==0) clock_tv_hour0.setText("12");
                else clock_tv_hour0.setText(data.mHour0);
                tv_timeMode0.setText("AM");
            }

            if(hour11>12) {
                String tempH = String.format("%02d", (hour11 - 12));
                clock_tv_hour1.setText(tempH);
                tv_timeMode1.setText("PM");
            }else {
                if(hour11==0) clock_tv_hour1.setText("12");
                else clock_tv_hour1.setText(data.mHour1);
                tv_timeMode1.setText("AM");
            }

            if(hour22>12) {
                String tempH = String.format("%02d", (hour22 - 12));
                clock_tv_hour2.setText(tempH);
                tv_timeMode2.setText("PM");
            }else {
                if(hour22==0) clock_tv_hour2.setText("12");
                else clock_tv_hour2.setText(data.mHour2);
                tv_timeMode2.setText("AM");
            }

            if(hour33>12) {
                String tempH = String.format("%02d", (hour33 - 12));
                clock_tv_hour3.setText(tempH);
                tv_timeMode3.setText("PM");
            }else {
                if(hour33==0) clock_tv_hour3.setText("12");
                else clock_tv_hour3.setText(data.mHour3);
                tv_timeMode3.setText("AM");
            }

            if(hour44>12) {
                String tempH = String.format("%02d", (hour44 - 12));
                clock_tv_hour4.setText(tempH);
                tv_timeMode4.setText("PM");
            }else {
                if(hour44==0) clock_tv_hour4.setText("12");
                else clock_tv_hour4.setText(data.mHour4);
                tv_timeMode4.setText("AM");
            }
        }

        // The switches are filled before this call, so on the first resume their restored states
        // reach no listener. On later resumes the previous listener is still attached, so any
        // switch whose restored state differs fires it.
        configure_view();
    }

    /**
     * Resolves all views, builds the index arrays and registers this activity as the click handler
     * for the back button and the five rows.
     */
    private void iniView() {
        mActivity = this;
        sp = new SharedPreferenceUtil(mActivity);
        mClockDaoImpl = ClockDaoImpl.getInstance(mActivity);

        btn_left = (ImageButton) findViewById(R.id.btn_left);

        tv_timeMode0 = (TextView) findViewById(R.id.tv_timeMode0);
        tv_timeMode1 = (TextView) findViewById(R.id.tv_timeMode1);
        tv_timeMode2 = (TextView) findViewById(R.id.tv_timeMode2);
        tv_timeMode3 = (TextView) findViewById(R.id.tv_timeMode3);
        tv_timeMode4 = (TextView) findViewById(R.id.tv_timeMode4);

        clock_lay_one = (LinearLayout) findViewById(R.id.clock_lay_one);
        clock_lay_two = (LinearLayout) findViewById(R.id.clock_lay_two);
        clock_lay_three = (LinearLayout) findViewById(R.id.clock_lay_three);
        clock_lay_four = (LinearLayout) findViewById(R.id.clock_lay_four);
        clock_lay_five = (LinearLayout) findViewById(R.id.clock_lay_five);

        clock_tv_hour0 = (TextView) findViewById(R.id.clock_tv_hour0);
        clock_tv_minute0 = (TextView) findViewById(R.id.clock_tv_minute0);
        clock_tv_hour1 = (TextView) findViewById(R.id.clock_tv_hour1);
        clock_tv_minute1 = (TextView) findViewById(R.id.clock_tv_minute1);
        clock_tv_hour2 = (TextView) findViewById(R.id.clock_tv_hour2);
        clock_tv_minute2 = (TextView) findViewById(R.id.clock_tv_minute2);
        clock_tv_hour3 = (TextView) findViewById(R.id.clock_tv_hour3);
        clock_tv_minute3 = (TextView) findViewById(R.id.clock_tv_minute3);
        clock_tv_hour4 = (TextView) findViewById(R.id.clock_tv_hour4);
        clock_tv_minute4 = (TextView) findViewById(R.id.clock_tv_minute4);

        cb_clock0 = (Switch) findViewById(R.id.cb_clock0);
        cb_clock1 = (Switch) findViewById(R.id.cb_clock1);
        cb_clock2 = (Switch) findViewById(R.id.cb_clock2);
        cb_clock3 = (Switch) findViewById(R.id.cb_clock3);
        cb_clock4 = (Switch) findViewById(R.id.cb_clock4);

        switchs[0] = cb_clock0;
        switchs[1] = cb_clock1;
        switchs[2] = cb_clock2;
        switchs[3] = cb_clock3;
        switchs[4] = cb_clock4;

        clock_tv_hourG[0] = clock_tv_hour0;
        clock_tv_hourG[1] = clock_tv_hour1;
        clock_tv_hourG[2] = clock_tv_hour2;
        clock_tv_hourG[3] = clock_tv_hour3;
        clock_tv_hourG[4] = clock_tv_hour4;

        clock_tv_minuteG[0] = clock_tv_minute0;
        clock_tv_minuteG[1] = clock_tv_minute1;
        clock_tv_minuteG[2] = clock_tv_minute2;
        clock_tv_minuteG[3] = clock_tv_minute3;
        clock_tv_minuteG[4] = clock_tv_minute4;

        btn_left.setOnClickListener(this);
        clock_lay_one.setOnClickListener(this);
        clock_lay_two.setOnClickListener(this);
        clock_lay_three.setOnClickListener(this);
        clock_lay_four.setOnClickListener(this);
        clock_lay_five.setOnClickListener(this);

        switch_Set_Flag = 0;
        switch_Set_Index = 0xFF;
    }

    /**
     * One listener serves all five switches and tells them apart by view id. Calling this again
     * replaces the previous listener on each switch.
     */
    public void configure_view() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switch (compoundButton.getId()) {
                    case R.id.cb_clock0: {
                        // The flag is updated first so that OpenClock and the save it makes see
                        // the new state.
                        if (b) clock0 = 1;
                        else clock0 = 0;

                        Log.i(TAG, "clock0--->:" + clock_tv_hour0.getText().toString());
                        // An hour text of "00" sends the user to the editor instead of sending the
                        // command. In 12-hour mode midnight shows as "12", so this test only
                        // matches in 24-hour display.
                        if(clock_tv_hour0.getText().toString().equals("00")){
                            intentClock0();
                        }else
                            OpenClock(0, clock0);
                        break;
                    }
                    case R.id.cb_clock1: {
                        // Slots 1 to 4 follow the same steps as slot 0, each with its own flag,
                        // hour view and editor launcher.
                        if (b) clock1 = 1;
                        else clock1 = 0;

                        Log.i(TAG, "clock1--->:" + clock_tv_hour1.getText().toString());
                        if(clock_tv_hour1.getText().toString().equals("00")){
                            intentClock1();
                        }else
                            OpenClock(1, clock1);
                        break;
                    }
                    case R.id.cb_clock2: {
                        if (b) clock2 = 1;
                        else clock2 = 0;

                        Log.i(TAG, "clock2--->:" + clock_tv_hour2.getText().toString());
                        if(clock_tv_hour2.getText().toString().equals("00")){
                            intentClock2();
                        }else
                            OpenClock(2, clock2);
                        break;
                    }
                    case R.id.cb_clock3: {
                        if (b) clock3 = 1;
                        else clock3 = 0;

                        Log.i(TAG, "clock3--->:" + clock_tv_hour3.getText().toString());
                        if(clock_tv_hour3.getText().toString().equals("00")){
                            intentClock3();
                        }else
                            OpenClock(3, clock3);
                        break;
                    }
                    case R.id.cb_clock4: {
                        if (b) clock4 = 1;
                        else clock4 = 0;

                        Log.i(TAG, "clock4--->:" + clock_tv_hour4.getText().toString());
                        if(clock_tv_hour4.getText().toString().equals("00")){
                            intentClock4();
                        }else
                            OpenClock(4, clock4);
                        break;
                    }
                    // Any other id is ignored, which holds only the five switches this listener is
                    // attached to.
                    default:
                        break;
                }
            }
        };
        cb_clock0.setOnCheckedChangeListener(listener);
        cb_clock1.setOnCheckedChangeListener(listener);
        cb_clock2.setOnCheckedChangeListener(listener);
        cb_clock3.setOnCheckedChangeListener(listener);
        cb_clock4.setOnCheckedChangeListener(listener);
    }

    /**
     * Reads the slot's cached fields for tempAddr, builds an AlarmClockData with the given switch
     * value and sends it. The weeks bytes are passed through as read.
     */
    private void OpenClock(int clockId_int, int clock_switch) {
        Health_Clock.ClockPageData data = Health_Clock.GetTempClockData(mActivity, tempAddr, clockId_int);
        String mHour = data.mHour;
        String mMinute = data.mMinute;
        String mRepeat = data.mRepeat;
        String mInterval = data.mInterval;
        byte[] mWeeks = data.mWeeks;

        // Without weeks data nothing is sent or saved, while the switch on screen keeps its new
        // position.
        if(mWeeks==null) return;
        // Hour, minute and interval must parse as integers, or NumberFormatException ends the call
        // before anything is sent.
        int mHour_int = Integer.parseInt(mHour);
        int mMinute_int = Integer.parseInt(mMinute);
        int mInterval_int = Integer.parseInt(mInterval);

        AlarmClock.AlarmClockData mData = new AlarmClock.AlarmClockData();
        mData.clockId_int = clockId_int;
        mData.clock_switch = clock_switch;
        mData.interval = mInterval_int;
        mData.weeks = mWeeks;
        mData.hours = mHour_int;
        mData.minutes = mMinute_int;
        // The call returns a result string, and only the exact value "OK" leads to a save.
        String cmdRes = L4Command.AlarmClockSet(mData);

        // On any other result the stored switch value stays as it was. A switch turned on, for
        // example, is still saved as "0".
        if(cmdRes.equals("OK")) {
            if (clockId_int == 0) {
                // The switch is saved as "1" or "0" from the clockN field. The other fields are
                // saved as the strings that were read, so only the switch value changes in
                // storage.
                mClockDaoImpl.SaveClock0_Data(
                        tempAddr,
                        String.valueOf(clockId_int),
                        String.valueOf(clock0),
                        mRepeat,
                        mInterval,
                        mWeeks,
                        mHour,
                        mMinute);
            } else if (clockId_int == 1) {
                mClockDaoImpl.SaveClock1_Data(
                        tempAddr,
                        String.valueOf(clockId_int),
                        String.valueOf(clock1),
                        mRepeat,
                        mInterval,
                        mWeeks,
                        mHour,
                        mMinute);
            } else if (clockId_int == 2) {
                mClockDaoImpl.SaveClock2_Data(
                        tempAddr,
                        String.valueOf(clockId_int),
                        String.valueOf(clock2),
                        mRepeat,
                        mInterval,
                        mWeeks,
                        mHour,
                        mMinute);
            } else if (clockId_int == 3) {
                mClockDaoImpl.SaveClock3_Data(
                        tempAddr,
                        String.valueOf(clockId_int),
                        String.valueOf(clock3),
                        mRepeat,
                        mInterval,
                        mWeeks,
                        mHour,
                        mMinute);
            } else if (clockId_int == 4) {
                mClockDaoImpl.SaveClock4_Data(
                        tempAddr,
                        String.valueOf(clockId_int),
                        String.valueOf(clock4),
                        mRepeat,
                        mInterval,
                        mWeeks,
                        mHour,
                        mMinute);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen, and each row opens the editor for its slot, numbered
        // 0 to 4 from the first row.
        switch (view.getId()) {
            case R.id.btn_left: {
                finish();
                break;
            }
            case R.id.clock_lay_one: {
                intentClock0();
                break;
            }
            case R.id.clock_lay_two: {
                intentClock1();
                break;
            }
            case R.id.clock_lay_three: {
                intentClock2();
                break;
            }
            case R.id.clock_lay_four: {
                intentClock3();
                break;
            }
            case R.id.clock_lay_five: {
                intentClock4();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes the slot index as clock_id and the switch's current state as clock_switch, where 1
     * means on. intentClock1 to intentClock4 do the same for their slots.
     */
    private void intentClock0(){
        Intent intent = new Intent(this, AddClockActivity.class);
        intent.putExtra("clock_id", 0);
        if (cb_clock0.isChecked()) intent.putExtra("clock_switch", 1);
        else intent.putExtra("clock_switch", 0);
        startActivity(intent);
    }
    private void intentClock1(){
        Intent intent = new Intent(this, AddClockActivity.class);
        intent.putExtra("clock_id", 1);
        if (cb_clock1.isChecked()) intent.putExtra("clock_switch", 1);
        else intent.putExtra("clock_switch", 0);
        startActivity(intent);
    }
    private void intentClock2(){
        Intent intent = new Intent(this, AddClockActivity.class);
        intent.putExtra("clock_id", 2);
        if (cb_clock2.isChecked()) intent.putExtra("clock_switch", 1);
        else intent.putExtra("clock_switch", 0);
        startActivity(intent);
    }
    private void intentClock3(){
        Intent intent = new Intent(this, AddClockActivity.class);
        intent.putExtra("clock_id", 3);
        if (cb_clock3.isChecked()) intent.putExtra("clock_switch", 1);
        else intent.putExtra("clock_switch", 0);
        startActivity(intent);
    }
    private void intentClock4(){
        Intent intent = new Intent(this, AddClockActivity.class);
        intent.putExtra("clock_id", 4);
        if (cb_clock4.isChecked()) intent.putExtra("clock_switch", 1);
        else intent.putExtra("clock_switch", 0);
        startActivity(intent);
    }
}
