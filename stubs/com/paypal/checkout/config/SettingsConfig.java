// Stand-in for the PayPal checkout SDK (com.paypal.checkout).
package com.paypal.checkout.config;

public class SettingsConfig {
    public final boolean loggingEnabled, showWebCheckout;

    public SettingsConfig(boolean loggingEnabled, boolean showWebCheckout) {
        this.loggingEnabled = loggingEnabled;
        this.showWebCheckout = showWebCheckout;
    }
}
