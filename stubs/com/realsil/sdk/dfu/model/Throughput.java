// Stand-in for the Realtek DFU SDK (com.realsil.sdk): updates the shared in-memory watch (vendorwatch.VendorWatch).
package com.realsil.sdk.dfu.model;

public class Throughput {
    private final long bytes, millis;

    public Throughput(long bytes, long millis) {
        this.bytes = bytes;
        this.millis = millis;
    }

    @Override
    public String toString() {
        return "Throughput{bytes=" + bytes + ", millis=" + millis + "}";
    }
}
