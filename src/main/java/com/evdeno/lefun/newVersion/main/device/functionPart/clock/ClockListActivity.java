/*
 * Shows five device alarm clocks in a list and writes a changed clock to the connected device.
 * initView reads the cached all-clocks record and each clock's detail record for the connected
 * MAC, fills default repeat days and interval, and hands the list to an adapter. A switch toggle
 * calls setClock directly. A row tap opens the settings screen with request code 100, and the
 * clock it returns is written back into the list and sent through setClock. setClock leaves its
 * values in fields that the result listener saves to the clock database when the device answers
 * OK.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.adapter.ClockListAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.bean.ClockBean;
import com.evdeno.lefun.ui_page.activity.ErrShow;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.Health_Clock;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.ClockDaoImpl;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class ClockListActivity extends NewTitleActivity {

    @BindView(R.id.rv_clock)
    RecyclerView rv_clock;

    /**
     * Holds five entries, with position i holding the clock for slot i. onStateChange,
     * onActivityResult and setClock all index this list by slot number, so that order must hold.
     */
    private List<ClockBean> clockBeanList = new ArrayList<>();
    private ClockListAdapter clockListAdapter;
    private String macStr = null;
    private ClockDaoImpl mClockDaoImpl;
    /**
     * setClock sets myAlarmClockData, index and mRepeat, and btResultListenr reads them later, so
     * they describe only the most recent write. index starts at -1, which matches none of the five
     * save branches.
     */
    AlarmClock.AlarmClockData myAlarmClockData = null;
    private int index = -1;
    String mRepeat = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_zhi_clock);
        mClockDaoImpl = ClockDaoImpl.getInstance(this);
        // Read once here and reused by every later cache read and database save on this screen.
        macStr = L4M.GetConnectedMAC();
        Health_Clock.ClockAllData allData = Health_Clock.GetTempClockAllData(this,macStr);
        TJDLog.log("本地的闹钟数据:" + new Gson().toJson(allData));
        List<ClockBean> clockBeans = new ArrayList<>();
        // Each bean takes hour, minute and switch state from the numbered fields of the all-clocks
        // record, and is built with its slot number 0 to 4.
        clockBeans.add(new ClockBean(allData.mHour0,allData.mMinute0,allData.mSW0, 0));
        clockBeans.add(new ClockBean(allData.mHour1,allData.mMinute1,allData.mSW1,1));
        clockBeans.add(new ClockBean(allData.mHour2,allData.mMinute2,allData.mSW2,2));
        clockBeans.add(new ClockBean(allData.mHour3,allData.mMinute3,allData.mSW3,3));
        clockBeans.add(new ClockBean(allData.mHour4,allData.mMinute4,allData.mSW4,4));
        // Cleared so that the list receives only the five beans built here.
        clockBeanList.clear();

        for (int i = 0; i < clockBeans.size(); i++) {
            ClockBean clockBean = clockBeans.get(i);
            // Slot i's detail record supplies the repeat days and interval. A null weeks array
            // falls back to the eight-byte default, and an empty interval becomes "10", so every
            // bean leaves this loop with both values set.
            Health_Clock.ClockPageData clockPageData = Health_Clock.GetTempClockData(this,macStr,i);
            byte[] defaultWeeks = new byte[]{0, 1, 1, 1, 1, 1, 1, 0};
            String interval = TextUtils.isEmpty(clockPageData.mInterval) ? "10" :clockPageData.mInterval;
            if (clockPageData.mWeeks != null){
                defaultWeeks = clockPageData.mWeeks;
            }
            clockBean.setRepeatWeek(defaultWeeks);
            clockBean.setInterval(interval);
            clockBeanList.add(clockBean);
        }

        rv_clock.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is subclassed inline so its callbacks reach this activity. onStateChange
        // passes the adapter position straight to setClock as the slot number. onItemClick sends
        // the row's bean as the "data" extra, which onActivityResult reads back with
        // getSerializableExtra.
        clockListAdapter = new ClockListAdapter(this, clockBeanList) {
            @Override
            protected void onStateChange(ClockBean clockBean, int position) {
                ClockListActivity.this.setClock(clockBean, position);

            }

            @Override
            protected void onItemClick(ClockBean data, int position) {
                Intent intent = new Intent(ClockListActivity.this, ClockSettingActivity.class);
                intent.putExtra("data", data);
                ClockListActivity.this.startActivityForResult(intent, 100);
            }
        };
        rv_clock.setAdapter(clockListAdapter);
    }


    /**
     * Fills one bean's index, repeat days and interval from the cached detail record for that
     * slot, with the same fallbacks as the loop in initView.
     */
    private void setClockBean(ClockBean clockBean, int index) {
        Health_Clock.ClockPageData clockPageData = Health_Clock.GetTempClockData(this,macStr,index);
        TJDLog.log("闹钟的详情数据是:" + new Gson().toJson(clockPageData));
        clockBean.setIndex(index);
        byte[] defaultWeeks = new byte[]{0, 1, 1, 1, 1, 1, 1, 0};
        String interval = TextUtils.isEmpty(clockPageData.mInterval) ? "10" :clockPageData.mInterval;
        if (clockPageData.mWeeks != null){
            defaultWeeks = clockPageData.mWeeks;
        }
        clockBean.setRepeatWeek(defaultWeeks);
        clockBean.setInterval(interval);
    }

    /**
     * Registered with L4M only after AlarmClockSet returns a string containing OK. It reacts only
     * to a "SetAlarmClock" result equal to "OK": it switches to the UI thread, saves the values
     * setClock left in the fields through the save method for the current index, and dismisses the
     * loading view.
     */
    private L4M.BTResultListenr btResultListenr = new L4M.BTResultListenr() {
        @Override
        public void On_Result(final String tTypeInfo, final String tStrDat, Object DataObj) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tTypeInfo.equals("SetAlarmClock") && tStrDat.equals("OK")) {
                        if (index == 0){
                            // Each branch passes the same values. The switch, interval, hours and
                            // minutes are turned into strings, and the weeks array is passed as it
                            // is.
                            mClockDaoImpl.SaveClock0_Data(macStr, String.valueOf(index), String.valueOf(myAlarmClockData.clock_switch),mRepeat, ""+myAlarmClockData.interval, myAlarmClockData.weeks, ""+myAlarmClockData.hours,""+myAlarmClockData.minutes);
                        }else if (index == 1){
                            mClockDaoImpl.SaveClock1_Data(macStr, String.valueOf(index), String.valueOf(myAlarmClockData.clock_switch),mRepeat, ""+myAlarmClockData.interval, myAlarmClockData.weeks, ""+myAlarmClockData.hours,""+myAlarmClockData.minutes);
                        }else if (index == 2){
                            mClockDaoImpl.SaveClock2_Data(macStr, String.valueOf(index), String.valueOf(myAlarmClockData.clock_switch),mRepeat, ""+myAlarmClockData.interval, myAlarmClockData.weeks, ""+myAlarmClockData.hours,""+myAlarmClockData.minutes);
                        }else if (index == 3){
                            mClockDaoImpl.SaveClock3_Data(macStr, String.valueOf(index), String.valueOf(myAlarmClockData.clock_switch),mRepeat, ""+myAlarmClockData.interval, myAlarmClockData.weeks, ""+myAlarmClockData.hours,""+myAlarmClockData.minutes);
                        }else if (index == 4){
                            mClockDaoImpl.SaveClock4_Data(macStr, String.valueOf(index), String.valueOf(myAlarmClockData.clock_switch),mRepeat, ""+myAlarmClockData.interval, myAlarmClockData.weeks, ""+myAlarmClockData.hours,""+myAlarmClockData.minutes);
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });
                    }
                }
            });
        }
    };

    /**
     * Turns a bean into an AlarmClockData and sends it. For example, a bean at index 2 with hour
     * "7", minute "30", interval "10" and open set to true becomes clockId_int 2, hours 7, minutes
     * 30, interval 10 and clock_switch 1. Integer.parseInt throws NumberFormatException unless all
     * three strings are numeric.
     */
    private void setClock(ClockBean clockBean, final int index) {
        // The loading view shown here is dismissed by btResultListenr after a successful reply.
        showLoading();
        this.index = index;
        Health_Clock.ClockPageData clockPageData = Health_Clock.GetTempClockData(this,macStr,index);
        // mRepeat falls back to "1" when the slot's cached repeat value is empty. It is not sent
        // to the device; it is saved with the clock once the device confirms.
        mRepeat = "1";
        if (!TextUtils.isEmpty(clockPageData.mRepeat)){
            mRepeat = clockPageData.mRepeat;
        }
        TJDLog.log("闹钟的详情数据是:" + new Gson().toJson(clockPageData));
        myAlarmClockData = new AlarmClock.AlarmClockData();
        myAlarmClockData.clockId_int = index;
        myAlarmClockData.clock_switch = clockBean.isOpen() ? 1 : 0;
        myAlarmClockData.hours = Integer.parseInt(clockBean.getHour());
        myAlarmClockData.minutes = Integer.parseInt(clockBean.getMinute());
        myAlarmClockData.interval = Integer.parseInt(clockBean.getInterval());
        myAlarmClockData.weeks = clockBean.getRepeatWeek();
        TJDLog.log("往设备写闹钟参数:"+new Gson().toJson(myAlarmClockData));
        String Re = L4Command.AlarmClockSet(myAlarmClockData);
        // The listener is registered only when the result contains OK. Any other result string
        // goes to ErrShow.BTStMsg for display.
        if (Re.contains("OK")) {
            L4M.SetResultListener(btResultListenr);
        } else {
            ErrShow.BTStMsg(ClockListActivity.this,Re);
            // Revert the switch state shown in the list when the command could not be sent
            clockBeanList.get(index).setOpen(!clockBeanList.get(index).isOpen());
        }
        // The list is refreshed on both paths, so it shows either the sent state or the reverted
        // toggle.
        clockListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the settings screen started with code 100, and only when it returns
        // RESULT_OK. data is then dereferenced without a null check and must carry the edited bean
        // under "data".
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            ClockBean clockBean = (ClockBean) data.getSerializableExtra("data");
            TJDLog.log("返回的数据:" + new Gson().toJson(clockBean));
            // The returned bean replaces the list entry at its own index. That index must be 0 to
            // 4, or ArrayList.set throws IndexOutOfBoundsException.
            clockBeanList.set(clockBean.getIndex(),clockBean);
            clockListAdapter.notifyDataSetChanged();
            // A clock saved from the settings screen is always switched on before it is sent.
            clockBean.setOpen(true);
            setClock(clockBean, clockBean.getIndex());
        }
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_clock_list;
    }
}
