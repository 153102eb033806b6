package com.evdeno.lefun.jieli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.alibaba.aliagentsdk.AliAgentSdk;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;
import com.evdeno.lefun.jieli.iot.AliIOTManager;
import com.evdeno.lefun.jieli.watch.WatchManager;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.melroRen.tjdmain.Dev;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorwatch.VendorWatch;

/** Ali IoT: once the JieLi watch is up, a watch holding its credentials gets the IoT link, is told of it and trades data over it; unbinding drops it. */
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

    @Test
    public void afterTheSyncAJieLiWatchWithAlipayGetsTheIotLinkItsStateAndItsDataBothWays() throws Exception {
        StandInWatch watch = new StandInWatch();
        watch.jieli = true;
        watch.devInfo[2] = 0x01; // Alipay
        watch.devInfo[4] = 0x41; // JieLi
        VendorWatch.aliCredentials = true;
        BluetoothDevice device = WatchRig.start(RuntimeEnvironment.getApplication(), watch);
        Dev.Cache_Connect(device);
        // the sync's end starts the JieLi auth on the MTU the link got, then the IoT link
        assertTrue(WatchRig.await(AliIOTManager.getInstance()::isIOTServerConnect, 40));
        // frame 55: the IoT link's state, 01 = up
        assertTrue(WatchRig.await(() -> new ArrayList<>(watch.written).stream().anyMatch(f -> f[2] == 0x55 && f[3] == 0x01), 5));

        // the IoT server's data goes down the JieLi side channel to the watch
        byte[] data = {0x12, 0x34, 0x56};
        boolean[] sent = {false};
        AliAgentSdk.getInstance().send(data, new ISend2BtCallback() {
            public void onSendSuccess() { sent[0] = true; }
            public void onSendFailed(String msg, int code) { }
        });
        assertTrue(WatchRig.await(() -> sent[0] && new ArrayList<>(watch.jieliWritten).stream().anyMatch(f -> Arrays.equals(data, f)), 5));
        // and the watch's data goes up to the agent
        watch.sendJieli(new byte[]{0x65, 0x43});
        assertTrue(WatchRig.await(() -> !AliAgentSdk.getInstance().uploads.isEmpty(), 5));
        assertArrayEquals(new byte[]{0x65, 0x43}, AliAgentSdk.getInstance().uploads.get(0));
        AliIOTManager.getInstance().unBindIot();
        WatchManager.getInstance().release();
    }
}
