/*
 * Stores and reads heart-rate records in the AE_HrtDDat SQLite table, mapping each row to and from
 * an AE_HrtDDat object field by field. Reads return a map, lists or single records filtered by
 * device code and by time, date or count, plus max, average and min over a date range. Writes
 * build ContentValues through two helpers: a null string field is left out, and the integer flag
 * is always put. saveHeart looks a record up by device code and MsrTime before choosing update or
 * insert, so those two columns act as the key for single records. When the database is not open,
 * reads return empty or null and writes do nothing.
 */
package com.evdeno.tjdmain.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdeno.tjdmain.icentre.BaseDataList.AE_HrtDDat;
import com.evdeno.tjdmain.icentre.BaseDataList.BaseDataCount;
import com.evdeno.tjdmain.icentre.ICC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AE_HrtDDO {
    /**
     * Column names used to fill ContentValues and read cursors. Several SQL strings below spell
     * the same names literally, so renaming a column means changing both the constant and those
     * strings.
     */
    public static final String TABLE_NAME = "AE_HrtDDat";
    public static final String fldsort_iID = "iID";
    public static final String fld_AE_DevCode = "AE_DevCode";
    public static final String fld_MsrTime = "MsrTime";
    public static final String fld_Date = "Date";
    public static final String fld_Time = "Time";
    public static final String fld_MsrType = "MsrType";
    public static final String fld_HrtRate = "HrtRate";
    public static final String fld_SynSerFlg = "SynSerFlg";

    /**
     * Puts the value only when it is non-null. In an update, a null field therefore keeps that
     * column's stored value. In an insert, the column is not given at all.
     */
    private void Set_StrValue(ContentValues values, String fld, String fldValue)
    {
        if (fldValue != null) values.put(fld, fldValue);
    }
    /**
     * Unlike the string helper, this always puts the value, because a primitive int has no null
     * case and 0 is written as 0.
     */
    private void Set_IntValue(ContentValues values, String fld, int fldValue)
    {
        values.put(fld, fldValue);
    }
    /**
     * Obtained once per instance when the object is built, using the context ICC returns at that
     * moment. Each method asks it for a readable or writable database on every call.
     */
    private DbOpenHelper dbHelper = DbOpenHelper.getInstance(ICC.getApplctContext());

    /**
     * Reads every row and keys the result by device code. With several rows for one code, each
     * later row replaces the earlier one in the map. The map holds, for each code, the row the
     * cursor returned last, and it is empty when the table is empty or the database is not open.
     */
    public Map<String,AE_HrtDDat> getMap()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String,AE_HrtDDat> findMap = new HashMap<String,AE_HrtDDat>();
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from "+TABLE_NAME,null);
            while (cursor.moveToNext())
            {
                String AE_DevCode   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String MsrTime   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));
                String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));

                int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                AE_HrtDDat obj = new AE_HrtDDat();

                obj.mAE_DevCode =  AE_DevCode;
                obj.mMsrTime = MsrTime;
                obj.mDate = Date;
                obj.mTime = Time;
                obj.mMsrType = MsrType;
                obj.mHrtRate= HrtRate;
                obj.mSynSerFlg =SynSerFlg;

                findMap.put(AE_DevCode,obj);
            }
            cursor.close();
        }
        return findMap;
    }
    /**
     * Returns all rows in the order SQLite yields them, since there is no ORDER BY. The list is
     * empty when there are no rows or the database is not open.
     */
    public List<AE_HrtDDat> getLists()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AE_HrtDDat> findList = new ArrayList<>();

        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from "+TABLE_NAME,null);
            while (cursor.moveToNext())
            {
                String AE_DevCode   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String MsrTime   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));
                String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));

                int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                AE_HrtDDat obj = new AE_HrtDDat();

                obj.mAE_DevCode =  AE_DevCode;
                obj.mMsrTime = MsrTime;
                obj.mDate = Date;
                obj.mTime = Time;
                obj.mMsrType = MsrType;
                obj.mHrtRate= HrtRate;
                obj.mSynSerFlg =SynSerFlg;

                findList.add(obj);
            }
            cursor.close();
        }
        return findList;
    }

    /**
     * Returns at most limit rows for one device, sorted by MsrTime descending. The limit is
     * appended as an int, so it cannot carry SQL text, and in SQLite a negative limit removes the
     * bound. Example: with 10 stored rows and limit 3, the first 3 in that order are returned.
     */
    public List<AE_HrtDDat> getLists(String AE_DevCode,int limit)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AE_HrtDDat> findList = new ArrayList<>();
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from "+TABLE_NAME + " where AE_DevCode = ? order by MsrTime desc limit "+limit,
                    new String[] { AE_DevCode });
            while (cursor.moveToNext())
            {
                String AE_DevCodeData   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String MsrTime   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));
                String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));

                int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                AE_HrtDDat obj = new AE_HrtDDat();

                obj.mAE_DevCode =  AE_DevCodeData;
                obj.mMsrTime = MsrTime;
                obj.mDate = Date;
                obj.mTime = Time;
                obj.mMsrType = MsrType;
                obj.mHrtRate= HrtRate;
                obj.mSynSerFlg =SynSerFlg;

                findList.add(obj);
            }
            cursor.close();
        }
        return findList;
    }

    /**
     * Matches rows whose Date falls on the same calendar day as date, because date() reduces both
     * sides to the day, so a stored Date with a time part still matches. A string date() cannot
     * parse gives NULL and matches nothing. A null date becomes the text "null" through
     * String.valueOf, so it also returns an empty list.
     */
    public List<AE_HrtDDat> getLists(String AE_DevCode,String date)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AE_HrtDDat> findList = new ArrayList<>();
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from "+TABLE_NAME + " where AE_DevCode = ?" +
                            " and date(Date)  =date(?) order by MsrTime desc  ",
                    new String[] { AE_DevCode, String.valueOf(date) });
            while (cursor.moveToNext())
            {
                String AE_DevCodeData   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String MsrTime   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));
                String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));

                int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                AE_HrtDDat obj = new AE_HrtDDat();

                obj.mAE_DevCode =  AE_DevCodeData;
                obj.mMsrTime = MsrTime;
                obj.mDate = Date;
                obj.mTime = Time;
                obj.mMsrType = MsrType;
                obj.mHrtRate= HrtRate;
                obj.mSynSerFlg =SynSerFlg;

                findList.add(obj);
            }
            cursor.close();
        }
        return findList;
    }

    /**
     * Returns rows for one device sorted by MsrTime ascending. startTime and endTime are bound as
     * the second and third parameters, in that order.
     */
    public List<AE_HrtDDat> getLists(String AE_DevCode,String startTime,String endTime)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AE_HrtDDat> findList = new ArrayList<>();
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from "+TABLE_NAME +
                            " where AE_DevCode = ?" +
                            " and strftime(MsrTime) " +
                            "between strftime(?) " +
                            "and strftime(?)" +
                            " order by MsrTime ASC",
                    new String[] { AE_DevCode,startTime,endTime });
            while (cursor.moveToNext())
            {
                String AE_DevCodeData   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String MsrTime   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));
                String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));

                int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                AE_HrtDDat obj = new AE_HrtDDat();

                obj.mAE_DevCode =  AE_DevCodeData;
                obj.mMsrTime = MsrTime;
                obj.mDate = Date;
                obj.mTime = Time;
                obj.mMsrType = MsrType;
                obj.mHrtRate= HrtRate;
                obj.mSynSerFlg =SynSerFlg;

                findList.add(obj);
            }
            cursor.close();
        }
        return findList;
    }

    /**
     * Same shape as the time-range query, but the bounds are compared against the Date column
     * while rows are still sorted by MsrTime ascending.
     */
    public List<AE_HrtDDat> getLists(String AE_DevCode,String startData,String endData,int hours)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AE_HrtDDat> findList = new ArrayList<>();
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from "+TABLE_NAME +
                            " where AE_DevCode = ?" +
                            " and strftime(Date) " +
                            "between strftime(?) " +
                            "and strftime(?)" +
                            " order by MsrTime ASC",
                    new String[] { AE_DevCode,startData,endData });
            while (cursor.moveToNext())
            {
                String AE_DevCodeData   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String MsrTime   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));
                String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));

                int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                AE_HrtDDat obj = new AE_HrtDDat();

                obj.mAE_DevCode =  AE_DevCodeData;
                obj.mMsrTime = MsrTime;
                obj.mDate = Date;
                obj.mTime = Time;
                obj.mMsrType = MsrType;
                obj.mHrtRate= HrtRate;
                obj.mSynSerFlg =SynSerFlg;

                findList.add(obj);
            }
            cursor.close();
        }
        return findList;
    }


    /**
     * Returns the first row matching both device code and MsrTime. It returns null when nothing
     * matches or the database is not open, and saveHeart relies on that null to choose insert over
     * update.
     */
    public AE_HrtDDat get(String AE_DevCode,String MsrTime)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        AE_HrtDDat obj = null;
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from "+TABLE_NAME + " where AE_DevCode = ? and MsrTime = ?",
                    new String[] { AE_DevCode,MsrTime });
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    obj = new AE_HrtDDat();

                    String AE_DevCodeData   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                    String MsrTimeData   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                    String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                    String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                    String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));
                    String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));

                    int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                    obj.mAE_DevCode =  AE_DevCodeData;
                    obj.mMsrTime = MsrTimeData;
                    obj.mDate = Date;
                    obj.mTime = Time;
                    obj.mMsrType = MsrType;
                    obj.mHrtRate= HrtRate;
                    obj.mSynSerFlg =SynSerFlg;
                }
            }


            cursor.close();
        }
        return obj;
    }

    /**
     * Takes only the single newest row of one device whose Date equals date as plain text, with no
     * date() normalising as in the by-date list. It returns that row only if its HrtRate passes
     * the check below. When the newest row fails, it does not fall back to an older row and gives
     * null.
     */
    public AE_HrtDDat getMaxOfDate(String AE_DevCode,String date)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        AE_HrtDDat obj = null;
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery("select * from AE_HrtDDat "+
                            "where AE_DevCode = ? and Date = ? order by MsrTime desc limit 1",
                    new String[] { AE_DevCode,date });
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {

                    String HrtRate   = cursor.getString(cursor.getColumnIndex(fld_HrtRate));
                    // A null or non-numeric HrtRate makes Integer.valueOf throw
                    // NumberFormatException. The catch closes the cursor itself before returning
                    // null, because the normal close below is then skipped. Example: "72" gives a
                    // record, "0" or "255" gives null without an exception, and "abc" gives null
                    // through the catch.
                    try{
                    // Only a plausible heart rate of the latest record is returned
                    if (Integer.valueOf(HrtRate) > 0 && Integer.valueOf(HrtRate) < 255){

                        String AE_DevCodeData   = cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                        String MsrTimeData   = cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                        String Date   = cursor.getString(cursor.getColumnIndex(fld_Date));
                        String Time   = cursor.getString(cursor.getColumnIndex(fld_Time));
                        String MsrType   = cursor.getString(cursor.getColumnIndex(fld_MsrType));

                        int SynSerFlg   = cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));
                        obj = new AE_HrtDDat();
                        obj.mAE_DevCode =  AE_DevCodeData;
                        obj.mMsrTime = MsrTimeData;
                        obj.mDate = Date;
                        obj.mTime = Time;
                        obj.mMsrType = MsrType;
                        obj.mHrtRate= HrtRate;
                        obj.mSynSerFlg =SynSerFlg;
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                        cursor.close();
                        return null;
                    }


                }
            }
            cursor.close();
        }
        return obj;
    }

    /**
     * Rewrites the row selected by the given device code and MsrTime with obj's fields. If obj
     * carries a different code or MsrTime, the row ends up under that new key. Null strings in obj
     * keep their stored values, while SynSerFlg is always written, so obj's flag replaces the
     * stored one.
     */
    public void update(String AE_DevCode,String MsrTime, AE_HrtDDat obj)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        Set_StrValue(values, fld_AE_DevCode, obj.mAE_DevCode);
        Set_StrValue(values, fld_MsrTime, obj.mMsrTime);
        Set_StrValue(values, fld_Date, obj.mDate);
        Set_StrValue(values, fld_Time, obj.mTime);
        Set_StrValue(values, fld_MsrType, obj.mMsrType);
        Set_StrValue(values, fld_HrtRate, obj.mHrtRate);

        Set_IntValue(values, fld_SynSerFlg, obj.mSynSerFlg);

        // The values are built before this check, so with a closed database nothing is written and
        // no error is raised.
        if (db.isOpen())
            db.update(TABLE_NAME, values, "AE_DevCode = ? and MsrTime = ?", new String[] {AE_DevCode,MsrTime});
    }

    /**
     * Sets SynSerFlg to 1 on each listed record. Rows are matched by each object's own device code
     * and MsrTime, and the object's non-null string fields are rewritten as well. Objects whose
     * key matches no row change nothing, and an empty list does nothing.
     */
    public void updateList_SynSerFlg(List<AE_HrtDDat> objList)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            for (AE_HrtDDat obj : objList) {
                ContentValues values = new ContentValues();

                Set_StrValue(values, fld_AE_DevCode, obj.mAE_DevCode);
                Set_StrValue(values, fld_MsrTime, obj.mMsrTime);
                Set_StrValue(values, fld_Date, obj.mDate);
                Set_StrValue(values, fld_Time, obj.mTime);
                Set_StrValue(values, fld_MsrType, obj.mMsrType);
                Set_StrValue(values, fld_HrtRate, obj.mHrtRate);

                Set_IntValue(values, fld_SynSerFlg, 1);

                db.update(TABLE_NAME, values, "AE_DevCode = ? and MsrTime = ?",
                        new String[]{obj.mAE_DevCode,obj.mMsrTime});
            }
        }
    }

    /**
     * Applies caller-built values to every row of the device, so the keys in values must match the
     * column names above.
     */
    public void update(String AE_DevCode,ContentValues values)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen())
            db.update(TABLE_NAME, values, "AE_DevCode = ?", new String[] {AE_DevCode});
    }
    public void delete(String AE_DevCode)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen())
        {
            db.delete(TABLE_NAME, null, null);
            db.delete(TABLE_NAME, "AE_DevCode = ?", new String[] {AE_DevCode});
        }
    }
    /**
     * Upsert keyed by device code and MsrTime. An existing row is updated from obj, taking obj's
     * own SynSerFlg. A new row is always inserted with flag 0, whatever obj holds.
     */
    public void saveHeart(AE_HrtDDat obj)
    {
        AE_HrtDDat data = get(obj.mAE_DevCode,obj.mMsrTime);
        if (data != null){
            update(obj.mAE_DevCode,obj.mMsrTime,obj);
            return;
        }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            Set_StrValue(values, fld_AE_DevCode, obj.mAE_DevCode);
            Set_StrValue(values, fld_MsrTime, obj.mMsrTime);
            Set_StrValue(values, fld_Date, obj.mDate);
            Set_StrValue(values, fld_Time, obj.mTime);
            Set_StrValue(values, fld_MsrType, obj.mMsrType);
            Set_StrValue(values, fld_HrtRate, obj.mHrtRate);

            Set_IntValue(values, fld_SynSerFlg, 0);

            if (db.isOpen())
                db.replace(TABLE_NAME, null, values);
    }

    /**
     * Writes each object with replace and never puts SynSerFlg, so this method does not set that
     * column. Unlike saveHeart, it does no lookup first, so whether an existing row is replaced or
     * another row is added depends on the table's constraints.
     */
    public void saveList(List<AE_HrtDDat> objList)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            for (AE_HrtDDat obj : objList)
            {
                ContentValues values = new ContentValues();

                Set_StrValue(values, fld_AE_DevCode, obj.mAE_DevCode);
                Set_StrValue(values, fld_MsrTime, obj.mMsrTime);
                Set_StrValue(values, fld_Date, obj.mDate);
                Set_StrValue(values, fld_Time, obj.mTime);
                Set_StrValue(values, fld_MsrType, obj.mMsrType);
                Set_StrValue(values, fld_HrtRate, obj.mHrtRate);
                db.replace(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * Returns max, average and min HrtRate for one device over the inclusive day range compared
     * through date(). An aggregate query without GROUP BY yields exactly one row, whose values are
     * NULL when no row matches. In that case the emptiness check skips the row and the loop ends
     * with count still null.
     */
    public BaseDataCount getCountData(String AE_DevCode,String startData,String endData)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        BaseDataCount count = null;
        if (db.isOpen())
        {
            Cursor cursor = db.rawQuery(" select max(HrtRate) as max ,avg(HrtRate) as avg ,min(HrtRate) as min  "+
                            "from AE_HrtDDat " +
                            "where AE_DevCode = ? " +
                            "and date(Date) >=date(?) and "+
                            "date(Date) <=date(?)",
                    new String[] { AE_DevCode, String.valueOf(startData), String.valueOf(endData) });

            while (cursor.moveToNext())
            {
                String maxStr = cursor.getString(cursor.getColumnIndex("max"));
                String minStr = cursor.getString(cursor.getColumnIndex("min"));
                String avgStr = cursor.getString(cursor.getColumnIndex("avg"));
                if(TextUtils.isEmpty(maxStr) || TextUtils.isEmpty(minStr) || TextUtils.isEmpty(avgStr)){
                    continue;
                }

                count= new BaseDataCount();
                // Each value is parsed as a float and truncated toward zero, so an average of 72.8
                // becomes 72.
                count.maxValue = Float.valueOf(maxStr).intValue();
                count.minValue = Float.valueOf(minStr).intValue();
                count.avgValue = Float.valueOf(avgStr).intValue();
                break;
            }
            cursor.close();
            // This method alone also closes the database after reading; the others leave it open.
            db.close();
        }
        return count;
    }
}
