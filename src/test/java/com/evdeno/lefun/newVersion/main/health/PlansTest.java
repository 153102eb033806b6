/*
 * Drives the plan screens under Robolectric and checks the plan store, which is keyed by the
 * connected watch's address. The first test tries to save with no title, which must be refused. It
 * then sets a name and picks a remind time in the picker dialog, saves, and reads the plan back
 * from the store and from the calendar's events table. It then deletes the plan from the list
 * screen through its swipe listener and a confirm dialog. The second test saves a plan due now,
 * runs the plan service twice and looks for a notification carrying the plan's title.
 */
package com.evdeno.lefun.newVersion.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.plan.NewAddPlanActivity;
import com.evdeno.lefun.newVersion.main.health.activity.plan.NewPlanListActivity;
import com.evdeno.lefun.service.PlanService;
import com.evdeno.standin.SystemCalendar;
import com.evdeno.tjdmain.devices.DevicePara;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    /**
     * JUnit builds a new instance for each test, so this count rises once per test and each test
     * gets its own address and its own plan records.
     */
    static int watches;
    /**
     * The count fills the last octet as two hex digits. The first instance gets C0:11:22:33:47:01
     * and the tenth gets ...:47:0A.
     */
    final String mac = String.format("C0:11:22:33:47:%02X", ++watches);
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The screens save plans under the connected address, which is why every store read below
        // passes mac.
        DevicePara.SaveConnectedAddr(mac);
        // Calendar access is granted so that saving can also write the plan as a calendar event,
        // which the test checks by reading the events table.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The calendar is installed before any activity is built, and the test later reads its
        // events through its tables map.
        calendar = SystemCalendar.install();
    }

    SystemCalendar calendar;

    /**
     * Presses the title bar's right-hand button and then runs the main looper. Work the screen
     * posts, such as its toast or finish, is therefore done before the caller asserts.
     */
    static void ok(Activity a) {
        a.findViewById(R.id.titleBar).findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlanIsAddedWithItsTimeListedAndDeletedAfterConfirming() throws Exception {
        Activity add = Robolectric.buildActivity(NewAddPlanActivity.class).setup().get();
        ok(add);
        // With no title set, saving must only toast the missing-title text and must store nothing.
        assertEquals(add.getString(R.string.strId_no_title), ShadowToast.getTextOfLatestToast());
        assertTrue(PlanDaoImpl.getInstance(app).getRecord(mac).isEmpty());

        ((TextView) add.findViewById(R.id.tv_plan_name)).setText("Run");
        add.findViewById(R.id.rl_plan_remind_time).performClick();
        // The remind-time row opens a dialog. Its date and time pickers are found by searching the
        // dialog's content view, not by id.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so adding one day on the 31st of a month
        // gives the 1st of the next.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePicker date = find(picker.findViewById(android.R.id.content), DatePicker.class);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(picker.findViewById(android.R.id.content), TimePicker.class);
        time.setHour(7);
        time.setMinute(45);
        // The picker's OK button is taken as the last child of the date picker's parent layout, so
        // this step depends on that child order.
        android.view.ViewGroup form = (android.view.ViewGroup) date.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick(); // its OK button
        ok(add);
        // The assert message is the latest toast, so a refused save reports its reason when the
        // test fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());
        // %tF prints the date as yyyy-MM-dd, and the time 07:45 set on the picker follows it.
        String when = String.format("%tF 07:45", tomorrow);
        assertEquals(when, PlanDaoImpl.getInstance(app).getRecord(mac).get(0).getNoticeTime());
        assertEquals("Run", calendar.tables.get("events").get(0).getAsString("title"));

        Activity list = Robolectric.buildActivity(NewPlanListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.rv_plans_recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The swipe menu's item listener is a private field. It is read by reflection and called
        // for adapter position 0 with a null menu bridge.
        Field swipe = NewPlanListActivity.class.getDeclaredField("swipeMenuItemClickListener");
        swipe.setAccessible(true);
        ((OnItemMenuClickListener) swipe.get(list)).onItemClick(null, 0); // the swipe menu's delete
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_confirm).performClick();
        // The looper is drained after the confirm so the deletion and the list refresh have both
        // run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(PlanDaoImpl.getInstance(app).getRecord(mac).isEmpty());
    }

    @Test
    public void atItsTimeThePlanIsNotified() {
        String now = L4DateUtils.getDateTime();
        // Saves a plan titled Swim under this address, passing the current date-time string to
        // both time arguments.
        PlanDaoImpl.getInstance(app).SavePlan(mac, "Swim", "", now, now, "0", "0");
        ServiceController<PlanService> service = Robolectric.buildService(PlanService.class).create();
        service.startCommand(0, 1);
        service.startCommand(0, 2); // the alarm a minute later
        // The notification manager's shadow records every posted notification, so a match is
        // looked for across all of them.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean told = false;
        for (android.app.Notification n : shadowOf(nm).getAllNotifications())
            told |= "Swim".equals(String.valueOf(shadowOf(n).getContentTitle()));
        assertTrue(told);
    }

    /**
     * Depth-first search that checks v itself first, then each child in order. It returns the
     * first view of the type, or null if there is none.
     */
    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }
}
