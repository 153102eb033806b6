package com.melroRen.tjdmain.utils;

import com.evdeno.comm.utils.Hex;

public class CRC {
    /** The CRC8 of a frame whose last byte is the CRC slot: Hex.CRC8_Check over the bytes before it. */
    public static byte getCrc8(byte[] frame) {
        return Hex.CRC8_Check(frame, frame.length - 1);
    }
}
