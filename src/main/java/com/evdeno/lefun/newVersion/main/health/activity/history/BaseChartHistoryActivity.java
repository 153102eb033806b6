/*
 * Base screen for chart-style health history pages. It shows a day/week/month/year selector and
 * writes the chosen span's date range into tv_last_date. Its measure button plays a looping
 * animation and then hands off to the subclass's startMeasure. A click sets isMeasuring, disables
 * the button, starts the animation and posts startMeasure 600 ms later; closeAnim undoes all of
 * it. While isMeasuring is true, both the title-bar back and the hardware back key are ignored. A
 * receiver registered on the application in initView calls closeAnim for any state other than
 * BT_BLE_Connected, and onDestroy unregisters it.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.L4M;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.DateTimeUtils;

import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectCallback;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

public abstract class BaseChartHistoryActivity extends NewTitleActivity implements
        NpDateTypeSelectCallback {
    @BindView(R.id.npDateTypeSelectView)
    NpDateTypeSelectView npDateTypeSelectView;

    @BindView(R.id.tv_last_value)
    protected TextView tv_last_value;

    @BindView(R.id.tv_last_date)
    protected TextView tv_last_date;

    @BindView(R.id.btn_measure)
    protected Button btn_measure;

    @BindView(R.id.rl_anim_layout)
    View rl_anim_layout;
    /**
     * Visible and animated only between a measure click and closeAnim; the inline notes mark this
     * view as the rotating one and Img_end as the still one.
     */
    @BindView(R.id.syn_img1)
    ImageView Img_end1;//正转的
    @BindView(R.id.syn_img)
    ImageView Img_end;// 静止的
    /**
     * Loaded anew on each measure click and null before the first one, which is why closeAnim
     * wraps its use in a try block.
     */
    protected Animation animation;
    /**
     * Last span picked in the selector, set by onSelect; null until the first selection.
     */
    protected NpDateType npDateType;
    /**
     * Built with the looper of the thread that creates the activity, so the delayed startMeasure
     * runs on that thread.
     */
    protected Handler handler=new Handler();
    /**
     * Set by a measure click and cleared only by closeAnim; it gates repeated clicks, both back
     * paths and the animation restart.
     */
    private boolean isMeasuring = false;
    @Override
    protected void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);
        npDateTypeSelectView.setDayWeekMonthYearText(getResources().getStringArray(R.array.day_week_month_year));

        // Until a span is picked, the date line shows only today in yyyy/MM/dd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Date date = new Date();
        tv_last_date.setText(format.format(date));
        // Hides the underline views of the day, week and month entries in the selector layout.
        findViewById(R.id.date_type_day_line).setVisibility(View.GONE);
        findViewById(R.id.date_type_week_line).setVisibility(View.GONE);
        findViewById(R.id.date_type_month_line).setVisibility(View.GONE);
        npDateTypeSelectView.setDateTypeSelectCallback(this);
        // Back from the title bar is swallowed while a measurement runs, matching onKeyDown.
        titleBar.setLeftViewOnClickListener(v -> {
            if (isMeasuring) return;
            finish();
        });
        titleBar.setRightImage(R.mipmap.ico_history);
        titleBar.setRightViewOnClickListener(v -> toDayListHistory());
        // Paired with unRegister in onDestroy.
        register();
    }
     protected abstract void toDayListHistory();//显示日列表历史
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open during a measurement;
        // other keys, and back when idle, go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && isMeasuring) return true;
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onSelect(NpDateType dateType) {
        TJDLog.log("选择的类型是:" + dateType);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM", Locale.US);
        Date date = new Date();
        // Defaults to today in yyyy/MM/dd, which is the text DAY keeps.
        String dateStr = format.format(date);
        npDateType=dateType;
        switch (dateType) {
            case DAY:
                break;
            case WEEK:
                // The week label starts at the date returned for an offset of -6 from today and
                // reads start ~ today; MONTH below uses -30 in the same way.
                Date WeekDate = DateTimeUtils.getTheDayAfterDate(date, -6);
                dateStr = format.format(WeekDate) + " ~ " + format.format(date);
                break;
            case MONTH:
                Date MonthDate = DateTimeUtils.getTheDayAfterDate(date, -30);
                dateStr = format.format(MonthDate) + " ~ " + format.format(date);
                break;
            case YEAR:
                // YEAR uses a month offset of -11 and the shorter yyyy/MM pattern, so its label
                // shows only year and month.
                Date YearDate = DateTimeUtils.getTheMonthAfterDate(date, -11);
                dateStr = format2.format(YearDate) + " ~ " + format2.format(date);
                break;
        }
        tv_last_date.setText(dateStr);
    }

    @OnClick({R.id.btn_measure})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_measure:
                TJDLog.log( "isMeasuring = " + isMeasuring);
                // Without a connection the click is ignored and no state changes.
                if (!isConnected()) {
                    return;
                }
                // A second click during a measurement is ignored; the button is also disabled
                // right after.
                if (isMeasuring) return;
                isMeasuring=true;
                enableMeasureBtn(false);
                rl_anim_layout.setVisibility(View.VISIBLE);
                Img_end1.setVisibility(View.VISIBLE);
                Img_end.setVisibility(View.VISIBLE);
                // Its listener restarts the animation on each end, so it loops while isMeasuring
                // stays true.
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_set_ab0);
                animation.setAnimationListener(new ReStartAnimationListener());
                Img_end1.startAnimation(animation);
                // Drops any startMeasure still pending from an earlier click, so one start posts
                // only one call.
                handler.removeCallbacksAndMessages(null);
                // The 600 ms delay lets the animation begin before the subclass starts measuring.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMeasure();
                    }
                }, 600);
                TJDLog.log( "sb 代码");
                break;
        }
    }

    protected abstract void startMeasure();

    /**
     * Listens on the application object for the ICC_Contents.ToUi action; a registration failure
     * is only printed.
     */
    private void register() {
        try {
            IntentFilter msgFilter = new IntentFilter();
            msgFilter.addAction(ICC_Contents.ToUi);
            Applct.getInstance().registerReceiver(onStateReceiver, msgFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the one-shot animation into a loop by restarting it on each end while measuring;
     * closeAnim clears the flag and the listener to stop it.
     */
    class ReStartAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //防止syn动画结束后跳动问题
            //重新开始syn动画，达到不停发射的效果
            TJDLog.log( "动画结束");
            if (isMeasuring) {
                // reset rewinds the animation before start, and setting the listener again means
                // the next end comes back here.
                animation.reset();
                animation.setAnimationListener(this);
                animation.start();
            }
        }

    }

    /**
     * Any Info other than BT_BLE_Connected ends the measurement UI through closeAnim; InfType is
     * not looked at.
     */
    private L4M.BTStReceiver onStateReceiver = new L4M.BTStReceiver() {
        public void OnRec(String InfType, String Info) {
            try {
                if (!"BT_BLE_Connected".equals(Info))
                    closeAnim();//未处于连接状态时,关闭动画
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    private void unRegister() {
        try {
            // A failure, such as the receiver never having been registered, is printed and
            // ignored.
            Applct.getInstance().unregisterReceiver(onStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed so it does not outlive the activity; the try around closeAnim
        // keeps any failure there from escaping onDestroy.
        unRegister();
        try {
            closeAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the screen to idle: clears the flag, re-enables the button, hides the animation
     * views and stops the loop. Subclasses can call it when a measurement ends; when already idle
     * it just reapplies the same state.
     */
    protected void closeAnim() {
        isMeasuring = false;
        enableMeasureBtn(true);
        rl_anim_layout.setVisibility(View.GONE);
        Img_end1.setVisibility(View.GONE);
        Img_end.setVisibility(View.GONE);
        try {
            Img_end1.clearAnimation();
            // Removing the listener keeps ReStartAnimationListener from restarting the animation;
            // before any measurement, animation is null and the catch absorbs the failure.
            animation.setAnimationListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableMeasureBtn(boolean enable) {
        // The field is set to null when the bindings are cleared, so a late call does nothing.
        if (btn_measure == null) return;
        btn_measure.setEnabled(enable);
        if (enable) {
            btn_measure.setText(R.string.startMeasure);
        } else {
            btn_measure.setText(R.string.strId_measuring);
        }
    }
}
