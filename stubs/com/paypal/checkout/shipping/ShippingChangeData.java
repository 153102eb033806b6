// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.shipping;

/** The buyer's new shipping choice; the stand-in asks for none. */
public class ShippingChangeData {
}
