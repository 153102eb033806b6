/*
 * Shows one day's sleep record for the connected device. update_View fetches a
 * Health_Sleep.HealthSleepData for the date held in tv_date, bounded by the startTime and endTime
 * strings, and fills the hour and minute totals. sleepDataView then shows either a pie chart, when
 * the day has no segments, or a segment list plus a horizontal strip whose bar widths follow each
 * segment's minutes. tv_date's text is the shared state: the previous and next buttons, the
 * calendar result, onResume and the Dev callback all rewrite or reread it and call update_View
 * again. The sleepArr* arrays are rebuilt on each refresh and read later by the strip's click
 * handler and adapter.
 */
package com.evdeno.lefun.ui_page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.AvatarUtils;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_HorizontalListView;
import com.evdeno.lefun.views.Vw_SleepAdapter;
import com.evdeno.lefun.views.Vw_SleepView;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.tjdChat.mikephil.charting.animation.Easing;
import com.tjdChat.mikephil.charting.charts.PieChart;
import com.tjdChat.mikephil.charting.components.Legend;
import com.tjdChat.mikephil.charting.data.PieData;
import com.tjdChat.mikephil.charting.data.PieDataSet;
import com.tjdChat.mikephil.charting.data.PieEntry;
import com.tjdChat.mikephil.charting.formatter.PercentFormatter;
import com.tjdChat.mikephil.charting.utils.ColorTemplate;
import com.tjdChat.mikephil.charting.utils.MPPointF;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_Sleep;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SleepActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "SleepActivity";
    private ImageButton btn_left;
    private ImageButton btn_right;
    private TextView tvId_times;
    private TextView tv_date;
    private TextView tvId_sleepInfo1m;
    private TextView tvId_sleepInfo2m;
    private TextView tvId_sleepInfo3m;
    private TextView tvId_sleepInfo1;
    private TextView tvId_sleepInfo2;
    private TextView tvId_sleepInfo3;
    private TextView tv_startSlp;
    private TextView tv_endSlp;
    private RelativeLayout rl_wake;
    private RelativeLayout rl_light;
    TextView tv_circle_Sleep;
    TextView tv_circle_SleepM;
    private RelativeLayout rl_deep;
    private TextView tvId_deep;
    private TextView tvId_light;
    private TextView tvId_wake;

    private RelativeLayout rl_slpView;
    private Activity mActivity;

    /**
     * Labels for deep sleep, light sleep and awake, in that order, loaded from string resources in
     * initView.
     */
    protected String[] mParties = new String[3];

    private Vw_SleepView sleepView;
    private ListView listView;

    private Vw_HorizontalListView listView_horizontal;

    private List<Vw_SleepAdapter.ContentData> mdata = null;
    private Vw_SleepAdapter madapter = null;

    private Integer [] sleepArrMode;//睡眠模式
    private String [] sleepArrTime;//开始时间
    private Integer [] sleepArrMinute;//每个时间段睡眠分钟数
    /**
     * Full record stamps of each segment, parallel to sleepArrMode; consecutive pairs are
     * subtracted to fill sleepArrMinute.
     */
    private String [] sleepArrMinuteTime;
    private HorizontalListViewAdapter adapter;

    /**
     * Total sleep minutes parsed from mAllMinute; the strip adapter divides the screen width by it
     * to get pixels per minute.
     */
    private int AllMin = 0;
    /**
     * Passed with every date query to Health_Sleep.GetSleep_Data, together with endTime.
     */
    static final String startTime="22:00:00";
    static final String endTime="10:00:00";

    /**
     * Result of the last query, kept so setData can read its Sober, Light and Deep values when the
     * day has no segments.
     */
    Health_Sleep.HealthSleepData sleepData = null;
    List<Health_Sleep.TimeSlpDiz> TimeSlpDizList=null;

    private PieChart SleepPieChart;
    private SpannableString mCenterText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.cl_blue);
        initView();
    }

    private void initView() {
        mActivity = this;
        mParties[0]=getResources().getString(R.string.strId_deep_sleep);
        mParties[1]=getResources().getString(R.string.strId_light_sleep);
        mParties[2]=getResources().getString(R.string.strId_sober);

        btn_left= (ImageButton) findViewById(R.id.btn_left);
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // Today's date is written first so that the next line can step it back one day, making
        // yesterday the initial day.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(),-1));

        tv_startSlp = (TextView) findViewById(R.id.tv_startSlp);
        tv_endSlp = (TextView) findViewById(R.id.tv_endSlp);

        tvId_sleepInfo1 = (TextView) findViewById(R.id.tvId_sleepInfo1);// h
        tvId_sleepInfo1m = (TextView) findViewById(R.id.tvId_sleepInfo1m);// m
        tvId_sleepInfo2 = (TextView) findViewById(R.id.tvId_sleepInfo2);
        tvId_sleepInfo2m = (TextView) findViewById(R.id.tvId_sleepInfo2m);
        tvId_sleepInfo3 = (TextView) findViewById(R.id.tvId_sleepInfo3);
        tvId_sleepInfo3m = (TextView) findViewById(R.id.tvId_sleepInfo3m);

        tv_circle_SleepM=(TextView) findViewById(R.id.tv_circle_SleepM);
        tv_circle_Sleep = (TextView) findViewById(R.id.tv_circle_Sleep);
        sleepView = (Vw_SleepView) findViewById(R.id.sleepView);

        rl_slpView= (RelativeLayout) findViewById(R.id.rl_slpView);
        rl_wake= (RelativeLayout) findViewById(R.id.rl_wake);
        rl_light= (RelativeLayout) findViewById(R.id.rl_light);
        rl_deep= (RelativeLayout) findViewById(R.id.rl_deep);
        tvId_wake = (TextView) findViewById(R.id.tvId_wake);
        tvId_light = (TextView) findViewById(R.id.tvId_light);
        tvId_deep = (TextView) findViewById(R.id.tvId_deep);

        tvId_times = (TextView) findViewById(R.id.tvId_times);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        listView=(ListView) findViewById(R.id.list_sleep_history);
        mdata = new LinkedList<>();
        // The cast holds because mdata is created as a LinkedList on the line above.
        madapter = new Vw_SleepAdapter((LinkedList<Vw_SleepAdapter.ContentData>) mdata, mActivity);
        listView.setAdapter(madapter);

        // The chart is configured here, before onResume's first update_View can reach setData.
        configure_chart();
        configure_view();

        listView_horizontal= (Vw_HorizontalListView) findViewById(R.id.listView_horizontal);
        listView_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG,"HorizontallListView点击了："+position);
                for (int i= 0;i< sleepArrTime.length;i++){
                    // Only the detail row for this segment's mode stays visible, labelled from
                    // this segment's start to the next one's, e.g. 23:10-23:45. position+1 stays
                    // in range because HorizontalListViewAdapter reports one item fewer than the
                    // array length.
                    if (sleepArrMode[position] == 0){//clearance
                        rl_wake.setVisibility(View.VISIBLE);
                        rl_light.setVisibility(View.GONE);
                        rl_deep.setVisibility(View.GONE);
                        tvId_wake.setText(sleepArrTime[position]+"-"+sleepArrTime[position+1]);
                    }else if (sleepArrMode[position] == 1){//light
                        rl_light.setVisibility(View.VISIBLE);
                        rl_wake.setVisibility(View.GONE);
                        rl_deep.setVisibility(View.GONE);
                        tvId_light.setText(sleepArrTime[position]+"-"+sleepArrTime[position+1]);
                    }else if (sleepArrMode[position] == 2){//deep
                        rl_deep.setVisibility(View.VISIBLE);
                        rl_light.setVisibility(View.GONE);
                        rl_wake.setVisibility(View.GONE);
                        tvId_deep.setText(sleepArrTime[position]+"-"+sleepArrTime[position+1]);
                    }

                }

            }
        });

    }

    /**
     * Sets up the pie chart shown for days without segments: values as percentages, a white hole
     * of radius 58 ringed by a translucent circle of radius 61, touch rotation, a 1400 ms Y
     * animation, the styled center text and entry labels in white at size 12.
     */
    private void configure_chart() {
        mCenterText=generateCenterText();

        SleepPieChart = (PieChart) findViewById(R.id.SleepPieChart);
        SleepPieChart.setUsePercentValues(true);
        SleepPieChart.getDescription().setEnabled(false);
        SleepPieChart.setExtraOffsets(5, 10, 5, 5);

        SleepPieChart.setDragDecelerationFrictionCoef(0.95f);

        SleepPieChart.setCenterText(mCenterText);

        SleepPieChart.setDrawHoleEnabled(true);
        SleepPieChart.setHoleColor(Color.WHITE);

        SleepPieChart.setTransparentCircleColor(Color.WHITE);
        SleepPieChart.setTransparentCircleAlpha(110);

        SleepPieChart.setHoleRadius(58f);
        SleepPieChart.setTransparentCircleRadius(61f);

        SleepPieChart.setDrawCenterText(true);

        SleepPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        SleepPieChart.setRotationEnabled(true);
        SleepPieChart.setHighlightPerTapEnabled(true);

        SleepPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = SleepPieChart.getLegend();
        // The legend is turned off, so the layout settings that follow only take effect if it is
        // enabled again.
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        SleepPieChart.setEntryLabelColor(Color.WHITE);
        SleepPieChart.setEntryLabelTextSize(12f);

    }

    /**
     * Registers myUpDateUiCb with Dev under the "Ui_PageData_Sleep" key and enables it with flag
     * 1; onDestroy calls unconfigure_View, which passes 0 for the same listener.
     */
    public void configure_view(){
        Dev.SetUpdateUiListener("Ui_PageData_Sleep", myUpDateUiCb );
        Dev.EnUpdateUiListener(myUpDateUiCb,1);
    }
    public void unconfigure_View(){
        Dev.EnUpdateUiListener( myUpDateUiCb,0 );
    }



    /**
     * Dev callback; iTag and sInfo are ignored. Each call clears the cached mode and time arrays
     * and reloads the date currently shown in tv_date.
     */
    Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int iTag, String sInfo)
        {
            // runOnUiThread moves the refresh onto the main thread, where view changes have to
            // happen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sleepArrMode= null;
                    sleepArrTime= null;

                    update_View(tv_date.getText().toString(),true);
                }
            });

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, used when btn_right opens the calendar, is handled.
        if (requestCode == 0){
            doReseult(requestCode,resultCode,data);
        }
    }

    /**
     * On RESULT_OK, reads the "Date" extra returned by the calendar, shows it and reloads that
     * day; any other result leaves the shown date unchanged.
     */
    public void doReseult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String tf = data.getStringExtra("Date");
                tv_date.setText(tf);
                update_View(tv_date.getText().toString(),true);
                return;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and every time the activity returns to the foreground, including
        // after onActivityResult, so a date picked in the calendar is loaded here again.
        update_View(tv_date.getText().toString(),true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further Dev updates once the activity is gone.
        unconfigure_View();
    }

    /**
     * Loads day d only when b is true and L4M reports a connected MAC; otherwise nothing changes
     * and the previous figures stay on screen. The six hour and minute strings and the sum are
     * copied straight from the data object. mAllMinute is parsed into AllMin, so a non-numeric
     * value throws NumberFormatException before sleepDataView runs.
     */
    @SuppressLint("ResourceAsColor")
    public void update_View(String d,boolean b){
        String s = d;
        if (b) {
            String mac = L4M.GetConnectedMAC();
            if (mac!= null){
                sleepData = Health_Sleep.GetSleep_Data(mac, s,startTime,endTime);
                TimeSlpDizList = sleepData.mTimeSlpDiz;
                tvId_sleepInfo1.setText(sleepData.awakeHour);
                tvId_sleepInfo1m.setText(sleepData.awakeMinute);
                tvId_sleepInfo2.setText(sleepData.lightHour);
                tvId_sleepInfo2m.setText(sleepData.lightMinute);
                tvId_sleepInfo3.setText(sleepData.deepHour);
                tvId_sleepInfo3m.setText(sleepData.deepMinute);

                tv_circle_Sleep.setText(sleepData.sumHour);
                tv_circle_SleepM.setText(sleepData.sumMinute);

                AllMin = Integer.parseInt(sleepData.mAllMinute);
                Log.i(TAG,"总分钟--->："+AllMin);

                sleepDataView();

            }


        }
    }
    /**
     * Chooses between two displays. With no segments it sets the awake count to 0, hides both
     * lists and draws the pie from sleepData. Otherwise it rebuilds the parallel arrays and the
     * vertical list in record order, counts mode-0 segments for tvId_times, works out each
     * segment's minutes and installs a new strip adapter.
     */
    private void sleepDataView() {
        if(TimeSlpDizList==null || TimeSlpDizList.size() <= 0) {
            tvId_times.setText(0+"");
            listView.setVisibility(View.GONE);
            listView_horizontal.setVisibility(View.GONE);
            SleepPieChart.setVisibility(View.VISIBLE);
            setData();
        }else {
            sleepArrMode=new Integer[TimeSlpDizList.size()];
            sleepArrTime=new String[TimeSlpDizList.size()];
            sleepArrMinuteTime=new String[TimeSlpDizList.size()];
            // The vertical list is emptied first so rows from the previously shown day don't
            // remain.
            madapter.clear();
            listView.setVisibility(View.VISIBLE);
            listView_horizontal.setVisibility(View.VISIBLE);
            SleepPieChart.setVisibility(View.GONE);
            int TsdAll = 0;
            for (int i = 0; i<TimeSlpDizList.size(); i++){
                Health_Sleep.TimeSlpDiz TsdObject = TimeSlpDizList.get(i);
                sleepArrMode[i]= Integer.parseInt(TsdObject.mSlpMode);
                // Keeps characters 11 to 15 (the end index 16 is exclusive), which is the HH:mm
                // part of a yyyy-MM-dd HH:mm:ss stamp; a shorter string throws.
                sleepArrTime[i]=TsdObject.mRcdTime.substring(11, 16);
                sleepArrMinuteTime[i]= TsdObject.mRcdTime;
                // Modes outside 0 to 2 still fill the arrays but add no list row.
                if (Integer.parseInt(TsdObject.mSlpMode)==0){
                    TsdAll++;
                    madapter.add(new Vw_SleepAdapter.ContentData(R.drawable.wake_slp_icon, TsdObject.mRcdTime,"",getResources().getString(R.string.strId_sober),getResources().getColor(R.color.cl_theme_dark_b0)));
                }else if (Integer.parseInt(TsdObject.mSlpMode)==1){
                    madapter.add(new Vw_SleepAdapter.ContentData(R.drawable.light_slp_icon, TsdObject.mRcdTime,"",getResources().getString(R.string.strId_light_sleep),getResources().getColor(R.color.cl_theme_dark_b1)));
                }else if (Integer.parseInt(TsdObject.mSlpMode)==2){
                    madapter.add(new Vw_SleepAdapter.ContentData(R.drawable.deep_slp_icon, TsdObject.mRcdTime,"",getResources().getString(R.string.strId_deep_sleep),getResources().getColor(R.color.cl_theme_dark_b2)));
                }
            }

            //时间相减得到分钟数
            sleepArrMinute=new Integer[TimeSlpDizList.size()];
            int minute = 0;
            for (int i= 0;i<sleepArrMinuteTime.length; i++){
                // A segment runs from its own stamp to the next one's, so the last slot of
                // sleepArrMinute stays null; the strip never reads it because getCount is length
                // minus 1. A stamp that can't be parsed counts as 0 minutes.
                if (i<sleepArrMinuteTime.length-1) {
                    try {
                        minute = AvatarUtils.getMinuteTime(sleepArrMinuteTime[i], sleepArrMinuteTime[i + 1]);
                    } catch (ParseException e) {
                        minute = 0;
                        e.printStackTrace();
                    }
                    sleepArrMinute[i] = minute;
                }
            }
            // The start and end labels come from the first and last segment stamps.
            tv_startSlp.setText(sleepArrTime[0]);
            tv_endSlp.setText(sleepArrTime[sleepArrTime.length-1]);
            tvId_times.setText(TsdAll+"");

            // A new adapter is built on each refresh and holds these array references and AllMin.
            adapter = new HorizontalListViewAdapter(this, sleepArrMode,sleepArrMinute,AllMin);
            listView_horizontal.setAdapter(adapter);
        }

    }


    /**
     * Draws one colored bar per segment except the last, whose stamp only marks where the previous
     * segment ends. Each bar's width is the screen width divided by AllMin, times the segment's
     * minutes.
     */
    private class HorizontalListViewAdapter extends BaseAdapter {
        private Context mContext;
        private Integer [] modeArr;
        private Integer [] sleepArrMinute;
        private int Allmin = 0;

        public HorizontalListViewAdapter(Context context,Integer []modeArr,Integer [] sleepArrMinute,int allMin){
            mContext=context;
            this.modeArr=modeArr;
            this.sleepArrMinute=sleepArrMinute;
            Allmin=allMin;
        }

        @Override
        public int getCount() {
            // N stamps bound N-1 intervals, so the last mode entry has no bar.
            return modeArr.length-1;
        }

        @Override
        public Object getItem(int sleepArrMinute) {
            return modeArr[sleepArrMinute];
        }

        @Override
        public long getItemId(int sleepArrMinute) {
            return sleepArrMinute;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // A new row is inflated only when no recycled view is offered; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.test_item_sleep, parent,
                        false);
                holder.Test_item_view= (View)view.findViewById(R.id.test_item_view);
                holder.Test_item_ll=(LinearLayout) view.findViewById(R.id.test_item_ll);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            if (modeArr[position] == 0){//clearance
                holder.Test_item_view.setBackgroundColor(getResources().getColor(R.color.cl_theme_dark_b0));
            }else if (modeArr[position] == 1){//light
                holder.Test_item_view.setBackgroundColor(getResources().getColor(R.color.cl_theme_dark_b1));
            }else if (modeArr[position] == 2){//deep
                // Deep sleep uses cl_theme_blue_a2 here, while the vertical list uses
                // cl_theme_dark_b2 for the same mode.
                holder.Test_item_view.setBackgroundColor(getResources().getColor(R.color.cl_theme_blue_a2));
            }
            // The integer division happens first: on a 1080 px screen with AllMin 480, 1080/480 =
            // 2 px per minute, so a 35-minute segment is 70 px wide. If AllMin is larger than the
            // screen width, every bar gets width 0.
            setLinearLayout(holder.Test_item_view,(getScreenWidth(this.mContext)/Allmin)*sleepArrMinute[position]);

            return view;
        }
    }
    /**
     * Caches the row's two child views on its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        View Test_item_view;
        LinearLayout Test_item_ll;
    }
    /**
     * Overwrites the view's width in pixels and fixes its height at 240 px. The params exist
     * because the row was inflated against its parent.
     */
    private void setLinearLayout(View view,int width){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = 240;//固定px值
        view.setLayoutParams(params);
    }
    /**
     * Returns the full width of the default display in pixels, read from its DisplayMetrics.
     */
    private int getScreenWidth(Context context) {
        //间接获取屏幕宽度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }






    /**
     * Builds the pie for days without segments. If Sober, cast to int, equals 10 or 36000, one
     * Sober slice is drawn in the MATERIAL_SOBER colors. Otherwise, if Deep equals 36000, one Deep
     * slice is drawn in MATERIAL_DEEP. In every other case there are three slices, Sober, Light
     * and Deep in that order, with the SLEEP colors.
     */
    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f); // 隙块
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        if ((int)sleepData.Sober == 10 || (int)sleepData.Sober == 36000){
            entries.add(new PieEntry((int)sleepData.Sober, ""));
            dataSet.setColors(ColorTemplate.MATERIAL_SOBER);
        } else if ((int)sleepData.Deep == 36000){
            entries.add(new PieEntry((int)sleepData.Deep, ""));
            dataSet.setColors(ColorTemplate.MATERIAL_DEEP);
        } else {
            entries.add(new PieEntry((int)sleepData.Sober, ""));
            entries.add(new PieEntry((int)sleepData.Light, ""));
            entries.add(new PieEntry((int)sleepData.Deep, ""));
            dataSet.setColors(ColorTemplate.SLEEP);
        }


        PieData data = new PieData(dataSet);

        // Paired with setUsePercentValues(true), so each slice shows its share of the total rather
        // than its raw value.
        data.setValueFormatter(new PercentFormatter(SleepPieChart));// 扇形外的文字显示百分比
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        SleepPieChart.setData(data);

        // undo all highlights
        SleepPieChart.highlightValues(null);

        // Redraws the chart with the new data.
        SleepPieChart.invalidate();
    }
    /**
     * Splits the strId_slp_percent string at character 5. The first five characters get two size
     * spans and two color spans; the rest is drawn at 1.4 times size in holo blue. A string
     * shorter than 5 characters makes setSpan throw IndexOutOfBoundsException.
     */
    private SpannableString generateCenterText() {

        String str= getResources().getString(R.string.strId_slp_percent);
        SpannableString s = new SpannableString(str);
        s.setSpan(new RelativeSizeSpan(1.6f), 0, 5, 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.VORDIPLOM_COLORS[0]), 0, 5, 0);
        s.setSpan(new RelativeSizeSpan(.9f), 0, 5, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, 0);
        s.setSpan(new RelativeSizeSpan(1.4f), 5, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 5, s.length(), 0);
        return s;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                intent.setClass(mActivity, CalendarView.class);
                intent.putExtra("date", tv_date.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_last:
                tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(),-1));
                update_View(tv_date.getText().toString(),true);
                break;
            case R.id.btn_next:
                // Both dates pass through getDate_1to01 before the string compareTo, and a step
                // forward happens only while the shown date is earlier than today's.
                if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))<0){
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(),1));
                    update_View(tv_date.getText().toString(),true);
                }
                break;
        }
    }
}
