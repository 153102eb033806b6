/*
 * Receives each device a scan finds, or a failed scan's error code.
 */
package com.evdeno.nordic.scan;

import com.evdeno.nordic.device.BleDevice;

public interface ScanListener {
    void onScan(BleDevice bleDevice);

    void onFailure(int errorCode);
}
