/*
 * Looks up the watch by its address and asks the system for the A2DP profile proxy. Once the proxy
 * arrives asynchronously, its hidden connect method is called by reflection and the proxy is
 * closed again.
 */
package com.evdeno.lefun.jieli;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.evdeno.lefun.Applct;

/**
 * Connects the phone's audio (A2DP) to the watch's classic Bluetooth address, so the watch plays the
 * phone's sound.
 */
public class Ad2PUtils {
    private static final Ad2PUtils instance = new Ad2PUtils();

    public static Ad2PUtils getInstance() {
        return instance;
    }

    public void connectA2D(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter or a malformed address ends the call silently, with no callback.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        adapter.getProfileProxy(Applct.getInstance(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                try {
                    // connect is hidden in the public API.
                    proxy.getClass().getMethod("connect", BluetoothDevice.class).invoke(proxy, device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closed whether or not connect worked, so each call releases the proxy it asked
                // for.
                adapter.closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, BluetoothProfile.A2DP);
    }
}
