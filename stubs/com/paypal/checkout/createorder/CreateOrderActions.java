// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.createorder;

public class CreateOrderActions {
    String orderId;

    /** The order id the server made. */
    public void set(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
