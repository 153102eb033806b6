/*
 * Exercises the device tab's screens against a StandInWatch that WatchRig links over Bluetooth.
 * Each test checks both what a screen shows and what the watch holds afterwards, through its
 * written frames, its settings map and its counters. Every test empties the saved watch address
 * first and opens screens through open(), so closeScreens can destroy them afterwards. A test
 * calls connect() when it needs a linked, synced watch, and main-screen tests go through
 * mainOnDeviceTab. Most frames checked have AB, a length byte and the command in byte 2.
 */
package com.evdeno.lefun.devtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.app.Notification;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.NewMainActivity;
import com.evdeno.lefun.newVersion.main.device.DeviceFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.DeviceFunctionActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.DeviceInfoActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.FindDeviceActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.PushMessageActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.ClockListActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.ClockSettingActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.contacts.SyncContactsActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.qrcode.NewPushQRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import basecamera.module.activity.BaseCameraTakePhotoActivity;

import com.evdeno.lefun.newVersion.utils.FindPlay;
import com.evdeno.lefun.newVersion.view.dialog.FindPhoneDialog;
import com.evdeno.standin.HostRig;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.devices.fix.PatchCommandListenHelper;
import libs.tjd_module_base.permission.core.PermissionGroup;
import com.github.iielse.switchbutton.SwitchView;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.services.NotiLService;
import com.melroRen.tjdmain.services.SportService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The device tab's function screens against the stand-in watch, bound and linked as the tab does. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    final Application app = RuntimeEnvironment.getApplication();
    final StandInWatch watch = new StandInWatch();
    BluetoothDevice device;
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // With no saved address, each test starts unbound. The add-a-watch test relies on this
        // when it expects item_not_bond.
        BTManager.SaveConnectedAddr("");
        device = WatchRig.start(app, watch);
    }

    /** Screens opened by a test are closed after it, so they don't hear the next test's watch. */
    @After
    public void closeScreens() {
        // Torn down in pause, stop, destroy order, the reverse of setup's path to resumed.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // Every screen opened here is recorded, so closeScreens can destroy it.
        opened.add(c);
        return c.get();
    }

    /** Binds and links the watch, and waits until the sync after connecting is done. */
    private void connect() {
        Dev.Cache_Connect(device);
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        // The sync counts as done when SyS_TWType is 0, no command is waiting and the watch has
        // received at least one frame. This wait may take up to 60.
        assertTrue(WatchRig.await(() -> BTPP_WKR.SyS_TWType == 0 && BTPP_WKR.SendcmdAtom.isWait == 0 && !watch.written.isEmpty(), 60));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceInfoShowsTheWatchAndUnbindsIt() {
        connect();
        DeviceInfoActivity activity = open(DeviceInfoActivity.class, null);
        assertEquals(watch.name, text(activity, R.id.tv_device_name));
        assertEquals(watch.mac, text(activity, R.id.tv_device_mac));
        // devInfo HW 01 00, SW 01 02
        assertEquals("V1.0", text(activity, R.id.tv_hard_version));
        assertEquals("V1.2", text(activity, R.id.tv_soft_version));
        activity.findViewById(R.id.btn_unbond_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming the unbind drops the link flag to 0, empties the saved address and finishes
        // the screen.
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 0, 5));
        assertEquals("", BTManager.GetConnectedAddr());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFunctionSwitchTurnedIsHeldByTheWatch() {
        connect();
        // The watch's 0x02 setting is preloaded with these three bytes, and once the screen reads
        // it, it must show Imperial.
        watch.settings.put(0x02, new byte[]{0x01, 0x00, 0x01});
        DeviceFunctionActivity activity = open(DeviceFunctionActivity.class, null);
        // the units the watch holds are read and shown
        assertTrue(WatchRig.await(() -> activity.getString(R.string.Imperial).equals(text(activity, R.id.tv_unit)), 10));
        SwitchView longSit = activity.findViewById(R.id.sv_long_sit);
        boolean was = longSit.isOpened();
        longSit.performClick();
        assertEquals(!was, longSit.isOpened());
        // function bits from bit 0: hand light, sedentary, drink, camera, -, anti-lost, sleep time, real-time HR
        assertTrue(WatchRig.await(() -> watch.settings.get(0x08)[1] == (was ? 0x2D : 0x2F), 10));
    }

    @Test
    public void anAlarmSetOnItsScreenIsHeldByTheWatch() throws Exception {
        connect();
        ClockListActivity list = open(ClockListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_clock);
        shadowOf(Looper.getMainLooper()).idle();
        // The list shows five alarm slots. The tap on position 2 starts the setting screen for a
        // result.
        assertEquals(5, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        // The setting screen is opened with the intent the list started. Its result is handed back
        // to the list through receiveResult, because Robolectric does not route results between
        // the two activities.
        ClockSettingActivity setting = open(ClockSettingActivity.class, open.intent);
        userPicks(setting.findViewById(R.id.hour_picker), 7);
        userPicks(setting.findViewById(R.id.minute_picker), 30);
        setting.findViewById(R.id.tv_right).performClick();
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        // slot, switch, remind, interval, week, hour, minute
        assertTrue(WatchRig.await(() -> watch.settings.get(0x05) != null, 10));
        byte[] held = watch.settings.get(0x05);
        // Slot 2, the position tapped, is switched on, and the picked hour and minute sit at bytes
        // 5 and 6.
        assertEquals(2, held[0]);
        assertEquals(1, held[1]);
        assertEquals(7, held[5]);
        assertEquals(30, held[6]);
    }

    /** As a finger turning the wheel does: the value changes and the listener hears it. */
    private static void userPicks(NumberPicker picker, int value) throws Exception {
        // The private setValueInternal, called with true, notifies the value-change listener,
        // which the public setValue does not.
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(picker, value, true);
    }

    @Test
    public void findTheWatchSendsTheFindCommandAndShowsItFound() {
        connect();
        FindDeviceActivity activity = open(FindDeviceActivity.class, null);
        activity.findViewById(R.id.btn_findme_dev).performClick();
        assertTrue(WatchRig.await(() -> activity.findViewById(R.id.syn_img).getVisibility() == View.VISIBLE, 10));
        // One tap sends exactly one find command.
        assertEquals(1, watch.finds);
    }

    /** The phone's address book: count contacts "Name i", "138 0000 00i". */
    public static class PhoneBook extends ContentProvider {
        /**
         * This is static because Robolectric creates the provider itself. The count is therefore
         * set before registration instead of being passed in.
         */
        static int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            // Numbers carry spaces; for example, i = 2 gives 138 0000 002.
            for (int i = 0; i < count; i++) c.addRow(new Object[]{"Name " + i, "138 0000 00" + i});
            return c;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private SyncContactsActivity contactsScreen(int contacts) {
        PhoneBook.count = contacts;
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        SyncContactsActivity activity = open(SyncContactsActivity.class, null);
        // select all
        activity.findViewById(R.id.tv_right).performClick();
        activity.findViewById(R.id.btn_sync).performClick();
        return activity;
    }

    @Test
    public void pickedContactsArePushedAndHeldByTheWatch() {
        connect();
        contactsScreen(3);
        // The dialog the sync opened is clicked on its customProgress view before the success
        // toast is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.customProgress).performClick();
        assertTrue(WatchRig.await(() -> activityToast().equals(app.getString(R.string.strId_contact_succ)), 10));
        StringBuilder held = new StringBuilder();
        // Contact frames carry 0x30 in byte 1, not byte 2, and a fixed 16-byte field from byte 4.
        // The field is read as ISO-8859-1, so each byte is one char. An entry such as Name
        // 0%&1380000000 is 18 chars and spans two fields, so only the joined text holds it whole.
        for (byte[] f : watch.written) if ((f[0] & 0xFF) == 0xAB && f[1] == 0x30) held.append(new String(f, 4, 16, StandardCharsets.ISO_8859_1));
        // Name and number are joined by %&, and the spaces are gone from the number.
        for (int i = 0; i < 3; i++) assertTrue(held.toString().contains("Name " + i + "%&138000000" + i));
    }

    @Test
    public void moreThanFiftyContactsAreRefused() {
        connect();
        int before = watch.written.size();
        contactsScreen(51);
        assertEquals(app.getString(R.string.strId_contact_num), activityToast());
        // 51 contacts bring the refusal toast and leave the watch's frame count unchanged.
        assertEquals(before, watch.written.size());
    }

    private static String activityToast() {
        // The main looper runs first, so a toast posted by work in flight is already shown. No
        // toast reads as "".
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedQrCodeIsDecodedAndItsTextPushedToTheWatch() throws Exception {
        connect();
        String code = "wxp://f2f0qW3sX8mZ";
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Each matrix cell becomes a black or white pixel. The NATIVE graphics mode on this test
        // gives the bitmap real pixels for the PNG and the decoder.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) picture.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = new File(app.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NewPushQRCodeActivity activity = open(NewPushQRCodeActivity.class, null);
        // the crop screen hands back the cropped picture
        activity.onActivityResult(203, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", Uri.fromFile(file)));
        // The condition never holds, so this waits out the whole timeout of 2 for the picture to
        // be decoded before Send is pressed.
        WatchRig.await(() -> false, 2);
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue(WatchRig.await(() -> app.getString(R.string.push_success).equals(activityToast()), 10));
        StringBuilder held = new StringBuilder();
        // AB LEN 50 kind total index + text; kind 0 is a WeChat pay code
        for (byte[] f : watch.written) if ((f[0] & 0xFF) == 0xAB && f[2] == 0x50) {
            assertEquals(0, f[3]);
            // Each frame's text is LEN − 6 bytes starting at byte 6; for example, LEN 0x1A gives
            // 20 bytes.
            held.append(new String(f, 6, (f[1] & 0xFF) - 6, StandardCharsets.UTF_8));
        }
        // Joined in order, the chunks must rebuild the encoded text exactly.
        assertEquals(code, held.toString());
    }

    private NewMainActivity mainOnDeviceTab() {
        HostRig.bindServices(app);
        // the sport tab binds its own service
        Intent sport = new Intent(app, SportService.class);
        // A SportService is set up here and its binder registered for its intent, so the sport
        // tab's bindService call receives it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(sport, sport.getComponent(), Robolectric.setupService(SportService.class).onBind(sport));
        NewMainActivity main = open(NewMainActivity.class, null);
        main.findViewById(R.id.rb_menu_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theTabOffersToAddAWatchAndBindsTheOneOfAScannedQrCode() {
        NewMainActivity main = mainOnDeviceTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_not_bond).getVisibility());
        DeviceFragment tab = null;
        // Picks the DeviceFragment from the main screen's fragments; if there were none, tab would
        // stay null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DeviceFragment) tab = (DeviceFragment) f;
        // what NewScanQrBindActivity hands back
        tab.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("codedContent",
                "https://app.vendor.example/bind?mac=" + watch.mac.replace(":", "").toLowerCase() + "&name=" + watch.name));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        assertTrue(WatchRig.await(() -> main.findViewById(R.id.item_had_bond).getVisibility() == View.VISIBLE, 10));
        assertEquals(watch.name, text(main, R.id.tv_device_name));
        // Once the app has read it, the battery text must be the watch's level followed by %.
        assertTrue(WatchRig.await(() -> (watch.battery + "%").equals(text(main, R.id.tv_device_battery)), 20));
        assertEquals(main.getString(R.string.strId_bnormal), text(main, R.id.tv_device_state));
    }

    @Test
    public void theWatchFindingThePhoneRingsItUntilStopped() throws Exception {
        // Every media source reports a 1000 ms length and no preparation delay, so the ring can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        mainOnDeviceTab();
        connect();
        watch.findPhone();
        assertTrue(WatchRig.await(() -> ShadowDialog.getLatestDialog() instanceof FindPhoneDialog && ShadowDialog.getLatestDialog().isShowing(), 10));
        // FindPlay's player is private, so it is read by reflection to check that it plays until
        // Stop is pressed.
        Field player = FindPlay.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        MediaPlayer ring = (MediaPlayer) player.get(FindPlay.getInstance());
        assertTrue(ring.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_stop_find).performClick();
        assertFalse(ring.isPlaying());
        // the app tells the watch the phone was found: 0A 02
        assertTrue(WatchRig.await(() -> watch.written.stream().anyMatch(f -> f[2] == 0x0A && f[3] == 0x02), 5));
    }

    @Test
    public void aNotificationOfAnAppSwitchedOnReachesTheWatchAndOneSwitchedOffDoesNot() {
        connect();
        PushMessageActivity settings = open(PushMessageActivity.class, null);
        SwitchView weChat = settings.findViewById(R.id.sv_WeChat);
        // Switched on only if it is off, since a click toggles it.
        if (!weChat.isOpened()) weChat.performClick();
        NotiLService service = Robolectric.setupService(NotiLService.class);
        int before = watch.written.size();
        service.onNotificationPosted(notification("com.tencent.mm", "Anna", "Lunch at noon?"));
        // The watch gets the notification's title and text joined by a colon.
        assertTrue(WatchRig.await(() -> sentText(before).equals("Anna:Lunch at noon?"), 10));
        weChat.performClick();
        int after = watch.written.size();
        service.onNotificationPosted(notification("com.tencent.mm", "Anna", "Are you there?"));
        // Waits out the whole timeout of 2, then checks that no frame was added after the switch
        // went off.
        WatchRig.await(() -> false, 2);
        assertEquals(after, watch.written.size());
    }

    private static StatusBarNotification notification(String app, String title, String text) {
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // Constructor order: package, op package, id 1, no tag, uid 0, pid 0, the notification,
        // this process's user, no group key, post time.
        return new StatusBarNotification(app, app, 1, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** The notification text the app sent since frame number from: frames 17 (AB LEN 17 SUB CNT IDX chunk CRC). */
    private String sentText(int from) {
        StringBuilder b = new StringBuilder();
        for (byte[] f : watch.written.subList(from, watch.written.size()))
            if (f[2] == 0x17) b.append(new String(f, 6, f.length - 7, StandardCharsets.UTF_8));
        return b.toString();
    }

    @Test
    public void withNoWatchConnectedTheTabsEntriesShowTheHintAndSendNothing() {
        NewMainActivity main = mainOnDeviceTab();
        for (int id : new int[]{R.id.rl_item_smart_clock, R.id.rl_item_find_device, R.id.rl_item_device_function}) {
            // Cleared before each click, so the toast read belongs to that click.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals(main.getString(R.string.strId_name_dis), activityToast());
        }
        assertTrue(watch.written.isEmpty());
        // None of the three entries sends anything to the watch or starts a screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theWatchsCameraCommandOpensTheCameraAndItsShutterTakesAPhoto() {
        shadowOf(app).grantPermissions(PermissionGroup.CAMERA_PERMISSIONS);
        // The screen is opened before connecting, so it is already there when the watch's commands
        // begin to be heard.
        FindDeviceActivity screen = open(FindDeviceActivity.class, null);
        connect();
        // the screens hear the watch's camera commands once the sync after connecting is done
        assertTrue(WatchRig.await(() -> PatchCommandListenHelper.getInstance().isEnableListen(), 20));
        // camera(false) makes the screen start the camera activity, which the test then opens
        // itself with that intent. camera(true) then works its shutter.
        watch.camera(false);
        Intent[] camera = new Intent[1];
        assertTrue(WatchRig.await(() -> (camera[0] = shadowOf(screen).getNextStartedActivity()) != null, 10));
        assertEquals(BaseCameraTakePhotoActivity.class.getName(), camera[0].getComponent().getClassName());
        open(BaseCameraTakePhotoActivity.class, camera[0]);
        watch.camera(true);
        assertTrue(WatchRig.await(() -> activityToast().startsWith(app.getString(R.string.camera_save_path)), 10));
        // The toast ends in the saved photo's path; that path is taken from after the
        // camera_save_path prefix and checked on disk.
        assertTrue(new File(activityToast().substring(app.getString(R.string.camera_save_path).length())).exists());
    }
}
