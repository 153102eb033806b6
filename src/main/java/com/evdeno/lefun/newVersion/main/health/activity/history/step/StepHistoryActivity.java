/*
 * Shows step history for the connected device. A day, week, month or year tab maps to trend type 0
 * to 3, and loadData draws that trend on both a curved line chart and a bar chart. loadTodayStep
 * fills in today's step, distance and calorie totals. initChart runs before the first loadData, so
 * the bar chart's fixed axis settings are already in place, and an UPDATE_STEP_DATA notification
 * redraws the current tab.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.step;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.lh.maschart.ChartType;
import com.lh.maschart.draw.Vw_BKLineChar;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity;
import com.evdeno.lefun.observers.ObjType;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.contr.Health_Trend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.DateTimeUtils;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class StepHistoryActivity extends BaseChartHistoryActivity {
    @BindView(R.id.BKLineChar_step)
    Vw_BKLineChar BKLineChar_step;
    @BindView(R.id.barChart)
    BarChart barChart;

    @BindView(R.id.tv_step_distance)
    TextView tv_step_distance;
    @BindView(R.id.tv_step_step)
    TextView tv_step_step;
    @BindView(R.id.tv_step_calorie)
    TextView tv_step_calorie;
    @BindView(R.id.tv_step_distance_unit)
    TextView tv_step_distance_unit;

    /**
     * Bar values from the latest loadData call, used only to find the bar chart's maximum; cleared
     * at the start of every call.
     */
    private List<Float> tempValue = new ArrayList<>();

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_history_step;
    }

    @Override
    protected void startMeasure() {

    }

    @Override
    protected void toDayListHistory() {
        startActivity(StepItemHistoryActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_StepCount);
        initChart();
        // Opens on the day tab; this runs after initChart, so the first data lands on a configured
        // chart.
        onSelect(NpDateType.DAY);
        loadTodayStep();
    }

    @Override
    public void onSelect(NpDateType npDateType) {
        super.onSelect(npDateType);
        // Tab to trend type: DAY 0, WEEK 1, MONTH 2, YEAR 3; the same number selects the query and
        // the line chart style.
        switch (npDateType) {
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


    private void loadData(int datetype) {
        tempValue.clear();
        String c = L4M.GetConnectedMAC();
        // With no connected device nothing is queried, so both charts keep the previous tab's
        // data.
        if (c != null) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            Health_Trend.Health_TrendPageData data = Health_Trend.GetTrendData(c, date, datetype);

            // The line chart is reconfigured on every call, and its Y range runs from 0 to the
            // trend's maxSetp.
            BKLineChar_step.mConstant.margin_bottom = 50f;
            BKLineChar_step.mConstant.margin_top = 50f;
            BKLineChar_step.setChartBgColor(R.color.cl_black);
            BKLineChar_step.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
            BKLineChar_step.setXAxis(2, 50, 0, 1);
            BKLineChar_step.setYAxis(0, data.maxSetp, 0, 4);
            BKLineChar_step.setReports(data.xData_step, data.YValue_step);
            BKLineChar_step.setChartStyle(datetype);
            BKLineChar_step.setLineType(ChartType.BKLineType.Curvedline);
            // When the trend flags its Y unit as 1, SetYK is called with 0.1f and the "0.0"
            // pattern.
            if (data.YValue_step_unit_flg == 1) {
                BKLineChar_step.SetYK(0.1f, "0.0");
            }
            BKLineChar_step.invalidate();
            TJDLog.log("历史计步统计数据：" + new Gson().toJson(data));

            ArrayList<BarEntry> values = new ArrayList<BarEntry>();
            int stepValueSize = data.xData_step.size();
            // One bar per x entry; each step value is truncated to a whole number, so 1234.8
            // becomes 1234.0.
            for (int i = 0; i < stepValueSize; i++) {
                float value = data.YValue_step.get(i).intValue();
                tempValue.add(value * 1.0f);
                values.add(new BarEntry(i, value));
            }

            List<String> xValues = new ArrayList<>();
            String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            // Labels by tab: the day tab uses the hours 0 to 23, the year tab uses month labels,
            // and the week and month tabs use the dates of the last stepValueSize days ending
            // today.
            if (datetype == 0) { //天
                barChart.getXAxis().setLabelCount(24);
                for (int i = 0; i < 24; i++) {
                    xValues.add(String.format("%d", i));
                }
            } else if (datetype == 3) { //年
                barChart.getXAxis().setLabelCount(12);
                // Index i passes an offset of i − 11 months, so with 12 entries index 11 has
                // offset zero; only even indexes get a yyyy/MM label and odd ones stay blank.
                for (int i = 0; i < stepValueSize; i++) {
                    String startTime = TimeUtils.Get_DTStr_iMonth(todayDate, "yyyy-MM", i - 11);
                    if (i == 0 || i % 2 == 0) {
                        xValues.add(startTime.replace("-", "/"));
                    } else {
                        xValues.add("");
                    }
                }
            } else {
                barChart.getXAxis().setLabelCount(7);
                for (int i = 0; i < stepValueSize; i++) {
                    // An offset of i + 1 − stepValueSize days puts today at the last index; with 7
                    // entries, index 0 is six days back.
                    Date tempData = DateTimeUtils.getTheDayAfterDate(new Date(), i + 1 - stepValueSize);
                    String dateStr = new SimpleDateFormat("MM/dd", Locale.US).format(tempData);
                    xValues.add(dateStr);
                }
            }

            BarDataSet set1 = new BarDataSet(values, "");
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawValues(false);
            set1.setColor(getResources().getColor(R.color.step_color));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData mBarData = new BarData(dataSets);
            // IndexAxisValueFormatter maps each bar's x index to the label at that position in
            // xValuesStr.
            IndexAxisValueFormatter formatter = new IndexAxisValueFormatter();
            String[] xValuesStr = new String[xValues.size()];
            xValues.toArray(xValuesStr);
            formatter.setValues(xValuesStr);
            barChart.getXAxis().setValueFormatter(formatter);
            // The Y maximum is the highest bar but never below 1000: a top bar of 650 keeps 1000,
            // and a top bar of 8200 gives 8200.
            float maxNumber = 1000;
            if (tempValue != null && tempValue.size() > 0) {
                float value = Collections.max(tempValue);
                if (maxNumber < value) {
                    maxNumber = value;
                }
            }
            barChart.getAxisLeft().setAxisMaximum(maxNumber);
            barChart.setData(mBarData);
            barChart.invalidate();
        }
    }

    /**
     * Reads today's totals for tempAddr; calories are truncated to an integer, so "123.7" shows as
     * 123.
     */
    private void loadTodayStep() {
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Health_TodayPedo.TodayStepPageData data = Health_TodayPedo.GetHealth_Data(tempAddr, todayDate);
        tv_last_value.setText(data.step);
        tv_step_step.setText(data.step);
        tv_step_distance.setText(data.distance);
        tv_step_calorie.setText(Float.valueOf(data.energy).intValue() + "");

        // Unit codes "0" and "2" show the distance as a truncated whole number, and codes "1" and
        // "3" keep the string as given; any other code leaves the unit label unchanged.
        if (data.distanceUnit.equals("0")) {
            tv_step_distance.setText(Float.valueOf(data.distance).intValue() + "");
            tv_step_distance_unit.setText(getResources().getString(R.string.strid_mi));
        } else if (data.distanceUnit.equals("1")) {
            tv_step_distance_unit.setText(getResources().getString(R.string.strid_km));
        } else if (data.distanceUnit.equals("2")) {
            tv_step_distance.setText(Float.valueOf(data.distance).intValue() + "");
            tv_step_distance_unit.setText(getResources().getString(R.string.strId_FT));
        } else if (data.distanceUnit.equals("3")) {
            tv_step_distance_unit.setText(getResources().getString(R.string.strId_Mile));
        }
    }

    /**
     * Sets the fixed bar chart look once: no description, legend, grid, dragging, scaling or right
     * axis, X labels at the bottom, and a left axis starting at 0. loadData later sets the label
     * count, formatter and maximum for each tab.
     */
    private void initChart() {
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        Legend l = barChart.getLegend();
        l.setEnabled(false);
        //设置X轴
        XAxis xAxis = barChart.getXAxis();
        //设置X轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(1);
        //不绘制背景线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        //设置左侧Y轴
        YAxis lefAxis = barChart.getAxisLeft();
        lefAxis.setDrawAxisLine(false);
        //不强制显示个数
        lefAxis.setLabelCount(5, false);
        //设置最低值
        lefAxis.setAxisMinimum(0f);
        // 隐藏右侧Y轴
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        //XY轴动画
        barChart.animateXY(250, 750);
    }

    @Override
    public void onObserver(ObjType objType, Object param) {
        super.onObserver(objType, param);
        // Only the chart tab is reloaded on a step update; loadTodayStep is not run again here.
        if (objType == ObjType.UPDATE_STEP_DATA) {
            onSelect(npDateType);
        }
    }
}
