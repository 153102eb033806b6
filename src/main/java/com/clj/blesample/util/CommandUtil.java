/*
 * Groups static numeric settings: two mutable values (offsetBS, OFFSET_HEART_VALUE) and three
 * constants, two named as sampling rates.
 */
package com.clj.blesample.util;

public class CommandUtil {
    public static int offsetBS = 1;

    public static float OFFSET_HEART_VALUE = 1024*4.0F;

    public static final int SAMPLINGRATE_256 = 256;
    public static final int SAMPLINGRATE_128 = 128;

    public static final int DEFAULT_RECT = 25;
}
