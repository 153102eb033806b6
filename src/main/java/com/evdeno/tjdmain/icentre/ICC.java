/*
 * Holds the application context and the Application object in static fields so other classes can
 * reach them. The init methods must run before either getter returns anything but null.
 */
package com.evdeno.tjdmain.icentre;

import android.app.Application;
import android.content.Context;

/* 
 * 全局内容
 */
public class ICC
{
	private static Context  applctContext=null;
	private static Application applct=null;
	
	public static void initContext(Context context)
	{
		applctContext = context;
	}
	public static Context getApplctContext()
	{
		return applctContext;
	}
	
	public static void initApplct(Application iapplct)
	{
		applct = iapplct;
	}
	public static Application getApplct()
	{
		return applct;
	}
	
}
