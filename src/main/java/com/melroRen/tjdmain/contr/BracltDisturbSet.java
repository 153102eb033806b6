/*
 * Plain data holder for do-not-disturb settings: two int switches plus a start and an end minute.
 */
package com.melroRen.tjdmain.contr;

public class BracltDisturbSet  {


    public static  class DisturbSetData{
        public int mRw;//不打扰开关
        public int mSw;//屏幕亮屏采血
        public int mStartMinute;//不打扰时段
        public int mEndMinute;
    }
}
