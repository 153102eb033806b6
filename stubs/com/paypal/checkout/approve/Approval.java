// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.approve;

import com.paypal.checkout.order.OrderActions;

public class Approval {
    private final ApprovalData data;

    public Approval(ApprovalData data) {
        this.data = data;
    }

    public ApprovalData getData() {
        return data;
    }

    public OrderActions getOrderActions() {
        return new OrderActions(data.getPaymentId());
    }
}
