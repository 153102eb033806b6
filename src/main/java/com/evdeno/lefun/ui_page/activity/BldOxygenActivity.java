/*
 * Shows one day's blood-oxygen readings for the connected device as a list and a bar chart. The
 * date text in tv_date is the shared state: the calendar result, the previous and next buttons,
 * onResume and the broadcast receiver all set or read it and then call update_View. update_View
 * loads that day's records through Health_BldoxyGen, fills the adapter and values1, and redraws
 * through generateDataBar. The receiver is registered from initView during onCreate and removed in
 * onDestroy, so broadcasts refresh the page only between those two calls.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_BloodPressAdapter;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.tjdChat.mikephil.charting.charts.BarChart;
import com.tjdChat.mikephil.charting.components.XAxis;
import com.tjdChat.mikephil.charting.components.YAxis;
import com.tjdChat.mikephil.charting.data.BarData;
import com.tjdChat.mikephil.charting.data.BarDataSet;
import com.tjdChat.mikephil.charting.data.BarEntry;
import com.tjdChat.mikephil.charting.formatter.ValueFormatter;
import com.tjdChat.mikephil.charting.utils.ColorTemplate;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BldOxygenActivity extends Activity implements View.OnClickListener   {

    private static final String TAG = "BldOxygenActivity";


    private Activity mActivity;
    private ListView listView  ;
    private TextView tv_date ;
    private ImageButton btn_left,btn_right;

    private List<Vw_BloodPressAdapter.ContentData> mdata=null;
    private Vw_BloodPressAdapter madapter=null;


    private BarChart BloxygenChart;

    /**
     * Bar entries for the shown day, cleared and refilled together with the list rows;
     * generateDataBar wraps the whole list each time, so it must hold only entries for tv_date's
     * date when that runs.
     */
    ArrayList<BarEntry> values1 = new ArrayList<>();

    /**收到血氧数据广播后更新界面*/
    private BroadcastReceiver DataReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes for the date currently shown, not any date in the intent; any exception,
            // such as a NumberFormatException from a non-numeric reading inside update_View, is
            // printed and dropped here.
            try{
                String action = intent.getAction();
                if(action.equals("Ui_PageData_BldOxyGen")){
                    update_View(tv_date.getText().toString() , true );
                }
            }catch(ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView.
        unconfigure_View();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so this is also the first load of the page.
        update_View(this.tv_date.getText().toString() , true );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, the calendar opened from btn_right, is handled.
        if (requestCode == 0){
            doReseult(requestCode,resultCode,data);
        }
    }

    public void doReseult(int requestCode, int resultCode, Intent data){
        if(requestCode== 0){
            if (resultCode == RESULT_OK) {
                // The "Date" extra replaces the shown date; the list is emptied to one all-null
                // placeholder row, which update_View replaces only if the lookup returns records.
                String time = data.getStringExtra("Date");
                this.tv_date.setText(time);
                if(madapter!=null){
                    this.madapter.clear();
                    values1.clear();
                    this.madapter.add(new Vw_BloodPressAdapter.ContentData (null , null , null ));
                }
                update_View(this.tv_date.getText().toString() , true );
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bld_oxygen);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }



    private void initView() {

        // Kept as the Context for registerReceiver and the Health_BldoxyGen lookup.
        mActivity = this;

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (ImageButton) findViewById(R.id.btn_right);

        tv_date = (TextView) findViewById(R.id.tv_date);
        // Starts on today's date string; every later date is derived from this text.
        tv_date.setText( L4DateUtils.getDate() );
        listView = (ListView) findViewById(R.id.tv_bldoxy_history);

        mdata = new LinkedList<Vw_BloodPressAdapter.ContentData>();
        // The adapter is built over mdata, which the cast requires to be a LinkedList.
        madapter = new Vw_BloodPressAdapter((LinkedList<Vw_BloodPressAdapter.ContentData>) mdata, this);
        listView.setAdapter(madapter);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        configure_view();

        // Must run before any update_View, because generateDataBar calls setData on BloxygenChart.
        configure_chart();


    }


    public void configure_view(){
        initReceiver();
    }
    public void unconfigure_View(){
        unReceiver();
    }

    private void configure_chart(){
        BloxygenChart = (BarChart) findViewById(R.id.BloxygenChart);

        BloxygenChart.getDescription().setEnabled(false);//不显示描述

        BloxygenChart.setDrawGridBackground(false);
        BloxygenChart.setScaleEnabled(false);//禁止缩放
        BloxygenChart.setTouchEnabled( false );//禁止触摸

        XAxis xAxis = BloxygenChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴在底部显示
        xAxis.setDrawGridLines(false); // 是否显示X轴网格线
        xAxis.setEnabled(false); // 不显示X轴
        xAxis.setAxisMinimum(0);// X轴的最小值
        // Bars are placed by record order starting at x=1, not by hour, within this fixed 0 to 23
        // range.
        xAxis.setAxisMaximum(23);
        xAxis.setLabelCount(10);

        YAxis yAxis = BloxygenChart.getAxisLeft();
        //设置图表的Y轴最小值和最大值
        yAxis.setAxisMinimum(0f);
        // Fixed 0 to 120 scale, so a reading of 98 sits near the top whatever the day holds.
        yAxis.setAxisMaximum(120f);

        yAxis.setMinWidth(0f);
        yAxis.setMaxWidth(100f);

        YAxis rAxis = BloxygenChart.getAxisRight();

        rAxis.setAxisMinimum(0f);
        rAxis.setAxisMaximum(120);

        rAxis.setMinWidth(0f);
        rAxis.setMaxWidth(100f);

        //Y轴动画
        BloxygenChart.animateY(1000);

    }

    //用当前数据生成柱状图
    private void generateDataBar() {
        BarDataSet set1;


        // Builds a new data set from all of values1 on every call; an empty values1 gives an empty
        // chart.
        set1 = new BarDataSet((List<BarEntry>) values1, "Blood Oxygen");
        set1.setColors(ColorTemplate.MATERIAL_SOBER);

        set1.setDrawValues(false);
        set1.setHighLightAlpha(255);
        BarData data = new BarData(set1);

        data.setBarWidth(0.8f); // set custom bar width

        data.setDrawValues(true);
        // Labels truncate toward zero: 97.6 shows as "97".
        data.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value) {
                return "" + (int)value;
            }


        });



        BloxygenChart.setData(data);
        BloxygenChart.invalidate();

    }


    /**
     * With bUpdate false or no connected MAC nothing changes. Records are fetched for DateStr but
     * filtered against tv_date's text, so callers pass tv_date's text to keep the two in step.
     */
    public void update_View(String DateStr , boolean bUpdate){
        if(bUpdate == true){
            String mmac = L4M.GetConnectedMAC();
            if(mmac!=null){
                List<Health_BldoxyGen.BldOxyGenDiz> MBldOxyGenDiz  = Health_BldoxyGen.GetBodOxyGenPageData(mActivity , mmac, DateStr).mBldOxyGenDiz;
                // A null or empty result skips clearing, so earlier rows or the placeholder stay
                // while the chart is redrawn from values1 as it stands.
                if(MBldOxyGenDiz!= null && MBldOxyGenDiz.size() > 0){
                    madapter.clear();
                    values1.clear();
                    // Three matching records give bars at x=1, 2 and 3 in the order returned.
                    int nMsgID = 1;
                    for(int i = 0 ; i< MBldOxyGenDiz.size() ; i++ ){
                        Health_BldoxyGen.BldOxyGenDiz tempDiz = MBldOxyGenDiz.get(i);
                        if(tempDiz.mDate.equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))){
                            madapter.add(new Vw_BloodPressAdapter.ContentData (tempDiz.mMsrTime , tempDiz.mBldOxyGen , "%" ));
                            // Needs an integer string: "97" becomes 97, while "97.5" throws
                            // NumberFormatException.
                            values1.add(new BarEntry(nMsgID, Integer.parseInt(tempDiz.mBldOxyGen)));
                            nMsgID++;

                            // The chart is rebuilt after every record, matching or not; the last
                            // call leaves all collected entries shown.
                            generateDataBar();

                        }else{
                            generateDataBar();
                        }
                    }
                }else
                {
                    generateDataBar();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){

            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:

                // The result comes back through onActivityResult with request code 0.
                intent.setClass(mActivity,CalendarView.class);
                intent.putExtra("date", tv_date.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_last:
                // Steps back one day; the placeholder is set first, so a day without records shows
                // it.
                tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString() , -1) );
                if(madapter!=null){
                    madapter.clear();
                    values1.clear();
                    madapter.add(new Vw_BloodPressAdapter.ContentData (null , null , null ));
                }
                update_View(this.tv_date.getText().toString() , true);
                break;
            case R.id.btn_next:
                //只有早于今天时才能后翻一天
                String inputDate = L4DateUtils.getDate_1to01(tv_date.getText().toString()) ;
                // Both dates pass through getDate_1to01 and are compared as text, so the date
                // advances only when it sorts before today's; unlike btn_last, the list is not
                // cleared first.
                String CurrentData = L4DateUtils.getDate_1to01(L4DateUtils.getDate()) ;
                if (inputDate.compareTo(CurrentData) < 0) {
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString() ,1));
                    update_View(this.tv_date.getText().toString() , true );
                }
                break;

        }
    }


    /**
     * 初始化广播接收器，在收到“血氧交互列表”信息后，进行数据更新
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Ui_PageData_BldOxyGen");
        // The receiver reacts only to this action.
        mActivity.registerReceiver(DataReceiver, intentFilter);
    }

    /**
     * 解除广播接收器
     */
    private void unReceiver() {
        try {
            // Any exception, such as unregistering a receiver that is not registered, is ignored
            // so onDestroy completes.
            mActivity.unregisterReceiver(DataReceiver);

        } catch (Exception e) {

        }
    }
}
