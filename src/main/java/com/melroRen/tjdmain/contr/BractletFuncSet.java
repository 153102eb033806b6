/*
 * Holds feature switches as booleans, all defaulting to false except mSW_manage, which starts
 * true, plus three raw byte arrays that stay null until assigned.
 */
package com.melroRen.tjdmain.contr;

public class BractletFuncSet {


    public static class FuncSetData {
        public boolean mSW_manage = true;//没有功能管理
        public boolean mSW_sed = false;//没有久坐
        public boolean mSW_drink = false;//饮水提醒
        public boolean mSW_camera = false;//摄像机助手
        public boolean mSW_antilost = false;//防丢器
        public boolean mSw_sleep_time = false;
        public boolean mSw_realtime_hr = false;

        public byte[] bits0;
        public byte[] bits1;

        public byte[] bitsAll;
    }}
