/*
 * Checks the unit helpers: 10 and 5 convert and round to 6.21 and 3.11, 100 converts to 328.1 at
 * one place, and setformat keeps "90.0" while rounding "12.345" up to "12.35".
 */
package com.evdeno.lefun.newVersion.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void imperialDistanceAndHeightAreRounded() {
        assertEquals(6.21, Utils.decimalTo2(Utils.getUnit_km(10), 2), 0);
        assertEquals(3.11, Utils.decimalTo2(Utils.getUnit_km(5), 2), 0);
        assertEquals(328.1, Utils.decimalTo2(Utils.getUnit_mile(100), 1), 0);
        assertEquals("90.0", Utils.setformat(1, "90.0"));
        assertEquals("12.35", Utils.setformat(2, "12.345"));
    }
}
