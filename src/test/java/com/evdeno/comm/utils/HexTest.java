/*
 * Checks Hex on the four-byte frame AB 04 01 52: its CRC8, hex text in both letter cases,
 * odd-length input, and the packing of two- and four-byte numbers.
 */
package com.evdeno.comm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexTest {

    @Test
    public void crc8OfTheBindFrameIsItsLastByte() {
        byte[] bind = Hex.HexStr2Bytes("AB040152");
        // CRC8_Check(b, n) covers only the first n bytes: over three bytes it yields the frame's
        // last byte, and over none it yields 0.
        assertEquals(bind[3], Hex.CRC8_Check(bind, 3));
        assertEquals(0, Hex.CRC8_Check(bind, 0));
    }

    @Test
    public void hexStringsAndBytesConvertBothWays() {
        byte[] frame = {(byte) 0xAB, 0x04, 0x01, 0x52};
        assertEquals("AB040152", Hex.Bytes2HexStr_f(frame));
        assertEquals("ab040152", Hex.Bytes2HexStrLw(frame));
        assertArrayEquals(frame, Hex.HexStr2Bytes_f("ab040152"));
        // The _f parser drops a trailing odd digit, so "ABC" gives only AB, where HexStr2Bytes
        // throws instead.
        assertArrayEquals(new byte[]{(byte) 0xAB}, Hex.HexStr2Bytes_f("ABC"));
        assertEquals("", Hex.Bytes2HexStr_f(null));
        assertEquals("01ff00", Hex.unionHexStr00G_EndCRC(new String[]{"01", "ff"}));
    }

    @Test(expected = RuntimeException.class)
    public void anOddHexStringIsRefused() {
        Hex.HexStr2Bytes("ABC");
    }

    @Test
    public void littleAndBigEndianNumbers() {
        // shortToByte puts the low byte first. bytes2ToInt reads FF FF unsigned as 65535, while
        // byteToShort reads it signed as -1. byte2sToInt takes the high byte first.
        assertArrayEquals(new byte[]{0x34, 0x12}, Hex.shortToByte((short) 0x1234));
        assertEquals(0xFFFF, Hex.bytes2ToInt(new byte[]{(byte) 0xFF, (byte) 0xFF}));
        assertEquals(-1, Hex.byteToShort(new byte[]{(byte) 0xFF, (byte) 0xFF}));
        assertEquals(0x12345678, Hex.bytes4ToInt(Hex.intToByte(0x12345678)));
        assertEquals(0x1234, Hex.byte2sToInt((byte) 0x12, (byte) 0x34));
    }
}
