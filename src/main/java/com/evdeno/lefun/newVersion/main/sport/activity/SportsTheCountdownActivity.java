/*
 * Full-screen countdown that shows 3, 2, 1 and GO! one per second, then posts a "countdown_finish"
 * MessageEvent on the default EventBus and closes. A one-thread scheduler fires every 1000 ms
 * starting at once and hands each tick to the UI thread, where timeIndex advances. The tick after
 * GO! shuts the scheduler down, posts the event and finishes the activity.
 */
package com.evdeno.lefun.newVersion.main.sport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.utils.MessageEvent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SportsTheCountdownActivity extends Activity {


  TextView text;
  /**
   * Shown in order via timeIndex; with four entries the finish happens on the fifth tick, about 4
   * seconds after start.
   */
  private String values[] = new String[] {
      "3", "2", "1", "GO!" };
  private int timeIndex = 0;
  private ScheduledExecutorService scheduledThreadPool;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_countdown_page);

    text = (TextView) findViewById(R.id.tv_count_num);

    countDown();
  }

  private void countDown() {
    scheduledThreadPool = Executors.newScheduledThreadPool(1);
    scheduledThreadPool.scheduleAtFixedRate(new Runnable() {

      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (timeIndex < values.length) {
              text.setText(values[timeIndex]);
              AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
              animation1.setDuration(1000);
              text.startAnimation(animation1);
              // Grows the text from half size to ten times size around its centre over one second;
              // because startAnimation replaces the view's current animation, this scale animation
              // takes over from the fade started just above.
              ScaleAnimation animation = new ScaleAnimation(0.5f, 10f, 0.5f, 10f,
                  Animation.RELATIVE_TO_SELF, 0.5f,
                  Animation.RELATIVE_TO_SELF, 0.5f);
              animation.setDuration(1000);//设置动画持续时间
              text.startAnimation(animation);
              timeIndex = timeIndex + 1;
            } else {
              // shutdownNow stops further ticks so the finish branch, event post and finish() are
              // reached once per scheduler.
              scheduledThreadPool.shutdownNow();
              EventBus.getDefault().post(new MessageEvent("countdown_finish"));
              finish();
            }
          }
        }

        );

      }

    }, 0, 1000, TimeUnit.MILLISECONDS);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning false without calling super means Back does nothing, so the countdown cannot be
    // left before it ends.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false;
    }


    return super.onKeyDown(keyCode, event);
  }


}
