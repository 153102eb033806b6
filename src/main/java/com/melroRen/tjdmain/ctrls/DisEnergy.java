/*
 * Estimates walking distance in metres and calories from a step count and the user's height and
 * weight, falling back to defaults when a value is empty. Results are kept in static fields that
 * the string getters read. So Calculate_Distance_energy, getDistance or getKcal must run before
 * the getters, which otherwise return empty strings or values based on zero. Display units follow
 * unit_flg: 1 when L4M.GetUser_Unit() equals "CM KG", otherwise 0 for imperial. Formatted strings
 * pass through fix, which maps certain non-ASCII digits and separators to ASCII.
 */
package com.melroRen.tjdmain.ctrls;

import android.text.TextUtils;

import com.evdeno.tjdmain.icentre.BData_Ext;
import com.melroRen.tjdmain.L4M;

import java.util.Locale;

public class DisEnergy {
    private static Float calorie_raw=0f;
    private static Float distance_raw=0f;
    private static String Str_distance_m="";
    private static String Str_calorie_cal="";
    /**
     * This is read once at class load. init re-reads it so that later unit changes are picked up.
     */
    private static int unit_flg = "CM KG".equals(L4M.GetUser_Unit())?1:0;
    private static String  Str_change_unit ="";
    public static int getStepLegthWithHeight(int height){
        int[] HeightTable = new int[] { 50, 60,  70,   80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190 };
        int []StepLenTable = new int[] { 20, 22, 25,   29, 33, 37,  40,   44,  48,  51,  55,  59,  62,  66,  70 };
        int steplen = 35;
        int idx = 0;

        // Height is clamped to 50..190, and any height not a multiple of 10 is rounded up to the
        // next one. For example, 175 becomes ((125/10)+1)*10+50 = 180, giving a step length of 66.
        // Every resulting height is in the table, so the loop always finds a match.
        if (height < HeightTable[0])
            height = HeightTable[0];
        else if (height > HeightTable[14])
            height = HeightTable[14];
        else if ((height%10) != 0)
        height= ( ( ((height-HeightTable[0])/10)   + 1 )*10 ) + HeightTable[0];

        for (idx = 0; idx < 15; idx++)
        if (height == HeightTable[idx])
        break;

        steplen =  StepLenTable[idx];
        return steplen;
    }
    public static int getDistanceWithStep(int step,int height){// /1000 转换为 km 的
        // Step length times steps gives a total that this divides by 100 into whole metres. If the
        // tens digit exceeds 4, 100 is added first to round up. For example, 66 * 1003 = 66198 has
        // tens digit 9, so it becomes 66298, giving 662 m.
        int fullsteplen = getStepLegthWithHeight(height) * step;
        if ((fullsteplen/10 % 10)>4)
            fullsteplen += 100;
        int distance_m = fullsteplen/100;
        return distance_m;
    }
    public static int getCalorieWithSteps(int step,int height,int weight){
        // This computes weight * 6 * metres, then rounds away the last digit. For example, 60 kg
        // and 620 m give 223200, and 22320 is returned. get_Calc_energy_kcal shows that as
        // "22.320". Large weight times distance products overflow int.
        int cal_division1000 = weight * 6 * getDistanceWithStep(step, height);
        if ((cal_division1000 % 10)>4)
            cal_division1000 += 10;
        cal_division1000 = ( cal_division1000 / 10 );
        return cal_division1000;
    }

    public static int  Calculate_Distance_energy(String stepstr){
        int calorie =0;
        int steps =0;
        int weight =0;int height=0;
        BData_Ext.GetUser_Unit();
        String height_s=BData_Ext.GetUser_Height_Fix();
        String weight_s=BData_Ext.GetUser_Weight_Fix();
        // Non-integer step text throws NumberFormatException. Height and weight are truncated
        // after parsing, so 175.9 becomes 175. Empty values default to 170 and 60.
        steps= Integer.parseInt(stepstr);
        if(!TextUtils.isEmpty(height_s)){
            float heightF=Float.valueOf(height_s);
            height=(int)heightF;
        }else{
            height=170;
        }
        if(!TextUtils.isEmpty(weight_s)){
            float weightF=Float.valueOf(weight_s);
            weight=(int)weightF;
        }else{
            weight=60;
        }
        calorie = getCalorieWithSteps(steps,height,weight);
        DisEnergy.distance_raw= Float.parseFloat(String.valueOf(getDistanceWithStep(steps,height)));
        DisEnergy.calorie_raw=Float.parseFloat(String.valueOf(calorie));
        // Distance is whole metres, so this string always ends in ".0".
        Str_distance_m = String.format(Locale.US,"%.1f", distance_raw);
        Str_calorie_cal = String.format(Locale.US,"%.1f", calorie_raw);
        init();
        // The refreshed unit flag is returned so the caller can choose the display unit.
        return unit_flg;
    }
    public static int get_Calc_unit(){
        init();
        return unit_flg;
    }
    public static String get_Calc_energy_cal(){
        return Str_calorie_cal;
    }
    public static String get_Calc_energy_kcal(){
        return String.format(Locale.US,"%.3f", DisEnergy.calorie_raw /1000);
    }
    public static String get_Calc_Distance_m(){
        // The normalised text is written back to Str_distance_m as well as returned.
        return Str_distance_m=fix(Str_distance_m);
    }
    public static String get_Calc_Distance(){
        String disStr="";

        init();
        // Imperial output converts metres to feet, so 620 m becomes "2034.12". Metric output
        // returns the stored metre string unchanged.
        if(unit_flg==0){ //英制
            double dis = DisEnergy.distance_raw* 3.2808399;
            disStr = String.format(Locale.US,"%.2f", dis);
        }else{
            disStr = Str_distance_m;
        }
        return disStr;
    }
    public static String Calc_Distance_change(){
//        不大于 1000m 以 m 为单位显示，
//        大于 1000m 以 km 为单位显示，精确到小数点后 2 位。
        String tmp_str="";
        // This reads the metre string left by the last calculation, so it is 0 or empty-based
        // until one has run.
        float disF=Float.valueOf(fix(get_Calc_Distance_m()));
        init();
        if(unit_flg==1){
            // Distances over 1000 m use km or miles, and anything else uses metres or feet. For
            // example, 1500 m gives "1.50" with code "1" in metric, and 1.5 * 0.6213712 gives
            // "0.93" with code "3" in imperial. Exactly 1000 m stays as "1000.0".
            if(disF>1000){ // Km
                tmp_str = String.format(Locale.US,"%.2f", disF / 1000.0f);
                Str_change_unit ="1";
            }else{
                tmp_str = String.format(Locale.US,"%.1f", disF);
                Str_change_unit ="0";
            }
        }else if(unit_flg==0){
            if(disF>1000){ // mile
                double dis = disF/1000.0f;
                dis=dis * 0.6213712;
                tmp_str = String.format(Locale.US,"%.2f", dis);
                Str_change_unit ="3";
            }else{ // foot
                double dis =  disF * 3.2808399;
                tmp_str = String.format(Locale.US,"%.1f", dis);
                Str_change_unit="2";
            }

        }
        return fix(tmp_str);
    }
    //返回上面方法指定的单位
    public static String get_Distance_change_unitStr(){
        // This is empty until Calc_Distance_change runs. Otherwise it holds "0" for metres, "1"
        // for km, "2" for feet or "3" for miles.
        return Str_change_unit;
    }


//===========================================================================================



    public static String getDistance(String stepstr){
        // This always returns miles (metres * 0.0006214) to three decimals, whatever unit_flg
        // holds. For example, 620 m gives "0.385". It overwrites distance_raw but not
        // Str_distance_m.
        int steps =0;
        int height=0;
        BData_Ext.GetUser_Unit();
        String height_s=BData_Ext.GetUser_Height_Fix();
        steps= Integer.parseInt(stepstr);
        if(!TextUtils.isEmpty(height_s)){
            float heightF=Float.valueOf(height_s);
            height=(int)heightF;
        }else{
            height=170;
        }
        Locale.getDefault().getLanguage();
        int i = getDistanceWithStep(steps,height);
        DisEnergy.distance_raw= Float.parseFloat(String.valueOf(i));
        double distance = DisEnergy.distance_raw;
        double a1 =distance* 0.0006214  ;
        return String.format(Locale.US,"%.3f", a1);
    }
    /**
     * Unlike Calculate_Distance_energy, the weight default here is 59. The result is kcal to three
     * decimals. It overwrites calorie_raw but leaves Str_calorie_cal unchanged.
     */
    public static String getKcal(String stepstr){
        int steps =0;
        int weight =0;int height=0;
        BData_Ext.GetUser_Unit();
        String height_s=BData_Ext.GetUser_Height_Fix();
        String weight_s=BData_Ext.GetUser_Weight_Fix();
        steps= Integer.parseInt(stepstr);
        if(!TextUtils.isEmpty(height_s)){
            float heightF=Float.valueOf(height_s);
            height=(int)heightF;
        }else{
            height=170;
        }
        if(!TextUtils.isEmpty(weight_s)){
            float weightF=Float.valueOf(weight_s);
            weight=(int)weightF;
        }else{
            weight=59;
        }
        Locale.getDefault().getLanguage();
        DisEnergy.calorie_raw = Float.parseFloat(String.valueOf(getCalorieWithSteps(steps,height,weight)));
        float calorie = DisEnergy.calorie_raw;
        float a1 = calorie / 1000;
        return String.format(Locale.US,"%.3f", a1);
    }
    static void init(){
        unit_flg = "CM KG".equals(L4M.GetUser_Unit())?1:0;
    }
    /**
     * Each listed non-ASCII digit becomes its ASCII digit, and the listed separator and every
     * comma become a period, so the text can be parsed with Float.valueOf.
     */
    public static String fix(String in_str){
        return in_str.replace("০","0").replace("১","1").replace("২","2").replace("৩","3").replace("৪","4").replace("৫","5").replace("৬","6").replace("৭","7").replace("৮","8").replace("৯","9").
        replace("٠","0").replace("١","1").replace("٢","2").replace("٣","3").replace("٤","4").replace("٥","5").replace("٦","6").replace("٧","7").replace("٨","8").replace("٩","9").
        replace("٫",".").replace(",",".");
    }
}
