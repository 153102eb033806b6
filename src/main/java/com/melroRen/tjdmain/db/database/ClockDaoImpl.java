/*
 * Stores alarm settings for a device in clock.db across five parallel tables, Clock0 to Clock4,
 * with one save method and one read method per table. Every table repeats the same fields with the
 * table's digit appended to each column name. Each reader drops that digit by filling the same
 * ClockData setters, so callers get one shape from any table. All fields are text except the
 * weekday bytes, which are kept as a blob, and each method opens the database from the shared
 * DBOpenHelper and closes it before returning.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melroRen.tjdmain.db.enity.ClockData;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 * 闹钟信息
 **/

public class ClockDaoImpl {
    /**
     * Built once by the private constructor for clock.db at version 1; every method asks it for a
     * new handle.
     */
    DBOpenHelper pHelper;
    private SQLiteDatabase db;
    public final static String DB_NAME = "clock.db";
    public final static int DB_VERSION = 1;
    private static ClockDaoImpl mClockDaoImpl = null;

    private ClockDaoImpl(Context context) {
        pHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized lazy creation keeps this to one instance; only the first call's Context is
     * used.
     */
    public static synchronized ClockDaoImpl getInstance(Context context) {
        if (mClockDaoImpl == null)
            mClockDaoImpl = new ClockDaoImpl(context);
        return mClockDaoImpl;
    }

    /**
     * Inserts one alarm into Clock0, putting each argument under its 0-suffixed column; mWeeks is
     * put as a byte array, so it is stored as a blob.
     */
    public void SaveClock0_Data(String mAE_DevCode, String mIndex, String mSw, String mRepeat,
                                String mInterval, byte[] mWeeks, String mHour, String mMin) {
        // The db field only holds the handle for the current call and is overwritten by the next
        // method that runs.
        db = pHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mAE_DevCode0", mAE_DevCode);
        values.put("mIndex0", mIndex);
        values.put("mSw0", mSw);
        values.put("mRepeat0", mRepeat);
        values.put("mInterval0", mInterval);
        values.put("mWeeks0", mWeeks);
        values.put("mHour0", mHour);
        values.put("mMin0", mMin);

        // CONFLICT_REPLACE deletes a row that clashes with this one on a unique or primary key
        // constraint of Clock0 and inserts the new one; with no clash it is a plain insert.
        db.insertWithOnConflict("Clock0", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }


    /**
     * Returns every Clock0 row for the given device code as ClockData; no match gives an empty
     * list, never null.
     */
    public List<ClockData> GetAlarmClock0_Data(String mAE_DevCode) {
        List<ClockData> mData = new ArrayList<ClockData>();
        String mSql = "select * from Clock0 where mAE_DevCode0 = ? ";

        db = pHelper.getReadableDatabase();
        // The code is bound to the ? placeholder, so quotes in it need no escaping.
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode});

        // 判断游标是否为空
        if (cursor.moveToFirst()) {
            // 遍历游标
            while (!cursor.isAfterLast()) {
                ClockData sCls = new ClockData();

                // id0 comes back as text and is parsed; Integer.valueOf throws if it is null or
                // not numeric.
                sCls.setId(Integer.valueOf(cursor.getString(cursor
                        .getColumnIndex("id0"))));

                sCls.setmAE_DevCode(cursor.getString(cursor
                        .getColumnIndex("mAE_DevCode0")));

                sCls.setmIndex(cursor.getString(cursor
                        .getColumnIndex("mIndex0")));

                sCls.setmSw(cursor.getString(cursor
                        .getColumnIndex("mSw0")));
                sCls.setmRepeat(cursor.getString(cursor
                        .getColumnIndex("mRepeat0")));

                sCls.setmInterval(cursor.getString(cursor
                        .getColumnIndex("mInterval0")));
                // getBlob pairs with the byte[] written by SaveClock0_Data, so the weekday bytes
                // come back as stored.
                sCls.setmWeeks(cursor.getBlob(cursor
                        .getColumnIndex("mWeeks0")));
                sCls.setmHour(cursor.getString(cursor
                        .getColumnIndex("mHour0")));
                sCls.setmMin(cursor.getString(cursor
                        .getColumnIndex("mMin0")));
                mData.add(sCls);
                // Advancing inside the isAfterLast loop visits each row once.
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        return mData;
    }


    /**
     * Same write as SaveClock0_Data, aimed at Clock1; each key ends in 1, matching the columns
     * GetAlarmClock1_Data reads back.
     */
    public void SaveClock1_Data(String mAE_DevCode, String mIndex, String mSw, String mRepeat,
                                String mInterval, byte[] mWeeks, String mHour, String mMin) {
        db = pHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mAE_DevCode1", mAE_DevCode);
        values.put("mIndex1", mIndex);
        values.put("mSw1", mSw);
        values.put("mRepeat1", mRepeat);
        values.put("mInterval1", mInterval);
        values.put("mWeeks1", mWeeks);
        values.put("mHour1", mHour);
        values.put("mMin1", mMin);

        // Replacement here only touches Clock1; the five tables are separate, so a save to one
        // never alters another.
        db.insertWithOnConflict("Clock1", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }


    /**
     * Reads Clock1 rows for one device, taking the id from id1 and each other field from its
     * 1-suffixed column.
     */
    public List<ClockData> GetAlarmClock1_Data(String mAE_DevCode) {
        List<ClockData> mData = new ArrayList<ClockData>();
        String mSql = "select * from Clock1 where mAE_DevCode1 = ? ";

        db = pHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode});

        // 判断游标是否为空
        if (cursor.moveToFirst()) {
            // 遍历游标
            while (!cursor.isAfterLast()) {
                ClockData sCls = new ClockData();

                // Parsed the same way as id0 in the Clock0 reader.
                sCls.setId(Integer.valueOf(cursor.getString(cursor
                        .getColumnIndex("id1"))));

                sCls.setmAE_DevCode(cursor.getString(cursor
                        .getColumnIndex("mAE_DevCode1")));

                sCls.setmIndex(cursor.getString(cursor
                        .getColumnIndex("mIndex1")));

                sCls.setmSw(cursor.getString(cursor
                        .getColumnIndex("mSw1")));
                sCls.setmRepeat(cursor.getString(cursor
                        .getColumnIndex("mRepeat1")));

                sCls.setmInterval(cursor.getString(cursor
                        .getColumnIndex("mInterval1")));
                // mWeeks1 is read as a blob to match SaveClock1_Data.
                sCls.setmWeeks(cursor.getBlob(cursor
                        .getColumnIndex("mWeeks1")));
                sCls.setmHour(cursor.getString(cursor
                        .getColumnIndex("mHour1")));
                sCls.setmMin(cursor.getString(cursor
                        .getColumnIndex("mMin1")));
                mData.add(sCls);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mData;
    }

    /**
     * Writes one alarm into Clock2 under 2-suffixed keys; id2 is not supplied here, so its value
     * comes from the table definition.
     */
    public void SaveClock2_Data(String mAE_DevCode, String mIndex, String mSw, String mRepeat,
                                String mInterval, byte[] mWeeks, String mHour, String mMin) {
        db = pHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mAE_DevCode2", mAE_DevCode);
        values.put("mIndex2", mIndex);
        values.put("mSw2", mSw);
        values.put("mRepeat2", mRepeat);
        values.put("mInterval2", mInterval);
        values.put("mWeeks2", mWeeks);
        values.put("mHour2", mHour);
        values.put("mMin2", mMin);

        db.insertWithOnConflict("Clock2", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }


    /**
     * Reads Clock2 rows for one device. The query has no ORDER BY, so rows come in whatever order
     * SQLite returns, and sorting by mIndex is left to callers.
     */
    public List<ClockData> GetAlarmClock2_Data(String mAE_DevCode) {
        List<ClockData> mData = new ArrayList<ClockData>();
        String mSql = "select * from Clock2 where mAE_DevCode2 = ? ";

        db = pHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode});

        // 判断游标是否为空
        if (cursor.moveToFirst()) {
            // 遍历游标
            while (!cursor.isAfterLast()) {
                ClockData sCls = new ClockData();

                sCls.setId(Integer.valueOf(cursor.getString(cursor
                        .getColumnIndex("id2"))));

                sCls.setmAE_DevCode(cursor.getString(cursor
                        .getColumnIndex("mAE_DevCode2")));

                sCls.setmIndex(cursor.getString(cursor
                        .getColumnIndex("mIndex2")));

                sCls.setmSw(cursor.getString(cursor
                        .getColumnIndex("mSw2")));
                sCls.setmRepeat(cursor.getString(cursor
                        .getColumnIndex("mRepeat2")));

                sCls.setmInterval(cursor.getString(cursor
                        .getColumnIndex("mInterval2")));
                // mWeeks2 comes back as the same bytes SaveClock2_Data stored.
                sCls.setmWeeks(cursor.getBlob(cursor
                        .getColumnIndex("mWeeks2")));
                sCls.setmHour(cursor.getString(cursor
                        .getColumnIndex("mHour2")));
                sCls.setmMin(cursor.getString(cursor
                        .getColumnIndex("mMin2")));
                mData.add(sCls);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mData;
    }


    /**
     * Writes one alarm into Clock3; apart from the table name and the 3 suffix on every key, it
     * matches SaveClock0_Data step for step.
     */
    public void SaveClock3_Data(String mAE_DevCode, String mIndex, String mSw, String mRepeat,
                                String mInterval, byte[] mWeeks, String mHour, String mMin) {
        db = pHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mAE_DevCode3", mAE_DevCode);
        values.put("mIndex3", mIndex);
        values.put("mSw3", mSw);
        values.put("mRepeat3", mRepeat);
        values.put("mInterval3", mInterval);
        values.put("mWeeks3", mWeeks);
        values.put("mHour3", mHour);
        values.put("mMin3", mMin);

        // Clock3's own constraints decide what counts as a conflict for replacement.
        db.insertWithOnConflict("Clock3", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }


    /**
     * Reads Clock3 rows for one device; an unknown device code yields an empty list.
     */
    public List<ClockData> GetAlarmClock3_Data(String mAE_DevCode) {
        List<ClockData> mData = new ArrayList<ClockData>();
        String mSql = "select * from Clock3 where mAE_DevCode3 = ? ";

        db = pHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode});

        // 判断游标是否为空
        if (cursor.moveToFirst()) {
            // 遍历游标
            while (!cursor.isAfterLast()) {
                ClockData sCls = new ClockData();

                // id3 is parsed from text to int for the entity.
                sCls.setId(Integer.valueOf(cursor.getString(cursor
                        .getColumnIndex("id3"))));

                sCls.setmAE_DevCode(cursor.getString(cursor
                        .getColumnIndex("mAE_DevCode3")));

                sCls.setmIndex(cursor.getString(cursor
                        .getColumnIndex("mIndex3")));

                sCls.setmSw(cursor.getString(cursor
                        .getColumnIndex("mSw3")));
                sCls.setmRepeat(cursor.getString(cursor
                        .getColumnIndex("mRepeat3")));

                sCls.setmInterval(cursor.getString(cursor
                        .getColumnIndex("mInterval3")));
                sCls.setmWeeks(cursor.getBlob(cursor
                        .getColumnIndex("mWeeks3")));
                sCls.setmHour(cursor.getString(cursor
                        .getColumnIndex("mHour3")));
                sCls.setmMin(cursor.getString(cursor
                        .getColumnIndex("mMin3")));
                mData.add(sCls);
                cursor.moveToNext();
            }
        }
        // Closing both here means nothing stays open between calls.
        cursor.close();
        db.close();
        return mData;
    }


    /**
     * Writes one alarm into Clock4, the last of the five tables, under 4-suffixed keys.
     */
    public void SaveClock4_Data(String mAE_DevCode, String mIndex, String mSw, String mRepeat,
                                String mInterval, byte[] mWeeks, String mHour, String mMin) {
        db = pHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mAE_DevCode4", mAE_DevCode);
        values.put("mIndex4", mIndex);
        values.put("mSw4", mSw);
        values.put("mRepeat4", mRepeat);
        values.put("mInterval4", mInterval);
        values.put("mWeeks4", mWeeks);
        values.put("mHour4", mHour);
        values.put("mMin4", mMin);

        // Same replace-on-conflict insert as the other tables, limited to Clock4.
        db.insertWithOnConflict("Clock4", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }


    /**
     * Reads Clock4 rows for one device; each row becomes one ClockData, with the 4-suffixed
     * columns mapped to the unsuffixed setters.
     */
    public List<ClockData> GetAlarmClock4_Data(String mAE_DevCode) {
        List<ClockData> mData = new ArrayList<ClockData>();

        String mSql = "select * from Clock4 where mAE_DevCode4 = ? ";

        db = pHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode});

        // 判断游标是否为空
        if (cursor.moveToFirst()) {
            // 遍历游标
            while (!cursor.isAfterLast()) {

                ClockData sCls = new ClockData();

                sCls.setId(Integer.valueOf(cursor.getString(cursor
                        .getColumnIndex("id4"))));

                sCls.setmAE_DevCode(cursor.getString(cursor
                        .getColumnIndex("mAE_DevCode4")));

                sCls.setmIndex(cursor.getString(cursor
                        .getColumnIndex("mIndex4")));

                sCls.setmSw(cursor.getString(cursor
                        .getColumnIndex("mSw4")));
                sCls.setmRepeat(cursor.getString(cursor
                        .getColumnIndex("mRepeat4")));

                sCls.setmInterval(cursor.getString(cursor
                        .getColumnIndex("mInterval4")));
                // The weekday blob from mWeeks4 is handed to setmWeeks without conversion.
                sCls.setmWeeks(cursor.getBlob(cursor
                        .getColumnIndex("mWeeks4")));
                sCls.setmHour(cursor.getString(cursor
                        .getColumnIndex("mHour4")));
                sCls.setmMin(cursor.getString(cursor
                        .getColumnIndex("mMin4")));
                mData.add(sCls);
                cursor.moveToNext();
            }
        }
        // The cursor is closed first, then the database, matching every other reader here.
        cursor.close();
        db.close();
        return mData;
    }
}
