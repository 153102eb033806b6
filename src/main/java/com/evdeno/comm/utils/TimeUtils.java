package com.evdeno.comm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date and time strings of the device layer: "DT" strings in a given pattern. */
public class TimeUtils {

    /** Measures a time span: started when made, End() stops it. */
    public static class VtUpMTick {
        public long ss_MSec;
        public long ee_MSec;

        public VtUpMTick() {
            ss_MSec = System.currentTimeMillis();
        }

        public long Update() {
            return System.currentTimeMillis() - ss_MSec;
        }

        public long End() {
            ee_MSec = System.currentTimeMillis();
            return ee_MSec - ss_MSec;
        }
    }

    private static String fmt(Date d, String fmt) {
        return new SimpleDateFormat(fmt, Locale.US).format(d);
    }

    // Reads a date as "yyyy-M-d[ HH:mm[:ss]]" (padded or not), or in the given pattern.
    private static Date parse(String dt, String fmt) {
        String[] pats = {"yyyy-M-d HH:mm:ss", "yyyy-M-d HH:mm", "yyyy-M-d", "yyyy-M", fmt};
        for (String p : pats) {
            if (p == null) continue;
            try {
                return new SimpleDateFormat(p, Locale.US).parse(dt);
            } catch (ParseException e) {
            }
        }
        return null;
    }

    private static String add(String dt, String fmt, int field, int n) {
        Date d = parse(dt, fmt);
        if (d == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(field, n);
        return fmt(c.getTime(), fmt);
    }

    public static String Get_DTStr_Now(String fmt) {
        return fmt(new Date(), fmt);
    }

    public static String Get_DTStr_Today() {
        return Get_DTStr_Now("yyyy-MM-dd");
    }

    /** The day i days after dt, in fmt. */
    public static String Get_DTStr_iToday(String dt, String fmt, int i) {
        return add(dt, fmt, Calendar.DAY_OF_MONTH, i);
    }

    public static String Get_DTStr_iday(String dt, String fmt, int i) {
        return add(dt, fmt, Calendar.DAY_OF_MONTH, i);
    }

    public static String Get_DTStr_iMonth(String dt, String fmt, int i) {
        return add(dt, fmt, Calendar.MONTH, i);
    }

    public static String Get_DTStr_in6Int(int y, int mo, int d, int h, int mi, int s, String fmt) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return fmt(c.getTime(), fmt);
    }

    /** Year less 2000, month, day, hour, minute, second: the payload of the time frame. */
    public static byte[] Get_GDTByte_inDTStr(String dt, String fmt) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(dt, fmt));
        return new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    public static String Get_Segment_inDTStr(String dt, String inFmt, String outFmt) {
        try {
            return fmt(new SimpleDateFormat(inFmt, Locale.US).parse(dt), outFmt);
        } catch (Exception e) {
            return "";
        }
    }

    /** Milliseconds from the first time to the second. */
    public static long GetDiffTMSec_inDTStr(String start, String end) {
        Date s = parse(start, null), e = parse(end, null);
        if (s == null || e == null) return 0;
        return e.getTime() - s.getTime();
    }

    /** Days from dt to today (0 = today, 1 = yesterday). */
    public static int LCnt_Today_inDTStr(String dt, String fmt) {
        Date d = parse(dt, fmt);
        if (d == null) return -1;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        Calendar t = Calendar.getInstance();
        int n = 0;
        while (c.get(Calendar.YEAR) < t.get(Calendar.YEAR) || c.get(Calendar.DAY_OF_YEAR) < t.get(Calendar.DAY_OF_YEAR)
                && c.get(Calendar.YEAR) == t.get(Calendar.YEAR)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            n++;
        }
        return n;
    }

    /** "2018-4-28" to "2018-04-28". */
    public static String DateFmt_1to01(String dt) {
        Date d = parse(dt, null);
        return d == null ? dt : fmt(d, "yyyy-MM-dd");
    }

    /** The date as Chinese-style "yyyy-M-d", or "M-d-yyyy" in other languages. */
    public static String Converto_EnCnDTStr(int y, int m, int d) {
        return Locale.getDefault().getLanguage().equals("zh") ? y + "-" + m + "-" + d : m + "-" + d + "-" + y;
    }
}
