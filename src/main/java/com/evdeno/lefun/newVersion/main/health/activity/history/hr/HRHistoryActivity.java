/*
 * Heart-rate trend screen: it draws a line chart for a day, week, month or year, shows the range's
 * minimum and maximum, and shows the latest nonzero value. onSelect picks the date range, reads
 * min/max counts for tempAddr from AE_HrtDDO, and then calls loadData with code 0 to 3. loadData
 * pulls Health_Trend data for the connected MAC, anchored at today. startMeasure runs a live
 * measurement on the watch. The shared handler holds a timeout that calls closeAnim, and each
 * callback cancels or replaces that timeout. A result, or a GET_HR_DATA observer event, re-runs
 * onSelect for the current npDateType.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.hr;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.contr.Health_Trend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.DateTimeUtils;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class HRHistoryActivity extends BaseChartHistoryActivity {


    @BindView(R.id.lineChart)
    LineChart lineChart;
    /**
     * Shows the most recent nonzero heart rate in the loaded trend, which is also written to
     * tv_last_value.
     */
    @BindView(R.id.tv_last_hr)
    TextView tv_last_hr;
    @BindView(R.id.tv_min_hr)
    TextView tv_min_hr;
    @BindView(R.id.tv_max_hr)
    TextView tv_max_hr;


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_history_hr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_hear_rate);
        initChart();
        // This runs after initChart because loadData sets the X label count and formatter on an
        // already configured chart.
        onSelect(NpDateType.DAY);
    }

    /**
     * dateType is 0 for day, 1 for week, 2 for month and 3 for year, as passed by onSelect. If no
     * device is connected it returns at once and leaves the chart and texts as they were.
     */
    private void loadData(int dateType) {
        String mac = L4M.GetConnectedMAC();
        if (mac == null) {
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Health_Trend.Health_TrendPageData trendData=Health_Trend.GetTrendData(mac, date, dateType);
        TJDLog.log("查询的数据:"+ new Gson().toJson(trendData));
        ArrayList<Integer> yValue= trendData.YValue_heart;

        // Only positive values are kept. Since ints holds nothing else, the backward search below
        // stops at its final element, so lastIndex is either ints.size()-1 or -1. Example:
        // [0,72,0,80,0] gives ints [72,80] and a last value of 80.
        List<Integer> ints=new ArrayList<>();
        for (int value:yValue){
            if(value>0){
                ints.add(value);
            }
        }
        //找出最后一个有效数据下标
        int lastIndex=-1;
            if (ints.size() > 0) {
                for (int i = ints.size()-1; i >=0 ; i--) {
                    if (ints.get(i) > 0) {
                        lastIndex = i;
                        break;
                    }
                }
            }
        // When every value is zero this also overwrites the min/max that onSelect set just before
        // calling loadData.
        if(lastIndex==-1){
            tv_last_value.setText("--");
            tv_last_hr.setText("--");
            tv_min_hr.setText("--");
            tv_max_hr.setText("--");
        }else {
            tv_last_value.setText(""+ints.get(lastIndex));
            tv_last_hr.setText(""+ints.get(lastIndex));
        }

        ArrayList<Entry> yVals1 = new ArrayList<>();
        // The loop runs over xData_heart's length but reads YValue_heart, so YValue_heart must
        // have at least that many entries or get(i) throws. Zero values are plotted, not skipped.
        int dataLength= trendData.xData_heart.size();
        TJDLog.log("数据长度:"+ dataLength);
        for (int i=0;i<dataLength;i++){
            int value=trendData.YValue_heart.get(i);

            yVals1.add(new BarEntry(i, value));
        }

        //x轴显示的文字
        List<String> showTitles=new ArrayList<>();
        String nowDate= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // For the day view there are always 24 labels, "0" to "23", whatever dataLength is.
        if(dateType==0){
            lineChart.getXAxis().setLabelCount(24,true);
            for (int i=0;i<24;i++){
                showTitles.add(String.format("%d",i));
            }

        }else if(dateType==3){
            lineChart.getXAxis().setLabelCount(12,true);
            for (int i=0;i<dataLength;i++){
                // Index i is labelled with the month i-11 from now, so the last index of a
                // 12-entry year is the current month. Only even indices get a label, for example
                // "2023/05" style text with '/' in place of '-'.
                String ss= TimeUtils.Get_DTStr_iMonth(nowDate,"yyyy-MM",i-11);
                if(i==0||i%2==0){
                    showTitles.add(ss.replace("-","/"));
                }else {
                    showTitles.add("");
                }
            }

        }else {
            lineChart.getXAxis().setLabelCount(7,true);
            for (int i=0;i<dataLength;i++){
                // The day offset is i-dataLength+1, so with 7 entries index 0 gets -6 and the last
                // index gets 0 (today). Week and month both use this branch.
                String ss=new SimpleDateFormat("MM/dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(new Date(),-dataLength+i+1));
                showTitles.add(ss);
            }
        }


        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setLineWidth(2f);
        set1.setDrawCircleHole(false);
        set1.setCircleRadius(3f);
        // The later setMode(HORIZONTAL_BEZIER) call replaces this LINEAR mode, so the line is
        // drawn as a curve.
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawFilled(true);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.step_color));
        set1.setCircleColor(getResources().getColor(R.color.step_color));
        set1.setValueTextSize(9f);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setDrawFilled(true);
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets
        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        data.setHighlightEnabled(false);

        // set data
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter();
        // IndexAxisValueFormatter maps each integer x index to the label at that position in the
        // array.
        formatter.setValues(showTitles.toArray(new String[]{}));
        lineChart.getXAxis().setValueFormatter(formatter);
        lineChart.setData(data);
        lineChart.animateXY(250,750);
        lineChart.invalidate();

    }


    @Override
    public void onSelect(NpDateType type) {
        super.onSelect(type);
        switch (type) {
            case DAY:

                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                BaseDataList.BaseDataCount maxMinAvgBeans = new AE_HrtDDO().getCountData(tempAddr,date,date);

                TJDLog.log("心率统计数据:"+ new Gson().toJson(maxMinAvgBeans));
                updateMaxMin(maxMinAvgBeans);
                loadData(0);

                break;
            case WEEK:
                String dateWeek = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                String startWeek = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(new Date(),-6));

                 maxMinAvgBeans = new AE_HrtDDO().getCountData(tempAddr,startWeek,dateWeek);

                TJDLog.log("心率统计数据:"+ new Gson().toJson(maxMinAvgBeans));
                updateMaxMin(maxMinAvgBeans);
                loadData(1);
                break;
            case MONTH:
                String dateMonth = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                String startMonth = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(new Date(),-30));

                maxMinAvgBeans = new AE_HrtDDO().getCountData(tempAddr,startMonth,dateMonth);

                TJDLog.log("心率统计数据:"+ new Gson().toJson(maxMinAvgBeans));
                updateMaxMin(maxMinAvgBeans);
                loadData(2);
                break;
            case YEAR:
                String dateYear = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                String startYear = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheMonthAfterDate(new Date(),-11));

                maxMinAvgBeans = new AE_HrtDDO().getCountData(tempAddr,startYear,dateYear);
                TJDLog.log("心率统计数据:"+ new Gson().toJson(maxMinAvgBeans));
                updateMaxMin(maxMinAvgBeans);
                loadData(3);

                break;
        }
    }

    @Override
    protected void startMeasure(){
        // The measurement result comes back asynchronously through the listener in
        // Get_heartrate_Data.
        Get_heartrate_Data();
    }

    @Override
    protected void toDayListHistory() {
        startActivity(HRItemHistoryActivity.class);
    }



    /**
     * Every removeCallbacksAndMessages(null) clears the pending timeout, and anything else posted
     * to the handler, before a new one is set or the measurement ends.
     */
    private void Get_heartrate_Data() {
        Health_HeartBldPrs.Get_HeartrateMeasureResult(new Health_HeartBldPrs.HeartResultListener() {
            @Override
            public void OnErr(String EventStr, String ErrInfo) {
                // Any error broadcasts MEASURE_FAILURE, and onObserver handles that type with a
                // toast and closeAnim.
                ObjObserver.getInstance()
                        .notifyObj(ObjType.MEASURE_FAILURE);
                TJDLog.log("EventStr = "+EventStr+",ErrInfo = "+ErrInfo);
                handler.removeCallbacksAndMessages(null);
                if(EventStr.equals("Start")){

                    if(ErrInfo.equals("NotSuppport")){

                        Vw_Toast.makeText(getResources().getString(R.string.strId_watch_hear))
                        .show();


                    }
                }else if(EventStr.equals("Connect")){

                    // "ConnectLater" and any unmatched info show no toast.
                    switch (ErrInfo.toString()){
                        case "WrongConnection":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal))
                                    .show();
                            break;
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu))
                                    .show();
                            break;
                        case "ConnectLater":

                            break;
                    }

                }
            }

            @Override
            public void OnOpen(String EventStr) {
                TJDLog.log("OnOpen-->"+EventStr);
                if(EventStr.equals("OpenStart")){
                    handler.removeCallbacksAndMessages(null);
                    // If the watch does not open the measurement within 35 seconds, closeAnim ends
                    // it. OpenOK replaces this with a 50-second limit.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAnim();
                        }
                    },35000);
                }else if(EventStr.equals("OpenOK")){

                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAnim();
                        }
                    },50000);
                }
            }

            @Override
            public void OnClose(String EventStr) {
                // "Close" and "End" have the same effect: the timeout is cancelled and the
                // animation and measurement are closed.
                if(EventStr.equals("Close")){

                    closeAnim();
                    handler.removeCallbacksAndMessages(null);
                }else if(EventStr.equals("End")){

                    handler.removeCallbacksAndMessages(null);
                    closeAnim();
                }
            }

            @Override
            public void OnData(String EventStr, String DataInfo) {

                if(EventStr.equals("ResultData")){
                // Reloads the current range so the new reading shows up in the chart and in the
                // min/max values.
                update_View();
                Vw_Dialog_Progress.Stop(getActivity(), null);
                handler.removeCallbacksAndMessages(null);
                closeAnim();


                }else if(EventStr.equals("Fail")){

                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    handler.removeCallbacksAndMessages(null);
                    closeAnim();
                }
            }
        });
    }


    private void update_View() {
        // The refresh updates views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSelect(npDateType);
            }
        });
    }

    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GET_HR_DATA reloads the current range, and MEASURE_FAILURE ends any running
                // measurement and its timeout.
                switch (objType) {
                    case GET_HR_DATA:
                        onSelect(npDateType);
                        break;
                    case MEASURE_FAILURE:

                        Vw_Toast.makeText(R.string.measure_failure)
                                .show();
                        handler.removeCallbacksAndMessages(null);
                        closeAnim();

                        break;
                }
            }
        });
    }

    private void initChart() {
        lineChart.getDescription().setEnabled(false);
        // no description text
        lineChart.setDrawGridBackground(false);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);

        Legend l = lineChart.getLegend();

        l.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setSpaceBottom(100f);
        // The left axis is fixed to the range 0 to 150 with six labels, so it does not rescale to
        // the data.
        leftAxis.setAxisMaximum(150f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(6, false);
        leftAxis.setAxisMinimum(0f);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.animateXY(250,750);
    }


    /**
     * A null count shows "--" for both values.
     */
    void updateMaxMin(BaseDataList.BaseDataCount maxMinAvgBean) {
        if (maxMinAvgBean != null) {
            tv_min_hr.setText(maxMinAvgBean.minValue + "");
            tv_max_hr.setText(maxMinAvgBean.maxValue + "");
        } else {
            tv_min_hr.setText("--");
            tv_max_hr.setText("--");
        }
    }

    @Override
    protected void closeAnim() {
        super.closeAnim();
        // Every timeout, result and failure path ends up here, so the watch measurement is
        // force-closed each time the animation stops.
        Health_HeartBldPrs.ForceClose_HeartrateMeasure();
    }
}
