/*
 * Connects the app to a StandInWatch through WatchRig, then checks three paths. A ringing call and
 * an SMS broadcast must become text frames on the watch, and the watch's music commands must
 * become media key events and volume steps on the phone. Names and texts come from the Phone
 * provider, which is registered under both the contacts authority and "sms". Text frames are
 * picked from watch.written by command byte 0x17 and the flag byte, so the call check (flag 1) and
 * the SMS check (flag 2) each see only their own text.
 */
package com.evdeno.lefun.devtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.FindDeviceActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.PushMessageActivity;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.fix.PatchCommandListenHelper;
import com.github.iielse.switchbutton.SwitchView;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.services.NotiLService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A call and an SMS reach the watch as NotiLService builds them; the watch's music keys work the phone's media. */
@RunWith(RobolectricTestRunner.class)
public class CallSmsMusicTest {
    final Application app = RuntimeEnvironment.getApplication();
    final StandInWatch watch = new StandInWatch();

    @Before
    public void connect() throws Exception {
        BluetoothDevice device = WatchRig.start(app, watch);
        // a screen is open: it hears the watch's commands once the sync after connecting is done
        Robolectric.buildActivity(FindDeviceActivity.class).setup();
        // The waits come in order. First the link flag reaches 2. Then the sync after connecting
        // must end, with SyS_TWType at 0, no command waiting and the device info synced; this
        // second wait may take up to 60.
        Dev.Cache_Connect(device);
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        assertTrue(WatchRig.await(() -> BTPP_WKR.SyS_TWType == 0 && BTPP_WKR.SendcmdAtom.isWait == 0 && Dev.IsSynInfo(), 60));
    }

    /** The phone's address book and its messages: one contact, one unread SMS of now. */
    public static class Phone extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "address", "person", "body"});
            c.addRow(new Object[]{"Anna", "13800138000", null, "See you at 8"});
            return c;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Switches a push on in PushMessageActivity and starts the notification service. */
    private void pushOn(int switchId) {
        SwitchView s = Robolectric.buildActivity(PushMessageActivity.class).setup().get().findViewById(switchId);
        // Clicks only when the switch is off, since a click toggles it.
        if (!s.isOpened()) s.performClick();
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Phone.class, "sms");
        Robolectric.setupService(NotiLService.class);
    }

    /** Flag byte and text of the content frames (AB LEN 17 FLAGS CNT IDX chunk CRC) the watch was sent. */
    private String sent(int flags) {
        StringBuilder b = new StringBuilder();
        for (byte[] f : new ArrayList<>(watch.written))
            if (f[2] == 0x17 && f[3] == flags) b.append(new String(f, 6, f.length - 7, StandardCharsets.UTF_8));
        return b.toString();
    }

    @Test
    public void anIncomingCallReachesTheWatchWithTheCallersName() {
        pushOn(R.id.sv_Call);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Ringing is set both on the TelephonyManager shadow and in the PHONE_STATE broadcast,
        // with READ_PHONE_STATE granted. The watch is expected to get the contact's name, not the
        // number.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800138000"));
        assertTrue(WatchRig.await(() -> sent(0x01).equals("Anna"), 10));
    }

    @Test
    public void anSmsReachesTheWatchAsSenderAndText() {
        pushOn(R.id.sv_Sms);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        // The broadcast carries no message. The sender and text come from the provider row, joined
        // by a colon.
        assertTrue(WatchRig.await(() -> sent(0x02).equals("Anna:See you at 8"), 10));
    }

    @Test
    public void theWatchsMusicKeysWorkThePhonesMedia() {
        // The watch's music commands are only acted on once PatchCommandListenHelper has listening
        // enabled.
        assertTrue(WatchRig.await(() -> PatchCommandListenHelper.getInstance().isEnableListen(), 20));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadow = shadowOf(audio);
        for (int key = 1; key <= 3; key++) watch.music(key);
        // Commands 1 to 3 each dispatch a down and an up event, six in all. This wait's result is
        // not asserted; the comparison below is the check, and it uses only the down events, in
        // order.
        WatchRig.await(() -> shadow.getDispatchedMediaKeyEvents().size() == 6, 5);
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent e : shadow.getDispatchedMediaKeyEvents()) if (e.getAction() == KeyEvent.ACTION_DOWN) keys.add(e.getKeyCode());
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS), keys);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        watch.music(4);
        // Command 4 raises the music volume one step, from 5 to 6. Command 5 lowers it one step,
        // so two of them take it from 6 to 4.
        assertTrue(WatchRig.await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 6, 5));
        watch.music(5);
        watch.music(5);
        assertTrue(WatchRig.await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 4, 5));
    }
}
