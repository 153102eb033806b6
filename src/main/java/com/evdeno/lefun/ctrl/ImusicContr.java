package com.evdeno.lefun.ctrl;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImusicContr {
	public static final String TAG = "ImusicContr";
	private Context mContext;
	/**
	 * Holds the context passed to the first getInstance call; contexts passed on later calls are
	 * ignored.
	 */
	private static ImusicContr mImusicContr;

	public static final int MUSIC_PLAY_PAUSE = 0;
	public static final int MUSIC_NEXT = 1;
	public static final int MUSIC_PREVIOUS = 2;

	/**
	 * Set once at construction. Every key event sent by the methods below reuses it as both the
	 * down time and the event time.
	 */
	private long eventtime = 0;
	private AudioManager mAudioManager;
	private Runtime runtime;
	private static boolean vIsActive;

	private ImusicContr(Context iContext) {
		mContext = iContext;
		eventtime = SystemClock.uptimeMillis();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		runtime = Runtime.getRuntime();
	}

	public synchronized static ImusicContr getInstance(Context iContext) {
		if (mImusicContr == null) {
			mImusicContr = new ImusicContr(iContext);
		}
		return mImusicContr;
	}

	/**
	 * Reads the playing state fresh on every call. If any app is playing music it sends pause,
	 * otherwise it sends play.
	 */
	public void Contrmusic() {
		vIsActive = mAudioManager.isMusicActive();
		if (vIsActive) {
			PauseMusic();
		} else {
			PlayMusic();
		}
	}
	/**
	 * 暂停
	 */
	public void PauseMusic() {
		if (this.eventtime <= 0) {
			return;
		}
		// Each press is sent as ACTION_DOWN (0) followed by ACTION_UP (1), each as an ordered
		// broadcast to media-button receivers.
		Intent vIntent1 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		long vLong1 = this.eventtime;
		vIntent1.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(
				vLong1, vLong1, 0, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
		this.mContext.sendOrderedBroadcast(vIntent1, null);
		Intent vIntent2 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		long vLong2 = this.eventtime;
		vIntent2.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(
				vLong2, vLong2, 1, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
		this.mContext.sendOrderedBroadcast(vIntent2, null);

	}
	/**
	 * 播放
	 */
	public void PlayMusic() {

		if (this.eventtime <= 0) {
			return;
		}
		Intent vIntent1 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		long vlong1 = this.eventtime;
		vIntent1.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(
				vlong1, vlong1, 0, KeyEvent.KEYCODE_MEDIA_PLAY, 0));
		this.mContext.sendOrderedBroadcast(vIntent1, null);

		Intent vIntent2 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		long l4 = this.eventtime;
		vIntent2.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(l4, l4,
				1, KeyEvent.KEYCODE_MEDIA_PLAY, 0));
		this.mContext.sendOrderedBroadcast(vIntent2, null);
	}
	/**
	 * 上一首
	 */
	public void LastMusic() {
		if (this.eventtime <= 0) {
			return;
		}
		Intent vIntent1 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		long vlong1 = this.eventtime;
		vIntent1.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(
				vlong1, vlong1, 0, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0));
		this.mContext.sendOrderedBroadcast(vIntent1, null);

		long l4 = this.eventtime;

		KeyEvent vKey2 = new KeyEvent(l4, l4, 1,
				KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
		Intent vIntent2 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		vIntent2.putExtra("android.intent.extra.KEY_EVENT", vKey2);
		this.mContext.sendOrderedBroadcast(vIntent2, null);
	}
	/**
	 * 下一首
	 */
	public void NextMusic() {
		if (this.eventtime <= 0) {
			return;
		}
		Intent vIntent1 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		long vlong1 = this.eventtime;
		vIntent1.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(
				vlong1, vlong1, 0, KeyEvent.KEYCODE_MEDIA_NEXT, 0));
		this.mContext.sendOrderedBroadcast(vIntent1, null);
		Intent vIntent2 = new Intent("android.intent.action.MEDIA_BUTTON", null);

		long vlong2 = this.eventtime;
		vIntent2.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(
				vlong2, vlong2, 1, KeyEvent.KEYCODE_MEDIA_NEXT, 0));
		this.mContext.sendOrderedBroadcast(vIntent2, null);
	}



	public void musicCtrl( int op) {
		Intent localIntent = new Intent("android.intent.action.MEDIA_BUTTON");
		// 1 << 24 is 0x01000000; it is OR'd into the intent's existing flags.
		localIntent.addFlags(1 << 24);

		// Any other op value sends nothing.
		switch (op) {
			case MUSIC_PLAY_PAUSE://播放、暂停
				localIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
				mContext.sendBroadcast(localIntent);
				try {
					// Blocks the calling thread for about 250 ms between down and up. If the sleep
					// is interrupted, the up event is still sent.
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// putExtra replaces the earlier KEY_EVENT, so the reused intent now carries only
				// the up event.
				localIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
				mContext.sendBroadcast(localIntent);
				break;
			case MUSIC_NEXT://下一曲
				localIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
				mContext.sendBroadcast(localIntent);
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				localIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
				mContext.sendBroadcast(localIntent);
				break;
			case MUSIC_PREVIOUS://上一曲
				localIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
				mContext.sendBroadcast(localIntent);
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				localIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
				mContext.sendBroadcast(localIntent);
				break;
		}
	}



	/**
	 * The im argument is overwritten by the instance fetched through reflection. Every failure is
	 * printed and swallowed, and the method returns normally.
	 */
	private void invokeInjectInputEventMethod(InputManager im, InputEvent ev, int param)
	{
		try {
			Method method = InputManager.class.getMethod("getInstance", new Class[]{});
			// getInstance is static, so the receiver passed to invoke is ignored.
			im = (InputManager) method.invoke(InputManager.class);

			// Looked up by name at run time. If the method is absent, the NoSuchMethodException is
			// caught below and no event is injected.
			method = InputManager.class.getMethod("injectInputEvent", new Class[]{InputEvent.class, Integer.TYPE});
			method.invoke(im, new Object[]{ev, Integer.valueOf(param)});
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		} catch (NoSuchMethodException localNoSuchMethodException) {
			localNoSuchMethodException.printStackTrace();
		} catch (InvocationTargetException localInvocationTargetException) {
			localInvocationTargetException.printStackTrace();
		}
	}
}
