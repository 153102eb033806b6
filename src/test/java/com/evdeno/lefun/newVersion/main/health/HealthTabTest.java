/*
 * Checks that the main screen's health tab reads readings stored for the watch whose MAC is saved
 * as connected; no watch actually connects. With nothing stored, the cards show empty values.
 * After one day's readings are stored, a freshly built tab shows the day's steps and latest
 * readings. Card edits made on the edit screen keep their new order both on resume and in a new
 * main activity. The shown text is flattened into bracketed strings, so each check compares
 * content and order at once.
 */
package com.evdeno.lefun.newVersion.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.NewMainActivity;
import com.evdeno.lefun.newVersion.main.health.activity.EditCardActivity;
import com.evdeno.standin.HostRig;
import com.evdeno.tjdmain.devices.DevicePara;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HealthTabTest {
    /**
     * Static, so the count goes on across test instances and each instance gets the next number.
     */
    static int watches;
    /**
     * The third test instance, for example, gets "C0:11:22:33:46:03". The 46 keeps these MACs
     * apart from the 45 and 48 used by the other health tests.
     */
    final String mac = String.format("C0:11:22:33:46:%02X", ++watches);
    final String today = TimeUtils.Get_DTStr_Today();
    /**
     * Kept so the edit test can pause and resume the same main activity after the edit screen
     * closes.
     */
    ActivityController<NewMainActivity> host;

    @Before
    public void setUp() {
        // Runs before each test, so the tab reads this instance's MAC as the connected watch.
        DevicePara.SaveConnectedAddr(mac);
    }

    View openTab() {
        // Called on each open, since openTab builds a new main activity every time and may run
        // more than once in a test.
        HostRig.bindServices(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(NewMainActivity.class).setup(); // as the app hosts the tab
        // Idling runs the work the activity posted while starting, so the tab is filled in before
        // it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        return layout(host.get().findViewById(android.R.id.content));
    }

    static View layout(View v) {
        // A RecyclerView creates children only for rows that fit its height, so the tall, fixed
        // size lets every card exist as a child view to read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        // A hidden or gone view is skipped along with everything inside it, so the string holds
        // only what is shown.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts add nothing; a heart rate card with no reading gives "[Heart rate][0][BPM]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        // Children are walked depth first in child order, so the string follows the cards' order
        // on screen.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void todayCardsShowTheStoredReadingsOrTheEmptyValues() {
        View tab = openTab();
        // The distance unit is stripped, so the check holds whether the locale shows miles or
        // kilometres.
        assertEquals("[Workouts][0][Heart rate][0][BPM][Blood pressure][00/00][mmHg][Blood oxygen][00][%][Sleep][0H00M]",
                texts(tab.findViewById(R.id.rv_card_recyclerview)).replaceAll("\\[(Mile|KM)\\]", ""));
        // With no steps stored, the count shows as five zeros.
        assertEquals("00000", text(tab, R.id.tv_step_count));

        HistoriesTest.store(mac, today);
        // A new main activity is built, because the first one had already read the empty store.
        tab = openTab();
        // substring(5) drops "yyyy-" and leaves the month and day. 2568 steps to go beside 5432
        // steps means a goal of 8000.
        assertEquals("[" + today.substring(5) + "][5432][2568 steps to go today]", texts(tab.findViewById(R.id.banner_card_step)));
        String cards = texts(tab.findViewById(R.id.rv_card_recyclerview));
        // The card shows the later reading, 118 at 13:30, not the 72 stored for 09:00.
        assertTrue(cards, cards.contains("[Heart rate][118][BPM][" + today + " 13:30:00]"));
        assertTrue(cards, cards.contains("[Blood pressure][121/79][mmHg]"));
        assertTrue(cards, cards.contains("[Blood oxygen][98][%]"));
    }

    /** Taps a row's icon in one of the edit screen's two lists. */
    static void tapRow(Activity edit, int list, String title, int icon) {
        RecyclerView rv = edit.findViewById(list);
        // Same reason as in layout: the list needs a real size before its rows exist as children
        // to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains("[" + title + "]")) rv.getChildAt(i).findViewById(icon).performClick();
        // Runs what the click posted, so the lists are updated before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editedCardsShowInTheirNewOrderOnReturnAndAfterARestart() {
        View tab = openTab();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // taps are taken again
        tab.findViewById(R.id.btn_edit_card).performClick();
        // The edit screen is not started by Robolectric; the recorded intent is taken from the
        // host and used to build it.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(EditCardActivity.class.getName(), started.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditCardActivity.class, started).setup().get();
        // Heart rate and Blood oxygen are taken off the shown list, then Heart rate is put back
        // from the hidden list. So the expected order has Blood oxygen gone and Heart rate last,
        // after Blood pressure.
        tapRow(edit, R.id.show_recycler_view, "Heart rate", R.id.iv_card_jian);
        tapRow(edit, R.id.show_recycler_view, "Blood oxygen", R.id.iv_card_jian);
        tapRow(edit, R.id.hide_recycler_view, "Heart rate", R.id.iv_card_add);
        edit.finish();

        // Pausing and resuming the same host makes the tab read the card order again.
        host.pause().resume();
        String order = "[Workouts][0][Sleep][0H00M][Blood pressure][00/00][mmHg][Heart rate][0][BPM]";
        // The tab is laid out again so the rebound list creates children for the new order.
        assertEquals(order, texts(layout(tab).findViewById(R.id.rv_card_recyclerview)).replaceAll("\\[(Mile|KM)\\]", ""));
        // A main activity built after the edit shows the same order, so the edit outlives the
        // activity it was made in.
        assertEquals(order, texts(openTab().findViewById(R.id.rv_card_recyclerview)).replaceAll("\\[(Mile|KM)\\]", ""));
    }

    /** The shown view of this id (the banner's pages each hold every card). */
    static View visible(View v, int id) {
        // A hidden view ends the search along its whole subtree, so a copy on a page that is not
        // shown is passed over.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = visible(((ViewGroup) v).getChildAt(i), id);
            // The first visible match in depth-first order is returned.
            if (found != null) return found;
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
