// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.shipping;

public interface OnShippingChange {
    void onShippingChanged(ShippingChangeData data, ShippingChangeActions actions);
}
