// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.approve;

public class ApprovalData {
    private final String payerId, paymentId;

    public ApprovalData(String payerId, String paymentId) {
        this.payerId = payerId;
        this.paymentId = paymentId;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
