/*
 * Sends app-wide broadcasts whose actions and extra keys come from ICC_Contents, so
 * ICC_Contents.initAppContext must have run first or the Intent action is null. Overloads without
 * a Context take it from the Application stored in ICC. Outgoing Bluetooth data travels as a
 * string array on BT_SendDATA, UI messages go on ToUi, and incoming data and status go on
 * BT_InDATA and ACT_MSG.
 */
package com.evdeno.tjdmain.icentre;

import android.content.Context;
import android.content.Intent;

/* 
 * 全局消息管理
 */
public class ICC_MSwitcher
{
	public static void broadcast_action(Context context,String s)
	{
		context.sendBroadcast(new Intent(s));
		return;
	}


	/**
	 * Puts the whole array under the BT_SendDATA_D0 extra of a BT_SendDATA broadcast.
	 */
	public static void broadcast_Data(Context context,String s,String data[])
	{
		Intent tempint=new Intent(ICC_Contents.BT_SendDATA);
		tempint.putExtra(ICC_Contents.BT_SendDATA_D0, data);
		context.sendBroadcast(tempint);
		return;
	}
	public static void broadcast_Data(String s,String data[])
	{
		Context context = ICC.getApplct().getApplicationContext();
		Intent tempint=new Intent(ICC_Contents.BT_SendDATA);
		tempint.putExtra(ICC_Contents.BT_SendDATA_D0, data);
		context.sendBroadcast(tempint);
		return;
	}

	
	public static void broadcastToUi(Context context,String data)
	{
		Intent tempint=new Intent(ICC_Contents.ToUi);
		tempint.putExtra(ICC_Contents.ToUi_D0, data);
		context.sendBroadcast(tempint);
		return;
	}
	public static void broadcastToUi(String data)
	{
		Context context = ICC.getApplct().getApplicationContext();
		Intent tempint=new Intent(ICC_Contents.ToUi);
		tempint.putExtra(ICC_Contents.ToUi_D0, data);
		context.sendBroadcast(tempint);
		return;
	}
	/**
	 * Unlike the other ToUi overloads, this one lets the caller pick the extra key, so receivers
	 * must read name rather than ToUi_D0.
	 */
	public static void broadcastToUi(String name,String data)
	{
		Context context = ICC.getApplct().getApplicationContext();
		Intent tempint=new Intent(ICC_Contents.ToUi);
		tempint.putExtra(name, data);
		context.sendBroadcast(tempint);
		return;
	}

	//更新消息广播
	public static void broadcast_Update_BTACT(Context context,String ACT,String msg)
	{
		// Either argument may be null. A null context falls back to the stored Application and a
		// null action falls back to ACT_MSG, while msg always goes under Act_MsgSeg0.
		if(context==null)
		{
			context = ICC.getApplct().getApplicationContext();
		}
		if(ACT==null)
		{
			ACT=ICC_Contents.ACT_MSG;
		}
		
		Intent tempint=new Intent(ACT);
		tempint.putExtra(ICC_Contents.Act_MsgSeg0, msg);
		context.sendBroadcast(tempint);
		return;
	}
	//更新数据广播
	public static void broadcast_Update_BTData(Context context,String ACT,String data)
	{
		if(context==null)
		{
			context = ICC.getApplct().getApplicationContext();
		}
		if(ACT==null)
		{
			ACT=ICC_Contents.BT_InDATA;
		}
		
		Intent tempint=new Intent(ACT);
		tempint.putExtra(ICC_Contents.BT_InDATA_D0, data);
		context.sendBroadcast(tempint);
		return;
	}
	
	public static void broadcast_Test(String data)
	{
		Context context = ICC.getApplct().getApplicationContext();
		Intent tempint=new Intent(ICC_Contents.BT_InDATA);
		tempint.putExtra(ICC_Contents.BT_InDATA_D0, data);
		context.sendBroadcast(tempint);
		return;
	}
	
	
}
