/*
 * Defines the table and column names for the device data stores and builds the schema in whichever
 * database file a caller opens through it. The constants are shared: the DAO classes use them in
 * ContentValues and cursor lookups, so they must stay in step with the CREATE statements, which
 * partly spell the names out as literals. onCreate runs when a file is first created and makes
 * every table listed in it, no matter which DAO owns the file. onUpgrade only adds columns to the
 * settings table when the target version is 2.
 */
package com.melroRen.tjdmain.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import libs.tjd_module_base.log.core.TJDLog;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Blood oxygen table. mDateTime is UNIQUE, so a second row with the same timestamp is
	 * rejected, and Android's insert returns -1 instead of throwing.
	 */
	public final static String TABLE_NAME_BldOxyGen = "BldOxyGenData";
	public final static String BldOxyGen_ID = "_id";
	public final static String BldOxyGen_Date = "mDate";
	public final static String BldOxyGen_Time = "mDateTime";
	public final static String BldOxyGen_DevCode = "mAE_DevCode";
	public final static String BldOxyGen_Data = "mBldOxyGen";

	/**
	 * Temperature table: head and wrist readings share one row, which is unique by mTemDateTime.
	 */
	public final static String TABLE_NAME_Tempt = "TemptureData";
	public final static String Tempt_ID = "tempt_id";
	public final static String Tempt_Date = "mTemDate";
	public final static String Tempt_DateTime = "mTemDateTime";
	public final static String Tempt_DevCode = "mTemAE_DevCode";
	public final static String Tempt_HeadData = "mHeadTemData";
	public final static String Tempt_WristData = "mWristTemData";

	/**
	 * Per-device switch table. mAE_DevCode is UNIQUE, which keeps one row per device and lets
	 * FunSettDaoImpl save through replace-on-conflict.
	 */
	public final static String TABLE_NAME_FUNSETT = "FunSett";
	public final static String FunSett_ID = "id";
	public final static String FunSett_DevCode = "mAE_DevCode";
	public final static String FunSett_SW_manage = "mSW_manage";
	public final static String FunSett_SW_sed = "mSW_sed";
	public final static String FunSett_SW_drink = "mSW_drink";
	public final static String FunSett_SW_camera = "mSW_camera";
	public final static String FunSett_SW_antilost = "mSW_antilost";
	/**
	 * onUpgrade also adds these two columns when a file moves to version 2, so files built by
	 * onCreate and upgraded files end up with the same columns.
	 */
	public final static String FunSett_SW_sleep_time = "mSW_sleep_time";
	public final static String FunSett_SW_realtime_hr = "mSW_realtime_hr";

	/**
	 * The five clock tables have the same layout, and each column name ends in the group digit 0
	 * to 4. mIndexN is UNIQUE within its own table and mWeeksN is stored as a BLOB.
	 */
	public final static String TABLE_NAME_CLOCK0 = "Clock0";
	public final static String Clock0_ID = "id0";
	public final static String Clock0_Index = "mIndex0";
	public final static String Clock0_DevCode = "mAE_DevCode0";
	public final static String Clock0_Sw = "mSw0";
	public final static String Clock0_Repeat = "mRepeat0";
	public final static String Clock0_Interval = "mInterval0";
	public final static String Clock0_Weeks = "mWeeks0";
	public final static String Clock0_Hour = "mHour0";
	public final static String Clock0_Min = "mMin0";

	public final static String TABLE_NAME_CLOCK1 = "Clock1";
	public final static String Clock1_ID = "id1";
	public final static String Clock1_Index = "mIndex1";
	public final static String Clock1_DevCode = "mAE_DevCode1";
	public final static String Clock1_Sw = "mSw1";
	public final static String Clock1_Repeat = "mRepeat1";
	public final static String Clock1_Interval = "mInterval1";
	public final static String Clock1_Weeks = "mWeeks1";
	public final static String Clock1_Hour = "mHour1";
	public final static String Clock1_Min = "mMin1";

	public final static String TABLE_NAME_CLOCK2 = "Clock2";
	public final static String Clock2_ID = "id2";
	public final static String Clock2_Index = "mIndex2";
	public final static String Clock2_DevCode = "mAE_DevCode2";
	public final static String Clock2_Sw = "mSw2";
	public final static String Clock2_Repeat = "mRepeat2";
	public final static String Clock2_Interval = "mInterval2";
	public final static String Clock2_Weeks = "mWeeks2";
	public final static String Clock2_Hour = "mHour2";
	public final static String Clock2_Min = "mMin2";

	public final static String TABLE_NAME_CLOCK3 = "Clock3";
	public final static String Clock3_ID = "id3";
	public final static String Clock3_Index = "mIndex3";
	public final static String Clock3_DevCode = "mAE_DevCode3";
	public final static String Clock3_Sw = "mSw3";
	public final static String Clock3_Repeat = "mRepeat3";
	public final static String Clock3_Interval = "mInterval3";
	public final static String Clock3_Weeks = "mWeeks3";
	public final static String Clock3_Hour = "mHour3";
	public final static String Clock3_Min = "mMin3";

	public final static String TABLE_NAME_CLOCK4 = "Clock4";
	public final static String Clock4_ID = "id4";
	public final static String Clock4_Index = "mIndex4";
	public final static String Clock4_DevCode = "mAE_DevCode4";
	public final static String Clock4_Sw = "mSw4";
	public final static String Clock4_Repeat = "mRepeat4";
	public final static String Clock4_Interval = "mInterval4";
	public final static String Clock4_Weeks = "mWeeks4";
	public final static String Clock4_Hour = "mHour4";
	public final static String Clock4_Min = "mMin4";

	/**
	 * Reminder records; unlike most tables here, its CREATE statement is built from these
	 * constants.
	 */
	public final static String TABLE_NAME_RECORD = "record";
	public final static String RECORD_ID = "r_id";
	public final static String RECORD_TEMPADDR = "tempAddr";
	public final static String RECORD_TITLE = "title_name";
	public final static String RECORD_BODY = "text_body";
	public final static String RECORD_TIME = "create_time";
	public final static String NOTICE_TIME = "notice_time";// 提醒的时间
	public final static String PLAN_EM = "plan_em";// 要负责提醒的人
	public final static String PLAN_FLAG = "plan_flag";

	/**
	 * One summary row per ECG measurement. Each metric is stored as TEXT.
	 */
	public final static String TABLE_NAME_ECG = "EcgData";
	public final static String Ecg_ID = "e_id";//数据库自增
	public final static String Ecg_Time = "mDateTime";
	public final static String Ecg_DevCode = "mAE_DevCode";
	/**
	 * Ecg_HISTime and Ecg_Time are both "mDateTime", and Ecg_His_DevCode and Ecg_DevCode are both
	 * "mAE_DevCode". Either constant therefore names the time or device column in both the EcgData
	 * and HisEcgData tables.
	 */
	public final static String Ecg_HISID = "eh_id";
	public final static String Ecg_HISTime = "mDateTime";
	public final static String Ecg_His_DevCode = "mAE_DevCode";
	public final static String Ecg_HisEcgPath = "mHisEcgPath";
	public final static String Ecg_HealthSorce = "mHealthSorce";
	public final static String Ecg_HeartRate = "mHeartRate";
	public final static String Ecg_MentalStress = "mMentalStress";
	public final static String Ecg_FatigueIndex = "mFatigueIndex";
	public final static String Ecg_HeartAge = "mHeartAge";
	public final static String Ecg_Relaxation = "mRelaxation";
	public final static String Ecg_HeartVitality = "mHeartVitality";
	public final static String Ecg_Sympathy = "mSympathy";

	/**
	 * Table and value column for individual ECG history samples, read and written by EcgDaoImpl.
	 */
	public final static String TABLE_NAME_HISECG = "HisEcgData";
	public final static String Ecg_HisData = "mEcgHisData";

	/**
	 * Device pairing for temperature checks; the device code is UNIQUE in the CREATE statement.
	 */
	public final static String TABLE_NAME_TEMPTCHECK = "TemptCheck";
	public final static String TemptCheck_Id = "tc_id";
	public final static String TemptCheck_DevName = "mTemptCheck_DevName";
	public final static String TemptCheck_DevCode = "mTemptCheck_DevCode";

	/**
	 * The constructor only stores its arguments. The file is opened on the first
	 * getReadableDatabase or getWritableDatabase call, which runs onCreate or onUpgrade by
	 * comparing the file's stored version with version.
	 */
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * The framework calls this only for a file with no schema yet, inside a transaction. A table
	 * added here never reaches an existing file unless onUpgrade also creates it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建血氧数据表
		db.execSQL("CREATE TABLE " + TABLE_NAME_BldOxyGen + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mDate DATETIME NOT NULL," + "mDateTime DATETIME NOT NULL UNIQUE," + "mAE_DevCode TEXT,"
				+ "mBldOxyGen TEXT"
				+ ")");
		//创建体温数据表
		db.execSQL("CREATE TABLE " + TABLE_NAME_Tempt + " (tempt_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mTemDate DATETIME NOT NULL," + "mTemDateTime DATETIME NOT NULL UNIQUE," + "mTemAE_DevCode TEXT,"
				+ "mHeadTemData TEXT," + "mWristTemData TEXT"
				+ ")");
		//通用设置数据表
		db.execSQL("CREATE TABLE " + TABLE_NAME_FUNSETT + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mAE_DevCode TEXT UNIQUE," + "mSW_manage TEXT," + "mSW_sed TEXT," + "mSW_drink TEXT,"
				+ "mSW_camera TEXT,"+"mSW_antilost TEXT,"+"mSW_sleep_time TEXT,"+
				"mSW_realtime_hr TEXT" +")");
		//定时提醒组0
		db.execSQL("CREATE TABLE " + TABLE_NAME_CLOCK0 + " (id0 INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mAE_DevCode0 TEXT," + "mIndex0 TEXT UNIQUE," + "mSw0 TEXT," + "mRepeat0 TEXT,"
				+ "mInterval0 TEXT,"+"mWeeks0 BLOB,"+"mHour0 TEXT,"+
				"mMin0 TEXT" +
				")");
		//定时提醒组1
		db.execSQL("CREATE TABLE " + TABLE_NAME_CLOCK1 + " (id1 INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mAE_DevCode1 TEXT," + "mIndex1 TEXT UNIQUE," + "mSw1 TEXT," + "mRepeat1 TEXT,"
				+ "mInterval1 TEXT,"+"mWeeks1 BLOB,"+"mHour1 TEXT,"+
				"mMin1 TEXT" +
				")");
		//定时提醒组2
		db.execSQL("CREATE TABLE " + TABLE_NAME_CLOCK2 + " (id2 INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mAE_DevCode2 TEXT," + "mIndex2 TEXT UNIQUE," + "mSw2 TEXT," + "mRepeat2 TEXT,"
				+ "mInterval2 TEXT,"+"mWeeks2 BLOB,"+"mHour2 TEXT,"+
				"mMin2 TEXT" +
				")");
		//定时提醒组3
		db.execSQL("CREATE TABLE " + TABLE_NAME_CLOCK3 + " (id3 INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mAE_DevCode3 TEXT," + "mIndex3 TEXT UNIQUE," + "mSw3 TEXT," + "mRepeat3 TEXT,"
				+ "mInterval3 TEXT,"+"mWeeks3 BLOB,"+"mHour3 TEXT,"+
				"mMin3 TEXT" +
				")");
		//定时提醒组4
		db.execSQL("CREATE TABLE " + TABLE_NAME_CLOCK4 + " (id4 INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mAE_DevCode4 TEXT," + "mIndex4 TEXT UNIQUE," + "mSw4 TEXT," + "mRepeat4 TEXT,"
				+ "mInterval4 TEXT,"+"mWeeks4 BLOB,"+"mHour4 TEXT,"+
				"mMin4 TEXT" +
				")");
		// VARCHAR(30) only gives the column text affinity, because SQLite does not enforce the
		// length, so longer titles are still stored.
		db.execSQL("CREATE TABLE " + TABLE_NAME_RECORD + " (r_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ RECORD_TEMPADDR + " TEXT," + RECORD_TITLE + " VARCHAR(30)," + RECORD_BODY + " TEXT," + RECORD_TIME
				+ " DATETIME " + "NOT NULL," + NOTICE_TIME + " DATETIME " + "NOT NULL," + PLAN_EM + " TEXT," + PLAN_FLAG
				+ " TEXT)");
		//创建当前心电表
		db.execSQL("CREATE TABLE " + TABLE_NAME_ECG + " (e_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Ecg_Time + " DATETIME " + "NOT NULL," + Ecg_DevCode + " TEXT," + Ecg_HisEcgPath + " TEXT,"
				+ Ecg_HealthSorce + " TEXT," + Ecg_HeartRate + " TEXT," + Ecg_MentalStress + " TEXT,"
				+ Ecg_FatigueIndex + " TEXT," + Ecg_HeartAge + " TEXT," + Ecg_Relaxation + " TEXT,"
				+ Ecg_HeartVitality + " TEXT," + Ecg_Sympathy + " TEXT" + ")");
		// Because the device code is UNIQUE, inserting the same code twice fails.
		db.execSQL("CREATE TABLE " + TABLE_NAME_TEMPTCHECK + " (tc_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TemptCheck_DevName + " TEXT," + TemptCheck_DevCode + " TEXT UNIQUE" + ")");
	}

	// 更改表
	// 更新版本号会在onUpgrade里
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when the file's version is lower than the requested one. For example,
		// FunSett.db created at 1 and opened with DB_VERSION 2 logs "oldVersion:1->2".
		TJDLog.log("oldVersion:"+oldVersion+"->"+newVersion);
		// Only a target of exactly 2 changes anything, so an upgrade to any other version runs no
		// statements here. EcgData.db is opened at version 1 and never reaches this method.
		if(newVersion==2) {
			// SQLite's ALTER TABLE adds one column per statement, so the two columns need two
			// execSQL calls.
			db.execSQL("alter table "+TABLE_NAME_FUNSETT+" add column "+FunSett_SW_sleep_time+" TEXT");
			db.execSQL("alter table "+TABLE_NAME_FUNSETT+" add column "+FunSett_SW_realtime_hr+" TEXT");
			// These logs run after both ALTERs, so they appear only if neither statement threw.
			TJDLog.log("执行更新语句1:"+"alter table "+TABLE_NAME_FUNSETT+" add column "+FunSett_SW_sleep_time+" TEXT");
			TJDLog.log("执行更新语句2:"+"alter table "+TABLE_NAME_FUNSETT+" add column "+FunSett_SW_realtime_hr+" TEXT");
		}
	}

}
