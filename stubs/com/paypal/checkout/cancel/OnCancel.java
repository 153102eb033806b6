// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.cancel;

public interface OnCancel {
    void onCancel();
}
