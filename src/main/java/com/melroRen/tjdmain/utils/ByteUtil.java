/*
 * Static conversions: reading a whole file into bytes, turning hex text into numbers, bytes or
 * strings, splitting a byte into bits, and lowering every byte of a string by one. The methods
 * share no state and do not call each other.
 */
package com.melroRen.tjdmain.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtil {
    private static final String TAG = "ByteUtil";

    /**
     * Returns an empty array for a null name and null for any IOException. The buffer size comes
     * from available() on the opened stream.
     */
    public static byte[] readFirmware(Context context, String fileName)
    {
        Log.e(TAG, "fileName:" + fileName);
        try{
            if (fileName == null) {
                Log.e(TAG, "fileName is null");
                return new byte[0];
            }
            InputStream inputStream = new FileInputStream(fileName);

            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();

            return data;

        }catch(IOException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On an IOException this returns the two-byte array {1, 1} instead of null, so a caller
     * testing for null will not see the failure.
     */
    public static byte[] ReadOTAFileBinary(String name)
    {
        File testFile = new File(name);
        FileInputStream inputStream;
        try{
             inputStream = new FileInputStream(testFile);

            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();

            return data;

        }catch(IOException e){
            e.printStackTrace();
        }
        return new byte[]{1, 1};
    }


    /**
     * 十六进制字符串转换成int
     * @param hexString
     * @return int
     */
    public static int hexStringToInt(String hexString) {
        // For example, "1A" gives 26. Non-hex text, or values past 7FFFFFFF such as "FFFFFFFF",
        // throw NumberFormatException.
        return Integer.parseInt(hexString, 16);
    }

    /**
     * 十六进制字符串转换为GBK编码的String
     * @param strHex
     * @return String
     */
    public static String hexStringToString(String strHex) {
        // Null or empty input returns null.
        if (strHex != null && !strHex.equals("")) {
            strHex = strHex.replace(" ", "");//优先替换空格
            // Integer division drops an odd trailing digit, so "414" yields one byte.
            int iLength = strHex.length()/2;//2个char型字符作为一个byte数组的元素
            byte bReturn[] = new byte[iLength];
            for (int i = 0; i < iLength; i++) {
                try {
                    bReturn[i] = (byte) (Integer.parseInt((strHex.substring(2 * i, 2 * i + 2)), 16) & 0xFF);//将16进制的字符转换为10进制的数值
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            try {
                // For example, "41 42" becomes "4142", then bytes 0x41 and 0x42, then "AB". If GBK
                // decoding fails, the space-stripped hex text itself is returned.
                strHex = new String(bReturn, "GBK");
            } catch(Exception e){
                e.printStackTrace();
            }
            return strHex;
        }
        return null;
    }

    public static String convertHexToString(String hex){

        StringBuilder sb = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);
        }

        return sb.toString();
    }

    /**
     * 十六进制转换字符串
     *
     */
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // indexOf in the uppercase table gives each digit's value, so "4F" gives 4*16+15 = 79.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }



    //byte转位数组，高位在前
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        // Filling from index 7 down puts the lowest bit last, so 0x05 gives {0,0,0,0,0,1,0,1}. The
        // sign-extending shift does not matter because only bit 0 is read at each step.
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
       return array;
    }


    /**
     * 将每个字节减一后还原为字符串
     *
     * @param value
     * @return
     */
    public static String decode(String value) {
        // Each byte of the default-charset encoding is lowered by one, so "b" becomes "a".
        byte[] decode = value.getBytes();
        for (int i = 0; i < decode.length; i++) {
            decode[i]--;
        }
        String result = new String(decode);
        return result;
    }
}
