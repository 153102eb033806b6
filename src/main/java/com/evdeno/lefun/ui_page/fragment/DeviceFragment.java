/*
 * Shows the paired device's connection state and battery level, and routes taps on its rows to
 * other screens. Every row except device data needs L4M to report connect flag 2. A full sync runs
 * as a chain. The health UI listener opens a progress dialog on progress "1" with code 0xC8. On
 * "100" it shows the dial row and, after 1.5 s, sends the phone's language. The language result
 * asks for the battery level after 1 s, and the battery reply caches the level, redraws the gauge
 * and closes the dialog. The isSyn* flags let each step fire once per sync, and device music
 * commands become audio focus changes.
 */
package com.evdeno.lefun.ui_page.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ctrl.IMain_Ctr;
import com.evdeno.lefun.ui_page.activity.AlarmClockActivity;
import com.evdeno.lefun.ui_page.activity.FindActivity;
import com.evdeno.lefun.ui_page.activity.FirstDialActivity;
import com.evdeno.lefun.ui_page.activity.FunctionActivity;
import com.evdeno.lefun.ui_page.activity.PushMsgActivity;
import com.evdeno.lefun.ui_page.activity.SearchDevActivity;
import com.evdeno.lefun.views.VwDialogSyn;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltBatLevel;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.utils.L4CDownTimer;

/**
 * 管理
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * All bound in initView: the tv_electr and Img_electr pair shows battery, and tv_conn,
     * Img_conn and tv_connNane show connection state.
     */
    private TextView tv_conn, tv_connNane, tv_electr;
    private ImageView Img_electr, Img_conn;
    private RelativeLayout rl_device_data, rl_yao, rl_fun_sett, rl_notify, rl_clock, rl_find;
    private RelativeLayout rl_dial,rl_syn_data;
    /**
     * Created anew by each progress_view_on call and dismissed by whichever comes first: the
     * battery reply in GetBatLevel or CDTimer's finish.
     */
    private VwDialogSyn vwDialogSyn;
    /**
     * Only the finish callback is used, so the tick interval has no visible effect.
     */
    private L4CDownTimer CDTimer;
    private AudioManager mAudioManager;
    /**
     * Static, so the last music-active reading is shared by all instances; only Contrmusic writes
     * it.
     */
    private static boolean vIsActive;
    public static final String TAG = "DeviceFragment";
    /**
     * Locale language code read in initView and sent to the device by synLanguage.
     */
    private String language = null;

    /**
     * Set when a sync reports 100, which lets onResume query the battery itself when no level is
     * cached.
     */
    private boolean isSynBatlevel = false;

    /**
     * One-shot guard so a repeated progress "1" within one sync does not open a second dialog; the
     * sync row's OK handler resets it.
     */
    boolean isSynDialog = true;
    /**
     * Cleared only when the delayed language runnable actually runs, not when it is posted.
     */
    private boolean isSynLanguage = true;
    /**
     * Guards the battery request triggered by the language result, so it fires at most once per
     * sync.
     */
    private boolean isSynBat = true;
    //同步的结果监听
    L4M.BTResultListenr mBTResultListenr = new L4M.BTResultListenr()
    {
        @Override
        public void On_Result(final String tTypeInfo, final String tStrDat, Object tObj)
        {

            // Results may arrive off the main thread, so handling moves to the UI thread. Only a
            // "Language1" result with "OK" continues the chain, and every other result is ignored.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tTypeInfo.equals("Language1")) {
                        if (tStrDat.equals("OK")) {
                            Log.e(TAG, "Language:" + tStrDat);
                            // This is posted on mHandler, so a BT_BLE_Connected event arriving
                            // within the second clears it and the battery step is lost for that
                            // sync.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isSynBat) {
                                        isSynBat = false;
                                        GetBatLevel();
                                    }
                                }
                            }, 1000);

                        }
                    }
                }
            });
        }
    };
    /**
     * Host activity taken in initView and used for UI-thread hops, dialogs, intents and the audio
     * service.
     */
    public MainActivity mMainActivity;

    /**
     * Registered under "Ui_PageData_Health" in configure_view; EnUpdateUiListener switches it on
     * with 1 and off with 0.
     */
    Dev.UpdateUiListenerImpl myUpDateUiCbHealth = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(final int TempPara, final String TempStrData) {
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only code 0xC8 is handled. Data "1" opens the dialog once per sync, "100"
                    // moves the chain on, and other values are ignored.
                    if (TempPara == 0xC8 && TempStrData.equals("1")) {
                        if (isSynDialog) {
                            progress_view_on();
                            isSynDialog = false;
                        }
                    } else if (TempPara == 0xC8 && TempStrData.equals("100")) {
                        progress_view_off();
                        isSynBatlevel = true;
                    }
                }
            });
        }
    };

    /**
     * Connection-state receiver; events are matched by substring of tInfo, and a null tInfo is
     * dropped.
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {

        @Override
        public void OnRec(String tTypeInfo, final String tInfo){
            if(tInfo == null) return;
            Log.i(TAG, "Info:"+ tInfo);
            if (tInfo.contains("Connecting")){

            } else if (tInfo.contains("BT_BLE_Connected")){

                // Removing every pending callback also cancels queued sync steps and any queued 3
                // s re-check, not just reconnect work.
                mHandler.removeCallbacksAndMessages(null);

            } else if (tInfo.contains("close")) {

                // After "close" the state is drawn at once below and again 3 s later, so the
                // labels show whatever the link reports by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isConnect();
                    }
                }, 3000);
                
            }
            // Runs for every non-null event, including the empty Connecting branch.
            isConnect();

        }
    };

    /**
     * Called when sync progress hits 100. It shows the dial row if supported, then schedules the
     * language step 1.5 s later while isSynLanguage is still true.
     */
    private void progress_view_off() {
        isDialPush();
        if (isSynLanguage){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synLanguage();
                    isSynLanguage = false;
                }
            }, 1500);
        }

    }

    /**
     * The dialog cannot be cancelled by the user; the 60 s timer is the fallback that closes it if
     * no battery reply arrives.
     */
    private void progress_view_on() {
        vwDialogSyn = new VwDialogSyn(mMainActivity);
        vwDialogSyn.setCancelable(false);
        vwDialogSyn.show();

        CDTimer = new L4CDownTimer(60000, 1000);
        CDTimer.setOnFinishListener(new CDownTimer.OnFinishListener()
        {
            @Override
            public void OnEnd()
            {
                vwDialogSyn.dismiss();
            }
        });
        CDTimer.start();
    }

    /**
     * Shared queue for every delayed step in this class; DataReceiver's
     * removeCallbacksAndMessages(null) clears them all at once.
     */
    Handler mHandler = new Handler();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes configure_view: unregisters DataReceiver and disables the health listener.
        unconfigure_view();
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause----->");
    }
    @Override  //Activity创建或者从被覆盖、后台重新回到前台时被调用
    public void onResume()
    {
        super.onResume();

        // Level cached by a past battery reply as a decimal string; for example, "57" shows 57%
        // with the 45–60 icon.
        String stringData = AppIC.SData().getStringData("BatLevel");
        if (!TextUtils.isEmpty(stringData)){
            ElectValue(Integer.parseInt(stringData));
        } else {
            // With no cached level, the battery is queried only after a sync has reached 100 in
            // this instance.
            if (isSynBatlevel){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetBatLevel();
                    }
                }, 1500);

            }
        }
        // Connection labels and the dial row are refreshed on each resume, because the link may
        // have changed meanwhile.
        isConnect();
        isDialPush();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onPause----->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        initView(view);
        return view;
    }

    /**
     * Only ever shows the row and never hides it, so once shown it stays visible for the life of
     * the view.
     */
    private void isDialPush() {
        if(Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push)){
            rl_dial.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Sends the battery query. A TIMEOUT error is dropped silently, and among other results only
     * "GetBatLevel" with "Data" is used, on the UI thread.
     */
    private void GetBatLevel() {

        L4Command.BatLevel(new L4M.BTResultListenr() {
            @Override
            public void On_Result(final String tTypeInfo, final String TempStr, final Object TempObj) {
                if (tTypeInfo.equals("ERROR") && TempStr.equals("TIMEOUT")) {

                } else {
                    mMainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (tTypeInfo.equals("GetBatLevel") && TempStr.equals("Data")) {
                                // TempObj is cast only in this branch, where the type and data
                                // tags identify it as a battery reply.
                                int Batlevel = ((BracltBatLevel.BatLevel)TempObj).batlevel;
                                // Cached so later resumes can draw the level without asking the
                                // device.
                                AppIC.SData().setStringData("BatLevel", String.valueOf(Batlevel));
                                ElectValue(Batlevel);
                                // A successful battery read also starts the weather loop, which is
                                // skipped when the main service reference is null.
                                if (IMain_Ctr.getMe().mIMainService != null) {
                                    IMain_Ctr.getMe().mIMainService.loopWeather(true);
                                }

                                // Closes the sync dialog, ending the chain before the 60 s timer
                                // does.
                                vwDialogSyn.dismiss();
                            }

                        }
                    });
                }

            }
        });
    }


    /**
     * Buckets are 15 wide with inclusive upper bounds: 30 gives electricity20, 31 gives
     * electricity40 and 100 gives electricity100. A level of 0 or above 100 updates only the text
     * and keeps the previous icon.
     */
    private void ElectValue(int Batlevel) {
        tv_electr.setText(Batlevel + "%");
        if (Batlevel > 0 && Batlevel <= 15) {
            Img_electr.setImageResource(R.drawable.electricity0);
        } else if (Batlevel > 15 && Batlevel <= 30) {
            Img_electr.setImageResource(R.drawable.electricity20);
        } else if (Batlevel > 30 && Batlevel <= 45) {
            Img_electr.setImageResource(R.drawable.electricity40);
        } else if (Batlevel > 45 && Batlevel <= 60) {
            Img_electr.setImageResource(R.drawable.electricity60);
        } else if (Batlevel > 60 && Batlevel <= 75) {
            Img_electr.setImageResource(R.drawable.electricity80);
        } else if (Batlevel > 75 && Batlevel <= 100) {
            Img_electr.setImageResource(R.drawable.electricity100);
        }
    }


    private void initView(View view) {
        mMainActivity = (MainActivity)getActivity();     //获取当前上下文对象
        tv_conn = (TextView) view.findViewById(R.id.tv_conn);
        tv_connNane = (TextView) view.findViewById(R.id.tv_connNane);
        tv_electr = (TextView) view.findViewById(R.id.tv_electr);

        Img_electr = (ImageView) view.findViewById(R.id.Img_electr);
        Img_conn = (ImageView) view.findViewById(R.id.Img_conn);

        rl_device_data = (RelativeLayout) view.findViewById(R.id.rl_device_data);
        rl_syn_data = (RelativeLayout)view.findViewById(R.id.rl_syn_data);
        rl_yao = (RelativeLayout) view.findViewById(R.id.rl_yao);
        rl_fun_sett = (RelativeLayout) view.findViewById(R.id.rl_fun_sett);
        rl_notify = (RelativeLayout) view.findViewById(R.id.rl_notify);
        rl_clock = (RelativeLayout) view.findViewById(R.id.rl_clock);
        rl_find = (RelativeLayout) view.findViewById(R.id.rl_find);
        rl_dial = (RelativeLayout) view.findViewById(R.id.rl_dial);

        rl_device_data.setOnClickListener(this);
        rl_syn_data.setOnClickListener(this);
        rl_yao.setOnClickListener(this);
        rl_fun_sett.setOnClickListener(this);
        rl_notify.setOnClickListener(this);
        rl_clock.setOnClickListener(this);
        rl_find.setOnClickListener(this);
        rl_dial.setOnClickListener(this);

        // Read once per view creation, so a later locale change is sent only after the view is
        // rebuilt.
        language = getResources().getConfiguration().locale.getLanguage();


        // Timestamp for the synthetic media key events; it is positive after boot, so the
        // eventtime guards pass once initView has run.
        eventtime = SystemClock.uptimeMillis();

        mAudioManager = (AudioManager) mMainActivity.getSystemService(MainActivity.AUDIO_SERVICE);

        // The listeners registered here are released in onDestroy through unconfigure_view.
        configure_view();
        // Registers the device callback that carries music commands.
        music();
    }

    public void configure_view()
    {
        initReceiver();
        Dev.SetUpdateUiListener("Ui_PageData_Health", myUpDateUiCbHealth);
        Dev.EnUpdateUiListener(myUpDateUiCbHealth, 1);
    }

    public void unconfigure_view()
    {
        unReceiver();
        Dev.EnUpdateUiListener(myUpDateUiCbHealth, 0);
    }

    @Override
    public void onClick(View view) {
        // One intent is reused by whichever branch starts an activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_dial://表盘推送
                // Flag 2 is the connected state, as isConnect also treats it; in any other state
                // the disconnected toast is shown instead.
                if (L4M.Get_Connect_flag() == 2) {
                    intent.setClass(mMainActivity, FirstDialActivity.class);
                    startActivity(intent);
                }else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }
                break;
            // Device search opens whatever the connection state.
            case R.id.rl_device_data://设备数据
                intent.setClass(mMainActivity, SearchDevActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clock://闹钟
                if (L4M.Get_Connect_flag() == 2) {
                    intent.setClass(mMainActivity, AlarmClockActivity.class);
                    startActivity(intent);
                }else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }

                break;
            case R.id.rl_find://查找设备
                if (L4M.Get_Connect_flag() == 2) {
                    intent.setClass(mMainActivity, FindActivity.class);
                    startActivity(intent);
                }else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }

                break;
            case R.id.rl_fun_sett://功能设置
                if (L4M.Get_Connect_flag() == 2) {
                    intent.setClass(mMainActivity, FunctionActivity.class);
                    startActivity(intent);
                }else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }


                break;
            case R.id.rl_notify://消息通知
                if (L4M.Get_Connect_flag() == 2) {
                    intent.setClass(mMainActivity, PushMsgActivity.class);
                    startActivity(intent);
                }else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }

                break;
            case R.id.rl_syn_data://同步数据
                // Unlike the other rows, nothing is shown when disconnected.
                if (L4M.Get_Connect_flag() == 2) {
                    final Vw_Dialog_MakeSure mVwDialogSyn = new Vw_Dialog_MakeSure(mMainActivity, R.string.Str_NUll, getResources()
                            .getString(R.string.strId_syn_alldata));
                    mVwDialogSyn.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
                        @Override
                        public void click() {


                            // Resets all three one-shot guards so the new sync's dialog, language
                            // and battery steps can each fire again.
                            isSynLanguage = true;
                            isSynDialog = true;
                            isSynBat = true;
                            L4M.SysnALLData();
                        }
                    });
                    mVwDialogSyn.show();
                }

                break;
            case R.id.rl_yao://摇摇拍照
                if (L4M.Get_Connect_flag() == 2) {
                    intent.setClass(mMainActivity, BaseCameraTakePhotoActivity.class);
                    startActivity(intent);
                }else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
                }

                break;
        }
    }

    /**
     * The listener set here receives the "Language1" reply that moves the chain on to the battery
     * query.
     */
    private void synLanguage() {
            L4Command.LanguageSwitch(language);
            L4M.SetResultListener(mBTResultListenr);
    }

    private void initReceiver()
    {
        L4M.registerBTStReceiver(mMainActivity, DataReceiver);
    }
    private void unReceiver()
    {
        L4M.unregisterBTStReceiver(mMainActivity, DataReceiver);
    }
    /**
     * Static; set to 1 the first time any instance sees a connection, never reset, and only
     * logged.
     */
    public static int connn = 0;
    public void isConnect() {

        // Flag 1 means connecting, 2 connected, and anything else disconnected, which also zeroes
        // the battery display. The device name label is only ever made visible, never hidden.
        if (L4M.Get_Connect_flag() == 1) {//连接中
            tv_conn.setText(getResources().getString(R.string.strId_on_conn));
            Img_conn.setImageResource(R.drawable.disconnect_icon);
        } else if (L4M.Get_Connect_flag() == 2) {//已连接
            connn = 1;
            tv_conn.setText(getResources().getString(R.string.strId_already_conn));
            Img_conn.setImageResource(R.drawable.connect_icon);
            tv_connNane.setVisibility(View.VISIBLE);
            tv_connNane.setText(L4M.GetConnecteddName());
        } else {
            tv_conn.setText(getResources().getString(R.string.strId_name_dis));
            Img_conn.setImageResource(R.drawable.disconnect_icon);
            Img_electr.setImageResource(R.drawable.electricity0);
            tv_electr.setText("0%");
        }

        Log.i(TAG, "ConnectFlag:" + L4M.Get_Connect_flag()+"--"+ connn);
    }

//数据信息返回处理
    void music(){
        // The device sends string commands; only those equal to the three BaseContents music
        // constants are acted on, and the rest are just logged.
        L4Command.ResultData(new L4Command.ResultData_Callback() {
            @Override
            public void onResultData(String data) {

                Log.w(TAG, "onNotify:"+data);
                if (data.equals(BaseContents.DEV_MusicContr)){
                    Contrmusic(); //  音乐播放/暂停
                } else if (data.equals(BaseContents.DEV_MusicPrevious)) {
                    lastMusic(); //  上一首
                }else if (data.equals(BaseContents.DEV_MusicNext)) {
                    nextMusic(); //  下一首
                }
            }
        });
    }

    // 有音乐时申请音频焦点，否则释放
    void Contrmusic(){
        // The reading is taken fresh on each command, so the same command alternates between
        // requesting and abandoning focus as playback state changes.
        vIsActive = mAudioManager.isMusicActive();//判断是否有音乐在。

        if (vIsActive) {
            // Transient gain tells the app currently holding focus that it has lost focus
            // temporarily, and releasing focus later lets it regain focus.
            int result = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.i(TAG, "requestAudioFocus successfully.");
            }
            else {
                Log.i(TAG, "requestAudioFocus failed.");
            }
        } else {
            mAudioManager.abandonAudioFocus(null);

        }
    }
    /**
     * Zero until initView runs; the key-event senders return early while it is not positive.
     */
    private long eventtime;
    //暂停播放音乐
    private void pauseMusic() {
        if (eventtime <= 0) {
            return;
        }
        // A press is sent as a down event then an up event, each as an ordered ACTION_MEDIA_BUTTON
        // broadcast with the same key code and time.
        Intent downIntent = new Intent(
                Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, 127,
                0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        mMainActivity.sendOrderedBroadcast(downIntent, null);
        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, 127, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        mMainActivity.sendOrderedBroadcast(upIntent, null);
    }

    //开始播放音乐
    private void playMusic() {
        // Same guard and down/up pattern as pauseMusic; only the key code differs.
        if (eventtime <= 0) {
            return;
        }
        Intent downIntent = new Intent(
                Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, 126,
                0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        mMainActivity.sendOrderedBroadcast(downIntent, null);
        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, 126, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        mMainActivity.sendOrderedBroadcast(upIntent, null);
    }

    //上一首
    private void lastMusic() {
        // Same guard and down/up pattern; only the key code differs, and it runs when the device
        // sends DEV_MusicPrevious.
        if (eventtime <= 0) {
            return;
        }
        Intent downIntent = new Intent(
                Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, 88, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        mMainActivity.sendOrderedBroadcast(downIntent, null);
        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, 88, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        mMainActivity.sendOrderedBroadcast(upIntent, null);
    }

    //下一首
    private void nextMusic() {
        // Same guard and down/up pattern; it runs when the device sends DEV_MusicNext.
        if (eventtime <= 0) {
            return;
        }
        Intent downIntent = new Intent(
                Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, 87, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        mMainActivity.sendOrderedBroadcast(downIntent, null);
        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, 87, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        mMainActivity.sendOrderedBroadcast(upIntent, null);
    }
}
