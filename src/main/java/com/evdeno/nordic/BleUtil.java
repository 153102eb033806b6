package com.evdeno.nordic;

import com.evdeno.comm.utils.Hex;

/** The BLE side's names for Hex's conversions. */
public class BleUtil {
    public static String byte2HexStr(byte[] b) { return Hex.Bytes2HexStr_f(b); }

    public static byte[] hexStr2Byte(String s) { return Hex.HexStr2Bytes_f(s); }

    public static int byte2IntLR(byte... b) { return Hex.byte2IntLR(b); }
}
