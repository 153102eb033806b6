/*
 * Static wrappers that fix a format pattern or argument order and delegate to TimeUtils, IRes, Hex
 * and L4M, with no state of their own. The current-time getters differ only in the pattern passed
 * to TimeUtils.Get_DTStr_Now. The three offset getters share Get_DTStr_iToday and change only its
 * pattern.
 */
package com.melroRen.tjdmain.utils;

import android.content.Context;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.IRes;
import com.evdeno.comm.utils.TimeUtils;
import com.melroRen.tjdmain.L4M;

public class L4DateUtils {
    public static String getDate() {
        return TimeUtils.Get_DTStr_Now("yyyy-M-d");
    }

    public static String getDateRu() {
        return TimeUtils.Get_DTStr_Now("dd.MM.yyyy");
    }

    public static String getDateto01() {
        return TimeUtils.Get_DTStr_Now("yyyy-MM-dd");
    }

    public static String getDateEn() {
        return TimeUtils.Get_DTStr_Now("M-dd-yyyy");
    }

    public static String getDateTime() {
        return TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm");
    }

    public static String getDateDay(){
        return TimeUtils.Get_DTStr_Now("dd");
    }

    public static String getYear(){
        return TimeUtils.Get_DTStr_Now("yyyy");
    }

    public static String getYearMonth(){
        return TimeUtils.Get_DTStr_Now("yyyy-MM");
    }

    public static String getDateTimeFirst() {
        return TimeUtils.Get_DTStr_Now("yyyy-MM-dd HH:mm:ss");
    }

    public static String getDate_1to01(String strDate){
        return TimeUtils.DateFmt_1to01(strDate);
    }

    /**
     * 根据指定日期偏移天数，格式化为"yyyy-M-d"字符串
     * @param sTimeTo： 基准日期
     * @param i:        偏移天数
     * @return
     */
    public static String getDTStr_iToday(String sTimeTo , int i){
        return TimeUtils.Get_DTStr_iToday(sTimeTo,"yyyy-M-d",i);
    }


    /**
     * 根据指定日期偏移天数，格式化为"d"字符串
     * @param sTimeTo： 基准日期
     * @param i:        偏移天数
     * @return
     */
    public static String getDTStr_iTodayDay(String sTimeTo , int i){
        return TimeUtils.Get_DTStr_iToday(sTimeTo,"d",i);
    }


    /**
     * 根据指定日期偏移天数，格式化为"M-dd-yyyy"字符串
     * @param sTimeTo： 基准日期
     * @param i:        偏移天数
     * @return
     */
    public static String getDTStr_iTodayEn(String sTimeTo , int i){
        return TimeUtils.Get_DTStr_iToday(sTimeTo,"M-dd-yyyy",i);
    }


    /**
     * The argument order is the later time first, then the earlier one.
     */
    public static long getLongTime(String LateTime , String EarlyTime){
        return TimeUtils.GetDiffTMSec_inDTStr(LateTime ,EarlyTime);
    }

    /**
     * Overloads the no-argument getDateTime. This one formats the given year, month and day
     * through TimeUtils.Converto_EnCnDTStr instead of the current time.
     */
    public static String getDateTime(int year, int month, int day){
        return TimeUtils.Converto_EnCnDTStr(year, month,day);
    }


    public static String getInDTStr(String sTime){
        // Passes "yyyy-MM-dd" and then "MM-dd-yyyy" to TimeUtils.Get_Segment_inDTStr.
        return TimeUtils.Get_Segment_inDTStr(sTime , "yyyy-MM-dd","MM-dd-yyyy");
    }

    public static String get_LocalCountryStr(Context Mcontext){
        return IRes.get_LocalCountryStr(Mcontext);
    }

    public static byte[] getBytes(int value){
        // The int is cast to byte first, keeping only its low 8 bits, so 300 becomes 44.
        return  Hex.GetByte8BitG((byte) value);
    }

    public static String getBytes2HexStr(byte[] value){
        return  Hex.Bytes2HexStr_f(value);
    }


    public static String getCrtValStr(String str, String str2) {
        return L4M.getCrtValStr(str, str2);
    }

    public static String getTidyStepSt(String str) {
        return L4M.getTidyStepSt(str);
    }

    public static String getDTStrToday(){
        return TimeUtils.Get_DTStr_Today();
    }

}
