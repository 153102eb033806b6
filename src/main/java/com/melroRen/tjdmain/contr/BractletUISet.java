package com.melroRen.tjdmain.contr;

public class BractletUISet {

    /** The watch pages shown; bits0 holds them as eight flags in this order. */
    public static class UISetData {
        public byte[] bits0;
        public boolean mSW_step;
        public boolean mSW_dis;
        public boolean mSW_kal;
        public boolean mSW_hear;
        public boolean mSW_pree;
        public boolean mSW_find;
        public boolean mSW_mac;
        public boolean mSW_shut;
    }
}
