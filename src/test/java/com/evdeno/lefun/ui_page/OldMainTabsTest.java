/*
 * Checks that MainActivity opens on DeviceFragment and that clicking each of the four tab layouts
 * puts the matching fragment in R.id.content. Clicking Device_layout last shows that the device
 * tab can be reached again. Services are bound through HostRig before the activity is built. The
 * controller is paused, stopped and destroyed at the end.
 */
package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertTrue;


import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.fragment.DeviceFragment;
import com.evdeno.lefun.ui_page.fragment.HealthFragment;
import com.evdeno.lefun.ui_page.fragment.MineFragment;
import com.evdeno.lefun.ui_page.fragment.SportFragment;
import com.evdeno.standin.HostRig;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old main screen opens on its device tab and its four tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTabsTest {

    @Test
    public void theMainScreenOpensOnTheDeviceTabAndSwitchesTabs() {
        // Done before the activity is set up, so any service bind it makes during setup finds a
        // binder.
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
        // Tab clicks commit fragment transactions that are applied later; flushing them first
        // keeps the previous tab from being reported.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        // Only fragments in the content frame that are not detached count, so a tab kept but
        // detached is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.content && !f.isDetached()) {
                // Fails if two attached fragments share the content frame; returns null if there
                // are none.
                assertTrue(shown == null);
                shown = f;
            }
        return shown;
    }
}
