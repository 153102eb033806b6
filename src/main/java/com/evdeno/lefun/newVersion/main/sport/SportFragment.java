/*
 * Runs the workout screen: an idle panel gives way to a running panel once an EventBus message
 * "countdown_finish" arrives, and elapsed time, distance, altitude, pace, energy and GPS signal
 * then refresh once a second. startSport resets and starts a track in L4M.BTIcc_Sport, starts the
 * bound SportService and schedules MyTimerTask, which copies the elapsed count into TCount on its
 * timer thread and posts message 1 to mHandler on the main looper, where the views are redrawn
 * from the shared track data. Stopping goes through AskStopOrNot, reached by a long press or the
 * back key, which saves only when the shown distance is above zero.
 */
package com.evdeno.lefun.newVersion.main.sport;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.NewMainActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewGaoDeMapActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewGoogleMapActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewHisSportActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.SportsTheCountdownActivity;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.newVersion.utils.MessageEvent;
import com.evdeno.lefun.newVersion.utils.Utils;
import com.evdeno.lefun.newVersion.view.RoundAnimationView;
import com.evdeno.lefun.newVersion.view.TouchLoadingView;
import com.evdeno.lefun.newVersion.view.new_Vw_Dialog_trp;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.StringUtils;
import com.evdeno.lefun.utils.Timeutils;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.icentre.IC_Sport;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.melroRen.tjdmain.services.SportService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import libs.tjd_module_base.fragment.TjdBaseFragment;
import libs.tjd_module_base.log.core.TJDLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportFragment extends TjdBaseFragment  {

    private static final String TAG = "SportFragment";
    /**
     * Created anew by each startSport and bound to tv_time_long, so pause, resume and stop calls
     * need a workout to have been started first.
     */
    Timeutils timeutils;

    public NewMainActivity mMainActivity;
    @BindView(R.id.rl_sport_map)
    ImageView rl_sport_map;
    @BindView(R.id.ib_lockscreen)
    ImageView ib_lockscreen;
    @BindView(R.id.ll_end_continu)
    LinearLayout ll_end_continu;
    @BindView(R.id.ll_suspend)
    LinearLayout ll_suspend;
    private ImageButton btn_right;
    @BindView(R.id.iv_return_sport)
    ImageView iv_return_sport;

    @BindView(R.id.iv_start_sport)
    ImageView iv_start_sport;
    private TextView tv_sport_unit;


    private TextView tv_date;
    @BindView(R.id.tv_time_long)
    TextView tv_time_long;

    @BindView(R.id.home_haiba_tv)
    TextView home_haiba_tv;
    private TextView tv_sport_kmCnt;
    @BindView(R.id.home_haiba_text_tv)
    TextView home_haiba_text_tv;

    @BindView(R.id.ll_sport_one)
    LinearLayout ll_sport_one;
    @BindView(R.id.ll_sport_two)
    LinearLayout ll_sport_two;
    @BindView(R.id.ll_longpress_unlock)
    LinearLayout ll_longpress_unlock;
    @BindView(R.id.tv_avrg_speed)
    TextView tv_avrg_speed;
    @BindView(R.id.tv_energy)
    TextView tv_energy;
    @BindView(R.id.tv_sport_disCnt)
    TextView tv_sport_disCnt;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;



    @BindView(R.id.sport_gps_imageView)
    ImageView sport_gps_imageView;
    @BindView(R.id.touchLoadingView)
    TouchLoadingView touchLoadingView;
    @BindView(R.id.iv_longpress_unlock)
    RoundAnimationView iv_longpress_unlock;
    /**
     * Forwarded unchanged as an intent extra when the map screen is opened.
     */
    private String inTrackID;

    /**
     * Forwarded as "mLat" and "mLon" extras to the map screen.
     */
    private String mLat,mLon;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in initView, so this fragment stops receiving MessageEvent
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView() {
        // The cast assumes the host is NewMainActivity; mMainActivity is later used as the context
        // for the map intent and the stop dialog.
        mMainActivity = (NewMainActivity) getActivity();
        language = getResources().getConfiguration().locale.getLanguage();
        TJDLog.log("devlog","SportFragment--当前系统语言为---"+language);
        EventBus.getDefault().register(this);

        // A completed press on touchLoadingView routes to the same stop confirmation as the back
        // key during a workout.
        touchLoadingView.setOnPressCompletedListener(() -> {
            TJDLog.log("devlog","长按结束按了---666");
            AskStopOrNot();

        });

        iv_longpress_unlock.setOnRecordListener(new RoundAnimationView.OnRecordListener() {
            @Override
            public void OnFinish(int resultCode) {
                // Only result code 1 unlocks; any other result leaves the locked layout in place.
                if(resultCode == 1)
                onViewUnLock();
            }

            @Override
            public void OnRecordStartClick() {

            }
        });


        Intent intent = new Intent(getActivity(), SportService.class);
        // Binding is asynchronous, so mSportService stays null until onServiceConnected runs;
        // startSport skips starting the service if the binding has not completed yet.
        getActivity().bindService(intent, conn, Service.BIND_AUTO_CREATE);

        // Must run before any timer tick, because it creates mHandler, and MyTimerTask posts
        // nothing while mHandler is null.
        configure_view();
        if(L4M.BTIcc_Sport.mTrackInfo!=null) {
            unitStr = L4M.GetUser_Unit();
            // "CM KG" selects metric display; any other unit string shows miles and feet,
            // converting the stored kilometre and metre values through Utils.
            if (unitStr.equals("CM KG")) {
                tv_distance_unit.setText(getResources().getString(R.string.strId_distance)+
                        "("+getResources().getString(R.string.strid_km)+")");
                tv_sport_disCnt.setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                TJDLog.log("devlog","公制--当前运动的公里值为---"+L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                home_haiba_tv.setText(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                home_haiba_text_tv.setText(getResources().getString(R.string.new_sport_haiba)
                        +"("+getResources().getString(R.string.strid_mi)+")");

            } else {
                //英里
                tv_distance_unit.setText(getResources().getString(R.string.strId_distance)+
                        "("+getResources().getString(R.string.strId_Mile)+")");
                // Double.valueOf throws NumberFormatException if mSumDist is not numeric text, and
                // that would abort initView.
                double distance = Double.valueOf(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                TJDLog.log("devlog","英制--当前运动的公里值为---"+distance);
                tv_sport_disCnt.setText(""+Utils.decimalTo2(Utils.getUnit_km(distance), 2));
                TJDLog.log("devlog","当前运动的英里值为---"+ Utils.decimalTo2(Utils.getUnit_km(distance), 2));
                double height = Double.valueOf(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                home_haiba_tv.setText("" + Utils.decimalTo2(Utils.getUnit_mile(height), 1));
                home_haiba_text_tv.setText(getResources().getString(R.string.new_sport_haiba)
                        +"("+StringUtils.getStr(R.string.strId_FT)+")");
            }
        }

    }



    /**
     * Hides every running control and shows only the long-press unlock bar, so a stray tap cannot
     * pause or stop the workout while the screen is locked.
     */
    private void onViewLock() {
        ll_suspend.setVisibility(View.GONE);
        rl_sport_map.setVisibility(View.GONE);
        ib_lockscreen.setVisibility(View.GONE);
        ll_end_continu.setVisibility(View.GONE);

        ll_longpress_unlock.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the same controls as UiMode(1), plus hiding the unlock bar; the end/continue row
     * stays hidden because locking is only reachable while running.
     */
    private void onViewUnLock() {
        ll_suspend.setVisibility(View.VISIBLE);
        rl_sport_map.setVisibility(View.VISIBLE);
        ib_lockscreen.setVisibility(View.VISIBLE);
        ll_end_continu.setVisibility(View.GONE);

        ll_longpress_unlock.setVisibility(View.GONE);
    }


    @SuppressLint("RestrictedApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEventMainThread(MessageEvent event) {
        // Other messages are ignored; this one switches to the running panel and starts tracking
        // on the main thread.
        if (event.getMessage() != null && "countdown_finish".equals(event.getMessage())) {
            TJDLog.log("devlog", "开始运动");
            ll_sport_one.setVisibility(View.GONE);
            ll_sport_two.setVisibility(View.VISIBLE);
            TJDLog.log("devlog", "开始运动999");
            startSport();
        }
    }

    @OnClick({R.id.fl_sport_start, R.id.ib_lockscreen,R.id.iv_start_sport, R.id.rl_sporthis,
            R.id.iv_return_sport,R.id.rl_sport_map})
    void click(View v) {
        switch (v.getId()) {
            case R.id.fl_sport_start:
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(SportsTheCountdownActivity.class);
                break;
            case R.id.ib_lockscreen://锁屏
                onViewLock();
                break;
            case R.id.rl_sport_map:
                Intent intent = new Intent();
                // The map activity and its marker extra depend on CountryLanUtils.isCN_ZH, while
                // location and track ID are sent the same way to both.
                if(CountryLanUtils.isCN_ZH()) {
                    intent.setClass(mMainActivity, NewGaoDeMapActivity.class);
                    intent.putExtra("GaoDeMap","GaoDeMap");
                }else {
                    intent.setClass(mMainActivity, NewGoogleMapActivity.class);
                    intent.putExtra("GoogleMap","GoogleMap");
                }
                intent.putExtra("mLon",mLon);
                intent.putExtra("mLat",mLat);
                intent.putExtra("inTrackID",inTrackID);
                startActivity(intent);
                break;
            case R.id.iv_start_sport://暂停运动
                TJDLog.log("devlog", "点击暂停了");
                // UiMode(2) swaps the pause button row for the end/continue row; the tick handler
                // skips updates while timeutils reports a pause.
                UiMode(2);
                timeutils.puseTimer();
                break;
            case R.id.iv_return_sport://继续运动
                TJDLog.log("devlog", "点击继续运动了");
                UiMode(1);
                timeutils.puseTimer();
                break;
            case R.id.rl_sporthis:
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(NewHisSportActivity.class);
                break;
        }
    }

    /**
     * True from startSport until the user confirms a stop; it decides whether the back key asks to
     * stop the workout.
     */
    private boolean mSport = false ;
    /**
     * Returned by the key listener: true consumes the key, false lets the system handle it. It
     * starts true and is set false when back is pressed with no workout or a stop is confirmed.
     */
    private boolean  mKey = true ;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs from stopSport, so the binding may already be gone here; unconfigure_View
        // catches the resulting exception.
        unconfigure_View();
        TJDLog.log("SportFragment","onDestroy--->");
    }

    @Override
    public void onResume() {
        super.onResume();
        unitStr = L4M.GetUser_Unit();
        // Refreshes the distance label every time the fragment resumes, so a unit change made
        // elsewhere shows without restarting the workout.
        if (unitStr.equals("CM KG")) {
            tv_distance_unit.setText(getResources().getString(R.string.strId_distance)+
                    "("+getResources().getString(R.string.strid_km)+")");
        }else {
            tv_distance_unit.setText(getResources().getString(R.string.strId_distance)+
                    "("+getResources().getString(R.string.strId_Mile)+")");
        }
        // The view must be focusable and hold focus for setOnKeyListener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( (v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                // During a workout, back opens the stop confirmation and is consumed while mKey is
                // still true, so the screen is not left by accident.
                if(mSport){
                    AskStopOrNot();
                }else {
                    mKey = false;
                }
                return mKey ;
            }
            return mKey ;
        } );
    }

    /**
     * Runs on the java.util.Timer background thread, so it never touches views; it only stores the
     * count and hands off to mHandler on the main thread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (timeutils != null && mHandler != null) {
                // TCount is written here on the timer thread and read in handleMessage on the main
                // thread.
                TCount = (int)timeutils.getCount();

                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Elapsed workout seconds from timeutils, refreshed each tick; used for pace and passed to
     * UpdateTrackInfo_FIX when saving.
     */
    private int TCount = 0;
    private int Distance = 0;
    private int speedDis =  0;
    private Handler mHandler = null;
    /**
     * Replaced in initView by the device locale's language code.
     */
    private String language = "zh";

    @SuppressLint("HandlerLeak")
    public void configure_view(){
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                TJDLog.log("消息更新"+msg.toString());
                // Ticks that arrive while paused are dropped, so the shown values stay frozen
                // until resume.
                if( timeutils != null && !timeutils.isPause()) {
                    if(msg.what == 1) {

                       int hour = TCount / 3600;
                        int min = (TCount - 3600 * hour) / 60;
                        int sec = TCount ;
                        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                        df.applyPattern("00");

                        if (L4M.BTIcc_Sport.mTrackInfo != null ) {

                            if (unitStr.equals("CM KG")) {
                                tv_distance_unit.setText(getResources().getString(R.string.strId_distance)+
                                "("+StringUtils.getStr(R.string.strid_km)+")");
                                tv_sport_disCnt.setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                                home_haiba_tv.setText(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                                home_haiba_text_tv.setText(getResources().getString(R.string.new_sport_haiba)
                                        +"("+StringUtils.getStr(R.string.strid_mi)+")");
                            } else {
                                tv_distance_unit.setText(getResources().getString(R.string.strId_distance)+
                                        "("+StringUtils.getStr(R.string.strId_Mile)+")");
                                double distance = Double.valueOf(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                                TJDLog.log("devlog","当前运动的公里值为---"+distance);
                                tv_sport_disCnt.setText(""+Utils.decimalTo2(Utils.getUnit_km(distance), 2));
                                TJDLog.log("devlog","当前运动的英里值为---"+tv_sport_disCnt.getText().toString());
                                double height = Double.valueOf(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                                home_haiba_tv.setText("" + Utils.decimalTo2(Utils.getUnit_mile(height), 1));
                                home_haiba_text_tv.setText(getResources().getString(R.string.new_sport_haiba)
                                        +"("+StringUtils.getStr(R.string.strId_FT)+")");
                            }


                           // Average pace is the accumulated distance in IC_Sport divided by
                           // elapsed seconds, then formatted by SpeedToKMSpeepT.
                           float pace = IC_Sport.mDistacneSum /TCount;

                            tv_avrg_speed.setText(L4M.BTIcc_Sport.SpeedToKMSpeepT(pace));
                            tv_energy.setText(L4M.BTIcc_Sport.mTrackInfo.mSumEnergy);

                            // Signal level 2 shows the gps_icon_signal_3 image, level 1 shows
                            // gps_icon_signal_2, and any other value, including 0 or negative,
                            // shows gps_icon_signal_1.
                            if (IC_Sport.mSignelLevl == 2) {
                                sport_gps_imageView.setImageResource(R.mipmap.gps_icon_signal_3);
                            } else if (IC_Sport.mSignelLevl == 1) {
                                sport_gps_imageView.setImageResource(R.mipmap.gps_icon_signal_2);
                            } else {
                                sport_gps_imageView.setImageResource(R.mipmap.gps_icon_signal_1);
                            }
                        }


                    }
                }
            }
        };
        // Starts in the idle panel, with the start button shown and the running panel hidden.
        UiMode(0);
    }

    public  void unconfigure_View(){
        // The catch also covers a second call after stopSport has already unbound, which Android
        // reports with IllegalArgumentException.
        try {
            getActivity().unbindService(conn);
            getActivity().stopService(new Intent(getActivity(), SportService.class));
            TJDLog.log("devlog","stopSport--->unconfigure_View----stopService");
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Order matters: the track is reset and started before its mTrackID is read for the service,
     * and a new Timer is built each time because a cancelled Timer cannot be scheduled again.
     */
    private void startSport() {
        UiMode(1);
        L4M.BTIcc_Sport.Reset();
        L4M.BTIcc_Sport.StartTrack(null);
        L4M.BTSetLockPage(getString(R.string.strid_sport_fg));
        if(mSportService!=null){
            mSportService.setmTrackID(L4M.BTIcc_Sport.mTrackInfo.mTrackID);
            Intent intent = new Intent(getActivity(), SportService.class);
            // Starting the bound service as well makes it run as a started service until
            // unconfigure_View stops it.
            getActivity().startService(intent);
        }
        timeutils = new Timeutils(tv_time_long);
        mSport = true;
        sportTimer = new Timer();
        // First tick after 10 ms, then one every 1000 ms, so the display updates about once a
        // second.
        sportTimer.schedule(new MyTimerTask(),10, 1000);
        timeutils.startTimer();
    }
    public void AskStopOrNot() {

        // Commas become dots so that text written with a comma decimal separator still parses:
        // "1,25" gives 1.25 and opens the confirm dialog, while "0,00" gives 0 and ends without
        // saving.
        String distance =  tv_sport_disCnt.getText().toString().replace(",", ".");
        float flDistance = Float.parseFloat(distance);

        if(flDistance > 0){
            Vw_Dialog_MakeSure vw_makeSure = new Vw_Dialog_MakeSure(mMainActivity,R.string.Str_NUll,
                    getResources().getString(R.string.strId_end_run));
            vw_makeSure.setOnOKClickListener( () -> {
                // On confirmation the service and timer are stopped before saveData, so no tick
                // can change TCount while the track is being saved.
                stopSport();
                saveData();
                mSport = false;
                mKey = false;
            } );
            vw_makeSure.show();
        }else {
            // With no distance the workout is dropped unsaved, and the timer text is reset to
            // "00:00:00" through stopTimer.
            stopSport();
            Vw_Toast.makeText(getResources().getString(R.string.strId_no_dis)).show();
            UiMode(0);
            stopTimer();
            mSport = false;
        }
    }

    private Timer sportTimer ;
       /**
        * Cancels the tick timer, stops the elapsed-time counter and clears the shown duration;
        * timeutils must be non-null, so this relies on startSport having run.
        */
       public void stopTimer(){
           if(sportTimer!=null){
               sportTimer.cancel();
           }
           timeutils.stopTimer();
           tv_time_long.setText("00:00:00");
       }

     private void saveData() {
           try {
               // Writes the final elapsed seconds into the track before it is saved, finished and
               // reset, in that order; a ParseException from any step skips the remaining steps.
               L4M.BTIcc_Sport.UpdateTrackInfo_FIX(TCount);
               L4M.BTIcc_Sport.SaveTrackInfo();
               L4M.BTIcc_Sport.FinishTrack();
               L4M.BTIcc_Sport.Reset();
           } catch (ParseException e) {
               e.printStackTrace();
           }
       }

    /**
     * Tears down the service, timer, lock page and UI, then notifies ObjObserver listeners of
     * END_SPORT; it does not save, so callers that keep the track call saveData afterwards.
     */
    public void stopSport(){
        unconfigure_View();
        TJDLog.log("devlogSport","stopSport--->");
        if(sportTimer!=null){
            sportTimer.cancel();
        }
        timeutils.stopTimer();
        L4M.BTClearLockPage();
        UiMode(0);
        ObjObserver.getInstance().notifyObj(ObjType.END_SPORT);

    }

    /**
     * Mode 0 only swaps the idle and running panels; modes 1 (running) and 2 (paused) only toggle
     * controls inside the running panel, so any other value changes nothing.
     */
    private void UiMode(int iMode){
        if(iMode==0){//初始状态
            ll_sport_one.setVisibility(View.VISIBLE);
            ll_sport_two.setVisibility(View.GONE);
        }else if(iMode == 1){//运动状态中
            ll_end_continu.setVisibility(View.GONE);
            rl_sport_map.setVisibility(View.VISIBLE);
            ib_lockscreen.setVisibility(View.VISIBLE);
            ll_suspend.setVisibility(View.VISIBLE);
        }else if(iMode == 2 ){ //暂停状态中
            ll_end_continu.setVisibility(View.VISIBLE);
            rl_sport_map.setVisibility(View.GONE);
            ib_lockscreen.setVisibility(View.GONE);
            ll_suspend.setVisibility(View.GONE);
        }
    }


    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_sport;
    }

    private SportService mSportService;
    /**
     * Stores the service from its binder once connected; onServiceDisconnected leaves the old
     * reference in mSportService.
     */
    ServiceConnection conn = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SportService.MyBinder b = (SportService.MyBinder) service;
            mSportService = b.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private Animation animation_a;

    new_Vw_Dialog_trp vw_dlg_trp;
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
    private Health_FunData.TrackInfoHisDiz mUsrTrackHis_Diz = null;
    /**
     * Read from L4M.GetUser_Unit in initView and onResume; "CM KG" means metric, and the tick
     * handler reads it without a null check.
     */
    private String unitStr;
}
