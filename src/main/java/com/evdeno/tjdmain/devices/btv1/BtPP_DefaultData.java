/*
 * Builds the personal-parameter payload from saved user data. Gender, height, weight and age are
 * each cast to a byte, turned into text with Hex.GetOneValueHexStr and joined in that order, and
 * any empty stored value keeps its default.
 */
package com.evdeno.tjdmain.devices.btv1;

import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.icentre.BData_Ext;

public class BtPP_DefaultData {

	public static final double IN_TO_CM = 2.54;// 1英寸，2.54厘米
	public static final double FT_TO_MI = 0.3048;// 0.3048米=1英尺
	public static final double LBS_TO_KG = 0.454;// 0.454千克=1磅


	/*****************************************************************
	 * 功能: 个人参数设置命令
	 *****/
	public static String PP_UserParaSet(){
		String DataStr = "";

		int Gender = 0;
		int Hight = 170;
		int Weight = 60;
		int Age = 26;

		String Gender_Str = BData_Ext.GetUser_Gender();
		BData_Ext.GetUser_Unit();
		String Height_Str = BData_Ext.GetUser_Height_Fix();
		String Weight_Str = BData_Ext.GetUser_Weight_Fix();
		String Birthday_Str = BData_Ext.GetUser_Birthday_Fix();

		if(!TextUtils.isEmpty(Gender_Str)){
			Gender = Integer.parseInt(Gender_Str);
		}

		if(!TextUtils.isEmpty(Height_Str)){
			// Float parsing followed by intValue truncates, so "172.8" becomes 172.
			Hight = Float.valueOf(Height_Str).intValue();
		}

		if(!TextUtils.isEmpty(Weight_Str)){
			Weight = Float.valueOf(Weight_Str).intValue();
		}

		if(!TextUtils.isEmpty(Birthday_Str)){
			// A birthday equal to today's date keeps the default age of 26. Otherwise only the
			// years are subtracted, so the age comes out one too high before this year's birthday,
			// and the birthday text must begin with a four-digit year.
			if(!Birthday_Str.equals(TimeUtils.Get_DTStr_Now("yyyy-MM-dd"))) {
				Age = Integer.parseInt(TimeUtils.Get_DTStr_Now("yyyy"))-Integer.parseInt(Birthday_Str.substring(0, 4));
			}
		}

		// The byte casts keep only the low 8 bits of each value.
		DataStr =  DataStr + Hex.GetOneValueHexStr((byte)Gender) + Hex.GetOneValueHexStr((byte)Hight)
				+ Hex.GetOneValueHexStr((byte)Weight) + Hex.GetOneValueHexStr((byte)Age);
		return DataStr;
	}

}
