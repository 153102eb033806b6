/*
 * Android service that, when created, registers a receiver for the ToUi broadcast action and
 * starts NotiLService, and unregisters that receiver when destroyed. A ToUi broadcast whose D1
 * extra contains "FindPhone_Ring" starts a device search once, guarded by the static isFindPhoning
 * flag. loopWeather starts or stops a background thread that asks the handler for a weather
 * refresh at once and then every three hours. Ring and vibration helpers pause, resume or stop the
 * alert as audio focus changes, through mAudioListener.
 */
package com.evdeno.lefun.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.lefun.newVersion.utils.SyncBleDataHelper;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.RefreshWeather;
import com.melroRen.tjdmain.services.NotiLService;

import libs.tjd_module_base.log.core.TJDLog;

public class IMainService extends Service {
    private static final String TAG = "[IMainService]";
    /**
     * Returned from onBind; a bound client calls getService to reach this same service instance.
     */
    private MyServiceBinder mBinder = new MyServiceBinder();
    /**
     * The receiver's second branch runs only while this equals "OK", and it then puts the value
     * back to "AreSynchronized".
     */
    private String stopret = "AreSynchronized";

    public class MyServiceBinder extends Binder {
        public IMainService getService() {
            return IMainService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w(TAG, "onCreate() MainService");
        // Static reference used by the weather handler and start_NotiLService; it must be set
        // before start_NotiLService builds its Intent.
        mContext = this;
        initReceiver();
        start_NotiLService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "onDestroy() MainService");
        // Pairs with initReceiver in onCreate.
        unReceiver();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 开启循环天气
     */
    private Thread weatherThread;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the service (the
     * main thread). RefreshWeather therefore runs there even when the background thread sends the
     * message. Only what == 0 is handled.
     */
    Handler weatherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                new RefreshWeather(mContext).turnON(true);
            }
        }
    };

    /**
     * Passing true sends one refresh right away and then starts the timer thread. Passing false
     * interrupts that thread and clears the field that its loop condition reads.
     */
    public void loopWeather(boolean on_off) {
        if (on_off) {
            Message message = new Message();
            message.what = 0;
            if (weatherHandler != null) {
                weatherHandler.sendMessage(message);
            }
            weatherThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // The loop ends once loopWeather(false) has set the field to null. The
                    // interrupt cuts the sleep short, the exception is caught and printed, and the
                    // condition is checked again.
                    while (weatherThread != null) {
                        // 3 * 60 * 60 * 1000 = 10,800,000 ms, which still fits in an int.
                        try {
                            // 休眠3个小时
                            Thread.sleep(3 * 60 * 60 * 1000);
                            Message message = new Message();
                            message.what = 0;
                            if (weatherHandler != null) {
                                weatherHandler.sendMessage(message);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            weatherThread.start();
        } else {
            if (weatherThread != null) {
                weatherThread.interrupt();
            }
            weatherThread = null;
        }
    }

    private static IMainService mContext;
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ICC_Contents.ToUi);
        // Listens only for the ToUi action; extras are read in DataReceiver.
        registerReceiver(DataReceiver, filter);
    }

    private void unReceiver() {
        try {
            unregisterReceiver(DataReceiver);
        } catch (Exception e) {}
    }

    /**
     *  接收寻找手机的广播
     */
    // 铃声名字
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    // 震动的时间间隔
    private static final long[] VIBRATE_PATTERN = new long[]{500,500};
    // 铃声播放音量级别
    private static final int RING_TONE_VOLUMN = 10;
    // 寻找手机的超时时长
    private static final long DIALOG_TIMEOUT_DURATION = 30000;
    /**
     * Handles ToUi broadcasts. A missing or empty D1 extra is ignored, and any other extra value
     * is ignored unless it contains "FindPhone_Ring".
     */
    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String ToUiValue_D1 = intent.getStringExtra(ICC_Contents.ToUi_D1);
                if (TextUtils.isEmpty(ToUiValue_D1)) {
                    return;
                }
                if (ToUiValue_D1 != null && ToUiValue_D1.contains("FindPhone_Ring")) {
                    // The first request sets the static flag and starts the device search. While
                    // the flag stays true, later requests only log, and only when stopret is "OK".
                    if(!isFindPhoning){
                        isFindPhoning = true;
                        TJDLog.log("开始寻找手机");
                        SyncBleDataHelper.getInstance().startFindDevice();
                        TJDLog.log("Start App0:" + L4Command.ResponseAppSet());

                    }else if(stopret.equals("OK")){
                        TJDLog.log("Start App1:" + L4Command.ResponseAppSet());
                        stopret = "AreSynchronized";
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    public static boolean isFindPhoning;
    private MediaPlayer mMediaPlayer = null;
    private Vibrator mVibrator = null;

    /**
     * Gaining focus resumes the alert, and a transient or full loss pauses it. AUDIOFOCUS_NONE and
     * AUDIOFOCUS_GAIN_TRANSIENT stop it fully and release the player.
     */
    AudioManager.OnAudioFocusChangeListener mAudioListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: //你已经得到了音频焦点。
                    replayRingAndVib();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //短暂的失去焦点，如来电。
                case AudioManager.AUDIOFOCUS_LOSS: //失去焦点。
                    pauseRingAndVib();
                    break;
                case AudioManager.AUDIOFOCUS_NONE:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    stopRingAndVib();
                    break;
            }
        }
    };

    /**
     * Any bind made through this connection is released as soon as it connects.
     */
    private ServiceConnection conn_toNotiLService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 绑定服务成功，顺带着解绑服务
            unbindService(conn_toNotiLService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Stops before releasing the player and gives up audio focus. Nulling the fields means a later
     * replayRingAndVib cannot restart the sound, though it still creates a new vibrator.
     */
    private void stopRingAndVib() {
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mAudioListener);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (null != mVibrator) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Keeps the player so playback can resume, but the vibrator is cancelled and dropped, and
     * replayRingAndVib fetches a new one.
     */
    private void pauseRingAndVib() {
        if (null != mMediaPlayer) {
            mMediaPlayer.pause();
        }
        if (null != mVibrator) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Repeat index 0 loops the pattern from its start until cancel: wait 500 ms, vibrate 500 ms,
     * and so on.
     */
    private void replayRingAndVib() {
        if (null != mMediaPlayer) {
            mMediaPlayer.start();
        }
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        mVibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    // 启动通知服务
    public void start_NotiLService() {
        Log.i(TAG, "startNotificationService()");
        Intent i = new Intent(mContext, NotiLService.class);
        startService(i);
    }

    /**
     * Only logs; NotiLService keeps running.
     */
    public void stop_NotiLService() {
        Log.i(TAG, "stopNotificationService()");
    }
}
