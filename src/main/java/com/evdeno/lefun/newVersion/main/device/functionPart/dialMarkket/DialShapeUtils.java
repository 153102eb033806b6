/*
 * Reports a fixed dial shape: never circular, width-to-height scale 1.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

public class DialShapeUtils {
    public static boolean isCircle() {
        return false;
    }

    public static float getDialWhScale() {
        return 1f;
    }
}
