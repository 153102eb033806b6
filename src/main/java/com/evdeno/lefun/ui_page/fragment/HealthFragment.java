/*
 * Displays a device's daily health dashboard for the date shown in tv_date: steps, distance,
 * energy, latest heart rate, blood pressure, blood oxygen, sleep totals and weather. It also
 * starts heart-rate, blood-pressure and blood-oxygen measurements on the watch. onCreateView calls
 * initView, which binds the views, creates the preference store and registers four Dev page
 * listeners through configure_view. onResume then chooses which panels are visible (device support
 * first, then the user's removal flags) and pulls each page's stored data through update_View.
 * Later data arrives by push: the Dev listeners rerun update_View on the UI thread, and onDestroy
 * disables them again. The text of tv_date is the shared state that every query, listener and date
 * button reads.
 */
package com.evdeno.lefun.ui_page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ctrl.IMain_Ctr;
import com.evdeno.lefun.ui_page.activity.AddFunActivity;
import com.evdeno.lefun.ui_page.activity.BldOxygenActivity;
import com.evdeno.lefun.ui_page.activity.BldPrsActivity;
import com.evdeno.lefun.ui_page.activity.EcgActivity;
import com.evdeno.lefun.ui_page.activity.EcgHistoryActivity;
import com.evdeno.lefun.ui_page.activity.HeartRateActivity;
import com.evdeno.lefun.ui_page.activity.PlanActivity;
import com.evdeno.lefun.ui_page.activity.SleepActivity;
import com.evdeno.lefun.ui_page.activity.StepsActivity;
import com.evdeno.lefun.utils.MobShare;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWeatherSet;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.contr.Health_Sleep;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.RefreshWeather;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every click and long press in the layout is routed through this fragment's own onClick and
 * onLongClick, which switch on the view id.
 */
public class HealthFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "HealthFragment";
    /**
     * 主界面公用声明
     **/
    public MainActivity mMainActivity;        //主app activity
    /**
     * Created in initView, so it stays null until onCreateView has run. A get...Enable flag that
     * returns true means the user removed that panel through Funmode.
     */
    private SharedPreferenceUtil sp = null;    //存储
    /**
     * Bound to the looper of the thread that builds the fragment. It runs the delayed refresh
     * commands and the 5000 ms long-press restores.
     */
    private Handler mHandler = new Handler();
    /**
     * 组件定义
     **/
    private RefreshLayout refreshLayout;    //下拉刷新
    /**
     * The text of tv_date is the displayed date. update_View, the date buttons, the calendar and
     * every listener read it back from the view rather than keeping a separate field.
     */
    private TextView tv_date, tv_weather_name, tvId_step, tvId_distance, tvId_disunit, tvId_energy, tvId_recentHrt,
            tvId_sys_bldprs, tvId_maxBldOxygen, tvId_sleepInfo1, tvId_sleepInfo1m, tvId_minHrt, tvId_maxHrt, tvId_tension_bldprs,
            tvId_minBldOxygen, tvId_avgerOxygen, tvId_sleepInfo2, tvId_sleepInfo2m, tvId_sleepInfo3, tvId_sleepInfo3m,
            tv_startHrt, tv_startBld, tv_startBldOxy, tv_temperature_min, tv_temperature_max;
    private ImageButton btn_right, btn_left;
    private LinearLayout ll_steps, ll_Bldprs1, ll_Bldprs0, ll_Bldprs, ll_Heart1, ll_Heart0, ll_Heart,
            ll_Slp1, ll_Slp0, ll_Slp, ll_Ecg, ll_BldOxy0, ll_BldOxy, ll_BldOxy1;    //心率、步数、血压、睡眠心率理面板
    public ImageView iv_remove_hrt, iv_remove_bldprs, iv_remove_bldoxy, iv_remove_slp, iv_remove_ecg;    //心率界面删除,血压界面删除,睡眠界面删除
    private RelativeLayout rl_startHrt, rl_startBldprs, rl_startsleep, rl_startecg, rl_sett_add, rl_hrt_view, rl_bldprs_view,
            rl_slp_view, rl_ecg_view, ll_Ecg1, ll_Ecg0, rl_bldoxy_view, rl_startBldoxygen;    //单击开启心率,单击开启血压,单击开始睡眠,单击开始心电,健康功能设置,血氧单击开始
    /***设备本地支持的功能**/
    private String mReserveCode;
    /**
     * Weather callback handed to RefreshWeather by SynWeather. Of its three methods, only
     * onGetWeatherInfo updates the screen; onWeather and onFail do nothing.
     */
    RefreshWeather.Weather weather = new RefreshWeather.Weather() {
        @Override
        public void onGetWeatherInfo(BracltWeatherSet.WeatherSetData d, List<RefreshWeather.NewWeatherBean> list) {
            // The numeric fields are concatenated with "" so that weather() can compare codes as
            // text; for example, a wType of 2 becomes "2" and picks the rain string.
            weather(d.wCityName, d.wMegathermal + "", d.wHypothermia + "", d.wType + "");
        }

        @Override
        public void onWeather(String cityName, String weaDesc, String temp, String lastTime) {
        }

        @Override
        public void onFail(String err) {
        }

        // The max and min strings are written straight into the temperature views. The code string
        // picks one of five resource names for "0" to "4"; any other code leaves the previous
        // weather name in place. cityName is not displayed.
        public void weather(String cityName, String maxweather, String minweather, String weather) {
            tv_temperature_max.setText(maxweather);
            tv_temperature_min.setText(minweather);
            if (weather.equals("0")) {
                tv_weather_name.setText(getResources().getString(R.string.strId_weather_name_sky));
            } else if (weather.equals("1")) {
                tv_weather_name.setText(getResources().getString(R.string.strId_weather_name_overcast));
            } else if (weather.equals("2")) {
                tv_weather_name.setText(getResources().getString(R.string.strId_weather_name_rain));
            } else if (weather.equals("3")) {
                tv_weather_name.setText(getResources().getString(R.string.strId_weather_name_snowing));
            } else if (weather.equals("4")) {
                tv_weather_name.setText(getResources().getString(R.string.strId_weather_name_cloudy));
            }
        }
    };
    /*** 血氧测量变量**/
    int timeCountBldOxy = 0;
    /**
     * Given an initial instance so that a cancel call before the first measurement has an object
     * to act on. OnOpen replaces it on every "OpenStart", because a cancelled java.util.Timer
     * cannot schedule again.
     */
    Timer TestTimerBldOxy = new Timer();    //血氧测量定时器
    /**
     * 以下为心率，血压，血氧测量部分变量的声明
     **/
    int timeCountHrt = 0;        //心率测量时间
    int timeCountBld = 0;        //血压测量时间
    //睡眠统计时间段
    static final String startTime = "22:00:00";
    static final String endTime = "10:00:00";
    private String language = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters here. FunCheckPage only turns panels on for supported functions, and
        // fun_view then applies the removal flags. For the heart, blood-pressure and blood-oxygen
        // views, fun_view's result is therefore the one that stays. The ECG views are set only by
        // FunCheckPage.
        FunCheckPage();
        fun_view();
        // Each call re-reads tv_date and returns without changes when no device MAC is connected.
        update_View(tv_date.getText().toString(), true, "Ui_PageData_Today");    //页面更新数据
        update_View(tv_date.getText().toString(), true, "Ui_PageData_Sleep");    //页面更新数据
        update_View(tv_date.getText().toString(), true, "Ui_PageData_Heartrate");    //页面更新数据
        update_View(tv_date.getText().toString(), true, "Ui_PageData_Bloodpress");    //页面更新数据
        update_View(tv_date.getText().toString(), true, "Ui_PageData_BldOxyGen");    //页面更新数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns off the four Dev listeners that initView enabled through configure_view.
        unconfigure_View();        //解除界面更新
    }

    /**
     * 界面模块化
     */
    private void fun_view() {
        //模块化
        if (!sp.getHrtEnable()) {
            // A false flag (panel not removed) makes all four views of the heart panel visible; a
            // true flag hides them. The blood-pressure and sleep blocks below follow the same
            // pattern with their own flags.
            ll_Heart.setVisibility(View.VISIBLE);
            ll_Heart0.setVisibility(View.VISIBLE);
            ll_Heart1.setVisibility(View.VISIBLE);
            rl_hrt_view.setVisibility(View.VISIBLE);
        } else {
            ll_Heart.setVisibility(View.GONE);
            ll_Heart0.setVisibility(View.GONE);
            ll_Heart1.setVisibility(View.GONE);
            rl_hrt_view.setVisibility(View.GONE);
        }
        if (!sp.getBldPrsEnable()) {
            ll_Bldprs.setVisibility(View.VISIBLE);
            ll_Bldprs0.setVisibility(View.VISIBLE);
            ll_Bldprs1.setVisibility(View.VISIBLE);
            rl_bldprs_view.setVisibility(View.VISIBLE);
        } else {
            ll_Bldprs.setVisibility(View.GONE);
            ll_Bldprs0.setVisibility(View.GONE);
            ll_Bldprs1.setVisibility(View.GONE);
            rl_bldprs_view.setVisibility(View.GONE);
        }
        if (!sp.getSlpEnable()) {
            ll_Slp.setVisibility(View.VISIBLE);
            ll_Slp0.setVisibility(View.VISIBLE);
            ll_Slp1.setVisibility(View.VISIBLE);
            rl_slp_view.setVisibility(View.VISIBLE);
        } else {
            ll_Slp.setVisibility(View.GONE);
            ll_Slp0.setVisibility(View.GONE);
            ll_Slp1.setVisibility(View.GONE);
            rl_slp_view.setVisibility(View.GONE);
        }

        // Blood-oxygen visibility is decided only after device info has synced and the reserve
        // code matches. Otherwise the oxygen views keep whatever visibility they already had.
        if (Dev.IsSynInfo()) {
            //血氧
            mReserveCode = Dev.get_DevTypeReserveCode().substring(2, 4);
            if (mReserveCode.equals(BaseContents.DEV_BldOxyGen)) {
                Boolean isBldOxEnable = sp.getBldOxEnable();
                if (!isBldOxEnable) {
                    ll_BldOxy.setVisibility(View.VISIBLE);
                    ll_BldOxy0.setVisibility(View.VISIBLE);
                    ll_BldOxy1.setVisibility(View.VISIBLE);
                    rl_bldoxy_view.setVisibility(View.VISIBLE);

                } else {
                    ll_BldOxy.setVisibility(View.GONE);
                    ll_BldOxy0.setVisibility(View.GONE);
                    ll_BldOxy1.setVisibility(View.GONE);
                    rl_bldoxy_view.setVisibility(View.GONE);
                }
            }
        }

        //没有被删除的模块时隐藏添加入口
        if (!sp.getHrtEnable() && !sp.getBldPrsEnable() && !sp.getBldOxEnable() && !sp.getSlpEnable() && !sp.getEcgEnable()) {
            // The add entry is hidden only when none of the five flags is set. Once any panel has
            // been removed, the entry shows so that AddFunActivity can be reached.
            rl_sett_add.setVisibility(View.GONE);
        } else {
            rl_sett_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能检测界面
     */
    private void FunCheckPage() {

        // Nothing changes until device info has synced. This method only makes views VISIBLE and
        // never hides anything.
        if (Dev.IsSynInfo()) {
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_HeartRate)) {
                ll_Heart.setVisibility(View.VISIBLE);        //心率单击测量
                rl_hrt_view.setVisibility(View.VISIBLE);    //实时界面
            }

            //添加支持的功能要写在这里
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_BP)) {
                //支持血压
                ll_Bldprs.setVisibility(View.VISIBLE);            //血压单击测量
                rl_bldprs_view.setVisibility(View.VISIBLE);        //实时界面
            }
            //血氧
            mReserveCode = Dev.get_DevTypeReserveCode().substring(2, 4);
            // Blood oxygen is detected from the reserve code rather than from IsSupportFunc, using
            // the same characters at indices 2 and 3 as fun_view.
            if (mReserveCode.equals(BaseContents.DEV_BldOxyGen)) {
                ll_BldOxy.setVisibility(View.VISIBLE);        //血氧单击测量
                rl_bldoxy_view.setVisibility(View.VISIBLE);    //实时界面
            }
            // ECG is the only panel whose three views are shown here and not touched by fun_view,
            // so its removal flag does not hide it on resume.
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Ecg)) {
                ll_Ecg.setVisibility(View.VISIBLE);        //心电功能
                ll_Ecg0.setVisibility(View.VISIBLE);    //心电实时界面
                ll_Ecg1.setVisibility(View.VISIBLE);        //心电单击测量
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        // Must run here, before onResume, because it creates sp and binds every view that
        // FunCheckPage, fun_view and update_View use.
        initView(view);
        return view;
    }

    /**
     * 初始化界面各个组件
     *
     * @param view 控件集
     */
    private void initView(View view) {
        // Casts the host activity, so this fragment requires MainActivity as its host; any other
        // activity would throw ClassCastException.
        mMainActivity = (MainActivity) getActivity();
        sp = new SharedPreferenceUtil(mMainActivity);
        //日期时间
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        btn_right = (ImageButton) view.findViewById(R.id.btn_right);
        btn_left = (ImageButton) view.findViewById(R.id.btn_left);
        //健康界面部分
        iv_remove_hrt = (ImageView) view.findViewById(R.id.iv_remove_hrt);
        iv_remove_bldprs = (ImageView) view.findViewById(R.id.iv_remove_bldprs);
        iv_remove_bldoxy = (ImageView) view.findViewById(R.id.iv_remove_bldoxy);
        iv_remove_slp = (ImageView) view.findViewById(R.id.iv_remove_slp);
        iv_remove_ecg = (ImageView) view.findViewById(R.id.iv_remove_ecg);

        //开始心率,单击开始血压,血氧单击开始
        tv_startHrt = (TextView) view.findViewById(R.id.tv_startHrt);
        tv_startBld = (TextView) view.findViewById(R.id.tv_startBld);
        tv_startBldOxy = (TextView) view.findViewById(R.id.tv_startBldOxy);
        //步数、距离、时间、热量
        tvId_step = (TextView) view.findViewById(R.id.tvId_step);
        tvId_distance = (TextView) view.findViewById(R.id.tvId_distance);
        tvId_disunit = (TextView) view.findViewById(R.id.tvId_disunit);
        tvId_energy = (TextView) view.findViewById(R.id.tvId_energy);
        //最新心率、血压、血氧
        tvId_recentHrt = (TextView) view.findViewById(R.id.tvId_recentHrt);
        tvId_sys_bldprs = (TextView) view.findViewById(R.id.tvId_sys_bldprs);
        tvId_maxBldOxygen = (TextView) view.findViewById(R.id.tvId_maxBldOxygen);
        //睡眠
        tvId_sleepInfo1 = (TextView) view.findViewById(R.id.tvId_sleepInfo1);
        tvId_sleepInfo1m = (TextView) view.findViewById(R.id.tvId_sleepInfo1m);
        //天气
        tv_weather_name = (TextView) view.findViewById(R.id.tv_weather_name);
        tv_temperature_min = (TextView) view.findViewById(R.id.tv_temperature_min);
        tv_temperature_max = (TextView) view.findViewById(R.id.tv_temperature_max);

        /***步数点击界面组件**/
        ll_steps = (LinearLayout) view.findViewById(R.id.ll_steps);
        /** 心率点击界面组件  **/
        rl_startHrt = (RelativeLayout) view.findViewById(R.id.rl_startHrt);
        ll_Heart = (LinearLayout) view.findViewById(R.id.ll_Heart);
        ll_Heart0 = (LinearLayout) view.findViewById(R.id.ll_Heart0);
        ll_Heart1 = (LinearLayout) view.findViewById(R.id.ll_Heart1);
        //血压点击界面组件
        rl_startBldprs = (RelativeLayout) view.findViewById(R.id.rl_startBldprs);
        ll_Bldprs = (LinearLayout) view.findViewById(R.id.ll_Bldprs);
        ll_Bldprs0 = (LinearLayout) view.findViewById(R.id.ll_Bldprs0);
        ll_Bldprs1 = (LinearLayout) view.findViewById(R.id.ll_Bldprs1);
        /** 血氧单击界面部分**/
        rl_startBldoxygen = (RelativeLayout) view.findViewById(R.id.rl_startBldoxygen);
        ll_BldOxy = (LinearLayout) view.findViewById(R.id.ll_BldOxy);
        ll_BldOxy0 = (LinearLayout) view.findViewById(R.id.ll_BldOxy0);
        ll_BldOxy1 = (LinearLayout) view.findViewById(R.id.ll_BldOxy1);
        //睡眠点击界面组件
        rl_startsleep = (RelativeLayout) view.findViewById(R.id.rl_startsleep);
        ll_Slp = (LinearLayout) view.findViewById(R.id.ll_Slp);
        ll_Slp0 = (LinearLayout) view.findViewById(R.id.ll_Slp0);
        ll_Slp1 = (LinearLayout) view.findViewById(R.id.ll_Slp1);
        //心电点击界面组件
        rl_startecg = (RelativeLayout) view.findViewById(R.id.rl_startecg);
        ll_Ecg = (LinearLayout) view.findViewById(R.id.ll_Ecg);
        // These two ECG views are cast to RelativeLayout to match the type of their fields.
        ll_Ecg0 = (RelativeLayout) view.findViewById(R.id.ll_Ecg0);
        ll_Ecg1 = (RelativeLayout) view.findViewById(R.id.ll_Ecg1);
        //其他
        rl_sett_add = (RelativeLayout) view.findViewById(R.id.rl_sett_add);
        //心率实时存储信息界面
        rl_hrt_view = (RelativeLayout) view.findViewById(R.id.rl_hrt_view);
        //血压实时存储信息界面
        rl_bldprs_view = (RelativeLayout) view.findViewById(R.id.rl_bldprs_view);
        //血氧实时存储信息界面
        rl_bldoxy_view = (RelativeLayout) view.findViewById(R.id.rl_bldoxy_view);
        //睡眠实时存储信息界面
        rl_slp_view = (RelativeLayout) view.findViewById(R.id.rl_slp_view);
        //心电实时存储信息界面
        rl_ecg_view = (RelativeLayout) view.findViewById(R.id.rl_ecg_view);

        // Starts on today's date from L4DateUtils.getDate. The btn_next handler compares the
        // displayed date with that same value.
        tv_date.setText(L4DateUtils.getDate());
        //监听
        tv_date.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        //
        view.findViewById(R.id.btn_last).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        //
        ll_steps.setOnClickListener(this);
        //心率
        rl_startHrt.setOnClickListener(this);
        // Each panel has two click targets: the rl_start... view starts a measurement, and the
        // ...1 view opens the detail activity.
        ll_Heart1.setOnClickListener(this);
        //血压
        rl_startBldprs.setOnClickListener(this);
        ll_Bldprs1.setOnClickListener(this);
        //血氧
        rl_startBldoxygen.setOnClickListener(this);
        ll_BldOxy1.setOnClickListener(this);
        //睡眠
        rl_startsleep.setOnClickListener(this);
        ll_Slp1.setOnClickListener(this);
        //心电
        rl_startecg.setOnClickListener(this);
        ll_Ecg.setOnClickListener(this);
        //健康功能设置
        rl_sett_add.setOnClickListener(this);
        //健康删除模块
        iv_remove_hrt.setOnClickListener(this);
        iv_remove_bldprs.setOnClickListener(this);
        iv_remove_bldoxy.setOnClickListener(this);
        iv_remove_slp.setOnClickListener(this);
        iv_remove_ecg.setOnClickListener(this);

        // Long-pressing one of these five containers reveals its remove icon. All five are
        // LinearLayouts, which the cast in onLongClick relies on.
        ll_Heart.setOnLongClickListener(this);
        ll_Bldprs.setOnLongClickListener(this);
        ll_BldOxy.setOnLongClickListener(this);
        ll_Slp.setOnLongClickListener(this);
        ll_Ecg.setOnLongClickListener(this);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more is disabled, so onLoadMore below only closes its indicator after 2000.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh asks for weather first. It then queues the today and sleep
                // commands on mHandler with the same 4000 ms delay.
                SynWeather();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L4Command.GetToday();    //每日数据(步数、热量、血压、心率)
                    }
                }, 4000);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L4Command.GetSleep1();
                    }
                }, 4000);
                // Closes the header after a fixed 8000 ms delay, whether or not the device has
                // answered; replies reach the panels through the Dev listeners.
                refreshLayout.finishRefresh(8000);//8秒后结束下拉刷新
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });
        // Registers the Dev page listeners once per view creation; onDestroy disables them.
        configure_view();        //更新UI界面
    }

    /**
     * 同步天气
     */
    public void SynWeather() {
        // Skipped entirely while the main service is null. When the service exists, it starts the
        // weather loop and installs the weather callback.
        if (IMain_Ctr.getMe().mIMainService != null) {
            IMain_Ctr.getMe().mIMainService.loopWeather(true);
            RefreshWeather.setWeaCallBack(weather);
        }
    }

    /**
     * 安装界面数据更新
     */
    public void configure_view() {
        // Each page key is bound to its listener and then enabled with 1; unconfigure_View
        // disables the same four with 0. The blood-oxygen page is not among them, so its panel is
        // refreshed only from onResume and by measurement results.
        Dev.SetUpdateUiListener("Ui_PageData_Today", myUpDateUiCbToday);
        Dev.EnUpdateUiListener(myUpDateUiCbToday, 1);

        Dev.SetUpdateUiListener("Ui_PageData_Sleep", myUpDateUiCbSleep);
        Dev.EnUpdateUiListener(myUpDateUiCbSleep, 1);

        Dev.SetUpdateUiListener("Ui_PageData_Heartrate", myUpDateUiCbHrt);
        Dev.EnUpdateUiListener(myUpDateUiCbHrt, 1);

        Dev.SetUpdateUiListener("Ui_PageData_Bloodpress", myUpDateUiCbBldPrs);
        Dev.EnUpdateUiListener(myUpDateUiCbBldPrs, 1);
    }

    /**
     * 卸载界面数据更新
     */
    public void unconfigure_View() {
        Dev.EnUpdateUiListener(myUpDateUiCbToday, 0);
        Dev.EnUpdateUiListener(myUpDateUiCbSleep, 0);
        Dev.EnUpdateUiListener(myUpDateUiCbHrt, 0);
        Dev.EnUpdateUiListener(myUpDateUiCbBldPrs, 0);
    }

    /**
     * 各个UI界面的更新订阅(Ui刷新回调列表):并添加专属数据层data layer
     */
    public void update_View(String date, boolean isChk, String uiPage) {
        // When isChk is false the method does nothing; every caller shown passes true.
        if (isChk) {
            String mac;    //当前连接上的设备mac
            String dayChk = tv_date.getText().toString();
            // The previous day is derived from the tv_date text rather than from the date
            // parameter. It feeds only the sleep query.
            String yesterday = L4DateUtils.getDTStr_iToday(dayChk, -1);
            // Returns before touching any view when no MAC is connected, so all panels keep their
            // previous values while the device is disconnected.
            if ((mac = L4M.GetConnectedMAC()) == null) return;

            switch (uiPage) {
                case "Ui_PageData_Today":
                /*UI界面:更新步数、热量、最新血压、最新心率 */
                    Health_TodayPedo.TodayStepPageData todayData = Health_TodayPedo.GetHealth_Data(mac, date);
                    tvId_step.setText(todayData.step);
                    tvId_distance.setText(todayData.distance);
                    tvId_energy.setText(todayData.energy);
                    tvId_recentHrt.setText(todayData.heart);
                    tvId_sys_bldprs.setText(todayData.bloodPrs);
                    // The unit code picks one of four strings for "0" to "3"; any other code
                    // leaves the previous unit label.
                    if (todayData.distanceUnit.equals("0")) {
                        tvId_disunit.setText(getResources().getString(R.string.strid_mi));
                    } else if (todayData.distanceUnit.equals("1")) {
                        tvId_disunit.setText(getResources().getString(R.string.strid_km));
                    } else if (todayData.distanceUnit.equals("2")) {
                        tvId_disunit.setText(getResources().getString(R.string.strId_FT));
                    } else if (todayData.distanceUnit.equals("3")) {
                        tvId_disunit.setText(getResources().getString(R.string.strId_Mile));
                    }
                    break;
                case "Ui_PageData_Sleep":
                /*UI界面:睡眠,从前一天开始统计 */
                    Health_Sleep.HealthSleepData sleepData = Health_Sleep.GetSleep_Data(mac, yesterday, startTime, endTime);
                    tvId_sleepInfo1.setText(sleepData.sumHour);
                    tvId_sleepInfo1m.setText(sleepData.sumMinute);
                    break;
                case "Ui_PageData_Heartrate":
                /*UI界面:更新心率 */
                    Health_HeartBldPrs.HeartPageData heartData = Health_HeartBldPrs.GetHeart_Data(mac, date);
                    tvId_recentHrt.setText(heartData.HeartRate);
                    break;
                case "Ui_PageData_Bloodpress":
                /*UI界面:更新血压 */
                    Health_HeartBldPrs.BloodPrsData bldPrsData = Health_HeartBldPrs.GetBloodPrs_Data(mac, date);
                    tvId_sys_bldprs.setText(bldPrsData.BloodPrs);
                    break;

                case "Ui_PageData_BldOxyGen":
                    // Unlike the other pages, this value is read through L4M without the MAC or
                    // date. A null or empty result shows "00".
                    String sBldOxyGenData = L4M.GetUserBldOxyGen();
                    if (!TextUtils.isEmpty(sBldOxyGenData)) {
                        tvId_maxBldOxygen.setText(sBldOxyGenData);
                    } else {
                        tvId_maxBldOxygen.setText("00");
                    }
                    break;
            }

        }
    }

    /**
     * 点击事件监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // One Intent is shared by all branches; only the branches that set a class launch it.
        Intent intent = new Intent();
        switch (view.getId()) {
            //分享
            case R.id.btn_right:
                MobShare.showShare(getActivity());
                break;
            case R.id.tv_date:
                /* 日历 */
                mMainActivity.SubfragmentName = "HealthSubFrmt";    //注册回调，供子界面返回时使用
                mMainActivity.subfragmentResult = onFmtRslt;
                intent.setClass(mMainActivity, CalendarView.class);
                // Sends the current label under the key "date". onFmtRslt reads the reply under
                // "Date".
                intent.putExtra("date", tv_date.getText().toString());
                mMainActivity.startActivityForResult(intent, 0);
                break;
            //每日计划
            case R.id.btn_left:
                intent.setClass(mMainActivity, PlanActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_last://前一天
                // Only the label moves back one day here; the panels are not refreshed until the
                // next update_View call.
                String nextDay = L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1);
                tv_date.setText(nextDay);
                break;
            case R.id.btn_next://后一天
                // Both the displayed date and today's date pass through getDate_1to01 and are
                // compared as strings. The label advances one day only when the displayed value
                // compares lower than today's.
                String curDay = L4DateUtils.getDate_1to01(tv_date.getText().toString());
                String curDate = L4DateUtils.getDate_1to01(L4DateUtils.getDate());
                if (curDay.compareTo(curDate) < 0) {
                    String day = L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1);
                    tv_date.setText(day);
                }
                break;
            //测量步数界面
            case R.id.ll_steps:
                intent.setClass(mMainActivity, StepsActivity.class);
                startActivity(intent);
                break;
            //测量心率界面
            case R.id.ll_Heart1:
                intent.setClass(mMainActivity, HeartRateActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_startHrt:
                // A measurement starts only when the connection flag equals 2; any other value
                // shows the strId_name_dis toast.
                int iHrtState = L4M.Get_Connect_flag();
                if (iHrtState == 2) {
                    Get_heartrate_Data();
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }
                break;
            //测量血压界面
            case R.id.ll_Bldprs1:
                intent.setClass(mMainActivity, BldPrsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_startBldprs:
                int iPrsState = L4M.Get_Connect_flag();
                if (iPrsState == 2) {
                    Get_Bloodpress_Data();
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }
                break;
            //血氧测量
            case R.id.ll_BldOxy1:
                // The blood-oxygen command is sent before the detail activity opens.
                L4Command.GetBldOxyGen();
                intent.setClass(mMainActivity, BldOxygenActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_startBldoxygen:
                // Blood-oxygen measurement starts without the connection-flag check used for heart
                // rate and blood pressure.
                Get_BldOxy_Data();
                break;

            case R.id.ll_Slp1:            //睡眠
                intent.setClass(mMainActivity, SleepActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_Ecg:    //心电
                intent.setClass(mMainActivity, EcgHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_startecg: //心电ECG
                intent.setClass(mMainActivity, EcgActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_sett_add: //健康功能设置
                intent.setClass(mMainActivity, AddFunActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_remove_hrt:
                // The five remove icons map to Funmode codes 1 to 5: heart, blood pressure, blood
                // oxygen, sleep and ECG.
                Funmode(1);
                break;
            case R.id.iv_remove_bldprs:
                Funmode(2);
                break;
            case R.id.iv_remove_bldoxy:
                Funmode(3);
                break;
            case R.id.iv_remove_slp:
                Funmode(4);
                break;
            case R.id.iv_remove_ecg:
                Funmode(5);
                break;
        }
    }

    /**
     * For the given code, stores a true removal flag, hides that panel's four views and shows the
     * add entry. Codes outside 1 to 5 change nothing.
     */
    private void Funmode(int type) {
        if (type == 1) {
            // Persisting true makes fun_view hide this panel again on every later resume, until
            // something stores false.
            sp.setHrtEnable(true);
            ll_Heart.setVisibility(View.GONE);
            ll_Heart0.setVisibility(View.GONE);
            ll_Heart1.setVisibility(View.GONE);
            rl_hrt_view.setVisibility(View.GONE);
            // The add entry is shown because at least one panel is now removed, matching the rule
            // in fun_view.
            rl_sett_add.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            sp.setBldPrsEnable(true);
            ll_Bldprs.setVisibility(View.GONE);
            ll_Bldprs0.setVisibility(View.GONE);
            ll_Bldprs1.setVisibility(View.GONE);
            rl_bldprs_view.setVisibility(View.GONE);
            rl_sett_add.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            sp.setBldOxEnable(true);
            ll_BldOxy.setVisibility(View.GONE);
            ll_BldOxy0.setVisibility(View.GONE);
            ll_BldOxy1.setVisibility(View.GONE);
            rl_bldoxy_view.setVisibility(View.GONE);
            rl_sett_add.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            sp.setSlpEnable(true);
            ll_Slp.setVisibility(View.GONE);
            ll_Slp0.setVisibility(View.GONE);
            ll_Slp1.setVisibility(View.GONE);
            rl_slp_view.setVisibility(View.GONE);
            rl_sett_add.setVisibility(View.VISIBLE);
        } else if (type == 5) {
            sp.setEcgEnable(true);
            ll_Ecg.setVisibility(View.GONE);
            ll_Ecg0.setVisibility(View.GONE);
            ll_Ecg1.setVisibility(View.GONE);
            rl_ecg_view.setVisibility(View.GONE);
            rl_sett_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 长按监听
     */
    @Override
    public boolean onLongClick(View v) {
        //动画view
        final Animation show_down = AnimationUtils.loadAnimation(mMainActivity, R.anim.show_down);
        final Animation show_up = AnimationUtils.loadAnimation(mMainActivity, R.anim.show_up);

        // Safe only because all five long-click views registered in initView are LinearLayouts.
        final LinearLayout l1 = (LinearLayout) v;
        switch (v.getId()) {
            //心率长按
            case R.id.ll_Heart:
                l1.startAnimation(show_down);
                // Fill-after keeps the panel in its slid-down end state while the remove icon is
                // showing.
                show_down.setFillAfter(true);
                iv_remove_hrt.setVisibility(View.VISIBLE);
                // After 5000 ms the panel slides back and the remove icon is hidden again. Tapping
                // the icon within that window calls Funmode instead.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        l1.startAnimation(show_up);
                        show_up.setFillAfter(true);
                        iv_remove_hrt.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
            //血压长按
            case R.id.ll_Bldprs:
                l1.startAnimation(show_down);
                show_down.setFillAfter(true);
                iv_remove_bldprs.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        l1.startAnimation(show_up);
                        show_up.setFillAfter(true);
                        iv_remove_bldprs.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
            case R.id.ll_BldOxy:
                l1.startAnimation(show_down);
                show_down.setFillAfter(true);
                iv_remove_bldoxy.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        l1.startAnimation(show_up);
                        show_up.setFillAfter(true);
                        iv_remove_bldoxy.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
            //睡眠长按
            case R.id.ll_Slp:
                l1.startAnimation(show_down);
                show_down.setFillAfter(true);
                iv_remove_slp.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        l1.startAnimation(show_up);
                        show_up.setFillAfter(true);
                        iv_remove_slp.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
            //心电长按
            case R.id.ll_Ecg:
                l1.startAnimation(show_down);
                show_down.setFillAfter(true);
                // For ECG the start button is also hidden during the reveal and made visible again
                // when the 5000 ms restore runs.
                rl_startecg.setVisibility(View.GONE);
                iv_remove_ecg.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        l1.startAnimation(show_up);
                        show_up.setFillAfter(true);
                        rl_startecg.setVisibility(View.VISIBLE);
                        iv_remove_ecg.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * 心率测量
     **/
    private void Get_heartrate_Data() {
        // The measurement proceeds through callbacks. OpenStart starts the seconds counter; OpenOK
        // swaps it for a progress dialog; Close or End resets the label; ResultData refreshes the
        // heart panel.
        Health_HeartBldPrs.Get_HeartrateMeasureResult(new Health_HeartBldPrs.HeartResultListener() {
            @Override
            public void OnErr(String type, String ErrValue) {
                // Only the listed error values show a toast. "ConnectLater" and any unlisted value
                // are ignored silently.
                if (type.equals("Start")) {
                    switch (ErrValue) {
                        case "NotSuppport":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_watch_hear)).show();
                            break;
                    }
                } else if (type.equals("Connect")) {
                    switch (ErrValue) {
                        case "WrongConnection":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                        //稍后重连
                        case "ConnectLater":
                            break;
                    }
                }
            }

            @Override
            public void OnOpen(String ErrValue) {
                if (ErrValue.equals("OpenStart")) {
                    // A new Timer is created on each start because one cancelled earlier cannot be
                    // reused. It ticks MyTimerTaskHrt after 10 ms and then every 1000 ms.
                    TestTimerHrt = new Timer();
                    TestTimerHrt.schedule(new MyTimerTaskHrt(), 10, 1000);
                } else if (ErrValue.equals("OpenOK")) {
                    // Once the device reports open, the counter stops and the label resets. The
                    // progress dialog then runs with 50000, and when it finishes it force-closes
                    // the measurement.
                    TestTimerHrt.cancel();
                    timeCountHrt = 0;
                    tv_startHrt.setText(getResources().getString(R.string.strId_start_survey));
                    Vw_Dialog_Progress.Start(getActivity(), getResources().getString(R.string.strid_meas), 50000,
                            new CDownTimer.OnFinishListener() {
                                @Override
                                public void OnEnd() {
                                    Health_HeartBldPrs.ForceClose_HeartrateMeasure();
                                }
                            });
                }
            }

            @Override
            public void OnClose(String ErrValue) {
                // "Close" and "End" are handled the same way: stop the counter, zero it and
                // restore the start label.
                if (ErrValue.equals("Close")) {
                    TestTimerHrt.cancel();
                    timeCountHrt = 0;
                    tv_startHrt.setText(getResources().getString(R.string.strId_start_survey));
                } else if (ErrValue.equals("End")) {
                    TestTimerHrt.cancel();
                    timeCountHrt = 0;
                    tv_startHrt.setText(getResources().getString(R.string.strId_start_survey));
                }
            }

            @Override
            public void OnData(String type, String value) {
                if (type.equals("ResultData")) {    //心率结果
                    //更新界面最新心率
                    update_View(tv_date.getText().toString(), true, "Ui_PageData_Heartrate");
                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    timeCountHrt = 0;
                } else if (type.equals("Fail")) {
                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    timeCountHrt = 0;
                }
            }
        });
    }

    /**
     * 血压测量
     */
    private void Get_Bloodpress_Data() {
        // Same flow as the heart-rate measurement, driving the blood-pressure timer, counter and
        // label.
        Health_HeartBldPrs.Get_BldPrsMeasureResult(new Health_HeartBldPrs.BldPrsResultListener() {
            @Override
            public void OnErr(String type, String ErrValue) {
                if (type.equals("Start")) {
                    switch (ErrValue) {
                        case "NotSuppport":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_watch_bloodpress)).show();
                            break;
                    }
                } else if (type.equals("Connect")) {
                    switch (ErrValue) {
                        case "WrongConnection":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                        //稍后重连
                        case "ConnectLater":
                            break;
                    }
                }
            }

            @Override
            public void OnOpen(String ErrValue) {
                if (ErrValue.equals("OpenStart")) {
                    // A new Timer is created per start for the same reason as in the heart-rate
                    // flow, with a 10 ms delay and a 1000 ms period.
                    TestTimerBld = new Timer();
                    TestTimerBld.schedule(new MyTimerTaskBld(), 10, 1000);
                } else if (ErrValue.equals("OpenOK")) {
                    TestTimerBld.cancel();
                    timeCountBld = 0;
                    tv_startBld.setText(getResources().getString(R.string.strId_start_survey));
                    // The progress dialog's end callback force-closes the blood-pressure
                    // measurement.
                    Vw_Dialog_Progress.Start(getActivity(), getResources().getString(R.string.strid_meas), 50000,
                            new CDownTimer.OnFinishListener() {
                                @Override
                                public void OnEnd() {
                                    Health_HeartBldPrs.ForceClose_BldPrsMeasure();
                                }
                            });
                }
            }

            @Override
            public void OnClose(String ErrValue) {
                if (ErrValue.equals("Close")) {
                    TestTimerBld.cancel();
                    timeCountBld = 0;
                    tv_startBld.setText(getResources().getString(R.string.strId_start_survey));
                } else if (ErrValue.equals("End")) {
                    TestTimerBld.cancel();
                    timeCountBld = 0;
                    tv_startBld.setText(getResources().getString(R.string.strId_start_survey));
                }
            }

            @Override
            public void OnData(String type, String value) {
                // The blood-pressure panel is re-read for the displayed date instead of using the
                // callback value.
                if (type.equals("ResultData")) {    //血压结果
                    //更新界面最新血压
                    update_View(tv_date.getText().toString(), true, "Ui_PageData_Bloodpress");
                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    timeCountBld = 0;
                } else if (type.equals("Fail")) {
                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    timeCountBld = 0;
                }
            }
        });
    }

    /**
     * 血氧测量
     */
    private void Get_BldOxy_Data() {
        // Same flow as heart rate, but the result value is also written to the oxygen view
        // directly.
        Health_BldoxyGen.Get_BldOxyGenMeasureResult(new Health_BldoxyGen.BldOxyGenListener() {
            @Override
            public void OnErr(String type, String ErrValue) {
                if (type.equals("Start")) {
                    switch (ErrValue) {
                        case "NotSuppport":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_watch_hear)).show();
                            break;
                    }
                } else if (type.equals("Connect")) {
                    switch (ErrValue) {
                        case "WrongConnection":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                        //稍后重连
                        case "ConnectLater":
                            break;
                    }
                }
            }

            @Override
            public void OnOpen(String ErrValue) {
                if (ErrValue.equals("OpenStart")) {
                    // A new Timer is created for each start, ticking MyTimerTaskBldOxy every 1000
                    // ms after 10 ms.
                    TestTimerBldOxy = new Timer();
                    TestTimerBldOxy.schedule(new MyTimerTaskBldOxy(), 10, 1000);
                } else if (ErrValue.equals("OpenOK")) {
                    TestTimerBldOxy.cancel();
                    timeCountBldOxy = 0;
                    tv_startBldOxy.setText(getResources().getString(R.string.strId_start_survey));
                    Vw_Dialog_Progress.Start(getActivity(), getResources().getString(R.string.strid_meas), 50000,
                            new CDownTimer.OnFinishListener() {
                                @Override
                                public void OnEnd() {
                                    Health_BldoxyGen.ForceClose_BldOxyGenMeasure();
                                }
                            });
                }
            }

            @Override
            public void OnClose(String ErrValue) {
                if (ErrValue.equals("Close")) {
                    TestTimerBldOxy.cancel();
                    timeCountBldOxy = 0;
                    tv_startBldOxy.setText(getResources().getString(R.string.strId_start_survey));
                } else if (ErrValue.equals("End")) {
                    TestTimerBldOxy.cancel();
                    timeCountBldOxy = 0;
                    tv_startBldOxy.setText(getResources().getString(R.string.strId_start_survey));
                }
            }

            @Override
            public void OnData(String type, String value) {
                if (type.equals("ResultData")) {    //血氧结果
                    //更新界面最新血氧
                    update_View(tv_date.getText().toString(), true, "Ui_PageData_BldOxyGen");
                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    timeCountBldOxy = 0;
                    // Overwrites what update_View just set, so a result value of "98" is shown
                    // even if the stored value differs.
                    tvId_maxBldOxygen.setText(value);
                    Log.i(TAG, "BldOxyGen--->:" + value);
                } else if (type.equals("Fail")) {
                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    timeCountBldOxy = 0;
                }
            }
        });
    }

    /**
     * Receives the tick messages posted by the three TimerTasks, so the counter labels change on
     * the thread that owns the views. Field 'what' selects the measurement: 1 heart, 2 blood
     * pressure, 3 oxygen.
     */
    private Handler mHandlerUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_startHrt.setText(timeCountHrt + "");
                    // The check fires on the 21st tick, about 21 seconds after OpenStart at 1000
                    // ms per tick, if OpenOK has not arrived. It then force-ends the measurement,
                    // stops the timer and resets the label.
                    if (timeCountHrt > 20) {    //超过20次则关闭心率
                        Health_HeartBldPrs.ForceEnd_HeartrateMeasure();
                        TestTimerHrt.cancel();
                        timeCountHrt = 0;
                        tv_startHrt.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();
                    }
                    break;
                case 2:
                    tv_startBld.setText(timeCountBld + "");
                    if (timeCountBld > 20) {    //超过20次则关闭血压
                        // Same 21-tick limit for blood pressure, which ends the measurement
                        // through ForceEnd_BldPrsMeasure.
                        Health_HeartBldPrs.ForceEnd_BldPrsMeasure();
                        TestTimerBld.cancel();
                        timeCountBld = 0;
                        tv_startBld.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();
                    }
                    break;
                case 3:
                    tv_startBldOxy.setText(timeCountBldOxy + "");
                    // For blood oxygen, passing 20 stops only the counter and label; no force-end
                    // command is sent to the device.
                    if (timeCountBldOxy > 20) {    //超过20次则停止血氧计时
                        TestTimerBldOxy.cancel();
                        timeCountBldOxy = 0;
                        tv_startBldOxy.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();
                    }
                    break;

            }
        }
    };

    /**
     * Initial instances let the cancel calls in the callbacks and in mHandlerUi work before any
     * measurement starts. Each OpenStart replaces them.
     */
    Timer TestTimerHrt = new Timer();    //心率测量定时器
    Timer TestTimerBld = new Timer();    //血压测量定时器

    /**
     * The counter is incremented on the Timer's own thread, and a message is sent because the
     * TextView may only be changed on the handler's thread.
     */
    public class MyTimerTaskHrt extends TimerTask {
        @Override
        public void run() {
            timeCountHrt++;
            // 'what' = 1 selects the heart-rate branch of mHandlerUi.
            Message message = new Message();
            message.what = 1;
            mHandlerUi.sendMessage(message);
        }
    }

    public class MyTimerTaskBld extends TimerTask {
        @Override
        public void run() {
            timeCountBld++;
            Message message = new Message();
            // 'what' = 2 selects the blood-pressure branch of mHandlerUi.
            message.what = 2;
            mHandlerUi.sendMessage(message);
        }
    }

    public class MyTimerTaskBldOxy extends TimerTask {
        @Override
        public void run() {
            timeCountBldOxy++;
            Message message = new Message();
            // 'what' = 3 selects the blood-oxygen branch of mHandlerUi.
            message.what = 3;
            mHandlerUi.sendMessage(message);
        }
    }

    /*** 注册更新界面回调  ***/
    /*  更新今天界面数据回调 */
    Dev.UpdateUiListenerImpl myUpDateUiCbToday = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int l, String str) {
            // The refresh is posted through runOnUiThread so the views are touched on the UI
            // thread whichever thread Dev calls from. It depends on mMainActivity, which is set in
            // initView.
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_View(tv_date.getText().toString(), true, "Ui_PageData_Today");
                }
            });
        }
    };
    /*  更新睡眠界面数据回调 */
    Dev.UpdateUiListenerImpl myUpDateUiCbSleep = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int l, String str) {
            // Re-reads the sleep totals for the day before the current label whenever Dev signals
            // the sleep page.
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_View(tv_date.getText().toString(), true, "Ui_PageData_Sleep");
                }
            });
        }
    };
    /*  更新心率界面数据回调 */
    Dev.UpdateUiListenerImpl myUpDateUiCbHrt = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int l, String str) {
            // Re-reads the latest heart rate for the current label whenever Dev signals the
            // heart-rate page.
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_View(tv_date.getText().toString(), true, "Ui_PageData_Heartrate");
                }
            });
        }
    };
    /*  更新血压界面数据回调 */
    Dev.UpdateUiListenerImpl myUpDateUiCbBldPrs = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int l, String str) {
            // Re-reads the latest blood pressure for the current label whenever Dev signals the
            // blood-pressure page.
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_View(tv_date.getText().toString(), true, "Ui_PageData_Bloodpress");
                }
            });
        }
    };

    /*** 事件回调 ***/
    /**
     * @function 日历回调
     */
    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        @Override
        public void OnFragmentResult(int request, int result, Intent data) {
            // Acts only on request code 0 with RESULT_OK; a cancelled calendar leaves the date
            // unchanged. The new date is read under "Date" and put into the label before the four
            // pages are re-read. The blood-oxygen page is not refreshed here.
            if (request == 0 && result == mMainActivity.RESULT_OK) {
                String date = data.getStringExtra("Date");
                tv_date.setText(date);
                update_View(tv_date.getText().toString(), true, "Ui_PageData_Today");        //更新显示面板
                update_View(tv_date.getText().toString(), true, "Ui_PageData_Sleep");        //更新显示面板
                update_View(tv_date.getText().toString(), true, "Ui_PageData_Heartrate");    //更新显示面板
                update_View(tv_date.getText().toString(), true, "Ui_PageData_Bloodpress");    //更新显示面板
            }
        }
    };
}
