/*
 * Edits the sedentary reminder interval. An hour picker (00 to 03) and a minute picker (00 to 50
 * in steps of ten) fill two text views, whose values are saved through SharedPreferenceUtil and
 * sent to the watch as a total in minutes. onResume registers a result listener through
 * L4Command.SedentaryGet and fills the screen from the stored hour and minute. The listener writes
 * values confirmed or reported by the watch back into the same preferences. HourStr and MinStr
 * carry the values last chosen, so a successful set can store them.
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
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.L4Command;

import java.util.ArrayList;
import java.util.List;

public class SedentaryActivity extends Activity implements View.OnClickListener{
	public static final String TAG = "SedentaryActivity";
	/**
	 * Minute choices for the second picker; sedentary_view pads the first one, so the list reads
	 * 00, 10, 20, 30, 40, 50.
	 */
	public static final int[] TARGET_TIME = {0,10,20,30,40,50};
	PickerView second_pv;//分钟
	PickerView minute_pv;//小时
	private ImageButton btn_left;
	private Button btn_right;
	private TextView tt_right_hour,tt_right_minute;
	private SharedPreferenceUtil sp;

    private String HourStr =null;
    private String  MinStr =null;

    Activity mActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sedentary);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Sed_listener();

		HourStr = sp.getSedHour();
		MinStr  = sp.getSedMinute();

		// Both stored strings must be non-empty; otherwise the labels show the defaults 02 and 30
		// and the pickers stay as built.
		if(!TextUtils.isEmpty(sp.getSedHour()) && !TextUtils.isEmpty(sp.getSedMinute())){
			tt_right_hour.setText(sp.getSedHour());
			tt_right_minute.setText(sp.getSedMinute());

			// The hour list holds 00 to 03 in order, so the parsed hour is also its index: a
			// stored 02 selects index 2.
			minute_pv.setSelected(Integer.parseInt(sp.getSedHour())-0);
			// Only the exact strings 00 to 50 move the minute picker; any other stored text leaves
			// it where it is.
			if(sp.getSedMinute().equals("00")){
				second_pv.setSelected(0);
			}else if(sp.getSedMinute().equals("10")){
				second_pv.setSelected(1);
			}else if(sp.getSedMinute().equals("20")){
				second_pv.setSelected(2);
			}else if(sp.getSedMinute().equals("30")){
				second_pv.setSelected(3);
			}else if(sp.getSedMinute().equals("40")){
				second_pv.setSelected(4);
			}else if(sp.getSedMinute().equals("50")){
				second_pv.setSelected(5);
			}
		}else{
			tt_right_hour.setText("02");
			tt_right_minute.setText("30");
		}
	}


    private void Sed_listener() {
        L4Command.SedentaryGet(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String tTypeInfo, String TempStr,Object TempObj) {
                Log.e(TAG, "inTempStr:" + TempStr);
                // A timeout is dropped before any UI work; every other result is handled on the UI
                // thread.
                if (tTypeInfo.equals("ERROR") && TempStr.equals("TIMEOUT")) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A confirmed set stores the values chosen in onClick and asks for a fresh
                        // read with no listener.
                        if (tTypeInfo.equals("SetSedentary") && TempStr.equals("OK")) {
                            sp.setSedHour(HourStr);
                            sp.setSedMinute(MinStr);
                            L4Command.SedentaryGet(null);
                        }

						// A read result carries the watch's hour and minute, which are stored as
						// plain numbers, for example 2 and 30.
						if (tTypeInfo.equals("GetSedentary") && TempStr.equals("Data")){
                            BractletSedentarySet.SedentarySetData SedSet = (BractletSedentarySet.SedentarySetData)TempObj;
                            sp.setSedHour(String.valueOf(SedSet.hour));
                            sp.setSedMinute(String.valueOf(SedSet.minute));
						}
                    }
                });
            }
        });
    }




    private void initView() {
		mActivity =  this;
		sp = new SharedPreferenceUtil(this);
		tt_right_hour = (TextView) findViewById(R.id.tt_right_hour);
		tt_right_minute = (TextView) findViewById(R.id.tt_right_minute);
		minute_pv = (PickerView)findViewById(R.id.minute_pv);
		second_pv = (PickerView)findViewById(R.id.second_pv);
		
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (Button)findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
		
		sedentary_view();

	}



    //小时 分钟
	private void sedentary_view(){
		List<String> minutelist = new ArrayList<String>();
		List<String> secondlist = new ArrayList<String>();
		// Hours 0 to 3 become the strings 00 to 03.
		for(int i = 0;i<4;i++){
			minutelist.add("0"+i);
		}
		for(int i = 0;i<TARGET_TIME.length;i++){
			if(i<1){
				secondlist.add("0"+TARGET_TIME[i]);
			}else{
				secondlist.add(TARGET_TIME[i]+"");
			}
		}
		minute_pv.setData(minutelist);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String sText) {
				tt_right_hour.setText(sText+"");
			}
		});
		
		second_pv.setData(secondlist);
		second_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String sText) {
				tt_right_minute.setText(sText+"");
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
			// The labels hold what the pickers last selected, or the values onResume put there.
			HourStr = tt_right_hour.getText().toString();
			MinStr = tt_right_minute.getText().toString();

			// The preferences are written before the command is sent, so they keep the choice even
			// if sending fails.
			sp.setSedHour(String.valueOf(HourStr));
			sp.setSedMinute(String.valueOf(MinStr));

			// Example: 01 and 30 give 90 minutes. 00 and 00 give 0, which is below the 10-minute
			// minimum, so only a toast appears. The largest choice, 03 and 50, gives 230.
			long time1 = Integer.parseInt(HourStr)*60+Integer.parseInt(MinStr);
			if(time1 >= 10){
				String tstr;
				BractletSedentarySet.SedentarySetData SetData = new BractletSedentarySet.SedentarySetData();
				SetData.allminutes = (int)time1;
				tstr = L4Command.SedentarySet( SetData);
				// Only an OK result closes the screen; any other result string goes to
				// ErrShow.BTStMsg together with this activity.
				if(tstr.equals("OK")){
					mActivity.finish();
				}else{
					ErrShow.BTStMsg(this, tstr);
				}
			}else{
				Vw_Toast.makeText(getResources().getString(R.string.strId_tixing_time)).show();
			}
			break;

		default:
			break;
		}
		
	}

}
