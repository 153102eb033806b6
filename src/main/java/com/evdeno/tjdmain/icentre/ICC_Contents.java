/*
 * Holds the broadcast action names and extra keys used across the app, plus a device-type flag.
 * The fields start null, so initAppContext must run before any broadcast reads them.
 */
package com.evdeno.tjdmain.icentre;

import android.content.Context;
import android.text.TextUtils;

/* 
 * 全局数据状态，全局广播数据内容都放这里
 */
public class ICC_Contents
{
	public static boolean isTFitDev = false;

	private static String APPName="tjdsmart";
	public static void initAppContext(Context context) {
		// Actions are prefixed with the package name, so apps with different packages use distinct
		// actions: package a.b gives tjdsmart_a.b.ToUi. The extra keys stay fixed.
		String packgeName = context.getApplicationInfo().packageName;
		if (!TextUtils.isEmpty(packgeName)) {
			APPName = "tjdsmart_"+packgeName;
		} else {
			APPName = "tjdsmart";
		}
		ACT_MSG = APPName+".ACT_MSG";
		Act_MsgSeg0 = "Act_MsgSeg0";
		BT_SendDATA = APPName+".BT_SendDATA";
		BT_SendDATA_D0 = "BtSendDat_d0";
		BT_InDATA = APPName+".BT_InDATA";
		BT_InDATA_D0 = "BtIndat_d0";
		ToUi = APPName+".ToUi";
		ToUi_D0 = "ToUi_d0";
		ToUi_D1 = "ToUi_d1";
	}

	public static String ACT_MSG=null;
	public static String Act_MsgSeg0=null;

	public static String BT_SendDATA=null;
	public static String BT_SendDATA_D0=null;
	
	public static String BT_InDATA=null;
	public static String BT_InDATA_D0=null;
	
	public static String ToUi=null;
	public static String ToUi_D0=null;
	public static String ToUi_D1=null;
	
	public static void initDevType(boolean tfitdev)
	{
		isTFitDev = tfitdev;
	}
}
