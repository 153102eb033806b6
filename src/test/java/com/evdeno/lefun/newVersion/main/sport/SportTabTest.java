/*
 * Runs the sport tab inside the real main screen with SportService bound by hand. GPS fixes go
 * through the location manager's shadow, and results are read from the shared IC_Sport figures.
 * Before each test, openTab grants location, opens the screen, switches to the sport tab and finds
 * its fragment. After each test, close stops a running workout, destroys the screen and wipes the
 * track tables and the unit setting, since these outlive a test. A workout starts either through
 * the countdown screen or by posting its finish message, and walk then adds counted points. The
 * tests check the tab's figures, pausing and stopping, the lock cover, the map screens, the
 * history list, and the run with location denied.
 */
package com.evdeno.lefun.newVersion.main.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.NewMainActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.ChoiceDateActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewGaoDeMapActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewGoogleMapActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewHisSportActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.SportsTheCountdownActivity;
import com.evdeno.lefun.newVersion.utils.MessageEvent;
import com.evdeno.standin.HostRig;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.db.DbOpenHelper;
import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.IC_Sport;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.services.SportService;
import com.melroRen.tjdmain.utils.L4DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The sport tab's jobs, with the phone's GPS fed through the location shadow. */
@RunWith(RobolectricTestRunner.class)
public class SportTabTest {
    /**
     * The fields are filled by open, and open runs again when a test reopens the tab with other
     * permissions.
     */
    private Application app;
    private LocationManager gps;
    /**
     * The service is built by the test rather than by the system; runService later hands it the
     * intent the tab started.
     */
    private ServiceController<SportService> service;
    private ActivityController<NewMainActivity> mainCtl;
    private NewMainActivity main;
    private SportFragment sport;
    private View tab;
    /**
     * Counts every fix sent in one test and is never reset, so each walk call carries on northward
     * from where the last one stopped.
     */
    private int fixes;

    @Before
    public void openTab() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
    }

    private void open() {
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so the app's location requests reach the simulated fixes.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The host's part of binding: the tab's bindService reaches this SportService.
        L4M.SaveUser_Unit("CM KG");
        HostRig.bindServices(app);
        service = Robolectric.buildService(SportService.class).create();
        // The binder comes from onBind with a null intent, and HostRig hands it to the app before
        // the main screen is built.
        HostRig.bind(app, SportService.class, service.get().onBind(null));
        mainCtl = Robolectric.buildActivity(NewMainActivity.class).setup();
        main = mainCtl.get();
        // The sport radio button switches the main screen to the sport tab. The idle commits the
        // fragment, and the loop keeps the last SportFragment found.
        main.findViewById(R.id.rb_menu_sport).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SportFragment) sport = (SportFragment) f;
        }
        tab = sport.getView();
    }

    @After
    public void close() {
        // stopSport runs only when the fragment's timeutils is set, before the screen is torn
        // down.
        if (sport.timeutils != null) sport.stopSport();
        // The screen is driven through pause, stop and destroy in the lifecycle's order.
        mainCtl.pause().stop().destroy();
        // The store and the settings outlive a test here (static helpers): leave them as found.
        SQLiteDatabase db = DbOpenHelper.getInstance(app).getWritableDatabase();
        db.delete(UsrTrackInfoDO.TABLE_NAME, null, null);
        db.delete(UsrTrackHisDO.TABLE_NAME, null, null);
        L4M.SaveUser_Unit("");
    }

    @Test
    public void countdownStartsWorkoutAndTabShowsFigures() {
        click(R.id.fl_sport_start);
        // The start button launches the countdown screen. That intent is then built into a live
        // activity, because Robolectric does not start it by itself.
        Intent countdown = shadowOf(main).getNextStartedActivity();
        assertEquals(SportsTheCountdownActivity.class.getName(), countdown.getComponent().getClassName());
        Activity counting = Robolectric.buildActivity(SportsTheCountdownActivity.class, countdown).setup().get();
        TextView number = counting.findViewById(R.id.tv_count_num);
        // The count must reach 1 and the countdown screen must finish, after which the tab shows
        // its running layout.
        assertTrue(WatchRig.await(() -> "1".equals(number.getText().toString()), 5));
        assertTrue(WatchRig.await(counting::isFinishing, 5));

        assertEquals(View.VISIBLE, view(R.id.ll_sport_two).getVisibility());
        runService();
        walk(4);
        assertTrue(WatchRig.await(() -> !"00:00:00".equals(text(R.id.tv_time_long)), 5));
        // The tab's distance text must match the shared mSumDist string exactly, not just its
        // value.
        assertTrue(WatchRig.await(() -> text(R.id.tv_sport_disCnt).equals(IC_Sport.mTrackInfo.mSumDist), 3));
        // Four counted fixes about 111 m apart leave three gaps, about 333 m in all, which clears
        // the 0.3 floor.
        assertTrue(Float.parseFloat(text(R.id.tv_sport_disCnt)) >= 0.3f);
        assertEquals(IC_Sport.mTrackInfo.mSumEnergy, text(R.id.tv_energy));
        // The average pace must read as minutes'seconds" and must not be zero.
        assertTrue(text(R.id.tv_avrg_speed).matches("\\d+'\\d+\""));
        assertNotEquals("0'0\"", text(R.id.tv_avrg_speed));
    }

    @Test
    public void pauseResumeAndStopStoreTheTrack() {
        startWorkout();
        walk(3);
        // The same button pauses here and, after stopping, brings up the end and continue panel.
        click(R.id.iv_start_sport);
        assertEquals(View.VISIBLE, view(R.id.ll_end_continu).getVisibility());
        String paused = text(R.id.tv_time_long);
        // The condition never holds, so this just waits its full timeout while the workout is
        // paused. The time text must stay the same across that wait.
        WatchRig.await(() -> false, 2);
        assertEquals(paused, text(R.id.tv_time_long));
        click(R.id.iv_return_sport);
        assertEquals(View.GONE, view(R.id.ll_end_continu).getVisibility());
        assertTrue(WatchRig.await(() -> !paused.equals(text(R.id.tv_time_long)), 5));

        click(R.id.iv_start_sport);
        // The track id is read before stopping so the stored rows can be looked up afterwards.
        String trackId = IC_Sport.mTrackInfo.mTrackID;
        // Holding the loading view for 2 s asks for the stop confirmation, and btn_b in that
        // dialog confirms it.
        hold(view(R.id.touchLoadingView), 2);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure.isShowing());
        sure.findViewById(R.id.btn_b).performClick();
        idle();

        assertEquals(View.VISIBLE, view(R.id.ll_sport_one).getVisibility());
        List<BaseDataList.UsrTrackInfo> saved = new UsrTrackInfoDO().getLists(trackId);
        assertEquals(1, saved.size());
        // Three fixes about 111 m apart must store a distance above 0.2.
        assertTrue(Float.parseFloat(saved.get(0).mSumDist) > 0.2f);
        assertTrue(new UsrTrackHisDO().getLists(trackId).size() >= 1);
    }

    @Test
    public void lockNeedsAFullHoldToUnlock() {
        startWorkout();
        click(R.id.ib_lockscreen);
        View cover = view(R.id.ll_longpress_unlock);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.GONE, view(R.id.ll_suspend).getVisibility());

        // A hold of 0 lets go at once, so the cover must stay. The 4 s hold that follows removes
        // the cover and shows the pause controls again.
        hold(view(R.id.iv_longpress_unlock), 0);
        assertEquals(View.VISIBLE, cover.getVisibility());
        hold(view(R.id.iv_longpress_unlock), 4);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_suspend).getVisibility());
    }

    @Test
    public void mapFollowsTheRunningTrack() {
        startWorkout();
        walk(3);
        click(R.id.rl_sport_map);
        Intent open = shadowOf(main).getNextStartedActivity();
        // In the default locale the map button opens NewGaoDeMapActivity with its GaoDeMap extra
        // set.
        assertEquals(NewGaoDeMapActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("GaoDeMap", open.getStringExtra("GaoDeMap"));
        ActivityController<NewGaoDeMapActivity> mapCtl = Robolectric.buildActivity(NewGaoDeMapActivity.class, open).setup();
        Activity map = mapCtl.get();
        walk(2);
        TextView energy = map.findViewById(R.id.tv_energy);
        // Fixes fed while the map screen is open must update that screen's energy to the shared
        // figure.
        assertTrue(WatchRig.await(() -> energy.getText().toString().equals(IC_Sport.mTrackInfo.mSumEnergy), 5));
        assertNotEquals("00:00:00", ((TextView) map.findViewById(R.id.tv_time_long)).getText().toString());
        mapCtl.pause().stop().destroy();

        // The Google map screen (other languages, from the history) opens and runs its figures too;
        // its map never becomes ready here, as no Play services are installed.
        ActivityController<NewGoogleMapActivity> google = Robolectric.buildActivity(NewGoogleMapActivity.class, new Intent().putExtra("GoogleMap", "GoogleMap")).setup();
        TextView googleEnergy = google.get().findViewById(R.id.tv_energy);
        assertTrue(WatchRig.await(() -> googleEnergy.getText().toString().equals(IC_Sport.mTrackInfo.mSumEnergy), 5));
        google.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void historyListsTheDayAndOpensTheTrack() {
        startWorkout();
        walk(3);
        String trackId = IC_Sport.mTrackInfo.mTrackID;
        // The back key on the running tab brings up a dialog. Its btn_b ends the workout, so
        // today's history holds one track.
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_b).performClick();
        idle();

        click(R.id.rl_sporthis);
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<NewHisSportActivity> ctl = Robolectric.buildActivity(NewHisSportActivity.class, open).setup();
        NewHisSportActivity his = ctl.get();
        ListView list = his.findViewById(R.id.list_mobilePhone);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) his.findViewById(R.id.tv_sport_num)).getText().toString());

        // btn_last moves the history to the day before, where nothing is stored, so the list is
        // empty and the no-data view shows.
        his.findViewById(R.id.btn_last).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, his.findViewById(R.id.ll_not_data_sport).getVisibility());

        his.findViewById(R.id.titleBar).findViewById(R.id.iv_right).performClick();
        Intent pick = shadowOf(his).getNextStartedActivity();
        assertEquals(ChoiceDateActivity.class.getName(), pick.getComponent().getClassName());
        // Returning today's date from the date picker brings the one track back.
        shadowOf(his).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("dateStr", L4DateUtils.getDate()));
        assertEquals(1, list.getAdapter().getCount());

        // The list is given a size and its first row is built from the adapter, so
        // performItemClick has a row view.
        list.layout(0, 0, 480, 800);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        Intent track = shadowOf(his).getNextStartedActivity();
        // The row opens the map screen with the track's id and figures. The map screen must show
        // the energy passed in the intent.
        assertEquals(trackId, track.getStringExtra("inTrackID"));
        assertEquals(NewGaoDeMapActivity.class.getName(), track.getComponent().getClassName());
        ActivityController<NewGaoDeMapActivity> map = Robolectric.buildActivity(NewGaoDeMapActivity.class, track).setup();
        assertEquals(track.getStringExtra("mSumEnergy"), ((TextView) map.get().findViewById(R.id.tv_energy)).getText().toString());
        map.pause().stop().destroy();
    }

    @Test
    public void withoutLocationPermissionTheAppAsksAndStoresNothing() {
        // Undoes openTab's setup, denies location and opens everything again, so the tab starts
        // without permission.
        close();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        // The latest dialog must contain a text view that reads the location permission request.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.location_permission_for_weather)));

        startWorkout();
        WatchRig.await(() -> false, 2);
        // Without permission no fix is counted, so mPointSum stays 0.
        assertEquals(0f, IC_Sport.mPointSum, 0f);
        String trackId = IC_Sport.mTrackInfo.mTrackID;
        click(R.id.iv_start_sport);
        hold(view(R.id.touchLoadingView), 2);
        // Stopping a workout that has no distance only toasts and returns to the start layout. No
        // track row is stored for its id.
        assertEquals(app.getString(R.string.strId_no_dis), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.ll_sport_one).getVisibility());
        assertEquals(0, new UsrTrackInfoDO().getLists(trackId).size());
    }

    /** What the countdown's end does: the EventBus message, then the host runs the service the tab started. */
    private void startWorkout() {
        // Posted on the default EventBus, where the tab receives it.
        EventBus.getDefault().post(new MessageEvent("countdown_finish"));
        runService();
    }

    private void runService() {
        Intent started;
        // Skips any other services the app has started until the SportService intent comes up. The
        // loop expects that intent to be in the queue.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!SportService.class.getName().equals(started.getComponent().getClassName()));
        // The same built service instance receives the tab's start intent, with flags 0 and start
        // id 1.
        service.withIntent(started).startCommand(0, 1);
    }

    /** GPS fixes 111 m apart going north, until the workout has counted n more of them. */
    private void walk(int n) {
        // For example, with mPointSum 5 and n 3, the target is 8, and at most 6 fixes are sent.
        // Each fix waits up to 3 for the count to rise, and the assert fails if the target is not
        // reached.
        float target = IC_Sport.mPointSum + n;
        for (int i = 0; i < n + 3 && IC_Sport.mPointSum < target; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each step of 0.001° of latitude is about 111 m. Since fixes only grows, no two fixes
            // in a test share a position.
            fix.setLatitude(22.54 + 0.001 * fixes++);
            fix.setLongitude(113.95);
            fix.setAccuracy(5);
            // Fresh wall-clock and elapsed-realtime stamps make each fix newer than the one
            // before.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            float before = IC_Sport.mPointSum;
            WatchRig.await(() -> IC_Sport.mPointSum > before, 3);
        }
        assertTrue(IC_Sport.mPointSum >= target);
    }

    /** Presses the view, keeps it down for the given seconds (0: lets go at once), then lets go. */
    private void hold(View v, int seconds) {
        // The down and up events share the down time t, so together they form one gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper by the hold time lets the view's delayed long-press work fire while
        // the finger is still down.
        if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private View view(int id) {
        return tab.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Runs everything queued on the main looper, including delayed tasks that are now due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
