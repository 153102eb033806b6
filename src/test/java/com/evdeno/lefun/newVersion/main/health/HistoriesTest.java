/*
 * Tests the history screens for heart rate, blood pressure, steps, sleep and blood oxygen on
 * readings written straight into the app's stores, under the MAC saved as the connected watch
 * before each test. Helpers write single readings the way a sync stores them. Another taps the
 * Day, Week and Month tabs by their labels, and another reads bar values out of the chart's
 * private data. The last test calls the trend, oxygen and sleep queries directly on fixed days
 * that cross a month end and a year end. HealthTabTest uses store and text from here.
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
import com.evdeno.lefun.newVersion.main.health.activity.history.ChoiceDateActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.bo.BOHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.bp.BPHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.hr.HRHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.hr.HRItemHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.sleep.SleepHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.step.StepHistoryActivity;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_SlpTHisDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.contr.Health_Sleep;
import com.melroRen.tjdmain.contr.Health_Trend;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;
import com.melroRen.tjdmain.db.statistics.BOMaxMinAvgBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The history screens the health tab opens, on readings stored for the bound watch. */
@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {
    // The stores outlive a test, so each test has a watch of its own.
    static int watches;
    /**
     * The first test instance, for example, gets "C0:11:22:33:45:01".
     */
    final String mac = String.format("C0:11:22:33:45:%02X", ++watches);
    final String today = TimeUtils.Get_DTStr_Today();
    /**
     * Two days back falls inside the week range; ten days back falls only inside the month range,
     * which the range checks rely on.
     */
    final String twoDaysAgo = TimeUtils.Get_DTStr_iToday(today, "yyyy-MM-dd", -2);
    final String tenDaysAgo = TimeUtils.Get_DTStr_iToday(today, "yyyy-MM-dd", -10);

    @Before
    public void setUp() {
        // Saved before each test, so every screen built in it reads this instance's MAC.
        DevicePara.SaveConnectedAddr(mac);
    }

    static void hr(String mac, String date, String time, int rate) {
        BaseDataList.AE_HrtDDat h = new BaseDataList.AE_HrtDDat();
        h.mAE_DevCode = mac;
        h.mDate = date;
        h.mTime = time;
        // The measurement time is the date and time joined with a space, e.g. "2027-01-01
        // 09:00:00".
        h.mMsrTime = date + " " + time;
        h.mHrtRate = String.valueOf(rate);
        new AE_HrtDDO().saveHeart(h);
    }

    static void bp(String mac, String date, String time, int high, int low) {
        BaseDataList.AE_BldPrsDDat b = new BaseDataList.AE_BldPrsDDat();
        b.mAE_DevCode = mac;
        b.mDate = date;
        b.mTime = time;
        b.mMsrTime = date + " " + time;
        // High and low go in separate fields; the screens show them as high/low, e.g. "121/79".
        b.mHPress = String.valueOf(high);
        b.mLPress = String.valueOf(low);
        new AE_BldPrsDDO().save(b);
    }

    /** One day's readings of each kind, as a sync stores them. */
    static void store(String mac, String day) {
        BaseDataList.AE_PedoDDat steps = new BaseDataList.AE_PedoDDat();
        steps.mAE_DevCode = mac;
        steps.mDate = day;
        steps.mDateTime = day + " 18:00:00";
        // HealthTabTest expects this 5432 in the step banner once the day is stored.
        steps.mStep = "5432";
        steps.mDistance = "3800";
        steps.mCalorie = "210";
        new AE_PedoDDO().save(steps);
        hr(mac, day, "09:00:00", 72);
        // Two heart rates, so the latest (118 at 13:30) differs from the first one stored.
        hr(mac, day, "13:30:00", 118);
        bp(mac, day, "09:05:00", 121, 79);
        // The oxygen store takes the day, the full time, the MAC and the value, in that order.
        BldOxyGenDaoImpl.getInstance(RuntimeEnvironment.getApplication()).SaveBldOxyGenData(day, day + " 09:10:00", mac, "98");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the range tab (Day, Week, Month, Year) of the screen's date type row. */
    static void range(Activity a, String name) {
        ViewGroup row = a.findViewById(R.id.npDateTypeSelectView);
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // Tabs are matched by their shown label; contentEquals compares with the CharSequence
            // without making a String of it.
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) v.performClick();
        }
        // Runs the work the click posted, so the figures are for the new range when read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heartRateFiguresFollowTheRangeAndTheLastReading() {
        hr(mac, today, "09:00:00", 72);
        hr(mac, today, "13:30:00", 118);
        hr(mac, twoDaysAgo, "10:00:00", 58);
        hr(mac, tenDaysAgo, "10:00:00", 131);
        Activity a = Robolectric.buildActivity(HRHistoryActivity.class).setup().get();
        // The day range holds only today's 72 and 118, and the last reading is the 13:30 one.
        assertEquals("72", text(a, R.id.tv_min_hr));
        assertEquals("118", text(a, R.id.tv_max_hr));
        assertEquals("118", text(a, R.id.tv_last_hr));
        range(a, "Week");
        // In the week range the minimum drops to two days ago's 58; 131 is ten days back, outside
        // the week.
        assertEquals("58", text(a, R.id.tv_min_hr));
        assertEquals("118", text(a, R.id.tv_max_hr));
        // The range label ends with today written with slashes instead of dashes.
        assertTrue(text(a, R.id.tv_last_date).endsWith(" ~ " + today.replace('-', '/')));
        range(a, "Month");
        // Only the month range reaches back to the 131 stored ten days ago.
        assertEquals("131", text(a, R.id.tv_max_hr));
    }

    @Test
    public void bloodPressureFiguresAndAnEmptyRange() {
        Activity a = Robolectric.buildActivity(BPHistoryActivity.class).setup().get();
        // With nothing stored, the figures show as "--/--".
        assertEquals("--/--", text(a, R.id.tv_max_bp));
        bp(mac, today, "09:05:00", 121, 79);
        bp(mac, twoDaysAgo, "09:05:00", 98, 62);
        // The screen reads the store when built, so it is rebuilt after the readings are saved.
        a = Robolectric.buildActivity(BPHistoryActivity.class).setup().get();
        assertEquals("121/79", text(a, R.id.tv_max_bp));
        range(a, "Week");
        // The week range adds two days ago's 98/62 as the minimum, while today's 121/79 stays the
        // maximum.
        assertEquals("98/62", text(a, R.id.tv_min_bp));
        assertEquals("121/79", text(a, R.id.tv_max_bp));
    }

    @Test
    public void theItemScreenListsOneDayAndTheCalendarTakesItToAnother() {
        hr(mac, today, "09:00:00", 72);
        hr(mac, twoDaysAgo, "10:00:00", 58);
        hr(mac, twoDaysAgo, "11:00:00", 61);
        Activity a = Robolectric.buildActivity(HRItemHistoryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_items_recyclerView);
        // The item screen opens on today, which holds one reading.
        assertEquals(1, list.getAdapter().getItemCount());

        // The title bar's right icon starts the date picker with today in the "date" extra.
        a.findViewById(R.id.titleBar).findViewById(R.id.iv_right).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(ChoiceDateActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(today, asked.getStringExtra("date"));
        // The picker's answer is delivered as an activity result under "dateStr"; two days back
        // holds two readings.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("dateStr", twoDaysAgo));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aFutureDayInTheCalendarIsRefusedAndItGoesBackToToday() {
        Activity pick = Robolectric.buildActivity(ChoiceDateActivity.class,
                new Intent().putExtra("date", twoDaysAgo)).setup().get();
        // Starting two days back, two steps forward by month land in a month after the current
        // one, so the day is refused with a toast.
        pick.findViewById(R.id.history_data_right_month).performClick();
        pick.findViewById(R.id.history_data_right_month).performClick(); // a day of a later month
        assertEquals(pick.getString(R.string.this_day_not_right), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.titleBar).findViewById(R.id.tv_right).performClick();
        // After a refused day, confirming hands back today as "dateStr".
        assertEquals(today, shadowOf(pick).getResultIntent().getStringExtra("dateStr"));
    }

    static void steps(String mac, String day, int count) {
        BaseDataList.AE_PedoDDat d = new BaseDataList.AE_PedoDDat();
        d.mAE_DevCode = mac;
        d.mDate = day;
        d.mDateTime = day + " 18:00:00";
        d.mStep = String.valueOf(count);
        new AE_PedoDDO().save(d);
    }

    /** A sleep record as the watch's sync stores it: the mode (0 awake, 1 light, 2 deep) from that time on. */
    static void sleep(String mac, String at, int mode) {
        BaseDataList.AE_SlpTHis s = new BaseDataList.AE_SlpTHis();
        s.mAE_DevCode = mac;
        s.mRcdTime = at;
        // at must read "yyyy-MM-dd HH:mm:ss": the first ten characters are the date, and what
        // follows the space is the time.
        s.mDate = at.substring(0, 10);
        s.mTime = at.substring(11);
        s.mSlpMode = String.valueOf(mode);
        s.mTurnNum = "0";
        new AE_SlpTHisDO().save(s);
    }

    static void spo2(String mac, String at, int value) {
        // The day is cut from the first ten characters of at, as in sleep.
        BldOxyGenDaoImpl.getInstance(RuntimeEnvironment.getApplication()).SaveBldOxyGenData(at.substring(0, 10), at, mac, String.valueOf(value));
    }

    /** The bar chart's values, oldest first (a stacked bar as its list). */
    static String bars(Activity a) throws Exception {
        // mData is a private field of MPAndroidChart's Chart, so reflection reads it.
        java.lang.reflect.Field data = com.github.mikephil.charting.charts.Chart.class.getDeclaredField("mData");
        data.setAccessible(true);
        StringBuilder sb = new StringBuilder();
        // Only the first data set is read.
        for (Object e : ((com.github.mikephil.charting.data.ChartData) data.get(a.findViewById(R.id.barChart))).getDataSets().get(0).getEntries()) {
            float[] stack = ((com.github.mikephil.charting.data.BarEntry) e).getYVals();
            // A bar with more than one stacked value prints as its array; any other bar prints its
            // Y as a whole number.
            sb.append(stack != null && stack.length > 1 ? java.util.Arrays.toString(stack) : String.valueOf((int) ((com.github.mikephil.charting.data.BarEntry) e).getY())).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void stepFiguresAreTodaysTotalsAndEachDayOfTheWeekAndMonth() throws Exception {
        store(mac, today);
        steps(mac, twoDaysAgo, 3000);
        Activity a = Robolectric.buildActivity(StepHistoryActivity.class).setup().get();
        assertEquals("5432", text(a, R.id.tv_step_step));
        // The stored 210 calories are not what the screen shows.
        assertEquals("121", text(a, R.id.tv_step_calorie)); // worked out from the steps
        range(a, "Week");
        // Seven bars, oldest first, end with today: two days ago's 3000 is the fifth bar and
        // today's 5432 the seventh.
        assertEquals("0 0 0 0 3000 0 5432", bars(a));
        range(a, "Month");
        // The month range has 31 bars, ending with the same three days as the week.
        assertEquals(31, bars(a).split(" ").length);
        assertTrue(bars(a).endsWith(" 0 3000 0 5432"));
    }

    @Test
    public void sleepFiguresSumLastNightByKindAndTheWeekByNight() throws Exception {
        String yesterday = TimeUtils.Get_DTStr_iToday(today, "yyyy-MM-dd", -1);
        // Light from 23:00 to 01:00 is 2:00, deep from 01:00 to 03:30 is 2:30, light from 03:30 to
        // 06:40 is 3:10, and awake from 06:40 to 07:00 is 0:20.
        sleep(mac, yesterday + " 23:00:00", 1);
        sleep(mac, today + " 01:00:00", 2);
        sleep(mac, today + " 03:30:00", 1);
        sleep(mac, today + " 06:40:00", 0);
        sleep(mac, today + " 07:00:00", 0);
        Activity a = Robolectric.buildActivity(SleepHistoryActivity.class).setup().get();
        // Light totals 2:00 plus 3:10, which is 5:10. The sum, 7H40M, is light plus deep and
        // leaves out the 0:20 awake.
        assertEquals("0:20 5:10 2:30 7H40M 32", text(a, R.id.tv_sleep_awake) + " " + text(a, R.id.tv_sleep_light) + " "
                + text(a, R.id.tv_sleep_deep) + " " + text(a, R.id.tv_last_value) + " " + text(a, R.id.tv_sleep_record));
        range(a, "Week");
        // The last bar in hours: 20 minutes is 0.333, 5:10 is 5.1667 and 2:30 is 2.5; the night
        // before it is empty.
        assertTrue(bars(a), bars(a).endsWith("[0.0, 0.0, 0.0] [0.33333334, 5.1666665, 2.5]")); // hours awake, light, deep
    }

    @Test
    public void bloodOxygenFiguresFollowTheRange() {
        spo2(mac, today + " 08:00:00", 97);
        spo2(mac, today + " 09:10:00", 98);
        spo2(mac, twoDaysAgo + " 08:00:00", 93);
        spo2(mac, tenDaysAgo + " 08:00:00", 91);
        Activity a = Robolectric.buildActivity(BOHistoryActivity.class).setup().get();
        // Day holds 97 and 98, the week adds 93, and the month adds 91. The last value is 98, from
        // 09:10, in each range.
        String[][] shown = {{"Day", "97 98 98"}, {"Week", "93 98 98"}, {"Month", "91 98 98"}};
        for (String[] r : shown) {
            range(a, r[0]);
            // The range name is the failure message, so a failing row names its range.
            assertEquals(r[0], r[1], text(a, R.id.tv_min_bo) + " " + text(a, R.id.tv_max_bo) + " " + text(a, R.id.tv_last_bo));
        }
    }

    /** The figures the screens work out for the week or month up to a day, on days across a month end and a year end. */
    @Test
    public void weekAndMonthFiguresAcrossAMonthEndAndAYearEnd() {
        steps(mac, "2026-12-26", 999);
        steps(mac, "2026-12-30", 4000);
        steps(mac, "2027-01-01", 6000);
        // Type 1 gives the seven days ending on the day passed. The week ends on 2027-01-02 and
        // starts on 2026-12-27, so the 999 on 2026-12-26 is left out.
        Health_Trend.Health_TrendPageData week = Health_Trend.GetTrendData(mac, "2027-01-02", 1);
        assertEquals("[2026-12-27, 2026-12-28, 2026-12-29, 2026-12-30, 2026-12-31, 2027-01-01, 2027-01-02]", week.xData_step.toString());
        assertEquals("[0, 0, 0, 4000, 0, 6000, 0]", week.YValue_step.toString());
        steps(mac, "2027-01-30", 1);
        steps(mac, "2027-01-31", 500);
        steps(mac, "2027-02-28", 7000);
        steps(mac, "2027-03-01", 8000);
        // Type 2 gives 31 days ending on the day passed, here 2027-01-31 to 2027-03-02. So index 0
        // is 500, index 28 (2027-02-28) is 7000, index 29 is 8000 and index 30 is 0.
        Health_Trend.Health_TrendPageData month = Health_Trend.GetTrendData(mac, "2027-03-02", 2);
        assertEquals("2027-01-31", month.xData_step.get(0));
        assertEquals(Arrays.asList(500, 7000, 8000, 0), Arrays.asList(month.YValue_step.get(0), month.YValue_step.get(28), month.YValue_step.get(29), month.YValue_step.get(30)));
        // The 1 step on 2027-01-30 falls outside the month, so the total is 500, 7000 and 8000, or
        // 15500.
        assertEquals(15500, month.YValue_step.stream().mapToInt(Integer::intValue).sum());

        spo2(mac, "2026-12-26 23:00:00", 90);
        spo2(mac, "2026-12-31 23:50:00", 94);
        spo2(mac, "2027-01-01 00:10:00", 98);
        // The query covers 2026-12-27 to 2027-01-02, so the 90 from 2026-12-26 is left out. 94 and
        // 98 remain, with an average of 96.
        BOMaxMinAvgBean bo = BldOxyGenDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getBOMaxMinAvgBeanData(mac, "2026-12-27", "2027-01-02");
        assertEquals("94 98 96", bo.getMinValue() + " " + bo.getMaxValue() + " " + bo.getAvgValue());

        sleep(mac, "2026-12-31 23:00:00", 1);
        sleep(mac, "2027-01-01 02:00:00", 2);
        sleep(mac, "2027-01-01 05:00:00", 0);
        sleep(mac, "2027-01-01 05:30:00", 0);
        // The night of 2026-12-31 runs from 22:00 to 10:00 the next morning. Light is 23:00 to
        // 02:00, deep is 02:00 to 05:00 and awake is 05:00 to 05:30. The sum of light and deep is
        // 6H00M.
        Health_Sleep.HealthSleepData night = Health_Sleep.GetSleep_Data(mac, "2026-12-31", "22:00:00", "10:00:00");
        assertEquals("0:30 3:00 3:00 6H00M", night.awakeHour + ":" + night.awakeMinute + " " + night.lightHour + ":" + night.lightMinute + " "
                + night.deepHour + ":" + night.deepMinute + " " + night.sumHour + "H" + night.sumMinute + "M");
    }
}
