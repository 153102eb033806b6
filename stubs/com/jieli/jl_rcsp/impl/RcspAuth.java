// Stand-in for the JieLi RCSP SDK's device authentication (com.jieli.jl_rcsp): sends a challenge through the
// app's sender; the stand-in watch holds no key, so a challenge that could be sent passes.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class RcspAuth {
    private final IRcspAuthOp op;
    private final OnRcspAuthListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RcspAuth(IRcspAuthOp op, OnRcspAuthListener listener) {
        this.op = op;
        this.listener = listener;
        handler.post(() -> listener.onInitResult(true));
    }

    public boolean startAuth(BluetoothDevice device) {
        byte[] challenge = new byte[17];
        new Random().nextBytes(challenge);
        challenge[0] = 0;
        boolean sent = device != null && op.sendAuthDataToDevice(device, challenge);
        handler.post(() -> {
            if (sent) listener.onAuthSuccess(device);
            else listener.onAuthFailed(device, 1, "auth data not sent");
        });
        return sent;
    }

    public void stopAuth(BluetoothDevice device, boolean isCallback) {
        handler.removeCallbacksAndMessages(null);
    }

    /** The watch's answers; the stand-in settles the auth in startAuth. */
    public boolean handleAuthData(BluetoothDevice device, byte[] data) {
        return false;
    }

    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean result);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int code, String message);
    }
}
