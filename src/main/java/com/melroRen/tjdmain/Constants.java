/*
 * Builds the old server API addresses as constant strings, each prefixed by NetCfg.domainUrl.
 * USER_OTA composes the firmware query at call time from its four arguments.
 */
package com.melroRen.tjdmain;

import com.evdeno.lefun.netMoudle.NetCfg;

/**
 * 旧接口地址, built from the app's server setting (NetCfg.domainUrl).
 */
public class Constants {
    /**
     * The prefix is read once when this class initializes, so every constant keeps that value.
     */
    public static final String EXTRANET = NetCfg.domainUrl;

    public static final String USER_LOGIN_CODE = EXTRANET + "/api/old/user/login";
    /**
     * The code and phone variants are the same address.
     */
    public static final String USER_LOGIN_PHONE = USER_LOGIN_CODE;
    public static final String USER_LOGIN = EXTRANET + "/api/old/user/pwLogin";
    public static final String USER_REGISTER_CODE = EXTRANET + "/api/old/user/register";
    public static final String USER_REGISTER_PHONE = USER_REGISTER_CODE;
    public static final String USER_REGISTER = EXTRANET + "/api/old/user/pwRegister";
    public static final String USER_SMSVER = EXTRANET + "/api/old/user/verify";
    public static final String USER_INFO = EXTRANET + "/api/old/user/info";
    /**
     * Ends in a slash so a path segment can follow.
     */
    public static final String USER_PICTURE_LOAD = EXTRANET + "/api/old/user/picture/";
    public static final String USER_OPEN_OPERATION = EXTRANET + "/api/old/oplog";
    public static final String USER_DIAL = EXTRANET + "/api/old/dial";
    public static final String USER_DIAL_PUSH = EXTRANET + "/api/old/dialPush";

    /**
     * 固件版本查询地址
     */
    public static String USER_OTA(String devType, String hVer, String sVer, String vendor) {
        // Values go in as given, e.g. ("54","1","2","01") gives
        // "/api/old/ota?DevType=54&HVer=1&SVer=2&Vendor=01".
        return EXTRANET + "/api/old/ota?DevType=" + devType + "&HVer=" + hVer + "&SVer=" + sVer + "&Vendor=" + vendor;
    }
}
