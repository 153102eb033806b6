/*
 * Creates the single device-data database and its tables from the BaseDataList record classes.
 * onCreate calls create once per table, passing the record class and the columns of its unique
 * key. create derives one column per public instance field by the same naming rule DOBase uses.
 * The unique key is what lets DOBase.save replace a row.
 */
package com.evdeno.tjdmain.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdeno.tjdmain.icentre.BaseDataList;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The device data database. Each table holds one BaseDataList record type: a column per field,
 * named without the field's leading "m" (miID is the row id), unique on the record's key; the
 * heart rate and blood pressure readings are integer columns.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "AE_DevData.db";
    private static DbOpenHelper instance;

    /**
     * Created lazily under a lock on the application context, so the one instance holds no
     * Activity.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) instance = new DbOpenHelper(context.getApplicationContext());
        return instance;
    }

    private DbOpenHelper(Context context) {
        // onCreate runs only when the file is first created; with version 1 and an empty
        // onUpgrade, it is never rerun.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Key names are column names, already without the field's "m".
        create(db, AE_HrtDDO.TABLE_NAME, BaseDataList.AE_HrtDDat.class, "AE_DevCode,MsrTime");
        create(db, AE_BldPrsDDO.TABLE_NAME, BaseDataList.AE_BldPrsDDat.class, "AE_DevCode,MsrTime");
        create(db, AE_PedoDDO.TABLE_NAME, BaseDataList.AE_PedoDDat.class, "AE_DevCode,Date");
        create(db, AE_PedoTHisDO.TABLE_NAME, BaseDataList.AE_PedoTHis.class, "AE_DevCode,RcdTime");
        create(db, AE_SlpDDO.TABLE_NAME, BaseDataList.AE_SlpDDat.class, "AE_DevCode,Date");
        create(db, AE_SlpTHisDO.TABLE_NAME, BaseDataList.AE_SlpTHis.class, "AE_DevCode,RcdTime");
        create(db, DevListInfoDO.TABLE_NAME, BaseDataList.AE_DevInfo.class, "AE_DevAddr");
        create(db, UsrListInfoDO.TABLE_NAME, BaseDataList.UsrListInfo.class, "UserID");
        create(db, UsrSportParaDO.TABLE_NAME, BaseDataList.UsrSportPara.class, "UserID");
        create(db, UsrTrackInfoDO.TABLE_NAME, BaseDataList.UsrTrackInfo.class, "TrackID");
        create(db, UsrTrackHisDO.TABLE_NAME, BaseDataList.UsrTrackHis.class, "TrackID,RcdTime");
    }

    private static void create(SQLiteDatabase db, String table, Class<?> type, String key) {
        // iID backs the record's miID, which DOBase never writes.
        StringBuilder sql = new StringBuilder("create table if not exists " + table + " (iID integer primary key autoincrement");
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("miID")) continue;
            // Readings that the stores compare with max/min/avg are numbers, so 118 sorts above 72.
            boolean reading = f.getName().equals("mHrtRate") || f.getName().equals("mHPress") || f.getName().equals("mLPress");
            // An int field gives "integer default 0", mHrtRate gives "integer" and other strings
            // give "text". With integer affinity, SQLite stores the string "118" as the number
            // 118.
            sql.append(", ").append(f.getName().substring(1)).append(f.getType() == int.class ? " integer default 0" : reading ? " integer" : " text");
        }
        // This closes the statement as "..., unique(AE_DevCode,MsrTime))".
        db.execSQL(sql.append(", unique(").append(key).append("))").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
