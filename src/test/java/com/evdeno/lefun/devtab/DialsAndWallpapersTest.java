/*
 * Drives the dial and wallpaper screens in Robolectric against a simulated watch and the local
 * server, then checks the bytes the watch received. Before each test, watchInReach sets the
 * watch's capability bytes, starts the rig and resets two static click guards so that the first
 * taps are not swallowed. Tests then call connect to wait for the link and the info sync. Dials
 * are pushed through pushFirstDial, and wallpapers through pick and pickAndPush, which feed a fake
 * cropped picture to the picker's result callback. Results are read from the latest toast text and
 * from the watch.written frames, selected by their leading bytes.
 */
package com.evdeno.lefun.devtab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.ServerTestBase;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.DialCenterActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.DialEditActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.WallpaperCenterFragment;
import com.evdeno.lefun.newVersion.main.tmpData.TmpDataHelper;
import com.evdeno.lefun.newVersion.view.dialog.DialWallpaperPushDialog;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import butterknife.internal.DebouncingOnClickListener;

import libs.tjd_module_base.permission.core.PermissionGroup;

/** Dials and wallpapers (DialCenterActivity, DialEditActivity) against the stand-in watch and the local server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialsAndWallpapersTest extends ServerTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final StandInWatch watch = new StandInWatch();
    /**
     * Set in watchInReach from WatchRig.start and handed to Dev.Cache_Connect by connect.
     */
    BluetoothDevice device;

    @Before
    public void watchInReach() throws Exception {
        // DevType 1A 00 (read low byte first): dial push (bit 3) and wallpaper (bit 4)
        watch.devInfo[0] = 0x1A;
        watch.devInfo[1] = 0x00;
        device = WatchRig.start(app, watch);
        // Granted before any screen is built, so screens that check the camera permission find it
        // already held.
        shadowOf(app).grantPermissions(PermissionGroup.CAMERA_PERMISSIONS);
        // ButterKnife takes one tap per frame; its re-enabling post dies with the last test's looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver is null; reopening it lets the first tap of this
        // test through.
        enabled.set(null, true);
        // the picker takes one call in 600 ms of the clock, which starts again in each test
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With the clock restarting near 0, the gap 0 - (-1000) = 1000 ms is above the picker's
        // 600 ms window, so the first picker call is accepted.
        last.set(null, -1000L);
    }

    private void connect() {
        // Waits up to 10 for the connect flag to read 2, then up to 60 for the sync to settle: no
        // send type set, no command waiting, and the device info synced.
        Dev.Cache_Connect(device);
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        assertTrue(WatchRig.await(() -> BTPP_WKR.SyS_TWType == 0 && BTPP_WKR.SendcmdAtom.isWait == 0 && Dev.IsSynInfo(), 60));
    }

    private static String toast() {
        // Idles the main looper first so that toasts posted from callbacks are shown before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Returns "" instead of null, so callers can compare with equals and a missing toast
        // simply fails to match.
        return t == null ? "" : t.toString();
    }

    /** Opens the dial center, waits for the watch's dials to be listed, taps the first and starts its push. */
    @SuppressWarnings("unchecked")
    private void pushFirstDial() {
        shadowOf(app).grantPermissions(PermissionGroup.FILE_PERMISSIONS);
        DialCenterActivity center = Robolectric.buildActivity(DialCenterActivity.class).setup().get();
        RecyclerView dials = center.findViewById(R.id.rv_dial_recyclerView);
        // The list fills asynchronously from the watch and server, so this waits for exactly five
        // entries.
        assertTrue(WatchRig.await(() -> dials.getAdapter().getItemCount() == 5, 10));
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) dials.getAdapter();
        // Creates and binds a row for position 0 directly instead of reading one from the list's
        // laid-out children.
        RecyclerView.ViewHolder row = a.createViewHolder(dials, a.getItemViewType(0));
        a.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.siv_dial_preview_img).performClick();
        // The push dialog opens asynchronously after the tap, so this waits for it before pressing
        // start.
        assertTrue(WatchRig.await(() -> ShadowDialog.getLatestDialog() instanceof DialWallpaperPushDialog, 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_push).performClick();
    }

    @Test
    public void theDialsAreListedAndOneTappedIsDownloadedAndPushed() throws Exception {
        connect();
        pushFirstDial();
        assertTrue(WatchRig.await(() -> app.getString(R.string.strId_dial_success).equals(toast()), 60));
        // the watch holds the dial file: packets AB 29 index(2) 16 bytes
        ByteArrayOutputStream held = new ByteArrayOutputStream();
        // Bytes are signed, so the first byte is masked to compare with 0xAB; from each matching
        // frame, the 16 bytes after the 4-byte header are appended in the order the frames were
        // written.
        for (byte[] f : watch.written) if ((f[0] & 0xFF) == 0xAB && f[1] == 0x29) held.write(f, 4, 16);
        // The first cached dial's resource path is relative to the local server's data folder.
        String res = TmpDataHelper.getInstance().getDialList(L4M.GetConnectedMAC()).get(0).getResUrl();
        byte[] file = Files.readAllBytes(Paths.get("stubs/localserver/data" + res));
        // Only the first file.length bytes are compared, so padding in the last packet is ignored;
        // for example, a 1000-byte file needs 63 packets (1008 bytes) and the last 8 are dropped.
        assertArrayEquals(file, Arrays.copyOf(held.toByteArray(), file.length));
    }

    /** Picks a picture in the editor: 480x480 red, as the picker's crop hands it back. */
    private void pick(DialEditActivity edit) throws Exception {
        Bitmap red = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        // Every pixel is pure red, so every pushed pixel must come out the same.
        red.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.btn_select_img).performClick();
        // Chooses the first entry of the selection dialog that the button opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        LocalMedia picked = LocalMedia.create();
        picked.setCut(true);
        picked.setCutPath(file.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // Hands the cut picture to the picker's result listener, as the real picker would after
        // cropping.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
    }

    /** Picks a picture and starts the push the dialog offers. */
    private DialWallpaperPushDialog pickAndPush(DialEditActivity edit) throws Exception {
        pick(edit);
        assertTrue(WatchRig.await(() -> ShadowDialog.getLatestDialog() instanceof DialWallpaperPushDialog, 10));
        DialWallpaperPushDialog push = (DialWallpaperPushDialog) ShadowDialog.getLatestDialog();
        push.findViewById(R.id.btn_start_push).performClick();
        return push;
    }

    @Test
    public void aPickedPictureIsFittedToTheDialAndPushedWithProgress() throws Exception {
        connect();
        DialCenterActivity center = Robolectric.buildActivity(DialCenterActivity.class).setup().get();
        WallpaperCenterFragment wallpaper = null;
        // Keeps the last WallpaperCenterFragment found; if there is none, the call below fails on
        // null.
        for (Fragment f : center.getSupportFragmentManager().getFragments()) if (f instanceof WallpaperCenterFragment) wallpaper = (WallpaperCenterFragment) f;
        wallpaper.getView().findViewById(R.id.btn_edit).performClick();
        // The editor is launched with the intent the edit button produced, so its extras come
        // along.
        Intent editor = shadowOf(center).getNextStartedActivity();
        assertEquals(DialEditActivity.class.getName(), editor.getComponent().getClassName());
        DialWallpaperPushDialog push = pickAndPush(Robolectric.buildActivity(DialEditActivity.class, editor).setup().get());
        assertTrue(WatchRig.await(() -> app.getString(R.string.strId_dial_success).equals(toast()), 60));
        assertFalse(push.isShowing());
        // The dialog has closed, but its bar still holds the final progress, which must reach 100.
        assertEquals(100, ((ProgressBar) push.findViewById(R.id.npRectProgressView)).getProgress());
        // the watch holds 240x240 RGB565 pixels, low byte first: red is 00 F8
        ByteArrayOutputStream held = new ByteArrayOutputStream();
        for (byte[] f : watch.written) if ((f[0] & 0xFF) == 0xAB && f[1] == 0x2C) held.write(f, 4, 16);
        byte[] pixels = held.toByteArray();
        // 240 * 240 pixels at two bytes each is 115200 bytes, so the 480x480 picture must have
        // been scaled down.
        assertEquals(240 * 240 * 2, pixels.length);
        // Steps in pairs and checks every pixel, not a sample.
        for (int i = 0; i < pixels.length; i += 2) assertTrue(pixels[i] == 0 && pixels[i + 1] == (byte) 0xF8);
    }

    @Test
    public void aPushTheWatchRefusesSendsNothing() throws Exception {
        connect();
        // Set after connect, so only the pushes that follow meet the refusal.
        watch.refusesPush = true;
        // a dial: the refusal is told and the push dialog closed
        pushFirstDial();
        assertTrue(WatchRig.await(() -> app.getString(R.string.dial_push_failure_with_tip).equals(toast()), 10));
        // The dial's push dialog must be closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a wallpaper: the refusal leaves the pixels unsent
        pickAndPush(Robolectric.buildActivity(DialEditActivity.class).setup().get());
        // Waits for a written frame whose third byte is 0x2B before checking what followed it.
        assertTrue(WatchRig.await(() -> watch.written.stream().anyMatch(f -> f[2] == 0x2B), 10));
        // Awaiting false always runs the full 2 seconds, giving any stray data frames time to
        // arrive before the negative check.
        WatchRig.await(() -> false, 2);
        // Covers both pushes: neither dial data (AB 29) nor pixel data (AB 2C) was sent.
        assertFalse(watch.written.stream().anyMatch(f -> (f[0] & 0xFF) == 0xAB && (f[1] == 0x29 || f[1] == 0x2C)));
        assertFalse(app.getString(R.string.strId_dial_success).equals(toast()));
    }

    @Test
    public void withNoWatchAPickedWallpaperShowsTheHintAndSendsNothing() throws Exception {
        // Saving an empty address leaves the app with no watch, and connect is never called.
        BTManager.SaveConnectedAddr("");
        DialCenterActivity center = Robolectric.buildActivity(DialCenterActivity.class).setup().get();
        // With no watch, the dial center shows its empty view.
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_not_data).getVisibility());
        pick(Robolectric.buildActivity(DialEditActivity.class).setup().get());
        assertEquals(app.getString(R.string.strId_name_dis), toast());
        // Nothing reached the watch at any point.
        assertTrue(watch.written.isEmpty());
    }
}
