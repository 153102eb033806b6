/*
 * Saves an alarm through the old list and editor screens and checks both outcomes. With the link
 * marked up, the editor closes, a BT_SendDATA broadcast carries the alarm frame and the list shows
 * it again. With the link marked down, a toast appears and the editor stays open. The link state
 * is set by writing BTManager.BTMDO.Connect_Step directly, and sent() reads the frame back from
 * the broadcasts the application recorded.
 */
package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdeno.comm.utils.Hex;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.AddClockActivity;
import com.evdeno.lefun.ui_page.activity.AlarmClockActivity;
import com.evdeno.standin.HostRig;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.L4M;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An alarm set on the old screens: sent to the watch and kept for its slot; with no watch linked, the code's hint. */
@RunWith(RobolectricTestRunner.class)
public class OldAlarmTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HostRig.bindServices(app);
        L4M.Init(app);
        ICC_Contents.initAppContext(app);
        L4M.InitData(app, 0, true);
        // A connected address is stored for both tests, so whether the alarm is sent depends on
        // Connect_Step alone.
        DevicePara.SaveConnectedAddr("C0:11:22:33:44:55");
        BTPP_WKR.Set_SendType(0);
        BTPP_WKR.SendcmdAtom.isWait = 0;
    }

    @After
    public void tearDown() {
        // no watch answers here: the link state is put back and the send queue freed, as the layer's tests do
        BTManager.BTMDO.Connect_Step = 0;
        BTPP_WKR.SendcmdAtom.isWait = 0;
    }

    /** Opens slot 3 from the alarm list, ticks Monday and saves. */
    private AddClockActivity saveMondayAlarmInSlot3() {
        Activity list = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        list.findViewById(R.id.clock_lay_three).performClick();
        // The click only starts the editor; its intent, with whatever the list put in it for slot
        // three, is taken from the shadow and handed to the new editor so it opens on that slot.
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddClockActivity add = Robolectric.buildActivity(AddClockActivity.class, edit).setup().get();
        ((CheckBox) add.findViewById(R.id.clock_set_checkbox_monday)).setChecked(true);
        add.findViewById(R.id.btn_right).performClick();
        return add;
    }

    private String sent() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        // Walks the recorded broadcasts from newest to oldest, so the latest send wins; the array
        // is joined with commas, so an expected prefix without commas must lie inside its first
        // string.
        for (int i = all.size() - 1; i >= 0; i--)
            if (ICC_Contents.BT_SendDATA.equals(all.get(i).getAction()))
                return String.join(",", all.get(i).getStringArrayExtra(ICC_Contents.BT_SendDATA_D0)).toUpperCase();
        return null;
    }

    @Test
    public void anAlarmGoesToTheWatchAndIsKeptForItsSlot() {
        BTManager.BTMDO.Connect_Step = 2;
        AddClockActivity add = saveMondayAlarmInSlot3();
        assertTrue(add.isFinishing());
        // slot 2, on, interval 10, Monday, 07:30
        assertTrue(sent(), sent().startsWith("AB0C0501" + "0201010A" + Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[]{0, 1, 0, 0, 0, 0, 0, 0})) + "071E"));
        Activity list = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        // Minute 30 is read back from the third row's field (suffix 2), which shows the alarm was
        // kept for that slot.
        assertEquals("30", ((TextView) list.findViewById(R.id.clock_tv_minute2)).getText().toString());
    }

    @Test
    public void withNoWatchLinkedSavingShowsTheHint() {
        BTManager.BTMDO.Connect_Step = 0;
        AddClockActivity add = saveMondayAlarmInSlot3();
        assertEquals(app.getString(R.string.strId_ble_bnormal), ShadowToast.getTextOfLatestToast());
        // On refusal the editor does not finish, so the chosen settings stay on screen.
        assertTrue(!add.isFinishing());
    }
}
