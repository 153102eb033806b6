/*
 * Eager process-wide singleton; isShowScanLog is a static switch anyone can change.
 */
package com.evdeno.nordic.scan;

import android.bluetooth.BluetoothAdapter;

public class BleScanner {
    public static boolean isShowScanLog = true;

    private static final BleScanner instance = new BleScanner();

    public static BleScanner getInstance() {
        return instance;
    }

    // Bluetooth is present and switched on
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, so null counts as off.
        return adapter != null && adapter.isEnabled();
    }
}
