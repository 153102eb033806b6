/*
 * Puts a StandInWatch on Robolectric's Bluetooth shadows and starts the app's device layer against
 * it. start() first clears static state left by earlier tests. It then installs the watch,
 * enabling the adapter, adding a scan result and intercepting GATT connections, and runs the
 * layer's init calls in order. On each GATT the app opens to the watch's address, the interceptor
 * adds the watch's services, routes callbacks through watch.link and schedules the connect.
 * await() is how every test advances time. It alternates 100 ms of looper time with short real
 * sleeps, so polled conditions and background threads both make progress.
 */
package com.evdeno.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.melroRen.tjdmain.L4M;
import com.evdeno.nordic.conn.NpBleAbsConnManager;
import com.evdeno.tjdmain.NordicApp;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.devices.btv2.LeBTMod;
import com.evdeno.tjdmain.icentre.ICC_Contents;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Puts the stand-in watch on Robolectric's Bluetooth shadows: adapter on, in the scan, GATT linked. */
public final class WatchRig {
    private WatchRig() {
    }

    public static BluetoothDevice install(Application app, StandInWatch watch) {
        // Both the newer Bluetooth permissions and the location ones are granted, so the app's
        // permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The device is looked up by the watch's mac, so the interceptor and the scan result apply
        // to that address only.
        BluetoothDevice device = adapter.getRemoteDevice(watch.mac);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(watch.name);
        shadowDevice.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            shadowGatt.addDiscoverableService(watch.service());
            shadowGatt.allowCharacteristicNotification(watch.notifyCharacteristic());
            // A second service is added only when watch.jieli is set; notifications are allowed on
            // its first characteristic.
            if (watch.jieli) {
                android.bluetooth.BluetoothGattService jieli = watch.jieliService();
                shadowGatt.addDiscoverableService(jieli);
                shadowGatt.allowCharacteristicNotification(jieli.getCharacteristics().get(0));
            }
            // The callback the app registered is handed to watch.link, and what it returns becomes
            // the GATT's callback.
            shadowGatt.setGattCallback(watch.link(gatt, shadowGatt.getGattCallback()));
            // connect is posted, not called inline, so it runs after connectGatt has returned, the
            // next time the looper runs.
            new Handler(Looper.getMainLooper()).post(gatt::connect);
        });
        // The scan result has an RSSI of -58 and no scan record.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -58, 0));
        return device;
    }

    /** A fresh device layer with the watch in reach, started as Applct and InitUtils.initBaseCfg start it. */
    public static BluetoothDevice start(Application app, StandInWatch watch) throws Exception {
        resetLayer();
        BluetoothDevice device = install(app, watch);
        NordicApp.setApp(app);
        L4M.Init(app);
        ICC_Contents.initAppContext(app);
        L4M.InitData(app, 0, true);
        return device;
    }

    /** The device layer's singletons and sync state outlive a Robolectric test: cleared, idle and unlinked. */
    public static void resetLayer() throws Exception {
        // Both static instance fields are set to null through reflection.
        for (Field f : new Field[]{BTManager.class.getDeclaredField("me_Ins"), LeBTMod.class.getDeclaredField("Self_Ins")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        NpBleAbsConnManager.setIsLoadCfg(false);
        BTManager.BTMDO.Reset();
        BTManager.BTMDO.Connect_flag = 0;
        BTPP_WKR.SyS_Step = 0;
        BTPP_WKR.SyS_TWType = 0;
        BTPP_WKR.SendcmdAtom.isWait = 0;
    }

    /** Runs the main looper (and lets the app's 1 s tick thread run) until the condition holds. */
    public static boolean await(BooleanSupplier condition, long seconds) {
        // The deadline is in real time, and each pass sleeps at least 20 ms real while advancing
        // 100 ms of looper time. A 10 s wait can therefore move the looper up to about 50 s.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                // The real sleep gives other threads, such as the app's tick thread, time to run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false.
                return false;
            }
        }
        // One last check after the deadline, so a condition met at the very end still counts.
        return condition.getAsBoolean();
    }
}
