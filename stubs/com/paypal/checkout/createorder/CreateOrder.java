// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.createorder;

public interface CreateOrder {
    void create(CreateOrderActions actions);
}
