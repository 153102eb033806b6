package com.melroRen.tjdmain.contr;

public class BracltPlanSet {

    /** One reminder (plan) for the watch: when, repeat, slot, icon and title. */
    public static class PlanSetData {
        public int mYear;
        public int mMonth;
        public int mDay;
        public int mHour;
        public int mMinute;
        public int mRepeat;
        public int mIndex;
        public int mEm;
        public String mTitle;
    }
}
