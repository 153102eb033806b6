/*
 * Launches whatever activity the manifest names as launcher and checks the main screen: each tab
 * button sets the ViewPager page and shows a view only that page holds, back exits only on a
 * second press within two seconds, and a watch address saved earlier is reconnected on start.
 * onScreen relies on getGlobalVisibleRect, which is true only when part of the view is visible, so
 * it tells which page is showing.
 */
package com.evdeno.lefun.newVersion.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.evdeno.lefun.R;
import com.evdeno.standin.HostRig;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /** Starts the manifest's launcher as Android does, with no watch bound. */
    private Activity start() throws Exception {
        HostRig.bindServices(RuntimeEnvironment.getApplication());
        // Resolving the launcher through the package manager follows the manifest; asSubclass
        // throws if that class is not an Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the work the launch posted to the main looper before the test looks at views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean onScreen(Activity activity, int id) {
        return activity.findViewById(id).getGlobalVisibleRect(new Rect());
    }

    @Test
    public void opensOnHealthAndEachTabButtonShowsItsTab() throws Exception {
        Activity activity = start();
        ViewPager pager = activity.findViewById(R.id.main_viewPage);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(onScreen(activity, R.id.btn_edit_card));
        // Each row holds a button id, the page index it must select and a view found only on that
        // page; health comes last, so the loop ends back on page 0.
        int[][] tabs = {{R.id.rb_menu_sport, 1, R.id.fl_sport_start}, {R.id.rb_menu_device, 2, R.id.rl_item_sync_data},
                {R.id.rb_menu_mine, 3, R.id.rl_mine_target_item}, {R.id.rb_menu_health, 0, R.id.btn_edit_card}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab[1], pager.getCurrentItem());
            assertTrue(onScreen(activity, tab[2]));
        }
    }

    @Test
    public void backClosesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        Activity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.again_press_exit), ShadowToast.getTextOfLatestToast());
        // Waiting past two seconds makes the next press count as a new first press, so it only
        // warns again and the activity keeps running.
        Thread.sleep(2100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        // A third press within two seconds of the second one finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWatchSavedFromAnEarlierBindIsConnectedAgainOnStart() throws Exception {
        StandInWatch watch = new StandInWatch();
        WatchRig.install(RuntimeEnvironment.getApplication(), watch);
        // The watch's address is saved as the connected one before start, so start has an address
        // to reconnect to; flag 2 is then awaited.
        BTManager.SaveConnectedAddr(watch.mac);
        start();
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
    }
}
