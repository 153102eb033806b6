// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.approve;

public interface OnApprove {
    void onApprove(Approval approval);
}
