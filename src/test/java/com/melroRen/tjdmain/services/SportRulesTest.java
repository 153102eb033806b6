/*
 * Feeds SportService hand-built AMapLocation fixes under Robolectric and reads the outcome from
 * IC_Sport's static fields, the saved track rows and the broadcasts the app sent. Before each test
 * the setup clears IC_Sport and opens a new track. It then gives the service that track's ID, so
 * the service and IC_Sport work on one track and start from zero.
 */
package com.melroRen.tjdmain.services;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmain.icentre.IC_Sport;
import com.melroRen.tjdmain.L4M;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The workout's distance, pace and calorie rules. */
@RunWith(RobolectricTestRunner.class)
public class SportRulesTest {
    /**
     * JUnit makes a new test object for each test, so each test also gets a newly created service.
     */
    private final SportService service = Robolectric.buildService(SportService.class).create().get();

    @Before
    public void startTrack() {
        Application app = RuntimeEnvironment.getApplication();
        L4M.Init(app);
        ICC_Contents.initAppContext(app);
        L4M.InitData(app, 0, true);
        IC_Sport.Reset();
        IC_Sport.StartTrack(null);
        service.setmTrackID(IC_Sport.mTrackInfo.mTrackID);
    }

    @Test
    public void onlySuccessfulGpsFixesAddDistance() {
        service.update_Data(fix(1, 0, 22.540, 1));
        service.update_Data(fix(5, 0, 22.545, 1));   // a network fix: no distance, no point
        service.update_Data(fix(0, 12, 0, -1));       // a failed fix
        // Only the first GPS fix counted, and as the first point it adds no distance.
        assertEquals(1, IC_Sport.mPointSum, 0);
        service.update_Data(fix(1, 0, 22.541, 1));
        assertEquals(2, IC_Sport.mPointSum, 0);
        // 0.001 degree of latitude is about 111.2 m. Had the network fix at 22.545 counted, the
        // sum would be several hundred metres larger.
        assertEquals(111.2f, IC_Sport.mDistacneSum, 0.5f);
        // The same sum in kilometres with two decimals, so 111.2 m shows as 0.11.
        assertEquals("0.11", IC_Sport.mTrackInfo.mSumDist);
        // Accuracy status 1 gives signal level 2, and the status -1 fix below drops it to 0.
        assertEquals(2, IC_Sport.mSignelLevl);
        // Every second GPS point is saved and sent to the map screens.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("Real_Time_Track", sent.getAction());
        assertEquals("22.541", sent.getStringExtra("Lat"));
        assertEquals(1, new UsrTrackHisDO().getLists(IC_Sport.mTrackInfo.mTrackID).size());
        service.update_Data(fix(1, 0, 22.542, -1));
        assertEquals(0, IC_Sport.mSignelLevl);
    }

    @Test
    public void summaryAndPaceFollowDistanceAndTime() throws Exception {
        IC_Sport.mTrackInfo.mTrStartTim = "2026-12-17 08:00:00";
        IC_Sport.mDistacneSum = 1200;
        IC_Sport.mPointSum = 4;
        IC_Sport.UpdateTrackInfo_FIX(600);
        assertEquals("2026-12-17 08:10:00", IC_Sport.mTrackInfo.mTrEndTim);
        assertEquals("1.20", IC_Sport.mTrackInfo.mSumDist);
        // 1200 m over 600 s is 2.00 m/s.
        assertEquals("2.00", IC_Sport.mTrackInfo.mAvrgSpeed);
        assertEquals("72.0", IC_Sport.mTrackInfo.mSumEnergy);
        // At 2 m/s a kilometre takes 1000 / 2 = 500 s, which shows as 8 minutes 20 seconds.
        assertEquals("8'20\"", IC_Sport.SpeedToKMSpeepT(2.0f));
        // Zero speed shows as 0'0" rather than an endless pace.
        assertEquals("0'0\"", IC_Sport.SpeedToKMSpeepT(0f));
    }

    /**
     * Type and error code decide whether the service counts the fix. Longitude stays at 113.95, so
     * only the latitude moves it.
     */
    private static AMapLocation fix(int type, int error, double lat, int accuracyStatus) {
        AMapLocation l = new AMapLocation("gps");
        l.setLocationType(type);
        l.setErrorCode(error);
        l.setLatitude(lat);
        l.setLongitude(113.95);
        l.setGpsAccuracyStatus(accuracyStatus);
        return l;
    }
}
