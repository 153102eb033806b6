/*
 * Converts between Unix timestamps, Calendar fields and formatted strings in the device's default
 * time zone and locale. Most methods take and return seconds and multiply by 1000 only to drive a
 * Calendar. The add* methods, toString(long), parseStrTime and getHourTimeStamps work in
 * milliseconds instead. Every call builds its own Calendar or SimpleDateFormat, so no state is
 * shared between calls. The boundary helpers snap a time to the start (00:00:00) or end (23:59:59)
 * of its day, week, month or year.
 */
package com.evdeno.lefun.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static long getDayStartTime() {
        // Passes the current time in seconds, so the result is today's local midnight in seconds.
        return getDayStartTime(System.currentTimeMillis() / 1000);
    }

    public static long getDayStartTime(long time) {
        Calendar current = Calendar.getInstance();
        // Milliseconds left over from the source time are dropped by the final division by 1000,
        // so only hour, minute and second need zeroing.
        current.setTimeInMillis(time * 1000);
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        return current.getTimeInMillis() / 1000;
    }

    public static long getDayEndTime() {
        return getDayEndTime(System.currentTimeMillis() / 1000);
    }

    public static long getDayEndTime(long time) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(time * 1000);
        // Keeps the same local day and moves to its last whole second, 23:59:59.
        current.set(Calendar.HOUR_OF_DAY, 23);
        current.set(Calendar.MINUTE, 59);
        current.set(Calendar.SECOND, 59);
        return current.getTimeInMillis() / 1000;
    }

    public static Date String2Data(final String dataStr, final String dateFormat) {
        Date date = null;
        try {
            // The constructor sits inside the try as well, so a bad pattern, a null argument or a
            // parse failure all end in a null return rather than an exception.
            date = new SimpleDateFormat(dateFormat).parse(dataStr);
        } catch (Exception ex) {
        }
        return date;
    }

    public static String toString(final long time, final String dateFormat) {
        // Here time is in milliseconds, not seconds as in most of this class.
        return new SimpleDateFormat(dateFormat).format(new Date(time));
    }

    public static String toString(final Date time, final String dateFormat) {
        return new SimpleDateFormat(dateFormat).format(time);
    }

    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is 1-based (1 = January) and is turned into Calendar's 0-based field.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Takes and returns milliseconds; adding whole calendar days keeps the local clock time even
     * across a daylight-saving change.
     */
    public static long addDay(long time, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return calendar.getTimeInMillis();
    }

    public static long addWeek(long time, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Adding to WEEK_OF_MONTH moves in steps of seven days and keeps the time of day.
        calendar.add(Calendar.WEEK_OF_MONTH, num);
        return calendar.getTimeInMillis();
    }

    public static long addMonth(long time, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar clamps an overflowing day, so the 31st plus one month lands on the last day of
        // a shorter month.
        calendar.add(Calendar.MONTH, num);
        return calendar.getTimeInMillis();
    }

    public static long addYear(long time, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // A Feb 29 input plus one year clamps to Feb 28.
        calendar.add(Calendar.YEAR, num);
        return calendar.getTimeInMillis();
    }

    public static Calendar String2Calendar(String datestr, String dateformat) {
        Date d;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        try {
            d = sdf.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the current time is used instead of throwing, so callers get a
            // valid Calendar either way.
            d = new Date();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    /**
     * 将一个字符串时间转换为想要显示的格式
     */
    public static String getDateString(String input, String output) {
        // The input pattern is fixed to yyyy-MM-dd whatever output is; with output "MM/dd" an
        // input with month 03 and day 05 yields "03/05", and a parse failure returns "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat(output);
        try {
            return sdf1.format(sdf.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断两个时间戳（秒）是否为同一天
     **/
    public static boolean isSameDay(int time1, int time2) {
        Calendar calendar1 = Calendar.getInstance();
        // The 1000L literal forces long arithmetic, so an int seconds value cannot overflow when
        // converted to milliseconds.
        calendar1.setTime(new Date(time1 * 1000L));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(time2 * 1000L));
        // Matches on local year, month and day fields only, so 00:01 and 23:59 of the same local
        // day count as the same day.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 取得当前时间戳（秒）
     **/
    public static int getCurrentTimestamp() {
        // Narrowed to int seconds.
        return (int) (Calendar.getInstance().getTimeInMillis() / 1000);
    }

    /**
     * 取得时间段（精确到分）
     **/
    public static long timeSection(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        int min = calendar.get(Calendar.MINUTE);
        // Floors the minute to a 5-minute boundary and keeps seconds: 10:37:42 becomes 10:35:42.
        calendar.set(Calendar.MINUTE, min - min % 5);
        return calendar.getTimeInMillis() / 1000;
    }

    // 取得时间段(精确到小时)
    public static long timeHourSection(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // Floors to the start of the hour; milliseconds fall away in the division by 1000.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 取得时间段（精确到分）
     **/
    public static long timeMinuteSection(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        int min = calendar.get(Calendar.MINUTE);
        // Floors to a 10-minute boundary and zeroes seconds: 10:37:42 becomes 10:30:00.
        calendar.set(Calendar.MINUTE, min - min % 10);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 从当前时间戳（秒）取得小时
     **/
    public static int getHour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 从当前时间戳（秒）取得分钟
     **/
    public static int getMinute(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        return calendar.get(Calendar.MINUTE);
    }


    /**
     * 设置小时
     **/
    public static long setHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Applies the hour to today and keeps the current minute and second; an hour outside 0-23
        // is carried into a neighbouring day by the lenient Calendar.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime().getTime() / 1000;
    }

    /**
     * 取得当前时间的小时
     **/
    public static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        // Local hour of the current moment, 0-23.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 从当前时间戳（秒）取得天
     **/
    public static int getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 从当前时间戳（秒）取得星期，1->周1 ... 7->周日
     **/
    public static int getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // Turns Calendar's Sunday-first numbering (SUNDAY = 1) into Monday-first 1-7; any other
        // value gives 0.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return 7;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * 从当前时间戳（秒）取得月
     **/
    public static int getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // Calendar months are 0-based, hence the +1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 从当前时间戳（秒）取得年
     **/
    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 从当前时间戳（秒）取得当月的第几周
     **/
    public static int getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // The week number depends on the default locale's first day of week and minimal days in
        // the first week.
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }


    /**
     * 获取当周，周日时间戳
     */

    public static long getFirstDayOfWeek(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        // Both branches of the ternary yield Calendar.SUNDAY; which Sunday, before or after the
        // input, follows how Calendar resolves the day inside the current locale week.
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek == Calendar.SUNDAY ? firstDayOfWeek : Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getFirstDayOfWeekFromMonDay(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        // Both branches yield Calendar.MONDAY; the lines below then set the time to 00:00:00.
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek == Calendar.MONDAY ? firstDayOfWeek : Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 获取当周，周六时间戳
     */

    public static long getEndDayOfWeek(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        // SUNDAY + 6 equals Calendar.SATURDAY (7), so this picks the Saturday of the Sunday-based
        // week, then sets 23:59:59.
        calendar.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek == Calendar.SUNDAY ? firstDayOfWeek : Calendar.SUNDAY) + 6);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getEndDayOfWeekFromMonDay(long timeStamp) {
        // Turns the week's Monday midnight into milliseconds for addDay, moves six days to Sunday,
        // turns it back to seconds, then snaps to 23:59:59 of that day.
        return getDayEndTime(addDay(getFirstDayOfWeekFromMonDay(timeStamp) * 1000, 6) / 1000);
    }


    /**
     * 获取这个月的第一天
     */

    public static long getFirstDayOfMonth(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        // Day 1 of the timestamp's month at 00:00:00.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 获取月份的最后一天
     */
    public static long getEndDayOfMonth(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        // Despite its name, month holds the day count of the timestamp's month (28-31), which
        // becomes the last day.
        int month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, month);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis() / 1000;
    }


    /**
     * 获取今年第一天的时间戳
     */
    public static long getFirstDayOfYear(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 获取今年最后一天的时间戳
     */
    public static long getEndDayOfYear(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        // The maximum MONTH value is December's index 11, and December always has day 31, so this
        // is the year's last second.
        int month = calendar.getActualMaximum(Calendar.MONTH);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis() / 1000;
    }


    /**
     * 取得时间段起始
     **/
    public static long getTimeSectionBegin(long time, int sectionSize) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        int min = calendar.get(Calendar.MINUTE);
        // sectionSize is in minutes and must be non-zero or % throws ArithmeticException; minute
        // 37 with size 15 floors to 30, seconds kept.
        calendar.set(Calendar.MINUTE, min - min % sectionSize);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 取得时间段结束
     **/
    public static long getTimeSectionEnd(long time, int sectionSize) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        int min = calendar.get(Calendar.MINUTE);
        // Adds one section to the floored minute: 37 with size 15 gives 45; minute 50 gives 60,
        // which the lenient Calendar rolls to :00 of the next hour.
        calendar.set(Calendar.MINUTE, min - min % sectionSize + sectionSize);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 从当前时间戳（秒）取得时间   24小时
     **/
    public static String getDayTime(int time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // time is minutes since midnight; setting MINUTE to it lets Calendar carry the excess into
        // hours, so 605 becomes 10:05, and 1440 or more spills into a later day with the hour
        // wrapping.
        calendar.set(Calendar.MINUTE, time);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mm = calendar.get(Calendar.MINUTE);
        String strHour;
        String strminute;
        // Pads hour and minute to two digits for an HH:mm string.
        if (hh < 10) {
            strHour = "0" + String.valueOf(hh);
        } else {
            strHour = String.valueOf(hh);
        }

        if (mm < 10) {
            strminute = "0" + String.valueOf(mm);
        } else {
            strminute = String.valueOf(mm);
        }
        return strHour + ":" + strminute;
    }

    /**
     * 取得星期几的时间戳
     *
     * @param index 1->周1    2->周2    ...    6->周6    7->周日
     */
    public static long getTimeByWeekIndex(long time, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // Index 7 (Sunday) first advances one week before setting the day; indexes 1-6 set the day
        // within the current week, and the time of day is kept.
        if (index == 7) {
            calendar.add(Calendar.WEEK_OF_MONTH, +1);
            calendar.set(Calendar.DAY_OF_WEEK, weekIndexToWeek(index));
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, weekIndexToWeek(index));
        }
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 取得每个月的第x天的时间戳
     */
    public static long getTimeByMonthIndex(long time, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // An index past the month's end rolls forward: 31 in a 30-day month gives the 1st of the
        // next month; the time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, index);
        return calendar.getTimeInMillis() / 1000;
    }


    /**
     * 将时间字符串转换为时间戳（毫秒）
     */
    public static long parseStrTime(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long d = 0;
        try {
            // The result is in milliseconds; a ParseException leaves it at 0.
            d = sdf.parse(time).getTime();
        } catch (ParseException e) {
        }
        return d;
    }

    private static int weekIndexToWeek(int index) {
        // Any index other than 1-6, including 7, maps to Calendar.SUNDAY.
        switch (index) {
            case 1:
                return Calendar.MONDAY;
            case 2:
                return Calendar.TUESDAY;
            case 3:
                return Calendar.WEDNESDAY;
            case 4:
                return Calendar.THURSDAY;
            case 5:
                return Calendar.FRIDAY;
            case 6:
                return Calendar.SATURDAY;
            default:
                return Calendar.SUNDAY;
        }
    }


    /**
     * 获取两个时间戳之间相差的天数
     *
     * @Time 时间戳-秒
     */
    public static int getTimeDifferenceDays(long startTime, long endTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime * 1000);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(endTime * 1000);
        long time1 = cal.getTimeInMillis();
        long time2 = cal2.getTimeInMillis();
        // Counts whole 24-hour blocks, truncated toward zero: 36 hours gives 1, and an end before
        // the start gives a negative count.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return (int) between_days;
    }


    /*
     * 获取两个日期之间的月份数
     * */
    public static long getDifferMonth(long fromDate, long toDate) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(fromDate * 1000);
        cal2.setTimeInMillis(toDate * 1000);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // Within one year the month difference is just the gap between the 0-based month fields,
        // taken as an absolute value.
        if (year1 == year2) {
            // 同年的话直接用月份想减绝对值就是相差的月份
            return Math.abs(cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH));
        } else {
            // 不同年的话，首尾两年的月份加上中间整年的月份，一年是12月
            int month1 = 12 - (cal1.get(Calendar.MONTH) + 1);
            // month1 counts months left after fromDate's month, month2 counts months up to
            // toDate's, and each year between adds 12: November of year Y to February of Y+2 gives
            // 1 + 2 + 12 = 15.
            int month2 = cal2.get(Calendar.MONTH) + 1;
            // 获取两个日期之间相差多少个年
            int yearInterval = Math.abs(year2 - year1 - 1);
            return month1 + month2 + 12L * yearInterval;
        }
    }

    /*
     * 获取具体时间戳
     * */
    public static Long getTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // 不设置下面的年月日，就是取的当前时间
        calendar.set(Calendar.YEAR, year);
        // month is 1-based; milliseconds are not cleared but vanish in the division, and the value
        // is boxed into a Long.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }


    public static long getFirstDayOfWeekFromDay(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        // Picks the same Sunday as getFirstDayOfWeek but keeps the input's time of day.
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek == Calendar.SUNDAY ? firstDayOfWeek : Calendar.SUNDAY);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getFirstDayOfMonthFromDay(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        // Moves to day 1 of the month and keeps the time of day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getFirstDayOfNextMonthFromDay(long timeStamp, int MonthNumber) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        // Setting day 1 before adding keeps the result on the 1st and avoids end-of-month
        // clamping; a negative MonthNumber moves back.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, MonthNumber);
        return calendar.getTimeInMillis() / 1000;
    }


    /**
     * 设置是哪一年的哪一周
     */
    public static long setWeekNumberAndWeek(long timeStamp, int week, int weeNumber) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        // weeNumber is a signed count of weeks to shift, and week is a Calendar DAY_OF_WEEK
        // constant (SUNDAY = 1).
        calendar.add(Calendar.WEEK_OF_MONTH, weeNumber);
        calendar.set(Calendar.DAY_OF_WEEK, week);
        return calendar.getTimeInMillis() / 1000;
    }


    /**
     * 获取这一天是一周的第几天
     */

    public static int getWeekOfDayIndex(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        // Raw Calendar numbering, 1 = Sunday through 7 = Saturday, unlike getWeekDay's
        // Monday-first scheme.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekday;
    }


    /**
     * 比较UTC/ISO8601时间与当前时间
     *
     * @param utcTimeString UTC时间字符串
     * @return UTC时间早于当前时间返回-1，相等返回0，晚于当前时间返回1；为空返回-1
     */
    public static int compareTimestamps(String utcTimeString) {
        // Null or empty input counts as earlier than now.
        if (TextUtils.isEmpty(utcTimeString)) {
            return -1;
        }

        try {
            // 定义日期时间格式
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            // Because Z is quoted as a literal, the zone must be set here or the text would be
            // read as local time.
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // 设置为UTC时区

            // 解析UTC时间字符串为Date对象
            Date utcDate = isoFormat.parse(utcTimeString);

            // 获取当前时间的Date对象
            Date nowDate = new Date();

            // 比较两个时间戳，返回比较结果
            long utcTimestamp = utcDate != null ? utcDate.getTime() : 0;
            long currentTimestamp = nowDate.getTime();

            // Long.compare gives -1, 0 or 1, matching the documented return values.
            return Long.compare(utcTimestamp, currentTimestamp);
        } catch (ParseException e) {
            // The fallback compares 0 with the current time, so a parse failure reads as "earlier"
            // (-1) for any clock past the epoch.
            e.printStackTrace();
            // 解析失败时按时间戳为0处理
            return Long.compare(0L, System.currentTimeMillis());
        }
    }

    /**
     * 获取当前系统时间的秒
     */
    public static long getCurrentTime(){
        // Whole seconds, truncated.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        return currentTimeSeconds;
    }

    /**
     * 指定某一天中的某一小时，获取其时间戳
     *
     * @param dayOfMonth 月份中的第几天
     * @param hourOfDay  一天中的第几个小时
     * @return 指定时间的时间戳（毫秒）
     */
    public static long getHourTimeStamps(int dayOfMonth, int hourOfDay) {

        // 创建Calendar对象，用于获取和设置时间
        Calendar calendar = Calendar.getInstance();

        // 设置月份中的天
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // 设置一天中的小时
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

        // 重置分钟、秒和毫秒都为0，因为这里的时间戳只关心年月日时
        calendar.set(Calendar.MINUTE, 0);
        // Uses the current year and month; a dayOfMonth or hour out of range rolls forward, and
        // unlike most methods here the result is in milliseconds.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 返回经过特定处理后的日历对象的时间戳
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当前时间的前一天对应的时间戳
     * @param currentTimestampSeconds 默认是当前时间的时间戳
     * @return 返回当前时间前一天的同一时刻的时间戳（单位：秒）
     */
    public static long getYesterdayTimestamp(long currentTimestampSeconds) {
            long timeInMillis = currentTimestampSeconds * 1000; // 转换为毫秒
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            // Calendar.DATE is the same field as DAY_OF_MONTH; the local clock time is kept across
            // daylight-saving shifts.
            calendar.add(Calendar.DATE, -1); // 减去一天
            return calendar.getTimeInMillis() / 1000; // 转换回秒并返回
        }

    /**
     * 提供当前时间的时间戳（秒），返回减去一周前的时间时间戳（秒）
     * @param currentTimestampSeconds 当前时间的时间戳（秒）
     * @return 减去一周前的时间时间戳（秒）
     */
    public static long getLastWeekTimestamp(long currentTimestampSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimestampSeconds * 1000); // 将时间戳转换为毫秒
        // Exactly seven calendar days earlier at the same local time.
        calendar.add(Calendar.WEEK_OF_YEAR, -1); // 减去一周
        return calendar.getTimeInMillis() / 1000; // 返回时间戳（秒）
    }

    /**
     * 提供当前时间的时间戳（秒），返回减去一个月前的时间时间戳（秒）
     * @param currentTimestampSeconds 当前时间的时间戳（秒）
     * @return 减去一个月前的时间时间戳（秒）
     */
    public static long getLastMonthTimestamp(long currentTimestampSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimestampSeconds * 1000); // 将时间戳转换为毫秒
        // Clamps to the last day of a shorter month, as in addMonth.
        calendar.add(Calendar.MONTH, -1); // 减去一个月
        return calendar.getTimeInMillis() / 1000; // 返回时间戳（秒）
    }

    /**
     * 提供当前时间的时间戳（秒），返回减去一年时间的时间戳（秒）
     * @param currentTimestampSeconds 当前时间的时间戳（秒）
     * @return 减去一年时间的时间戳（秒）
     */
    public static long getLastYearTimestamp(long currentTimestampSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimestampSeconds * 1000); // 将时间戳转换为毫秒
        // A Feb 29 input clamps to Feb 28.
        calendar.add(Calendar.YEAR, -1); // 减去一年
        return calendar.getTimeInMillis() / 1000; // 返回时间戳（秒）
    }

    /**
     * 传递一个时间戳（秒），将其格式化为 "MM/dd" 的日期字符串
     * @param timestampSeconds 时间戳（秒）
     * @return 格式化后的日期字符串
     */
    public static String formatDateToMMdd(long timestampSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
        // Formatting uses the default time zone, so the same seconds value can print a different
        // day on another device.
        Date date = new Date(timestampSeconds * 1000); // 将时间戳转换为毫秒
        return sdf.format(date);
    }

    /**
     * 传递一个时间戳（秒），将其格式化为 "yyyy/MM" 的日期字符串
     * @param timestampSeconds 时间戳（秒）
     * @return 格式化后的日期字符串
     */
    public static String formatDateToYYYYMM(long timestampSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        Date date = new Date(timestampSeconds * 1000); // 将时间戳转换为毫秒
        return sdf.format(date);
    }

    /**
     * 传递一个时间戳（秒），将其按指定格式格式化为日期字符串
     * @param timestampSeconds 时间戳（秒）
     * @param pattern 日期格式
     * @return 格式化后的日期字符串
     */
    public static String formatDateToString(long timestampSeconds, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(timestampSeconds * 1000); // 将时间戳转换为毫秒
        return sdf.format(date);
    }



}
