/*
 * Feeds watch replies built by WatchFrames.feed into the parser and checks what lands in the
 * stores: device info, a day's totals, single heart-rate and blood-pressure readings, and
 * multi-packet hourly steps and sleep. Date bytes are year minus 2000, month and day, so b(24, 3,
 * 31) is read back under that day's yyyy-MM-dd key.
 */
package com.evdeno.devlayer;

import static com.evdeno.devlayer.WatchFrames.MAC;
import static com.evdeno.devlayer.WatchFrames.b;
import static com.evdeno.devlayer.WatchFrames.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdeno.comm.utils.StatsDataUtils;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.contr.Health_Sleep;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchReplyStorageTest {

    @Before
    public void setUp() {
        WatchFrames.init();
    }

    @Test
    public void deviceInfoIsStoredForTheBoundWatch() {
        // DevType 0007, class 0103, type code 41313001, HW 1.2, SW 1.10, vendor 5444
        feed("00" + "0007" + "0103" + "41313001" + "0102" + "010A" + "5444");
        // The device-info reply marks the info as synced and is parsed field by field. The SW
        // bytes 01 0A read as 1.10, and the type code is kept as its eight hex digits.
        assertTrue(Dev.IsSynInfo());
        assertEquals("1.10", Dev.get_SWVerCode());
        assertEquals("41313001", Dev.get_TypeCode());
        assertTrue(Dev.isJL_First());
        // The stored device type is the whole reply after the leading 00 byte, kept as hex.
        assertEquals("0007010341313001" + "0102010A5444", new DevListInfoDO().get(MAC).mDevType);
    }

    @Test
    public void dayStepsHeartRateAndBloodPressureAreStoredAndReadBack() {
        feed("1200" + b(24, 3, 31) + "00001388" + "0000007B" + "00003039");
        BaseDataList.AE_PedoDDat day = new AE_PedoDDO().getMaxOfDate(MAC, "2024-03-31");
        // Steps arrive as four bytes: 0x1388 = 5000.
        assertEquals("5000", day.mStep);
        assertEquals("1230", day.mDistance);
        assertEquals("123", day.mCalorie);

        feed("1101" + b(1, 1, 24, 3, 31, 8, 15, 0, 72));
        feed("1102" + b(1, 1, 24, 3, 31, 8, 20, 0, 121, 79));
        // The last byte of each single reading is its value: 72 for the heart rate, and 121 over
        // 79 for the pressure.
        assertEquals("72", new AE_HrtDDO().getMaxOfDate(MAC, "2024-03-31").mHrtRate);
        BaseDataList.AE_BldPrsDDat bp = new AE_BldPrsDDO().getMaxOfDate(MAC, "2024-03-31");
        assertEquals("121/79", bp.mHPress + "/" + bp.mLPress);
    }

    @Test
    public void multiPacketHistoriesAreStoredPacketByPacket() {
        // hourly steps: three packets, total 3, index 1..3
        feed("1300" + b(3, 1, 24, 3, 31, 8, 0) + "0064" + "000A" + "0005");
        feed("1300" + b(3, 2, 24, 3, 31, 9, 0) + "00C8" + "0014" + "000A");
        feed("1300" + b(3, 3, 24, 3, 31, 9, 30) + "0032" + "0005" + "0002");
        BaseDataList.AE_PedoDDat[] hours = StatsDataUtils.TidyStepSt_DayHour(MAC, "2024-03-31");
        // Steps are summed per hour. The 9:00 packet's 0x00C8 = 200 and the 9:30 packet's 0x0032 =
        // 50 both fall in hour 9, giving 250, while hour 8 holds 0x0064 = 100.
        assertEquals("100", hours[8].mStep);
        assertEquals("250", hours[9].mStep);

        // sleep detail, two-byte counters: light 23:00, deep 01:00, awake 06:30
        feed("1500" + b(0, 3, 0, 1, 24, 3, 31, 23, 0, 2));
        feed("1500" + b(0, 3, 0, 2, 24, 4, 1, 1, 0, 3));
        feed("1500" + b(0, 3, 0, 3, 24, 4, 1, 6, 30, 1));
        // The window runs from 20:00 on the given day to noon the next day. The date is passed
        // without zero padding.
        Health_Sleep.HealthSleepData sleep = Health_Sleep.GetSleep_Data(MAC, "2024-3-31", "20:00:00", "12:00:00");
        assertEquals(3, sleep.mTimeSlpDiz.size());
        // light 23:00-01:00, deep 01:00-06:30
        assertEquals("2", sleep.lightHour);
        // Deep sleep from 01:00 to 06:30 is 330 minutes, split into 5 hours and 30 minutes.
        assertEquals("5", sleep.deepHour);
        assertEquals("30", sleep.deepMinute);
    }
}
