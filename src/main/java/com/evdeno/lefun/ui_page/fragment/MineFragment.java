/*
 * Drives the user's profile page: it shows the stored avatar plus average steps, maximum steps and
 * total distance for the connected device, and sends taps on its rows to other screens. initView
 * wires the views and fills the step figures once when the view is created. onResume reloads the
 * avatar each time the page comes back. update_View reads a step summary for the connected MAC and
 * keeps the last figures in fields. Those fields, and the device type code it records, decide what
 * the rows show and which device screen opens.
 */
package com.evdeno.lefun.ui_page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.mine.activity.NewAboutActivity;
import com.evdeno.lefun.ui_page.activity.DevManagerActivity;
import com.evdeno.lefun.ui_page.activity.DevPHyManagerActivity;
import com.evdeno.lefun.ui_page.activity.HelpActivity;
import com.evdeno.lefun.ui_page.activity.MyInfoActivity;
import com.evdeno.lefun.ui_page.activity.TargetActivity;
import com.evdeno.lefun.utils.AvatarUtils;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.lefun.views.vw_CircularImageView;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.L4DateUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "MineFragment";
	public MainActivity mMainActivity;
	private RelativeLayout rl_info_data, rl_my_device, rl_my_target, rl_my_sett, rl_help;
	private vw_CircularImageView iv_photo;
	TextView tv_avrg_step, tv_max_step, tv_total_dis;
	/**
	 * Start at "0" and keep the last parsed figures, so a call that finds no summary shows the
	 * previous values rather than clearing them.
	 */
	String step_avrgStr = "0", step_maxStr = "0", sum_distanceStr = "0";
	/**
	 * Stays null until update_View sees synced device info; while it is empty, tapping the device
	 * row does nothing.
	 */
	private String mEquType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		headImage();
	}

	public void headImage() {
		// With no stored avatar bitmap, the login_fail drawable is shown instead.
		if (AvatarUtils.getImage(mMainActivity) != null) {
			iv_photo.setImageBitmap(AvatarUtils.getImage(mMainActivity));
		} else {
			iv_photo.setImageResource(R.drawable.login_fail);
		}
	}

	private void initView(View view) {
		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		mMainActivity = (MainActivity) getActivity();
		iv_photo = (vw_CircularImageView) view.findViewById(R.id.iv_block_touxiang);
		rl_info_data = (RelativeLayout) view.findViewById(R.id.rl_info_data);
		rl_my_device = (RelativeLayout) view.findViewById(R.id.rl_my_device);
		rl_my_target = (RelativeLayout) view.findViewById(R.id.rl_my_target);
		rl_my_sett = (RelativeLayout) view.findViewById(R.id.rl_my_sett);
		rl_help = (RelativeLayout) view.findViewById(R.id.rl_help);
		tv_avrg_step = (TextView) view.findViewById(R.id.tv_avrg_step);
		tv_max_step = (TextView) view.findViewById(R.id.tv_max_step);
		tv_total_dis = (TextView) view.findViewById(R.id.tv_total_dis);
		iv_photo.setOnClickListener(this);
		rl_info_data.setOnClickListener(this);
		rl_my_device.setOnClickListener(this);
		rl_my_target.setOnClickListener(this);
		rl_my_sett.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		// Fills the figures once with today's date, passing connected as true so the connected MAC
		// is tried.
		update_View(L4DateUtils.getDate(), true);
	}

	public void update_View(String Date, boolean connected) {
		String mac = null;
		String tjd_Step = null;
		L4DateUtils.getDate_1to01(Date);
		if (connected) {
			mac = L4M.GetConnectedMAC();
			if (mac != null) {
				// The type code is read only once device info has been synced; substring(0, 2)
				// needs a code of at least two characters.
				if (Dev.IsSynInfo()) {
					mEquType = Dev.get_TypeCode().substring(0, 2);
				}
				tjd_Step = L4DateUtils.getTidyStepSt(mac);
			}
		}
		if (tjd_Step != null) {
			// The summary holds three "@@@"-separated fields, and indices 0 to 2 are read, so a
			// string with fewer parts would throw; e.g. "5230@@@8100@@@3.6" gives average 5230,
			// max 8100, distance 3.6.
			if (tjd_Step.contains("@@@")) {
				String[] d_Step = tjd_Step.split("@@@");
				if (d_Step != null) {
					step_avrgStr = d_Step[0];
					step_maxStr = d_Step[1];
					sum_distanceStr = d_Step[2];
				}
			}
		}
		tv_avrg_step.setText(step_avrgStr);
		tv_max_step.setText(step_maxStr);
		tv_total_dis.setText(sum_distanceStr);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_block_touxiang:
			break;
		case R.id.rl_info_data:
			// Opens only when Get_Connect_flag() returns 2; any other value shows the
			// strId_name_dis toast instead.
			if (L4M.Get_Connect_flag() == 2) {
				intent.setClass(mMainActivity, MyInfoActivity.class);
				startActivity(intent);
			} else {
				Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
			}
			break;
		case R.id.rl_my_device:
			if (L4M.Get_Connect_flag() == 2) {
				if (!TextUtils.isEmpty(mEquType)) {
					// The device type code picks the screen: the PHY vendor code opens
					// DevPHyManagerActivity, and any other code opens DevManagerActivity.
					if (mEquType.equals(BaseContents.DEV_VendorCode_PHY)) {
						intent.setClass(mMainActivity, DevPHyManagerActivity.class);

					} else {
						intent.setClass(mMainActivity, DevManagerActivity.class);
					}
					startActivity(intent);
				}
			} else {
				Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
			}

			break;
		case R.id.rl_my_target:
			if (L4M.Get_Connect_flag() == 2) {
				intent.setClass(mMainActivity, TargetActivity.class);
				startActivity(intent);
			} else {
				Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
			}

			break;
		// Settings and help open whatever the connection state.
		case R.id.rl_my_sett:
			intent.setClass(mMainActivity, NewAboutActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_help:
			intent.setClass(mMainActivity, HelpActivity.class);
			startActivity(intent);
			break;
		}
	}
}
