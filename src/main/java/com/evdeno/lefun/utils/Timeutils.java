package com.evdeno.lefun.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Locale;

/** Sport stopwatch: counts seconds while running and shows them as HH:mm:ss. */
public class Timeutils {
    /** Seconds counted by the running stopwatch, read by the map screens. */
    public static long timeCount = 0;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private boolean pause;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (!pause) {
                timeCount++;
                show();
            }
            handler.postDelayed(this, 1000);
        }
    };

    public Timeutils(TextView textView) {
        this.textView = textView;
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        timeCount = 0;
        pause = false;
        running = true;
        show();
        handler.postDelayed(tick, 1000);
    }

    /** Pauses a running count, or resumes a paused one. */
    public void puseTimer() {
        pause = !pause;
    }

    public void stopTimer() {
        running = false;
        pause = false;
        handler.removeCallbacks(tick);
    }

    public boolean isPause() {
        return pause;
    }

    public long getCount() {
        return timeCount;
    }

    private void show() {
        if (textView != null) {
            textView.setText(String.format(Locale.US, "%02d:%02d:%02d",
                    timeCount / 3600, timeCount % 3600 / 60, timeCount % 60));
        }
    }
}
