// Stand-in for the JieLi file browse SDK (com.jieli.jl_filebrowse): browses the card of the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_filebrowse.bean;

public class SDCardBean {
    private final int type, devHandler;
    private final String name;

    public SDCardBean(int type, int devHandler, String name) {
        this.type = type;
        this.devHandler = devHandler;
        this.name = name;
    }

    /** 0: SD card. */
    public int getType() {
        return type;
    }

    public int getDevHandler() {
        return devHandler;
    }

    public String getName() {
        return name;
    }
}
