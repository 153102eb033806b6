/*
 * Stores the app's user profile, device, alarm, reminder, health-switch, dial and login settings
 * in one private SharedPreferences file, with a getter and a setter for each key. Every read goes
 * through sp and every write goes through the one editor created in the constructor, so any
 * instance opened on this file sees the same values. Most setters call commit(), which writes
 * synchronously. Some later ones call apply(), which updates memory at once and writes to disk in
 * the background. Getters return a fixed fallback when a key was never written, usually "", 0 or
 * false, but several use other defaults or null. Indexed alarm and weekday keys are built by
 * appending numbers to a base key.
 */
package com.evdeno.lefun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.evdeno.lefun.contactsutil.PhoneDto;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * SharedPreferences工具
 *
 */
public class SharedPreferenceUtil {


    /**
     * Every instance opens this same file name, so a value written through one instance can be
     * read through any other.
     */
    public static final String SHARED_FILE_NAME = "SHAREDPREFERENCE_SIM";

    /**
     * Reads come straight from this SharedPreferences instance; they see apply() writes
     * immediately, even before those writes reach disk.
     */
    private SharedPreferences sp;
    /**
     * One editor is shared by all setters. A put that is not yet committed stays pending and is
     * saved by whichever commit() or apply() runs next on this instance.
     */
    private SharedPreferences.Editor editor;

    public SharedPreferenceUtil(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        // The editor is created once here rather than per call, so every setter must end with
        // commit() or apply() or its put would stay unsaved.
        editor = sp.edit();
    }


    public void setUName(String uname) {
        editor.putString("U_NAME", uname);
        // commit() blocks the calling thread until the file is written. Its boolean result is
        // ignored, so a failed write is not reported to the caller.
        editor.commit();
    }

    public String getUName() {
        return sp.getString("U_NAME", "");
    }

    public void setFMSex(String fmsex) {
        editor.putString("FM_SEX", fmsex);
        editor.commit();
    }

    public String getFMSex() {
        return sp.getString("FM_SEX", "");
    }


    public void setReciprocal(String reciprocal) {
        editor.putString("RECIPROCAL", reciprocal);
        editor.commit();
    }

    public String getReciprocal() {
        // Unlike the neighbouring getters, this one falls back to "5" rather than "" when nothing
        // was stored.
        return sp.getString("RECIPROCAL", "5");
    }


    public void setTargetStep(String target) {
        editor.putString("TARGET", target);
        editor.commit();
    }

    public String getTargetStep() {
        return sp.getString("TARGET", "");
    }

    public void setSedHour(String sedhour) {
        editor.putString("SEDHOUR", sedhour);
        editor.commit();
    }

    public String getSedHour() {
        return sp.getString("SEDHOUR", "");
    }

    public void setSedMinute(String sedminute) {
        editor.putString("SEDMINUTE", sedminute);
        editor.commit();
    }

    public String getSedMinute() {
        return sp.getString("SEDMINUTE", "");
    }

    public void setDrinkHour(String drinkhour) {
        editor.putString("DRINKHOUR", drinkhour);
        editor.commit();
    }

    public String getDrinkHour() {
        return sp.getString("DRINKHOUR", "");
    }

    public void setDrinkMinute(String drinkminute) {
        editor.putString("DRINKMINUTE", drinkminute);
        editor.commit();
    }

    public String getDrinkMinute() {
        return sp.getString("DRINKMINUTE", "");
    }

    /**
     * Stores a plain int flag, which reads back as 0 until it is set.
     */
    public void setSwitch_mid(int sw) {
        editor.putInt("Switch_mid", sw);
        editor.commit();
    }

    public int getSwitch_mid() {
        return sp.getInt("Switch_mid", 0);
    }


    public void setClockId_mid(int clockid) {
        editor.putInt("CLOCKID_mid", clockid);
        editor.commit();
    }

    public int getClock_mid() {
        return sp.getInt("CLOCKID_mid", 0);
    }

    public void setClockHour_mid(String clockhour) {
        // The key is "CLOCKHOUR" with no index suffix, so it stays separate from the per-index
        // keys such as "CLOCKHOUR_0" written by setClockHour(int, String).
        editor.putString("CLOCKHOUR", clockhour);
        editor.commit();
    }

    public String getClockHour_mid() {
        return sp.getString("CLOCKHOUR", "");
    }

    public void setClockMinute_mid(String clockminute) {
        editor.putString("CLOCKMINUTE", clockminute);
        editor.commit();
    }

    public String getClockMinute_mid() {
        return sp.getString("CLOCKMINUTE", "");
    }


    public void setClockInterval_mid(String clockinterval) {
        editor.putString("CLOCKINTERVAL", clockinterval);
        editor.commit();
    }

    public String getClockInterval_mid() {
        return sp.getString("CLOCKINTERVAL", "");
    }

    public void setWeek_day_mid(int weekday, int index, boolean en) {
        // The key joins the two numbers with no separator; for example, weekday 3 and index 2 give
        // "Weekday_mid32".
        editor.putBoolean("Weekday_mid" + weekday + index, en);
        editor.commit();
    }

    public boolean getWeek_day_mid(int weekday, int index) {
        // Returns false for any weekday and index pair that was never set.
        return sp.getBoolean("Weekday_mid" + weekday + index, false);
    }

    public void setClockHour(int index, String clockhour) {
        // The index is appended after an underscore; for example, index 2 gives "CLOCKHOUR_2". The
        // other per-alarm fields follow the same pattern, so one index selects one alarm's hour,
        // minute, ret, interval, id and week values.
        editor.putString("CLOCKHOUR_" + index, clockhour);
        editor.commit();
    }

    public String getClockHour(int index) {
        return sp.getString("CLOCKHOUR_" + index, "");
    }

    public void setClockMinute(int index, String clockminute) {
        editor.putString("CLOCKMINUTE_" + index, clockminute);
        editor.commit();
    }

    public String getClockMinute(int index) {
        return sp.getString("CLOCKMINUTE_" + index, "");
    }

    public void setClockRet(int index, String clockret) {
        editor.putString("CLOCKRET_" + index, clockret);
        editor.commit();
    }

    public String getClockRet(int index) {
        return sp.getString("CLOCKRET_" + index, "");
    }

    public void setClockInterval(int index, String clockinterval) {
        editor.putString("CLOCKINTERVAL_" + index, clockinterval);
        editor.commit();
    }

    public String getClockInterval(int index) {
        return sp.getString("CLOCKINTERVAL_" + index, "");
    }

    public void setClockId(int index, String clockid) {
        editor.putString("CLOCKID_" + index, clockid);
        editor.commit();
    }

    public String getClockId(int index) {
        return sp.getString("CLOCKID_" + index, "");
    }

    public void setClockWeek(int index, String clockweek) {
        editor.putString("CLOCKWeek_" + index, clockweek);
        editor.commit();
    }

    public String getClockWeek(int index) {
        return sp.getString("CLOCKWeek_" + index, "");
    }

    public void setSwitchEnable(int index, boolean enable) {
        // No underscore is used here; for example, index 3 gives "SWITCH_ENABLE3".
        editor.putBoolean("SWITCH_ENABLE" + index, enable);
        editor.commit();
    }

    public boolean getSwitchEnable(int index) {
        return sp.getBoolean("SWITCH_ENABLE" + index, false);
    }

    public void setWeek_day(int weekday, int index, boolean en) {
        // Uses the "Weekday" prefix, so these flags do not overlap the "Weekday_mid" flags; for
        // example, weekday 1 and index 0 give "Weekday10".
        editor.putBoolean("Weekday" + weekday + index, en);
        editor.commit();
    }

    public boolean getWeek_day(int weekday, int index) {
        return sp.getBoolean("Weekday" + weekday + index, false);
    }


    public void setUserId(String user_Id) {
        editor.putString("UserId", user_Id);
        editor.commit();
    }

    public String getUserId() {
        return sp.getString("UserId", "");
    }


    public void setUserKey(String user_Key) {
        editor.putString("UserKey", user_Key);
        editor.commit();
    }

    public String getUserKey() {
        return sp.getString("UserKey", "");
    }


    public void setU_Name(String uname) {
        editor.putString("UName", uname);
        editor.commit();
    }

    public String getU_Name() {
        return sp.getString("UName", "");
    }


    public boolean getPwdEnable() {
        // Defaults to true, so the feature counts as enabled until false is stored explicitly.
        return sp.getBoolean("Pwd_ENABLE", true);
    }

    public void setPwdEnable(boolean pwd) {
        editor.putBoolean("Pwd_ENABLE", pwd);
        editor.commit();
    }


    public boolean getPwdRemEnable() {
        // Also defaults to true when the flag was never written.
        return sp.getBoolean("PwdRem_ENABLE", true);
    }

    public void setPwdRemEnable(boolean pwdrem) {
        editor.putBoolean("PwdRem_ENABLE", pwdrem);
        editor.commit();
    }

//DevAddress**************************

    public void setDevAddress(String devaddress) {
        editor.putString("DevAddress", devaddress);
        editor.commit();
    }

    public String getDevAddress() {
        return sp.getString("DevAddress", "");
    }


//Heart***************************
    public void setHeart(int heart) {
        editor.putInt("Heart", heart);
        editor.commit();
    }

    public int getHeart() {
        // Falls back to 1, not 0, when no heart value has been saved.
        return sp.getInt("Heart", 1);
    }

//Blood***************************

    public void setBlood(int blood) {
        editor.putInt("Blood", blood);
        editor.commit();
    }

    public int getBlood() {
        // Falls back to 1 when no blood value has been saved.
        return sp.getInt("Blood", 1);
    }


//STEP**********************

    public void setStepEnable(boolean step) {
        editor.putBoolean("STEP", step);
        editor.commit();
    }

    public boolean getStepEnable() {
        // Each health feature flag from here down to Tempt reads as false until it is set.
        return sp.getBoolean("STEP", false);
    }

//HRT**********************

    public void setHrtEnable(boolean hrt) {
        editor.putBoolean("HRT", hrt);
        editor.commit();
    }

    public boolean getHrtEnable() {
        return sp.getBoolean("HRT", false);
    }

//BldPrs**********************************************

    public void setBldPrsEnable(boolean bldprs) {
        editor.putBoolean("BldPrs", bldprs);
        editor.commit();
    }

    public boolean getBldPrsEnable() {
        return sp.getBoolean("BldPrs", false);
    }

//SLP******************************

    public void setSlpEnable(boolean slp) {
        editor.putBoolean("SLP", slp);
        editor.commit();
    }

    public boolean getSlpEnable() {
        return sp.getBoolean("SLP", false);
    }

    //BldOx
    public void setBldOxEnable(boolean bldox) {
        editor.putBoolean("BldOx", bldox);
        editor.commit();
    }

    public boolean getBldOxEnable() {
        return sp.getBoolean("BldOx", false);
    }

    //ECG
    public void setEcgEnable(boolean ecg) {
        editor.putBoolean("ECG", ecg);
        editor.commit();
    }

    public boolean getEcgEnable() {
        return sp.getBoolean("ECG", false);
    }

    //Tempt
    public void setTemptEnable(boolean tempt) {
        editor.putBoolean("Tempt", tempt);
        editor.commit();
    }

    public boolean getTemptEnable() {
        return sp.getBoolean("Tempt", false);
    }


    //StartDistrHour
    public void setStartDistrHour(String hour) {
        editor.putString("StartDistrHour", hour);
        editor.commit();
    }

    public String getStartDistrHour() {
        return sp.getString("StartDistrHour", "");
    }

    //StartDistrMinute
    public void setStartDistrMinute(String hour) {
        editor.putString("StartDistrMinute", hour);
        editor.commit();
    }

    public String getStartDistrMinute() {
        return sp.getString("StartDistrMinute", "");
    }

    //EndDistrHour
    public void setEndDistrHour(String hour) {
        editor.putString("EndDistrHour", hour);
        editor.commit();
    }

    public String getEndDistrHour() {
        return sp.getString("EndDistrHour", "");
    }

    //EndDistrMinute
    public void setEndDistrMinute(String hour) {
        editor.putString("EndDistrMinute", hour);
        editor.commit();
    }

    public String getEndDistrMinute() {
        return sp.getString("EndDistrMinute", "");
    }
//BldOxyGen


    public void setBldOxyGen(String hour) {
        editor.putString("BldOxyGen", hour);
        editor.commit();
    }

    public String getBldOxyGen() {
        return sp.getString("BldOxyGen", "");
    }

//提示位置

    public void setTimePosition(int position) {
        editor.putInt("TimePosition", position);
        editor.commit();
    }

    public int getTimePosition() {
        // Reads as position 0 until a position is saved.
        return sp.getInt("TimePosition", 0);
    }

/////Time部分内容上下

    public void setTimeContentTop(int top) {
        editor.putInt("TimeContentTop", top);
        editor.commit();
    }

    public int getTimeContentTop() {
        return sp.getInt("TimeContentTop", 0);
    }

    public void setTimeContentBottom(int bottom) {
        editor.putInt("TimeContentBottom", bottom);
        editor.commit();
    }

    public int getTimeContentBottom() {
        // The bottom value defaults to 1 while the top value defaults to 0, so the two differ even
        // on a fresh install.
        return sp.getInt("TimeContentBottom", 1);
    }


    public void setContentColor(int color) {
        editor.putInt("ContentColor", color);
        editor.commit();
    }

    public int getContentColor() {
        return sp.getInt("ContentColor", 0);
    }

    public void setDialDefault(boolean en) {
        // Writes "DialDefault", the key that getDialDefault() reads.
        editor.putBoolean("DialDefault", en);
        editor.commit();
    }

    public boolean getDialDefaultBg() {
        // Reads "DialDefaultBg", the key written by setDialDefaultBg(), not by the
        // setDialDefault() method just above.
        return sp.getBoolean("DialDefaultBg", false);
    }

    public void setDialDefaultBg(boolean en) {
        editor.putBoolean("DialDefaultBg", en);
        editor.commit();
    }

    public boolean getDialDefault() {
        return sp.getBoolean("DialDefault", false);
    }


////WallperDefault

    public void setWallperDefault(int wall) {
        editor.putInt("WallperDefault", wall);
        editor.commit();
    }

    public int getWallperDefault() {
        // Falls back to 2 when no wallpaper choice has been stored.
        return sp.getInt("WallperDefault", 2);
    }

    @Deprecated
    public void setDialBgImage(String image) {
        editor.putString("DialBg_Image", image);
        editor.commit();
    }

    @Deprecated
    public Bitmap getDialBgImage() {
        String picString = sp.getString("DialBg_Image", "");
        // Decodes the stored Base64 text back into the raw image bytes.
        byte[] bytes = Base64.decode(picString, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image, so callers must
        // handle a null Bitmap.
        Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
        return bmp;
    }

    public String getDialBgImagePath() {
        // Holds a file path as text, unlike the Base64 image stored under "DialBg_Image".
        return sp.getString("DialBg_Image_path", "");
    }

    public void setDialBgImagePath(String path) {
        editor.putString("DialBg_Image_path", path);
        editor.commit();
    }


    /**
     * Writes the map's entry count and then each map key, converted to text, under the single
     * "ContactsData" key, with one commit after the loop. The PhoneDto values themselves are not
     * saved.
     */
    public void setMapDataContacts(Map<Integer, PhoneDto> DATA)//存储集合
    {
        List<String> datas = new ArrayList<>();
        Set<Integer> keys = DATA.keySet();
        editor.putInt("ContactsData", DATA.size());
        for (int key : keys) {
            editor.putString("ContactsData", String.valueOf(key));

        }
        editor.commit();
    }

    public List<Integer> getMapDataContacts()//获取集合
    {
        List<Integer> datas = new ArrayList<Integer>();
        // The count comes from "ReasonNums" and each item from "item_0", "item_1" and so on. A
        // count of 0, which is also the default, gives an empty list.
        int size = sp.getInt("ReasonNums", 0);
        for (int i = 0; i < size; i++) {
            // If an "item_i" key is absent, getString returns null and Integer.valueOf throws
            // NumberFormatException. Stored text that is not an integer throws in the same way.
            datas.add(Integer.valueOf(sp.getString("item_" + i, null)));
        }
        return datas;
    }

    public boolean getPhyRes() {
        // Defaults to true when the flag was never stored.
        return sp.getBoolean("Phy_res", true);
    }

    public void setPhyRes(boolean res) {
        editor.putBoolean("Phy_res", res);
        editor.commit();
    }

    public boolean getFirstOpenApp() {
        // Reads false on a fresh install until the flag is stored.
        return sp.getBoolean("FirstOpenApp", false);
    }

    public void setFirstOpenApp(boolean open) {
        editor.putBoolean("FirstOpenApp", open);
        editor.commit();
    }

    public boolean getFirstOpenScreenAd() {
        return sp.getBoolean("FirstOpenAd", false);
    }

    public void setFirstOpenScreenAd(boolean open) {
        editor.putBoolean("FirstOpenAd", open);
        editor.commit();
    }

    public void setAppUserID(String userId) {
        editor.putString("AppUserID", userId);
        editor.commit();
    }

    public String getAppUserID() {
        return sp.getString("AppUserID", "");
    }

    public String getPullWatchDimen() {
        return sp.getString("PullWatchDimen", "");
    }

    public void setPullWatchDimen(String dimen) {
        // Logs the value before storing it.
        TJDLog.log("保存的WatchDimen:" + dimen);
        editor.putString("PullWatchDimen", dimen);
        editor.commit();
    }

    public boolean getPrivacyEnable() {
        return sp.getBoolean("Privacy", false);
    }

    public void setPrivacyEnable(boolean target) {
        editor.putBoolean("Privacy", target);
        // apply() replaces commit() here. The in-memory value changes at once, the disk write
        // happens in the background, and no success result is returned.
        editor.apply();
    }

    public String getDeviceDimension() {
        return sp.getString("DeviceDimension", "");
    }

    public void setDeviceDimension(String dimen) {
        editor.putString("DeviceDimension", dimen);
        editor.apply();
    }

    public int getDeviceType() {
        // Falls back to device type 1, while the height and width getters below fall back to 0.
        return sp.getInt("DeviceType", 1);
    }

    public void setDeviceType(int dimen) {
        editor.putInt("DeviceType", dimen);
        editor.apply();
    }

    public int getDeviceHeight() {
        return sp.getInt("DeviceHeight", 0);
    }

    public void setDeviceHeight(int dimen) {
        editor.putInt("DeviceHeight", dimen);
        editor.apply();
    }

    public int getDeviceWidth() {
        return sp.getInt("DeviceWidth", 0);
    }

    public void setDeviceWidth(int dimen) {
        editor.putInt("DeviceWidth", dimen);
        editor.apply();
    }

    public String getCardIndex() {
        return sp.getString("card_index", "");
    }

    public void setCardIndex(String index) {
        editor.putString("card_index", index);
        editor.commit();
    }

    public String getHideCardIndex() {
        return sp.getString("hide_card_index", "");
    }

    public void setHideCardIndex(String index) {
        editor.putString("hide_card_index", index);
        editor.commit();
    }

    public void setBtMac(String mac) {
        editor.putString("bt_mac", mac);
        editor.commit();
    }

    public String getBtMac() {
        return sp.getString("bt_mac", "");
    }

    public long getLastSyncWeatherTime() {
        // Returns 0 when no sync was ever recorded, so the time elapsed since the last sync
        // measured against the current time is very large.
        return sp.getLong("last_sync_weather_time", 0L);
    }

    public void setLastSyncWeatherTime() {
        // Stores the current wall-clock time in milliseconds; the method takes no argument, so it
        // always records the moment it is called.
        editor.putLong("last_sync_weather_time", System.currentTimeMillis());
        editor.commit();
    }
    public long getLastRequestLocationTime(){
        // Returns 0 when no request time was stored; the setter accepts any caller-supplied time.
        return sp.getLong("lastRequestLocationTime", 0L);
    }

    public void setLastRequestLocationTime(long time){
        editor.putLong("lastRequestLocationTime", time);
        editor.apply();
    }

    public void setToken(String token){
        editor.putString("login_token", token);
        editor.apply();
    }

    public String getToken(){
        // The login fields default to null rather than "", so callers must null-check the token,
        // phone and account values.
        return sp.getString("login_token", null);
    }
    public void setPhone(String phone){
        editor.putString("login_phone", phone);
        editor.apply();
    }

    public String getPhone(){
        return sp.getString("login_phone", null);
    }
    public void setAccount(String account){
        editor.putString("login_account", account);
        editor.apply();
    }
    public String getAccount(){
        return sp.getString("login_account", null);
    }
    public String getJieLiOTAFailureMac(){
        // Reads null when no OTA failure MAC has been recorded. The matching file path below works
        // the same way.
        return  sp.getString("jieli_ota_failure_mac",  null);
    }

    public void setJieLiOTAFailureMac(String mac){
        editor.putString("jieli_ota_failure_mac",mac);
        editor.apply();
    }

    public String getJieLiOTAFailureFile(){
        return  sp.getString("jieli_ota_failure_file",  null);
    }

    public void setJieLiOTAFailureFile(String path){
        editor.putString("jieli_ota_failure_file",path);
        editor.apply();
    }

    public String getUserHeader(){
        // Reads null when no header path has been saved.
        return sp.getString("user_header", null);
    }
    public void setUserHeader(String path){
        editor.putString("user_header", path);
        editor.apply();
    }

}
