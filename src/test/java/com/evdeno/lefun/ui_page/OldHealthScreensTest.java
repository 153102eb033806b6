/*
 * Tests that the old health and plan screens work against a linked watch. Setup and teardown come
 * from OldScreensRig, so each test starts with a fresh device layer, and every screen opened
 * through open() is closed afterwards. The first test links the watch and waits until SQLite holds
 * the synced day. It then opens the steps, heart-rate and sleep screens and reads their views. The
 * second test takes one plan through a fixed order: rejected save, accepted save, listing, amend
 * and delete. Each step reads the record the step before it left.
 */
package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.HeartRateActivity;
import com.evdeno.lefun.ui_page.activity.PlanActivity;
import com.evdeno.lefun.ui_page.activity.PlanAmendActivity;
import com.evdeno.lefun.ui_page.activity.PlanSaveActivity;
import com.evdeno.lefun.ui_page.activity.SleepActivity;
import com.evdeno.lefun.ui_page.activity.StepsActivity;
import com.evdeno.nordic.conn.NpBleAbsConnManager;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.NordicApp;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.devices.btv2.LeBTMod;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/** The old health screens show the day the stand-in watch synced; the plan screens keep plans and send them to it. */
@RunWith(RobolectricTestRunner.class)
public class OldHealthScreensTest extends OldScreensRig {

    /**
     * Both tables must reach their counts before the screens open, so no screen reads a
     * half-written day; 10 is passed through to the heart-rate query as it stands.
     */
    private boolean dayStored() {
        return new AE_PedoDDO().getLists(watch.mac).size() == 3 && new AE_HrtDDO().getLists(watch.mac, 10).size() == 2;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent from the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsSleepAndHeartRateShowTheSyncedDay() {
        connect();
        // The whole post-link sync has to finish, so this wait gets 60 seconds, not the 10 used
        // for linking.
        assertTrue(WatchRig.await(this::dayStored, 60));
        StepsActivity steps = open(StepsActivity.class);
        // The day's total matches the hourly steps the watch reports, 1200 + 2300 + 900 = 4400,
        // which WatchLinkTest adds 5000 onto.
        assertEquals("4400", text(steps, R.id.tv_sport_step));
        HeartRateActivity heart = open(HeartRateActivity.class);
        // One history row per stored heart-rate record, so 2, as dayStored required.
        assertEquals(2, ((ListView) heart.findViewById(R.id.tv_heartrate_history)).getAdapter().getCount());
        SleepActivity sleep = open(SleepActivity.class);
        assertEquals("01:00", text(sleep, R.id.tv_startSlp));
        assertEquals("06:40", text(sleep, R.id.tv_endSlp));
    }

    @Test
    public void aPlanIsSavedSentListedAmendedAndDeleted() {
        connect();
        PlanSaveActivity add = open(PlanSaveActivity.class);
        // The first save is made with an empty title and must be refused.
        add.findViewById(R.id.button_save).performClick();
        assertEquals(add.getString(R.string.strId_no_title), ShadowToast.getTextOfLatestToast());
        // A refused save keeps the screen open, so the same screen is reused for the second try.
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.edit_title)).setText("Swim");
        add.findViewById(R.id.button_save).performClick();
        assertTrue(add.isFinishing());
        // The save is sent to the watch on its own schedule, so the test polls the written frames
        // for a third byte of 0x23; the mask compares the byte as unsigned.
        assertTrue(WatchRig.await(() -> watch.written.stream().anyMatch(f -> (f[2] & 0xFF) == 0x23), 10));

        PlanActivity plans = open(PlanActivity.class);
        ListView list = plans.findViewById(R.id.lv_bt_plan);
        // Exactly one row, the plan saved above.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // The intent the list click started is passed in, so the amend screen gets the same extras
        // the list sent.
        PlanAmendActivity amend = open(PlanAmendActivity.class, shadowOf(plans).getNextStartedActivity());
        assertEquals("Swim", text(amend, R.id.edit_title));
        ((EditText) amend.findViewById(R.id.edit_title)).setText("Run");
        amend.findViewById(R.id.button_save).performClick();
        // The rename is checked in the database; get(0) relies on the single record.
        assertEquals("Run", PlanDaoImpl.getInstance(app).getRecord(watch.mac).get(0).getTitleName());

        // A new PlanActivity is opened so the list reads the amended record; the first one stays
        // in the rig's list and is closed at teardown.
        plans = open(PlanActivity.class);
        ListView again = plans.findViewById(R.id.lv_bt_plan);
        // The long-click listener is called directly for position 0, with a null view and id 0.
        again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
        // The newest dialog is the one the long click opened; its btn_b confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_b).performClick();
        assertTrue(PlanDaoImpl.getInstance(app).getRecord(watch.mac).isEmpty());
    }
}
