/*
 * Keeps per-device feature switches in FunSett.db at schema version 2. A file created at version 1
 * therefore passes through DBOpenHelper.onUpgrade, which adds the sleep-time and real-time
 * heart-rate columns, before any query here runs. Saving is an upsert on the UNIQUE device code:
 * insertWithOnConflict with CONFLICT_REPLACE removes that device's old row and inserts the new
 * one. Reading looks rows up by the same device code through a bound parameter.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melroRen.tjdmain.db.enity.FunctionSettData;

import java.util.ArrayList;
import java.util.List;

public class FunSettDaoImpl {
	public static final String DB_NAME = "FunSett.db";
	/**
	 * Compared with the version stored in the file. A file at 1 is upgraded and a new file is
	 * built by onCreate.
	 */
	public static final int DB_VERSION = 2;
	private static  FunSettDaoImpl mFunSettDaoImpl;
	private SQLiteDatabase db;

	 DBOpenHelper pHelper;
	
	private FunSettDaoImpl(Context context) {
		pHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
	}
	
	public synchronized static FunSettDaoImpl getInstance(Context context){
		if(mFunSettDaoImpl == null){
			mFunSettDaoImpl = new FunSettDaoImpl(context);
		}
		return mFunSettDaoImpl;
	}
	
	/**
	 * This overload always writes "0" to the sleep-time and real-time heart-rate switches. Because
	 * REPLACE swaps the whole row, a device saved earlier with "1","1" by the longer overload is
	 * reset to "0","0" by this call.
	 */
	public void SaveFunSett_Data(String devcode, String manage,
			String sed, String drink,
			String camera, String antilost){
		db = pHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.FunSett_DevCode, devcode);
		values.put(DBOpenHelper.FunSett_SW_manage, manage);
		values.put(DBOpenHelper.FunSett_SW_sed, sed);
		values.put(DBOpenHelper.FunSett_SW_drink, drink);
		values.put(DBOpenHelper.FunSett_SW_camera, camera);
		values.put(DBOpenHelper.FunSett_SW_antilost, antilost);
		values.put(DBOpenHelper.FunSett_SW_sleep_time, "0");
		values.put(DBOpenHelper.FunSett_SW_realtime_hr, "0");
		// REPLACE deletes the conflicting row and inserts a new one. The id is not supplied, so
		// each save gives the device a new AUTOINCREMENT id.
		db.insertWithOnConflict(DBOpenHelper.TABLE_NAME_FUNSETT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}
	/**
	 * Full overload that stores all eight switches for the device in one replaced row.
	 */
	public void SaveFunSett_Data(String devcode, String manage,
            String sed, String drink,
            String camera, String antilost,
            String sleeptime, String rtHR){
        db = pHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBOpenHelper.FunSett_DevCode, devcode);
        values.put(DBOpenHelper.FunSett_SW_manage, manage);
        values.put(DBOpenHelper.FunSett_SW_sed, sed);
        values.put(DBOpenHelper.FunSett_SW_drink, drink);
        values.put(DBOpenHelper.FunSett_SW_camera, camera);
        values.put(DBOpenHelper.FunSett_SW_antilost, antilost);
		values.put(DBOpenHelper.FunSett_SW_sleep_time, sleeptime);
		values.put(DBOpenHelper.FunSett_SW_realtime_hr, rtHR);
        db.insertWithOnConflict(DBOpenHelper.TABLE_NAME_FUNSETT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }
	
	/**
	 * Since mAE_DevCode is UNIQUE, a non-null code matches at most one row. The list holds that
	 * row, or is empty if the device was never saved.
	 */
	public List<FunctionSettData> GetFunSett_Data(String devcode){
		List<FunctionSettData> temptMenu = new ArrayList<FunctionSettData>();
		db = pHelper.getReadableDatabase();
		
		String sql = "select * from "+DBOpenHelper.TABLE_NAME_FUNSETT+" where "+DBOpenHelper.FunSett_DevCode
				+" = ? ";
		
		// The code is bound as a parameter rather than joined into the SQL. A null devcode makes
		// Android's rawQuery throw IllegalArgumentException.
		Cursor cursor = db.rawQuery(sql, new String[]{devcode});
		
		if(cursor.moveToFirst()) {
			while(!cursor.isAfterLast()) {
				FunctionSettData menu = new FunctionSettData();
				// 将原先得到的String数据转换为int数据
				menu.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_ID))));
				menu.setmAE_DevCode(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_DevCode)));
				menu.setmSW_manage(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_SW_manage)));
				menu.setmSW_sed(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_SW_sed)));
				menu.setmSW_drink(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_SW_drink)));
				menu.setmSW_camera(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_SW_camera)));
				menu.setmSW_antilost(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_SW_antilost)));
				menu.setmSW_sleep_time(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_SW_sleep_time)));
				menu.setmSW_realtime_hr(cursor.getString(cursor.getColumnIndex(DBOpenHelper.FunSett_SW_realtime_hr)));
				temptMenu.add(menu);
				cursor.moveToNext();
			}
		}
		// Closed here, like every DAO method, so the next call reopens FunSett.db.
		cursor.close();
		db.close();
		return temptMenu;
	}
}
