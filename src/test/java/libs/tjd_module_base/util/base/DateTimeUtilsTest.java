/*
 * Checks DateTimeUtils' day and month steps across month, year and leap-day boundaries, reading
 * each result back as yyyy-MM-dd.
 */
package libs.tjd_module_base.util.base;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateTimeUtilsTest {

    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Clears every field first, so nothing of the current time is left beside the values set
        // below.
        calendar.clear();
        // The month is 1-based here and Calendar's is 0-based. Noon keeps the date well away from
        // midnight.
        calendar.set(year, month - 1, dayOfMonth, 12, 0);
        return calendar.getTime();
    }

    @Test
    public void dayStepsCrossMonthAndYearEnds() {
        assertEquals("2024-02-01", DateTimeUtils.formatDate(DateTimeUtils.getTheDayAfterDate(day(2024, 1, 31), 1)));
        assertEquals("2024-02-29", DateTimeUtils.formatDate(DateTimeUtils.getTheDayAfterDate(day(2024, 3, 1), -1)));
        assertEquals("2023-12-26", DateTimeUtils.formatDate(DateTimeUtils.getTheDayAfterDate(day(2024, 1, 1), -6)));
        assertEquals("2025-01-01", DateTimeUtils.formatDate(DateTimeUtils.getTheDayAfterDate("yyyy-MM-dd", "2024-12-31", 1)));
    }

    @Test
    public void monthStepsCrossYearEndsAndKeepToTheMonth() {
        // Going back 11 months from March 2024 crosses the year end to April 2023.
        assertEquals("2023-04-15", DateTimeUtils.formatDate(DateTimeUtils.getTheMonthAfterDate(day(2024, 3, 15), -11)));
        assertEquals("2025-01-31", DateTimeUtils.formatDate(DateTimeUtils.getTheMonthAfterDate(day(2024, 12, 31), 1)));
        // February 2024 has no 31st, so the day is clamped to the month's last, the 29th.
        assertEquals("2024-02-29", DateTimeUtils.formatDate(DateTimeUtils.getTheMonthAfterDate(day(2024, 3, 31), -1)));
    }
}
