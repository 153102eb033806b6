/*
 * Checks the dial market's "mine" side signed out and signed in. Signed out, the page shows the
 * login prompt, and its button starts the one-key login screen. Signed in, two orders are placed
 * on the server first: one free and one by Alipay. The free dial then shows in the own-dials list
 * and the bought list, and the Alipay one in the waiting list until it is cancelled. Each check
 * waits for a list to reach an exact row count, then reads rows the adapter builds and binds on
 * demand.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order.NewHadBuyDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order.NewWaitPayDialActivity;
import com.evdeno.lefun.uverify.OneKeyLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import libs.tjd_module_net.core.ycimpl.data.TJDRespData;

public class MyDialsTest extends MarketRig {

    @Test
    public void withNoLoginTheMinePageOffersToLogIn() throws Exception {
        NewDialMarketActivity market = open(NewDialMarketActivity.class);
        // The parent of the not-logged-in block stands for the whole mine page, so the lookups
        // below are scoped to that page.
        View mine = (View) market.findViewById(R.id.rl_not_lgin).getParent();
        // The tip may be set only after the screen learns there is no login, so the test waits for
        // it before checking which block is visible.
        waitFor(() -> text(mine, R.id.tv_empty_tip).equals(string(R.string.need_login)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_not_lgin).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_had_lgin).getVisibility());
        // The click does not run the login screen; next only checks that it was the activity
        // started.
        tap(mine.findViewById(R.id.tv_empty_click));
        next(OneKeyLoginActivity.class);
    }

    @Test
    public void loggedInItListsOwnDialsWaitingOrdersAndBoughtOnes() throws Exception {
        signIn("13800000021");
        // The free order comes first; its dial is the one later listed as owned and bought.
        call(l -> net.addDialOrderFree(order(2, "0"), l), new L<TJDRespData>() {}, 200);
        call(l -> net.addDialOrderByAlipay(order(3, "2"), l), new L<TJDRespData>() {}, 200);

        NewDialMarketActivity market = open(NewDialMarketActivity.class);
        // Exactly one own dial is expected, the same "Classic White" the bought list shows further
        // down.
        RecyclerView local = list(market, R.id.rv_my_dial_recyclerView, 1);
        assertEquals("Classic White", text(row(local, 0), R.id.tv_local_dial_name));

        tap(market.findViewById(R.id.rl_item_wait_pay));
        // The tap only records the started intent, so that same intent is used to build the
        // waiting screen.
        NewWaitPayDialActivity waiting = open(NewWaitPayDialActivity.class, next(NewWaitPayDialActivity.class));
        RecyclerView orders = list(waiting, R.id.rv_buy_dial_recyclerView, 1);
        assertEquals("dial 3", text(row(orders, 0), R.id.tv_dial_order_name));
        tap(row(orders, 0).findViewById(R.id.btn_dial_order_cancel));
        // Cancelling asks for confirmation first; the list reaches zero rows only after the
        // dialog's confirm button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        list(waiting, R.id.rv_buy_dial_recyclerView, 0);

        // The market activity opened at the start still takes taps, so the bought screen is
        // reached from it too.
        tap(market.findViewById(R.id.rl_item_had_buy));
        NewHadBuyDialActivity bought = open(NewHadBuyDialActivity.class, next(NewHadBuyDialActivity.class));
        View white = row(list(bought, R.id.rv_buy_dial_recyclerView, 1), 0);
        assertEquals("Classic White", text(white, R.id.tv_dial_name));
        // A yyyy-MM-dd date has ten characters, so the check holds whatever day the test runs.
        assertEquals(10, text(white, R.id.tv_dial_time).length()); // the order's day
    }
}
