/*
 * Saves day records through AE_PedoDDO and reads them back through StatsDataUtils' week, year and
 * month tables. It then round-trips a step target, a track with one point, a plan and an ECG
 * record through their stores. The step days straddle a leap February into the next month, so each
 * table must place days across the month end, leave missing days empty and sum whole months. All
 * records are kept under the MAC of the watch that WatchFrames.init binds.
 */
package com.evdeno.devlayer;

import static com.evdeno.devlayer.WatchFrames.MAC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evdeno.comm.utils.StatsDataUtils;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.UsrSportParaDO;
import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.db.database.EcgDaoImpl;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAndStoresTest {
    private Application app;

    @Before
    public void setUp() {
        app = WatchFrames.init();
    }

    /**
     * Builds one day's record for the bound watch, with a midnight time and only the step count
     * set, and saves it.
     */
    private static void day(String date, int steps) {
        BaseDataList.AE_PedoDDat d = new BaseDataList.AE_PedoDDat();
        d.mAE_DevCode = MAC;
        d.mDate = date;
        d.mDateTime = date + " 00:00:00";
        d.mStep = String.valueOf(steps);
        new AE_PedoDDO().save(d);
    }

    @Test
    public void weekAndMonthStatisticsCrossTheMonthEnd() {
        day("2024-02-27", 1000);
        day("2024-02-29", 2000);
        day("2024-03-01", 3000);
        day("2024-03-02", 4000);
        day("2024-03-02", 4500); // a later reply for the same day replaces it

        // The seven slots end on the query day and start two days before the first stored day. The
        // stored days therefore fall at slots 2, 4, 5 and 6, and the unstored day at slot 3 keeps
        // a null step.
        BaseDataList.AE_PedoDDat[] week = StatsDataUtils.TidyStepSt_DayofWeek(MAC, "2024-03-02");
        assertEquals("2024-02-25", week[0].mDate);
        assertEquals("1000", week[2].mStep);
        assertNull(week[3].mStep); // 02-28 has no record
        assertEquals("2000", week[4].mStep);
        assertEquals("4500", week[6].mStep);

        // Twelve month slots end with the query month, so slot 0 is eleven months earlier. Slot 11
        // sums 3000 + 4500 = 7500, leaving out the replaced 4000. Slot 10 sums the month before:
        // 1000 + 2000 = 3000.
        BaseDataList.AE_PedoDDat[] year = StatsDataUtils.TidyStepSt_MonthofYear(MAC, "2024-03-31");
        assertEquals("2024-02", year[10].mDate);
        assertEquals("3000", year[10].mStep);
        assertEquals("7500", year[11].mStep);
        assertEquals("2023-04", year[0].mDate);

        // The month table starts on the first day of the month before the query day. A 29-day
        // February fills slots 0 to 28, so the next month's first day lands at slot 29 with 3000.
        BaseDataList.AE_PedoDDat[] month = StatsDataUtils.TidyStepSt_DayofMonth(MAC, "2024-03-02");
        assertEquals("2024-02-01", month[0].mDate);
        assertEquals("3000", month[29].mStep);
    }

    @Test
    public void targetsTracksPlansAndEcgRecordsAreReadBackFromTheirStores() {
        // TargetSett1 is given only the value. The test sets the device address in BaseDataList
        // first, and the goal is then read back from UsrSportParaDO under that same address.
        Health_TodayPedo.TargetSett0(MAC);
        BaseDataList.mAE_DevInfo.mAE_DevAddr = MAC;
        Health_TodayPedo.TargetSett1("9000");
        assertEquals("9000", new UsrSportParaDO().get(MAC).mGoalStep);

        BaseDataList.UsrTrackInfo track = new BaseDataList.UsrTrackInfo();
        track.mTrackID = "ID1";
        track.mAE_DevCode = MAC;
        track.mTrStartTim = "2024-03-02 07:00:00";
        track.mSumDist = "1200";
        new UsrTrackInfoDO().save(track);
        BaseDataList.UsrTrackHis point = new BaseDataList.UsrTrackHis();
        point.mTrackID = "ID1";
        point.mRcdTime = "2024-03-02 07:00:05";
        point.mLat = "22.5";
        new UsrTrackHisDO().save(point);
        // A track is listed by watch and by the day of its start time. Its point is found through
        // the track ID it shares with the track.
        assertEquals("1200", new UsrTrackInfoDO().getLists(MAC, "2024-03-02").get(0).mSumDist);
        assertEquals("22.5", new UsrTrackHisDO().getLists("ID1").get(0).mLat);

        PlanDaoImpl plans = PlanDaoImpl.getInstance(app);
        plans.SavePlan(MAC, "Doctor", "bring card", "2024-03-01 10:00", "2024-03-02 09:30", "1", "2");
        // The plan is found for the day of its second time, although its first time lies on the
        // day before.
        List<RecordData> list = plans.getRecord("2024-03-02 00:00", "2024-03-02");
        assertEquals("Doctor", list.get(0).getTitleName());
        assertEquals("2", list.get(0).getPlanFlag());

        EcgDaoImpl ecg = EcgDaoImpl.getInstance(app);
        ecg.SaveEcg("2024-03-02 08:00", MAC, "/ecg/1", "90", "70", "20", "10", "30", "60", "80", "50");
        // Of SaveEcg's numeric values, the second one, 70, is read back as the heart rate.
        assertEquals("70", ecg.getEcg(MAC, "2024-03-02").get(0).getmHeartRate());
    }
}
