// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.createorder;

public enum UserAction {
    CONTINUE, PAY_NOW
}
