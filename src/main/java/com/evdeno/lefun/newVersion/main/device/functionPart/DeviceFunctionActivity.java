/*
 * Shows and edits a wristband's function settings: six feature switches, the sedentary and drink
 * reminder intervals, the 12/24-hour time format and the metric/imperial unit. On start it fills
 * the page from local storage: unit and time mode from L4M, switch states from the
 * Health_FunSwitch table, and intervals from sharedPreferenceUtil. It then asks the device for its
 * actual unit and time settings. Each edit sends one L4Command. When that command returns "OK",
 * btResultListenr is registered with L4M. Its On_Result callback stores the confirmed values and
 * hides the loading indicator. The fields below are the shared state read by the click handlers,
 * the send methods and that callback.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.newVersion.utils.TextNumberUtils;
import com.evdeno.lefun.newVersion.view.picker.PickerBuilderUtils;
import com.evdeno.lefun.newVersion.view.picker.PickerDataUtils;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.ui_page.activity.ErrShow;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltLangSet;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.BractletFuncSet;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.Health_FunSwitch;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.TimeUnitSet;
import com.melroRen.tjdmain.db.database.FunSettDaoImpl;

import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class DeviceFunctionActivity extends NewTitleActivity {

    @BindView(R.id.sv_long_sit)
    SwitchView sv_long_sit;
    @BindView(R.id.sv_drink_water)
    SwitchView sv_drink_water;
    @BindView(R.id.sv_hand_light)
    SwitchView sv_hand_light;
    @BindView(R.id.sv_smart_alost)
    SwitchView sv_smart_alost;
    @BindView(R.id.sv_realtime_hr)
    SwitchView sv_realtime_hr;
    @BindView(R.id.sv_sleep_time)
    SwitchView sv_sleep_time;
    @BindView(R.id.tv_long_sit_duration)
    TextView tv_long_sit_duration;
    @BindView(R.id.tv_drink_water_duration)
    TextView tv_drink_water_duration;
    @BindView(R.id.tv_timeformat)
    TextView tv_timeformat;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    /**
     * Reminder intervals as decimal minute counts in text form, such as "90". The pickers look
     * them up with indexOf, so the format must match the items of getTimeSpaceShowItems exactly.
     */
    private String longSitRemindSpace;
    private String drinkWaterRemindSpace;
    /**
     * Local copies of every switch. setSwitch sends all of them in one command, so each must
     * always hold the current state, not only the one just clicked.
     */
    private boolean longSitSwitch = false;
    private boolean drinkWaterSwitch = false;
    String minuteUnitText=null;
    private boolean handLightSwitch =false;
    private boolean smartAlostSwitch=false;
    private boolean realTimeHrSwitch=false;
    private boolean sleepTimeSwitch=false;
    /**
     * 0 means 24-hour and 1 means 12-hour. Both timeFormat and unit are passed straight to the
     * pickers as the selected index and taken back from options1. The picker items must therefore
     * follow the same 0/1 order as these codes.
     */
    private int timeFormat=0;
    private int unit=0;//0公制，1英制

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_device_function;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.Bracelet_function);
        // Cached label that both interval pickers show next to their values.
        minuteUnitText=getString(R.string.minute);
        initDataAndShow();
    }

    private void initDataAndShow() {
        // Only "IN LB" (in any letter case) selects imperial. Any other stored string, including
        // "CM KG", falls back to metric 0.
        if (L4M.GetUser_Unit().equalsIgnoreCase("IN LB")) {
            unit = 1;
        } else {
            unit = 0;
        }
        if (L4M.GetUser_TimeMode().equalsIgnoreCase("12")) {
            timeFormat = 1;
        } else {
            timeFormat = 0;
        }
        // Shows the locally stored unit and time mode right away. readUnitTime later replaces them
        // with the values the device reports.
        updateUIUnitAndTime();
        //注意 函数功能设置是处于设置的状态,所以不用查询，只用查表
        Health_FunSwitch.FunSwitchData funSwitchData=Health_FunSwitch.GetSwitchData(this,tempAddr);
        // The same table snapshot feeds all three init methods, so it is read only once.
        initLongSit(funSwitchData);
        initDrinkWater(funSwitchData);
        initHandLightAlost(funSwitchData);
        readUnitTime();
    }

    @OnClick({R.id.sv_long_sit,
            R.id.sv_drink_water,
            R.id.sv_hand_light,
            R.id.sv_smart_alost,
            R.id.rl_timeformat_setting,
            R.id.rl_item_long_sit,
            R.id.rl_unit_setting,
            R.id.rl_item_drink_water,
            R.id.sv_sleep_time,
            R.id.sv_realtime_hr
    })
    void click(View view){
        // When AntiShake.check reports this view id, the click is dropped before any picker opens
        // or any command is sent.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()){
            case R.id.rl_unit_setting:
                List<String> unitDatas= PickerDataUtils.getUnitItems();
                // The picker opens on the current unit. A selection updates the label and is sent
                // at once through setUnitAndTime, which always sends the current timeFormat as
                // well.
                PickerBuilderUtils.showPicker(getActivity(), getString(R.string.UnitSystem), unit, unitDatas, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        unit=options1;
                        tv_unit.setText(unitDatas.get(options1));
                        setUnitAndTime();
                    }
                });
                break;
            case R.id.rl_timeformat_setting:
                List<String> timeFormatList= PickerDataUtils.getTimeFormatShowItems();
                PickerBuilderUtils.showPicker(getActivity(), getString(R.string.strId_time_system), timeFormat, timeFormatList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_timeformat.setText(timeFormatList.get(options1));
                        timeFormat=options1;
                        setUnitAndTime();
                    }
                });
                break;
            case R.id.rl_item_long_sit:
                // Interval rows do nothing while their reminder is off; their duration text is
                // hidden in that state too.
                if(longSitSwitch==false)return;
                List<String> pickerList= PickerDataUtils.getTimeSpaceShowItems();
                int selectIndex=pickerList.indexOf(longSitRemindSpace);
                // A stored interval missing from the list gives -1, so the picker starts on its
                // first item. For example, "75" not among the items opens at index 0.
                if(selectIndex==-1)selectIndex=0;
                PickerBuilderUtils.showPickerWithLabel(getActivity(),getString(R.string.strId_rem_interval),selectIndex,pickerList,minuteUnitText,new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int i1, int i2, View view) {
                            longSitRemindSpace=pickerList.get(options1);
                            // getHMByMinute turns the minute string into the displayed duration
                            // text; the stored field keeps the raw minute string.
                            tv_long_sit_duration.setText(TextNumberUtils.getHMByMinute(longSitRemindSpace));
                            setLongSet();
                    }
                });
                break;
            case R.id.rl_item_drink_water:
                if (drinkWaterSwitch==false)return;
                List<String> drinkPickerList=PickerDataUtils.getTimeSpaceShowItems();
                int drinkSelectIndex=drinkPickerList.indexOf(drinkWaterRemindSpace);
                if(drinkSelectIndex==-1)drinkSelectIndex=0;
                PickerBuilderUtils.showPickerWithLabel(getActivity(), getString(R.string.strId_rem_interval), drinkSelectIndex, drinkPickerList, minuteUnitText, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int i1, int i2, View view) {
                        drinkWaterRemindSpace=drinkPickerList.get(options1);
                        tv_drink_water_duration.setText(TextNumberUtils.getHMByMinute(drinkWaterRemindSpace));
                        setDrinkWater();
                    }
                });
                break;
            case R.id.sv_long_sit:
                // The assignment inside the condition records the switch's new state and branches
                // on it in one step, so the duration text follows the switch.
                if(longSitSwitch=sv_long_sit.isOpened()){
                   tv_long_sit_duration.setVisibility(View.VISIBLE);
                }else {
                    tv_long_sit_duration.setVisibility(View.GONE);
                }
                // The full switch set is sent even though only the sedentary switch changed.
                setSwitch();
                break;
            case R.id.sv_drink_water:
                if (drinkWaterSwitch=sv_drink_water.isOpened()){
                    tv_drink_water_duration.setVisibility(View.VISIBLE);
                }else {
                    tv_drink_water_duration.setVisibility(View.GONE);
                }
                setSwitch();
                break;
            case R.id.sv_smart_alost:
                smartAlostSwitch=sv_smart_alost.isOpened();
                setSwitch();
                break;
            case R.id.sv_hand_light:
                handLightSwitch=sv_hand_light.isOpened();
                setSwitch();
                break;
            case R.id.sv_sleep_time:
                sleepTimeSwitch=sv_sleep_time.isOpened();
                setSwitch();
                break;
            case R.id.sv_realtime_hr:
                realTimeHrSwitch=sv_realtime_hr.isOpened();
                setSwitch();
                break;
        }
    }

    /**
     * Takes the sedentary switch from the table and the interval from two preference strings, hour
     * and minute. An empty hour becomes "0" and an empty minute "10", so with nothing stored the
     * interval is 10. With hour "1" and minute "30" it is 1*60+30 = 90, stored as "90".
     */
    private void initLongSit(Health_FunSwitch.FunSwitchData funSwitchData) {
        longSitSwitch= funSwitchData.mSW_sed;
        sv_long_sit.setOpened(longSitSwitch);
        if(longSitSwitch){
            tv_long_sit_duration.setVisibility(View.VISIBLE);
        }else {
            tv_long_sit_duration.setVisibility(View.GONE);
        }
        String  minSedHourStr=sharedPreferenceUtil.getSedHour();
        String  minSedMinuteStr=sharedPreferenceUtil.getSedMinute();
        if(TextUtils.isEmpty(minSedHourStr)){
            minSedHourStr="0";
        }
        if(TextUtils.isEmpty(minSedMinuteStr)){
            minSedMinuteStr="10";
        }
        // 久坐提醒时间
        int minSedMinute=Integer.parseInt(minSedHourStr)*60+Integer.parseInt(minSedMinuteStr);
        longSitRemindSpace=""+minSedMinute;
        tv_long_sit_duration.setText(TextNumberUtils.getHMByMinute(longSitRemindSpace));
    }

    /**
     * Same steps as initLongSit, but for the drink reminder. It uses its own switch flag and
     * preference keys, with the same "0" and "10" defaults.
     */
    private void initDrinkWater(Health_FunSwitch.FunSwitchData funSwitchData) {
        drinkWaterSwitch=funSwitchData.mSW_drink;
        sv_drink_water.setOpened(drinkWaterSwitch);
        if(drinkWaterSwitch){
            tv_drink_water_duration.setVisibility(View.VISIBLE);
        }else {
            tv_drink_water_duration.setVisibility(View.GONE);
        }
        String minDrinkHourStr=sharedPreferenceUtil.getDrinkHour();
        String minDrinkMinuteStr=sharedPreferenceUtil.getDrinkMinute();
        if(TextUtils.isEmpty(minDrinkHourStr)){
            minDrinkHourStr="0";
        }
        if(TextUtils.isEmpty(minDrinkMinuteStr)){
            minDrinkMinuteStr="10";
        }
        int minDrinkMinute=Integer.parseInt(minDrinkHourStr)*60+Integer.parseInt(minDrinkMinuteStr);
        drinkWaterRemindSpace=""+minDrinkMinute;
        tv_drink_water_duration.setText(TextNumberUtils.getHMByMinute(drinkWaterRemindSpace));
    }

    /**
     * Copies the other four switch states from the table into both the fields and the switch
     * views, so the first setSwitch call sends them unchanged.
     */
    private void initHandLightAlost(Health_FunSwitch.FunSwitchData funSwitchData) {
        handLightSwitch=funSwitchData.mSW_manage;
        sv_hand_light.setOpened(handLightSwitch);
        smartAlostSwitch=funSwitchData.mSW_antilost;
        sv_smart_alost.setOpened(smartAlostSwitch);
        sleepTimeSwitch=funSwitchData.mSW_sleep_time;
        sv_sleep_time.setOpened(sleepTimeSwitch);
        realTimeHrSwitch=funSwitchData.mSW_realtime_hr;
        sv_realtime_hr.setOpened(realTimeHrSwitch);
    }

    /**
     * 设置久坐功能
     */
    private void setLongSet() {
        // Writes the interval back as hour and minute before the device answers. For example, 90
        // is saved as "1" and "30". The "SetSedentary" branch of the listener writes the same
        // values again after confirmation. If SedentarySet does not return "OK", the loading is
        // hidden and ErrShow reports the returned string.
        showLoading();
        int  minSedMinute=Integer.parseInt(longSitRemindSpace);
        sharedPreferenceUtil.setSedHour(""+minSedMinute/60);
        sharedPreferenceUtil.setSedMinute(""+minSedMinute%60);
        BractletSedentarySet.SedentarySetData Data = new BractletSedentarySet.SedentarySetData();
        Data.allminutes = minSedMinute;
        String ret = L4Command.SedentarySet(Data);
        if (ret.equals("OK")) {
            //继续执行,发送参数到设备中
            L4M.SetResultListener(btResultListenr);
        } else {
            dismissLoading();
            ErrShow.BTStMsg(this, ret);
        }
    }

    /**
     * 设置喝水提醒的间隔
     */
    private void setDrinkWater() {
        // The interval is parsed before showLoading. Otherwise the steps match setLongSet: the
        // hours/minutes split is saved, DrinkSet is sent, and any result other than "OK" is shown
        // through ErrShow.
        int minDrinkMinute=Integer.parseInt(drinkWaterRemindSpace);
        showLoading();
        sharedPreferenceUtil.setDrinkHour(""+minDrinkMinute/60);
        sharedPreferenceUtil.setDrinkMinute(""+minDrinkMinute%60);
        BractletDrinkSet.DrinkSetData Data = new BractletDrinkSet.DrinkSetData();
        Data.allminutes = minDrinkMinute;
        String ret = L4Command.DrinkSet(Data);
        if (ret.equals("OK")) {
            //继续执行,发送参数到设备中
            L4M.SetResultListener(btResultListenr);
        } else {
            dismissLoading();
            ErrShow.BTStMsg(this, ret);
        }
    }

    /**
     * 设置功能开关
     */
    private void setSwitch(){
        TJDLog.log("点击开关，设置");
        showLoading();
        BractletFuncSet.FuncSetData Data = new BractletFuncSet.FuncSetData();
        //方法设置需要设置所有的项目
        Data.mSW_manage =handLightSwitch;
        Data.mSW_sed =longSitSwitch;
        Data.mSW_drink =drinkWaterSwitch;
        // The camera flag is always sent as on. The record saved after "SetFunc" succeeds stores a
        // fixed 1 at the matching fourth position.
        Data.mSW_camera = true;
        Data.mSW_antilost =smartAlostSwitch;
        Data.mSw_realtime_hr =realTimeHrSwitch;
        Data.mSw_sleep_time =sleepTimeSwitch;
        // Brlt_FuncSet returns "OK" only as the start of the exchange; the device's own answer
        // arrives later in On_Result as "SetFunc".
        String ret = L4Command.Brlt_FuncSet(Data);
        if (ret.equals("OK")) {
            L4M.SetResultListener(btResultListenr);
        } else {
            dismissLoading();
            ErrShow.BTStMsg(this, ret);
        }
    }

    /**
     * 读取时间时间制，公英制
     */
    private void readUnitTime(){
        showLoading();
        // The read starts 200 ms after the loading appears. If Brlt_LANGGet returns -1, one retry
        // is scheduled 4000 ms later, and its return value is not checked. The reply arrives in
        // btResultListenr as "GetLANG", which hides the loading.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                /* 获取公英制，时间制 */
                int ret = L4Command.Brlt_LANGGet(btResultListenr);
                TJDLog.log("读取参数结果:"+ret);
                if (ret == -1) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //读取失败，稍后重试
                            L4Command.Brlt_LANGGet(btResultListenr);
                        }
                    },4000);
                }
            }
        },200);
    }

    /**
     * 更新ui
     */
    private void updateUIUnitAndTime(){
        // Zero codes show 24-hour and Metric; any nonzero value shows 12-hour or Imperial.
        if(timeFormat==0){
            tv_timeformat.setText(R.string.strId_time24);
        }else{
            tv_timeformat.setText(R.string.strId_time12);
        }
        if(unit==0){
            tv_unit.setText(R.string.Metric);
        }else {
            tv_unit.setText(R.string.Imperial);
        }
    }

    /**
     * 设置时间制，公英制数据
     */
    private void setUnitAndTime(){
        showLoading();
        /* 时间制式，公英制式， 日期制式 */
        TimeUnitSet.TimeUnitSetData Data = new TimeUnitSet.TimeUnitSetData();
        // Sett1 is always sent as 0; only Sett2 and Sett3 carry this page's values.
        Data.Sett1 = 0;
        Data.Sett2 = timeFormat;
        Data.Sett3 = unit;
        String ret = L4Command.Brlt_LANGSet(Data);
        TJDLog.log("设置公英制结果ret:"+ret);
        // Loading is not hidden here on success. The "SetLANG" reply triggers a read-back, and the
        // loading ends when that "GetLANG" data arrives.
        if (ret.equals("OK")) {
            //设置时间制式，续执行,发送参数到设备中
            L4M.SetResultListener(btResultListenr);
        } else {
            dismissLoading();
            ErrShow.BTStMsg(this, ret);
        }
    }

    /**
     * 监听返回结果
     */
    L4M.BTResultListenr btResultListenr = new L4M.BTResultListenr() {
        @Override
        public void On_Result(final String tTypeInfo, final String TempStr, final Object TempObj) {
            TJDLog.log("tTypeInfo=" + tTypeInfo + ",TempStr=" + TempStr + ",TempObj=" + TempObj);
            // An ERROR with TIMEOUT is dropped here. Any other ERROR reaches the UI runnable but
            // matches none of its branches, so nothing happens.
            if (tTypeInfo.equals("ERROR")) {
                if (TempStr.equals("TIMEOUT")) {
                    return;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a successful "SetFunc" saves the switches to FunSettDaoImpl for
                    // tempAddr. They are stored as "1"/"0" strings in this order: hand light,
                    // sedentary, drink, fixed 1, anti-lost, sleep time, real-time heart rate. The
                    // loading is then hidden.
                    if (tTypeInfo.equals("SetFunc")) {
                        if (TempStr.equals("OK")) {
                            TJDLog.log("设置功能开关成功");
                            // 开始设置成功
                            FunSettDaoImpl.getInstance(getActivity()).SaveFunSett_Data(tempAddr,
                                    String.valueOf(handLightSwitch? 1 : 0),
                                    String.valueOf((longSitSwitch) ? 1 : 0),
                                    String.valueOf((drinkWaterSwitch) ? 1 : 0),
                                    String.valueOf(1),
                                    String.valueOf((smartAlostSwitch) ? 1 : 0),
                                    String.valueOf((sleepTimeSwitch) ? 1 : 0),
                                    String.valueOf((realTimeHrSwitch) ? 1 : 0));
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            });
                        }
                    }else if (tTypeInfo.equals("SetLANG")) {
                        // After a successful set, the values are read back from the device, so the
                        // page and the stored user settings show what the device reports rather
                        // than what was picked.
                        if (TempStr.equals("OK")) {
                            TJDLog.log("设置公英制，时间制成功");
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //读取公英制参数
                                    L4Command.Brlt_LANGGet(btResultListenr);
                                }
                            });
                        }
                    }
                    else if (tTypeInfo.equals("SetSedentary")) {
                        // Repeats the preference write from setLongSet, now that the device has
                        // confirmed the interval. The loading is hidden further down.
                        if (TempStr.equals("OK")) {

                            int  minSedMinute=Integer.parseInt(longSitRemindSpace);
                            sharedPreferenceUtil.setSedHour(""+minSedMinute/60);
                            sharedPreferenceUtil.setSedMinute(""+minSedMinute%60);
                        }
                    }else if (tTypeInfo.equals("SetDrink")) {
                        if (TempStr.equals("OK")) {

                            // The drink interval is saved again the same way after confirmation;
                            // for example, "45" is stored as "0" and "45".
                            int minDrinkMinute=Integer.parseInt(drinkWaterRemindSpace);
                            sharedPreferenceUtil.setDrinkHour(""+minDrinkMinute/60);
                            sharedPreferenceUtil.setDrinkMinute(""+minDrinkMinute%60);
                        }
                    }
                    else if (tTypeInfo.equals("GetLANG")) {
                        if (TempStr.equals("Data")) {
                            // For "GetLANG" with "Data", TempObj is cast to LangSetData and its
                            // mTimeUnit and mDisUnit become the page's codes.
                            BracltLangSet.LangSetData ps = (BracltLangSet.LangSetData) TempObj;
                            TJDLog.log("读取的时间，公英制参数:"+new Gson().toJson(ps));
                            timeFormat=ps.mTimeUnit;
                            unit=ps.mDisUnit;
                            // These are saved as the same "CM KG"/"IN LB" and "24"/"12" strings
                            // that initDataAndShow reads, so the next visit starts from the
                            // device's values.
                            if (unit == 0)
                                L4M.SaveUser_Unit("CM KG");
                            else
                                L4M.SaveUser_Unit("IN LB");
                            if(timeFormat==0)
                                L4M.SaveUser_TimeMode("24");
                            else
                                L4M.SaveUser_TimeMode("12");
                            //通知更新单位
                            ObjObserver.getInstance().notifyObj(ObjType.UPDATE_UNIT);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            });
                            updateUIUnitAndTime();
                        }
                    }
                    // Confirmations of the sedentary and drink intervals hide the loading here,
                    // after their branches above have written the preferences.
                    if (TempStr.equals("OK")) {
                        if(tTypeInfo.equals("SetSedentary")||tTypeInfo.equals("SetDrink")){
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            });                        }
                    }
                }
            });
        }
    };

}
