package com.evdeno.nordic.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.evdeno.nordic.conn.callbacks.NpDataSentCallback;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

@RunWith(RobolectricTestRunner.class)
public class NpBleAbsConnManagerTest {

    @Test
    public void connectsEnablesNotifyWritesAndReceivesTheWatchAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = new StandInWatch();
        WatchRig.install(app, watch);
        List<String> events = new ArrayList<>();
        List<byte[]> received = new ArrayList<>();
        BluetoothGatt[] gatt = new BluetoothGatt[1];
        NpBleAbsConnManager m = new NpBleAbsConnManager(app) {
            @Override
            protected void loadCfg() {
                BluetoothGattCharacteristic r = gatt[0].getService(StandInWatch.SERVICE).getCharacteristic(StandInWatch.NOTIFY);
                setBtNotificationCallback(r);
                enableBtNotification(r, new NpDataSentCallback(r.getUuid()) {
                    @Override
                    public void onDataSent(BluetoothDevice device, Data data, UUID enableCharUUID) {
                        events.add("notify " + enableCharUUID.toString().substring(4, 8));
                    }
                });
            }

            @Override
            public void onDiscoveredServices(BluetoothGatt g) {
                gatt[0] = g;
            }

            @Override
            protected void onBleDeviceConnected(BluetoothDevice device) {
                events.add("connected " + device.getAddress());
            }

            @Override
            protected void onDataReceive(byte[] data, UUID s, UUID c, BluetoothDevice device) {
                received.add(data);
            }

            @Override
            protected void onBeforeWriteData(UUID charUUID, byte[] data) {
            }

            @Override
            protected void onDataWriteSuccess(UUID s, UUID c, byte[] data, BluetoothDevice device) {
                events.add("written " + data.length);
            }

            @Override
            protected void onDataWriteFail(UUID s, UUID c, byte[] data, int writeType) {
                events.add("fail");
            }

            @Override
            protected void onConnException(BluetoothDevice device) {
                events.add("exception");
            }
        };
        m.connDevice(watch.mac);
        assertTrue(WatchRig.await(() -> events.contains("notify 2f00"), 5));
        assertEquals("connected " + watch.mac, events.get(0));

        BluetoothGattCharacteristic w = gatt[0].getService(StandInWatch.SERVICE).getCharacteristic(StandInWatch.WRITE);
        w.setValue(new byte[]{(byte) 0xAB, 0x04, 0x03, (byte) 0xEE});
        m.writeCharacteristic(w);
        assertTrue(WatchRig.await(() -> !received.isEmpty(), 5));
        assertTrue(events.contains("written 4"));
        assertEquals(0x5A, received.get(0)[0] & 0xFF);
        assertEquals(watch.battery, received.get(0)[3]);

        watch.dropLink();
        assertTrue(WatchRig.await(() -> events.contains("exception"), 5));
    }
}
