package libs.tjd_module_base.util.base;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * The day key "yyyy-MM-dd".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * The date days later (earlier when negative), at the same time of day.
     */
    public static Date getTheDayAfterDate(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * Same, for a date written in pattern.
     */
    public static Date getTheDayAfterDate(String pattern, String date, int days) {
        return getTheDayAfterDate(new SimpleDateFormat(pattern, Locale.US).parse(date, new ParsePosition(0)), days);
    }

    /**
     * The date months later (earlier when negative); a day past the end of the month becomes its
     * last day.
     */
    public static Date getTheMonthAfterDate(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
