/*
 * Stores ECG summary records in the EcgData table and single history samples in the HisEcgData
 * table of the SQLite database Ecg.db, reached through one shared EcgDB helper. Each public method
 * opens a readable or writable database, runs one query, insert or delete, and closes the database
 * before returning. Read methods walk the cursor row by row and copy each column, found by name,
 * into an Ecg or EcgHis object. Write methods put values into ContentValues under those same
 * column names. The db field is shared by every call on the single instance, and none of these
 * methods is synchronized.
 */
package com.quatenex.EcgData.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatenex.EcgData.enity.Ecg;
import com.quatenex.EcgData.enity.EcgHis;

import java.util.ArrayList;
import java.util.List;

public class EcgDaoImpl {
    //SQL命令中的常量值定义
    public static final String DB_NAME = "Ecg.db";
    /**
     * Reassigned at the start of every method and closed before it returns, so it never holds an
     * open connection between calls.
     */
    private SQLiteDatabase db;
    public static final int DB_VERSION = 1;
    /**
     * Built once in the constructor for Ecg.db at DB_VERSION 1; every method gets its database
     * from here.
     */
    EcgDB pHelper;
    private static EcgDaoImpl mEcgDaoImpl;
    private EcgDaoImpl(Context context){
        pHelper = new EcgDB(context, DB_NAME, null, DB_VERSION);
    }
    /**
     * Synchronized so two threads calling first at the same time cannot create two instances; only
     * the context from the first call is used, and later contexts are ignored.
     */
    public synchronized static EcgDaoImpl getInstance(Context context){
        if (mEcgDaoImpl == null){
            mEcgDaoImpl = new EcgDaoImpl(context);
        }
        return mEcgDaoImpl;
    }

    // Returns every row; the arguments are not used for filtering
    public List<Ecg> getEcg(String DevCode, String pStrDateTime) {
        List<Ecg> ecgs = new ArrayList<>();
        db = pHelper.getReadableDatabase();
        // With no columns, selection, grouping or order given, this returns every column of every
        // row in no set order.
        Cursor cursor = db.query("EcgData",null,null, null, null, null, null);
        // On an empty table moveToFirst is false, so an empty list is returned and the cursor and
        // database are still closed below.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Ecg ecg = new Ecg();
                // The _id column is read as text and parsed with Integer.valueOf; the column names
                // here must match those that SaveEcg writes.
                ecg.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
                ecg.setmDateTime(cursor.getString(cursor.getColumnIndex("mDateTime")));
                ecg.setmAE_DevCode(cursor.getString(cursor.getColumnIndex("mAE_DevCode")));
                ecg.setmHisPath(cursor.getString(cursor.getColumnIndex("mHisEcgPath")));
                ecg.setmHealthSorce(cursor.getString(cursor.getColumnIndex("mHealthSorce")));
                ecg.setmHeartRate(cursor.getString(cursor.getColumnIndex("mHeartRate")));
                ecg.setmMentalStress(cursor.getString(cursor.getColumnIndex("mMentalStress")));
                ecg.setmFatigueIndex(cursor.getString(cursor.getColumnIndex("mFatigueIndex")));
                ecg.setmHeartAge(cursor.getString(cursor.getColumnIndex("mHeartAge")));
                ecg.setmRelaxation(cursor.getString(cursor.getColumnIndex("mRelaxation")));
                ecg.setmHeartVitality(cursor.getString(cursor.getColumnIndex("mHeartVitality")));
                ecg.setmSympathy(cursor.getString(cursor.getColumnIndex("mSympathy")));
                ecgs.add(ecg);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        return ecgs;
    }
    public void SaveEcg(String DateTime, String mAE_DevCode, String mHisEcgPath, String mHealthSorce, String mHeartRate,
                           String mMentalStress, String mFatigueIndex, String mHeartAge, String mRelaxation,
                           String mHeartVitality, String mSympathy) {
        db = pHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mDateTime", DateTime);
        values.put("mAE_DevCode", mAE_DevCode);
        values.put("mHisEcgPath", mHisEcgPath);
        values.put("mHealthSorce", mHealthSorce);
        values.put("mHeartRate", mHeartRate);
        values.put("mMentalStress", mMentalStress);
        values.put("mFatigueIndex", mFatigueIndex);
        values.put("mHeartAge", mHeartAge);
        values.put("mRelaxation", mRelaxation);
        values.put("mHeartVitality", mHeartVitality);
        values.put("mSympathy", mSympathy);
        // The row id returned by insert is not kept, so callers never learn the new _id that
        // DeleteEcg needs.
        db.insert("EcgData", null, values);
        db.close();
    }

    // Returns every history row; the arguments are not used for filtering
    public List<EcgHis> getHisEcg(String pStrDateTime, String mAE_DevCode) {
        List<EcgHis> ecghis = new ArrayList<>();
        db = pHelper.getReadableDatabase();
        Cursor cursor = db.query("HisEcgData",null,null, null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                EcgHis Hisecg = new EcgHis();
                Hisecg.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
                Hisecg.setmDateTime(cursor.getString(cursor.getColumnIndex("mDateTime")));
                Hisecg.setmAE_DevCode(cursor.getString(cursor.getColumnIndex("mAE_DevCode")));
                // Read as a double, matching the double that SaveHisEcg stores.
                Hisecg.setmEcgHisData(cursor.getDouble(cursor.getColumnIndex("mEcgHisData")));
                ecghis.add(Hisecg);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return ecghis;
    }
    // Fills the given array with history rows and returns how many were written
    public int getHisEcg_Arr(EcgHis[] ecghis, String pStrDateTime, String mAE_DevCode) {
        int iIndex = 0;
        List<EcgHis> pecghis = new ArrayList<>();
        db = pHelper.getReadableDatabase();
        Cursor cursor = db.query("HisEcgData",null,null, null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                    // iIndex is not checked against ecghis.length, so a table with more rows than
                    // the array has slots will overrun it.
                    ecghis[iIndex].setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
                    ecghis[iIndex].setmAE_DevCode(cursor.getString(cursor.getColumnIndex("mAE_DevCode")));
                    ecghis[iIndex].setmDateTime(cursor.getString(cursor.getColumnIndex("mDateTime")));
                    ecghis[iIndex].setmEcgHisData(cursor.getDouble(cursor.getColumnIndex("mEcgHisData")));
                    iIndex ++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return iIndex;
    }
    public void SaveHisEcg(String pSDateTime, String pSDevCode, double pEcgHisData) {
        db = pHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mDateTime", pSDateTime);
        values.put("mAE_DevCode", pSDevCode);
        // Stored as a numeric value, so getHisEcg can read it back with getDouble.
        values.put("mEcgHisData", pEcgHisData);
        db.insert("HisEcgData", null, values);
        db.close();
    }
    public void DeleteEcg(String pStrId) {
        db = pHelper.getWritableDatabase();
        // Deletes only the row whose _id equals pStrId; an id that matches no row deletes nothing.
        db.delete("EcgData", "_id=?", new String[]{String.valueOf(pStrId)});
        db.close();
    }
    public void DeleteHisEcg(String pStrId) {
        db = pHelper.getWritableDatabase();
        db.delete("HisEcgData", "_id=?", new String[]{String.valueOf(pStrId)});
        db.close();
    }
}
