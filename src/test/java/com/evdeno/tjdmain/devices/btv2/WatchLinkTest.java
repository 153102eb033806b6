/*
 * Runs the device layer's BLE jobs end to end against the watch: scanning, binding, the sync after
 * linking, sync on demand, reconnecting, unbinding, Bluetooth off and a command timeout. Each test
 * gets a fresh layer from WatchRig.start. A result listener turns every result into a string in
 * results. Tests assert on those strings and on SQLite rows, and drive time through WatchRig.await
 * or by idling the main looper.
 */
package com.evdeno.tjdmain.devices.btv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_SlpTHisDO;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltBatLevel;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The BLE jobs through the device layer against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    Application app;
    StandInWatch watch;
    BluetoothDevice device;
    final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        watch = new StandInWatch();
        device = WatchRig.start(app, watch);
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String CMD, String RLT, Object O) {
                // A battery result becomes "battery " plus its level; any other result becomes
                // CMD, a space, then RLT.
                results.add(O instanceof BracltBatLevel.BatLevel ? "battery " + ((BracltBatLevel.BatLevel) O).batlevel : CMD + " " + RLT);
            }
        });
    }

    /**
     * Waits only for the link flag to reach 2, not for the sync to finish.
     */
    private void bindAndConnect() {
        Dev.Cache_Connect(device);
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
    }

    /**
     * True once blood pressure and blood oxygen each have at least one stored row.
     */
    private boolean synced() {
        return !new AE_BldPrsDDO().getLists(watch.mac, 10).isEmpty()
                && !BldOxyGenDaoImpl.getInstance(app).getBldOxyGenData().isEmpty();
    }

    @Test
    public void scanListsTheWatchByNameAndMacAndStopsOnItsTimer() {
        List<String> seen = new ArrayList<>();
        boolean[] stopped = {false};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dev.StartScan(activity, new Dev.BTScanCB() {
            public void onStartedScan() { }
            public void onStoppedScan() { stopped[0] = true; }
            public void onScanErr(int errType) { }
            public void onLeScan(BluetoothDevice d, int rssi, byte[] record, String info) { seen.add(d.getName() + " " + d.getAddress()); }
        }, 3000);
        // The scan result is delivered during StartScan itself, before the looper runs: one entry,
        // the watch's name and mac.
        assertEquals(List.of(watch.name + " " + watch.mac), seen);
        // At 2900 ms the 3000 ms scan timer has not fired; 200 ms more crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(stopped[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(stopped[0]);
        // Stopping also takes the scan callback off the scanner.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void choosingTheWatchBindsAndConnectsIt() {
        List<String> calls = new ArrayList<>();
        Dev.Try_Connect(device, new Dev.ConnectReslutCB() {
            public void OnConnectReslut(boolean linked, BluetoothDevice d) { calls.add("linked " + linked); }
            public void OnNewDev(String result, String mac) { calls.add(result + " " + mac); }
        });
        // The address and name are saved during Try_Connect itself, before any link is up.
        assertEquals(watch.mac, BTManager.GetConnectedAddr());
        assertEquals(watch.name, BTManager.GetConnecteddName());
        // The first callback reports not linked yet; the battery result below arrives only after
        // the link.
        assertEquals("linked false", calls.get(0));
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        assertTrue(WatchRig.await(() -> results.contains("battery " + watch.battery), 10));
    }

    @Test
    public void theSyncAfterConnectingLandsTheWatchDataInSqlite() {
        bindAndConnect();
        assertTrue(WatchRig.await(this::synced, 60));
        assertEquals(3, new AE_PedoDDO().getLists(watch.mac).size());
        assertEquals(2, new AE_HrtDDO().getLists(watch.mac, 10).size());
        // Sleep records are counted over a very wide time window, so all 9 are included.
        assertEquals(9, new AE_SlpTHisDO().getLists(watch.mac, "2000-01-01 00:00:00", "2100-01-01 00:00:00").size());
        assertEquals(1, new AE_BldPrsDDO().getLists(watch.mac, 10).size());
    }

    @Test
    public void syncOnDemandFetchesTheNewDataWithProgress() {
        bindAndConnect();
        assertTrue(WatchRig.await(this::synced, 60));
        List<String> progress = new ArrayList<>();
        Dev.UpdateUiListenerImpl health = new Dev.UpdateUiListenerImpl() {
            public void UpdateUi(int type, String data) { progress.add(type + ":" + data); }
        };
        Dev.SetUpdateUiListener("Ui_PageData_Health", health);
        // The health listener is registered under its page key and then enabled with 1; it
        // collects every progress update.
        Dev.EnUpdateUiListener(health, 1);
        // Adds 5000 steps in one hour, so the day total becomes 1200 + 2300 + 900 + 5000 = 9400,
        // which the wait below looks for.
        watch.hourSteps[0][20] = 5000;
        L4M.SysnALLData();
        assertTrue(WatchRig.await(() -> new AE_PedoDDO().getLists(watch.mac).stream()
                .anyMatch(d -> d.mStep.equals(String.valueOf(1200 + 2300 + 900 + 5000))), 60));
        // Progress starts at "200:1" and ends with "200:100".
        assertEquals("200:1", progress.get(0));
        assertTrue(WatchRig.await(() -> progress.contains("200:100"), 10));
    }

    @Test
    public void aSavedWatchIsConnectedAgainAndSoIsADroppedLink() {
        // Only the address is saved; no bind call is made.
        BTManager.SaveConnectedAddr(watch.mac);
        // what NewMainActivity does on start
        BTManager.getInstance().connect(BTManager.GetConnectedAddr());
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        watch.dropLink();
        // After the drop the flag falls to 0, then returns to 2 without the test connecting again.
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 0, 5));
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
    }

    @Test
    public void unbindingEndsTheLinkAndForgetsTheWatch() {
        bindAndConnect();
        // The same two calls OldScreensRig's tearDown uses to unbind.
        Dev.RemoteDev_CloseManual();
        BTManager.SaveConnectedAddr("");
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 0, 5));
        assertFalse(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isConnected());
        assertEquals("", BTManager.GetConnectedAddr());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 seconds more there is still one GATT, so no reconnect opened another.
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
    }

    @Test
    public void withBluetoothOffTheScanAsksToTurnItOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] started = {false};
        Dev.StartScan(activity, new Dev.BTScanCB() {
            public void onStartedScan() { started[0] = true; }
            public void onStoppedScan() { }
            public void onScanErr(int errType) { }
            public void onLeScan(BluetoothDevice d, int rssi, byte[] record, String info) { started[0] = true; }
        }, 3000);
        // With the adapter off, the request to enable Bluetooth is started and no scan callback
        // fires.
        Dev.BTCheckOn_AskResult(activity);
        assertFalse(started[0]);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aCommandTheWatchDoesNotAnswerTimesOut() {
        bindAndConnect();
        assertTrue(WatchRig.await(this::synced, 60));
        // Waits until no command is outstanding, so the timeout seen below is the new command's
        // own.
        assertTrue(WatchRig.await(() -> BTPP_WKR.SendcmdAtom.isWait == 0, 10));
        // Only results after this point count.
        results.clear();
        L4Command.getDeviceSize(null);
        assertTrue(WatchRig.await(() -> results.contains(L4M.ERROR + " " + L4M.TIMEOUT), 10));
    }
}
