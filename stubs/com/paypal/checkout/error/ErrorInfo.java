// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.error;

public class ErrorInfo {
    public final String reason, orderId;

    public ErrorInfo(String reason, String orderId) {
        this.reason = reason;
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "ErrorInfo(reason=" + reason + ", orderId=" + orderId + ")";
    }
}
