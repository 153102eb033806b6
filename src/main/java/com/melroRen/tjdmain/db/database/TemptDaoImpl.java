/*
 * Records temperature readings per device in the TemptureData table of Tempt.db and reads them
 * back as TemptData objects. A reading carries a day, a time, a device code and head and wrist
 * values, all kept as text. The two list methods filter by device code, and one of them also
 * filters by day. Both sort by the time text, newest first. Every method opens a handle from the
 * shared helper and closes it before returning, so the db field is valid only during a call.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melroRen.tjdmain.db.enity.TemptData;

import java.util.ArrayList;
import java.util.List;

public class TemptDaoImpl {
    DBOpenHelper pHelper = null;
    public static final String DB_NAME = "Tempt.db";
    public static final int DB_VERSION = 1;
    private SQLiteDatabase db;
    /**
     * Single shared instance created by getInstance; its helper and db field are used by every
     * caller.
     */
    private static TemptDaoImpl mTemptDaoImpl = null;

    private TemptDaoImpl(Context context) {
        pHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);

    }

    /**
     * Synchronized so the instance is built once; only the first caller's context reaches the
     * helper.
     */
    public static synchronized TemptDaoImpl getInstance(Context context) {
        if (mTemptDaoImpl == null) {
            mTemptDaoImpl = new TemptDaoImpl(context);
        }
        return mTemptDaoImpl;

    }

    public void SaveTemptData(String mDate, String mTemDateTime,
                              String mTemAE_DevCode, String mHeadTemData, String mWristTemData) {
        db = pHelper.getWritableDatabase();
        ContentValues mValues = new ContentValues();
        mValues.put("mTemDate", mDate);
        mValues.put("mTemDateTime", mTemDateTime);
        mValues.put("mTemAE_DevCode", mTemAE_DevCode);
        mValues.put("mHeadTemData", mHeadTemData);
        mValues.put("mWristTemData", mWristTemData);
        // With CONFLICT_REPLACE, a reading that breaks a unique or primary key rule of the table
        // replaces the stored row rather than failing; the constrained columns are fixed where the
        // table is defined.
        db.insertWithOnConflict("TemptureData", null, mValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }


    public List<TemptData> getTemptDataList(String mDevCode, String time) {
        List<TemptData> mlist = new ArrayList<TemptData>();
        db = pHelper.getReadableDatabase();
        // Both filters are exact text equality, so time must match the stored mTemDate character
        // for character; a date written with different padding or separators finds nothing.
        String sql = "select * from TemptureData where mTemAE_DevCode = ? and mTemDate= ?" +
                "order by mTemDateTime desc";
        Cursor cursor = db.rawQuery(sql, new String[]{mDevCode, time});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                TemptData bod = new TemptData();
                // tempt_id is parsed from text, so a null or non-numeric value makes
                // Integer.valueOf throw and the read fails.
                bod.setT_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("tempt_id"))));
                bod.setmDateTime(cursor.getString(cursor.getColumnIndex("mTemDateTime")));
                bod.setmDate(cursor.getString(cursor.getColumnIndex("mTemDate")));
                bod.setmAE_DevCode(cursor.getString(cursor.getColumnIndex("mTemAE_DevCode")));
                bod.setmTemptHeadData(cursor.getString(cursor.getColumnIndex("mHeadTemData")));
                bod.setmTemptWristData(cursor.getString(cursor.getColumnIndex("mWristTemData")));
                mlist.add(bod);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mlist;
    }

    /**
     * Same mapping as the two-argument version but across every day for the device; an unknown
     * code gives an empty list.
     */
    public List<TemptData> getTemptDataList(String mDevCode) {
        List<TemptData> mlist = new ArrayList<TemptData>();
        db = pHelper.getReadableDatabase();
        // Sorting compares the mTemDateTime text, which is chronological only while all values
        // share one zero-padded layout.
        String sql = "select * from TemptureData where mTemAE_DevCode = ? order by mTemDateTime desc";//降序
        Cursor cursor = db.rawQuery(sql, new String[]{mDevCode});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                TemptData bod = new TemptData();
                bod.setT_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("tempt_id"))));
                bod.setmDateTime(cursor.getString(cursor.getColumnIndex("mTemDateTime")));
                bod.setmDate(cursor.getString(cursor.getColumnIndex("mTemDate")));
                bod.setmAE_DevCode(cursor.getString(cursor.getColumnIndex("mTemAE_DevCode")));
                bod.setmTemptHeadData(cursor.getString(cursor.getColumnIndex("mHeadTemData")));
                bod.setmTemptWristData(cursor.getString(cursor.getColumnIndex("mWristTemData")));
                mlist.add(bod);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mlist;

    }

}
