package com.melroRen.tjdmain.contr;

public class BractletDrinkSet {

    /** The reminder interval in minutes, and the same split into hours and minutes. */
    public static class DrinkSetData {
        public int allminutes;
        public int hour;
        public int minute;
    }
}
