/*
 * Fills the stores directly and opens the old health screens to check what they list, then records
 * an ECG from the watch and follows it into the history and replay screens. Blood pressure rows go
 * in through AE_BldPrsDDO and SpO2 rows through BldOxyGenDaoImpl, all under watch.mac. shown()
 * renders one adapter row and reads a field from it. The ECG tests poll the store with
 * WatchRig.await, and the replay check reads EcgView's private linedata by reflection.
 */
package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.blesample.view.EcgView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.AddFunActivity;
import com.evdeno.lefun.ui_page.activity.BldOxygenActivity;
import com.evdeno.lefun.ui_page.activity.BldPrsActivity;
import com.evdeno.lefun.ui_page.activity.EcgActivity;
import com.evdeno.lefun.ui_page.activity.EcgHisDataActivity;
import com.evdeno.lefun.ui_page.activity.EcgHistoryActivity;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;
import com.melroRen.tjdmain.db.database.EcgDaoImpl;
import com.melroRen.tjdmain.db.enity.EcgData;
import com.melroRen.tjdmain.utils.FileUtils;
import com.melroRen.tjdmain.utils.L4DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** The old health screens: a day's blood pressure and SpO2 from the store, the removed panels, an ECG recorded from the watch and shown again. */
public class OldHealthJobsTest extends OldScreensRig {

    private static String shown(ListView list, int row, int id) {
        // getView is given no view to reuse, so each call builds a fresh row.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private void bloodPressure(String time, String high, String low) {
        BaseDataList.AE_BldPrsDDat r = new BaseDataList.AE_BldPrsDDat();
        r.mAE_DevCode = watch.mac;
        r.mMsrTime = time;
        // The date is the part of the time before the first space, so time must read "date
        // hh:mm:ss".
        r.mDate = time.split(" ")[0];
        r.mHPress = high;
        r.mLPress = low;
        new AE_BldPrsDDO().save(r);
    }

    @Test
    public void bloodPressureAndOxygenShowTheStoredRowsOfTheDay() {
        // The connected address is set to the one the rows are saved under.
        BTManager.SaveConnectedAddr(watch.mac);
        String today = L4DateUtils.getDate_1to01(L4DateUtils.getDate());
        String yesterday = L4DateUtils.getDate_1to01(L4DateUtils.getDTStr_iToday(L4DateUtils.getDate(), -1));
        bloodPressure(today + " 09:05:00", "121", "79");
        bloodPressure(today + " 12:00:00", "0", "0");
        bloodPressure(yesterday + " 09:05:00", "130", "85");
        BldOxyGenDaoImpl.getInstance(app).SaveBldOxyGenData(today, today + " 09:10:00", watch.mac, "98");
        BldOxyGenDaoImpl.getInstance(app).SaveBldOxyGenData(yesterday, yesterday + " 09:10:00", watch.mac, "95");

        ListView bp = open(BldPrsActivity.class).findViewById(R.id.tv_bldprs_history);
        // Of three blood pressure rows, only today's 121/79 is listed; today's 0/0 reading and
        // yesterday's row are left out.
        assertEquals(1, bp.getAdapter().getCount());
        assertEquals("121/79", shown(bp, 0, R.id.tvId_bldprsInfo));
        ListView spo2 = open(BldOxygenActivity.class).findViewById(R.id.tv_bldoxy_history);
        // Likewise only one of the two SpO2 rows is listed, today's 98.
        assertEquals(1, spo2.getAdapter().getCount());
        assertEquals("98", shown(spo2, 0, R.id.tvId_bldprsInfo));
    }

    @Test
    public void addFunShowsOnlyTheRemovedPanelsAndTakesOneBack() {
        SharedPreferenceUtil sp = new SharedPreferenceUtil(app);
        sp.setEcgEnable(true); // the health tab's "remove" of the ECG panel
        AddFunActivity add = open(AddFunActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_ecg).getVisibility());
        // Only the removed ECG panel is offered; the heart rate panel, which is not removed here,
        // stays hidden.
        assertEquals(View.GONE, add.findViewById(R.id.ll_hrt).getVisibility());
        add.findViewById(R.id.ll_ecg).performClick();
        // Taking the panel back clears the flag and closes the screen.
        assertFalse(sp.getEcgEnable());
        assertTrue(add.isFinishing());
    }

    @Test
    public void anEcgFromTheWatchIsReportedStoredListedAndReplayed() throws Exception {
        connect();
        EcgActivity ecg = open(EcgActivity.class);
        ecg.findViewById(R.id.rl_startEcg).performClick();
        EcgDaoImpl store = EcgDaoImpl.getInstance(app);
        // Polled with a long limit because the recording must finish before a record is stored.
        assertTrue(WatchRig.await(() -> store.getEcg(watch.mac, "").size() == 1, 120));
        EcgData saved = store.getEcg(watch.mac, "").get(0);
        assertEquals("75", saved.getmHeartRate());
        assertEquals("75", ((TextView) ecg.findViewById(R.id.txt_ecg_heartrate_value)).getText().toString());
        assertTrue(watch.written.stream().anyMatch(f -> f[2] == 0x18 && f[3] == 0x02));

        EcgHistoryActivity history = open(EcgHistoryActivity.class);
        ListView list = history.findViewById(R.id.tv_ecg_history);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("75", shown(list, 0, R.id.tvId_b4));
        // The click goes through performItemClick with a freshly built row, as a tap on the list
        // would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals(saved.getmHisPath(), replay.getStringExtra("EcgPath"));

        // the recording as the screen writes it, one value after a comma at a time
        File file = new File(app.getCacheDir(), "ecg.txt");
        FileUtils.WriteStringToTxt(file.getPath(), "1.5", true);
        FileUtils.WriteStringToTxt(file.getPath(), "-2.0", true);
        // The replay intent is reused with only EcgPath replaced, so any other extras it carries
        // still reach the screen.
        EcgView curve = open(EcgHisDataActivity.class, replay.putExtra("EcgPath", file.getPath())).findViewById(R.id.surface_view);
        Field values = EcgView.class.getDeclaredField("linedata");
        values.setAccessible(true);
        // The parsed array holds a 0.0 ahead of the two written values.
        assertEquals("[0.0, 1.5, -2.0]", java.util.Arrays.toString((double[]) values.get(curve)));
    }

    @Test
    public void withoutEcgFramesTheRecordingGivesUpAfterTwentySeconds() {
        // With the sensor off, the watch sends no ECG frames, so the screen has to give up on its
        // own.
        watch.ecgSensor = false;
        connect();
        EcgActivity ecg = open(EcgActivity.class);
        ecg.findViewById(R.id.rl_startEcg).performClick();
        // After giving up, the toast is shown, the start label is restored and nothing is stored.
        assertTrue(WatchRig.await(() -> ecg.getString(R.string.strId_ce_bloodpress).equals(ShadowToast.getTextOfLatestToast()), 45));
        assertEquals(ecg.getString(R.string.strId_start_survey), ((TextView) ecg.findViewById(R.id.tv_heartrate_start)).getText().toString());
        assertTrue(EcgDaoImpl.getInstance(app).getEcg(watch.mac, "").isEmpty());
    }
}
