/*
 * Shows a blood-oxygen history chart for the connected device and runs on-demand measurements.
 * Picking a period (day, week, month or year) goes through onSelect, which picks a loader. Each
 * loader reads min/max statistics and raw records from BldOxyGenDaoImpl for the connected MAC and
 * a date range. It folds the records into fixed zeroed buckets (24 hours, 7 days, 31 days or 12
 * months) and hands them to setData, which rebuilds the x-axis labels from the inherited
 * npDateType and redraws the line chart. A measurement registers a listener with Health_BldoxyGen
 * whose callbacks arm or clear timeouts on the inherited handler and end in closeAnim, which also
 * force-closes the measurement.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.bo;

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
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;
import com.melroRen.tjdmain.db.enity.BldOxyGenData;
import com.melroRen.tjdmain.db.statistics.BOMaxMinAvgBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.DateTimeUtils;

import npwidget.nopointer.combinationControl.date.NpDateType;

/**
 * 血氧数据
 */
public class BOHistoryActivity extends BaseChartHistoryActivity {

    /**
     * Bound by ButterKnife to the layout from loadLayoutId; configured once in initChart and
     * refilled by setData on every period change.
     */
    @BindView(R.id.lineChart)
    LineChart lineChart;
    /**
     * Min and max come from the DAO statistics bean through updateMaxMin; the loaders overwrite
     * both with "--" when the period has no records.
     */
    @BindView(R.id.tv_min_bo)
    TextView tv_min_bo;
    @BindView(R.id.tv_max_bo)
    TextView tv_max_bo;
    /**
     * Shows the value of the last record returned for the period, the same text also written to
     * the inherited tv_last_value.
     */
    @BindView(R.id.tv_last_bo)
    TextView tv_last_bo;


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_history_bo;
    }

    /**
     * initChart runs before the first onSelect because onSelect ends in setData, which applies
     * data and labels to the configured chart; the initial DAY selection shows today's hourly
     * buckets.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strid_bld_oxygen);

        initChart();
        //加载当天数据
        onSelect(NpDateType.DAY);

    }

    private void loadData(int selectIndex) {
        getBldOxyGenData(selectIndex);
    }

    /**
     * Calls the base class first, then maps the period to the loader index 0 to 3 used by
     * getBldOxyGenData; setData picks labels from the inherited npDateType, not from this
     * argument.
     */
    @Override
    public void onSelect(NpDateType item) {
        super.onSelect(item);
        switch (item){
            case DAY:
                loadData(0);
                break;

            case WEEK:
                loadData(1);
                break;
            case MONTH:
                loadData(2);
                break;
            case YEAR:
                loadData(3);
                break;
        }
    }

    /**
     * 开始测量
     */
    @Override
    protected void startMeasure() {
        // Starting a measurement only registers the listener below; progress and results arrive
        // through its callbacks.
        Get_heartrate_Data();
    }

    /***列表*/
    @Override
    protected void toDayListHistory() {
        startActivity(BOItemHistoryActivity.class);
    }

    /**
     * Registers the measurement listener. Every error, close, result and failure callback clears
     * pending handler callbacks, so a timeout armed in OnOpen cannot fire after the measurement
     * has already ended or failed.
     */
    private void Get_heartrate_Data() {
        Health_BldoxyGen.Get_BldOxyGenMeasureResult(new Health_BldoxyGen.BldOxyGenListener() {
            @Override
            public void OnErr(String EventStr, String ErrInfo) {
                // Broadcasts a failure to observers before any specific toast; closeAnim is not
                // called here directly, and in this class it is reached through onObserver's
                // MEASURE_FAILURE case when the activity receives that event.
                ObjObserver.getInstance().notifyObj(ObjType.MEASURE_FAILURE);
                TJDLog.log("EventStr = " + EventStr + ",ErrInfo = " + ErrInfo);
                handler.removeCallbacksAndMessages(null);
                // Only "Start" and "Connect" events get their own toast; other error info, and
                // "ConnectLater", produce nothing beyond the failure broadcast.
                if(EventStr.equals("Start")){
                    switch (ErrInfo){
                        case "NotSuppport":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_watch_hear)).show();
                            break;
                    }
                }else  if(EventStr.equals("Connect")){
                    switch (ErrInfo){
                        case "WrongConnection"://BLE连接错误
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                        case "ConnectLater":
                            break;

                    }
                }
            }

            @Override
            public void OnOpen(String EventStr) {
                TJDLog.log("OnOpen-->"+EventStr);
                // OpenStart arms a 35-second fallback that ends the animation, and through
                // closeAnim force-closes the measurement, if no later event clears it; removing
                // pending callbacks first replaces any timeout already queued.
                if(EventStr.equals("OpenStart")){ //启动
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAnim();
                        }
                    }, 35000);
                }else if(EventStr.equals("OpenOK")){ //成功打开
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAnim();
                        }
                    }, 50000);
                }

            }

            @Override
            public void OnClose(String EventStr) {
                TJDLog.log("EventStr = " + EventStr);
                // Both close events stop the animation and drop pending timeouts; the order
                // differs but the outcome is the same.
                if(EventStr.equals("Close")){ // 测量关闭
                    closeAnim();
                    handler.removeCallbacksAndMessages(null);
                }else if(EventStr.equals("End")){ //成功关闭
                    handler.removeCallbacksAndMessages(null);
                    closeAnim();
                }
            }

            @Override
            public void OnData(String EventStr, String DataInfo) {
                // On a result, requests blood-oxygen data through L4Command.GetBldOxyGen, then
                // reloads the selected period from the database on the UI thread and ends the
                // progress dialog, timeout and animation.
                if(EventStr.equals("ResultData")){
                    L4Command.GetBldOxyGen();
                    update_View();
                    Vw_Dialog_Progress.Stop(getActivity(),null);

                    handler.removeCallbacksAndMessages(null);
                    closeAnim();
                }else if (EventStr.equals("Fail")){
                    Vw_Dialog_Progress.Stop(getActivity(),null);
                    handler.removeCallbacksAndMessages(null);
                    closeAnim();
                }
            }
        });
    }

    /**
     * Posts to the UI thread so the reload and its view updates run there regardless of which
     * thread invokes the listener.
     */
    private void update_View() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSelect(npDateType);
            }
        });
    }

    /**
     * Reads the connected device address once per load and passes it on; an index outside 0 to 3
     * loads nothing and leaves the chart unchanged.
     */
    private void getBldOxyGenData(int selectIndex) {
        String tempAddr = L4M.GetConnectedMAC();
        switch (selectIndex) {
            case 0:
                loadDay(tempAddr,selectIndex);
                break;
            case 1:
                loadWeek(tempAddr,selectIndex);
                break;
            case 2:
                loadMonth(tempAddr,selectIndex);
                break;
            case 3:
                loadYear(tempAddr,selectIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Builds today's hourly series. Both query bounds are today's date, so the range covers one
     * day; the result always has 24 points, zero for hours with no matching record.
     */
    private void loadDay(String tempAddr, int selectIndex) {
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date());
        String endTime = startTime;
        //统计数据
        BOMaxMinAvgBean boMaxMinAvgBean = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBOMaxMinAvgBeanData(tempAddr, startTime, endTime);
        TJDLog.log("统计的血氧数据:"+new Gson().toJson(boMaxMinAvgBean));
        updateMaxMin(boMaxMinAvgBean);
        List<BldOxyGenData> bldOxyGenData = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBldOxyGenData(tempAddr, startTime, endTime);
        TJDLog.log("所有的血氧数据："+new Gson().toJson(bldOxyGenData));

        List<String> labelsList = new ArrayList<>();
        List<Integer> datasList = new ArrayList<>();
        Map<String,Integer> map=new HashMap<>();
        // Zero is both the starting value of every bucket and the marker the merge step uses to
        // tell an empty bucket from a filled one.
        Integer t = 0;

        //填充24小时的数据
        for (int i = 0; i < 24; i++) {
            String label = "1";
            labelsList.add(label);
            datasList.add(t);

            // Bucket keys are the day string plus a space and a two-digit hour, so hour 7 becomes
            // the date followed by " 07".
            label = startTime + String.format(" %02d",i);
            map.put(label,t);
        }

        //根据时间，计算出每小时的数据
        if (bldOxyGenData != null&&bldOxyGenData.size()>0) {
            for (BldOxyGenData bldOxy:bldOxyGenData) {
                // A record lands in a bucket only when the first 13 characters of its timestamp
                // equal a key exactly, i.e. it starts with the same yyyy-MM-dd HH text; any other
                // record is skipped.
                String key_dt = bldOxy.getmDateTime().substring(0,13);

                if (map.containsKey(key_dt)) {
                    Integer pre_value = map.get(key_dt);
                    // Folds each reading into a running pairwise average: an empty bucket takes
                    // the value as is, otherwise old and new are averaged with integer division.
                    // For 96, 98 then 94 in one hour: 96, then (96+98)/2 = 97, then (97+94)/2 =
                    // 95. A reading of 0 leaves the bucket looking empty to the next one, and
                    // Integer.parseInt throws on non-numeric text.
                    map.put(key_dt, (pre_value + Integer.parseInt(bldOxy.getmBldOxyGen())) / (pre_value > 0 ? 2 : 1));
                }
            }

            // The zeroed list is rebuilt from the map in hour order, since a HashMap keeps no
            // ordering.
            datasList.clear();
            for (int i = 0; i < 24; i++) {
                String s = startTime + String.format(" %02d",i);
                datasList.add(map.get(s));
            }

            int size = bldOxyGenData.size();
            // The last element in the DAO's order is the one shown as the latest reading.
            tv_last_value.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());

            tv_last_bo.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());
        } else{
            // With no records every figure shows "--", which also replaces any min and max that
            // updateMaxMin has just set from the statistics bean.
            tv_last_value.setText("--");
            tv_last_bo.setText("--");
            tv_min_bo.setText("--");
            tv_max_bo.setText("--");
        }

        ArrayList<Entry> barEntries = new ArrayList<>();
        // BarEntry is a subclass of Entry, so it can feed the line data set; x is the bucket
        // index, which setData's IndexAxisValueFormatter turns into a label.
        for (int i = 0, len = datasList.size(); i < len; i++) {
            int value = datasList.get(i);
            barEntries.add(new BarEntry(i, value));
        }

        setData(datasList.size(),barEntries);
    }

    /**
     * Covers the seven days ending today: the query runs from six days back to today, and buckets
     * are keyed by full yyyy-MM-dd date at offsets -6 to 0 (i = 0 gives -7+0+1 = -6, i = 6 gives
     * 0).
     */
    private void loadWeek(String tempAddr, int selectIndex) {
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String startTime = new SimpleDateFormat("yyyy-MM-dd",Locale.US)
                .format(DateTimeUtils.getTheDayAfterDate(new Date(),-6));

        //统计数据
         BOMaxMinAvgBean boMaxMinAvgBean = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBOMaxMinAvgBeanData(tempAddr,startTime,endTime);
        TJDLog.log("血氧数据:"+new Gson().toJson(boMaxMinAvgBean));
        updateMaxMin(boMaxMinAvgBean);
        List<BldOxyGenData> bldOxyGenData = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBldOxyGenData(tempAddr,startTime,endTime);
        TJDLog.log("所有的血氧数据："+new Gson().toJson(bldOxyGenData));
        List<String> labelsList = new ArrayList<>();
        List<Integer> datasList = new ArrayList<>();
        Map<String,Integer> map=new HashMap<>();
        Integer t = 0;

        //填充每天的数据
        for (int i = 0; i < 7; i++) {
            String endtime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format
                    (DateTimeUtils.getTheDayAfterDate(new Date(), -7 + i + 1));
            // substring(8) keeps only the two-digit day of month.
            String label = endtime.substring(8);
            labelsList.add(label);
            datasList.add(t);
            map.put(endtime,t);
        }

        //根据时间，计算出每天的数据
        if (bldOxyGenData != null&&bldOxyGenData.size()>0) {
            for (BldOxyGenData bldOxy:bldOxyGenData) {
                // Records are matched by their date field as a whole, not by a timestamp prefix as
                // in the day view.
                String key_dt = bldOxy.getmDate();
                if (map.containsKey(key_dt)) {
                    Integer pre_value = map.get(key_dt);
                    map.put(key_dt, (pre_value + Integer.parseInt(bldOxy.getmBldOxyGen())) / (pre_value > 0 ? 2 : 1));
                }
            }


            datasList.clear();
            for (int i = 0; i < 7; i++) {
                // Key order mirrors the fill loop, so point i is the day at offset -6 + i.
                String s = new SimpleDateFormat("yyyy-MM-dd",Locale.US).format
                        (DateTimeUtils.getTheDayAfterDate(new Date(),-7+i+1));
                datasList.add(map.get(s));
            }
            TJDLog.log("横坐标:" + new Gson().toJson(labelsList));
            TJDLog.log("纵坐标:" + new Gson().toJson(datasList));

            int size = bldOxyGenData.size();
            tv_last_value.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());

            tv_last_bo.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());
        } else{
            tv_last_value.setText("--");
            tv_last_bo.setText("--");
            tv_min_bo.setText("--");
            tv_max_bo.setText("--");
        }

        ArrayList<Entry> barEntries = new ArrayList<>();
        for (int i = 0, len = datasList.size(); i < len; i++) {
            int value = datasList.get(i);
            barEntries.add(new BarEntry(i, value));
        }

        setData(datasList.size(),barEntries);
    }

    /**
     * Same scheme over 31 days: the query starts 30 days back, and buckets sit at offsets -30 to
     * 0, the same range setData labels when size is 31.
     */
    private void loadMonth(String tempAddr, int selectIndex) {
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(DateTimeUtils.getTheDayAfterDate(new Date(), -30));

        //统计数据
        BOMaxMinAvgBean boMaxMinAvgBean = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBOMaxMinAvgBeanData(tempAddr, startTime, endTime);
        TJDLog.log("血氧数据:"+new Gson().toJson(boMaxMinAvgBean));
        updateMaxMin(boMaxMinAvgBean);
        List<BldOxyGenData> bldOxyGenData = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBldOxyGenData(tempAddr, startTime, endTime);
        TJDLog.log("所有的血氧数据："+new Gson().toJson(bldOxyGenData));

        List<String> labelsList = new ArrayList<>();
        List<Integer> datasList = new ArrayList<>();
        Map<String,Integer> map=new HashMap<>();
        Integer t = 0;

        //填充每天的数据
        for (int i = 0; i < 31; i++) {
            String endtime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(new Date
                    (), -31 + i + 1));
            String label = endtime;
            labelsList.add(label);
            map.put(endtime,t);
            datasList.add(t);
        }

        //根据时间，计算出每天的数据
        if (bldOxyGenData != null&&bldOxyGenData.size()>0) {
            for (BldOxyGenData bldOxy:bldOxyGenData) {
                String key_dt = bldOxy.getmDate();
                if (map.containsKey(key_dt)) {
                    Integer pre_value = map.get(key_dt);
                    map.put(key_dt, (pre_value + Integer.parseInt(bldOxy.getmBldOxyGen())) / (pre_value > 0 ? 2 : 1));
                }
            }

            datasList.clear();
            for (int i = 0; i < 31; i++) {
                String s = new SimpleDateFormat("yyyy-MM-dd",Locale.US).format
                        (DateTimeUtils.getTheDayAfterDate(new Date(),-31+i+1));
                datasList.add(map.get(s));
            }
            TJDLog.log("横坐标:" + new Gson().toJson(labelsList));
            TJDLog.log("纵坐标:" + new Gson().toJson(datasList));

            int size = bldOxyGenData.size();
            tv_last_value.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());

            tv_last_bo.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());
        } else{
            tv_last_value.setText("--");
            tv_last_bo.setText("--");
            tv_min_bo.setText("--");
            tv_max_bo.setText("--");
        }

        ArrayList<Entry> barEntries = new ArrayList<>();
        for (int i = 0, len = datasList.size(); i < len; i++) {
            int value = datasList.get(i);
            barEntries.add(new BarEntry(i, value));
        }

        setData(datasList.size(),barEntries);
    }


    /**
     * Covers twelve calendar months ending with the current one; buckets are keyed yyyy-MM at
     * month offsets -11 to 0, and the query starts on a full date eleven months back.
     */
    private void loadYear(String tempAddr, int selectIndex) {
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(DateTimeUtils.getTheMonthAfterDate(new Date(), -11));

        //统计数据
        BOMaxMinAvgBean boMaxMinAvgBean = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBOMaxMinAvgBeanData(tempAddr, startTime, endTime);
        TJDLog.log("血氧数据:"+new Gson().toJson(boMaxMinAvgBean));
        updateMaxMin(boMaxMinAvgBean);
        List<BldOxyGenData> bldOxyGenData = BldOxyGenDaoImpl.getInstance(BOHistoryActivity.this).getBldOxyGenData(tempAddr, startTime, endTime);
        TJDLog.log("所有的血氧数据："+new Gson().toJson(bldOxyGenData));

        List<String> labelsList = new ArrayList<>();
        List<Integer> datasList = new ArrayList<>();
        Map<String,Integer> map=new HashMap<>();
        Integer t = 0;
        //填充每月的数据
        for (int i = 0; i < 12; i++) {
            String endtime = new SimpleDateFormat("yyyy-MM").format(DateTimeUtils.getTheMonthAfterDate(new Date(),
                    -12 + i + 1));
            String label = endtime;
            labelsList.add(label);
            datasList.add(t);
            map.put(endtime,t);
        }


        //根据时间，计算出每月的数据
        if (bldOxyGenData != null&&bldOxyGenData.size()>0) {
            for (BldOxyGenData bldOxy:bldOxyGenData) {
                // The first seven characters of the record date give its yyyy-MM month key.
                String key_dt = bldOxy.getmDate().substring(0,7);
                if (map.containsKey(key_dt)) {
                    Integer pre_value = map.get(key_dt);
                    map.put(key_dt, (pre_value + Integer.parseInt(bldOxy.getmBldOxyGen())) / (pre_value > 0 ? 2 : 1));
                }
            }



            datasList.clear();
            for (int i = 0; i < 12; i++) {
                String  s = new SimpleDateFormat("yyyy-MM").format
                        (DateTimeUtils.getTheMonthAfterDate(new Date(),-12+i+1));
                // Point i is the month at offset -11 + i, matching the offset i - 11 that setData
                // passes to Get_DTStr_iMonth.
                datasList.add(map.get(s));
            }
            TJDLog.log("图表数据:" + new Gson().toJson(map));
            TJDLog.log("横坐标:" + new Gson().toJson(labelsList));
            TJDLog.log("纵坐标:" + new Gson().toJson(datasList));

            int size = bldOxyGenData.size();
            tv_last_value.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());

            tv_last_bo.setText(""+bldOxyGenData.get(size-1).getmBldOxyGen());
        } else{
            tv_last_value.setText("--");
            tv_last_bo.setText("--");
            tv_min_bo.setText("--");
            tv_max_bo.setText("--");
        }

        ArrayList<Entry> barEntries = new ArrayList<>();
        for (int i = 0, len = datasList.size(); i < len; i++) {
            int value = datasList.get(i);
            barEntries.add(new BarEntry(i, value));
        }

        setData(datasList.size(), barEntries);
    }

    /**
     * Handles observer events on the UI thread. GET_BO_DATA reloads the selected period;
     * MEASURE_FAILURE toasts, clears any pending timeout and ends the animation, which also
     * force-closes the measurement.
     */
    @Override
    public void onObserver(final ObjType objType, Object object) {
        super.onObserver(objType, object);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (objType) {
                    case GET_BO_DATA:
                        onSelect(npDateType);
                        break;
                    case MEASURE_FAILURE:
                        Vw_Toast.makeText(R.string.measure_failure).show();
                        handler.removeCallbacksAndMessages(null);
                        closeAnim();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sets the chart up once: no description, legend, grid background, drag or scale, x labels at
     * the bottom, right axis hidden. The left axis is fixed from 0 to 100 so every period is drawn
     * on the same scale; its label count of 5 is not forced.
     */
    private void initChart() {
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // setData replaces this with a forced count for each period before any data is drawn.
        xAxis.setLabelCount(1);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        lineChart.animateXY(250, 750);
    }

    /**
     * Builds x-axis labels for the period in npDateType and draws the values as one filled line.
     * DAY always yields 24 labels; the other branches yield size labels.
     */
    private void setData(int size, ArrayList<Entry> values) {
        // x-axis labels for the selected period: "日", "周", "月", "年"
        List<String> labelsList = new ArrayList<>();

        // Only the YEAR branch uses endTime, as the base date for month offsets.
        String endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (npDateType == NpDateType.DAY){
            lineChart.getXAxis().setLabelCount(24,true);
            for (int i = 0; i < 24; i++) {
                String label = String.format("%d", i);
                labelsList.add(label);
            }
        }else if (npDateType == NpDateType.YEAR){
            lineChart.getXAxis().setLabelCount(12,true);
            //填充每月的标签，隔一个显示一个
            String label;
            for (int i = 0; i < size; i++) {
                // Offset i - 11 makes index 0 the month eleven months back and index 11 the
                // current month; even indices keep their label with "-" turned into "/", odd ones
                // get an empty string, so every other month is shown. i == 0 is already covered by
                // i % 2 == 0.
                label = TimeUtils.Get_DTStr_iMonth(endTime, "yyyy-MM",i-11);

                if (i==0||i%2==0){
                    labelsList.add(label.replace("-","/"));
                } else {
                    labelsList.add("");
                }
            }
        }else {
            // WEEK and MONTH share this branch: with size 7 the labels run as MM/dd from six days
            // back to today, with size 31 from thirty days back; the label count is forced to 7 in
            // both cases.
            lineChart.getXAxis().setLabelCount(7,true);
            for (int i = 0; i < size; i++) {
                String endtime = new SimpleDateFormat("MM/dd").format
                        (DateTimeUtils.getTheDayAfterDate(new Date(),-size+i+1));
                labelsList.add(endtime);
            }
        }
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setLineWidth(2f);
        set1.setDrawCircleHole(false);
        set1.setCircleRadius(3f);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawFilled(true);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.step_color));
        set1.setCircleColor(getResources().getColor(R.color.step_color));
        set1.setValueTextSize(9f);
        // The later setMode call replaces the LINEAR mode set above, so the line is drawn as a
        // horizontal Bezier curve.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setDrawFilled(true);
        // The gradient fill is drawn because setDrawFilled(true) is enabled above.
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Highlighting is off for the whole data object, so the highlight color set above does not
        // appear on tap.
        data.setHighlightEnabled(false);

        //设置横坐标数据
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter();
        // IndexAxisValueFormatter maps each integer x position to the label at that index, which
        // is why entries use the bucket index as x.
        formatter.setValues(labelsList.toArray(new String[0]));
        lineChart.getXAxis().setValueFormatter(formatter);
        // Setting data, animating and invalidating redraws the chart on every period change.
        lineChart.setData(data);
        lineChart.animateXY(250, 750);
        lineChart.invalidate();
    }


    /**
     * Shows the bean's min and max as text, or "--" when the DAO returned no bean; a loader may
     * still overwrite both with "--" afterwards when the record list is empty.
     */
    void updateMaxMin(BOMaxMinAvgBean boMaxMinAvgBean){
        if (boMaxMinAvgBean!=null){
            tv_min_bo.setText(""+boMaxMinAvgBean.getMinValue());
            tv_max_bo.setText(""+boMaxMinAvgBean.getMaxValue());
        } else {
            tv_min_bo.setText("--");
            tv_max_bo.setText("--");
        }
    }

    /**
     * Every path that ends the measurement animation, including the handler timeouts, also
     * force-closes the measurement through this override.
     */
    @Override
    protected void closeAnim() {
        super.closeAnim();
        //stop测量
        Health_BldoxyGen.ForceClose_BldOxyGenMeasure();//返回之后停止测量
    }
}
