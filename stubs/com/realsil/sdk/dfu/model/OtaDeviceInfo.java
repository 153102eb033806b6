// Stand-in for the Realtek DFU SDK (com.realsil.sdk): updates the shared in-memory watch (vendorwatch.VendorWatch).
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    private final int protocolType;

    public OtaDeviceInfo(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getProtocolType() {
        return protocolType;
    }
}
