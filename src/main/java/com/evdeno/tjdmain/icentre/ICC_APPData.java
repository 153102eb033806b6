/*
 * Wraps the private SharedPreferences file named config in a lazily created singleton, with typed
 * getters and setters plus by-ID variants that build composite keys. GetInstance creates the
 * object under a ReentrantLock. The constructor reads the Application from ICC, so ICC.initApplct
 * must have run first. Every setter commits synchronously. Missing keys read back as "", 0 or
 * false, or as 1 for getIntDataDefault_1.
 */
package com.evdeno.tjdmain.icentre;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/* 
 * APP内数据获取和保存
 */
public class ICC_APPData
{

	
	private static ICC_APPData me_obj=null;
	private static Lock lockHelper = new ReentrantLock();	
	private Context content=null;
	private SharedPreferences sp =null;
	
	///包名
	public String PackageName;
	
	/**
	 * Creation is guarded by the lock so concurrent first calls share one instance; later calls
	 * still take the lock briefly.
	 */
	public static ICC_APPData GetInstance()
	{
		lockHelper.lock();
		if(me_obj == null)
		{
			me_obj = new ICC_APPData();
		}
		lockHelper.unlock();
		return me_obj;
	}
	public ICC_APPData()
	{
		content=ICC.getApplct().getApplicationContext();
		sp = content.getSharedPreferences("config",android.content.Context.MODE_PRIVATE);
		try
		{
			// PackageName stays null if the package lookup throws NameNotFoundException.
			PackageName =content.getPackageManager().getPackageInfo(content.getPackageName(),0).packageName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	public String getStringData(String key)
	{
		return sp.getString(key, "");
	}
	
	public void setStringData(String key,String data)
	{
		sp.edit().putString(key, data).commit();
		return;
	}

	public int getIntData(String key)
	{
		return sp.getInt(key, 0);
	}
	public int getIntDataDefault_1(String key)
	{
		return sp.getInt(key, 1);
	}
	/**
	 * Read-then-write increment: a missing key reads as 0 and is stored as 1.
	 */
	public void addIntData(String key)
	{
		int data=0;
		data=getIntData(key);
		sp.edit().putInt(key, (data+1)).commit();
		return;
	}
	
	public void setIntData(String key,int data)
	{
		sp.edit().putInt(key, data).commit();
		return;
	}
	
	public boolean getBooleanData(String key)
	{
		return sp.getBoolean(key, false);
	}
	public void setBooleanData(String key,boolean data)
	{
		sp.edit().putBoolean(key, data).commit();
		return;
	}
	
	
	public float getFloatData(String key)
	{
		return sp.getFloat(key, 0);
	}
	public void setFloatData(String key,float data)
	{
		sp.edit().putFloat(key, data).commit();
		return;
	}
	
	public long getLongData(String key)
	{
		return sp.getLong(key, 0);
	}
	public void setLongData(String key,long data)
	{
		sp.edit().putLong(key, data).commit();
		return;
	}
	
	///通过ID保存和读取
	public String getStringData_ID(String TBName,String IDVal)
	{
		// Keys take the form ICC.DB.<table>.ID.<id>; for example, table step and id 5 give
		// ICC.DB.step.ID.5. The int-id string overloads below build the same key.
		return sp.getString("ICC.DB."+TBName+".ID."+IDVal, "");
	}
	public void setStringData_ID(String TBName,String IDVal,String data)
	{
		sp.edit().putString("ICC.DB."+TBName+".ID."+IDVal, data).commit();
		return;
	}
	
	public String getStringData_ID(String TBName,int IDVal)
	{
		String sid="",data="";
		sid=String.valueOf(IDVal);
		data=sp.getString("ICC.DB."+TBName+".ID."+sid, "");
		return data;	
	}
	public void setStringData_ID(String TBName,int IDVal,String data)
	{
		String sid="";
		sid=String.valueOf(IDVal);
		sp.edit().putString("ICC.DB."+TBName+".ID."+sid, data).commit();
		return;	
	}
	
	public int getIntData_ID(String TBName,int IDVal)
	{
		String sid="";
		sid=String.valueOf(IDVal);
		// Integer keys have no dot before the id, for example ICC.DB.step.ID5, so they differ from
		// the string keys for the same table and id.
		return sp.getInt("ICC.DB."+TBName+".ID"+sid, 0);
	}
	public void addIntData_ID(String TBName,int IDVal)
	{
		String sid="";
		int data=0,TempVal=0;
		sid=String.valueOf(IDVal);
		TempVal=getIntData_ID(TBName,IDVal);
		data=TempVal+1;
		sp.edit().putInt("ICC.DB."+TBName+".ID"+sid, data).commit();
		return;
	}
	public void setIntData_ID(String TBName,int IDVal,int data)
	{
		String sid="";
		sid=String.valueOf(IDVal);
		sp.edit().putInt("ICC.DB."+TBName+".ID"+sid, data).commit();
		return;
	}
	

	private void reservedSlot1()
	{
	}
}
