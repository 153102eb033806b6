/*
 * Picks random moments strictly between two bounds, given as text or as epoch milliseconds, and
 * formats a date some days back from today. Both randomDate overloads check the order of the
 * bounds, then call random.
 */
package com.melroRen.tjdmain.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 在指定时间段内生成随机时间
 *
 */
public class RondomDateUtil {

    private static final String TAG = "RondomDateTest";
    /**
     * 在指定日期范围内随机生成一个时间
     * @param beginday  指定的起始日期,格式为：yyyy-MM-dd HH:mm:ss
     * @param endday    指定的结束日期,格式为：yyyy-MM-dd HH:mm:ss
     * @return 起始日期不早于结束日期或解析失败时返回null
     */
    public static Date randomDate(String beginday,String endday){
        try {
            // Both bounds are parsed in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = format.parse(beginday);//构造开始日期
            Date end = format.parse(endday);//构造结束日期
            //getTime()表示返回自 1970 年 1 月 1 日 00:00:00 GMT 以来此 Date 对象表示的毫秒数。
            if(start.getTime() >= end.getTime()){
                return null;
            }
            long date = random(start.getTime(),end.getTime());
            return new Date(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static Date randomDate(long beginTime,long endTime){
        if(beginTime >= endTime){
            return null;
        }
        try {
            long date = random(beginTime,endTime);
            return new Date(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在两个时间戳之间随机取一个值，不含两端
     * @param start 起始日期时间戳
     * @param end   结束日期时间戳
     * @return
     */
    public static long random(long start,long end){
        // Math.random lies in [0,1) and the cast truncates, so re runs from start to end-1; 1000
        // and 2000 with 0.25 give 1250. A result equal to start is drawn again.
        long re =  start + (long)(Math.random() * (end - start ));
        if(re==start||re==end) {
            return random(start, end);
        }

        return re;
    }

    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day of year below 1 rolls into the previous year.
        // past 1 gives yesterday, and a negative past gives a future date.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        return result;
    }

}
