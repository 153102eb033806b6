package com.melroRen.tjdmain;

/** Codes of the watch's device info and shared state of the sync. */
public class BaseContents {
    // Vendor byte of the reserve code (its characters 2-3)
    public static final String DEV_VendorCode_QY1 = "01";
    public static final String DEV_VendorCode_QY2 = "02";
    public static final String DEV_BldOxyGen = "03";
    // First byte of the type code
    public static final String DEV_VendorCode_PHY = "50";
    public static final String DEV_VendorCode_CloseAlarm = "4131";

    // Bits of the support code (Dev.IsSupportFunc)
    public static final int DEV_SUPPORT_HeartRate = 0x01;
    public static final int DEV_SUPPORT_BP = 0x02;
    public static final int DEV_SUPPORT_Ecg = 0x04;
    public static final int DEV_SUPPORT_Dial_Push = 0x08;
    public static final int DEV_SUPPORT_Alarm_Clock = 0x80;

    // Firmware check answers: no newer firmware / a version record
    public static final String DEV_OtaNull = "null";
    public static final String DEV_OtaNotNull = "notnull";

    // Music keys from the watch (frame bytes 1-3: 05 27 sub)
    public static final String DEV_MusicContr = "052701";
    public static final String DEV_MusicNext = "052702";
    public static final String DEV_MusicPrevious = "052703";

    // Day-by-day sync in progress
    public static boolean DevPedo = false;
    public static boolean DevSleep = false;
    public static boolean DevTempt = false;

    // Days the pages show, "yyyy-MM-dd"
    public static String dataStr_Today;
    public static String dataStr_StepCnt;
    public static String dataStr_Sleep;
}
