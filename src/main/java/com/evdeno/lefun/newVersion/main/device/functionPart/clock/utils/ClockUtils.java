/*
 * Formats an alarm's repeat days for display using the app's localized day names.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock.utils;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;

public class ClockUtils {
    private static final int[] DAYS = {R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thr, R.string.Fri, R.string.Sat};

    /** The names of the days set in repeatWeek (Sunday first, 1 = set), joined with spaces. */
    public static String getWeek(byte[] repeatWeek) {
        StringBuilder sb = new StringBuilder();
        // Stops at the shorter of the two arrays. For example, {0,1,0,0,0,1,0} matches indices 1
        // and 5, giving the Mon and Fri strings joined by a space. No set day gives an empty
        // string.
        for (int i = 0; i < DAYS.length && i < repeatWeek.length; i++) {
            if (repeatWeek[i] == 1) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(Applct.getInstance().getString(DAYS[i]));
            }
        }
        return sb.toString();
    }
}
