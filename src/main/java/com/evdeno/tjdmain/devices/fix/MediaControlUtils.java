/*
 * Relays the watch's music commands to the phone. init must run first; until then every call
 * returns without effect. Each key method sends one media key press, and adjustStreamVolume steps
 * the music stream volume.
 */
package com.evdeno.tjdmain.devices.fix;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/** The phone's music player as the watch drives it: media keys and the music volume. */
public class MediaControlUtils {
    /**
     * Taken from the application context, so it outlives any Activity.
     */
    private static AudioManager audioManager;

    public static void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static void key(int code) {
        if (audioManager == null) return;
        // A down and then an up event make one complete press for the player.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    public static void startPause() { key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE); }

    public static void nextSong() { key(KeyEvent.KEYCODE_MEDIA_NEXT); }

    public static void previous() { key(KeyEvent.KEYCODE_MEDIA_PREVIOUS); }

    public static void adjustStreamVolume(boolean up) {
        if (audioManager != null)
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
