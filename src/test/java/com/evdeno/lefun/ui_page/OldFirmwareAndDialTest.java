/*
 * Runs firmware updates and a dial push from the old screens against the local server and the
 * watch. linked() saves a type code and software version after sync. checkAndUpdate() then asks
 * for an update, waits for the offered notes and version, and confirms in the dialog. Each test
 * pairs a type code with its screen and compares what the watch or VendorWatch received with the
 * file under DATA.
 */
package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.ServerTestBase;
import com.evdeno.lefun.ui_page.activity.DevManagerActivity;
import com.evdeno.lefun.ui_page.activity.DevPHyManagerActivity;
import com.evdeno.lefun.ui_page.activity.FirstDialActivity;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.DevicePara;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import vendorwatch.VendorWatch;

/** Firmware update and dial push from the old screens: the local server offers the files, the watch takes them. */
public class OldFirmwareAndDialTest extends OldScreensRig {
    /**
     * A relative path, resolved against the working directory, so these tests expect to run from
     * the directory that holds stubs.
     */
    static final File DATA = new File("stubs/localserver/data");

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before any test asks for firmware or a dial.
        ServerTestBase.startServer();
    }

    /** Linked and synced, the watch taken for one of the given type at version 1.2. */
    private void linked(String type) {
        synced();
        // Saved after synced(), so these are the values in place when the screen checks.
        DevicePara.SaveDev_TypeCode(type);
        DevicePara.SaveDev_SWVerCode("1.2");
    }

    /** Asks for newer firmware, checks what the screen shows of it, and confirms the update. */
    private void checkAndUpdate(Activity screen) {
        screen.findViewById(R.id.btn_ota).performClick();
        // The notes come from the server, so the text is polled and trimmed before comparing.
        assertTrue(WatchRig.await(() -> "1.06: steps and sleep fixes".equals(((TextView) screen.findViewById(R.id.tt_content_ota)).getText().toString().trim()), 15));
        assertEquals("1.06", ((TextView) screen.findViewById(R.id.tt_content_version)).getText().toString());
        screen.findViewById(R.id.btn_ota_update).performClick();
        assertTrue(WatchRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_b).performClick();
    }

    private boolean toasted(int text) {
        return WatchRig.await(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()), 15);
    }

    @Test
    public void aTelinkWatchGetsTheNewerFirmwareOverItsOtaLink() throws Exception {
        linked("W1");
        DevManagerActivity screen = open(DevManagerActivity.class);
        assertEquals(watch.mac, ((TextView) screen.findViewById(R.id.tt_equ_mac)).getText().toString());
        checkAndUpdate(screen);
        assertTrue(toasted(R.string.strId_ota_success));
        // imageEnd shows the transfer was closed, and the received image must match the served
        // file byte for byte.
        assertTrue(watch.imageEnd);
        assertArrayEquals(Files.readAllBytes(new File(DATA, "files/fw/W1_1.06.bin").toPath()), watch.image.toByteArray());
    }

    @Test
    public void aPhyWatchGetsTheNewerFirmwareThroughItsSdk() {
        // Cleared first so the check below sees only the file name this test delivers.
        VendorWatch.firmware = null;
        linked("52000000");
        checkAndUpdate(open(DevPHyManagerActivity.class));
        assertTrue(toasted(R.string.strId_ota_success));
        assertEquals("R1_1.06.bin", VendorWatch.firmware);
    }

    @Test
    public void aDialChosenOnTheStorePageIsFetchedAndPushedToTheWatch() throws Exception {
        linked("W1");
        FirstDialActivity dial = open(FirstDialActivity.class);
        WebView page = dial.findViewById(R.id.webview_push);
        // the store page calls the bridge with the dial's file, preview, size and download count
        ((FirstDialActivity.webAppInterface) shadowOf(page).getJavascriptInterface("Android")).JSTest("/files/dial/D001.bin", "/files/preview/D001.png", "32", "7");
        assertTrue(WatchRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.customProgress).performClick();
        byte[] bin = Files.readAllBytes(new File(DATA, "files/dial/D001.bin").toPath());
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        assertTrue(WatchRig.await(() -> {
            got.reset();
            // The list is copied before walking because frames may still be arriving, and got is
            // reset on each poll because the whole list is read again; frames with 0x29 in byte 1
            // carry 16 data bytes from offset 4.
            for (byte[] f : new java.util.ArrayList<>(watch.written)) if (f[1] == 0x29) got.write(f, 4, 16);
            return got.size() >= bin.length;
        }, 15));
        // The last frame may carry more than the file's tail: a 40-byte file takes three frames,
        // 48 bytes are collected, and copyOf keeps the first 40.
        assertArrayEquals(bin, java.util.Arrays.copyOf(got.toByteArray(), bin.length));
    }
}
