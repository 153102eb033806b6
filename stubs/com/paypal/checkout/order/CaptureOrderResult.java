// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.order;

import com.paypal.checkout.error.ErrorInfo;

public abstract class CaptureOrderResult {
    public static class Success extends CaptureOrderResult {
        public final String orderId;

        public Success(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            return "Success(orderId=" + orderId + ")";
        }
    }

    public static class Error extends CaptureOrderResult {
        public final ErrorInfo reason;

        public Error(ErrorInfo reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "Error(reason=" + reason + ")";
        }
    }
}
