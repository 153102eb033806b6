/*
 * Keeps a global lock flag and a lock page name in static fields. init resets only the flag, and
 * ClearLockPage resets only the name.
 */
package com.evdeno.tjdmain.icentre;

public class ICCManager
{
	public static int LockApp_flag=0;
	public static String LockPageName=null;
	public static void init()
	{
		LockApp_flag=0;
	}
	public static void SetLockPage(String nameString)
	{
		LockPageName=nameString;
	}
	public static String GetLockPage()
	{
		return LockPageName;
	}
	public static void ClearLockPage()
	{
		LockPageName=null;
	}
}
