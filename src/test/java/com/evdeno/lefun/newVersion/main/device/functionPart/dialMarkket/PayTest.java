/*
 * Takes the third, paid dial of the Classic series through the order screen to the two outcomes of
 * paying. On the unpaid path, WeChat is refused with a toast and Alipay leaves the order waiting.
 * That path also checks that the failure screen's button starts feedback. On the paid path, the
 * real payment is skipped: a success response goes straight to WXPayEntryActivity. The test then
 * checks that the success screen starts and that the dial's button now reads install. Each test
 * signs in with a number of its own.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order.NewWaitPayDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.FeedbackActiity;
import com.evdeno.lefun.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends MarketRig {

    /**
     * Builds the series screen the way the market starts it: a display code, a series id and a
     * display name as extras. Both tests expect three dials here.
     */
    private NewMoreDialActivity classic() {
        Intent classic = new Intent(RuntimeEnvironment.getApplication(), NewMoreDialActivity.class)
                .putExtra("dialDisplayCode", "classic").putExtra("dialSeriesId", 1).putExtra("dialDisplayName", "Classic");
        return open(NewMoreDialActivity.class, classic);
    }

    @Test
    public void buyingAPaidDialEndsUnpaidAndTheFailureScreenLeadsToFeedback() throws Exception {
        signIn("13800000041");
        RecyclerView dials = list(classic(), R.id.rv_more_dial_recyclerView, 3);
        // Only the third dial's price starts the order screen in these tests; the recorded intent
        // is reused to open it.
        tap(row(dials, 2).findViewById(R.id.tv_dial_price));
        NewOrderPayActivity pay = open(NewOrderPayActivity.class, next(NewOrderPayActivity.class));
        // The price shows with the yuan sign and two decimals.
        assertEquals("￥1.99", ((android.widget.TextView) pay.findViewById(R.id.tv_dial_order_price)).getText().toString());

        tap(pay.findViewById(R.id.btn_pay)); // WeChat, picked for the locale: no WeChat app here
        // The refusal is only a toast; the pay screen stays open, so Alipay can be picked and paid
        // next.
        assertEquals(string(R.string.not_support_wechat_pay), ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.item_pay_alipay));
        tap(pay.findViewById(R.id.btn_pay)); // Alipay answers unpaid: the screen closes, the order waits
        // The screen finishes some time after the Alipay answer, so the test waits for it.
        waitFor(pay::isFinishing);
        // Opened with no extras, the waiting list holds just the order made a moment ago.
        NewWaitPayDialActivity waiting = open(NewWaitPayDialActivity.class);
        assertEquals("Classic Gold", text(row(list(waiting, R.id.rv_buy_dial_recyclerView, 1), 0), R.id.tv_dial_order_name));

        // The failure screen is opened on its own. Its complete button both starts feedback and
        // finishes the screen.
        NewPayFailureActivity failure = open(NewPayFailureActivity.class);
        tap(failure.findViewById(R.id.btn_complete));
        next(FeedbackActiity.class);
        assertTrue(failure.isFinishing());
    }

    @Test
    public void paidByWeChatItShowsSuccessAndTheDialInstallsWithoutAnOrder() throws Exception {
        signIn("13800000042");
        NewMoreDialActivity more = classic();
        RecyclerView dials = list(more, R.id.rv_more_dial_recyclerView, 3);
        tap(row(dials, 2).findViewById(R.id.tv_dial_price));
        // The pay screen is only checked as started, not opened, because the test gives WeChat's
        // answer itself.
        next(NewOrderPayActivity.class);

        // WeChat's answer, as a test alone may give it: paid
        WXPayEntryActivity answer = open(WXPayEntryActivity.class);
        // PayTag is a shared instance, so the order code set here is in place when onResp runs.
        PayTag.getInstance().setDialOrderCode("O-paid");
        PayResp resp = new PayResp();
        // In the WeChat SDK, an errCode of 0 means the payment succeeded.
        resp.errCode = 0;
        answer.onResp(resp);
        waitFor(answer::isFinishing);
        next(NewPaySuccessActivity.class);
        // The row is rebound from the adapter, so it reflects the dial's state after payment: the
        // price text is now the install label.
        assertEquals(string(R.string.install), text(row(dials, 2), R.id.tv_dial_price));
    }
}
