// Stand-in for the Realtek DFU SDK (com.realsil.sdk): updates the shared in-memory watch (vendorwatch.VendorWatch).
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    /** Progress, 0 to 100. */
    public int g;

    public DfuProgressInfo(int progress) {
        g = progress;
    }
}
