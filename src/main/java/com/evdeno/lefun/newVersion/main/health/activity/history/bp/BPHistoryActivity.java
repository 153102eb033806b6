/*
 * Shows blood-pressure history for the connected device as two line series (high and low pressure)
 * over a day, week, month or year. It also shows the last, minimum and maximum readings, and
 * starts measurements on the watch. onSelect handles each range: it fetches summary statistics for
 * the date span and writes min/max, then loadData pulls trend arrays for the same range code and
 * rebuilds the chart and the last value. Measurement callbacks run a timeout on the shared handler
 * and end in closeAnim, while observer events reload the current range or report a failure.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.bp;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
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
import com.google.gson.Gson;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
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

public class BPHistoryActivity extends BaseChartHistoryActivity {

    @BindView(R.id.lineChart)
    LineChart lineChart;

    /**
     * Readings are shown as "high/low" text, and "--/--" marks that there is no data.
     */
    @BindView(R.id.tv_last_bp)
    TextView tv_last_bp;
    @BindView(R.id.tv_min_bp)
    TextView tv_min_bp;
    @BindView(R.id.tv_max_bp)
    TextView tv_max_bp;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_history_bp;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.strId_bloodpress);

        initChart();
        // Chart styling is applied before the first load, so loadData only has to supply data and
        // labels.
        onSelect(NpDateType.DAY);
    }

    /**
     * dateType is 0 for day, 1 for week, 2 for month and 3 for year, matching the codes onSelect
     * passes. The same value goes to Health_Trend.GetTrendData, so the arrays line up with the
     * label branch below.
     */
    private void loadData(int dateType) {

        String tempAddr = L4M.GetConnectedMAC();
        // With no connected device nothing is queried, and the views keep their earlier text.
        if (tempAddr != null) {
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Health_Trend.Health_TrendPageData mtrendDatas = Health_Trend.GetTrendData(tempAddr, simpleFormat.format(new Date()), dateType);
            TJDLog.log("查询的数据:"+new Gson().toJson(mtrendDatas));

            ArrayList<Integer> tmpList = mtrendDatas.YValue_bloodpress;
            ArrayList<Integer> tmpListL = mtrendDatas.YValue_bloodpressL;
            List<Integer> tmpValueH = new ArrayList<Integer>();
            List<Integer> tmpValueL = new ArrayList<Integer>();

            // Slots with zero or negative values hold no reading. They are dropped here only for
            // the text values, while the chart below still plots every slot, zeros included.
            for (int value : tmpList) {
                if (value > 0) {
                    tmpValueH.add(value);
                }
            }

            for (int value : tmpListL)
                if (value > 0)
                    tmpValueL.add(value);

            TJDLog.log("tmpValueH = " + new Gson().toJson(tmpValueH));
            TJDLog.log("tmpValueL = " + new Gson().toJson(tmpValueL));

            // If either series has no reading, every value view shows the placeholder. This
            // overwrites the min/max that onSelect set just before this call.
            if (tmpValueH.size() < 1 || tmpValueL.size() < 1) {
                tv_last_value.setText("--/--");
                tv_last_bp.setText("--/--");
                tv_min_bp.setText("--/--");
                tv_max_bp.setText("--/--");
            } else {
                // Reversing puts the final positive reading first. Example: high slots
                // [0,120,0,135] filter to [120,135] and reverse to [135,120], so get(0) is 135.
                // High and low are filtered separately, so the shown pair is the last positive
                // value of each list.
                Collections.reverse(tmpValueH);
                Collections.reverse(tmpValueL);

                tv_last_value.setText(tmpValueH.get(0) + "/" + tmpValueL.get(0));
                tv_last_bp.setText(tmpValueH.get(0) + "/" + tmpValueL.get(0));

                int tmpMax = Collections.max(tmpValueH);
                int tmpMin = Collections.min(tmpValueH);

                int tmpMaxL = Collections.max(tmpValueL);
                int tmpMinL = Collections.min(tmpValueL);

            }



            ArrayList<Entry> values = new ArrayList<Entry>();
            ArrayList<Entry> valuesL = new ArrayList<Entry>();
            List<String> mDate = new ArrayList<>();
            // The slot count comes from the heart trend's x data. Both blood-pressure lists must
            // hold at least that many values, or get(i) throws IndexOutOfBoundsException.
            int tmpCount = mtrendDatas.xData_heart.size();
            TJDLog.log("数据长度:"+tmpCount);

            for (int i = 0; i < tmpCount; i++) {

                int value = mtrendDatas.YValue_bloodpress.get(i);
                // BarEntry is an Entry subclass, so it works in a LineDataSet. x is the slot
                // index, which the axis formatter maps to a label.
                values.add(new BarEntry(i, value));

                int valueL = mtrendDatas.YValue_bloodpressL.get(i);
                valuesL.add(new BarEntry(i, valueL));
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String format2 = sdf.format(new Date());
            // setLabelCount with force set to true draws exactly that many labels. The day view
            // always has the 24 hour labels 0 to 23, whatever tmpCount is.
            if (dateType == 0) {
                lineChart.getXAxis().setLabelCount(24, true);
                for (int i = 0; i < 24; i++) {
                    mDate.add(String.format("%d", i));
                }
            } else if (dateType == 3) {
                lineChart.getXAxis().setLabelCount(12, true);
                for (int i = 0; i < tmpCount; i++) {
                    // The offset i-11 puts slot 11 at the current month and slot 0 eleven months
                    // back. Only even slots get a "yyyy/MM" label; odd slots stay blank.
                    String Get_DTStr_iMonth = TimeUtils.Get_DTStr_iMonth(format2, "yyyy-MM", i - 11);
                    if (i == 0 || i % 2 == 0)
                        mDate.add(Get_DTStr_iMonth.replace("-", "/"));
                    else {
                        mDate.add("");
                    }
                }
            } else {
                // Week and month (codes 1 and 2) both label days, with seven forced labels. The
                // offset -tmpCount+i+1 ends at today: with tmpCount 7, slot 0 is six days back and
                // slot 6 has offset 0.
                lineChart.getXAxis().setLabelCount(7, true);
                for (int i = 0; i < tmpCount; i++) {
                    Date after = DateTimeUtils.getTheDayAfterDate(new Date(), -tmpCount + i + 1);
                    SimpleDateFormat md = new SimpleDateFormat("MM/dd", Locale.US);
                    mDate.add(md.format(after));
                }
            }

            com.github.mikephil.charting.data.LineDataSet set1;
            set1 = new LineDataSet(values, "");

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
            // setMode is called twice, and this later HORIZONTAL_BEZIER call is the one in effect.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15.f);
            set1.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
            set1.setFillDrawable(drawable);

            // The low series gets the same styling, color and fill drawable instance as the high
            // series, so the two lines differ only in data.
            com.github.mikephil.charting.data.LineDataSet set2;
            set2 = new LineDataSet(valuesL, "");

            set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set2.setLineWidth(2f);
            set2.setDrawCircleHole(false);
            set2.setCircleRadius(3f);
            set2.setMode(LineDataSet.Mode.LINEAR);
            set2.setDrawFilled(true);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawValues(false);
            set2.setColor(getResources().getColor(R.color.step_color));
            set2.setCircleColor(getResources().getColor(R.color.step_color));
            set2.setValueTextSize(9f);
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            set2.setDrawFilled(true);
            set2.setFormLineWidth(1f);
            set2.setFormSize(15.f);
            set2.setDrawFilled(true);
            set2.setFillDrawable(drawable);

            ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>();
            dataSets.add(set1);
            dataSets.add(set2);

            LineData data = new LineData(dataSets);
            // Highlighting is off for the whole data object, so the highlight color set on each
            // series never shows.
            data.setHighlightEnabled(false);
            IndexAxisValueFormatter Value_Format = new IndexAxisValueFormatter();
            // IndexAxisValueFormatter returns an empty label for an x index outside the array, so
            // slots beyond mDate show no text.
            Value_Format.setValues(mDate.toArray(new String[]{}));
            lineChart.getXAxis().setValueFormatter(Value_Format);
            // set data
            lineChart.setData(data);
            // On every reload, X animates over 250 ms and Y over 750 ms.
            lineChart.animateXY(250, 750);
            lineChart.invalidate();
        }


    }

    /**
     * Each case asks AE_BldPrsDDO for statistics from a start date to today, both in yyyy-MM-dd
     * form. It updates min/max and then calls loadData with the matching code. The order matters
     * because loadData may replace min/max with placeholders.
     */
    @Override
    public void onSelect(NpDateType dateType) {
        super.onSelect(dateType);
        switch (dateType) {
            case DAY:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String format = sdf.format(new Date());
                // For the day range, start and end are both today. tempAddr here is a field, not
                // the local variable of the same name in loadData.
                BaseDataList.BpDataCount maxMinAvgBeanWeek = new AE_BldPrsDDO().getCountData(tempAddr, format, format);
                TJDLog.log("血压统计数据:"+new Gson().toJson(maxMinAvgBeanWeek));
                updateMaxMin(maxMinAvgBeanWeek);
                loadData(0);

                break;


            case WEEK:
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String format2 = sdf.format(new Date());
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Six days back plus today gives a seven-day span that includes both ends.
                Date day = DateTimeUtils.getTheDayAfterDate(new Date(), -6);
                String format3 = sdf2.format(day);
                BaseDataList.BpDataCount maxMinAvgBean = new AE_BldPrsDDO().getCountData(tempAddr, format3, format2);
                TJDLog.log("血压统计数据:"+new Gson().toJson(maxMinAvgBean));
                updateMaxMin(maxMinAvgBean);
                loadData(1);

                break;
            case MONTH:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format4 = sdf.format(new Date());
                // The span from thirty days back through today covers 31 dates.
                Date d = DateTimeUtils.getTheDayAfterDate(new Date(), -30);
                sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                String format5 = sdf2.format(d);
                BaseDataList.BpDataCount countData = new AE_BldPrsDDO().getCountData(tempAddr, format5, format4);
                TJDLog.log("血压统计数据:"+new Gson().toJson(countData));
                updateMaxMin(countData);
                loadData(2);
                break;
            case YEAR:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format6 = sdf.format(new Date());
                // The span from eleven months back through the current month matches the twelve
                // month slots drawn by loadData(3).
                d = DateTimeUtils.getTheMonthAfterDate(new Date(), -11);
                sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                String format7 = sdf2.format(d);
                BaseDataList.BpDataCount countData2 = new AE_BldPrsDDO().getCountData(tempAddr, format7, format6);
                TJDLog.log("血压统计数据:"+new Gson().toJson(countData2));
                updateMaxMin(countData2);
                loadData(3);
                break;

        }
    }

    @Override
    protected void startMeasure() {
        //开始测量
        Get_heartrate_Data();
    }

    @Override
    protected void toDayListHistory() {
        startActivity(BPItemHistoryActivity.class);
    }

    //=================================================================================================
    // 血压测量结果调用实例函数
    //=================================================================================================
    private void Get_heartrate_Data() {

        // The handler holds the timeout for the measurement animation. The branches below clear
        // all of its pending messages before scheduling or closing, so a new timer replaces the
        // old one.
        Health_HeartBldPrs.BldPrsResultListener BldPrsResult = new Health_HeartBldPrs.BldPrsResultListener() {

            @Override
            public void OnErr(String EventStr, String ErrInfo) {                    // 接口调用异常返回

                //通知测量失败
                ObjObserver.getInstance().notifyObj(ObjType.MEASURE_FAILURE);

                TJDLog.log("EventStr = " + EventStr + ",ErrInfo = " + ErrInfo);

                handler.removeCallbacksAndMessages(null);

                if (EventStr.equals("Start")) {
                    if (ErrInfo.equals("NotSuppport"))
                        Vw_Toast.makeText(getResources().getString(R.string.strId_watch_hear)).show();
                } else if (EventStr.equals("Connect")) {
                    switch (ErrInfo) {
                        case "WrongConnection":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                        // ConnectLater adds no toast of its own; only the failure notice above
                        // applies.
                        case "ConnectLater":
                            break;
                    }
                }
            }

            @Override
            public void OnOpen(String EventStr) {                                   // 接口调用成功返回

                TJDLog.log("OnOpen-->" + EventStr);
                // OpenStart sets a 35 s timeout, and OpenOK replaces it with a 50 s one. If no
                // result or close arrives in time, closeAnim runs.
                if (EventStr.equals("OpenStart")) {
                    //开始测量,启动倒计时,倒计时结束后关闭动画
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAnim();
                        }
                    }, 35 * 1000);

                } else if (EventStr.equals("OpenOK")) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAnim();
                        }
                    }, 50 * 1000);
                }
            }

            @Override
            public void OnClose(String EventStr) {                                  // 接口关闭测量或超时返回

                if (EventStr.equals("Close")) {

                    closeAnim();
                    handler.removeCallbacksAndMessages(null);
                } else if (EventStr.equals("End")) {
                    handler.removeCallbacksAndMessages(null);
                    closeAnim();
                }
            }

            @Override
            public void OnData(String EventStr, String DataInfo) {                  // 测量成功获得测量结果

                // A result and a fail report both stop the progress dialog, cancel the timeout and
                // close. onObserver reloads the chart when it receives GET_BP_DATA.
                if (EventStr.equals("ResultData")) {                            // 测量成功
                    update_View();
                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    handler.removeCallbacksAndMessages(null);
                    closeAnim();

                } else if (EventStr.equals("Fail")) {                              // 测量失败

                    Vw_Dialog_Progress.Stop(getActivity(), null);
                    handler.removeCallbacksAndMessages(null);
                    closeAnim();
                }
            }
        };
        Health_HeartBldPrs.Get_BldPrsMeasureResult(BldPrsResult);
    }

    private void update_View() {
    }

    @Override
    public void onObserver(ObjType objType, Object o) {
        super.onObserver(objType, o);
        // Work is posted with runOnUiThread, so view updates happen on the UI thread whichever
        // thread delivers the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (objType) {
                    //将测量并保存的最新数据显示到界面上
                    case GET_BP_DATA:
                        // Reloads the statistics and the chart for the range that is currently
                        // selected.
                        onSelect(npDateType);
                        break;
                    case MEASURE_FAILURE:
                        Vw_Toast.makeText(R.string.measure_failure).show();
                        handler.removeCallbacksAndMessages(null);
                        closeAnim();
                        break;
                }


            }
        });
    }

    /**
     * The chart is static: it has no description, legend, grid lines, dragging or scaling, and
     * only the left y axis is shown.
     */
    private void initChart() {
        lineChart.getDescription().setEnabled(false);

        lineChart.setDrawGridBackground(false);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setSpaceBottom(100f);
        // The y axis is fixed to 0 to 255, so the scale stays the same between ranges. Six labels
        // are requested but not forced.
        axisLeft.setAxisMaximum(255f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setLabelCount(6, false);
        axisLeft.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        lineChart.animateXY(250, 750);

    }

    /**
     * A null summary shows placeholders; otherwise min and max are written as high/low pairs taken
     * directly from the summary.
     */
    void updateMaxMin(BaseDataList.BpDataCount maxMinAvgBean) {

        if (maxMinAvgBean!=null) {
            tv_min_bp.setText(maxMinAvgBean.minValueH + "/" + maxMinAvgBean.minValueL);
            tv_max_bp.setText(maxMinAvgBean.maxValueH + "/" + maxMinAvgBean.maxValueL);
        }else {
            tv_min_bp.setText("--/--");
            tv_max_bp.setText("--/--");
        }

    }

    @Override
    protected void closeAnim() {
        super.closeAnim();
        Health_HeartBldPrs.ForceClose_HeartrateMeasure();
    }

}
