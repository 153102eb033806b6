/*
 * Stores ECG results in its own file, EcgData.db, at schema version 1 through DBOpenHelper. One
 * instance per process is handed out by getInstance. Each method gets the database from the
 * helper, runs a single query, insert or delete, then closes it, so every call reopens the file.
 * EcgData holds one summary row per measurement and HisEcgData holds single numeric samples tagged
 * with time and device code. Reads return new EcgData or EcgHisData objects, or fill a caller's
 * array.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melroRen.tjdmain.db.enity.EcgData;
import com.melroRen.tjdmain.db.enity.EcgHisData;

import java.util.ArrayList;
import java.util.List;

public class EcgDaoImpl {
	/**
	 * The file name differs from FunSett.db, so each DAO keeps its own file, and onCreate builds
	 * the full table set in each one.
	 */
	public static final String DB_NAME = "EcgData.db";
	public static final int DB_VERSION = 1;
	/**
	 * Created lazily. The helper keeps the Context from the first getInstance call, and later
	 * contexts are ignored.
	 */
	private static  EcgDaoImpl mEcgDaoImpl;
	/**
	 * Every method overwrites this field before use and closes it afterwards.
	 */
	private SQLiteDatabase db;

	 DBOpenHelper pHelper;
	
	private EcgDaoImpl(Context context) {
		pHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * synchronized so that two threads calling at once cannot each build an instance.
	 */
	public synchronized static EcgDaoImpl getInstance(Context context){
		if(mEcgDaoImpl == null){
			mEcgDaoImpl = new EcgDaoImpl(context);
		}
		return mEcgDaoImpl;
	}
	
	/**
	 * Returns every EcgData row in cursor order, or an empty list if the table has no rows.
	 */
	public List<EcgData> getEcg(String time,String id){//数据库中心电数据的获取
		List<EcgData> temptMenu= new ArrayList<EcgData>();
		db = pHelper.getReadableDatabase();
		// With null columns, selection, grouping and ordering, the query returns all columns of
		// all rows in no set order.
		Cursor cursor = db.query(DBOpenHelper.TABLE_NAME_ECG, null, null, null,null,null,null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) { // 有数据
				EcgData menu = new EcgData();
				//将原先得到的String数据转换为int数据
				menu.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_ID))));
				// The values are copied as strings, matching the TEXT columns created in
				// DBOpenHelper.
				menu.setmDateTime(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_Time)));
				menu.setmAE_DevCode(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_DevCode)));
				menu.setmHisPath(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HisEcgPath)));
				menu.setmHealthSorce(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HealthSorce)));
				menu.setmHeartRate(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HeartRate)));
				menu.setmMentalStress(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_MentalStress)));
				menu.setmFatigueIndex(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_FatigueIndex)));
				menu.setmHeartAge(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HeartAge)));
				menu.setmRelaxation(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_Relaxation)));
				menu.setmHeartVitality(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HeartVitality)));
				menu.setmSympathy(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_Sympathy)));
				temptMenu.add(menu);
				cursor.moveToNext();
			}
		}
		// Closing the database here means the next call reopens the file through the helper.
		cursor.close();
		db.close();
		return temptMenu;

	}
	/**
	 * The arguments map to columns in order, so Score goes to mHealthSorce, idx to mFatigueIndex
	 * and increase to mHeartVitality. e_id is left to AUTOINCREMENT.
	 */
	public void SaveEcg(String time, String devCode,
			String ecgPath, String Score,
			String HeartRate, String Stress,
			String idx, String Age,
			String Relax,String increase,
			String Sympathy){
		db = pHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.Ecg_Time, time);
		values.put(DBOpenHelper.Ecg_DevCode, devCode);
		values.put(DBOpenHelper.Ecg_HisEcgPath,ecgPath );
		values.put(DBOpenHelper.Ecg_HealthSorce, Score);
		values.put(DBOpenHelper.Ecg_HeartRate, HeartRate);
		values.put(DBOpenHelper.Ecg_MentalStress,Stress );
		values.put(DBOpenHelper.Ecg_FatigueIndex,idx );
		values.put(DBOpenHelper.Ecg_HeartAge, Age);

		values.put(DBOpenHelper.Ecg_Relaxation, Relax);
		values.put(DBOpenHelper.Ecg_HeartVitality, increase);
		values.put(DBOpenHelper.Ecg_Sympathy, Sympathy);
		// The insert result is discarded. Because mDateTime is NOT NULL, a null time makes insert
		// return -1 and no row is added, with no error reaching the caller.
		db.insert(DBOpenHelper.TABLE_NAME_ECG, null, values);
		db.close();
	}

	/**
	 * Reads every HisEcgData row as an EcgHisData and takes the sample value as a double.
	 */
	public List<EcgHisData> getHisEcg(String time,String id){//数据库中历史心电数据的获取
		List<EcgHisData> temptMenu= new ArrayList<EcgHisData>();
		db = pHelper.getReadableDatabase();
		Cursor cursor = db.query(DBOpenHelper.TABLE_NAME_HISECG, null, null, null,null,null,null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) { // 有数据
				EcgHisData menu = new EcgHisData();
				//将原先得到的String数据转换为int数据
				menu.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HISID))));
				menu.setmDateTime(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HISTime)));
				// Ecg_DevCode is the same string as Ecg_His_DevCode, so this finds the device
				// column in HisEcgData.
				menu.setmAE_DevCode(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_DevCode)));
				menu.setmEcgHisData(cursor.getDouble(cursor.getColumnIndex(DBOpenHelper.Ecg_HisData)));
				temptMenu.add(menu);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return temptMenu;

	}
	/**
	 * The caller must pass an array of non-null objects with at least as many slots as there are
	 * rows. With 3 rows, slots 0 to 2 are filled and 3 is returned, but a fourth row with a
	 * 3-element array throws ArrayIndexOutOfBoundsException.
	 */
	public int getHisEcg_Arr(EcgHisData[] temptMenu,String time,String id){//读入传入的数组，返回条数
		List<EcgHisData> ecgData=null;
		ecgData=new ArrayList<EcgHisData>();

		db = pHelper.getReadableDatabase();
		Cursor cursor = db.query(DBOpenHelper.TABLE_NAME_HISECG, null, null, null,null,null,null);
		int i=0;
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) { // 有数据
				temptMenu[i].setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HISID))));
				temptMenu[i].setmAE_DevCode(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_DevCode)));
				temptMenu[i].setmDateTime(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Ecg_HISTime)));
				temptMenu[i].setmEcgHisData(cursor.getDouble(cursor.getColumnIndex(DBOpenHelper.Ecg_HisData)));
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return i;

	}
	/**
	 * Writes a single sample. The value is put as a Double and the time and device code go into
	 * the shared mDateTime and mAE_DevCode column names.
	 */
	public void SaveHisEcg(String time, String devCode,
			double ecgData){
		db = pHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.Ecg_HISTime, time);
		values.put(DBOpenHelper.Ecg_His_DevCode, devCode);
		values.put(DBOpenHelper.Ecg_HisData, ecgData);
		db.insert(DBOpenHelper.TABLE_NAME_HISECG, null, values);
		db.close();
	}
	
	public void DeleteEcg(String id){
		db = pHelper.getWritableDatabase();
		// Deletes by primary key. If no row matches, nothing is removed and the returned count is
		// dropped.
		db.delete(DBOpenHelper.TABLE_NAME_ECG, "e_id=?", new String[]{String.valueOf(id)});
		db.close();
	}
	
	public void DeleteHisEcg(String id){
		db = pHelper.getWritableDatabase();
		// Same as DeleteEcg, but for the history table keyed by eh_id.
		db.delete(DBOpenHelper.TABLE_NAME_HISECG, "eh_id=?", new String[]{String.valueOf(id)});
		db.close();
	}
}
