// Stand-in for the PayPal checkout SDK (com.paypal.checkout), which is served but whose resources and
// dependencies don't link here. It answers unpaid: the checkout ends in an error, as it does with no
// PayPal reachable. Only a test may make a buyer approve, by setting approvingPayer.
package com.paypal.checkout;

import android.os.Handler;
import android.os.Looper;

import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.ApprovalData;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.config.CheckoutConfig;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.error.OnError;
import com.paypal.checkout.shipping.OnShippingChange;

public class PayPalCheckout {
    /** Set by tests only: the payer id of a buyer who approves every order. Null: no buyer, unpaid. */
    public static String approvingPayer;
    private static CheckoutConfig config;
    private static OnApprove onApprove;
    private static OnError onError;

    public static void setConfig(CheckoutConfig checkoutConfig) {
        config = checkoutConfig;
    }

    public static void registerCallbacks(OnApprove approve, OnShippingChange shippingChange, OnCancel cancel, OnError error) {
        onApprove = approve;
        onError = error;
    }

    public static void start(CreateOrder createOrder, OnApprove approve, OnShippingChange shippingChange, OnCancel cancel, OnError error) {
        registerCallbacks(approve, shippingChange, cancel, error);
        startCheckout(createOrder);
    }

    public static void startCheckout(CreateOrder createOrder) {
        CreateOrderActions actions = new CreateOrderActions();
        createOrder.create(actions);
        String payer = approvingPayer;
        OnApprove approve = onApprove;
        OnError error = onError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (payer != null && config != null && actions.getOrderId() != null) {
                if (approve != null) approve.onApprove(new Approval(new ApprovalData(payer, actions.getOrderId())));
            } else if (error != null) {
                error.onError(new ErrorInfo(config == null ? "PayPal not configured" : "PayPal not reachable", actions.getOrderId()));
            }
        });
    }
}
