/*
 * Keeps a list of device names and codes in the TemptCheck table of temptcheck.db. Callers use the
 * single instance from getInstance to add a device, list all devices as TemptCheckData or clear
 * the table. Each call opens its own handle from the helper and closes it before returning.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melroRen.tjdmain.db.enity.TemptCheckData;

import java.util.ArrayList;
import java.util.List;

public class TemptCheckDaoImpl {
    DBOpenHelper pHelper = null;
    public static final String DB_NAME = "temptcheck.db";
    public static final int DB_VERSION = 1;
    private SQLiteDatabase db;
    private static TemptCheckDaoImpl mTemptCheckDaoImpl = null;

    private TemptCheckDaoImpl(Context context) {
        pHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized lazy creation; the context passed after the first call is never used.
     */
    public static synchronized TemptCheckDaoImpl getInstance(Context context) {
        if (mTemptCheckDaoImpl == null) {
            mTemptCheckDaoImpl = new TemptCheckDaoImpl(context);
        }
        return mTemptCheckDaoImpl;
    }

    public void SaveTemptCheckData(String mDevName, String mDevCode) {
        db = pHelper.getWritableDatabase();
        ContentValues mValues = new ContentValues();
        mValues.put("mTemptCheck_DevName", mDevName);
        mValues.put("mTemptCheck_DevCode", mDevCode);
        // CONFLICT_REPLACE means a new row that breaks a unique or primary key rule of TemptCheck
        // deletes the old row and takes its place instead of failing; which columns carry such
        // rules is set where the table is created.
        db.insertWithOnConflict("TemptCheck", null, mValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public List<TemptCheckData> getTemptCheckDataList() {
        List<TemptCheckData> mlist = new ArrayList<TemptCheckData>();
        db = pHelper.getReadableDatabase();
        // No selection or sort is given, so every row comes back in whatever order SQLite yields.
        Cursor cursor = db.query("TemptCheck", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                TemptCheckData tc = new TemptCheckData();
                // tc_id is parsed from text, so a null or non-numeric value makes Integer.valueOf
                // throw.
                tc.setTc_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("tc_id"))));
                tc.setmAE_DevName(cursor.getString(cursor.getColumnIndex("mTemptCheck_DevName")));
                // The device code column is stored into the address field of TemptCheckData.
                tc.setmAE_Address(cursor.getString(cursor.getColumnIndex("mTemptCheck_DevCode")));
                mlist.add(tc);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mlist;
    }

    public void DeleteTemptCheck() {
        db = pHelper.getWritableDatabase();
        // A null where clause removes every row in the table.
        db.delete("TemptCheck", null, null);
        db.close();
    }
}
