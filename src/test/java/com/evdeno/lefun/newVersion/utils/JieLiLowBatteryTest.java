/*
 * Checks OTAActivity's low-battery gate by pushing battery readings into SyncBleDataHelper's
 * result listener under the "GetBatLevel" key, as a reported level arrives, and reading
 * isLowPower() after each one. The type code saved in DevicePara is consulted after the screen
 * exists, because changing it without rebuilding the screen changes the outcome.
 */
package com.evdeno.lefun.newVersion.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.ota.OTAActivity;
import com.evdeno.tjdmain.devices.DevicePara;
import com.melroRen.tjdmain.contr.BracltBatLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The check every dial push screen makes first: a JieLi watch below 15 % battery is refused with the hint. */
@RunWith(RobolectricTestRunner.class)
public class JieLiLowBatteryTest {

    private void battery(int level) {
        BracltBatLevel.BatLevel b = new BracltBatLevel.BatLevel();
        b.batlevel = level;
        // as the device layer reports the watch's battery
        SyncBleDataHelper.getInstance().mBTResultListenr.On_Result("GetBatLevel", "Data", b);
    }

    @Test
    public void dialPushToALowJieLiWatchIsRefusedWithTheHint() {
        DevicePara.SaveDev_TypeCode("41310000");
        OTAActivity screen = Robolectric.buildActivity(OTAActivity.class).setup().get();
        // A reading of 14 is refused and 15 passes, so the line is strictly below 15.
        battery(14);
        assertTrue(screen.isLowPower());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.low_powwer), ShadowToast.getTextOfLatestToast());
        battery(15);
        assertFalse(screen.isLowPower());
        // With this type code even 5 is not low, so the gate does not apply to it.
        DevicePara.SaveDev_TypeCode("52000000");
        battery(5);
        assertFalse(screen.isLowPower());
    }
}
