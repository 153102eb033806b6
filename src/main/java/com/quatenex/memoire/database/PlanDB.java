/*
 * SQLiteOpenHelper that defines the record table holding plan entries and names its columns in
 * public constants, which the data access code uses. onCreate runs the CREATE TABLE statement the
 * first time the database file is opened. onUpgrade is empty, so raising the version number leaves
 * the existing table as it is.
 */
package com.quatenex.memoire.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlanDB extends SQLiteOpenHelper {
    // 建表语句中变量名称定义
    public static final String TABLE_NAME_RECORD = "record";
    /**
     * Declared INTEGER PRIMARY KEY AUTOINCREMENT below, so SQLite assigns it on insert and does
     * not reuse the ids of deleted rows.
     */
    public static final String RECORD_ID = "_id";
    public static final String RECORD_TITLE= "title_name";
    public static final String RECORD_BODY = "text_body";
    public static final String RECORD_TIME = "create_time";
    public static final String NOTICE_TIME = "notice_time";
    public static final String PLAN_EM = "plan_em";
    public static final String PLAN_FLAG = "plan_flag";
    public PlanDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        //建表sql标准语句
       String CreateTable = "CREATE TABLE " + TABLE_NAME_RECORD+" ("
                +RECORD_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +RECORD_TITLE+" VARCHAR(30),"
                +RECORD_BODY+" TEXT,"
                +RECORD_TIME+" DATETIME NOT NULL,"
                +NOTICE_TIME+" DATETIME NOT NULL,"
                +PLAN_EM+" TEXT,"
                +PLAN_FLAG+" TEXT)";
        // create_time and notice_time are NOT NULL, so any insert or update that leaves either one
        // null fails.
        db.execSQL(CreateTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
