/*
 * Opens MusicListActivity with one phone song, served by a registered media provider, and one song
 * already on the watch. It then sends the phone song and deletes on the watch, using the screen's
 * own views. The phone and watch pages are found among the activity's fragments and read through
 * their rv_musics lists. Each step waits for VendorWatch.files or the list counts to change, since
 * the transfers finish later than the taps.
 */
package com.evdeno.lefun.jieli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.MusicListActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment.PhoneMusicFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment.WatchMusicFragment;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import vendorwatch.VendorWatch;

/** Watch music: the screen moves to the classic link, sends a phone song to the watch and deletes one there. */
@RunWith(RobolectricTestRunner.class)
public class WatchMusicTest {

    @Test
    public void musicScreenSendsAPhoneSongAndDeletesAWatchSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = new StandInWatch();
        WatchRig.install(app, watch);
        new SharedPreferenceUtil(app).setBtMac(watch.mac);
        VendorWatch.files.clear();
        // The watch starts with exactly one file; after the send it holds two, and the final check
        // expects none left after the delete.
        VendorWatch.files.put("/DOWNLOAD/OLD.MP3", new byte[64]);
        File song = new File(app.getFilesDir(), "song.mp3");
        // 100,000 zero bytes; the provider reports this length as the song's size.
        Files.write(song.toPath(), new byte[100_000]);
        // Registered under the media authority, so any audio query from the screen gets this
        // cursor whatever its arguments. The cursor has one row pointing at the song file.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                        MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DURATION,
                        MediaStore.Audio.AudioColumns.SIZE});
                c.addRow(new Object[]{"song", "singer", "album", song.getPath(), 1000, song.length()});
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });

        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        PhoneMusicFragment phone = null;
        WatchMusicFragment watchPage = null;
        // Both pages are fragments of the same activity; if either is missing, the view lookups
        // below throw.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneMusicFragment) phone = (PhoneMusicFragment) f;
            if (f instanceof WatchMusicFragment) watchPage = (WatchMusicFragment) f;
        }
        RecyclerView phoneList = phone.getView().findViewById(R.id.rv_musics);
        RecyclerView watchList = watchPage.getView().findViewById(R.id.rv_musics);
        // The phone list shows the provider's single row straight away, while the watch list fills
        // only later.
        assertEquals(1, phoneList.getAdapter().getItemCount());
        // the classic link comes up 2 s after the BLE link is let go, and the watch's songs are read
        assertTrue(WatchRig.await(() -> watchList.getAdapter().getItemCount() == 1, 10));

        // Ticking the choice box and idling the main looper before pressing sync lets the
        // selection take effect first.
        phone.getView().findViewById(R.id.cb_choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        phone.getView().findViewById(R.id.btn_sync).performClick();
        // The song lands on the watch under /DOWNLOAD with its own file name, and the watch list
        // then grows to two.
        assertTrue(WatchRig.await(() -> VendorWatch.files.containsKey("/DOWNLOAD/song.mp3"), 10));
        assertTrue(WatchRig.await(() -> watchList.getAdapter().getItemCount() == 2, 10));

        watchPage.getView().findViewById(R.id.cb_choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        watchPage.getView().findViewById(R.id.btn_delete).performClick();
        // Deleting asks for confirmation, so the confirm button of the latest dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(WatchRig.await(() -> VendorWatch.files.isEmpty(), 10));
    }
}
