package com.evdeno.tjdmain;

import com.evdeno.comm.utils.LLog;

/** Switches of the device layer below L4M. */
public class L0M {
    public static void LLog_ENABLE(boolean enable) {
        LLog.enable = enable;
    }
}
