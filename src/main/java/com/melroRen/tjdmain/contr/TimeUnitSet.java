package com.melroRen.tjdmain.contr;

public class TimeUnitSet {

    /**
     * The values BracltLangSet.LangSetData reads back from the watch: Sett1 language, Sett2 time
     * unit (1 = 12 h, 0 = 24 h), Sett3 distance unit (0 = km, 1 = mile).
     */
    public static class TimeUnitSetData {
        public int Sett1;
        public int Sett2;
        public int Sett3;
    }
}
