/*
 * Runs a timed ECG measurement and shows its heart-rate report. A tap on the start area, when L4M
 * reports connect flag 2, starts a one-second timer that posts message 0 to mHandlerUi for a
 * five-step countdown. The countdown then starts the device stream, and each packet is posted as
 * message 3 for helloProxy to parse; helloProxy calls back into this activity to draw samples and
 * heart rate. The first packet switches the same timer to message 2, which counts run_current down
 * from 60. When that count runs out, the stream stops, an HRV report is built, stored in AppIC
 * preferences and shown and saved by message 4. A second timer, TestTimer, posts message 1 every
 * second until data arrives, and ecg_test_st tracks the state: 0 idle, 1 waiting for data, 2
 * receiving.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clj.blesample.ECGApp;
import com.clj.blesample.view.MyEcgSurfaceView;
import com.jalvavan.ndk.EcgInfo;
import com.jalvavan.ndk.Report;
import com.jalvavan.proxy.cb.EcgCallBackInterface;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Ecg_ThreeLineView;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.BTData_Ctr;
import com.melroRen.tjdmain.utils.FileUtils;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.melroRen.tjdmain.db.database.EcgDaoImpl;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class EcgActivity extends Activity implements View.OnClickListener, EcgCallBackInterface {
    private static final String TAG = "EcgActivity";
    private Activity mActivity;
    private TextView txtTime, txt_ecg_timer;
    private ProgressBar ecgPro;
    private Button btn_ecg_goto_check;
    private ImageButton btn_left, btn_right;
    /**
     * Message code that the starttimer task posts; the task reads it on every tick, so a later
     * starttimer call changes what a running timer posts without rescheduling it.
     */
    private int msgnum;
    /**
     * Countdown steps shown before streaming starts; set back to 5 when the countdown ends.
     */
    private int js_current = 5;
    /**
     * Seconds left in the measurement, counted down by message 2 and reset to allCurrent when a
     * measurement ends or is aborted.
     */
    private int run_current = 60;
    private int allCurrent = 60;
    TextView tv_date, tv_circle_heartrate;
    private MyEcgSurfaceView mSurfaceView;//波型view
    private View view_part_startTip, view_part_result;
    private RelativeLayout relProTimer, rl_startEcg;
    private EcgDaoImpl mEcgDaoImpl;

    private Vw_Ecg_ThreeLineView mVw_Ecg_ThreeLineView;
    private TextView txt_ecg_heartrate_value;
    private TextView tvId_a1,tvId_b1,tvId_a2,tvId_b2,tvId_a3,tvId_b3,tv_suggestion;
    private Button but_ecg_backtocheck;

    private Report mEcgReport;// 心率报告数据结构
    private String mHisEcgPath,tempAddr;// 心电数据路径

    /**
     * Measurement state: 0 idle or counting down, 1 streaming requested but no packet yet, 2
     * packets arriving.
     */
    int ecg_test_st = 0;
    /**
     * Seconds waited for the first packet; message 1 gives up once it exceeds 20.
     */
    int timeCount = 0;
    /**
     * A cancelled java.util.Timer cannot schedule again, so Start_Ecg_Data replaces this instance
     * on every start.
     */
    Timer TestTimer = new Timer();

    private TextView tv_heartrate_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroy and onPause abort any countdown or measurement; returning to the screen
        // does not resume it, the user has to tap start again.
        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Panel visibility is recomputed on every resume from the two flags kept in AppIC
        // preferences.
        reconfigure_view();
    }

    @Override
    public void onPause() {
        super.onPause();
        unconfigure_View();
    }

    private void initView() {
        mActivity = this;
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText(L4DateUtils.getDate());
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        tv_circle_heartrate = (TextView) findViewById(R.id.tv_circle_heartrate);
        tv_heartrate_start = (TextView) findViewById(R.id.tv_heartrate_start);
        ecgPro = (ProgressBar) findViewById(R.id.pro_ecg_timer);
        // With max equal to the 60-second length, the progress value equals the seconds elapsed.
        ecgPro.setMax(allCurrent);
        txtTime = (TextView) findViewById(R.id.txt_ecg_minnum);

        btn_ecg_goto_check = (Button) findViewById(R.id.btn_ecg_goto_check);
        mSurfaceView = (MyEcgSurfaceView) findViewById(R.id.heart_surface_view);

        view_part_startTip = this.findViewById(R.id.view_part_startTip);
        txt_ecg_timer = (TextView) findViewById(R.id.txt_ecg_timer);
        relProTimer = (RelativeLayout) findViewById(R.id.line_ecg_progress);
        view_part_result = this.findViewById(R.id.view_part_result);

        mVw_Ecg_ThreeLineView = (Vw_Ecg_ThreeLineView) findViewById(R.id.ecg_rslt_score);

        txt_ecg_heartrate_value = (TextView) findViewById(R.id.txt_ecg_heartrate_value);
        but_ecg_backtocheck = (Button) findViewById(R.id.but_ecg_backtocheck);
        rl_startEcg = (RelativeLayout) findViewById(R.id.rl_startEcg);
        tvId_a1 = (TextView) findViewById(R.id.tvId_a1);
        tvId_b1 = (TextView) findViewById(R.id.tvId_b1);
        tvId_a2 = (TextView) findViewById(R.id.tvId_a2);
        tvId_b2 = (TextView) findViewById(R.id.tvId_b2);
        tvId_a3 = (TextView) findViewById(R.id.tvId_a3);
        tvId_b3 = (TextView) findViewById(R.id.tvId_b3);
        tv_suggestion = (TextView) findViewById(R.id.tv_suggestion);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        tv_heartrate_start.setOnClickListener(this);
        but_ecg_backtocheck.setOnClickListener(this);
        btn_ecg_goto_check.setOnClickListener(this);
        rl_startEcg.setOnClickListener(this);

        mEcgDaoImpl = EcgDaoImpl.getInstance(mActivity);
        // Registers this activity as the helloProxy callback, so parsed data arrives in the
        // receive* methods below.
        initEcgData();

        // MAC read once here and stored with every record that resultView saves.
        tempAddr = L4M.GetConnectedMAC();
        // One fixed file on external storage: receiveAFilterData appends samples to it and SaveEcg
        // records this path with each result.
        mHisEcgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ "HisEcgData" + ".txt";
    }

    protected void initEcgData() {
        ECGApp.helloProxy.setEcgCallBack(this);
    }

    public void reconfigure_view() {
        // ECG_FirstOne stays 0 until CheckView runs, so the start tip shows until the user has
        // opened the check view once.
        if (AppIC.SData().getIntData("ECG_FirstOne") == 0) {
            view_part_startTip.setVisibility(View.VISIBLE);
        } else {
            view_part_startTip.setVisibility(View.GONE);
        }

        // The result panel is forced hidden only when ECG_ViewPart is 0; with 1 it keeps whatever
        // visibility it already has.
        if (AppIC.SData().getIntData("ECG_ViewPart") == 0) {
            view_part_result.setVisibility(View.GONE);
        }
    }

    public void unconfigure_View() {
        // Resets to idle: both timers are stopped, the label and run_current are restored, and the
        // stream is stopped even if none was started.
        ecg_test_st = 0;
        TestTimer.cancel();
        timeCount = 0;
        tv_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
        stoptimer();
        run_current = allCurrent;
        Stop_Ecg_Data();
    }

    private void CheckView() {
        // Marks the tip as seen and the result as dismissed, so the next reconfigure_view hides
        // both panels.
        AppIC.SData().setIntData("ECG_FirstOne", 1);
        AppIC.SData().setIntData("ECG_ViewPart", 0);
        view_part_startTip.setVisibility(View.GONE);
        view_part_result.setVisibility(View.GONE);
        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
    }

    private void monitorView() {
        view_part_startTip.setVisibility(View.GONE);
        txt_ecg_timer.setVisibility(View.GONE);
        relProTimer.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    private void resultView() {
        // Setting ECG_ViewPart to 1 keeps reconfigure_view from hiding this result panel on the
        // next resume.
        AppIC.SData().setIntData("ECG_ViewPart", 1);
        txt_ecg_timer.setVisibility(View.GONE);
        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
        view_part_result.setVisibility(View.VISIBLE);
        if(mEcgReport!=null){
            mVw_Ecg_ThreeLineView.setSorce(mEcgReport.healthScore);
            txt_ecg_heartrate_value.setText(mEcgReport.heartRate+"");
            // The first five HRV scores are truncated to whole numbers; the sixth keeps two
            // decimals, e.g. 0.456 is shown as "0.46".
            tvId_a1.setText((int) mEcgReport.hrvScore[0]+"");
            tvId_b1.setText((int) mEcgReport.hrvScore[1]+"");
            tvId_a2.setText((int) mEcgReport.hrvScore[2]+"");
            tvId_b2.setText((int) mEcgReport.hrvScore[3]+"");
            tvId_a3.setText((int) mEcgReport.hrvScore[4]+"");
            DecimalFormat df1 = new DecimalFormat("0.00");
            tvId_b3.setText(df1.format(mEcgReport.hrvScore[5]));
            tv_suggestion.setText(mEcgReport.suggest+"");
            // SaveEcg is passed the on-screen strings, so the database gets the truncated and
            // formatted values rather than the raw doubles.
            mEcgDaoImpl.SaveEcg(L4DateUtils.getDateTime(), tempAddr, mHisEcgPath,String.valueOf(mEcgReport.healthScore),
                    txt_ecg_heartrate_value.getText().toString(), tvId_a1.getText().toString(), tvId_b1.getText().toString(),
                    tvId_a2.getText().toString(),tvId_b2.getText().toString(),tvId_a3.getText().toString(),tvId_b3.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.btn_ecg_goto_check:
                CheckView();
                break;
            case R.id.but_ecg_backtocheck:
                CheckView();
                break;
            case R.id.rl_startEcg:
                // Flag 1 only shows a message, flag 2 starts the countdown, and any other value
                // does nothing.
                if (L4M.Get_Connect_flag() == 1) {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_is_conn)).show();
                } else if (L4M.Get_Connect_flag() == 2) {
                    PreStart_Ecg_Data();
                }
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Installs an L4M result listener that only logs what it receives.
     */
    private void EcgDataListener() {
        L4M.SetResultListener(new L4M.BTResultListenr() {

            @Override
            public void On_Result(String mac, String inTempStr, Object o) {
                Log.e(TAG, "inTempStr:" + inTempStr);
            }
        });
    }

    private Timer timer;
    private TimerTask task;
    /**
     * Message reused by the starttimer task: the first tick creates it and later ticks take a
     * fresh one from the pool.
     */
    private Message msg = null;

    private Handler mHandlerUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ticks 1 to 5 show 5 down to 1. The sixth tick, with js_current at 0, stops this
                // timer, restores 5, reveals the waveform and starts streaming.
                case 0:// 预备
                    if (js_current > 0) {
                        txt_ecg_timer.setText("" + js_current);
                        js_current--;
                        Log.e(TAG, "handleMessage NUMTIMER 111111");
                    } else {
                        stoptimer();
                        js_current = 5;
                        monitorView();
                        Start_Ecg_Data();
                        tv_circle_heartrate.setText("--");
                        Log.e(TAG, "handleMessage NUMTIMER 222222");
                    }
                    break;
                case 1:
                    // Runs only after more than 20 ticks (about 21 seconds) with no packet. It
                    // puts the state back to idle, restores the start label and shows the message.
                    if (timeCount > 20) { /* Time out */
                        ecg_test_st = 0;
                        TestTimer.cancel();
                        timeCount = 0;
                        tv_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();
                    }
                    break;
                case 2:// 测量中
                    // Shows the remaining time as mm:ss, e.g. run_current 75 gives minute 1 and
                    // second 15, so "01:15", and 60 gives "01:00". Values from 60 down to 0 are
                    // shown, so the finish branch runs on the 62nd tick.
                    if (run_current >= 0) {
                        ecgPro.setProgress(allCurrent - run_current);
                        int second = run_current % 60;
                        int minute = run_current / 60;
                        String ss = "";
                        if (minute > 9) {
                            ss = minute + ":";
                        } else {
                            ss = "0" + minute + ":";
                        }

                        if (second > 9) {
                            ss = ss + second;
                        } else {
                            ss = ss + "0" + second;
                        }

                        tv_heartrate_start.setText(getResources().getString(R.string.strId_measuring));
                        txtTime.setText(ss);
                        run_current--;
                        Log.e(TAG, "txtTime :" + ss);
                        Log.e(TAG, "Measuring...");
                    } else { /* Measure finish */
                        // Finishing order: the state and timer are reset first, then the stream is
                        // stopped, and only then is the report built from the data helloProxy has
                        // collected.
                        ecg_test_st = 0;
                        tv_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        stoptimer();
                        run_current = allCurrent;
                        txtTime.setText(run_current + "");
                        ecgPro.setProgress(allCurrent - run_current);

                        Stop_Ecg_Data();
                        ecgCache_To_report();
                        Log.e(TAG, "StopEcg");
                    }
                    break;
                case 3:// 解析收到的心电原始数据
                    // Raw packets are parsed here, on the handler's thread, rather than in the
                    // BTData_Ctr callback that received them.
                    Bundle b = msg.getData();
                    byte[] ecgByte = b.getByteArray("ECG_DATA");
                    if (b != null) {
                        ECGApp.helloProxy.parseEcgRawData(ecgByte);
                    }
                    break;
                case 4:
                    // Reached only from ecgCache_To_report, after a non-null report was built and
                    // stored.
                    resultView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Schedules only when no timer exists; otherwise it just updates msgnum. A firstime of 0 fires
     * the first tick at once, and the true flag makes the timer a daemon thread.
     */
    private void starttimer(long firstime, long time, int msgnum) {
        this.msgnum = msgnum;
        if (timer == null) {
            timer = new Timer(true);
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            msg = new Message();
                        } else {
                            msg = Message.obtain();
                        }
                        msg.what = EcgActivity.this.msgnum;
                        mHandlerUi.sendMessage(msg);
                    }
                };
                timer.schedule(task, firstime, time);
            }
        }
    }

    private void stoptimer() {

        // Keyed on task; clearing both task and timer lets the next starttimer build a new Timer,
        // since a cancelled one cannot be reused.
        if (task != null) {
            task.cancel();
            task = null;
            timer.cancel(); // 将原任务从队列中移除
            timer.purge();
            timer = null;
        }
    }

    private void PreStart_Ecg_Data() {
        // Ignores taps while streaming. A second tap during the countdown (state still 0) calls
        // starttimer, which finds the timer already running and only rewrites msgnum to 0.
        if (ecg_test_st != 0)
            return;

        txt_ecg_timer.setVisibility(View.VISIBLE);
        starttimer(0, 1000, 0);
    }

    private void Start_Ecg_Data() {
        // The state check stops a second start, which would schedule another TestTimer and
        // register a second packet callback.
        if (ecg_test_st == 0) {
            ecg_test_st = 1;
            (TestTimer = new Timer()).schedule(new MyTimerTask(), 1000, 1000);

            // The first packet moves the state to 2, stops the no-data timeout and restarts the
            // shared timer as the message-2 measurement clock. The countdown timer was already
            // stopped, so starttimer builds a new one.
            BTData_Ctr.Register_ECG(new BTData_Ctr.ECGDATA_Callback() {

                @Override
                public void onEcgData(byte[] ecg_value) {
                    if (ecg_test_st != 2) {
                        ecg_test_st = 2;
                        TestTimer.cancel();
                        timeCount = 0;

                        starttimer(0, 1000, 2);
                    }

                    // Each packet gets its own Message and Bundle so the bytes are not overwritten
                    // before the handler reads them.
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putByteArray("ECG_DATA", ecg_value);
                    msg.setData(data);
                    msg.what = 3;
                    mHandlerUi.sendMessage(msg);
                }
            });
            Log.i(TAG, "StartEcg:" + ECGApp.helloProxy.startHello());
            BTData_Ctr.Start_ECG();
            mSurfaceView.startThread();
        }
    }

    private void Stop_Ecg_Data() {
        // Stops device streaming, drops the packet callback, stops the proxy and then the drawing
        // thread; it is called even when nothing is running.
        BTData_Ctr.Stop_ECG();
        BTData_Ctr.unRegister_ECG();
        ECGApp.helloProxy.stopHello();
        mSurfaceView.stopThread();
    }

    /**
     * 接受ecg回调数据
     */

    @Override
    public void receiveEcgInfo(EcgInfo ecgInfo) {
        if (ecgInfo != null) {
            int heartRate = ecgInfo.heartRate;
            // Only rates from 56 to 119 are displayed; 55 or 120 leave the previous text, which is
            // "--" at the start of a measurement.
            if (heartRate != 0 && heartRate > 55 && heartRate < 120) {
                tv_circle_heartrate.setText(heartRate + "");
            }
            // ECGApp.filterFlag chooses which callback draws: 0 raw samples here, 1
            // single-filtered samples, 2 double-filtered samples.
            if (ECGApp.filterFlag == 0) {//不滤波
                if (Integer.valueOf(ecgInfo.ecgSample)!= null) {
                    mSurfaceView.setData(ecgInfo.ecgSample);
                }
            }
        }
    }

    /**
     * 接受单滤波ecg回调数据
     */

    @Override
    public void receiveAFilterData(double data) {
        if (ECGApp.filterFlag == 1) {//单滤波
            if (Double.valueOf(data) != null) {
                mSurfaceView.setData(data);
                // Each single-filtered sample is appended to the history file in append mode, so
                // the file grows across measurements.
                FileUtils.WriteStringToTxt(mHisEcgPath, String.valueOf(data), true);
            }
        }
    }

    /**
     * 接受双滤波ecg回调数据
     */
    @Override
    public void receiveBFilterData(double data) {
        if (ECGApp.filterFlag == 2) {//双滤波
            if (Double.valueOf(data) != null) {
                mSurfaceView.setData(data);
            }
        }
    }

    @Override
    public void receiveEcgGain(int ecgGain) {

    }

    private void ecgCache_To_report() {
        // With a null report nothing is saved and the result panel is not shown. Otherwise message
        // 4 shows it after the current handler message finishes.
        mEcgReport = ECGApp.helloProxy.createHRVReport();
        if (mEcgReport != null) {
            save_resultReport();
            Message msg = new Message();
            msg.what = 4;
            mHandlerUi.sendMessage(msg);
        }
    }

    void save_resultReport() {
        if (mEcgReport != null) {
            // Each field is stored as a string under a key that read_resultReport reads back.
            AppIC.SData().setStringData("resultReport_avg_heartrate", mEcgReport.heartRate + "");
            AppIC.SData().setStringData("resultReport_HRVHealthScore", mEcgReport.healthScore + "");
            AppIC.SData().setStringData("resultReport_hrv_score_G0", mEcgReport.hrvScore[0] + "");
            AppIC.SData().setStringData("resultReport_hrv_score_G1", mEcgReport.hrvScore[1] + "");
            AppIC.SData().setStringData("resultReport_hrv_score_G2", mEcgReport.hrvScore[2] + "");
            AppIC.SData().setStringData("resultReport_hrv_score_G3", mEcgReport.hrvScore[3] + "");
            AppIC.SData().setStringData("resultReport_hrv_score_G4", mEcgReport.hrvScore[4] + "");
            AppIC.SData().setStringData("resultReport_hrv_score_G5", mEcgReport.hrvScore[5] + "");
            AppIC.SData().setStringData("resultReport_suggestion", mEcgReport.suggest);
        }
    }

    /**
     * Copies the stored strings into mEcgReport only if one already exists. An empty string
     * becomes 0, and a missing hrvScore array is allocated with six slots first.
     */
    void read_resultReport() {

        String sheart_rate = AppIC.SData().getStringData("resultReport_avg_heartrate");
        String sHRVHealthScore = AppIC.SData().getStringData("resultReport_HRVHealthScore");
        String shrv_score_g0 = AppIC.SData().getStringData("resultReport_hrv_score_G0");
        String shrv_score_g1 = AppIC.SData().getStringData("resultReport_hrv_score_G1");
        String shrv_score_g2 = AppIC.SData().getStringData("resultReport_hrv_score_G2");
        String shrv_score_g3 = AppIC.SData().getStringData("resultReport_hrv_score_G3");
        String shrv_score_g4 = AppIC.SData().getStringData("resultReport_hrv_score_G4");
        String shrv_score_g5 = AppIC.SData().getStringData("resultReport_hrv_score_G5");
        String shrv_score_suggestion = AppIC.SData().getStringData("resultReport_suggestion");

        if (mEcgReport != null) {
            mEcgReport.heartRate = sheart_rate.equals("") ? 0 : Integer.parseInt(sheart_rate);
            mEcgReport.healthScore = sHRVHealthScore.equals("") ? 0 : Integer.parseInt(sHRVHealthScore);
            if (mEcgReport.hrvScore == null)
                mEcgReport.hrvScore = new double[6];
            mEcgReport.hrvScore[0] = shrv_score_g0.equals("") ? 0 : Double.parseDouble(shrv_score_g0);
            mEcgReport.hrvScore[1] = shrv_score_g1.equals("") ? 0 : Double.parseDouble(shrv_score_g1);
            mEcgReport.hrvScore[2] = shrv_score_g2.equals("") ? 0 : Double.parseDouble(shrv_score_g2);
            mEcgReport.hrvScore[3] = shrv_score_g3.equals("") ? 0 : Double.parseDouble(shrv_score_g3);
            mEcgReport.hrvScore[4] = shrv_score_g4.equals("") ? 0 : Double.parseDouble(shrv_score_g4);
            mEcgReport.hrvScore[5] = shrv_score_g5.equals("") ? 0 : Double.parseDouble(shrv_score_g5);
            mEcgReport.suggest = shrv_score_suggestion;
        }
    }

    /**
     * Runs on TestTimer's thread and only counts; the timeout test is done in message 1 on the
     * handler.
     */
    public class MyTimerTask extends TimerTask {
        @Override //定时要做的事情
        public void run() {
            timeCount++;
            Message msg = new Message();
            msg.what = 1;//消息ID
            mHandlerUi.sendMessage(msg);
        }
    }

}
