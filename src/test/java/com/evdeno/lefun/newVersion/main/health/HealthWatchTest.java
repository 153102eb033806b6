package com.evdeno.lefun.newVersion.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.NewMainActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.bo.BOHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.bp.BPHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.hr.HRHistoryActivity;
import com.evdeno.standin.HostRig;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health tab and its screens with the stand-in watch connected. */
@RunWith(RobolectricTestRunner.class)
public class HealthWatchTest {
    /**
     * Static, so each test instance takes the next number; the 48 in the MAC keeps it apart from
     * the other health tests.
     */
    static int watches;
    final Application app = RuntimeEnvironment.getApplication();
    final StandInWatch watch = new StandInWatch();
    final String today = TimeUtils.Get_DTStr_Today();

    @Before
    public void connect() throws Exception {
        // The second test instance, for example, uses "C0:11:22:33:48:02".
        watch.mac = String.format("C0:11:22:33:48:%02X", ++watches); // the stores outlive a test
        // The connection starts from what WatchRig.start returns for this watch, which runs
        // against the Robolectric application.
        Dev.Cache_Connect(WatchRig.start(app, watch));
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        // The first sync can take longer, so this wait allows 30 seconds against 10 for the
        // connect flag.
        assertTrue(WatchRig.await(() -> BTPP_WKR.SendcmdAtom.isWait == 0 && Dev.IsSynInfo(), 30));
    }

    @Test
    public void pullToRefreshSyncsTheWatchAndTheCardsShowIt() throws Exception {
        HostRig.bindServices(app);
        Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The view pager is laid out rather than the whole content, and the card list is found
        // inside it.
        View tab = HealthTabTest.layout(main.findViewById(R.id.main_viewPage));
        String cards = HealthTabTest.texts(tab.findViewById(R.id.rv_card_recyclerview));
        assertTrue(cards, cards.contains("[Heart rate][0][BPM]")); // nothing synced yet
        SwipeRefreshLayout pull = tab.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection reads it;
        // that lets the test call onRefresh as a finished pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, as a real pull does, so the wait below can see it turn
        // off.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh(); // the pull's end
        // The refreshing state is cleared once the sync is over, so its end marks when the cards
        // can be read.
        assertTrue(WatchRig.await(() -> !pull.isRefreshing(), 30));
        // The tab is laid out again, so the card list creates children for the new data.
        cards = HealthTabTest.texts(HealthTabTest.layout(tab).findViewById(R.id.rv_card_recyclerview));
        assertTrue(cards, cards.contains("[Heart rate][80][BPM][" + today + " 13:30:00]"));
        assertTrue(cards, cards.contains("[Blood pressure][121/79][mmHg]"));
        // 4400 steps with 3600 to go again gives a goal of 8000.
        assertEquals("[" + today.substring(5) + "][4400][3600 steps to go today]", HealthTabTest.texts(tab.findViewById(R.id.banner_card_step)));
    }

    @Test
    public void measuringNowShowsAndStoresTheWatchsReading() {
        HostRig.bindServices(app);
        Robolectric.buildActivity(NewMainActivity.class).setup(); // the tab hears the stored readings
        watch.pulse = 93;
        watch.systolic = 131;
        watch.spo2 = 95;
        watch.bloodOxygens.clear(); // the SpO2 screen syncs the watch's list after measuring
        // Each entry gives a screen class, the view holding its last value, and the text expected
        // there once measuring ends.
        Object[][] screens = {{HRHistoryActivity.class, R.id.tv_last_hr, "93"}, {BPHistoryActivity.class, R.id.tv_last_bp, "131/78"},
                {BOHistoryActivity.class, R.id.tv_last_bo, "95"}};
        for (Object[] s : screens) {
            Activity a = Robolectric.buildActivity(((Class<?>) s[0]).asSubclass(Activity.class)).setup().get();
            a.findViewById(R.id.btn_measure).performClick();
            // The expected text doubles as the failure message, so a failed wait names the
            // screen's value.
            assertTrue(s[2] + "", WatchRig.await(() -> s[2].equals(HistoriesTest.text(a, (int) s[1])), 20));
        }
        assertEquals("93", Health_HeartBldPrs.GetHeart_Data(watch.mac, today).HeartRate);
        // The stored form puts low before high, the reverse of the screen's "131/78".
        assertEquals("78/131", Health_HeartBldPrs.GetBloodPrs_Data(watch.mac, today).BloodPrs); // low/high, as the card reads it
        assertEquals("95", Health_BldoxyGen.GetBodOxyGenPageData(app, watch.mac, today).BldOxyGen);
    }
}
