// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): acts on the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_rcsp.constant;

public class WatchConstant {
    /** Whether written watch files are read back and checked; the stand-in keeps bytes exactly. */
    public static boolean ENABLE_WRITE_DATA_CHECK = true;
}
