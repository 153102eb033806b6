package com.melroRen.tjdmain.contr;

public class BracltLangSet{


    /**
     * All three fields default to 0, which means a 24-hour clock and metric km.
     */
    public static class LangSetData {

        public  int mLanguge = 0; //语言
        public  int mTimeUnit = 0;//1   12小时      0    24小时
        public  int mDisUnit = 0;//0  公制km     1    英制mile

    }

}
