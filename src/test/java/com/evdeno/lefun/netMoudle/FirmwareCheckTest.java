/*
 * Opens the device screen for a watch with a given type code and firmware version, taps the OTA
 * row and follows what the test server offers. With version 1.2 a newer image is offered through a
 * message dialog and then an OTAConfirmDialog. The watch then ends up with R1_1.06.bin, a success
 * toast appears and the watch reports version 1.6. With 1.6 the screen only shows the up-to-date
 * toast.
 */
package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.DeviceInfoActivity;
import com.evdeno.lefun.newVersion.view.dialog.OTAConfirmDialog;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.DevicePara;
import com.melroRen.tjdmain.Dev;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendorwatch.VendorWatch;

/** Firmware update from the device screen: the server's newest image is offered, fetched and sent to the watch, which then reports its version. */
public class FirmwareCheckTest extends ServerTestBase {

    /**
     * The connection, type code and version are saved before the activity is built, so the screen
     * finds them when it starts; the OTA row is tapped straight after.
     */
    private DeviceInfoActivity screen(String typeCode, String version) {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = new StandInWatch();
        WatchRig.install(app, watch);
        DevicePara.SaveConnectedAddr(watch.mac);
        DevicePara.SaveDev_TypeCode(typeCode);
        DevicePara.SaveDev_SWVerCode(version);
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        screen.findViewById(R.id.rl_item_ota).performClick();
        return screen;
    }

    @Test
    public void newerFirmwareIsOfferedDownloadedAndSentToTheWatch() {
        // Cleared so the firmware check below can only pass on this test's transfer.
        VendorWatch.firmware = null;
        screen("52000000", "1.2");
        // The wait also requires the message view, so the confirm tap reaches a fully built offer
        // dialog.
        assertTrue(WatchRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null, 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming the offer opens a second dialog, an OTAConfirmDialog, whose confirm starts
        // the transfer.
        assertTrue(WatchRig.await(() -> ShadowDialog.getLatestDialog() instanceof OTAConfirmDialog, 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(WatchRig.await(() -> "R1_1.06.bin".equals(VendorWatch.firmware), 10));
        assertTrue(WatchRig.await(() -> RuntimeEnvironment.getApplication().getString(R.string.strId_ota_success).equals(ShadowToast.getTextOfLatestToast()), 5));
        // the screen links the watch again: its device info now gives the update's version
        assertTrue(WatchRig.await(() -> "1.6".equals(Dev.get_SWVerCode()), 15));
    }

    @Test
    public void withNoNewerFirmwareTheScreenSaysSo() {
        screen("52000000", "1.6");
        assertTrue(WatchRig.await(() -> RuntimeEnvironment.getApplication().getString(R.string.strId_up_version).equals(ShadowToast.getTextOfLatestToast()), 10));
    }
}
