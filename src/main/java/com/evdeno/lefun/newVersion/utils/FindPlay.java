/*
 * Singleton that rings a looping ringtone from the app assets and vibrates while the phone is
 * being located, then stops both. initContext must run first, because it supplies the context for
 * the asset and the telephony and vibrator services used by the other methods. startFind schedules
 * an automatic stop after 10 seconds. stopFind clears IMainService.isFindPhoning and logs
 * L4Command.StopAppSet() 2 seconds later. Both share one handler, so each call cancels whatever
 * the previous one posted.
 */
package com.evdeno.lefun.newVersion.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evdeno.lefun.service.IMainService;
import com.melroRen.tjdmain.contr.L4Command;

import java.io.IOException;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 描述：寻找手机时的铃声与振动
 */

public class FindPlay {
    private static FindPlay findPlay = new FindPlay();
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    private static final long[] VIBRATE_PATTERN = new long[]{
            2000, 800, 1000, 500,
            1000, 300
    };

    private static final int RING_TONE_VOLUMN = 10;
    private static final long DIALOG_TIMEOUT_DURATION = 30000; //30 seconds
    private MediaPlayer mMediaPlayer = null;
    private Context context;
    private Vibrator mVibrator = null;
    private AssetFileDescriptor mRingtoneDescriptor = null;
    private TelephonyManager mTM = null;
    private PhoneStateListener mPhoneStateListener;
    /**
     * Created while the class initialises, so it posts to the looper of that thread.
     */
    private Handler handler = new Handler();


    private FindPlay() {
    }

    public static FindPlay getInstance() {
        return findPlay;
    }


    public void initContext(Context context) {
        this.context = context;
        mTM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public TelephonyManager getmTM() {
        return mTM;
    }

    public void setPhoneStateListener(PhoneStateListener mPhoneStateListener) {
        this.mPhoneStateListener = mPhoneStateListener;
        TJDLog.log("mPhoneStateListener = " + mPhoneStateListener);
        // Listens for call-state changes only; needs initContext beforehand, or mTM is still null.
        mTM.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    public void startFind(final Dialog dialog) {
        startPlayAndViber();
        // Cancels a pending stop or StopAppSet post, so calling startFind again restarts the
        // 10-second window.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopFind();
                if (dialog != null)
                    dialog.dismiss();
            }
        }, 10000);
    }

    public void stopFind() {
        IMainService.isFindPhoning = false;
        stopRingAndVib();
        // Drops the pending auto-stop so it cannot fire after a manual stop.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TJDLog.log("Stop App:" + L4Command.StopAppSet());
            }
        }, 2000);
    }

    private void stopRingAndVib() {
        stopMusic();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    private void startPlayAndViber() {
        if (mMediaPlayer == null) {
            initMusicPlayer();
        }
        // Stopping and then resetting returns the player to its idle state, where setDataSource is
        // allowed.
        stopMusic();
        mMediaPlayer.reset();

        try {
            mMediaPlayer.setDataSource(
                    mRingtoneDescriptor.getFileDescriptor(),
                    mRingtoneDescriptor.getStartOffset(),
                    mRingtoneDescriptor.getLength()
            );
            // Synchronous prepare, which start below relies on having finished.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
        mMediaPlayer.setLooping(true);
        if (mVibrator != null) {
            // Repeat index 5 makes the pattern repeat from its sixth entry until cancel is called.
            mVibrator.vibrate(VIBRATE_PATTERN, 5);
        }
    }

    public void stopMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            // Reset after stop so the player can be loaded again; a player that is not playing is
            // left as it is.
            mMediaPlayer.reset();

        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    private void initMusicPlayer() {
        mMediaPlayer = new MediaPlayer();
        try {
            // The descriptor is opened once and reused for every later start.
            mRingtoneDescriptor = context.getAssets().openFd(RINGTONE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
