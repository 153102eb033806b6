// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.shipping;

/** Answers to a shipping change; the stand-in asks for none. */
public class ShippingChangeActions {
}
