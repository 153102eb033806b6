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
import com.evdeno.lefun.newVersion.main.health.activity.history.bp.BPHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.hr.HRHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.hr.HRItemHistoryActivity;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history screens the health tab opens, on readings stored for the bound watch. */
@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {
    // The stores outlive a test, so each test has a watch of its own.
    static int watches;
    final String mac = String.format("C0:11:22:33:45:%02X", ++watches);
    final String today = TimeUtils.Get_DTStr_Today();
    final String twoDaysAgo = TimeUtils.Get_DTStr_iToday(today, "yyyy-MM-dd", -2);
    final String tenDaysAgo = TimeUtils.Get_DTStr_iToday(today, "yyyy-MM-dd", -10);

    @Before
    public void setUp() {
        DevicePara.SaveConnectedAddr(mac);
    }

    static void hr(String mac, String date, String time, int rate) {
        BaseDataList.AE_HrtDDat h = new BaseDataList.AE_HrtDDat();
        h.mAE_DevCode = mac;
        h.mDate = date;
        h.mTime = time;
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
        steps.mStep = "5432";
        steps.mDistance = "3800";
        steps.mCalorie = "210";
        new AE_PedoDDO().save(steps);
        hr(mac, day, "09:00:00", 72);
        hr(mac, day, "13:30:00", 118);
        bp(mac, day, "09:05:00", 121, 79);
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
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heartRateFiguresFollowTheRangeAndTheLastReading() {
        hr(mac, today, "09:00:00", 72);
        hr(mac, today, "13:30:00", 118);
        hr(mac, twoDaysAgo, "10:00:00", 58);
        hr(mac, tenDaysAgo, "10:00:00", 131);
        Activity a = Robolectric.buildActivity(HRHistoryActivity.class).setup().get();
        assertEquals("72", text(a, R.id.tv_min_hr));
        assertEquals("118", text(a, R.id.tv_max_hr));
        assertEquals("118", text(a, R.id.tv_last_hr));
        range(a, "Week");
        assertEquals("58", text(a, R.id.tv_min_hr));
        assertEquals("118", text(a, R.id.tv_max_hr));
        assertTrue(text(a, R.id.tv_last_date).endsWith(" ~ " + today.replace('-', '/')));
        range(a, "Month");
        assertEquals("131", text(a, R.id.tv_max_hr));
    }

    @Test
    public void bloodPressureFiguresAndAnEmptyRange() {
        Activity a = Robolectric.buildActivity(BPHistoryActivity.class).setup().get();
        assertEquals("--/--", text(a, R.id.tv_max_bp));
        bp(mac, today, "09:05:00", 121, 79);
        bp(mac, twoDaysAgo, "09:05:00", 98, 62);
        a = Robolectric.buildActivity(BPHistoryActivity.class).setup().get();
        assertEquals("121/79", text(a, R.id.tv_max_bp));
        range(a, "Week");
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
        assertEquals(1, list.getAdapter().getItemCount());

        a.findViewById(R.id.titleBar).findViewById(R.id.iv_right).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(ChoiceDateActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(today, asked.getStringExtra("date"));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("dateStr", twoDaysAgo));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
