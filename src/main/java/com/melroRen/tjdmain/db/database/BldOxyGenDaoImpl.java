/*
 * Stores and reads blood-oxygen readings in BldOxyGen.db through one shared instance. Each method
 * takes a fresh handle from DBOpenHelper into the db field, runs one insert, query or delete on
 * the BldOxyGenData table, then closes the cursor and the database before returning, so no handle
 * stays open between calls. Readings are kept as text per device code, date and timestamp. Reads
 * map rows onto BldOxyGenData, and the range statistics go into a BOMaxMinAvgBean.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melroRen.tjdmain.db.enity.BldOxyGenData;
import com.melroRen.tjdmain.db.statistics.BOMaxMinAvgBean;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

/*
 * 血氧对应的sqldb封装类
 * */
public class BldOxyGenDaoImpl {

    DBOpenHelper pHelper;
    private SQLiteDatabase db;
    public final static String DB_NAME = "BldOxyGen.db";
    public final static int DB_VERSION = 1;

    private static BldOxyGenDaoImpl mBldOxyGenImpl = null;

    private BldOxyGenDaoImpl(Context context) {
        pHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized lazy creation means only one instance is ever built; only the first caller's
     * Context reaches the helper, and later ones are ignored.
     */
    public static synchronized BldOxyGenDaoImpl getInstance(Context context) {
        if (mBldOxyGenImpl == null)
            mBldOxyGenImpl = new BldOxyGenDaoImpl(context);

        return mBldOxyGenImpl;
    }

    public void SaveBldOxyGenData(String mDate, String mDateTime,
                                  String mAE_DevCode, String mBldOxyGen) {
        db = pHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mDate", mDate);
        values.put("mDateTime", mDateTime);
        values.put("mAE_DevCode", mAE_DevCode);
        values.put("mBldOxyGen", mBldOxyGen);
        // CONFLICT_REPLACE deletes any row that clashes with this one on a unique or primary key
        // constraint of the table, then inserts this one; with no clash it is a plain insert.
        db.insertWithOnConflict("BldOxyGenData", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Returns one device's readings for a single date, newest first, keeping only rows whose value
     * parses as an integer from 1 to 254.
     */
    public List<BldOxyGenData> getBldOxyGenData(String mAE_DevCode,
                                                String date) {
        List<BldOxyGenData> mData = new ArrayList<BldOxyGenData>();
        // mDate is compared by exact text, so the date argument must be written exactly as it was
        // saved.
        String mSql = "select * from BldOxyGenData where mAE_DevCode = ? and mDate= ?order by mDateTime desc";
        db = pHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode, date});

        if (cursor.moveToFirst()) {
            String tmp = null;
            while (!cursor.isAfterLast()) {
                tmp = cursor.getString(cursor
                        .getColumnIndex("mBldOxyGen"));
                int value = 0;
                try {
                    // A null or non-numeric value makes Integer.valueOf throw; the catch drops
                    // that row and the loop goes on because moveToNext sits outside the try.
                    value = Integer.valueOf(tmp);
                    // 只保留有效的血氧值
                    if (value > 0 && value < 255) {
                        // Example: a value of 98 is kept, while 0 and 255 are both dropped.
                        BldOxyGenData sCls = new BldOxyGenData();
                        sCls.setId(Integer.valueOf(cursor.getString(cursor
                                .getColumnIndex("_id"))));
                        sCls.setmDateTime(cursor.getString(cursor
                                .getColumnIndex("mDateTime")));
                        sCls.setmDate(cursor.getString(cursor
                                .getColumnIndex("mDate")));
                        sCls.setmAE_DevCode(cursor.getString(cursor
                                .getColumnIndex("mAE_DevCode")));
                        sCls.setmBldOxyGen(tmp);
                        mData.add(sCls);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mData;
    }

    /**
     * Returns every reading for a device from mStartTime to mEndTime inclusive, oldest first, with
     * no value filtering.
     */
    public List<BldOxyGenData> getBldOxyGenData(String mAE_DevCode,
                                                String mStartTime, String mEndTime) {
        List<BldOxyGenData> mData = new ArrayList<BldOxyGenData>();

        // SQLite's date() cuts both sides to the day, so an mDate carrying a time still matches
        // its day; text that date() cannot parse yields NULL, and that row never matches.
        String mSql = "select * from BldOxyGenData where mAE_DevCode = ?" +
                " and date(mDate) >= date(?) "
                + " and date(mDate) <= date(?) "
                + " order by mDateTime asc ";

        db = pHelper.getReadableDatabase();
        TJDLog.log("sql:" + mSql);
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode, mStartTime, mEndTime});

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                BldOxyGenData sCls = new BldOxyGenData();

                // _id is read as text and parsed back to an int for the entity.
                sCls.setId(Integer.valueOf(cursor.getString(cursor
                        .getColumnIndex("_id"))));
                sCls.setmDateTime(cursor.getString(cursor
                        .getColumnIndex("mDateTime")));
                sCls.setmDate(cursor.getString(cursor
                        .getColumnIndex("mDate")));
                sCls.setmAE_DevCode(cursor.getString(cursor
                        .getColumnIndex("mAE_DevCode")));
                sCls.setmBldOxyGen(cursor.getString(cursor
                        .getColumnIndex("mBldOxyGen")));

                mData.add(sCls);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mData;
    }

    /**
     * Loads the whole table with no filter and no ORDER BY, so row order is whatever SQLite
     * returns.
     */
    public List<BldOxyGenData> getBldOxyGenData() {
        List<BldOxyGenData> mData = new ArrayList<BldOxyGenData>();
        db = pHelper.getReadableDatabase();
        Cursor cursor = db.query("BldOxyGenData", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                BldOxyGenData sCls = new BldOxyGenData();

                sCls.setId(Integer.valueOf(cursor.getString(cursor
                        .getColumnIndex("_id"))));
                sCls.setmDateTime(cursor.getString(cursor
                        .getColumnIndex("mDateTime")));
                sCls.setmDate(cursor.getString(cursor
                        .getColumnIndex("mDate")));
                sCls.setmAE_DevCode(cursor.getString(cursor
                        .getColumnIndex("mAE_DevCode")));
                sCls.setmBldOxyGen(cursor.getString(cursor
                        .getColumnIndex("mBldOxyGen")));
                mData.add(sCls);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return mData;
    }

    /**
     * Deletes the single BldOxyGenData row whose _id equals mId.
     */
    public void DeleteEcg(String mId) {
        db = pHelper.getWritableDatabase();
        db.delete("BldOxyGenData", "_id=?",
                new String[]{String.valueOf(mId)});
        db.close();
    }

    /**
     * Computes max, avg and min over one device's readings in an inclusive date range and returns
     * them truncated to ints. With no matching rows the aggregates are NULL, nothing is set, and
     * the bean is returned as freshly constructed.
     */
    public BOMaxMinAvgBean getBOMaxMinAvgBeanData(String mAE_DevCode,
                                                  String startTime, String endTime) {
        BOMaxMinAvgBean bean = new BOMaxMinAvgBean();
        // The same alias strings name the SQL result columns and the getColumnIndex lookups,
        // keeping the two in step.
        String max = "max", min = "min", avg = "avg";
        String mSql = "select max(mBldOxyGen) as " + max + ", avg(mBldOxyGen)"
                + " as " + avg + ","
                + " min(mBldOxyGen) as " + min + " from BldOxyGenData where mAE_DevCode = ?"
                + " and date(mDate) >= date(?) "
                + " and date(mDate) <= date(?) "
                + " order by mDateTime asc ";

        db = pHelper.getReadableDatabase();
        TJDLog.log("sql:" + mSql);
        Cursor cursor = db.rawQuery(mSql, new String[]{mAE_DevCode, startTime, endTime});

        // An aggregate query without GROUP BY yields one row; break stops after the first row that
        // has all three values.
        while (cursor.moveToNext()) {
            String mMax = cursor.getString(cursor.getColumnIndex(max));
            String mAvg = cursor.getString(cursor.getColumnIndex(avg));
            String mMin = cursor.getString(cursor.getColumnIndex(min));
            if (!TextUtils.isEmpty(mMax) && !TextUtils.isEmpty(mAvg)
                    && !TextUtils.isEmpty(mMin)) {
                // intValue truncates rather than rounds, so an average of 96.8 becomes 96.
                Float MaxFloat = Float.valueOf(cursor.getString(cursor
                        .getColumnIndex(max)));
                int MaxInt = MaxFloat.intValue();

                Float AvgFloat = Float.valueOf(cursor.getString(cursor
                        .getColumnIndex(avg)));
                int AvgInt = AvgFloat.intValue();

                Float MinFloat = Float.valueOf(cursor.getString(cursor
                        .getColumnIndex(min)));
                int MinInt = MinFloat.intValue();
                bean.setMaxValue(MaxInt);
                bean.setAvgValue(AvgInt);
                bean.setMinValue(MinInt);
                break;
            }
        }
        cursor.close();
        db.close();
        return bean;
    }
}
