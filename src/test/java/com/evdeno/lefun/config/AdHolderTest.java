/*
 * Stores an ad config that switches interstitial type 2 on. It then checks that AdHolder still
 * refuses that type, and that asking the application to show one leaves the screen untouched.
 */
package com.evdeno.lefun.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.evdeno.lefun.Applct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdHolderTest {

    @Test
    public void chineseUsersGetNoInterstitialEvenWhenTheServerConfigAllowsOne() {
        // commit() writes synchronously, so the entry is in place before isShowAd reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("TJD_AD_DIAL_CONFIG", "{\"ads\":[{\"adType\":2,\"adSwitch\":\"1\",\"intervalTime\":\"0\","
                        + "\"showNum\":5,\"newUserConfiguration\":\"0\",\"closedPlaces\":\"\",\"regionType\":0}]}").commit();
        assertFalse(AdHolder.isShowAd(2));

        // the navigation after the call goes on with nothing in front of it
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Applct.getInstance().showInterstitialsAds(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither a dialog nor a started activity follows the call, even after the main looper has
        // run its queued work.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
