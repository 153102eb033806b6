/*
 * Binds the app services through HostRig, then sets up OneKeyLoginActivity. WatchRig.await runs
 * the looper until the activity finishes by itself, waiting at most 10 seconds. The next activity
 * the application recorded as started must be NewUserLoginActivity.
 */
package com.evdeno.lefun.uverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdeno.lefun.newVersion.main.mine.activity.user.NewUserLoginActivity;
import com.evdeno.standin.HostRig;
import com.evdeno.standin.WatchRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Test
    public void withNoOneKeyLoginTheUserGoesOnToTheCodeLogin() {
        HostRig.bindServices(RuntimeEnvironment.getApplication());
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        assertTrue(WatchRig.await(oneKey::isFinishing, 10));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewUserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
