/*
 * Runs a live workout screen: an idle start page, an in-progress layout and a second in-progress
 * page, switched by UiMode. Pressing start shows a countdown dialog. Its end callback calls
 * startSport, which starts a track on L4M.BTIcc_Sport, hands the track ID to the bound
 * SportService, and schedules a one-second MyTimerTask. That task posts to mHandler, which copies
 * distance, speed and energy into the views on the UI thread. The stop button and the back key
 * both go through AskStopOrNot, which saves the track only when distance is above zero.
 * update_View sets the distance unit labels and keeps the last track point for the map screen.
 */
package com.evdeno.lefun.ui_page.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lh.maschart.draw.Vw_CircleProgressDR;
import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.GaoDeMapActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewGoogleMapActivity;
import com.evdeno.lefun.ui_page.activity.HisSportActivity;
import com.evdeno.lefun.utils.MobShare;
import com.evdeno.lefun.utils.Timeutils;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.evdeno.lefun.views.Vw_Dialog_trp;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.melroRen.tjdmain.services.SportService;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SportFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "SportFragment";
	public MainActivity mMainActivity;
	private RelativeLayout rl_sport_map, rl_sport_his_data, rl_sport_data, rl_sport_disCnt, rl_sport, rl_sport_page;
	private TextView tv_avrg_speed, tv_time_long, tv_energy, tv_date;
	private TextView tv_sport_disCnt, tv_distance_unit, tv_sport_kmCnt, tv_sport_unit;
	private ImageView iv_start_sport, iv_start_sport_go, iv_return_sport, iv_stop_sport;
	private Animation animation_a;
	private ImageButton btn_right;
	private Vw_CircleProgressDR vw_sport;
	/**
	 * Elapsed track seconds, written by the timer thread from mVtUpMTick.Update() / 1000.
	 */
	private int TCount = 0; // 运动的时间
	private int Distance = 0;
	private int speedDis = 0;
	private Timer sportTimer;
	/**
	 * Created in configure_view on the main thread, so messages posted from the Timer thread are
	 * handled where views may be touched.
	 */
	private Handler mHandler = null;
	private String language = null;
	/**
	 * True from startSport until a stop; it decides whether the back key asks to end the run.
	 */
	private boolean mSport = false;
	/**
	 * Return value of the key listener: true consumes the key, false lets the activity handle it.
	 */
	private boolean mKey = true;
	List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
	private Health_FunData.TrackInfoHisDiz mUsrTrackHis_Diz = null;
	private int mTiming = 0;
	private String mLon;
	private String mLat;
	Timeutils timeutils;
	private SportService mSportService;
	private String unitStr;
	private String inTrackID;

	@Override
	public void onDestroy() {
		super.onDestroy();
		unconfigure_View();
		Log.e(TAG, "onDestroy--->");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(TAG, "onPause--->");
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.curFragmentTag = getString(R.string.strid_sport_fg);
		// Re-applies the unit labels and track coordinates for the date currently shown.
		update_View(tv_date.getText().toString(), true);
		// The root view must be focusable in touch mode and hold focus, or its OnKeyListener
		// receives no key events.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// While a run is active, back asks to stop; otherwise mKey becomes false so back
				// passes through. Every other key also returns mKey.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					if (mSport) {
						AskStopOrNot();
					} else {
						mKey = false;
					}
					return mKey;
				}
				return mKey;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sport, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mMainActivity = (MainActivity) getActivity();
		btn_right = (ImageButton) view.findViewById(R.id.btn_right);
		tv_sport_disCnt = (TextView) view.findViewById(R.id.tv_sport_disCnt);// 进入运动之前显示的数值
		tv_sport_kmCnt = (TextView) view.findViewById(R.id.tv_sport_kmCnt);// 进入运动之后显示的数值
		rl_sport_map = (RelativeLayout) view.findViewById(R.id.rl_sport_map);
		rl_sport_his_data = (RelativeLayout) view.findViewById(R.id.rl_sport_his_data);
		rl_sport_data = (RelativeLayout) view.findViewById(R.id.rl_sport_data);
		rl_sport_disCnt = (RelativeLayout) view.findViewById(R.id.rl_sport_disCnt);
		rl_sport = (RelativeLayout) view.findViewById(R.id.rl_sport);
		rl_sport_page = (RelativeLayout) view.findViewById(R.id.rl_sport_page);

		tv_avrg_speed = (TextView) view.findViewById(R.id.tv_avrg_speed);
		tv_time_long = (TextView) view.findViewById(R.id.tv_time_long);
		tv_energy = (TextView) view.findViewById(R.id.tv_energy);
		tv_distance_unit = (TextView) view.findViewById(R.id.tv_distance_unit);// 进入运动之前的单位
		tv_sport_unit = (TextView) view.findViewById(R.id.tv_sport_unit);// 进入运动之后的单位
		iv_start_sport = (ImageView) view.findViewById(R.id.iv_start_sport);
		iv_start_sport_go = (ImageView) view.findViewById(R.id.iv_start_sport_go);
		iv_stop_sport = (ImageView) view.findViewById(R.id.iv_stop_sport);
		iv_return_sport = (ImageView) view.findViewById(R.id.iv_return_sport);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_date.setText(L4DateUtils.getDate());
		tv_date.setOnClickListener(this);
		view.findViewById(R.id.btn_last).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);

		// BIND_AUTO_CREATE creates the service if needed; mSportService is filled later in conn,
		// and startSport skips the service until then.
		Intent intent = new Intent(getActivity(), SportService.class);
		getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);

		btn_right.setOnClickListener(this);

		rl_sport_map.setOnClickListener(this);
		rl_sport_his_data.setOnClickListener(this);
		iv_start_sport.setOnClickListener(this);
		iv_start_sport_go.setOnClickListener(this);
		iv_stop_sport.setOnClickListener(this);
		iv_return_sport.setOnClickListener(this);
		vw_sport = (Vw_CircleProgressDR) view.findViewById(R.id.vw_sport);
		// All six gradient stops are the same colour, so the ring draws in one solid colour.
		vw_sport.SetColorSweepGradient(new int[] { Color.parseColor("#5abfff"), Color.parseColor("#5abfff"), Color.parseColor("#5abfff"), Color.parseColor("#5abfff"),
				Color.parseColor("#5abfff"), Color.parseColor("#5abfff") });

		vw_sport.SetMainCircleborder(5);
		vw_sport.SetSpaceWidth(8);
		vw_sport.SetIndicatorRadius(4); // 游标
		vw_sport.SetMainCircleBGColor("#BBBBBB");
		vw_sport.SetInnerCircleColor(false, "#FFFFFF");
		configure_view();
		// If a track info object already exists, its distance is shown at once.
		if (L4M.BTIcc_Sport.mTrackInfo != null) {
			tv_sport_kmCnt.setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
		}
		timeutils = new Timeutils(tv_time_long);
		// The language code picks the map screen: "zh" opens GaoDeMapActivity, anything else opens
		// NewGoogleMapActivity.
		language = getResources().getConfiguration().locale.getLanguage();
	}

	public void configure_view() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					int h = TCount / 3600;
					int m = (TCount - h * 3600) / 60;
					int s = TCount;

					// The "00" pattern rounds to whole numbers with at least two digits (HALF_EVEN
					// by default), e.g. distance "12.5" gives "12" and 1.2 gives "01", which
					// parseInt turns back into 1 for the ring.
					DecimalFormat df = new DecimalFormat("00");
					if (L4M.BTIcc_Sport.mTrackInfo != null) {
						tv_sport_disCnt.setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
						tv_sport_kmCnt.setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
						// mSpeed must parse as a float, or this throws NumberFormatException on
						// the UI thread.
						float speed = Float.parseFloat(L4M.BTIcc_Sport.mUsrTrackHis.mSpeed);
						tv_avrg_speed.setText(df.format(speed));
						tv_energy.setText(L4M.BTIcc_Sport.mTrackInfo.mSumEnergy);
						int strdis = Integer.parseInt(df.format(Float.parseFloat(L4M.BTIcc_Sport.mTrackInfo.mSumDist)));
						// The ring target is fixed at 2000 and progress is the whole-number
						// distance, so a distance of 1000 fills half the ring.
						vw_sport.SetTarget(2000);
						vw_sport.SetPro(strdis);
					}
				}
			};
		};
		// The page opens in idle mode.
		UiMode(0);
	}

	public void unconfigure_View() {
		// Called from onDestroy; unbindService needs the binding made in initView.
		getActivity().stopService(new Intent(getActivity(), SportService.class));
		getActivity().unbindService(conn);
	}

	public void update_View(String Date, boolean connected) {
		unitStr = L4M.GetUser_Unit();
		// The "CM KG" setting shows the strid_mi label on both distance views; any other setting
		// shows strId_FT.
		if (unitStr.equals("CM KG")) {
			tv_distance_unit.setText(getResources().getString(R.string.strid_mi));
			tv_sport_unit.setText(getResources().getString(R.string.strid_mi));
		} else {
			tv_distance_unit.setText(getResources().getString(R.string.strId_FT));
			tv_sport_unit.setText(getResources().getString(R.string.strId_FT));
		}
		// A new track list is loaded only when connected with a MAC and InTrack() returns an ID;
		// otherwise the previous list stays.
		if (connected && L4M.GetConnectedMAC() != null) {
			inTrackID = L4M.InTrack();
			if (inTrackID != null) {
				AE_His_Diz = Health_FunData.inList(inTrackID);
			}
		}
		if (AE_His_Diz != null) {
			// The loop leaves mLon and mLat at the last entry; an empty list leaves them
			// unchanged.
			for (int i = 0; i < AE_His_Diz.size(); i++) {
				mUsrTrackHis_Diz = AE_His_Diz.get(i);
				mLon = mUsrTrackHis_Diz.mLon;
				mLat = mUsrTrackHis_Diz.mLat;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_date:
	        // Registers onFmtRslt on MainActivity and starts the calendar with request code 0, so
	        // the picked date can come back through that listener.
	        mMainActivity.SubfragmentName = "SportSubFrmt";
	        mMainActivity.subfragmentResult = onFmtRslt;
	        Intent intent_1 = new Intent(mMainActivity, CalendarView.class);
	        intent_1.putExtra("date", tv_date.getText().toString());
	        mMainActivity.startActivityForResult(intent_1, 0);
			break;
		case R.id.btn_last:
			tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
			update_View(tv_date.getText().toString(), true);
			break;
		case R.id.btn_next:
			// Both dates pass through getDate_1to01 before comparing, so "next" only moves forward
			// while the shown day is before today.
			if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
				tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
				update_View(tv_date.getText().toString(), true);
			}
			break;
		case R.id.btn_right:
			MobShare.showShare(getActivity());
			break;
		case R.id.rl_sport_map:
			if (language.equals("zh")) {
				intent.setClass(mMainActivity, GaoDeMapActivity.class);
				intent.putExtra("GaoDeMap", "GaoDeMap");
			} else {
				intent.setClass(mMainActivity, NewGoogleMapActivity.class);
				intent.putExtra("GoogleMap", "GoogleMap");
			}
			intent.putExtra("mLon", mLon);
			intent.putExtra("mLat", mLat);
			intent.putExtra("inTrackID", inTrackID);
			startActivity(intent);
			break;
		case R.id.rl_sport_his_data:
			intent.setClass(mMainActivity, HisSportActivity.class);
			startActivity(intent);
			break;
		// Switches to the second in-progress page (mode 2); iv_return_sport goes back to mode 1,
		// and both call puseTimer on the elapsed-time display.
		case R.id.iv_start_sport:
			UiMode(2);
			timeutils.puseTimer();
			break;
		case R.id.iv_start_sport_go:
			// The run starts only when the countdown dialog's end callback fires; the value it
			// passes is ignored.
			vw_dlg_trp = new Vw_Dialog_trp(getActivity());
			vw_dlg_trp.show();
			vw_dlg_trp.set_EndCB(new Vw_Dialog_trp.Itf_EndCB() {
				@Override
				public void endcbFunc(int v) {
					startSport();
				}
			});
			break;
		case R.id.iv_stop_sport:
			AskStopOrNot();
			break;
		case R.id.iv_return_sport:
			UiMode(1);
			timeutils.puseTimer();
			break;
		}
	}

	private void startSport() {
		UiMode(1);
		// The track must be reset and started before mTrackID is read for the service below.
		L4M.BTIcc_Sport.Reset();
		L4M.BTIcc_Sport.StartTrack(null);
		L4M.BTSetLockPage(getString(R.string.strid_sport_fg));
		if (mSportService != null) {
			mSportService.setmTrackID(L4M.BTIcc_Sport.mTrackInfo.mTrackID);
			Intent sport_intent = new Intent(getActivity(), SportService.class);
			getActivity().startService(sport_intent);
		}
		mSport = true;
		sportTimer = new Timer();
		// First tick after 10 ms, then every 1000 ms, matching the one-second display refresh.
		sportTimer.schedule(new MyTimerTask(), 10, 1000);
		timeutils.startTimer();
	}

	public void AskStopOrNot() {
		// The in-run distance text must parse as a float; above zero asks for confirmation, zero
		// or less discards the run.
		if (Float.parseFloat(tv_sport_kmCnt.getText().toString()) > 0f) {
			final Vw_Dialog_MakeSure zldgs = new Vw_Dialog_MakeSure(mMainActivity, R.string.Str_NUll, getResources().getString(R.string.strId_end_run));
			zldgs.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
				@Override
				public void click() {
					stopSport();
					mSport = false;
					mKey = false;
				}
			});
			zldgs.show();
		} else {
			Vw_Toast.makeText(getResources().getString(R.string.strId_no_dis)).show();
			UiMode(0);
			stopTimer();
			mSport = false;
		}
	}

	Vw_Dialog_trp vw_dlg_trp;

	/**
	 * Stops only the timers; unlike stopSport it leaves the track untouched.
	 */
	public void stopTimer() {
		if (sportTimer != null) {
			sportTimer.cancel();
		}
		timeutils.stopTimer();
	}

	public void stopSport() {
		if (sportTimer != null) {
			sportTimer.cancel();
		}
		timeutils.stopTimer();
		// Track info is updated, then saved, then finished, before the lock page is cleared and
		// the idle layout shown.
		L4M.BTIcc_Sport.UpdateTrackInfo();
		L4M.BTIcc_Sport.SaveTrackInfo();
		L4M.BTIcc_Sport.FinishTrack();
		L4M.BTClearLockPage();
		UiMode(0);
	}

	MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
		@Override
		public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
			// Only request code 0 with RESULT_OK is used; the picked date arrives in the "Date"
			// extra and reloads the page.
			if (requestCode == 0) {
				if (resultCode == mMainActivity.RESULT_OK) {
					String tmpdt = data.getStringExtra("Date");
					tv_date.setText(tmpdt);
					update_View(tv_date.getText().toString(), true);
				}
			}
		}
	};

	/**
	 * Mode 0 is idle with the bottom nav bar state 1; modes 1 and 2 are in-run layouts that differ
	 * in iv_start_sport and rl_sport_page, both passing 0 to Hide_BtmNavBar.
	 */
	private void UiMode(int type) {
		if (type == 0) {
			// 提示开始运动的页面
			iv_start_sport_go.setVisibility(View.VISIBLE);
			rl_sport_disCnt.setVisibility(View.VISIBLE);
			rl_sport_his_data.setVisibility(View.VISIBLE);
			// 运动中的页面
			iv_start_sport.setVisibility(View.GONE);
			rl_sport_map.setVisibility(View.GONE);
			rl_sport_data.setVisibility(View.GONE);
			rl_sport.setVisibility(View.GONE);
			rl_sport_page.setVisibility(View.GONE);
            mMainActivity.Hide_BtmNavBar(1);
		} else if (type == 1) {
			// 提示开始运动的页面
			iv_start_sport_go.setVisibility(View.GONE);
			rl_sport_disCnt.setVisibility(View.GONE);
			rl_sport_page.setVisibility(View.GONE);
			rl_sport_his_data.setVisibility(View.GONE);

			// 运动中的页面
			rl_sport_map.setVisibility(View.VISIBLE);
			rl_sport_data.setVisibility(View.VISIBLE);
			rl_sport.setVisibility(View.VISIBLE);
			iv_start_sport.setVisibility(View.VISIBLE);
            mMainActivity.Hide_BtmNavBar(0);
		} else if (type == 2) {
			iv_start_sport_go.setVisibility(View.GONE);
			iv_start_sport.setVisibility(View.GONE);
			rl_sport_disCnt.setVisibility(View.GONE);

			rl_sport_page.setVisibility(View.VISIBLE);
			rl_sport_map.setVisibility(View.VISIBLE);
			rl_sport_data.setVisibility(View.VISIBLE);
			rl_sport.setVisibility(View.VISIBLE);
            mMainActivity.Hide_BtmNavBar(0);
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only updates TCount and posts message 1 for mHandler
	 * to apply to the views.
	 */
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			TCount = (int) (L4M.BTIcc_Sport.mVtUpMTick.Update() / 1000);
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Stores the bound SportService once binding completes; a disconnect leaves the last reference
	 * in place.
	 */
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			SportService.MyBinder binder = (SportService.MyBinder) service;
			mSportService = binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
}
