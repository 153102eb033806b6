package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.FirstHeightActivity;
import com.evdeno.lefun.ui_page.activity.FirstSexActivity;
import com.evdeno.lefun.ui_page.activity.FirstWeightActivity;
import com.evdeno.lefun.ui_page.fragment.DeviceFragment;
import com.evdeno.lefun.ui_page.fragment.HealthFragment;
import com.evdeno.lefun.ui_page.fragment.MineFragment;
import com.evdeno.lefun.ui_page.fragment.SportFragment;
import com.evdeno.lefun.views.wheel.WheelView;
import com.evdeno.standin.HostRig;
import com.melroRen.tjdmain.L4M;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first-run screens keep height and weight and lead to the old main screen, whose four tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class OldOnboardingAndTabsTest {

    /** Turns the wheel to an item as a drag does, ending the scroll. */
    private static void turn(Activity a, int wheelId, int item) {
        WheelView wheel = a.findViewById(wheelId);
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.setCurrentItem(item);
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static Intent next(Activity a) {
        a.findViewById(R.id.btn_next).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void heightAndWeightAreKeptOnTheWayToTheMainScreen() {
        HostRig.bindServices(RuntimeEnvironment.getApplication());
        Activity height = Robolectric.buildActivity(FirstHeightActivity.class).setup().get();
        turn(height, R.id.wv_height, 175 - 50);
        Intent toWeight = next(height);
        Activity weight = Robolectric.buildActivity(FirstWeightActivity.class, toWeight).setup().get();
        turn(weight, R.id.wv_weight, 70 - 40);
        Intent toSex = next(weight);
        assertEquals(FirstSexActivity.class.getName(), toSex.getComponent().getClassName());
        Activity sex = Robolectric.buildActivity(FirstSexActivity.class, toSex).setup().get();
        assertEquals(MainActivity.class.getName(), next(sex).getComponent().getClassName());
        assertEquals("175", L4M.GetUser_Height());
        assertEquals("70", L4M.GetUser_Weight());
    }

    @Test
    public void theMainScreenOpensOnTheDeviceTabAndSwitchesTabs() {
        HostRig.bindServices(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertTrue(shown(main) instanceof DeviceFragment);
        main.findViewById(R.id.Health_layout).performClick();
        assertTrue(shown(main) instanceof HealthFragment);
        main.findViewById(R.id.Sport_layout).performClick();
        assertTrue(shown(main) instanceof SportFragment);
        main.findViewById(R.id.Mine_layout).performClick();
        assertTrue(shown(main) instanceof MineFragment);
        main.findViewById(R.id.Device_layout).performClick();
        assertTrue(shown(main) instanceof DeviceFragment);
        c.pause().stop().destroy();
    }

    /** The one fragment attached in the content frame. */
    private static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.content && !f.isDetached()) {
                assertTrue(shown == null);
                shown = f;
            }
        return shown;
    }
}
