/*
 * Connects a watch through the watch rig, grants location, binds the host's services and opens the
 * main screen, which asks for the weather shortly after it starts. GPS fixes are then fed until
 * the app holds a current temperature. The health tab's banner must then show that value in
 * brackets with ℃. The weather card's sync must then send the same value to the watch and toast
 * the sync text.
 */
package com.evdeno.lefun.newVersion.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.ServerTestBase;
import com.evdeno.lefun.newVersion.main.NewMainActivity;
import com.evdeno.standin.HostRig;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The weather banner: the location and the forecast (the stand-in weather service) reach the tab and the watch. */
public class WeatherBannerTest extends ServerTestBase {

    @Test
    public void askingForTheWeatherLocatesThePhoneShowsTheForecastAndSendsItToTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = new StandInWatch();
        Dev.Cache_Connect(WatchRig.start(app, watch));
        // The test waits for connect flag 2 before going on, so later sends to the watch have a
        // link to travel over.
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HostRig.bindServices(app);
        NewMainActivity host = Robolectric.buildActivity(NewMainActivity.class).setup().get(); // asks for the weather 2 s on
        // Advancing 2100 ms of looper time passes the 2 s delay with 100 ms to spare, so the
        // weather request is running before any fix is simulated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        here.setAccuracy(5);
        View tab = HealthTabTest.layout(host.findViewById(android.R.id.content));
        // Stops as soon as a current temperature is stored, after at most 100 rounds. Each round
        // advances the looper 50 ms and also sleeps 50 ms of real time, so threads outside the
        // looper can answer.
        for (int i = 0; i < 100 && android.text.TextUtils.isEmpty(L4M.GetWeather_current()); i++) {
            here.setTime(System.currentTimeMillis()); // a fix as GPS gives them, each newer than the last
            here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(here);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is laid out again so the banner's updated text is in place before it is read.
        tab = HealthTabTest.layout(tab);
        String banner = HealthTabTest.texts(tab.findViewById(R.id.banner_view));
        // For a current value of 21, the banner must contain [21℃].
        assertTrue(banner, banner.contains("[" + L4M.GetWeather_current() + "℃]"));

        // The key is removed first so the await below sees a fresh send from the sync and not one
        // left over from connecting.
        watch.settings.remove(0x2A);
        HealthTabTest.visible(tab, R.id.iv_sync_weather).performClick(); // the weather card's sync
        assertTrue(WatchRig.await(() -> watch.settings.containsKey(0x2A), 5));
        // Byte 1 of the sent setting must equal the stored current temperature parsed as an
        // integer.
        assertEquals(Integer.parseInt(L4M.GetWeather_current()), watch.settings.get(0x2A)[1]); // type current max min
        assertEquals(app.getString(R.string.strId_tongbu_weather), ShadowToast.getTextOfLatestToast());
    }
}
