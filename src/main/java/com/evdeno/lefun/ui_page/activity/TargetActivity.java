/*
 * Lets the user pick a daily step goal from 4000 to 60000, in steps of 1000, on a wheel picker,
 * and saves each pick to shared preferences at once. onResume reads the saved goal, writing "8000"
 * when none exists, and moves the wheel to it. Tapping the settings row sends the goal to the
 * device and closes the screen only if the command returns "OK".
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.wheel.PickerView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.contr.L4Command;

import java.util.ArrayList;
import java.util.List;

public class TargetActivity extends Activity implements View.OnClickListener
{
    public static  final String TAG = "TargetActivity";

  /**
   * 57 choices from 4000 to 60000 in steps of 1000, so list index i stands for 4000 + 1000*i.
   */
  public static final int[] TARGET_TIME= {4000,5000,6000,7000,8000,9000,10000,11000,12000,13000,14000,15000,16000,17000,18000,19000,20000,21000,22000,
          23000,24000,25000,26000,27000,28000,29000,30000,31000,32000,33000,34000,35000,36000,37000,38000,39000,40000,41000,42000,43000,
          44000,45000,46000,47000,48000,49000,50000,51000,52000,53000,54000,55000,56000,57000,58000,59000,60000};

    private ImageButton btn_left;
    private RelativeLayout rl_sett_step;
    private String step_num;
    private Activity mActivity;
    private SharedPreferenceUtil sharedPreferenceUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        step_select();
    }

    /**
     * Fills step_num from the saved goal or the "8000" default; a saved value that is not in
     * TARGET_TIME leaves the wheel's selection untouched.
     */
    private void step_select(){
        String stepStr=sharedPreferenceUtil.getTargetStep();
        if(!TextUtils.isEmpty(stepStr)){
            step_num=sharedPreferenceUtil.getTargetStep();
        }
        else{
            step_num="8000";
            sharedPreferenceUtil.setTargetStep(step_num);
        }

        // stepStr was read before the default was written, so this else branch runs whenever no
        // goal had been saved yet.
        if (!TextUtils.isEmpty(stepStr))
        {
            for (int i = 0; i < TARGET_TIME.length; i++)
            {
                if (Integer.parseInt(stepStr) == (int) TARGET_TIME[i])
                {
                    target_step_pv.setSelected(i);
                }
            }
        }
        else
        {
            target_step_pv.setSelected(8);
        }
    }
    PickerView target_step_pv;
    private void initView()
    {
        mActivity=this;
        sharedPreferenceUtil=new SharedPreferenceUtil(this);
        btn_left=(ImageButton) findViewById(R.id.btn_left);
        target_step_pv=(PickerView)findViewById(R.id.step_pv);
        rl_sett_step=(RelativeLayout) findViewById(R.id.rl_sett_step);
        rl_sett_step.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        StatusBarUtils.setWindowStatusBarColor(mActivity, R.color.cl_blue);
        Target_step_view();
    }
    // 目标参数设置指令0
    private void init() {
        String cMac= L4M.GetConnectedMAC();
        if(null!=cMac){
            Health_TodayPedo.TargetSett0(cMac);
        }
    }

    public void Target_step_view(){
        List<String> step_Values = new ArrayList<String>();
        for (int i = 0; i < TARGET_TIME.length; i++)
        {
            step_Values.add("" + TARGET_TIME[i]);
        }
        target_step_pv.setData(step_Values);
        // Each wheel stop is saved immediately, so the steps screen's ring shows the new goal even
        // if the device command is never sent.
        target_step_pv.setOnSelectListener(new PickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                step_num = text;
                sharedPreferenceUtil.setTargetStep(step_num);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sett_step:
                // step_num is filled by step_select in onResume, so it holds a number when the row
                // is tapped; if the reply is not "OK", the screen stays open and the goal stays
                // saved locally.
                String str=L4Command.TargetStepSet(Integer.parseInt(step_num));
                if(str.equals("OK")){
                    sharedPreferenceUtil.setTargetStep(step_num);
                    mActivity.finish();
                }
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
