package com.melroRen.tjdmain.contr;

public class BractletSedentarySet {

    /** The reminder interval in minutes, and the same split into hours and minutes. */
    public static class SedentarySetData {
        public int allminutes;
        public int hour;
        public int minute;
    }
}
