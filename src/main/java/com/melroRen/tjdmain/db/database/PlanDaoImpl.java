/*
 * Stores plan records in the record table of the record.db database and reads them back as
 * RecordData objects. Callers get the one shared instance from getInstance, then insert, update,
 * delete or list rows. Each method opens a handle from the helper and keeps it in the db field. It
 * runs a single statement and closes the handle before returning, so no connection stays open
 * between calls. Both read methods sort on the notice_time text, newest first. They differ only in
 * whether rows are limited to one calendar day.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melroRen.tjdmain.db.enity.RecordData;

import java.util.ArrayList;
import java.util.List;

public class PlanDaoImpl {

    /**
     * Built once per instance from DB_NAME and DB_VERSION; every method takes its database handle
     * from this helper.
     */
    DBOpenHelper pHelper = null;
    public static final String DB_NAME = "record.db";
    public static final int DB_VERSION = 1;
    /**
     * Holds only the handle of the most recent call; each method reassigns and closes it, so it is
     * not usable between calls.
     */
    private SQLiteDatabase db;
    private static PlanDaoImpl pdImpl = null;

    private PlanDaoImpl(Context context) {
        pHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances; the context matters only
     * on the first call and is ignored afterwards.
     */
    public static synchronized PlanDaoImpl getInstance(Context context) {
        if (pdImpl == null) {
            pdImpl = new PlanDaoImpl(context);
        }
        return pdImpl;
    }

    /**
     * @return 全部计划,按提醒时间降序
     */
    public List<RecordData> getRecord(String date) {
        List<RecordData> list = new ArrayList<RecordData>();
        db = pHelper.getReadableDatabase();
        // The sort compares stored text, so it matches chronological order only while every
        // notice_time uses the same zero-padded layout.
        String selectSQL = "select * from record order by notice_time desc";
        Cursor cursor = db.rawQuery(selectSQL, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                RecordData rd = new RecordData();
                // r_id is read as text and parsed; a null or non-numeric value makes
                // Integer.valueOf throw, and the whole read fails.
                rd.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("r_id"))));
                rd.setTempAddr(cursor.getString(cursor.getColumnIndex("tempAddr")));
                rd.setTitleName(cursor.getString(cursor.getColumnIndex("title_name")));
                rd.setTextBody(cursor.getString(cursor.getColumnIndex("text_body")));
                rd.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                rd.setNoticeTime(cursor.getString(cursor.getColumnIndex("notice_time")));
                rd.setPlanEm(cursor.getString(cursor.getColumnIndex("plan_em")));
                rd.setPlanFlag(cursor.getString(cursor.getColumnIndex("plan_flag")));
                list.add(rd);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the database so its resources are released while the handle
        // is still open.
        cursor.close();
        db.close();
        return list;
    }

    /**
     * @return 指定日期的计划,按提醒时间降序
     */
    public List<RecordData> getRecord(String dateTime, String date) {
        List<RecordData> list = new ArrayList<RecordData>();
        db = pHelper.getReadableDatabase();
        // date() reduces both sides to the day part, so a notice_time that carries a clock time
        // still matches its day; text SQLite cannot read as a date yields NULL and never matches.
        String selectSQL = " select * from record where   date(notice_time) = date(?) order by notice_time desc";
        Cursor cursor = db.rawQuery(selectSQL, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                RecordData rd = new RecordData();
                rd.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("r_id"))));
                rd.setTempAddr(cursor.getString(cursor.getColumnIndex("tempAddr")));
                rd.setTitleName(cursor.getString(cursor.getColumnIndex("title_name")));
                rd.setTextBody(cursor.getString(cursor.getColumnIndex("text_body")));
                rd.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                rd.setNoticeTime(cursor.getString(cursor.getColumnIndex("notice_time")));
                rd.setPlanEm(cursor.getString(cursor.getColumnIndex("plan_em")));
                rd.setPlanFlag(cursor.getString(cursor.getColumnIndex("plan_flag")));
                list.add(rd);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return list;
    }


    public void SavePlan(String tempAddr, String title_name, String text_body, String create_time, String notice_time, String plan_em, String plan_flag) {
        ContentValues cv = new ContentValues();
        db = pHelper.getWritableDatabase();
        cv.put("tempAddr", tempAddr);
        cv.put("title_name", title_name);
        cv.put("text_body", text_body);
        cv.put("create_time", create_time);
        cv.put("notice_time", notice_time);
        cv.put("plan_em", plan_em);
        cv.put("plan_flag", plan_flag);
        // r_id is not put into the values, so this method does not set it, and the row id returned
        // by insert is discarded.
        db.insert("record", null, cv);
        db.close();
    }

    public void deletePlan(String r_id) {
        db = pHelper.getWritableDatabase();
        // Rows are matched on r_id; if none matches, nothing is deleted and no error is raised.
        db.delete("record", "r_id=?", new String[]{String.valueOf(r_id)});
        db.close();
    }

    /**
     * tempAddr is not among the updated columns, so it keeps its saved value, while each other
     * column is overwritten with what is passed, null included.
     */
    public void upDatePlan(String title_name, String text_body, String create_time, String notice_time, String r_id, String plan_em, String plan_flag) {
        db = pHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title_name", title_name);
        values.put("text_body", text_body);
        values.put("create_time", create_time);
        values.put("notice_time", notice_time);
        values.put("plan_em", plan_em);
        values.put("plan_flag", plan_flag);
        // If no row has this r_id, the update changes nothing and reports no error to the caller.
        db.update("record", values, "r_id=?", new String[]{r_id});
        db.close();
    }


}
