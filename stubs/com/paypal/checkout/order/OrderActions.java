// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.order;

import android.os.Handler;
import android.os.Looper;

public class OrderActions {
    private final String orderId;

    public OrderActions(String orderId) {
        this.orderId = orderId;
    }

    /** Takes the approved payment. */
    public void capture(OnCaptureComplete onComplete) {
        new Handler(Looper.getMainLooper()).post(() -> onComplete.onCaptureComplete(new CaptureOrderResult.Success(orderId)));
    }
}
