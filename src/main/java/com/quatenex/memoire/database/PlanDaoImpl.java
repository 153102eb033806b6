/*
 * Keeps plan records in the record table of test.db through a single PlanDB helper, with one
 * shared instance created by getInstance. getRecord reads every row into Record objects, and
 * SavePlan, upDatePlan and deletePlan insert, overwrite or remove one row. Each method opens the
 * database, does its single operation and closes it, reusing the db field that all calls on the
 * instance share. The column names used here must match the constants in PlanDB.
 */
package com.quatenex.memoire.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatenex.memoire.enity.Record;

import java.util.ArrayList;
import java.util.List;

public class PlanDaoImpl {
    //SQL命令中的常量值定义
    public static final String DB_NAME = "test.db";
    private SQLiteDatabase db;
    public static final int DB_VERSION = 1;
    PlanDB pHelper;

    private static PlanDaoImpl pdImpl;
    private PlanDaoImpl(Context context){
          pHelper = new PlanDB(context, DB_NAME, null, DB_VERSION);
    }
    /**
     * Synchronized lazy creation; only the first caller's context is given to the helper, and
     * later contexts are ignored.
     */
    public synchronized static PlanDaoImpl getInstance(Context context){
        if (pdImpl == null){
            pdImpl = new PlanDaoImpl(context);
        }
        return pdImpl;
    }

    /**
     * 获取全部plan信息
     */
    public List<Record> getRecord() {
        List<Record> records = new ArrayList<>();
        db = pHelper.getReadableDatabase();
        // Orders by notice_time ascending, then by create_time descending within the same
        // notice_time. For example, plans noticed at 08:00 come before 09:00, and of two plans at
        // 08:00, the one created later is listed first.
        Cursor cursor = db.query(pHelper.TABLE_NAME_RECORD,null,null, null, null, null, "notice_time,create_time DESC");
        // An empty table gives an empty list, and the cursor and database are still closed.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Record person = new Record();
                person.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
                person.setTitleName(cursor.getString(cursor.getColumnIndex("title_name"))); //列名
                person.setTextBody(cursor.getString(cursor.getColumnIndex("text_body")));
                person.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                person.setNoticeTime(cursor.getString(cursor.getColumnIndex("notice_time")));
                person.setPlanEm(cursor.getString(cursor.getColumnIndex("plan_em")));
                person.setPlanFlag(cursor.getString(cursor.getColumnIndex("plan_flag")));
                records.add(person);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return records;
    }

    /**
     * 保存一个新建后的plan记录
     * @param titleName
     * @param textBody
     * @param createTime
     * @param noticeTime
     * @param plan_em
     * @param plan_flag
     */
    public void SavePlan(String titleName, String textBody, String createTime,String noticeTime,String plan_em,String plan_flag) {
        db = pHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title_name", titleName);
        values.put("text_body", textBody);
        values.put("create_time", createTime);
        values.put("notice_time", noticeTime);
        values.put("plan_em",plan_em);
        values.put("plan_flag",plan_flag);
        // If createTime or noticeTime is null, the NOT NULL columns reject the row; insert then
        // returns -1, which is discarded here.
        db.insert("record", null, values);
        db.close();
    }

    /**
     *删除一篇单独的记录
     * @param pStrId
     */
    public void deletePlan(String pStrId) {
        db = pHelper.getWritableDatabase();
        // Removes only the row whose _id matches; an unknown id removes nothing.
        db.delete("record", "_id=?", new String[]{String.valueOf(pStrId)});
        db.close();
    }

    /**
     * 更新一篇单独的记录
     */
    public void upDatePlan(String titleName, String textBody, String createTime,String noticeTime, String pStrId,String plan_em,String plan_flag) {
        db = pHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title_name", titleName);
        values.put("text_body", textBody);
        values.put("create_time", createTime);
        values.put("notice_time", noticeTime);
        values.put("plan_em",plan_em);
        values.put("plan_flag",plan_flag);
        // All six columns are overwritten, so callers must pass the current values of the fields
        // they are not changing; an id that matches no row changes nothing.
        db.update("record",values,"_id=?",new String[]{pStrId});
        db.close();
    }

}
