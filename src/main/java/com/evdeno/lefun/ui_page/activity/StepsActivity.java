/*
 * Shows one day's step count, distance, energy, a step-goal ring and an hourly step line chart for
 * the connected device, with buttons to move a day back or forward, pick a date from a calendar,
 * or leave. The shown date lives in tv_date's text. update_View reads that text whenever the
 * screen resumes, the date changes, the calendar returns or the device data callback fires.
 * update_View loads the day's data and keeps the hourly records in mStepDiz, and generateDataLine
 * turns those records into chart points, so the chart is drawn from whatever the most recent load
 * stored. The callback is registered and enabled in onCreate and disabled in onDestroy.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lh.maschart.draw.Vw_CircleProgressDR;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.tjdChat.mikephil.charting.charts.LineChart;
import com.tjdChat.mikephil.charting.components.XAxis;
import com.tjdChat.mikephil.charting.components.YAxis;
import com.tjdChat.mikephil.charting.data.Entry;
import com.tjdChat.mikephil.charting.data.LineData;
import com.tjdChat.mikephil.charting.data.LineDataSet;
import com.tjdChat.mikephil.charting.formatter.ValueFormatter;
import com.tjdChat.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.ctrls.DisEnergy;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;

public class StepsActivity extends Activity implements View.OnClickListener
{
    private static final String TAG = "StepsActivity";
    private LineChart StepLineChart;

    /**
     * 本地计算数据，目前的数据来源
     * */
    Health_TodayPedo.StepDiz[] mStepDiz = null;

    /**
     * Scratch strings reused by both loops over mStepDiz; they hold only the last parsed record's
     * hour and steps and carry no meaning between calls.
     */
    private String mTime =null,mStep=null;
    private TextView tv_date, tv_sport_step, tv_pedo, tv_distance, tv_disunit, tv_energy;
    private Vw_CircleProgressDR vw_sport;
    private ImageButton btn_right,btn_left;
    private Activity mActivity;
    private SharedPreferenceUtil sp;

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Disables the device update callback so it no longer reloads this finished screen.
        unconfigure_View();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads whatever date is currently shown, so a target saved to shared preferences while
        // this screen was hidden is picked up by the ring.
        update_View(tv_date.getText().toString(), true);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    private void initView()
    {
        mActivity=this;
        sp=new SharedPreferenceUtil(mActivity);
        btn_left=(ImageButton) findViewById(R.id.btn_left);
        btn_right=(ImageButton) findViewById(R.id.btn_right);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The screen starts on today's date string, and every later date is derived from this
        // text.
        tv_date.setText(L4DateUtils.getDate());
        tv_sport_step = (TextView) findViewById(R.id.tv_sport_step);
        tv_pedo = (TextView) findViewById(R.id.tv_pedo);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_disunit = (TextView) findViewById(R.id.tv_disunit);
        tv_energy = (TextView) findViewById(R.id.tv_energy);

        /**
         * 歩一歩的滑动
         * */
        // 上一天
        (findViewById(R.id.btn_last)).setOnClickListener(this);
        // 下一天
        (findViewById(R.id.btn_next)).setOnClickListener(this);

        /**
         * LineChart 配置
         * */
        configure_chart();

        /**
         * Vw_CircleProgressDR 圆环
         * */
        vw_sport = (Vw_CircleProgressDR) findViewById(R.id.vw_sport);
        // All six gradient stops use the same color, so the ring is drawn in one solid color.
        vw_sport.SetColorSweepGradient(
                new int[]{Color.parseColor("#5abfff"), Color.parseColor("#5abfff"),
                        Color.parseColor("#5abfff"), Color.parseColor("#5abfff"),
                        Color.parseColor("#5abfff"), Color.parseColor("#5abfff")});
        vw_sport.SetMainCircleborder(5);
        vw_sport.SetSpaceWidth(8);
        vw_sport.SetIndicatorRadius(4);
        vw_sport.SetMainCircleBGColor("#BBBBBB");
        vw_sport.SetInnerCircleColor(false, "#FFFFFF");
        ////////////////////////////////////////////////////////////////////////////////
        /**
         * 选择日历和返回的按钮
         * */
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);

        /**
         * 注册设备数据更新回调
         * */
        configure_view();
    }

    /**
     * Sets up the line chart once: the x axis is fixed to hours 6 through 23, both y axes start at
     * 0, and zooming is off; data is attached later by update_View.
     */
    private void configure_chart()
    {
        /***
         * 创建LineChart对象及属性配置
         */
        StepLineChart = (LineChart) findViewById(R.id.StepLineChart);
        /* 去掉右下角description*/
        StepLineChart.getDescription().setEnabled(false);
        /* 是否绘制背景*/
        StepLineChart.setDrawGridBackground(false);
        /*是否禁止容许X轴和Y轴上进行缩放*/
        StepLineChart.setScaleEnabled(false);

        //get x axis
        XAxis xAxis = StepLineChart.getXAxis(); //用于操作x坐标轴的对象
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //#此项设置为横坐标在下面；
        xAxis.setDrawGridLines(false); //#这个是设置是否绘制网格横线
        // With the x range set below to 6 through 23, hourly points before hour 6 fall outside the
        // visible span.
        xAxis.setDrawAxisLine(true);
        //设置横坐标可以显示的的最小值为6(6点)
        xAxis.setAxisMinimum(6f);
        //设置横坐标可以显示的的最大值为23(23点)
        xAxis.setAxisMaximum(23f);
        //设置横坐标显示的标签数为12
        xAxis.setLabelCount(12);

        // 左y轴
        YAxis yAxis = StepLineChart.getAxisLeft(); //#这个变量是用于操作y坐标轴的对象
        // With force set to false, the chart may choose rounded label values near six labels
        // instead of exactly six evenly split ones.
        yAxis.setLabelCount(6, false); //#setLabelCount(int count, boolean force)
        yAxis.setDrawGridLines(true);
        yAxis.setAxisMinimum(0); //#设置y坐标轴显示的最小值


        // The right axis is configured the same way as the left axis.
        YAxis yAxisRight = StepLineChart.getAxisRight();
        yAxisRight.setLabelCount(6, false);
        yAxisRight.setDrawGridLines(true);
        yAxisRight.setAxisMinimum(0);

        // animate calls invalidate() 动态绘制
        StepLineChart.animateX(1000);
    }
    ////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 0 is handled, which is the code the calendar is started with in
        // onClick.
        switch (requestCode)
        {
            case 0:
                doReseult(requestCode, resultCode, data);
                break;

            default:
                break;
        }
    }

    /**
     * Applies a calendar result: on RESULT_OK it shows the returned date and reloads, while any
     * other result code leaves the shown date unchanged.
     */
    public void doReseult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 0:
                if (resultCode == RESULT_OK)
                {
                    // The result is read under the key "Date", while the request in onClick sends
                    // the key "date".
                    String stringExtra = data.getStringExtra("Date");
                    tv_date.setText(stringExtra);
                    update_View(tv_date.getText().toString(), true);
                }
                break;

            default:
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * L4M 设备数据回调
     * 刷新View
     * */

    public void configure_view(){
        // Registers the callback under the name "Ui_PageData_Pedo" and then enables it with 1;
        // unconfigure_View only disables it by passing 0.
        Dev.SetUpdateUiListener("Ui_PageData_Pedo",myUpDateUiCb); // 设置UpdateUi
        Dev.EnUpdateUiListener(myUpDateUiCb,1); // 使能UpdateUi
    }
    public void unconfigure_View(){
        Dev.EnUpdateUiListener(myUpDateUiCb,0); // 禁用UpdateUi
    }
    /**
     * 更新界面
     * */
    public void update_View(String str_dateStr,boolean isupdate_DB){
        // Data is reloaded only when isupdate_DB is true and a MAC is known; otherwise the text
        // fields keep their old values and only the chart and ring are redrawn from mStepDiz and
        // the current step text.
        if(isupdate_DB){ // 读取所选日期的计步数据
            String cMac= L4M.GetConnectedMAC();
            if(null!=cMac){
                // Every text field is first filled from the stored day summary; for past days,
                // steps, distance, energy and unit are replaced below.
                Health_TodayPedo.TodayStepPageData pedoDData=Health_TodayPedo.GetHealth_Data(cMac,str_dateStr);
                tv_sport_step.setText(pedoDData.step);
                tv_pedo.setText(pedoDData.step);
                tv_distance.setText(pedoDData.distance);
                tv_energy.setText(pedoDData.energy);
                mStepDiz=pedoDData.stepDIZ;
                // Unit codes "0" to "3" map to four string resources; any other code leaves the
                // unit label as it was.
                if (pedoDData.distanceUnit.equals("0")) {
                    tv_disunit.setText(getResources().getString(R.string.strid_mi));
                } else if (pedoDData.distanceUnit.equals("1")) {
                    tv_disunit.setText(getResources().getString(R.string.strid_km));
                }else if (pedoDData.distanceUnit.equals("2")) {
                    tv_disunit.setText(getResources().getString(R.string.strId_FT));
                }else if (pedoDData.distanceUnit.equals("3")) {
                    tv_disunit.setText(getResources().getString(R.string.strId_Mile));
                }
                // 选择日期不是当天时，根据分时数据合并总步数
                if(0>L4DateUtils.getDate_1to01(str_dateStr).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())))
                {
                    // For a past day with no hourly records, the summary values loaded above stay
                    // on screen.
                    if(null!=mStepDiz&&0<mStepDiz.length){
                        int step=0;
                        // 跳过时间为0或步数为0的项
                        for(int i=0;i<mStepDiz.length;i++){
                            // Missing values default to "0". A record whose hour is "0" or "00",
                            // or whose steps are "0", is skipped, so hour 0 never counts. Example:
                            // records (00,120), (7,300), (8,0) and (9,450) sum to 750.
                            mTime=L4DateUtils.getCrtValStr(mStepDiz[i].mTime,"0");
                            mStep=L4DateUtils.getCrtValStr(mStepDiz[i].mStep,"0");
                            if(mTime.equals("00")||mTime.equals("0")||mStep.equals("0")){
                                ;
                            }else {
                                step+=Integer.parseInt(mStep);
                            }
                        }
                        tv_sport_step.setText(String.valueOf(step));
                        tv_pedo.setText(String.valueOf(step));
                        // 判断单位
                        DisEnergy.Calculate_Distance_energy(String.valueOf(step));
                        // Distance, energy and unit are read back from DisEnergy only after
                        // Calculate_Distance_energy has been given the summed steps, so these
                        // calls must stay in this order.
                        String _dis=DisEnergy.Calc_Distance_change();
                        String _ene=DisEnergy.get_Calc_energy_kcal();
                        String _unit= DisEnergy.get_Distance_change_unitStr();
                        tv_distance.setText(_dis);
                        tv_energy.setText(_ene);
                        // The same unit-code mapping as above is applied to the recomputed unit.
                        if (_unit.equals("0")) {
                            tv_disunit.setText(getResources().getString(R.string.strid_mi));
                        } else if (_unit.equals("1")) {
                            tv_disunit.setText(getResources().getString(R.string.strid_km));
                        }else if (_unit.equals("2")) {
                            tv_disunit.setText(getResources().getString(R.string.strId_FT));
                        }else if (_unit.equals("3")) {
                            tv_disunit.setText(getResources().getString(R.string.strId_Mile));
                        }
                    }
                }
            }
        }
        // The chart is rebuilt on every call, even when no load happened, from whatever mStepDiz
        // holds.
        StepLineChart.setData(generateDataLine());
        StepLineChart.invalidate();

        // The ring's maximum is the saved target, and progress is the shown step count capped at
        // that target: 9500 steps with a target of 8000 draws 8000 of 8000. With no saved target,
        // the ring shows 0 of 20000.
        if (!TextUtils.isEmpty(sp.getTargetStep()))
        {
            int target = Integer.parseInt(sp.getTargetStep());
            int step = Integer.parseInt(tv_sport_step.getText().toString());
            int step_pro = step > target ? target : step;
            vw_sport.SetTarget(target);
            vw_sport.SetPro(step_pro);
        } else {
            vw_sport.SetTarget(20000);
            vw_sport.SetPro(0);
        }
    }

    /**
     * The reload is posted with runOnUiThread because update_View changes views, which must happen
     * on the UI thread; the i and param arguments are ignored.
     */
    Dev.UpdateUiListenerImpl myUpDateUiCb=new Dev.UpdateUiListenerImpl(){
        @Override
        public void UpdateUi(int i, String param) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 刷新View
                    update_View(tv_date.getText().toString(),true);
                }
            });
        }
    };
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private LineData generateDataLine()
    {
        // Builds one dataset with an Entry per hourly record, x = hour and y = steps, skipping the
        // same records the past-day total skips, so (7,300) and (9,450) give two points. With no
        // records it adds 18 zero points for hours 6 to 23.
        ArrayList<Entry> e1 = new ArrayList<Entry>();
        if(null!=mStepDiz&&0<mStepDiz.length){
            // 跳过时间为0或步数为0的项
            for(int i=0;i<mStepDiz.length;i++){
                mTime=L4DateUtils.getCrtValStr(mStepDiz[i].mTime,"0");
                mStep=L4DateUtils.getCrtValStr(mStepDiz[i].mStep,"0");
                if(mTime.equals("00")||mTime.equals("0")||mStep.equals("0")){
                    ;
                }else {
                    e1.add(new Entry(Integer.parseInt(mTime, 10), Integer.parseInt(mStep, 10)));
                }
            }
        }else {
            for(int j=6;j<24;j++){
                e1.add(new Entry(j,0));
            }
        }
        /*
            每个 Entry 对象，按顺序绘制
         */
        LineDataSet d1 = new LineDataSet(e1, "Steps");
        /*折线宽度*/
        d1.setLineWidth(2.5f);
        /*  圆点半径  */
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        // Point labels are shown as whole numbers, so a value of 300.0 is drawn as "300".
        d1.setValueFormatter(new ValueFormatter()
        {
            @Override
            public String getFormattedValue (float value)
            {
                return "" + (int)value;
            }
        });

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);

        LineData cd = new LineData(sets);
        return cd;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        switch (v.getId())
        {
            // btn_left closes the screen, and btn_right opens the calendar.
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_last:
                // Moves the shown date one day back, with no lower limit, and reloads it.
                tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                update_View(tv_date.getText().toString(), true);
                break;
            case R.id.btn_next:
            {
                String t1 = L4DateUtils.getDate_1to01(tv_date.getText().toString());
                String t2 = L4DateUtils.getDate_1to01(L4DateUtils.getDate());
                // Moves forward only while the shown date is before today, so this button cannot
                // step past today.
                if (0 > t1.compareTo(t2))
                {
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                    update_View(tv_date.getText().toString(), true);
                }
            }
                break;
            case R.id.btn_right:
                // Opens the calendar on the shown date; the answer comes back through
                // onActivityResult with request code 0.
                intent.setClass(mActivity, CalendarView.class);
                intent.putExtra("date", tv_date.getText().toString());
                startActivityForResult(intent, 0);
                break;
        }
    }
}
