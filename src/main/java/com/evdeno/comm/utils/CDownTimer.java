/*
 * Android's countdown that ignores ticks and, at the end, calls the one listener set on it, if
 * any.
 */
package com.evdeno.comm.utils;

import android.os.CountDownTimer;

/** A countdown that tells its listener when it ends. */
public class CDownTimer extends CountDownTimer {
    public interface OnFinishListener {
        void OnEnd();
    }

    private OnFinishListener mOnFinishListener;

    public CDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnFinishListener(OnFinishListener l) {
        mOnFinishListener = l;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The listener is read only at the end, so it may be set after start.
        if (mOnFinishListener != null) mOnFinishListener.OnEnd();
    }
}
