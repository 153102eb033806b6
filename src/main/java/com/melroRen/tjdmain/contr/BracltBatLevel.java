/*
 * Holds the watch's battery level, a percentage, in one int field.
 */
package com.melroRen.tjdmain.contr;

public class BracltBatLevel {

    public static class BatLevel {
        public int batlevel;//电量百分比
    }
}
