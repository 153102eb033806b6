/*
 * Walks the dial market: series groups with their prices, a series' more page, the series list
 * with a pull-up that loads an empty page, and the hot top list. Every follow-on screen is built
 * from the intent the previous click started, so the extras travel as they do in the app. Names,
 * prices and hot counts are compared with what the local server's catalogue yields.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search.NewSeriesListActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.NewTopListActivity;

import org.junit.Test;

public class BrowseTest extends MarketRig {

    @Test
    public void groupsMoreSeriesAndTopList() throws Exception {
        NewDialMarketActivity market = open(NewDialMarketActivity.class);
        // The first group row must be the Classic series, showing the install string, and ￥1.99 in
        // its third price field.
        View classic = row(list(market, R.id.rv_dial_recyclerView, 2), 0);
        assertEquals("Classic", text(classic, R.id.tv_dial_type_name));
        assertEquals(string(R.string.install), text(classic, R.id.tv_dial_price_1));
        assertEquals("￥1.99", text(classic, R.id.tv_dial_price_3));

        classic.findViewById(R.id.ref_more).performClick();
        NewMoreDialActivity more = open(NewMoreDialActivity.class, next(NewMoreDialActivity.class));
        assertEquals("Classic Gold", text(row(list(more, R.id.rv_more_dial_recyclerView, 3), 2), R.id.tv_dial_name));

        market.findViewById(R.id.big_type_catory).performClick();
        NewSeriesListActivity series = open(NewSeriesListActivity.class, next(NewSeriesListActivity.class));
        RecyclerView rows = list(series, R.id.rv_dial_recyclerView, 2);
        pullUp(series.findViewById(R.id.refreshLayout));
        waitFor(() -> rows.getAdapter().getItemCount() == 2); // page 2 is empty: nothing added twice
        tap(row(rows, 1).findViewById(R.id.ref_more)); // the same id as the first series' more: past the app's guard
        NewMoreDialActivity sport = open(NewMoreDialActivity.class, next(NewMoreDialActivity.class));
        assertEquals("Sport Red", text(row(list(sport, R.id.rv_more_dial_recyclerView, 2), 1), R.id.tv_dial_name));

        market.findViewById(R.id.big_type_hot).performClick();
        NewTopListActivity top = open(NewTopListActivity.class, next(NewTopListActivity.class));
        RecyclerView ranking = list(top, R.id.rv_top_list, 5);
        assertEquals("Sport Blue", text(row(ranking, 0), R.id.tv_dial_name));
        // The fourth ranking row shows a hot count of 4, and the last one is Classic Gold.
        assertEquals("4", text(row(ranking, 3), R.id.tv_top_hot));
        assertEquals("Classic Gold", text(row(ranking, 4), R.id.tv_dial_name));
    }

    /**
     * Sends one ACTION_DOWN at y 300 and one ACTION_UP at y 50, 50 ms later and with no MOVE in
     * between: a 250-pixel upward drag sent straight to the view. Both events share downTime t, as
     * one gesture.
     */
    static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 50, 0));
    }
}
