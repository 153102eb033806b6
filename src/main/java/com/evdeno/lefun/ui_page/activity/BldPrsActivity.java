/*
 * Shows one day's blood-pressure readings for the connected device as a list of high/low pairs and
 * a bar chart. tv_date holds the shown date; the calendar result, the previous and next buttons,
 * onResume and a Dev update callback all lead to update_View. update_View fetches records through
 * Health_HeartBldPrs, keeps those for that date with both values non-zero, fills the adapter and
 * values1, and redraws through generateDataBar. The callback is set and enabled in configure_view
 * and disabled in onDestroy, and it posts its refresh with runOnUiThread so views change only on
 * the main thread.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BldPrsActivity extends Activity implements View.OnClickListener  {
    private static final String TAG = "BldPrsActivity";


    private Activity mActivity;
    private ListView listView  ;
    private TextView tv_date ;
    private ImageButton btn_left,btn_right;


    private List<Vw_BloodPressAdapter.ContentData> mdata=null;
    private Vw_BloodPressAdapter madapter=null;

   private BarChart BldprsChart;
    Health_HeartBldPrs.BloodPrsData mBldPrsData;


    /**
     * Kept between calls: when no MAC is connected, update_View reuses the list from the last
     * fetch, though the date filter still drops records of other days.
     */
    List<Health_HeartBldPrs.BldPrsDiz> BldPrsDizList = null;

    ArrayList<BarEntry> values1 = new ArrayList<>();

    Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int type, String data) {
            runOnUiThread( new Runnable() {
                public void run(){
                    update_View(tv_date.getText().toString(), true);
                }
            } );
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the callback off with flag 0; nothing here removes the listener set in
        // configure_view.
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
        if (requestCode == 0){
            doReseult(requestCode,resultCode,data);
        }
    }

    public void doReseult(int requestCode, int resultCode, Intent data){
        if(requestCode== 0){
            if (resultCode == RESULT_OK) {
                // The "Date" extra replaces the shown date and the list drops to one all-null
                // placeholder row until update_View finds records.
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
        setContentView(R.layout.activity_bld_prs);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();

    }


    private void initView()
    {
        mActivity = this;

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (ImageButton) findViewById(R.id.btn_right);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText( L4DateUtils.getDate() );
        listView = (ListView) findViewById(R.id.tv_bldprs_history);


        mdata = new LinkedList<Vw_BloodPressAdapter.ContentData>();
        madapter = new Vw_BloodPressAdapter((LinkedList<Vw_BloodPressAdapter.ContentData>) mdata, this);
        listView.setAdapter(madapter);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        // The chart is configured before the callback is enabled, so a refresh always finds
        // BldprsChart set.
        confuigure_chart();
        configure_view();
    }

    private void confuigure_chart(){
        BldprsChart = (BarChart)findViewById(R.id.BldprsChart);

        BldprsChart.getDescription().setEnabled(false);//不显示描述

        BldprsChart.setDrawGridBackground(false);
        BldprsChart.setScaleEnabled(false);//禁止缩放
        BldprsChart.setTouchEnabled( false );//禁止触摸

        XAxis xAxis = BldprsChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴在底部显示

        xAxis.setDrawGridLines(false); // 是否显示X轴网格线
        xAxis.setEnabled(false); // 不显示X轴
        xAxis.setAxisMinimum(0);// X轴的最小值
        xAxis.setAxisMaximum(23);

        xAxis.setLabelCount(12);



        YAxis lAxis = BldprsChart.getAxisLeft();

        lAxis.setAxisMinimum(0f); // 轴的最小值
        // Both axes are fixed at 0 to 140 mmHg regardless of the readings.
        lAxis.setAxisMaximum(140f); // 轴的最大值
        lAxis.setMinWidth(0f);
        lAxis.setMaxWidth(100f);



        YAxis rAxis = BldprsChart.getAxisRight();

        rAxis.setAxisMinimum(0f); // 轴的最小值
        rAxis.setAxisMaximum(140); // 轴的最大值

        rAxis.setMinWidth(0f);
        rAxis.setMaxWidth(100f);

        //Y轴动画
        BldprsChart.animateY(1000);


    }


    public void configure_view(){

        // Enabled with 1 here and disabled with 0 in unconfigure_View.
        Dev.SetUpdateUiListener("Ui_PageData_Bloodpress", myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);
    }
    public void unconfigure_View(){
        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }



    public void update_View(String DateStr , boolean bUpdate){

        // If the fetch is skipped, the method still rebuilds the list and chart from the
        // BldPrsDizList held from before.
        if(bUpdate == true){
            String mmac = L4M.GetConnectedMAC() ;
            if(mmac!=null){
                mBldPrsData = Health_HeartBldPrs.GetBloodPrs_Data(mmac,DateStr);
                BldPrsDizList = mBldPrsData.mBldPrsDiz;
            }
        }

        // A null list leaves the adapter untouched, so the placeholder from a date change stays
        // while the chart is redrawn from values1.
        if(BldPrsDizList != null ){

            madapter.clear();
            values1.clear();

            // Bar position: the k-th kept record is drawn at x=k.
            int selectTime = 1;

            for(int i = 0 ; i< BldPrsDizList.size() ; i++ ){
                Health_HeartBldPrs.BldPrsDiz tempDiz = BldPrsDizList.get(i);

                //跳过年份不晚于2018的记录
                if (tempDiz.mMsrTime.substring(0,4).compareTo("2018") > 0){

                    // mMsrTime must have at least 10 characters; its first 10 must equal tv_date's
                    // text after getDate_1to01. The year check before this compares the first four
                    // characters as text, so "2019" passes and "2018" does not.
                    if(tempDiz.mMsrTime.substring(0,10).equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))){

                        // A pair with either value "0" is skipped entirely: no row, no bar, and
                        // the x position does not advance.
                        if(  !tempDiz.mHPress.equals("0") && !tempDiz.mLPress.equals("0") ){
                            // A reading of 120 and 80 is listed as "120/80" with the strId_mmhg
                            // unit.
                            madapter.add(new Vw_BloodPressAdapter.ContentData (tempDiz.mMsrTime , tempDiz.mHPress + "/" + tempDiz.mLPress , getResources().getString(R.string.strId_mmhg) ));

                            // Both values share one x: that record gives BarEntry(1,120) and
                            // BarEntry(1,80) in one data set. parseInt requires integer strings.
                            values1.add(new BarEntry(selectTime, Integer.parseInt(tempDiz.mHPress)));
                            values1.add(new BarEntry(selectTime, Integer.parseInt(tempDiz.mLPress)));

                            selectTime ++ ;
                            // Rebuilt after each kept record; the last call shows them all.
                            generateDataBar();
                        }

                    }else{
                        generateDataBar();
                    }

                }else
                {
                    generateDataBar();
                }
            }

        }else
        {
            generateDataBar();
        }
    }

    private void generateDataBar() {
        BarDataSet set1;

        // Wraps all of values1 in a new data set on every call.
        set1 = new BarDataSet((List<BarEntry>) values1, "BloodPrs");

        set1.setColors(ColorTemplate.MATERIAL_COLORS);
        set1.setHighLightAlpha(255);
        BarData data = new BarData(set1);

        data.setBarWidth(0.8f); // set custom bar width

        // Labels truncate toward zero: 119.8 shows as "119".
        data.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value) {
                return "" + (int)value;
            }

        });

        BldprsChart.setData(data);
        BldprsChart.invalidate();

    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                intent.setClass(mActivity,CalendarView.class);
                intent.putExtra("date", tv_date.getText().toString());
                // The result returns through onActivityResult with request code 0.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_last:
                // Steps back one day and shows the placeholder until records are found.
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
                // advances only while it sorts before today's; the list is not cleared first.
                String CurrentData = L4DateUtils.getDate_1to01(L4DateUtils.getDate()) ;

                if (inputDate.compareTo(CurrentData) < 0) {
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString() ,1));
                    update_View(this.tv_date.getText().toString() , true );
                }

                break;
        }
    }
}
