/*
 * Drives NewMoreDialActivity for the sport series. With a watch connected, media permissions
 * granted and a user signed in, tapping a free dial's price opens the push dialog, and starting
 * the push closes it, shows the success toast and writes frames to the watch. With no watch, the
 * tap only shows a hint. A second LocalServer whose catalogue marks one dial enPublish 2 shows
 * that dial as updating and disabled.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.newVersion.view.dialog.DialWallpaperPushDialog;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import localserver.LocalServer;

public class InstallTest extends MarketRig {

    /**
     * Builds the more-dials intent directly with the display code, series id 2 and display name
     * extras.
     */
    private static Intent sport() {
        return new Intent(RuntimeEnvironment.getApplication(), NewMoreDialActivity.class)
                .putExtra("dialDisplayCode", "sport").putExtra("dialSeriesId", 2).putExtra("dialDisplayName", "Sport");
    }

    @Test
    public void aFreeDialIsOrderedDownloadedAndPushedToTheWatch() throws Exception {
        StandInWatch watch = connectWatch();
        // READ_MEDIA_IMAGES and READ_MEDIA_AUDIO are granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        signIn("13800000031");
        NewMoreDialActivity more = open(NewMoreDialActivity.class, sport());
        RecyclerView dials = list(more, R.id.rv_more_dial_recyclerView, 2);
        tap(row(dials, 0).findViewById(R.id.tv_dial_price));

        // The push dialog may open after the order and download finish, so the test waits until
        // the latest dialog is one and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialWallpaperPushDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog push = ShadowDialog.getLatestDialog();
        tap(push.findViewById(R.id.btn_start_push));
        waitFor(() -> !push.isShowing());
        assertEquals(string(R.string.strId_dial_success), ShadowToast.getTextOfLatestToast());
        // Bytes are masked with 0xFF because Java bytes are signed; the third byte of any written
        // frame must equal 0x28.
        assertTrue(watch.written.stream().anyMatch(f -> (f[2] & 0xFF) == 0x28));
    }

    @Test
    public void withNoWatchInstallingShowsTheHint() throws Exception {
        // Clears the watch layer so no watch is connected when the tap happens.
        WatchRig.resetLayer();
        NewMoreDialActivity more = open(NewMoreDialActivity.class, sport());
        tap(row(list(more, R.id.rv_more_dial_recyclerView, 2), 0).findViewById(R.id.tv_dial_price));
        waitFor(() -> string(R.string.strId_name_dis).equals(ShadowToast.getTextOfLatestToast()));
        // The push dialog must never appear in this case.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialWallpaperPushDialog);
    }

    @Test
    public void aDialBeingUpdatedIsNotOffered() throws Exception {
        File data = Files.createTempDirectory("updating").toFile();
        String catalogue = new String(Files.readAllBytes(Paths.get("stubs/localserver/data/catalogue.json")), StandardCharsets.UTF_8);
        // Only the entry whose resUrl is D005.bin changes from enPublish 1 to 2. The match
        // includes a newline and three spaces, so it depends on the catalogue's exact layout; an
        // unmatched pattern leaves the text unchanged and the assertions fail.
        Files.write(new File(data, "catalogue.json").toPath(), catalogue.replace(
                "\"enPublish\": \"1\",\n   \"resUrl\": \"/files/dial/D005.bin\"",
                "\"enPublish\": \"2\",\n   \"resUrl\": \"/files/dial/D005.bin\"").getBytes(StandardCharsets.UTF_8));
        // The temp directory serves as both the data and the store of this second server.
        LocalServer updating = new LocalServer(data, data);
        String was = NetCfg.domainUrl;
        // Only domainUrl is swapped; the finally block restores it and stops the server so later
        // tests reach the shared one.
        NetCfg.domainUrl = updating.start(0);
        try {
            NewMoreDialActivity more = open(NewMoreDialActivity.class, sport());
            // The second row's price button must show the updating string and be disabled.
            TextView red = row(list(more, R.id.rv_more_dial_recyclerView, 2), 1).findViewById(R.id.tv_dial_price);
            assertEquals(string(R.string.dial_updating), red.getText().toString());
            assertFalse(red.isEnabled());
        } finally {
            NetCfg.domainUrl = was;
            updating.stop();
        }
    }

    /**
     * Starts the watch through WatchRig, caches the returned device with Dev.Cache_Connect and
     * waits for connect flag 2 before returning.
     */
    private static StandInWatch connectWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        BluetoothDevice device = WatchRig.start(RuntimeEnvironment.getApplication(), watch);
        Dev.Cache_Connect(device);
        waitFor(() -> L4M.Get_Connect_flag() == 2);
        return watch;
    }
}
