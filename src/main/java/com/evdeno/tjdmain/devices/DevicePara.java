/*
 * Saves and reads connection details and device feature codes through the ICC_APPData singleton,
 * with one getter and setter pair per key. The connection address, name and code, the Alipay flag
 * and the manual-disconnect integer are stored under fixed keys, so one value of each is kept no
 * matter which device connects. Every GetDev_ and SaveDev_ method instead calls an _ID accessor
 * and passes the address from GetConnectedAddr with the key. Each device's info, type, version and
 * support codes are therefore tied to the BLE address saved last. SaveConnectedAddr has to run
 * before a new device's values are saved or read.
 */
package com.evdeno.tjdmain.devices;

import com.evdeno.tjdmain.icentre.ICC_APPData;

public class DevicePara {

    /**
     * These strings are the keys the values are stored under, so changing one stops earlier saved
     * values from being found.
     */
    private static final String IS_SUPPORT_ALIPAY ="is_support_alipay";
    private static final String BT_CntedCODE ="ConnectedBLECode";
    /**
     * The BD keys hold an address and name kept apart from the BLE address and name keys below.
     */
    private static final String BD_CntedADDR ="ConnectedBDAddress";
    private static final String BD_CntedNAME ="ConnectedBDEName";

    private static final String BT_CntedADDR = "ConnectedBLEAddress";
    private static final String BT_CntedNAME = "ConnectedBLEName";
    /**
     * Each key from here on, except BT_Manual_Flg, is used only with the per-address _ID
     * accessors.
     */
    private static final String BT_Dev_InfoFlg = "BT_Dev_InfoFlg";
    private static final String BT_Dev_InfoCode = "BT_Dev_InfoCode";
    private static final String BT_Dev_TypeClass = "BT_Dev_TypeClass";
    private static final String BT_Dev_TypeCode = "BT_Dev_TypeCode";
    private static final String BT_Dev_IDCode = "BT_Dev_IDCode";
    private static final String BT_Dev_HWVerCode = "BT_Dev_HWVerCode";
    private static final String BT_Dev_SWVerCode = "BT_Dev_SWVerCode";
    private static final String BT_Dev_SupportCode = "BT_Dev_SupportCode";
    private static final String BT_Dev_VendorCode = "BT_Dev_VendorCode";
    /**
     * This key is read and written with the int accessors under a fixed key, so the flag is shared
     * by all devices.
     */
    private static final String BT_Manual_Flg = "BT_Manual_FLG";
    private static final String BT_Dev_DevTypeReserveCode = "BT_Dev_DevTypeReserveCode";
    private static final String BT_Dev_OtherFunction = "BT_Dev_OtherFunction";


    /**
     * This address comes from a fixed key and is never used to scope device values.
     */
    public static String GetConnectedAddr_BD() {
        return ICC_APPData.GetInstance().getStringData(BD_CntedADDR);
    }

    public static void SaveConnectedAddr_BD(String value) {
        ICC_APPData.GetInstance().setStringData(BD_CntedADDR, value);
    }

    public static String GetConnecteddName_BD() {
        return ICC_APPData.GetInstance().getStringData(BD_CntedNAME);
    }

    public static void SaveConnectedName_BD(String value) {
        ICC_APPData.GetInstance().setStringData(BD_CntedNAME, value);
    }

    /**
     * Every GetDev_ and SaveDev_ method uses this BLE address as its ID, so changing it changes
     * which device's saved values they see.
     */
    public static String GetConnectedAddr() {
        return ICC_APPData.GetInstance().getStringData(BT_CntedADDR);
    }

    /**
     * Saving a different address here switches the scope of all later device-value reads and
     * writes to the new address.
     */
    public static void SaveConnectedAddr(String value) {
        ICC_APPData.GetInstance().setStringData(BT_CntedADDR, value);
    }

    public static String GetConnecteddName() {
        return ICC_APPData.GetInstance().getStringData(BT_CntedNAME);
    }

    public static void SaveConnectedName(String value) {
        ICC_APPData.GetInstance().setStringData(BT_CntedNAME, value);
    }

    public static String GetConnecteddCode() {
        return ICC_APPData.GetInstance().getStringData(BT_CntedCODE);
    }

    public static void SaveConnectedCode(String value) {
        ICC_APPData.GetInstance().setStringData(BT_CntedCODE, value);
    }

    /**
     * Alipay support is stored under a fixed key, not per address, so the value stays in place
     * when another device connects.
     */
    public static void SaveIsSupportAlipay(Boolean isSupport) {
        ICC_APPData.GetInstance().setBooleanData(IS_SUPPORT_ALIPAY, isSupport);
    }

    public static boolean getIsSupportAlipay() {
        return ICC_APPData.GetInstance().getBooleanData(IS_SUPPORT_ALIPAY);
    }

    /**
     * This reads the sync status flag for the current address, and DeviceManager.Brlt_IsSynInfo
     * treats only the exact text SynOk as synced.
     */
    public static String GetDev_Infoflg() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_InfoFlg, GetConnectedAddr());
    }

    public static void SaveDev_Infoflg(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_InfoFlg, GetConnectedAddr(), value);
    }

    public static String GetDev_InfoCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_InfoCode, GetConnectedAddr());
    }

    public static void SaveDev_InfoCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_InfoCode, GetConnectedAddr(), value);
    }

    public static String GetDev_TypeClass() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_TypeClass, GetConnectedAddr());
    }

    public static void SaveDev_TypeClass(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_TypeClass, GetConnectedAddr(), value);
    }

    public static String GetDev_TypeCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_TypeCode, GetConnectedAddr());
    }

    public static void SaveDev_TypeCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_TypeCode, GetConnectedAddr(), value);
    }

    public static String GetDev_IDCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_IDCode, GetConnectedAddr());
    }

    public static void SaveDev_IDCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_IDCode, GetConnectedAddr(), value);
    }

    public static String GetDev_HWVerCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_HWVerCode, GetConnectedAddr());
    }

    public static void SaveDev_HWVerCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_HWVerCode, GetConnectedAddr(), value);
    }

    public static String GetDev_SWVerCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_SWVerCode, GetConnectedAddr());
    }

    public static void SaveDev_SWVerCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_SWVerCode, GetConnectedAddr(), value);
    }

    /**
     * DeviceManager.Brlt_IsSupportFunc parses this value as a decimal integer, so a saved value
     * that isn't digits makes that call throw.
     */
    public static String GetDev_SupportCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_SupportCode, GetConnectedAddr());
    }

    public static void SaveDev_SupportCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_SupportCode, GetConnectedAddr(), value);
    }

    public static void SaveDev_VendorCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_VendorCode, GetConnectedAddr(), value);
    }

    /**
     * The manual disconnect flag is read as an int from a fixed key, not scoped to the connected
     * address.
     */
    public static int GetDisconectFlg() {
        return ICC_APPData.GetInstance().getIntData(BT_Manual_Flg);
    }

    public static String GetDev_DevTypeReserveCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_DevTypeReserveCode, GetConnectedAddr());
    }

    public static void SaveDev_DevTypeReserveCode(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_DevTypeReserveCode, GetConnectedAddr(), value);
    }


    /**
     * This getter pairs with SaveDev_VendorCode, and both are scoped to the current address.
     */
    public static String GetDev_VendorCode() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_VendorCode, GetConnectedAddr());
    }

    public static void SaveDisconectFlg(int value) {
        ICC_APPData.GetInstance().setIntData(BT_Manual_Flg, value);
    }

    /**
     * This reads the value SaveDev_OtherFunction stored for the current address.
     */
    public static String GetDev_OtherFunction() {
        return ICC_APPData.GetInstance().getStringData_ID(BT_Dev_OtherFunction, GetConnectedAddr());
    }

    public static void SaveDev_OtherFunction(String value) {
        ICC_APPData.GetInstance().setStringData_ID(BT_Dev_OtherFunction, GetConnectedAddr(), value);
    }

    private void reservedSlot0() {
    }

    private void reservedSlot1() {
    }

    private void reservedSlot2() {
    }

}
