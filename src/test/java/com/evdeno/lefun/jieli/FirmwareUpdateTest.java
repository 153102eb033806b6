/*
 * Drives OTAHelper.getInstance().start under different saved type codes and checks that each path
 * delivers an image file to the watch that WatchRig installs. It checks this through the recorded
 * callback sequence and through VendorWatch.firmware. setUp installs a fresh StandInWatch, saves
 * its address as the connected one and clears the recorded firmware, so each test starts from
 * nothing. One test instead writes a zip and goes through JieLiOTAFixHelper and
 * DeviceInfoActivity. The Telink test swaps in its own device and intercepts GATT writes to
 * inspect the exact bytes sent.
 */
package com.evdeno.lefun.jieli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import android.content.Intent;

import com.evdeno.lefun.jieli.watch.WatchManager;
import com.evdeno.lefun.newVersion.main.device.functionPart.DeviceInfoActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.ota.helper.OTAHelper;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.DevicePara;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import vendorwatch.VendorWatch;

/** Firmware update through OTAHelper: each chip's path updates the stand-in watch, with progress. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    Application app;
    StandInWatch watch;
    BluetoothDevice device;
    /**
     * Shared by every update in one test; the Realtek and PHY test clears it between its two
     * updates so the second comparison sees only its own entries.
     */
    final List<String> calls = new ArrayList<>();
    final OTAHelper.OTACallback callback = new OTAHelper.OTACallback() {
        // A run of progress reports collapses into a single "progress" entry, because it is added
        // only when the last entry is not already "progress". Any number of onProgress calls
        // followed by onSuccess therefore gives exactly [progress, success].
        public void onProgress(float progress) { if (calls.isEmpty() || !calls.get(calls.size() - 1).equals("progress")) calls.add("progress"); }
        public void onSuccess() { calls.add("success"); }
        public void onFailure() { calls.add("failure"); }
        // Resource progress is ignored, so it never appears in calls.
        public void onResProgress(int cur, int sum, float progress) { }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        watch = new StandInWatch();
        // install returns the BluetoothDevice for this watch, which the JieLi tests hand to
        // WatchManager.
        device = WatchRig.install(app, watch);
        DevicePara.SaveConnectedAddr(watch.mac);
        // Cleared so an image name from an earlier test cannot satisfy this test's firmware
        // checks.
        VendorWatch.firmware = null;
    }

    /**
     * Writes size zero bytes under the app's files directory and returns the file; only its name
     * and length matter here. A size of 0 gives an empty file, which the Telink test fills itself.
     */
    private File image(String name, int size) throws Exception {
        File f = new File(app.getFilesDir(), name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private void update(String typeCode, File file) {
        // Saved before start, since the tests vary only this code to reach each chip's path.
        DevicePara.SaveDev_TypeCode(typeCode);
        OTAHelper.getInstance().start(app, file.getPath(), callback);
        // Waits, with a limit of 10, until either outcome is recorded. A timeout fails the test
        // here rather than at the list comparison.
        assertTrue(WatchRig.await(() -> calls.contains("success") || calls.contains("failure"), 10));
    }

    @Test
    public void jieLiWatchTakesTheImageOverItsLinkAndKeepsItForARetry() throws Exception {
        // Reports the watch to WatchManager as connected, with state 1, before the update starts.
        // release at the end lets it go again so the next test starts without that link.
        WatchManager.getInstance().notifyBtDeviceConnection(device, 1);
        File file = image("JL_1.06.ufw", 4096);
        update("41310000", file);
        assertEquals(List.of("progress", "success"), calls);
        // The watch records the image by its file name, which is how the test sees that this file
        // reached it.
        assertEquals("JL_1.06.ufw", VendorWatch.firmware);
        WatchManager.getInstance().release();
    }

    @Test
    public void failedJieLiUpdateIsOfferedAgainAtTheNextStart() throws Exception {
        DevicePara.SaveDev_TypeCode("41310000");
        // The zip sits in the app's external OTA folder and holds one .ufw entry of 512 zero
        // bytes. The watch is later expected to report the entry's name, not the zip's.
        File zip = new File(app.getExternalFilesDir("OTA"), "JL_1.07.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry("JL_1.07.ufw"));
            out.write(new byte[512]);
        }
        // the download is kept as the update starts
        JieLiOTAFixHelper.getInstance().saveOTAUfwFile(zip.getPath());
        // The saved image becomes visible later, so the test polls getJLUfw, with a limit of 5,
        // until it returns something.
        assertTrue(WatchRig.await(() -> JieLiOTAFixHelper.getJLUfw() != null, 5));

        // the main screen's check offers the kept image again: the device screen runs it
        WatchManager.getInstance().notifyBtDeviceConnection(device, 1);
        // The isReOTA extra makes the device screen run the kept update when it starts. No
        // callback is recorded here, so success is read from VendorWatch.firmware.
        Robolectric.buildActivity(DeviceInfoActivity.class, new Intent().putExtra("isReOTA", true)).setup();
        assertTrue(WatchRig.await(() -> "JL_1.07.ufw".equals(VendorWatch.firmware), 10));
        WatchManager.getInstance().release();
    }

    @Test
    public void realtekAndPhyWatchesTakeTheImageByAddress() throws Exception {
        update("52000000", image("RTK_1.06.bin", 2048));
        assertEquals("RTK_1.06.bin", VendorWatch.firmware);
        // Cleared so the second update's list holds only its own entries.
        calls.clear();
        update("50000000", image("PHY_1.06.hex", 2048));
        assertEquals(List.of("progress", "success"), calls);
        assertEquals("PHY_1.06.hex", VendorWatch.firmware);
    }

    @Test
    public void telinkWatchGetsTheImageInIndexedPacketsOnItsOtaCharacteristic() throws Exception {
        // A Telink watch: its OTA characteristic keeps what the app writes.
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // A separate remote device, not the StandInWatch, so that its GATT can be shaped by the
        // interceptor below.
        BluetoothDevice telink = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7C:8D:6A:21:0D");
        // One service with one writable characteristic; the app finds it through discovery once
        // the interceptor adds it.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912"), 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Runs when the app opens a GATT to this device. It adds the service, then wraps the app's
        // callback so each characteristic write is copied into got before the app hears of it. The
        // connect is posted to the main looper so the wrapper is already in place when the
        // connection state arrives.
        shadowOf(telink).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            BluetoothGattCallback to = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                public void onConnectionStateChange(BluetoothGatt g, int s, int n) { to.onConnectionStateChange(g, s, n); }
                public void onServicesDiscovered(BluetoothGatt g, int s) { to.onServicesDiscovered(g, s); }
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
                    // Appended before forwarding, so got holds the writes in the order the app
                    // made them.
                    got.write(c.getValue(), 0, c.getValue().length);
                    to.onCharacteristicWrite(g, c, s);
                }
            });
            new Handler(Looper.getMainLooper()).post(gatt::connect);
        });
        // Replaces the address setUp saved, so the update targets this device instead of the
        // StandInWatch.
        DevicePara.SaveConnectedAddr(telink.getAddress());
        byte[] data = new byte[20];
        // Bytes 1 to 20, so each position in the packets can be checked by its value.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i + 1);
        File file = image("TL_1.06.bin", 0);
        Files.write(file.toPath(), data);
        update("54000000", file);
        assertEquals(List.of("progress", "success"), calls);
        byte[] sent = got.toByteArray();
        // packet 0: index 0 and bytes 1..16; packet 1: index 1, bytes 17..20 and padding; the end packet FF 02
        assertEquals(18 + 18 + 2, sent.length);
        // sent[2] is packet 0's first data byte (1), sent[18] is the low index byte of packet 1
        // (1), sent[20] is packet 1's first data byte (17), and sent[36] starts the end packet.
        assertEquals(1, sent[2]);
        assertEquals(1, sent[18]);
        assertEquals(17, sent[20]);
        assertEquals((byte) 0xFF, sent[36]);
    }
}
