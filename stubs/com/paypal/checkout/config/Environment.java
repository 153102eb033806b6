// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.config;

public enum Environment {
    LIVE, SANDBOX
}
