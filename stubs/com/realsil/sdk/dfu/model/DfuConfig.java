// Stand-in for the Realtek DFU SDK (com.realsil.sdk): updates the shared in-memory watch (vendorwatch.VendorWatch).
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    String address, filePath;
    int otaWorkMode, protocolType;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** 0: firmware; 16: a dial. */
    public void setOtaWorkMode(int otaWorkMode) {
        this.otaWorkMode = otaWorkMode;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getAddress() {
        return address;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getOtaWorkMode() {
        return otaWorkMode;
    }

    public int getProtocolType() {
        return protocolType;
    }
}
