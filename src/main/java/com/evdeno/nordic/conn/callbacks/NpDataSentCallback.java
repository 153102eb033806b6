package com.evdeno.nordic.conn.callbacks;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * A DataSentCallback that also hands on the UUID of the characteristic it was made for.
 */
public abstract class NpDataSentCallback implements DataSentCallback {
    private final UUID charUUID;

    public NpDataSentCallback(UUID charUUID) {
        this.charUUID = charUUID;
    }

    @Override
    public void onDataSent(BluetoothDevice device, Data data) {
        onDataSent(device, data, charUUID);
    }

    public abstract void onDataSent(BluetoothDevice device, Data data, UUID enableCharUUID);
}
