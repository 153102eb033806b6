// Stand-in for the Realtek DFU SDK (com.realsil.sdk): updates the shared in-memory watch (vendorwatch.VendorWatch).
package com.realsil.sdk.dfu;

import android.content.Context;

public class RtkDfu {
    public static boolean debug;

    public static void initialize(Context context, boolean isDebug) {
        debug = isDebug;
    }
}
