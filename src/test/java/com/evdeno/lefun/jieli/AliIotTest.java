package com.evdeno.lefun.jieli;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.evdeno.lefun.jieli.iot.AliIOTManager;
import com.evdeno.lefun.jieli.watch.WatchManager;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorwatch.VendorWatch;

/** Ali IoT: once the JieLi watch is up, a watch holding its credentials gets the IoT link; unbinding drops it. */
@RunWith(RobolectricTestRunner.class)
public class AliIotTest {

    @Test
    public void watchWithCredentialsConnectsTheIotLinkAndOneWithoutDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothDevice device = WatchRig.install(app, new StandInWatch());
        AliIOTManager iot = AliIOTManager.getInstance();

        VendorWatch.aliCredentials = false;
        iot.initIot();
        WatchManager.getInstance().notifyBtDeviceConnection(device, 1);
        WatchRig.await(() -> false, 1);
        assertFalse(iot.isIOTServerConnect());

        VendorWatch.aliCredentials = true;
        WatchManager.getInstance().notifyBtDeviceConnection(device, 1);
        assertTrue(WatchRig.await(iot::isIOTServerConnect, 5));

        iot.unBindIot();
        assertFalse(iot.isIOTServerConnect());
        WatchManager.getInstance().release();
    }
}
