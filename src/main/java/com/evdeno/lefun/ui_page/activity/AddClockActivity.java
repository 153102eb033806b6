/*
 * Edits one alarm clock, chosen by the clock_id extra, using hour and minute wheels, seven weekday
 * checkboxes and a popup for the repeat interval. Each time the page resumes, initData reloads the
 * stored page data for the connected device and clock, and replaces empty or zero values with
 * defaults. The Select*_Str fields are shared by the wheel listeners, the interval popup, initData
 * and the save path. Saving builds AlarmClock data and sends it through L4Command.AlarmClockSet,
 * then writes the selections to SharedPreferenceUtil. The returned string decides the next step: a
 * toast, a three-second progress dialog, or a database write for that clock_id followed by closing
 * the page.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.RewritePopwindow;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.lefun.views.wheel.PickerView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.Health_Clock;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.ClockDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class AddClockActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "AddClockActivity";
	private Activity mActivity;

	SharedPreferenceUtil sp;
	private CheckBox check_sunday;
	private CheckBox check_monday;
	private CheckBox check_tuesday;
	private CheckBox check_wednesday;
	private CheckBox check_thursday;
	private CheckBox check_friday;
	private CheckBox check_saturday;
	PickerView minute_pv;
	PickerView second_pv;
	private Button btn_right;
	private TextView tp_clock_hour;
	private TextView tp_clock_minute;
	private TextView tt_right_minute;
	private TextView tt_right_fen;
	private RelativeLayout lay_clock;
	/**
	 * Starts at "10". initData and the interval popup overwrite it; clock_sett parses it as an
	 * int.
	 */
	private String SelectInterval_Str = "10";
	private String SelectHour_Str;
	private String SelectMinute_Str;

	private boolean[] SelectWeekDay_en = new boolean[7]; // 表示选中的是那些天
	private ImageButton btn_left;
	/**
	 * Selects which ClockDaoImpl save method saveClockData calls. Only 0 to 4 are stored.
	 */
	private int clock_id;
	/**
	 * The clock's on/off state from the caller. clock_sett changes 0 to 1 before sending.
	 */
	private int clock_switch;
	/**
	 * Index 0 is Sunday through 6 Saturday. This matches the byte order of the stored weeks array
	 * and of the array sent to the device.
	 */
	private CheckBox weekDay_CheckG[] = new CheckBox[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_clock);
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// Bundle.getInt returns 0 when the key is absent, so a missing clock_id edits clock 0.
		clock_id = bundle.getInt("clock_id");
		clock_switch = bundle.getInt("clock_switch");

		StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation, so returning to this page resets the wheels
		// and boxes from stored data.
		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_clock:// 间隔提醒滚轮
			mPopwindow = new com.evdeno.lefun.views.RewritePopwindow(
					AddClockActivity.this, itemsOnClick, 1);
			mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_right:// 保存
			clock_sett();
			break;
		case R.id.btn_left:// 退出当前页面
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	private static final int Flag = 1;
	private ClockDaoImpl mClockDaoImpl;

	/**
	 * Must run before initData, which onResume calls. It creates sp, mClockDaoImpl and every view
	 * that initData writes to.
	 */
	private void initView() {
		mActivity = this;
		sp = new SharedPreferenceUtil(AddClockActivity.this);
		mClockDaoImpl = ClockDaoImpl.getInstance(mActivity);

		tp_clock_hour = (TextView) findViewById(R.id.tp_clock_hour);
		tp_clock_minute = (TextView) findViewById(R.id.tp_clock_minute);
		lay_clock = (RelativeLayout) findViewById(R.id.lay_clock);
		tt_right_minute = (TextView) findViewById(R.id.tt_right_minute);
		tt_right_fen = (TextView) findViewById(R.id.tt_right_fen);
		check_sunday = (CheckBox) findViewById(R.id.clock_set_checkbox_sunday);
		check_monday = (CheckBox) findViewById(R.id.clock_set_checkbox_monday);
		check_tuesday = (CheckBox) findViewById(R.id.clock_set_checkbox_tuesday);
		check_wednesday = (CheckBox) findViewById(R.id.clock_set_checkbox_wednesday);
		check_thursday = (CheckBox) findViewById(R.id.clock_set_checkbox_thursday);
		check_friday = (CheckBox) findViewById(R.id.clock_set_checkbox_friday);
		check_saturday = (CheckBox) findViewById(R.id.clock_set_checkbox_saturday);
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		second_pv = (PickerView) findViewById(R.id.second_pv);

		weekDay_CheckG[0] = check_sunday;
		weekDay_CheckG[1] = check_monday;
		weekDay_CheckG[2] = check_tuesday;
		weekDay_CheckG[3] = check_wednesday;
		weekDay_CheckG[4] = check_thursday;
		weekDay_CheckG[5] = check_friday;
		weekDay_CheckG[6] = check_saturday;

		lay_clock.setOnClickListener(this);

		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);

		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);

		lay_clock.setOnClickListener(this);

		// The wheels need their lists before initData selects an index in them.
		clock_view();

	}

	/**
	 * Builds zero-padded labels "00".."23" and "00".."59". Each label's index equals its numeric
	 * value, so initData can select an entry with Integer.parseInt of the stored string. minute_pv
	 * holds hours and second_pv holds minutes.
	 */
	private void clock_view() {
		List<String> data = new ArrayList<String>();
		List<String> data1 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				data.add("0" + i);
			} else {
				data.add("" + i);
			}

		}
		for (int j = 0; j < 60; j++) {
			if (j < 10) {
				data1.add("0" + j);
			} else {
				data1.add("" + j);
			}

		}
		minute_pv.setData(data);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {

				tp_clock_hour.setText("" + text);

				// Stores the padded label, for example "07". clock_sett parses it back to 7.
				SelectHour_Str = text;
			}
		});

		second_pv.setData(data1);
		second_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {

				tp_clock_minute.setText("" + text);

				SelectMinute_Str = text;
			}
		});

	}

	/**
	 * Example: a stored hour of "" gives 7:30. A stored "0" hour with minute "15" gives 7:15,
	 * because each part is replaced on its own.
	 */
	void initData() {
		String mac = L4M.GetConnectedMAC();
		Health_Clock.ClockPageData data = Health_Clock.GetTempClockData(
				mActivity, mac, clock_id);
		
		SelectHour_Str = data.mHour;
		SelectMinute_Str = data.mMinute;
		SelectInterval_Str = data.mInterval;
		byte[] weeks = data.mWeeks;
		
		if(TextUtils.isEmpty(SelectHour_Str) || TextUtils.isEmpty(SelectMinute_Str)){
			SelectHour_Str = "7";
			SelectMinute_Str = "30";
		}else{
			if(SelectHour_Str.equals("0")){
				SelectHour_Str = "7";
			}
			if(SelectMinute_Str.equals("0")){
				SelectMinute_Str = "30";
			}
		}
		if(TextUtils.isEmpty(SelectInterval_Str)){
			SelectInterval_Str = "10";
		}
		// "7" selects index 7, label "07". The header text is set to the unpadded "7" until a
		// wheel moves.
		minute_pv.setSelected(Integer.parseInt(SelectHour_Str));
		second_pv.setSelected(Integer.parseInt(SelectMinute_Str));
		tp_clock_hour.setText(SelectHour_Str);
		tp_clock_minute.setText(SelectMinute_Str);
		tt_right_minute.setText(SelectInterval_Str);
		
		// Reads entries 0 to 6, where 1 means checked. When weeks is null or empty, the checkboxes
		// keep their current state.
		if (weeks != null && weeks.length > 0) {
			for (int i = 0; i < 7; i++) {
				if(weeks[i]==1){
					weekDay_CheckG[i].setChecked(true);
				}else{
					weekDay_CheckG[i].setChecked(false);
				}
			}

			}
		}

	/************************************************************
	 * 
	 * 函数名称 ：Get_weekDay_en
	 * 
	 * 函数功能 ：获取设置的星期
	 * 
	 * 返 回 值 ：星期状态数组
	 * 
	 *************************************************************/
	private int weekdat_check_flg = 0;

	/**
	 * Returns 8 bytes, but only the first seven are set, so the last is always 0. Example: Monday
	 * and Friday checked gives {0,1,0,0,0,1,0,0}. As side effects it sets weekdat_check_flg to 1
	 * when any box is checked and mirrors the boxes into SelectWeekDay_en, which save_Mid_Data
	 * reads. It must therefore run before that method.
	 */
	private byte[] Get_weekDay_en() {

		byte[] Week_en = { 0, 0, 0, 0, 0, 0, 0, 0 };
		weekdat_check_flg = 0;
		for (int i = 0; i < 7; i++) {
			if (weekDay_CheckG[i].isChecked() == true) {
				Week_en[i] = 1;
				weekdat_check_flg = 1;
				SelectWeekDay_en[i] = true;
			} else {
				SelectWeekDay_en[i] = false;
			}

		}
		return Week_en;
	}

	/**
	 * The three time strings are written only when all are non-empty. The weekdays (keyed by
	 * clock_id), switch and id are always written.
	 */
	private void save_Mid_Data() {
		if (SelectHour_Str != null && SelectHour_Str.length() != 0
				&& SelectMinute_Str != null && SelectMinute_Str.length() != 0
				&& SelectInterval_Str != null && SelectInterval_Str.length() != 0) {

			sp.setClockHour_mid(SelectHour_Str);
			sp.setClockMinute_mid(SelectMinute_Str);
			sp.setClockInterval_mid(SelectInterval_Str);
		}

		for (int i = 0; i < 7; i++) {
			sp.setWeek_day_mid(i, clock_id, SelectWeekDay_en[i]);
		}
		sp.setSwitch_mid(clock_switch);
		sp.setClockId_mid(clock_id);
	}

	/************************************************************
	 * 
	 * 函数名称 ：clock_sett
	 * 
	 * 函数功能 ：闹钟设置
	 * 
	 * 入口参数 ：无
	 * 
	 * 出口参数 ：无
	 * 
	 * 返 回 值 ：无
	 * 
	 *************************************************************/
	private void clock_sett() {
		// Called first so that weekdat_check_flg and SelectWeekDay_en are current before the
		// checks and the save below.
		byte[] Week_en = Get_weekDay_en();
		// With no day checked, nothing is sent or saved and the page stays open.
		if (weekdat_check_flg == 0) {
			Vw_Toast.makeText(
					getResources().getString(R.string.strId_select_cycle))
					.show();
			return;
		}
		if (SelectHour_Str != null && SelectHour_Str.length() != 0
				&& SelectMinute_Str != null && SelectMinute_Str.length() != 0
				&& SelectInterval_Str != null && SelectInterval_Str.length() != 0) {
			// Saving an alarm always turns it on.
			if (clock_switch == 0) {
				clock_switch = 1;
			}
			int SelectHour = Integer.parseInt(SelectHour_Str);
			int SelectMinute = Integer.parseInt(SelectMinute_Str);
			int SelectInterval = Integer.parseInt(SelectInterval_Str);

			AlarmClock.AlarmClockData data = new AlarmClock.AlarmClockData();
			data.clockId_int = clock_id;
			data.clock_switch = clock_switch;
			data.interval = SelectInterval;
			data.weeks = Week_en;
			data.hours = SelectHour;
			data.minutes = SelectMinute;
			// The returned string decides the outcome. Only a result other than the three named
			// ones stores the clock and closes the page.
			String res = L4Command.AlarmClockSet(data);
			// Runs before the result is checked, so preferences are updated even when the device
			// reports a connection problem.
			save_Mid_Data();
			if (res.equals("ConnectionUnnormal")) {
				Vw_Toast.makeText(
						getResources().getString(R.string.strId_ble_bnormal))
						.show();
			} else if (res.equals("TryAgainLater")) {
				Vw_Toast.makeText(
						getResources().getString(R.string.strId_tongbu_shu))
						.show();
			} else if (res.equals("AreSynchronized")) {
				// Shows a progress dialog for 3000 ms. Its end callback does nothing, so the page
				// stays open and nothing is written to the database.
				Vw_Dialog_Progress.Start(mActivity, null, 3000,
						new CDownTimer.OnFinishListener() {
							@Override
							public void OnEnd() {

							}
						});
			} else {
				// The third argument, "1", is passed as the enable value.
				saveClockData(String.valueOf(clock_id),
						String.valueOf(clock_switch), "1", SelectInterval_Str,
						Week_en, SelectHour_Str, SelectMinute_Str);
				mActivity.finish();
			}

		}
	}

	/**
	 * Branches on the clock_id field, not on the id string. For a clock_id outside 0 to 4, nothing
	 * is stored.
	 */
	private void saveClockData(String id, String swh, String enb, String iv,
			byte[] week, String hour, String minu) {
		String mac = L4M.GetConnectedMAC();
		if (clock_id == 0) {
			mClockDaoImpl.SaveClock0_Data(mac, id, swh, enb, iv, week, hour,
					minu);
		} else if (clock_id == 1) {
			mClockDaoImpl.SaveClock1_Data(mac, id, swh, enb, iv, week, hour,
					minu);
		} else if (clock_id == 2) {
			mClockDaoImpl.SaveClock2_Data(mac, id, swh, enb, iv, week, hour,
					minu);
		} else if (clock_id == 3) {
			mClockDaoImpl.SaveClock3_Data(mac, id, swh, enb, iv, week, hour,
					minu);
		} else if (clock_id == 4) {
			mClockDaoImpl.SaveClock4_Data(mac, id, swh, enb, iv, week, hour,
					minu);
		}
	}

	/**
	 * Handles the interval popup. It dismisses the popup and restores the window alpha to 1 before
	 * applying the choice. Each choice sets both the displayed text and SelectInterval_Str.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mPopwindow.dismiss();
			mPopwindow.backgroundAlpha(AddClockActivity.this, 1f);
			switch (v.getId()) {
			case R.id.lay_one_time:
				tt_right_minute.setText("10");
				SelectInterval_Str = "10";
				break;
			case R.id.lay_two_time:
				tt_right_minute.setText("20");
				SelectInterval_Str = "20";
				break;
			case R.id.lay_three_time:
				tt_right_minute.setText("30");
				SelectInterval_Str = "30";
				break;
			case R.id.tt_wu_time:
				tt_right_minute.setText("无");
				SelectInterval_Str = "无";
				// Only this option hides the unit label.
				tt_right_fen.setVisibility(View.GONE);
				break;
			case R.id.lay_cancel:
				// Cancelling also resets the interval to 10 rather than keeping the previous
				// choice.
				tt_right_minute.setText("10");
				SelectInterval_Str = "10";
			default:
				break;
			}
		}
	};
	private RewritePopwindow mPopwindow;
}
