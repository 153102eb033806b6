/*
 * Static accessors for the user profile kept in the ICC_APPData store. The user ID and name use
 * plain keys. Gender, unit, time mode, height, weight and birthday use the _ID variants keyed by
 * the current GetUserID(), so changing the ID switches to another profile. The Fix methods convert
 * between metric input and the imperial numbers that are actually stored. InitUserInfo seeds
 * defaults, and the step target falls back to 8000. LocalData is a plain holder for one location
 * reading.
 */
package com.evdeno.tjdmain.icentre;

import android.content.Context;
import android.text.TextUtils;

import com.evdeno.comm.utils.IRes;
import com.evdeno.comm.utils.LanguageUtils;
import com.evdeno.utils.MatrixingUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BData_Ext {
    private static final String BaseDATA_myInfo_UserId = "myInfo_UserId";
    private static final String BaseDATA_myInfo_name = "myInfo_name";
    private static final String BaseDATA_myInfo_gender = "myInfo_gender";
    private static final String BaseDATA_myInfo_unit = "myInfo_unit";
    private static final String BaseDATA_myInfo_height = "myInfo_height";
    private static final String BaseDATA_myInfo_weight = "myInfo_weight";
    private static final String BaseDATA_myInfo_birthday = "myInfo_birthday";
    private static final String BaseDATA_myInfo_time = "myInfo_time";
    private static final String BaseDATA_myInfo_height_value = "myInfo_height_value";
    private static final String BaseDATA_myInfo_height_fix = "myInfo_height_fix";
    private static final String BaseDATA_myInfo_weight_value = "myInfo_weight_value";
    private static final String BaseDATA_myInfo_weight_fix = "myInfo_weight_fix";
    private static final String BaseDATA_myInfo_birthday_value = "myInfo_birthday_value";
    private static final String BaseDATA_myInfo_birthday_fix = "myInfo_birthday_fix";
    private static final String BaseDATA_myInfo_step_target = "myInfo_step_target_fix";

    /**
     * 初始化默认用户信息
     */
    public static void InitUserInfo(Context context) {
        String id = GetUserID();
        // Defaults are written only when no user ID is stored yet; an existing profile is left
        // untouched.
        if( id.isEmpty() || id.equals("")){
            // The ID must be saved first, because every later per-user save reads GetUserID() to
            // build its key.
            SaveUserID("0000000000");
            SaveUserName("user");
            // The Russian check runs after the English default, so on a Russian locale the stored
            // name is overwritten.
            if (LanguageUtils.isRU()) {
                SaveUserName("Пользователь");
            }
            SaveUser_Gender( "1");
            // 设置详细部分的数据 ====================================
            String label = IRes.get_LocalCountryStr(context);
            // Only the country label "CN" gets "CM KG"; any other label gets "IN LB". Both
            // branches store time mode "0".
            if( label.equals("CN") ) {
                // 默认公制
                SaveUser_Unit("CM KG");
                SaveUser_TimeMode( "0");
            }else{
                // 默认英制
                SaveUser_Unit("IN LB");
                SaveUser_TimeMode( "0");
            }
            // Height and weight defaults go through the Fix setters, so 170 cm and 60 kg are
            // stored as inch and pound values.
            SaveUser_Height_Fix("170");
            SaveUser_Weight_Fix("60");
        }
        // Runs for every user, new or existing, whenever the stored birthday value is empty.
        if (TextUtils.isEmpty(GetUser_Birthday_Fix())) {
            // Locale.US keeps the year in ASCII digits, so Integer.valueOf can parse it.
            String tm = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
            // The default age is 20: the current year Y gives the birthday "(Y-20)-01-01".
            int year = Integer.valueOf(tm).intValue() - 20;
            SaveUser_Birthday_Fix(year + "-01-01");
        }
    }
    // id ==============================================
    public static String GetUserID(){ return ICC_APPData.GetInstance().getStringData(BaseDATA_myInfo_UserId); }
    /**
     * The ID uses a plain key, not a per-user one, because the per-user keys are built from it.
     */
    public static void SaveUserID( String userid ){ ICC_APPData.GetInstance().setStringData( BaseDATA_myInfo_UserId, userid ); }
    public static String GetUserName(){ return ICC_APPData.GetInstance().getStringData(BaseDATA_myInfo_name); }
    public static void SaveUserName( String username ){ ICC_APPData.GetInstance().setStringData( BaseDATA_myInfo_name, username );  }
    // 性别 uint height weight byrthdat ========
    public static String GetUser_Gender(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_gender, GetUserID()); }
    /**
     * The value is filed under the ID current at save time, so it is read back only while that ID
     * is still set.
     */
    public static void SaveUser_Gender(String str_val){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_gender, GetUserID(), str_val); }
    // "CM KG" 公制, "IN LB" 英制
    public static String GetUser_Unit(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_unit, GetUserID()); }
    public static void SaveUser_Unit(String unit){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_unit, GetUserID(), unit); }
    // time
    public static String GetUser_TimeMode(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_time, GetUserID()); }
    public static void SaveUser_TimeMode(String time){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_time, GetUserID(), time); }
    // birthday
    public static String GetUser_Birthday(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_birthday, GetUserID()); }
    public static String GetUser_Birthday_Value(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_birthday_value, GetUserID()); }
    public static void SaveUser_Birthday(String val){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_birthday, GetUserID(), val); }
    public static void SaveUser_Birthday_Value(String value){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_birthday_value, GetUserID(), value); }
    // h/w
    public static String GetUser_Height(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_height, GetUserID()); }
    public static void SaveUser_Height(String val){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_height, GetUserID(), val); }
    public static String GetUser_Height_Value(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_height_value, GetUserID()); }
    public static void SaveUser_Height_Value(String value){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_height_value, GetUserID(), value); }

    public static String GetUser_Weight(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_weight, GetUserID()); }
    public static void SaveUser_Weight(String val){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_weight, GetUserID(), val); }
    public static String GetUser_Weight_Value(){ return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_weight_value, GetUserID()); }
    public static void SaveUser_Weight_Value(String value){ ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_weight_value, GetUserID(), value); }

    // 公制读写，内部以英制数值存储
    public static String GetUser_Weight_Fix() {
        int rt = MatrixingUtils.str2Int( GetUser_Weight_Value(), 130  );
        int kg = (int) MatrixingUtils.lb2kg(rt); return kg + "";
    }
    /**
     * Truncates kg2lb to whole pounds. With truncation on both save and read, the kilograms read
     * back are not guaranteed to match the kilograms saved.
     */
    public static void SaveUser_Weight_Fix(String kgs) {
        int kg = MatrixingUtils.str2Int( kgs, 60 );
        int rt = (int) MatrixingUtils.kg2lb(kg);
        SaveUser_Weight_Value(rt + "");
    }

    public static String GetUser_Height_Fix() {
        // The stored inch text is parsed with str2Int, with 67 as its second argument, and the
        // yingCun2cm result is returned in its string form.
        int rt = MatrixingUtils.str2Int(GetUser_Height_Value(), 67);
        return "" + MatrixingUtils.yingCun2cm(rt);
    }
    /**
     * Parses the centimetre text with 170 as the str2Int second argument, then stores the
     * cm2yingCun result as text.
     */
    public static void SaveUser_Height_Fix(String cms) {
        int cm = MatrixingUtils.str2Int(cms, 170);
        SaveUser_Height_Value( "" + MatrixingUtils.cm2yingCun(cm) );
    }
    /**
     * Birthday needs no unit conversion, so the Fix pair only passes through to the _value key.
     */
    public static String GetUser_Birthday_Fix() { return GetUser_Birthday_Value(); }
    public static void SaveUser_Birthday_Fix(String tm) {
        SaveUser_Birthday_Value(tm);
    }
    // ================================ SPORT 步数目标
    public static void setTarget(int val) {
        if (val <= 0) {
            val = 8000;
        }
        ICC_APPData.GetInstance().setIntData(BaseDATA_myInfo_step_target, val);
    }
    public static int getTarget() {
        // The step target is one shared integer, not keyed by user ID.
        int varrrr = ICC_APPData.GetInstance().getIntData(BaseDATA_myInfo_step_target);
        // A stored value that is zero or negative reads as 8000, so callers always get a positive
        // target.
        if (varrrr <= 0) {
            varrrr = 8000;
        }
        return varrrr;
    }

    // ================================
    public  static  class LocalData
    {
        public int 		LocType;        // GPS,基站,及WIFI综合数据
        public double 	latD;           // 纬度
        public double 	lngD;           // 经度
        public float 	AccuracyF;      // 误差，半径
        public double 	HeightD;        // 高度
        public float 	SpeedF;         // 速度
        public float 	AngleF;         // 方向角度
        public int 		StartNumI; 		// 定位卫星数
        public int SignalStrength;      // 信号强度

        /**
         * Returns all nine fields to zero so the object can be reused for the next reading without
         * leftover values.
         */
        public void Reset(){
            LocType 	= 0;        	// GPS,基站,及WIFI综合数据
            latD 		= 0.0;      	// 纬度
            lngD 		= 0.0;      	// 经度
            AccuracyF 	= 0.0f;     	// 误差，半径
            HeightD 	= 0.0;      	// 高度
            SpeedF 		= 0.0f;       	// 速度
            AngleF 		= 0.0f;      	// 方向角度
            StartNumI 	= 0;              // 搜星数量，
            SignalStrength = 0;         // 信号强度,
        }
    }
}
