/*
 * Shows a list of health function rows and lets one be chosen. On resume, the rows for heart rate,
 * blood pressure, blood oxygen, sleep and ECG are made visible when their flag in
 * SharedPreferenceUtil is true. Tapping a row writes false to that row's flag and closes the page;
 * the back button closes it without writing anything.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;

public class AddFunActivity extends Activity implements View.OnClickListener {
	private ImageButton btn_left;
	private LinearLayout ll_pedo;
	private LinearLayout ll_hrt;
	private LinearLayout ll_bldprs;
	private LinearLayout ll_bldox;
	private LinearLayout ll_slp;
	private LinearLayout ll_ecg;

	private SharedPreferenceUtil sp=null;
	private boolean [] addFun = new boolean[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fun);

		StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);

		initView();

	}

	private void initView() {
		sp = new SharedPreferenceUtil(AddFunActivity.this);

		btn_left = (ImageButton) findViewById(R.id.btn_left);
		ll_pedo = (LinearLayout) findViewById(R.id.ll_pedo);
		ll_hrt = (LinearLayout) findViewById(R.id.ll_hrt);
		ll_bldprs = (LinearLayout) findViewById(R.id.ll_bldprs);
		ll_bldox = (LinearLayout) findViewById(R.id.ll_bldox);
		ll_slp = (LinearLayout) findViewById(R.id.ll_slp);
		ll_ecg = (LinearLayout) findViewById(R.id.ll_ecg);
		btn_left.setOnClickListener(this);
		ll_pedo.setOnClickListener(this);
		ll_hrt.setOnClickListener(this);
		ll_bldprs.setOnClickListener(this);
		ll_bldox.setOnClickListener(this);
		ll_slp.setOnClickListener(this);
		ll_ecg.setOnClickListener(this);

	}

	/**
	 * Only ever sets rows to VISIBLE. A row whose flag is false keeps the visibility it already
	 * had, and the pedometer row is not touched here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(sp.getHrtEnable()){
			ll_hrt.setVisibility(View.VISIBLE);
		}
		if(sp.getBldPrsEnable()){
			ll_bldprs.setVisibility(View.VISIBLE);
		}
		if(sp.getBldOxEnable()){
			ll_bldox.setVisibility(View.VISIBLE);
		}
		if(sp.getSlpEnable()){
			ll_slp.setVisibility(View.VISIBLE);
		}
		if(sp.getEcgEnable()){
			ll_ecg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each row writes false to its own flag and then finishes. Because onResume never hides rows,
	 * a flag cleared here shows up only in other screens that read these flags.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.ll_bldox:
			sp.setBldOxEnable(false);
			finish();
			break;
		case R.id.ll_bldprs:
			sp.setBldPrsEnable(false);
			finish();
			break;
		case R.id.ll_ecg:
			sp.setEcgEnable(false);
			finish();
			break;
		case R.id.ll_hrt:
			sp.setHrtEnable(false);
			finish();
			break;
		case R.id.ll_pedo:
			sp.setStepEnable(false);
			finish();
			break;
		case R.id.ll_slp:
	
			sp.setSlpEnable(false);
			finish();
			break;

		default:
			break;
		}
		
		
		
	}

}
