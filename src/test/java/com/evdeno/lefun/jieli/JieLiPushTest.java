/*
 * Takes a JieLi watch through the app's sync order and then through three pushes: a dial file, a
 * wallpaper file and a contact list. Each push is checked against what VendorWatch records. The
 * BLE connection comes first, then initJieLi registers a result callback, and setting the MTU on
 * the device starts the auth. Only after init[0] turns true do the pushes run, one at a time, each
 * waiting for its own result.
 */
package com.evdeno.lefun.jieli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.evdeno.lefun.contactsutil.PhoneDto;
import com.evdeno.lefun.newVersion.main.device.functionPart.contacts.JLContactsPushHelper;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.push.DialPushHelper;
import com.evdeno.nordic.JLPatchHelper;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.DevicePara;
import com.jieli.jl_rcsp.task.SimpleTaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import vendorwatch.VendorWatch;

/** JieLi pushes: after the JieLi link's auth, a dial, a wallpaper and contacts reach the watch. */
@RunWith(RobolectricTestRunner.class)
public class JieLiPushTest {
    /**
     * Outcome entries of the push currently running; record() empties it, so each push's assertion
     * sees only its own result.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * Builds a fresh callback for one push. Start and progress are ignored, while a restore
     * request is recorded as its own entry, which would break the single-success check.
     */
    PushCallback record() {
        calls.clear();
        return new PushCallback() {
            public void onStart() { }
            public void onProgress(float progress) { }
            public void onSuccess() { calls.add("success"); }
            public void onFailure() { calls.add("failure"); }
            public void onJLRestoreWatchSystem() { calls.add("restore"); }
        };
    }

    @Test
    public void jieLiWatchTakesADialAWallpaperAndContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = new StandInWatch();
        BluetoothDevice device = WatchRig.install(app, watch);
        DevicePara.SaveConnectedAddr(watch.mac);
        DevicePara.SaveDev_TypeCode("41310000");
        DevicePara.SaveDev_OtherFunction("5A1451" + "00".repeat(17));
        // Cleared so files left in the watch's store by other tests do not count.
        VendorWatch.files.clear();
        // as the app's sync does on a JieLi watch: the JieLi link rides on the BLE link, then its auth
        BluetoothHelper.getInstance().connectDeviceByBLE(watch.mac);
        // An array lets the lambda set the flag. The lambda stores the ok value, so a failed init
        // leaves it false and the wait below times out.
        boolean[] init = {false};
        JieLiBleHelper.getInstance().initJieLi(ok -> init[0] = ok);
        // the BLE link reports the MTU it got: the JieLi auth starts
        JLPatchHelper.getInstance().setMtu(device, 509);
        assertTrue(WatchRig.await(() -> init[0], 10));

        File dial = new File(app.getFilesDir(), "watch5");
        Files.write(dial.toPath(), new byte[3000]);
        DialPushHelper.getInstance().startPush(dial.getPath(), record());
        assertTrue(WatchRig.await(() -> !calls.isEmpty(), 10));
        assertEquals(List.of("success"), calls);
        // The watch names its current dial after the pushed file, upper-cased with a leading
        // slash, so watch5 becomes /WATCH5.
        assertEquals("/WATCH5", VendorWatch.currentDial);

        File wallpaper = new File(app.getFilesDir(), "bgp_w001");
        Files.write(wallpaper.toPath(), new byte[2000]);
        JieLiBleHelper.getInstance().startPushWallpaper(wallpaper.getPath(), record());
        assertTrue(WatchRig.await(() -> !calls.isEmpty(), 10));
        assertEquals(List.of("success"), calls);
        // The same naming applies to the wallpaper: bgp_w001 becomes /BGP_W001.
        assertEquals("/BGP_W001", VendorWatch.customBg);

        boolean[] sent = {false};
        List<PhoneDto> people = List.of(new PhoneDto("Ann", "5550101"), new PhoneDto("Bob", "5550102"));
        // Only onFinish is observed here, so the contact checks below are what show the push
        // delivered its entries.
        JLContactsPushHelper.getInstance().startPush(app, people, new SimpleTaskListener() {
            @Override
            public void onFinish() { sent[0] = true; }
        });
        assertTrue(WatchRig.await(() -> sent[0], 10));
        assertEquals(2, VendorWatch.contacts.size());
        // Entries keep the list's order with the name first, so index 1 holds the second person
        // pushed.
        assertEquals("Bob", VendorWatch.contacts.get(1)[0]);
    }
}
