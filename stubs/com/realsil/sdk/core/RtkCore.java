// Stand-in for the Realtek core SDK (com.realsil.sdk.core): keeps the configuration it is started with.
package com.realsil.sdk.core;

import android.content.Context;

public class RtkCore {
    public static RtkConfigure configure;

    public static void initialize(Context context, RtkConfigure config) {
        configure = config;
    }
}
