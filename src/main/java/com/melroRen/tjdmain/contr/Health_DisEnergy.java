/*
 * Builds display data from a device's pedometer day record. GetDistance turns the stored distance
 * and calorie strings into formatted text in metric or imperial units. GetEnergy formats the
 * calorie value and gathers calorie entries for a curve. Both methods first load the device info
 * and the day's record into the shared BaseDataList fields, then read the record back from
 * BaseDataList.mAE_PedoDDat, so with a null device code they reuse whatever an earlier call left
 * there.
 */
package com.melroRen.tjdmain.contr;

import android.text.TextUtils;

import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC_APPData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Health_DisEnergy {

    private static final String TAG = "Health_DisEnergy";
    /**
     * Shared DB access objects, created once when the class loads and used by both methods.
     */
    public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();
    public static AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();

    //公英制问题
    public static DistancePageData GetDistance(String mAE_DevCode,String iDate) {
        // Every result field starts as null. The fields stay null when a record exists but its
        // step string is empty, and get zero placeholders only when there is no record at all.
        DistancePageData tmpData = new DistancePageData();
        BaseDataList.AE_PedoDDat tmpPedoData = null;

        if (mAE_DevCode != null) {
            // Caches the device info and the record in BaseDataList. The record is stored even
            // when the lookup returns null, which selects the placeholder branch below.
            BaseDataList.mAE_DevInfo = mDevListInfoDO.get(mAE_DevCode);

            tmpPedoData = mAE_PedoDDO.getMaxOfDate(mAE_DevCode,iDate);
            BaseDataList.mAE_PedoDDat = tmpPedoData;
        }


        // The value "IN LB" selects imperial units and any other value selects metric. equals is
        // called on it below, so it must not be null.
        String myInfo_unit = ICC_APPData.GetInstance().getStringData("myInfo_unit");

        if (BaseDataList.mAE_PedoDDat != null) {
            if (!TextUtils.isEmpty(BaseDataList.mAE_PedoDDat.mStep)) {
                tmpData.stepCnt = BaseDataList.mAE_PedoDDat.mStep;

                // The stored distance is divided by 10 before unit handling and must parse as a
                // float. Example: "25000" gives 2500.0, which is over 1000 and prints as "2.50" km
                // or "1.55" mile. "5000" gives 500.0, which prints as "500.0" m or "1640.4" ft.
                float tmpDistance = Float.valueOf(BaseDataList.mAE_PedoDDat.mDistance) / 10; // "米"

                String tmpDistanceStr;
                String tmpUnitStr;
                boolean DisDecimal =false;//小数

                // The test is strictly greater, so exactly 1000.0 stays in the small branch and
                // prints as "1000.0" m.
                if (tmpDistance > 1000) { // 千米
                    DisDecimal =true;
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数

                    if (myInfo_unit.equals("IN LB")) // 英制
                    {
                        tmpDistanceStr = df.format(tmpDistance / 1000 * 0.6213712); // 英里
                        tmpUnitStr = "mile";
                        tmpData.distance= tmpDistanceStr;
                        tmpData.distanceUnit= "mile";
                    } else // 公制
                    {
                        tmpDistanceStr = df.format(tmpDistance / 1000); // " 千米"
                        tmpUnitStr = "km";
                        tmpData.distance= tmpDistanceStr;
                        tmpData.distanceUnit="km";
                    }

                } else {
                    DisDecimal =false;
                    DecimalFormat df = new DecimalFormat("0.0");//格式化小数

                    if (myInfo_unit.equals("IN LB")) // 英制
                    {
                        tmpDistanceStr = df.format(tmpDistance * 3.28083990);
                        tmpUnitStr = "ft";
                        tmpData.distance= tmpDistanceStr;
                        tmpData.distanceUnit="ft";

                    } else // 公制
                    {
                        tmpDistanceStr = df.format(tmpDistance);
                        tmpUnitStr = "m";
                        tmpData.distance= tmpDistanceStr;
                        tmpData.distanceUnit="m";
                    }
                }


                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                // Calorie gets the same divide-by-10 and two decimals, so "1234" becomes "123.40".
                // It also must parse as a float.
                String tmpEnergy = df.format(Float.valueOf(BaseDataList.mAE_PedoDDat.mCalorie) / 10);

                tmpData.energy= tmpEnergy;

                if (DisDecimal){
                    // Gives a combined label such as "2.50km|123.40kCal", joining the formatted
                    // distance, its unit and the energy.
                    tmpData.disEnergy =tmpDistanceStr + tmpUnitStr + "|" + tmpEnergy + "kCal";
                }else tmpData.disEnergy =tmpDistanceStr + tmpUnitStr + "|" + tmpEnergy + "kCal";

            }
        } else {
            // With no record, placeholder strings are used and the unit follows the preference, so
            // the label reads "0.0mile|0kCal" or "0.0km|0kCal".
            if (myInfo_unit.equals("IN LB")) // 英制
            {
                tmpData.stepCnt="00000";

                tmpData.distance="0.00";
                tmpData.distanceUnit="mile";

                tmpData.energy="0000";
                tmpData.disEnergy="0.0mile|0kCal";
            }else {
                tmpData.stepCnt="00000";

                tmpData.distance="0.00";
                tmpData.distanceUnit="km";

                tmpData.energy="0000";
                tmpData.disEnergy="0.0km|0kCal";
            }

        }

        return tmpData;
    }


    public static EnergyPageData GetEnergy(String mAE_DevCode,String iDate) {
        // energy stays null if the record's step string is empty and becomes "0000" when there is
        // no record. mEnergyDiz stays null unless the device code is non-null and getLists returns
        // entries.
        EnergyPageData tmpData = new EnergyPageData();
        BaseDataList.AE_PedoDDat tmpPedoData = null;

        if (mAE_DevCode != null) {
            BaseDataList.mAE_DevInfo = mDevListInfoDO.get(mAE_DevCode);

            tmpPedoData = mAE_PedoDDO.getMaxOfDate(mAE_DevCode,iDate);
            BaseDataList.mAE_PedoDDat = tmpPedoData;

            List<BaseDataList.AE_PedoDDat> tmpListData = null;

            // Each returned record adds only its date-time and calorie strings, in list order, to
            // a new EnergyDiz.
            tmpListData = mAE_PedoDDO.getLists(mAE_DevCode, 10);
            if (tmpListData != null && tmpListData.size()>0){

                List<EnergyDiz> mEnergyDiz= new ArrayList<>();

                for (int i = 0; i < tmpListData.size(); i++) {
                    EnergyDiz mDiz= new EnergyDiz();

                    BaseDataList.AE_PedoDDat tmpDat = tmpListData.get(i);

                    mDiz.mDateTime = tmpDat.mDateTime;
                    mDiz.mCalorie = tmpDat.mCalorie;
                    mEnergyDiz.add(mDiz);
                }
                tmpData.mEnergyDiz =mEnergyDiz;
            }
        }

        // Reads the shared record, so with a null device code an earlier call's record is the one
        // formatted.
        if (BaseDataList.mAE_PedoDDat != null) {
            if (!TextUtils.isEmpty(BaseDataList.mAE_PedoDDat.mStep)) {

                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                // Same conversion as in GetDistance: the value is divided by 10 and shown with two
                // decimals.
                String tmpEnergy = df.format(Float.valueOf(BaseDataList.mAE_PedoDDat.mCalorie) / 10);

                tmpData.energy= tmpEnergy;

            }
        } else {
            tmpData.energy="0000";
        }

        return tmpData;
    }



    /**
     * Energy page result: formatted calorie text plus per-record entries for a curve.
     */
    public static class EnergyPageData {
        public String energy;//卡路里
        public List<EnergyDiz> mEnergyDiz;//曲线
    }

    public static class EnergyDiz {
        public String mDateTime;         //日期时间
        public String mCalorie;          //消耗能量
    }


    /**
     * Distance page result. Every field is a display string, and disEnergy holds the combined
     * distance|energy label.
     */
    public static class DistancePageData {
        public String stepCnt;//步数
        public String distance; //行走距离
        public String distanceUnit; //距离单位
        public String energy;//消耗热量
        public String disEnergy;

    }

}
