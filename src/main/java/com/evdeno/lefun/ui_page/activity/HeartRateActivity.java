/*
 * Shows one day's heart-rate readings as a list and a line chart, with buttons to step a day back
 * or forward and to pick a date in CalendarView. update_View is the single refresh path. It is
 * called from onResume, after each date change, and from a Dev UI-update callback that
 * configure_view enables and onDestroy disables. It loads the connected device's data for the date
 * in tv_date, keeps readings from that date with a nonzero rate, and rebuilds both the adapter and
 * the shared entries list that generateDataLine wraps into chart data.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_HeartrateAdapter;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.tjdChat.mikephil.charting.charts.LineChart;
import com.tjdChat.mikephil.charting.components.XAxis;
import com.tjdChat.mikephil.charting.components.YAxis;
import com.tjdChat.mikephil.charting.data.Entry;
import com.tjdChat.mikephil.charting.data.LineData;
import com.tjdChat.mikephil.charting.data.LineDataSet;
import com.tjdChat.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

//实时监测心率  不点赋值按钮是默认显示当前的心率数据，当用户点击赋值过按钮是显示历史心率的数据
public class HeartRateActivity extends Activity implements View.OnClickListener{

    private static final String TAG = "HeartActivity";
    private ImageButton btn_left, btn_right;
    private TextView tv_date;
    private ListView listView;
    private List<Vw_HeartrateAdapter.ContentData> mdata = null;
    private Vw_HeartrateAdapter madapter = null;
    private LineChart HeartRateChart;
    private Activity mActivity;
    Health_HeartBldPrs.HeartPageData mHeartData;
    /**
     * Chart points shared by update_View, the date-change handlers and generateDataLine. They are
     * cleared and refilled on each refresh.
     */
    ArrayList<Entry> entries = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unconfigure_View();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume reloads the shown date, so data is refreshed after returning from CalendarView
        // as well, because onActivityResult runs before onResume.
        update_View(tv_date.getText().toString(),true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is used, by the calendar button.
        if(requestCode == 0)
            doReseult(requestCode,resultCode,data);
    }

    public void doReseult(int requestCode, int resultCode, Intent data){
        if (requestCode == 0 && resultCode == RESULT_OK){
            //requestCode是请求码，而resultCode是结果码
            String mDate = data.getStringExtra("Date");
            tv_date.setText(mDate);
            // Replaces the list with one placeholder row that has a null time and rate. If
            // update_View then finds no data, it returns before clearing the adapter, so the
            // placeholder stays visible.
            if(madapter != null){
                madapter.clear();
                entries.clear();
                madapter.add(new Vw_HeartrateAdapter.ContentData(null,"",null));
            }
            update_View(tv_date.getText().toString(),true);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);

        initView();
    }

    private void initView() {
        mActivity = this;
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // Starts on today's date. Every later date change goes through the text of tv_date.
        tv_date.setText(L4DateUtils.getDate());

        listView = (ListView) findViewById(R.id.tv_heartrate_history);
        mdata = new LinkedList<>();
        madapter = new Vw_HeartrateAdapter((LinkedList<Vw_HeartrateAdapter.ContentData>) mdata, this);
        listView.setAdapter(madapter);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        configure_chart();
        configure_view();

        Health_HeartBldPrs.InitData();
    }

    private void configure_chart(){
        HeartRateChart = (LineChart) findViewById(R.id.HeartRateChart);

        //表头描述
        HeartRateChart.getDescription().setEnabled(false);
        //是否使用网格
        HeartRateChart.setDrawGridBackground(false);
        // 设置可否缩放
        HeartRateChart.setScaleEnabled(false);
        //X轴
        XAxis xAxis = HeartRateChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不显示网格
        xAxis.setDrawGridLines(false);
        
        xAxis.setEnabled(false);//表不显示了

        // The x range is fixed at 0..23 to match the 24 zero points drawn when there is no data.
        // The axis itself is hidden.
        xAxis.setAxisMinimum(0f); // start at zero
        xAxis.setAxisMaximum(23);  // the axis maximum is 23

        xAxis.setLabelCount(12);
        //左Y轴
        YAxis leftYAxis = HeartRateChart.getAxisLeft();
        // Both y axes use a fixed 0..120 range, so the scale does not change between days.
        leftYAxis.setAxisMaximum(120f);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setGranularityEnabled(true);

        //右Y轴
        YAxis rightYAxis = HeartRateChart.getAxisRight();
        rightYAxis.setAxisMaximum(120f);
        rightYAxis.setAxisMinimum(0f);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setGranularityEnabled(false);

        HeartRateChart.animateX(1000);
    }

    Dev.UpdateUiListenerImpl myUpDateUiCb =  new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int iCode, String ValS) {
            // runOnUiThread posts the refresh to the main thread, because the chart and adapter
            // must be changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_View(tv_date.getText().toString(),true);
                }
            });
        }
    };

    public void configure_view() {
        // Registers the callback under the "Ui_PageData_Heartrate" key and enables it with 1.
        // unconfigure_View disables it with 0.
        Dev.SetUpdateUiListener("Ui_PageData_Heartrate", myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);
    }

    public void unconfigure_View(){
        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }

    public void update_View(String date,boolean Flag){
        List<Health_HeartBldPrs.HrtDiz> mDataList=null;
        // With Flag false, or when no device is connected, mDataList stays null and the flat zero
        // chart is shown.
        if (Flag){
            String mMac=L4M.GetConnectedMAC();
            if (mMac!=null){
                mHeartData = Health_HeartBldPrs.GetHeart_Data (mMac, date);
                mDataList = mHeartData.mHrtDiz;
            }
        }
        // Draws 24 points at 0 for x 0..23. It returns without clearing the adapter, so the list
        // keeps whatever it last showed.
        if (mDataList==null){
            entries.clear();
            for (int i=0;i<24;i++){
                entries.add(new Entry(i,0));
            }
            HeartRateChart.setData(generateDataLine());
            return;
        }


        madapter.clear();
        entries.clear();
        int index=0;
        for(int i=0;i<mDataList.size();i++) {
            Health_HeartBldPrs.HrtDiz hrtDiz = mDataList.get(i);
            // Skips readings whose four-character year prefix compares at or below the cutoff
            // string. This is a plain string comparison, which orders four-digit years correctly.
            if (hrtDiz.mMsrTime.substring(0, 4).compareTo("2018") <= 0) {
                continue;
            }
            // Compares the first ten characters of the timestamp with the shown date after
            // getDate_1to01 normalizes it.
            if(hrtDiz.mMsrTime.substring(0,10).equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))){
                // Rates of "0" or "00" are left out. x is a running index of the kept readings,
                // not the hour, so three kept readings get x 0, 1 and 2.
                if(!hrtDiz.mHrtRate.equals("0") && !hrtDiz.mHrtRate.equals("00")) {
                    madapter.add(new Vw_HeartrateAdapter.ContentData(hrtDiz.mMsrTime, "", hrtDiz.mHrtRate));
                    entries.add(new Entry(index, Integer.parseInt(hrtDiz.mHrtRate)));
                    index++;
                    // setData runs after every kept reading, so the last call reflects all
                    // entries. Readings from other dates also reset the chart data from the
                    // current entries.
                    HeartRateChart.setData(generateDataLine());
                }
            }else{
                HeartRateChart.setData(generateDataLine());
            }

        }
    }



    private LineData generateDataLine() {

        // Builds a single dataset from the current entries list, without copying, so later edits
        // to entries affect the next call.
        LineDataSet d1 = new LineDataSet(entries, "HeartRate");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(Color.rgb(124, 92, 117));
        d1.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);

        LineData cd = new LineData(sets);
        HeartRateChart.invalidate();//更新
        return cd;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_last:
                // Stepping back has no lower bound. The adapter and entries are cleared first so
                // stale rows do not mix with the new day.
                tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                if(madapter != null){
                    madapter.clear();
                    entries.clear();
                    madapter.add(new Vw_HeartrateAdapter.ContentData(null,"",null));
                }
                update_View(tv_date.getText().toString(),true);
                break;
            case R.id.btn_next:
                // Moving forward is allowed only while the shown date, once normalized, sorts
                // before today. This keeps the view from going into the future.
                if(L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))<0){
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(),1));
                    update_View(tv_date.getText().toString(),true);
                }
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right://赋值按钮
                // Opens the calendar at the shown date. The chosen date returns through
                // onActivityResult with request code 0.
                intent.setClass(mActivity, CalendarView.class);
                intent.putExtra("date",tv_date.getText().toString());
                startActivityForResult(intent,0);
                break;
            default:
                break;
        }
    }
}
