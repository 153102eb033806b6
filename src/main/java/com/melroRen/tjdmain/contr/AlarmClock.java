package com.melroRen.tjdmain.contr;

public class AlarmClock {

    /** One alarm of the watch: weeks holds the repeat days as eight flags, weeks[0] lowest bit. */
    public static class AlarmClockData {
        public int clockId_int;
        public int clock_switch;
        public int interval;
        public byte[] weeks = new byte[8];
        public int hours;
        public int minutes;
    }
}
