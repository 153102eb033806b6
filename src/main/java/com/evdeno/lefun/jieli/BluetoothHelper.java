/*
 * Keeps one current device and, for SPP, one socket. WatchManager reads the device and sends
 * through sendData, which uses the socket when there is one and otherwise the BLE helper.
 * connectDeviceBySPP reads on a worker thread and posts each chunk to WatchManager on the main
 * thread. Connection changes also go out on the main thread, to WatchManager first and then to the
 * listeners. disconnectDevice closes the socket and leaves the reading thread to report the loss.
 */
package com.evdeno.lefun.jieli;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdeno.lefun.jieli.watch.WatchManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link WatchManager talks to a JieLi watch over: the BLE link the app already holds (data goes through
 * JieLiBleHelper), or a classic SPP link it opens itself, for music.
 */
public class BluetoothHelper {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final BluetoothHelper instance = new BluetoothHelper();

    public static BluetoothHelper getInstance() {
        return instance;
    }

    private final List<BluetoothEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Main-thread handler, so data and connection events reach WatchManager and the listeners in
     * the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    /** Null on the BLE link. */
    private volatile BluetoothSocket socket;

    public void addBluetoothEventListener(BluetoothEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeBluetoothEventListener(BluetoothEventListener listener) {
        listeners.remove(listener);
    }

    public BluetoothDevice getConnectedDevice() {
        return device;
    }

    public void connectDeviceByBLE(String mac) {
        // Only records the device; while an SPP socket is open, this cannot replace the SPP
        // device.
        if (TextUtils.isEmpty(mac) || socket != null) return;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * Opens the SPP link on its own thread; the watch's data is read there until the link closes.
     */
    public void connectDeviceBySPP(BluetoothDevice remote) {
        new Thread(() -> {
            BluetoothSocket s = null;
            try {
                s = remote.createRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
                socket = s;
                device = remote;
                notifyConnection(remote, 1);
                InputStream in = s.getInputStream();
                byte[] buf = new byte[1024];
                int n;
                // The loop ends when read returns -1 at end of stream, or through an IOException
                // once the socket is closed.
                while ((n = in.read(buf)) > 0) {
                    // Copied because the next read refills buf before the posted task may run.
                    byte[] data = Arrays.copyOf(buf, n);
                    handler.post(() -> WatchManager.getInstance().notifyReceiveDeviceData(remote, data));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared only if no newer link has replaced this socket. The status 0 report goes out
            // even when connect itself failed.
            if (socket == s && s != null) {
                socket = null;
                device = null;
            }
            notifyConnection(remote, 0);
        }).start();
    }

    public void disconnectDevice(BluetoothDevice remote) {
        BluetoothSocket s = socket;
        if (s != null) {
            try {
                // The blocked read in the SPP thread then fails, and that thread clears the state
                // and reports status 0.
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (device != null) {
            device = null;
            notifyConnection(remote, 0);
        }
    }

    /**
     * Sends on the SPP link when it is open, else on the BLE link.
     */
    public boolean sendData(BluetoothDevice remote, byte[] data) {
        // Read once, since the reading thread can set the field to null at any moment.
        BluetoothSocket s = socket;
        if (s == null) {
            return JieLiBleHelper.getInstance().sendDataToDevice(remote, data);
        }
        try {
            s.getOutputStream().write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void notifyConnection(BluetoothDevice remote, int status) {
        handler.post(() -> {
            WatchManager.getInstance().notifyBtDeviceConnection(remote, status);
            for (BluetoothEventListener l : listeners) {
                l.onConnection(remote, status);
            }
        });
    }
}
