// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.error;

public interface OnError {
    void onError(ErrorInfo errorInfo);
}
