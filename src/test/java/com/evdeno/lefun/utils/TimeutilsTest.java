/*
 * Drives Timeutils on the main looper's virtual clock. After 3725 seconds, which is 1 h 2 min 5 s,
 * the count is 3725 and the view shows "01:02:05". The first puseTimer call holds the count for 10
 * seconds, read here through the static timeCount. The second call resumes it, adding 2 to reach
 * 3727. stopTimer keeps it there.
 */
package com.evdeno.lefun.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeutilsTest {

    @Test
    public void countsSecondsExceptWhilePausedAndStopsOnStop() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        Timeutils timeutils = new Timeutils(view);
        timeutils.startTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3725));
        assertEquals(3725, timeutils.getCount());
        assertEquals("01:02:05", view.getText().toString());

        timeutils.puseTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3725, Timeutils.timeCount);
        timeutils.puseTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3727, timeutils.getCount());

        timeutils.stopTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3727, timeutils.getCount());
    }
}
