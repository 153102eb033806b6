/*
 * Tests the old sport history with its map, and the mine pages. Setup and teardown come from
 * OldScreensRig. The history test runs under the zh-rCN locale. It stores one track with two
 * points under the watch's mac for today, then checks the listed duration and that a row click
 * starts GaoDeMapActivity. The intent from that click opens the map, which is checked for energy,
 * duration and camera position. The help test runs under fr and checks that the WebView loads the
 * French page. It also checks that three pages close from btn_left. The skin test checks that only
 * the chosen tone's marker shows and that next moves on to FirstDialActivity.
 */
package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.FirstDialActivity;
import com.evdeno.lefun.ui_page.activity.FirstSkinActivity;
import com.evdeno.lefun.ui_page.activity.GaoDeMapActivity;
import com.evdeno.lefun.ui_page.activity.HelpActivity;
import com.evdeno.lefun.ui_page.activity.HisSportActivity;
import com.evdeno.lefun.ui_page.activity.MemorandumActivity;
import com.evdeno.lefun.ui_page.activity.SportSettActivity;
import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.utils.L4DateUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The old sport history and its map, and the mine pages: help in the phone's language, the plain pages, the skin choice. */
public class OldSportMineTest extends OldScreensRig {

    /**
     * Each point carries the same track ID, "ID1", and device code as the track record the test
     * saves.
     */
    private void point(String time, String lat, String lon) {
        BaseDataList.UsrTrackHis p = new BaseDataList.UsrTrackHis();
        p.mTrackID = "ID1";
        p.mAE_DevCode = watch.mac;
        p.mRcdTime = time;
        p.mLat = lat;
        p.mLon = lon;
        new UsrTrackHisDO().save(p);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theHistoryListsTheWatchsTrackOfTheDayAndItsMapShowsIt() {
        // The watch is recorded as the saved device; this test never links it.
        BTManager.SaveConnectedAddr(watch.mac);
        // Times are built on today's date, since the history lists the track of the day.
        String today = L4DateUtils.getDate_1to01(L4DateUtils.getDate());
        BaseDataList.UsrTrackInfo track = new BaseDataList.UsrTrackInfo();
        track.mTrackID = "ID1";
        track.mAE_DevCode = watch.mac;
        track.mTrackName = "Run";
        track.mTrStartTim = today + " 07:00:00";
        // 07:00:00 to 07:30:05 is 30 minutes 5 seconds, the "00:30:05" checked on the row and on
        // the map.
        track.mTrEndTim = today + " 07:30:05";
        track.mSumDist = "2.50";
        track.mSumEnergy = "150";
        track.mAvrgSpeed = "5.00";
        new UsrTrackInfoDO().save(track);
        point(today + " 07:00:00", "22.5", "113.9");
        // This later point, at 22.6 and 113.95, is where the map camera is expected to be.
        point(today + " 07:30:05", "22.6", "113.95");

        HisSportActivity his = open(HisSportActivity.class);
        ListView list = his.findViewById(R.id.list_mobilePhone);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter, so its views can be read and the same row
        // passed to the click.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("00:30:05", ((TextView) row.findViewById(R.id.tt_whenlong)).getText().toString());
        list.performItemClick(row, 0, 0);
        // The started intent is only recorded, not run; it is opened by hand below.
        Intent show = shadowOf(his).getNextStartedActivity();
        assertEquals(GaoDeMapActivity.class.getName(), show.getComponent().getClassName());

        GaoDeMapActivity map = open(GaoDeMapActivity.class, show);
        assertEquals("150", ((TextView) map.findViewById(R.id.tv_energy)).getText().toString());
        assertEquals("00:30:05", ((TextView) map.findViewById(R.id.tv_time_long)).getText().toString());
        // The camera target is compared with a tolerance of 0.001 on each axis.
        LatLng at = ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target;
        assertEquals(22.6, at.latitude, 0.001);
        assertEquals(113.95, at.longitude, 0.001);
    }

    @Test
    @Config(qualifiers = "fr")
    public void helpLoadsThePageOfThePhonesLanguageAndThePlainPagesClose() {
        HelpActivity help = open(HelpActivity.class);
        // Only the end of the URL is checked, so the test does not depend on where the pages are
        // stored.
        assertTrue(shadowOf((android.webkit.WebView) help.findViewById(R.id.webview_help)).getLastLoadedUrl().endsWith("/Help/Help_fr.html"));
        // The help page and two plain pages must each finish when btn_left is clicked.
        for (Activity page : new Activity[]{help, open(SportSettActivity.class), open(MemorandumActivity.class)}) {
            page.findViewById(R.id.btn_left).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void theSkinChoiceMarksOneToneAndGoesOnToTheDials() {
        FirstSkinActivity skin = open(FirstSkinActivity.class);
        ((RadioButton) skin.findViewById(R.id.rbtn_black)).setChecked(true);
        assertEquals(View.VISIBLE, skin.findViewById(R.id.black_selected).getVisibility());
        assertEquals(View.GONE, skin.findViewById(R.id.asian_selected).getVisibility());
        assertEquals(View.GONE, skin.findViewById(R.id.caucasian_selected).getVisibility());
        skin.findViewById(R.id.btn_next).performClick();
        // Moving on both starts FirstDialActivity and finishes the skin screen.
        assertEquals(FirstDialActivity.class.getName(), shadowOf(skin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skin.isFinishing());
    }
}
