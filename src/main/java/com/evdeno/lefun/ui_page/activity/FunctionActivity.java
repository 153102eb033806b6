/*
 * Shows on/off switches for device functions of the connected device, loaded on each onResume from
 * Health_FunSwitch for the MAC held in tempAddr. One shared listener mirrors each switch into an
 * int flag (1 on, 0 off). When the sedentary or drink switch turns on, it sends the stored
 * interval through sett_sedentary or sett_drink. Confirm packs the flags into a FuncSetData and
 * sends it with L4Command.Brlt_FuncSet. If that returns OK, FunSwitchListener waits for the
 * device's SetFunc OK reply, saves the flags through FunSettDaoImpl and closes the screen. Three
 * rows open the disturb, drink and sedentary screens.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.BractletFuncSet;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.Health_FunSwitch;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.FunSettDaoImpl;

public class FunctionActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "FunctionActivity";
    Activity mActivity = null;
    private ImageButton iBtn_left;
    private ImageButton btn_left;
    private Button btn_qnuser;
    private Switch sw_manage;  //管理功能开关
    private Switch sw_sed;     //久坐提醒开关
    private Switch sw_drink;   //喝水提醒开关
    private Switch sw_camera;  //拍照遥控开关
    private Switch sw_antilost;//防丢器开关
    private Switch sw_disturb; //勿扰模式开关
    private RelativeLayout rl_sedentary,rl_disturb,rl_drinkWater;
    private TextView sed_tt_hour,sed_tt_minute;
    private TextView drinker_tt_hour,drinker_tt_minute;
    private SharedPreferenceUtil sp;
    private FunSettDaoImpl mFunSettDaoImpl;
    /**
     * Each flag holds 1 or 0 for its switch and is written by SW_CheckedChanged. Confirm turns
     * them into the booleans it sends, and FunSwitchListener saves them as strings.
     */
    private int mange = 0;
    private int sed   = 0;
    private int drink = 0;
    private int camera= 0;
    private int antilost = 0;
    /**
     * MAC of the connected device, taken in iniView. It keys both the switch data read in initData
     * and the row saved after a successful set.
     */
    private String tempAddr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);

        iniView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears both suppression markers before initData moves the switches. With them at 0, a
        // switch that initData turns on takes the normal path and sends its interval to the
        // device.
        UI_DRINK = 0;
        UI_SED = 0;

        initData();
    }

    /* 获取功能开关状态 */
    private void initData() {
        // setChecked calls SW_CheckedChanged only when a switch's state actually changes, so only
        // the switches that move here update their int flags.
        Health_FunSwitch.FunSwitchData entity =  Health_FunSwitch.GetSwitchData(mActivity,tempAddr);
        sw_manage.setChecked(entity.mSW_manage);//管理功能
        sw_sed.setChecked(entity.mSW_sed);//久坐提醒
        sw_drink.setChecked(entity.mSW_drink);//喝水提醒
        sw_camera.setChecked(entity.mSW_camera);//拍照遥控
        sw_antilost.setChecked(entity.mSW_antilost);//防丢器
    }

    /* 显示3秒的等待进度框 */
    private void listen_wait() {
        Vw_Dialog_Progress.Start(mActivity, null, 3000, new CDownTimer.OnFinishListener() {
            @Override
            public void OnEnd() {

            }
        });
    }
    /* 显示久坐，饮水时间 */
    private void reInit_view() {
        // Both parts must be non-empty before either is shown, so a half-saved time leaves the
        // previous text in place.
        if (!TextUtils.isEmpty(sp.getSedHour()) && !TextUtils.isEmpty(sp.getSedMinute())) {
            sed_tt_hour.setText(""+sp.getSedHour());
            sed_tt_minute.setText(""+sp.getSedMinute());
        }
        if (!TextUtils.isEmpty(sp.getDrinkHour()) && !TextUtils.isEmpty(sp.getDrinkMinute())) {
            drinker_tt_hour.setText(sp.getDrinkHour());
            drinker_tt_minute.setText(sp.getDrinkMinute());
        }
    }
    /**
     * Markers set from device data just before setChecked: 1 means the coming check-on came from
     * the device, and 2 means the coming check-off did. The listener clears the marker and returns
     * without sending, so echoing the device's state does not send an interval back.
     */
    int UI_SED = 0;
    int UI_DRINK = 0;
    public void switch_listener(){
        // 接收蓝牙返回数据
        L4Command.Brlt_FuncGet(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String tTypeInfo, final String TempStr, Object TempObj) {
                Log.e(TAG,"inTempStr:"+TempStr);
                // A TIMEOUT error ends the callback early, and the switches keep their current
                // state.
                if (tTypeInfo.equals("ERROR") && TempStr.equals("TIMEOUT")) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tTypeInfo.equals("SetFunc") && TempStr.equals("OK")) {
                            // After a successful set, the settings are read again with no listener
                            // passed.
                            L4Command.Brlt_FuncGet(null);
                        }
                        else if (tTypeInfo.equals("GetFunc") && TempStr.equals("Data")) {
                            // TempObj is cast to FuncSetData only for a GetFunc/Data result.
                            BractletFuncSet.FuncSetData sett_data =(BractletFuncSet.FuncSetData)TempObj;
                            sw_manage.setChecked(sett_data.mSW_manage);//管理功能
                            // The marker is set before setChecked because setChecked calls
                            // SW_CheckedChanged synchronously, and the listener must see the
                            // marker.
                            if (sett_data.mSW_sed) {UI_SED =1;sw_sed.setChecked(true);}//久坐提醒
                            else {UI_SED =2;sw_sed.setChecked(false);}

                            if (sett_data.mSW_drink) { UI_DRINK =1;sw_drink.setChecked(true);}//喝水提醒
                            else  { UI_DRINK =2;sw_drink.setChecked(false);}

                            sw_camera.setChecked(sett_data.mSW_camera);//拍照遥控
                            sw_antilost.setChecked(sett_data.mSW_antilost);//防丢器
                        }
                    }
                });

            }
        });
    }
    /* 设置久坐时间 */
    private void sett_sedentary() {
        if (!TextUtils.isEmpty(sp.getSedHour()) && !TextUtils.isEmpty(sp.getSedMinute())) {
            // Converts the stored hour and minute text into total minutes; for example, 1 and 30
            // give 90. parseInt throws NumberFormatException on text that is not a whole number.
            int allmin = Integer.parseInt(sp.getSedHour())*60 + Integer.parseInt(sp.getSedMinute());
            BractletSedentarySet.SedentarySetData send_data = new BractletSedentarySet.SedentarySetData();
            send_data.allminutes = allmin;
            // SedentarySet returns a status string, which is handed to ErrShow.BTStMsg to report.
            String tTempStr = L4Command.SedentarySet(send_data);
            ErrShow.BTStMsg(this,tTempStr);
        }
    }
    /* 设置喝水时间 */
    private void sett_drink () {
        if (!TextUtils.isEmpty(sp.getDrinkHour()) && !TextUtils.isEmpty(sp.getDrinkMinute())) {
            // Same conversion as sett_sedentary; for example, 0 hours and 45 minutes give 45.
            int allmin = Integer.parseInt(sp.getDrinkHour())*60 + Integer.parseInt(sp.getDrinkMinute());
            BractletDrinkSet.DrinkSetData send_data = new BractletDrinkSet.DrinkSetData();
            send_data.allminutes =allmin;
            String tTempStr = L4Command.DrinkSet(send_data);
            ErrShow.BTStMsg(this,tTempStr);
        }
    }

    private void iniView() {
        // mActivity is set first because SharedPreferenceUtil, FunSettDaoImpl and the later
        // callbacks all use it.
        mActivity = FunctionActivity.this;

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        sp = new SharedPreferenceUtil(mActivity);
        mFunSettDaoImpl = FunSettDaoImpl.getInstance(mActivity);
        // iBtn_left and btn_left look up the same view id, so both refer to one button.
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_qnuser = (Button) findViewById(R.id.btn_right);


        sw_manage  = (Switch) findViewById(R.id.cb_fun1);
        sw_sed     = (Switch) findViewById(R.id.cb_fun2);
        sw_drink   = (Switch) findViewById(R.id.cb_fun3);
        sw_camera  = (Switch) findViewById(R.id.cb_fun4);
        sw_antilost= (Switch) findViewById(R.id.cb_fun6);
        sw_disturb = (Switch) findViewById(R.id.cb_disturb);

        rl_drinkWater = (RelativeLayout) findViewById(R.id.rl_drinkWater);
        rl_sedentary = (RelativeLayout) findViewById(R.id.rl_sedentary);
        rl_disturb = (RelativeLayout) findViewById(R.id.rl_disturb);
        sed_tt_hour =(TextView) findViewById(R.id.sed_tt_hour);
        sed_tt_minute = (TextView) findViewById(R.id.sed_tt_minute);
        drinker_tt_hour =(TextView) findViewById(R.id.drinker_tt_hour);
        drinker_tt_minute = (TextView) findViewById(R.id.drinker_tt_minute);

        rl_drinkWater.setOnClickListener(this);
        rl_sedentary.setOnClickListener(this);
        rl_disturb.setOnClickListener(this);

        iBtn_left.setOnClickListener(this);
        btn_qnuser.setOnClickListener(this);
        btn_left.setOnClickListener(this);

        // Listeners are attached here, before onResume's initData sets the switches, so those
        // setChecked calls already update the int flags.
        configure_view();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        // tempAddr is read during onCreate, which runs before onResume calls initData, and
        // initData needs it.
        tempAddr = L4M.GetConnectedMAC();

    }

    public void configure_view() {
        CompoundButton.OnCheckedChangeListener SW_CheckedChanged = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switch (compoundButton.getId()) {
                    case R.id.cb_fun1://管理功能
                        if (b) { mange =1;} else { mange =0;}
                        break;
                    case R.id.cb_fun2://久坐提醒
                        if (b) {
                            sed =1;
                            // A check-on caused by device data (marker 1) clears the marker and
                            // returns. Any other check-on sends the stored sedentary interval.
                            if (UI_SED ==1) { UI_SED =0;return;}
                            else  sett_sedentary();

                        } else {
                            sed =0;
                            // Turning the switch off sends nothing either way; this only clears
                            // marker 2.
                            if (UI_SED ==2) { UI_SED =0;return;}
                        }
                        break;
                    case R.id.cb_fun3://喝水提醒
                        if (b) {
                            drink =1;
                            // Same rule for the drink switch, with marker 1 for on and 2 for off.
                            if (UI_DRINK ==1) { UI_DRINK =0;return;}
                            else sett_drink();
                        } else {
                            drink =0 ;
                            if (UI_DRINK ==2) { UI_DRINK =0;return;}
                        }
                        break;
                    case R.id.cb_fun4://拍照遥控
                        if (b) { camera =1;} else { camera =0;}
                        break;
                    case R.id.cb_fun6: //防丢器
                        if (b) { antilost =1;} else { antilost =0;}
                        break;
                    default: ;break;
                }
            }
        };
        sw_manage.setOnCheckedChangeListener(SW_CheckedChanged);
        sw_sed.setOnCheckedChangeListener(SW_CheckedChanged);
        sw_drink.setOnCheckedChangeListener(SW_CheckedChanged);
        sw_camera.setOnCheckedChangeListener(SW_CheckedChanged);
        sw_antilost.setOnCheckedChangeListener(SW_CheckedChanged);
        // sw_disturb shares the listener, but its id matches no case, so its changes fall through
        // to default.
        sw_disturb.setOnCheckedChangeListener(SW_CheckedChanged);
    }

    @Override
    public void onClick(View view) {
        // One Intent serves the three navigation cases; the back and confirm cases do not use it.
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.btn_left://返回
                finish();
                break;
            case R.id.btn_right://确定
                String tStrErr = "";
                BractletFuncSet.FuncSetData FuncSendData = new BractletFuncSet.FuncSetData();
                // Only 1 maps to true; any other value is sent as off.
                FuncSendData.mSW_manage = mange == 1? true:false;
                FuncSendData.mSW_sed    = sed   == 1? true:false;
                FuncSendData.mSW_drink  = drink == 1? true:false;
                FuncSendData.mSW_camera = camera== 1? true:false;
                FuncSendData.mSW_antilost=antilost== 1? true:false;
                // Brlt_FuncSet returns a status string. Only OK moves on to waiting for the
                // device's reply; any other text goes to ErrShow.BTStMsg, and the screen stays
                // open.
                tStrErr = L4Command.Brlt_FuncSet(FuncSendData);

                if (tStrErr.equals("OK")) {
                    FunSwitchListener();

                } else ErrShow.BTStMsg(mActivity, tStrErr);
                break;

            case R.id.rl_disturb:// 勿扰模式
                mIntent.setClass(mActivity, DisturbActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_drinkWater: //喝水提醒
                mIntent.setClass(mActivity, DrinkWaterActivity.class);
                startActivity(mIntent);

                break;
            case R.id.rl_sedentary: //久坐提醒
                mIntent.setClass(mActivity, SedentaryActivity.class);
                startActivity(mIntent);
                break;

        }
    }

    private void FunSwitchListener() {

        // Waits for the device's SetFunc OK reply; only then are the flags saved for tempAddr and
        // the screen closed. A TIMEOUT error returns early, so nothing is saved and the screen
        // stays open.
        L4Command.Brlt_FuncGet(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String tTypeInfo, final String TempStr, Object TempObj) {
                Log.e(TAG,"inTempStr:"+TempStr);
                if (tTypeInfo.equals("ERROR") && TempStr.equals("TIMEOUT")) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tTypeInfo.equals("SetFunc") && TempStr.equals("OK")) {

                            // Saves the int flags as they stand when the reply arrives, as the
                            // strings 1 or 0, in the order manage, sedentary, drink, camera,
                            // antilost.
                            mFunSettDaoImpl.SaveFunSett_Data(tempAddr,String.valueOf(mange),String.valueOf(sed),
                                    String.valueOf(drink),String.valueOf(camera),String.valueOf(antilost));
                            mActivity.finish();
                        }

                    }
                });

            }
        });
    }
}
