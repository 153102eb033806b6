package com.evdeno.comm.utils;

import java.io.UnsupportedEncodingException;

public class Hex {
    private static final char[] DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] DIGITS_UPPER =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Converts a byte array into an array of characters that represent the
     * hexadecimal values of each byte in order. The returned array will be
     * double the length of the passed array, as it takes two characters to
     * represent any given byte.
     *
     * @param data
     *            a byte[] to convert to Hex characters
     * @return A char[] containing hexadecimal characters in lower case
     */
    public static char[] Bytes2HexCharGLw(final byte[] data) {
        return Bytes2HexCharG(data, true);
    }

    /**
     * Converts a byte array into an array of characters that represent the
     * hexadecimal values of each byte in order. The returned array will be
     * double the length of the passed array, as it takes two characters to
     * represent any given byte.
     *
     * @param data
     *            a byte[] to convert to Hex characters
     * @param toLowerCase
     *            <code>true</code> converts to lowercase, <code>false</code> to
     *            uppercase
     * @return A char[] containing hexadecimal characters
     */
    public static char[] Bytes2HexCharG(final byte[] data, final boolean toLowerCase) {
        return Bytes2HexCharG(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Converts a byte array into an array of characters using the specified
     * output set.  The returned array will be double the length
     * of the passed array, as it takes two characters to represent any
     * given byte.
     *
     * @param data
     *            a byte[] to convert to Hex characters
     * @param toDigits
     *            the output set of characters (lowercase or uppercase)
     * @return A char[] containing hexadecimal characters
     */
    protected static char[] Bytes2HexCharG(final byte[] data, final char[] toDigits) {
        final int l = data.length;
        // The output is two characters per byte, so l << 1 is l * 2. An empty input gives an empty
        // array.
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking before the shift keeps the index in 0..15 despite sign extension: byte 0xAB
            // widens to 0xFFFFFFAB, & 0xF0 gives 0xA0, and >>> 4 gives 10, which is 'a' or 'A'.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Converts an array of bytes into a String representing the hexadecimal values of each byte in
     * order. The returned String will be double the length of the passed array, as it takes two
     * characters to represent any given byte.
     *
     * @param data a byte[] to convert to Hex characters
     * @return A String containing lowercase hexadecimal characters
     */
    public static String Bytes2HexStrLw(final byte[] data) {
        return Bytes2HexStr(data, true);
    }

    /**
     * Converts an array of bytes into a String representing the hexadecimal values of each byte in
     * order.
     *
     * @param data        a byte[] to convert to Hex characters
     * @param toLowerCase <code>true</code> converts to lowercase, <code>false</code> to uppercase
     * @return A String containing hexadecimal characters
     */
    public static String Bytes2HexStr(final byte[] data, boolean toLowerCase) {
        return Bytes2HexStr(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Converts an array of bytes into a String using the specified output set of characters.
     *
     * @param data     a byte[] to convert to Hex characters
     * @param toDigits the output set of characters (lowercase or uppercase)
     * @return A String containing hexadecimal characters
     */
    protected static String Bytes2HexStr(final byte[] data, final char[] toDigits) {
        return new String(Bytes2HexCharG(data, toDigits));
    }

    /**
     * 将字节数组转换成对应的16进制字符串
     */
    public final static String Bytes2HexStr_f(byte[] bytes) {
        // Null gives an empty string instead of throwing.
        if (bytes == null) {
            return "";
        }

        // The capacity is only a starting size; the buffer grows to two characters per byte.
        StringBuffer buffer = new StringBuffer(bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            // The & 0xff makes negative bytes print as two digits, so (byte) 0xAB gives "ab" and
            // not "ffffffab". Values below 0x10 give one digit, so a '0' is added before them,
            // e.g. 0x0A gives "0A".
            String str = Integer.toHexString(bytes[i] & 0xff);
            if (str.length() < 2) {
                buffer.append(0);
            }
            buffer.append(str.toUpperCase());
        }
        return buffer.toString();
    }

    /**
     * byte[]转String[]
     */
    public static String[] Bytes2HexStr00G(byte[] b) {
        String[] test = new String[b.length];
        for (int i = 0; i < b.length; i++) {
            // Each element keeps a trailing space, and bytes print unsigned, e.g. (byte) -1 gives
            // "FF ".
            test[i] = String.format("%02X ", b[i]);
        }
        return test;
    }

    /**
     * Converts an array of characters representing hexadecimal values into an array of bytes of
     * those same values. The returned array will be half the length of the passed array, as it
     * takes two characters to represent any given byte. An exception is thrown if the passed char
     * array has an odd number of elements.
     *
     * @param data An array of characters containing hexadecimal digits
     * @return A byte array containing binary data decoded from the supplied char array.
     * @throws RuntimeException Thrown if an odd number or illegal of characters is supplied
     */
    public static byte[] HexChars2Bytes(char[] data) {

        final int len = data.length;

        // Odd lengths are rejected before the loop, which reads two characters per step and would
        // otherwise index past the end.
        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        final byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            // The index is passed along so the error names the offending position. Upper and lower
            // case digits are both accepted.
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            j++;
            // f is in 0..255; the cast turns 0xAB into the byte -85.
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    /**
     * Converts a string of hexadecimal characters into an array of bytes of
     * those same values. The returned array will be half the length of the passed string, as it
     * takes two characters to represent any given byte. An exception is thrown if the passed
     * string has an odd number of characters.
     *
     * @param data1 A string containing hexadecimal digits
     * @return A byte array containing binary data decoded from the supplied string.
     * @throws RuntimeException Thrown if an odd number or illegal of characters is supplied
     */
    public static byte[] HexStr2Bytes(String data1) {
        char[] data = data1.toCharArray();
        final int len = data.length;

        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        final byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    /**
     * 将16进制字符串转换为byte[]
     */
    public static byte[] HexStr2Bytes_f(String str) { //16进制字符串转换为byte[]
        // Null or empty gives null here, while Bytes2HexStr_f maps null to "".
        if (str == null || str.equals("")) {
            return null;
        }
        // The upper-casing is required because charToByte looks digits up only in an uppercase
        // table. With an odd length the last character is ignored, e.g. "ABC" gives the single
        // byte 0xAB.
        str = str.toUpperCase();
        int len = str.length() / 2;
        char[] hexChars = str.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // For "A5": 10 << 4 | 5 = 0xA5.
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }



    public static byte[] HexStr00G2BytesG(String[] s) { //String[]转byte[]
        byte[] rets = new byte[s.length];
        for (int i = 0; i < s.length; i++) {
            // Only the low 8 bits survive the cast, e.g. "FF" gives 255, stored as -1.
            rets[i] = (byte) Integer.parseInt(s[i], 16);
        }
        return rets;
    }

    public static byte HexStr002Bytes(String s) {
        return (byte) Integer.parseInt(s, 16);
    }

    public static int HexStr2Int(String s) {
        return Integer.parseInt(s, 16);
    }

    public static byte charToByte(char c){
        // Gives 0..15 for '0'-'9' and 'A'-'F'. Lowercase input must be upper-cased by the caller.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    /**
     * 将十六进制字符转换成一个整数
     *
     * @param ch    十六进制char
     * @param index 十六进制字符在字符数组中的位置
     *
     * @return 一个整数
     *
     * @throws RuntimeException 当ch不是一个合法的十六进制字符时，抛出运行时异常
     */
    protected static int toDigit(final char ch, final int index) {
        // Radix 16 accepts 0-9, a-f and A-F. It returns -1 for anything else, which is turned into
        // an exception here.
        final int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }

    public static String SUcs2toUtf8(String s) {
        String out = null;
        try {
            // This encodes to UTF-8 and decodes back. It returns null if the charset is reported
            // unsupported.
            out = new String(s.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static String SUcs2toHexStr(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            String s4 = Integer.toHexString(ch);
            if (s4.length() < 2) {
                s4 = s4 + "0";
            }
            str = str + s4;
        }
        return str; //UCS2字符串转换为16进制字符串
    }

    public static String SUcs2toHexStrUTF8(String str) {
        String strHex = "";
        try {
            // Gives two uppercase digits per UTF-8 byte, e.g. "é" gives "C3A9".
            strHex = Bytes2HexStr_f(str.getBytes("UTF-8")); //UTF-8编码==中文字符
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strHex;
    }

    public static byte[] SUcs2toAsciiArray(String str)  //将UCS2字符串转换为ASCII字节组
    {
        byte[] bytes = null;
        try {
            // Characters outside ASCII are replaced by the charset's replacement byte, so the
            // result has one byte per char.
            bytes = str.getBytes("ascii");  // ASCII编码：必须为ASCII，否则会出现乱码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String HexStrtoStrUTF8(String hexStr) {
        // An odd trailing character is ignored. A pair that fails to parse is logged, leaves 0 at
        // that position, and decoding continues.
        int len = hexStr.length() / 2;

        byte[] trBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            try {
                trBytes[i] = (byte) (0xff & Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hexStr = new String(trBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexStr;
    }

    public static String HexStrtoStr(String hexStr) {
        int len = hexStr.length() / 2;

        byte[] trBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            try {
                trBytes[i] = (byte) (0xff & Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // This decodes with the platform default charset, unlike HexStrtoStrUTF8.
            hexStr = new String(trBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexStr;
    }

    public static String NewStrFromBytes(byte[] b) {
        // trim drops leading and trailing characters up to ' ', including NUL padding from
        // fixed-size buffers.
        return (new String(b)).trim();
    }

    public static String NewStrFromHexStr(String s) {
        return (new String(HexStr2Bytes(s))).trim();
    }


    public static String unionHexStr00G(String[] a) {
        String s = "";

        for (int i = 0; i < a.length; i++) {
            s += a[i];
            int v = 0;
            v += Integer.parseInt(a[i], 16);
        }
        return s;
    }

    public static String unionHexStr00G_EndCRC(String[] a) {
        String s = "";
        int v = 0;
        for (int i = 0; i < a.length; i++) {
            s += a[i];
            v += Integer.parseInt(a[i], 16);
        }
        // The checksum is the sum of all values mod 256, appended as two lowercase digits, e.g.
        // "01" + "FF" sums to 0x100 and appends "00".
        String crc = Integer.toHexString(v & 0xff);
        if (crc.length() == 1) {
            crc = "0" + crc;
        }
        s += crc;
        return s;
    }

    /*CRC 校验*/

    public static byte CRC8_Check(byte data[], int size) {
        // Only the first size bytes are read; size must not exceed data.length.
        int[] dat = new int[size];
        for (int i = 0; i < size; i++) {
            dat[i] = data[i] & 0xff;
        }

        int crc = 0;
        for (byte i = 0; i < size; i++, i = i) {
            for (byte j = 0; j < 8; j++, j = j) {
                // The data byte is consumed least significant bit first. Since crc >> 1 never has
                // bit 7 set, the two lines equal crc = (crc >> 1) ^ 0x8C.
                if (((crc ^ dat[i]) & 1) == 1) {
                    crc = (crc ^ 0x18) >> 1;
                    crc = crc | 0x80;
                } else
                    crc >>= 1;
                dat[i] >>= 1;
            }
        }
        return (byte) crc;
    }

    public static String GetOneValueHexStr(byte b) {
        // The value prints unsigned at fixed width, e.g. (byte) -1 gives "FF" and the int -1 gives
        // "FFFFFFFF".
        return String.format("%02X", b);
    }

    public static String GetOneValueHexStr(short b) {
        return String.format("%04X", b);
    }

    public static String GetOneValueHexStr(int b) {
        return String.format("%08X", b);
    }

    public static String GetOneValueHexStr(long b) {
        return String.format("%016X", b);
    }

    /*位操作*/

    public static byte SetByte8G(byte[] bit) {
        byte r = 0;
        for (int i = 7; i >= 0; i--) {
            // Each step shifts left, so bit[0] ends up least significant, e.g. {1,0,0,0,0,0,0,1}
            // gives 0x81. Any element other than 1 counts as 0.
            r = (byte) (bit[i] == 1 ? r << 1 | 0x01 : r << 1 | 0x00);
        }
        return r;
    }

    public static byte[] GetByte8BitG(byte b1) {
        byte[] a = new byte[8];
        for (int i = 0; i <= 7; i++) {
            // a[0] is bit 0. The arithmetic shift fills from the top with the sign, which never
            // reaches the 8 bits read, e.g. 0x80 gives a[7] = 1 and the rest 0.
            a[i] = (byte) (b1 & 0x01);
            b1 >>= 1;
        }
        return a;
    }

    public static String GetByte8BitStr(byte b) {
        // The leading "" forces string concatenation instead of int addition. Bits print most
        // significant first, e.g. 0x05 gives "00000101".
        return ""
                + ((b >> 7) & 0x01) + ((b >> 6) & 0x01) + ((b >> 5) & 0x01)
                + ((b >> 4) & 0x01) + ((b >> 3) & 0x01) + ((b >> 2) & 0x01)
                + ((b >> 1) & 0x01) + ((b >> 0) & 0x01);
    }

    public static byte GetBit(byte b1, int bit) {
        // Bit 0 is the least significant, e.g. GetBit(0x0100, 8) is 1.
        return (byte) (((b1) >> (bit)) & 0x01);
    }

    public static int GetBit(int b1, int bit) {
        return (((b1) >> (bit)) & 0x01);
    }

    public static short GetBit(short b1, int bit) {
        return (short) (((b1) >> (bit)) & 0x01);
    }

    public static byte SetBit(byte b1, int bit) {
        return (byte) ((b1) | (0x01 << (bit)));
    }

    public static int SetBit(int b1, int bit) {
        return ((b1) | (0x01 << (bit)));
    }

    public static short SetBit(short b1, int bit) {
        return (short) ((b1) | (0x01 << (bit)));
    }

    public static byte ClrBit(byte b1, int bit) {
        return (byte) ((b1) & ~(0x01 << (bit)));
    }

    public static int ClrBit(int b1, int bit) {
        return ((b1) & ~(0x01 << (bit)));
    }

    public static short ClrBit(short b1, int bit) {
        return (short) ((b1) & ~(0x01 << (bit)));
    }

    public static int SignToUnSig(byte b1) {
        // (byte) 0x80 gives 128 and not -128.
        return (int) ((b1) & 0x000000FF);
    }

    public static int SignToUnSig(int b1) {
        return (int) ((b1) & 0xFFFFFFFF);
    }

    public static int SignToUnSig(short s1) {
        return (int) ((s1) & 0xFFFF);
    }

    /*bit0是低位，如bit(256,7)的值为0，bit(256,8)的值为1*/

    public static boolean BitMask1(byte b1, int mask) {
        // True only when every bit of mask is set. A mask of 0 is always true.
        return (SignToUnSig(b1) & (mask)) == (mask);
    }

    public static boolean BitMask1(short s1, int mask) {
        return (SignToUnSig(s1) & (mask)) == (mask);
    }

    public static boolean BitMask1(int i1, int mask) {
        return (SignToUnSig(i1) & (mask)) == (mask);
    }

    public static boolean BitIs1(byte b1, int bit) {
        return GetBit(b1, bit) == 1;
    }

    public static boolean BitIs1(short s1, int bit) {
        return GetBit(s1, bit) == 1;
    }

    public static boolean BitIs1(int i1, int bit) {
        return GetBit(i1, bit) == 1;
    }

    /**
     * Little-endian: 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] shortToByte(short s)  //小端
    {
        int temp = s;
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            b[i] = new Integer(temp & 0xff).byteValue();
            temp = temp >> 8; // 向右移8位
        }
        return b;
    }

    public static short byteToShort(byte[] b)  //小端
    {
        short s;
        // The & 0xff keeps a negative low byte from sign-extending over the high byte.
        short s0 = (short) (b[0] & 0xff);// 最低位
        short s1 = (short) (b[1] & 0xff);
        s1 <<= 8;
        s = (short) (s0 | s1);
        return s;
    }

    //大端：高位字节在前，低位字节在后
    //小端：低位字节在前，高位字节在后

    public static int bytes2ToInt(byte[] bytes) {
        // bytes[0] is the low byte, and the result is unsigned 0..65535, e.g. {0x34, 0x12} gives
        // 0x1234. byteToShort gives a signed short.
        return (bytes[0] & 0xFF) |
                ((bytes[1] << 8) & 0xFF00);
    }

    public static int bytes4ToInt(byte[] bytes) {
        // Little-endian: bytes[0] is least significant. Each mask drops the sign extension of the
        // shifted byte.
        return (bytes[0] & 0xFF) |
                ((bytes[1] << 8) & 0xFF00) |
                ((bytes[2] << 16) & 0xFF0000) |
                ((bytes[3] << 24) & 0xFF000000);
    }

    public static byte[] intToByte(int number) {
        int temp = number;
        byte[] b = new byte[4];
        b[0] = (byte) (temp & 0xFF);
        b[1] = (byte) ((temp & 0xFF00) >> 8);
        b[2] = (byte) ((temp & 0xFF0000) >> 16);
        // >> 24 sign-extends, but the byte cast keeps only the low 8 bits, so the result is still
        // correct.
        b[3] = (byte) ((temp & 0xFF000000) >> 24);
        return b;
    }

    public static int byte2sToInt(byte b0, byte b1)  //大端
    {
        // Big-endian: b0 is the high byte, e.g. (0x12, 0x34) gives 0x1234.
        return ((b0 << 8) & 0xFF00) | (b1 & 0xFF);
    }

    public static int byte4sToInt(byte b0, byte b1, byte b2, byte b3)  //大端
    {
        return ((b0 << 24) & 0xFF000000) | ((b1 << 16) & 0xFF0000) | ((b2 << 8) & 0xFF00) | (b3 & 0xFF);
    }

    public static byte[] longToByte(long number) {
        long temp = number;
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            // Little-endian: b[0] gets the least significant byte.
            b[i] = new Long(temp & 0xff).byteValue();
            // 将最低位保存在最低位
            temp = temp >> 8;
            // 向右移8位
        }
        return b;
    }

    public static long byteToLong(byte[] b) {
        long s = 0;
        // Each byte is masked to 0..255 before widening to long, or a negative byte would set all
        // the upper bits.
        long s0 = b[0] & 0xff;// 最低位
        long s1 = b[1] & 0xff;
        long s2 = b[2] & 0xff;
        long s3 = b[3] & 0xff;
        long s4 = b[4] & 0xff;
        long s5 = b[5] & 0xff;
        long s6 = b[6] & 0xff;
        long s7 = b[7] & 0xff;
        // s0不变
        s1 <<= 8;
        s2 <<= 16;
        s3 <<= 24;
        s4 <<= 8 * 4;
        s5 <<= 8 * 5;
        s6 <<= 8 * 6;
        s7 <<= 8 * 7;
        s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
        return s;
    }

    /*bytes包含的bytes*/

    public static int BytesContainBytes_R(byte[] bs, byte[] pattern) {
        if (bs == null || pattern == null) {
            return -1;
        }

        int j = 0;
        for (int i = 0; i < bs.length; ) {
            if (bs[i] == pattern[j]) {
                j++;
                if (j == pattern.length) {
                    // This returns the index of the last matching byte, e.g. {2,3} in {1,2,3}
                    // gives 2. A null input gives -1.
                    return i;//返回右
                }
                i++;
            } else {
                if (j > 0) {
                    j = 0;
                } else {
                    i++;
                }
            }
        }
        return -1;
    }

    public static int BytesContainBytes_L(byte[] bs, byte[] pattern) {
        if (bs == null || pattern == null) {
            return -1;
        }

        int j = 0;
        for (int i = 0; i < bs.length; ) {
            if (bs[i] == pattern[j]) {
                j++;
                if (j == pattern.length) {
                    // This returns the index of the first matching byte, e.g. {2,3} in {1,2,3}
                    // gives 1.
                    return i + 1 - j;//返回左
                }
                i++;
            } else {
                if (j > 0) {
                    j = 0;
                } else {
                    i++;
                }
            }
        }
        return -1;
    }

    /*byte到int转换，并且有高低位*/

    public static int byte2IntLR(byte... b) {
        //byte5L~byte0R (大端)
        int s = 0;
        int cross = b.length;
        for (int i = 0; i < cross; i++) {
            // Big-endian: the first argument is most significant, e.g. (0x12, 0x34) gives 0x1234.
            s |= (0xFF & b[i]) << (8 * (cross - i - 1));
        }
        return s;
    }

    public static void MyTest() {
        StringBuffer mixSbForUart = new StringBuffer();
        byte[] mixBaForUartbyte = {0x31, 0x32, 0x33};
        char[] mixCaForUartbyte = new char[3];
        for (int i = 0; i < 3; i++) {
            mixCaForUartbyte[i] = (char) mixBaForUartbyte[i];
        }
        mixSbForUart.append(mixCaForUartbyte);


        try {
            "123456".getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        //1.String => HexStr
        String s = "123456";
        // Bytes2HexStr_f writes uppercase and HexChars2Bytes accepts either case, so the text
        // round-trips.
        String strHex = Hex.Bytes2HexStr_f(s.getBytes());
        byte[] temp = Hex.HexChars2Bytes(strHex.toCharArray());
        s = new String(temp);
        LLog.SystemOut("", "转换前：" + "123456");
        LLog.SystemOut("", "转换后：" + strHex);
        LLog.SystemOut("", "还原后：" + s);

        byte b8 = SetByte8G(GetByte8BitG((byte) 0x80));
        GetByte8BitStr((byte) SignToUnSig(b8));
        SignToUnSig((byte) 0x80);
        SignToUnSig((byte) 0x81);

        //2.写一个int
        int test2 = 0x8000;
        int test1 = 0x0100;

        LLog.SystemOut("", "GetBit(test1,8)=" + GetOneValueHexStr(GetBit(test1, 8)));
        LLog.SystemOut("", "GetBit(test2,15)=" + GetOneValueHexStr(GetBit(test2, 15)));

        LLog.SystemOut("", "SetBit(test1,7)=" + GetOneValueHexStr(SetBit(test1, 7)));
        LLog.SystemOut("", "SetBit(test2,7)=" + GetOneValueHexStr(SetBit(test2, 7)));


        LLog.SystemOut("", "ClrBit(test1,7)=" + GetOneValueHexStr(ClrBit(test1, 7)));
        LLog.SystemOut("", "ClrBit(test2,7)=" + GetOneValueHexStr(ClrBit(test2, 7)));

        LLog.SystemOut("", "BitIs1(test1,7)=" + BitIs1(test1, 7));
        LLog.SystemOut("", "BitIs1(test2,7)=" + BitIs1(test2, 7));

        LLog.SystemOut("", "BitMask1(test1,0x0100)=" + BitMask1(test1, 0x0100));
        LLog.SystemOut("", "BitMask1(test2,0x8000)=" + BitMask1(test2, 0x8000));

        LLog.SystemOut("", "BitIs1(test1,8)=" + BitIs1(test1, 8));
        LLog.SystemOut("", "BitIs1(test2,15)=" + BitIs1(test2, 15));
    }
}
