/*
 * Sleep history screen with a day view and a week view. initView sets up the bar chart, fills the
 * summary texts from last night's sleep totals and opens the day view. onSelect switches between
 * the two views through loadData. The day view draws the stage timeline for yesterday 22:00 to
 * today 12:00 through SleepDataUtils. The week view stacks awake, light and deep hours for each of
 * the last seven nights in the bar chart. Each query is keyed on the MAC of the connected device,
 * and an empty MAC shows the no-data view.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.sleep;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity;
import com.evdeno.tjdmain.db.AE_SlpTHisDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_Sleep;
import com.melroRen.tjdmain.contr.Health_Trend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.DateTimeUtils;

import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

/**
 * 睡眠的历史数据
 */
public class SleepHistoryActivity extends BaseChartHistoryActivity {


    @BindView(R.id.tv_sleep_record)
    TextView tv_sleep_record;

    @BindView(R.id.tv_sleep_awake)
    TextView tv_sleep_awake;//清醒时间
    @BindView(R.id.tv_sleep_light)
    TextView tv_sleep_light;//浅睡时间
    @BindView(R.id.tv_sleep_deep)
    TextView tv_sleep_deep;//深睡时间

    @BindView(R.id.barChart)
    BarChart barChart;//直方图柱子
    @BindView(R.id.tv_no_data)
    View tv_no_data;//没有数据的图片
    @BindView(R.id.npSleepStateAreaView)
    NpSleepStateAreaView npSleepStateAreaView;//睡眠状态图
    @BindView(R.id.tv_last_value)
    TextView tv_last_value;//总睡眠时间

    /**
     * Window passed to Health_Sleep.GetSleep_Data for the summary, 22:00 to 10:00. The day and
     * week queries end at 12:00 instead.
     */
    static final String startTime = "22:00:00";
    static final String endTime = "10:00:00";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // tempAddr in this method is the inherited field, not the local that loadData and the
        // query methods read.
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_sleep);
        barChart.setNoDataText("");
        int viewVisibility = View.GONE;
        // Only day and week are handled, since onSelect does nothing for month and year, so those
        // tabs are hidden.
        findViewById(R.id.date_type_month).setVisibility(viewVisibility);
        findViewById(R.id.date_type_year).setVisibility(viewVisibility);
        initChartView();

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        tv_last_date.setText(format.format(DateTimeUtils.getTheDayAfterDate(new Date(), 0)));

        SimpleDateFormat yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String yesterDay = yyyy_mm_dd.format(DateTimeUtils.getTheDayAfterDate(new Date(), -1));

        //查询昨天晚上的数据
        Health_Sleep.HealthSleepData sleepData = Health_Sleep.GetSleep_Data(tempAddr, yesterDay, startTime, endTime);
        TJDLog.log("sleepData:" + new Gson().toJson(sleepData));
        if (sleepData != null) {
            // Hours and minutes are joined without padding, so 7 and 5 show as 7:5.
            tv_sleep_awake.setText(sleepData.awakeHour + ":" + sleepData.awakeMinute);
            tv_sleep_light.setText(sleepData.lightHour + ":" + sleepData.lightMinute);
            tv_sleep_deep.setText(sleepData.deepHour + ":" + sleepData.deepMinute);
            tv_last_value.setText(sleepData.sumHour + "H" + sleepData.sumMinute + "M");
            float sum_light_deep = (float) (sleepData.Deep + sleepData.Light);
            // Deep share of deep plus light, truncated. Example: Deep 120 and Light 280 give 30.
            // When both are zero, 0/0f is NaN and the int cast gives 0.
            int re = (int) ((sleepData.Deep / sum_light_deep) * 100);
            tv_sleep_record.setText("" + re);

        }

        loadData(0);
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_history_sleep;
    }


    @Override
    protected void startMeasure() {

    }

    @Override
    protected void toDayListHistory() {
        // Opens the per-record sleep list.
        startActivity(SleepItemHistoryActivity.class);
    }

    /**
     * 查询睡眠的数据 日 || 周
     *
     * @param type 0 为日，其他为周
     */
    private void loadData(int type) {
        // The MAC is read again on each call, so switching tabs after a disconnect shows the
        // no-data view.
        String tempAddr = L4M.GetConnectedMAC();
        TJDLog.log("tempAddr = " + tempAddr);
        if (!TextUtils.isEmpty(tempAddr)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


            Health_Trend.Health_TrendPageData trendData = Health_Trend.GetTrendData(tempAddr, format.format(new Date()), type);
            TJDLog.log("查询的数据:" + new Gson().toJson(trendData));

            TJDLog.log("dateType:" + type);
            // Only one of the two views is visible at a time, and the query it calls sets
            // tv_no_data.
            if (type == 0) {
                barChart.setVisibility(View.GONE);
                npSleepStateAreaView.setVisibility(View.VISIBLE);
                queryDayData();

            } else {
                barChart.setVisibility(View.VISIBLE);
                npSleepStateAreaView.setVisibility(View.GONE);
                queryWeekData();
            }
        } else {
            barChart.setVisibility(View.GONE);
            npSleepStateAreaView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void initChartView() {

        // The chart is static: it has no description, no grid background, no dragging, no scaling
        // and no legend.
        barChart.getDescription().setEnabled(false);

        barChart.setDrawGridBackground(false);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        // Five left-axis labels, not forced, starting at 0 so the bars rise from the base.
        yAxis.setLabelCount(5, false);
        yAxis.setAxisMinimum(0f);

        YAxis yAxis2 = barChart.getAxisRight();
        yAxis2.setEnabled(false);


        barChart.animateXY(250, 750);
    }

    @Override
    public void onSelect(NpDateType dateType) {
        super.onSelect(dateType);
        // MONTH and YEAR do nothing; initView hides their tabs.
        switch (dateType) {
            case DAY:
                loadData(0);
                break;
            case MONTH:
                break;
            case WEEK:
                loadData(1);
                break;
            case YEAR:
                break;
        }
    }

    private void queryDayData() {
        String tempAddr = L4M.GetConnectedMAC();
        if (!TextUtils.isEmpty(tempAddr)) {
            AE_SlpTHisDO aE_slpTHisDO = new AE_SlpTHisDO();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Night window from yesterday 22:00 to today 12:00, as yyyy-MM-dd HH:mm:ss strings.
            List<BaseDataList.AE_SlpTHis> hData = aE_slpTHisDO.getLists(tempAddr, format.format(DateTimeUtils.getTheDayAfterDate(new Date(), -1)) + " 22:00:00", format.format(new Date()) + " 12:00:00");
            TJDLog.log("睡眠数据:" + new Gson().toJson(hData));
            if (hData != null && hData.size() > 0) {
                tv_no_data.setVisibility(View.GONE);
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
            }
            // filData also runs when hData is empty; it then returns early and leaves the view's
            // earlier content in place.
            try {
                SleepDataUtils.filData(npSleepStateAreaView, hData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void queryWeekData() {
        //获取出当前连接的手环的 mac地址 然后去根据最近7天的时间去查询睡眠数据 前一天的22点到当天的12点
        String tempAddr = L4M.GetConnectedMAC();
        List<String> xValue = new ArrayList<>();
        if (!TextUtils.isEmpty(tempAddr)) {
            AE_SlpTHisDO aE_slpTHisDO = new AE_SlpTHisDO();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            float deepTime = 0, lightTime = 0, awakeTime = 0;
            float deepTime_Sum = 0, lightTime_Sum = 0, awakeTime_Sum = 0;

            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            // i runs from 0 to 6 over the last seven nights, oldest first. Night i starts at 22:00
            // on day i-7, ends at 12:00 on day i-6 and is labelled with its end day. Example: i =
            // 6 spans yesterday 22:00 to today 12:00.
            for (int i = 0; i < 7; i++) {
                String startTime = format.format(DateTimeUtils.getTheDayAfterDate(new Date(), i - 7)) + " 22:00:00";
                String endDateTime = format.format(DateTimeUtils.getTheDayAfterDate(new Date(), i - 6));
                // substring(5, 10) of a yyyy-MM-dd string is MM-dd, which is shown as MM/dd.
                xValue.add(endDateTime.substring(5, 10).replace("-", "/"));
                endDateTime = endDateTime + " 12:00:00";
                TJDLog.log("查询数据:" + startTime + "-->" + endDateTime);

                List<BaseDataList.AE_SlpTHis> hData = aE_slpTHisDO.getLists(tempAddr, startTime, endDateTime);


                // The totals for each night are reset here, while the _Sum variables keep adding
                // up across all seven nights.
                deepTime = 0;
                lightTime = 0;
                awakeTime = 0;
                if (hData != null && hData.size() > 0) {
                    // Each gap between two consecutive records counts toward the stage of the
                    // earlier record. Stages other than 0, 1 or 2 are not counted, and the last
                    // record adds nothing.
                    for (int j = 0; j < hData.size() - 1; j++) {
                        String mRcdTime = hData.get(j).mRcdTime;
                        String mRcdTime1 = hData.get(j + 1).mRcdTime;
                        //计算时间，返回 毫秒 转成 秒
                        if (hData.get(j).mSlpMode.equals("0")) {//代表清醒
                            awakeTime += TimeUtils.GetDiffTMSec_inDTStr(mRcdTime, mRcdTime1) / 1000;
                        } else if (hData.get(j).mSlpMode.equals("1")) {
                            lightTime += TimeUtils.GetDiffTMSec_inDTStr(mRcdTime, mRcdTime1) / 1000;
                        } else if (hData.get(j).mSlpMode.equals("2")) {
                            deepTime += TimeUtils.GetDiffTMSec_inDTStr(mRcdTime, mRcdTime1) / 1000;
                        }
                    }
                }
                deepTime_Sum += deepTime;
                lightTime_Sum += lightTime;
                awakeTime_Sum += awakeTime;
                // Stacked in the order awake, light, deep, in hours: 5400 s of light becomes 1.5.
                // The x value i matches the label's index in xValue.
                yVals1.add(new BarEntry(i, new float[]{awakeTime / 3600, lightTime / 3600, deepTime / 3600}));

            }

            // The legend is disabled in initChartView, so this dataset label and the stack labels
            // below are not displayed.
            BarDataSet set1 = new BarDataSet(yVals1, "Statistics Vienna 2014");
            set1.setDrawIcons(false);
            // The colours follow the stack order of the entry array.
            set1.setColors(getResources().getColor(R.color.sleep_awake),
                    getResources().getColor(R.color.sleep_light), getResources().getColor(R.color.sleep_deep));

            set1.setStackLabels(new String[]{"Births", "Divorces", "Marriages"});

            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);


            BarData data = new BarData(dataSets);
            data.setValueTextColor(Color.WHITE);

            IndexAxisValueFormatter formatter = new IndexAxisValueFormatter();
            // Maps x index i to the i-th label built in the loop.
            formatter.setValues(xValue.toArray(new String[0]));

            barChart.getXAxis().setValueFormatter(formatter);

            barChart.setData(data);



            float allSleepTime = awakeTime_Sum + lightTime_Sum + deepTime_Sum;
            // No-data shows only when all seven nights add up to zero; the empty bars are still
            // set on the chart.
            if (allSleepTime == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
            } else {
                tv_no_data.setVisibility(View.GONE);
            }
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the chart redraws even when no MAC is available.
        barChart.setFitBars(true);
        barChart.invalidate();
    }
}
