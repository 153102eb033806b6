/*
 * Reads and writes the AE_BldPrsDDat SQLite table through the helper from DbOpenHelper, turning
 * each row into a BaseDataList.AE_BldPrsDDat and back. Queries take a readable database, run raw
 * SQL filtered by device code and, depending on the overload, by day, time range or row count,
 * then copy every cursor row into a new record and close the cursor. Writes build ContentValues
 * through Set_StrValue and Set_IntValue. save first looks a row up with get and then either
 * updates it or inserts it as unsynced, while saveList and updateList_SynSerFlg handle whole
 * lists. getMaxOfDate and getCountData drop readings of 0 or 255 before returning anything.
 */
package com.evdeno.tjdmain.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;

public class AE_BldPrsDDO
{
	/**
	 * The SQL strings below also spell AE_DevCode, MsrTime, Date, HPress and LPress literally, so
	 * renaming a column means changing those strings as well as these constants.
	 */
	public static final String TABLE_NAME = "AE_BldPrsDDat";//主表表名
	//**********表字段定义************************
	public static final String  fld_AE_DevCode="AE_DevCode";
	public static final String  fld_Date="Date";
	public static final String  fld_MsrTime="MsrTime";
	public static final String  fld_HPress="HPress";
	public static final String  fld_LPress="LPress";
	public static final String  fld_SynSerFlg="SynSerFlg";
	public static final String  fldsort_iID="iID";
	/**
	 * Every method asks this helper for a readable or writable database on each call; no database
	 * object is kept between calls.
	 */
	private DbOpenHelper dbHelper;
	/**
	 * The helper is taken from DbOpenHelper.getInstance with the context from
	 * ICC.getApplctContext, so that context must already be available when the DAO is created.
	 */
	public AE_BldPrsDDO()
	{
		dbHelper = DbOpenHelper.getInstance(ICC.getApplctContext());
	}

	/**
	 * A null string leaves the column out of the ContentValues, so an update keeps the stored
	 * value of that column instead of overwriting it with null.
	 */
	private void Set_StrValue(ContentValues cv, String fldname, String sinput) {
		if (sinput != null) {
			cv.put(fldname, sinput);
		}
	}

	private void Set_IntValue(ContentValues cv, String fldname, int iinput) {

		cv.put(fldname,iinput);
	}

	/**
	 * Keys the result by device code, so when a device has several rows only the last one the
	 * cursor returns stays in the map.
	 */
	public Map<String,BaseDataList.AE_BldPrsDDat> getMap() {
		SQLiteDatabase dbTemp = dbHelper.getReadableDatabase();
		Map<String,BaseDataList.AE_BldPrsDDat> map = new HashMap<String,BaseDataList.AE_BldPrsDDat>();
		// There is no ORDER BY, so which row wins for a device depends on the order SQLite returns
		// the rows in.
		String sql_select = "select * from "+TABLE_NAME;
		// If the database is not open, the method returns an empty map and does not fail; the list
		// queries below behave the same way.
		if (dbTemp.isOpen()) {
			Cursor cursor = dbTemp.rawQuery(sql_select, null);
			while (cursor.moveToNext()) {
				String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
				String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
				String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
				String HPress=cursor.getString(cursor.getColumnIndex(fld_HPress));
				String LPress=cursor.getString(cursor.getColumnIndex(fld_LPress));
				int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

				BaseDataList.AE_BldPrsDDat rec = new BaseDataList.AE_BldPrsDDat();
                rec.mAE_DevCode=AE_DevCode;
                rec.mDate=Date;
                rec.mMsrTime=MsrTime;
                rec.mHPress=HPress;
                rec.mLPress=LPress;
                rec.mSynSerFlg=SynSerFlg;


                map.put(AE_DevCode,rec);
			}
			cursor.close();
		}
		return map;
	}

    /**
     * Returns every row of the table for all devices, in whatever order SQLite returns them.
     */
    public List<BaseDataList.AE_BldPrsDDat> getLists() {
        SQLiteDatabase dbTemp = dbHelper.getReadableDatabase();
        List<BaseDataList.AE_BldPrsDDat> list=new ArrayList<BaseDataList.AE_BldPrsDDat>();
        String sql_select = "select * from "+TABLE_NAME;
        if (dbTemp.isOpen()) {
            Cursor cursor = dbTemp.rawQuery(sql_select, null);
            while (cursor.moveToNext()) {
                String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
                String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String HPress=cursor.getString(cursor.getColumnIndex(fld_HPress));
                String LPress=cursor.getString(cursor.getColumnIndex(fld_LPress));
                int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                BaseDataList.AE_BldPrsDDat rec = new BaseDataList.AE_BldPrsDDat();
                rec.mAE_DevCode=AE_DevCode;
                rec.mDate=Date;
                rec.mMsrTime=MsrTime;
                rec.mHPress=HPress;
                rec.mLPress=LPress;
                rec.mSynSerFlg=SynSerFlg;
                list.add(rec);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns at most lastnum rows for one device, newest first.
     */
    public List<BaseDataList.AE_BldPrsDDat> getLists(String devAddr, int lastnum) {

        SQLiteDatabase dbTemp = dbHelper.getReadableDatabase();
        List<BaseDataList.AE_BldPrsDDat> list=new ArrayList<BaseDataList.AE_BldPrsDDat>();
        // lastnum is pasted into the SQL text, so for lastnum 5 the query ends in "limit 5". The
        // order is by MsrTime as text, which matches time order for values in the yyyy-MM-dd
        // HH:mm:ss form noted further down.
        String sql_select = "select * from "+TABLE_NAME+" where AE_DevCode = ? order by MsrTime desc limit "+lastnum ;///最后的时间在开头
        if (dbTemp.isOpen()) {
            Cursor cursor = dbTemp.rawQuery(sql_select, new String[] {devAddr});
            while (cursor.moveToNext()) {
                String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
                String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String HPress=cursor.getString(cursor.getColumnIndex(fld_HPress));
                String LPress=cursor.getString(cursor.getColumnIndex(fld_LPress));
                int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                BaseDataList.AE_BldPrsDDat rec = new BaseDataList.AE_BldPrsDDat();
                rec.mAE_DevCode=AE_DevCode;
                rec.mDate=Date;
                rec.mMsrTime=MsrTime;
                rec.mHPress=HPress;
                rec.mLPress=LPress;
                rec.mSynSerFlg=SynSerFlg;
                list.add(rec);
            }
            cursor.close();
        }
        return list;
    }

	/**
	 * 根据设备地址获取指定设备某一天的血压测量记录数据
	 * @param devAddr 设备地址
     * @param date 年月日
     * @return
     */
    public List<BaseDataList.AE_BldPrsDDat> getLists(String devAddr,String date) {
        SQLiteDatabase dbTemp = dbHelper.getReadableDatabase();
        List<BaseDataList.AE_BldPrsDDat> list=new ArrayList<BaseDataList.AE_BldPrsDDat>();
		// Both sides go through SQLite date(), so a stored Date that also has a time part still
		// matches a day given as yyyy-MM-dd.
		String sql_select = "select * from "+TABLE_NAME+" where AE_DevCode = ?  and date("+fld_Date+")  =date(?) order by "+fld_MsrTime+" desc  ";///最后的时间在开头
        if (dbTemp.isOpen()) {
            Cursor cursor = dbTemp.rawQuery(sql_select, new String[] {devAddr, String.valueOf(date)});
            while (cursor.moveToNext()) {
                String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
                String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String HPress=cursor.getString(cursor.getColumnIndex(fld_HPress));
                String LPress=cursor.getString(cursor.getColumnIndex(fld_LPress));
                int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

				BaseDataList.AE_BldPrsDDat rec = new BaseDataList.AE_BldPrsDDat();
                rec.mAE_DevCode=AE_DevCode;
                rec.mDate=Date;
                rec.mMsrTime=MsrTime;
                rec.mHPress=HPress;
                rec.mLPress=LPress;
                rec.mSynSerFlg=SynSerFlg;
                list.add(rec);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 查询 某一个时间段的 数据  starttime  与 endtime 是MsrTime 格式即  2017-09-01 13:13:13
     * @param devAddr
     * @param start_time
     * @param end_time
     * @return
     */
    public List<BaseDataList.AE_BldPrsDDat> getLists(String devAddr,String start_time,String end_time) {



        SQLiteDatabase dbTemp = dbHelper.getReadableDatabase();
        List<BaseDataList.AE_BldPrsDDat> list=new ArrayList<BaseDataList.AE_BldPrsDDat>();
        // BETWEEN includes both bounds, so rows measured exactly at start_time or end_time are
        // returned. Results are oldest first, unlike the other overloads.
        String sql_select = "select * from "+TABLE_NAME+" where AE_DevCode = ? and strftime("+fld_MsrTime+") between strftime(?) and strftime(?) order by MsrTime ASC";
        if (dbTemp.isOpen()) {

            Cursor cursor = dbTemp.rawQuery(sql_select, new String[] {devAddr , start_time ,end_time });

            while (cursor.moveToNext()) {
                String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
                String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String HPress=cursor.getString(cursor.getColumnIndex(fld_HPress));
                String LPress=cursor.getString(cursor.getColumnIndex(fld_LPress));
                int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                BaseDataList.AE_BldPrsDDat rec = new BaseDataList.AE_BldPrsDDat();
                rec.mAE_DevCode=AE_DevCode;
                rec.mDate=Date;
                rec.mMsrTime=MsrTime;
                rec.mHPress=HPress;
                rec.mLPress=LPress;
                rec.mSynSerFlg=SynSerFlg;
                list.add(rec);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 查询 某一个时间段的 数据，按 Date 字段筛选
     * @param devAddr
     * @param start_time
     * @param end_time
     * @return
     */
    public List<BaseDataList.AE_BldPrsDDat> getLists(String devAddr,String start_time,String end_time,int num) {



        SQLiteDatabase dbTemp = dbHelper.getReadableDatabase();
        List<BaseDataList.AE_BldPrsDDat> list=new ArrayList<BaseDataList.AE_BldPrsDDat>();
        // Same as the three-argument overload except that the range is tested on the Date column
        // instead of MsrTime. The rows are still sorted by MsrTime.
        String sql_select = "select * from "+TABLE_NAME+" where AE_DevCode = ? and strftime("+fld_Date+") between strftime(?) and strftime(?) order by MsrTime ASC";
        if (dbTemp.isOpen()) {

            Cursor cursor = dbTemp.rawQuery(sql_select, new String[] {devAddr , start_time ,end_time });

            while (cursor.moveToNext()) {
                String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
                String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String HPress=cursor.getString(cursor.getColumnIndex(fld_HPress));
                String LPress=cursor.getString(cursor.getColumnIndex(fld_LPress));
                int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                BaseDataList.AE_BldPrsDDat rec = new BaseDataList.AE_BldPrsDDat();
                rec.mAE_DevCode=AE_DevCode;
                rec.mDate=Date;
                rec.mMsrTime=MsrTime;
                rec.mHPress=HPress;
                rec.mLPress=LPress;
                rec.mSynSerFlg=SynSerFlg;
                list.add(rec);
            }
            cursor.close();
        }
        return list;
    }

	/**
	 * Looks up the single row for one device and measurement time, or returns null when there is
	 * none. save uses this to choose between update and insert.
	 */
	public BaseDataList.AE_BldPrsDDat get(String devAddr, String msrTime) {
		SQLiteDatabase dbtemp = dbHelper.getReadableDatabase();
		if(dbtemp.isOpen()) {
			Cursor cursor = dbtemp.rawQuery("select * from " + TABLE_NAME +
					" where AE_DevCode = ? and MsrTime = ?",new String[]{ devAddr, msrTime});
			// Only the first matching row is read, so if a device has duplicate MsrTime rows the
			// later ones are ignored.
			if (cursor != null && cursor.moveToFirst()) {
				BaseDataList.AE_BldPrsDDat record = new BaseDataList.AE_BldPrsDDat();
                String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
                String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                String HPress=cursor.getString(cursor.getColumnIndex(fld_HPress));
                String LPress=cursor.getString(cursor.getColumnIndex(fld_LPress));
                int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                record.mAE_DevCode=AE_DevCode;
                record.mDate=Date;
                record.mMsrTime=MsrTime;
                record.mHPress=HPress;
                record.mLPress=LPress;
                record.mSynSerFlg=SynSerFlg;
				cursor.close();
				return record;
			}
			cursor.close();
		}
		return null;
	}

    /**
     * Despite its name, this returns the latest row of the given day by MsrTime, not the highest
     * reading. Date is matched as an exact string here, not through date().
     */
    public BaseDataList.AE_BldPrsDDat getMaxOfDate(String devAddr, String date) {
        SQLiteDatabase dbtemp = dbHelper.getReadableDatabase();
        BaseDataList.AE_BldPrsDDat record = null;
        if (dbtemp.isOpen()) {
            Cursor cursor = dbtemp.rawQuery("select * from " + TABLE_NAME +
                    " where AE_DevCode = ? and Date = ? and HPress != ? and LPress != ? order by MsrTime desc limit 1", new String[]{devAddr, date, "0", "0"});
            if (cursor != null && cursor.moveToFirst()) {
                String HPress = cursor.getString(cursor.getColumnIndex(fld_HPress));
                String LPress = cursor.getString(cursor.getColumnIndex(fld_LPress));
                // Only this one newest row is checked; if it fails the checks below, an older
                // valid row of the same day is not tried and null is returned.
                try {
                    int h = Integer.valueOf(HPress);
                    int l = Integer.valueOf(LPress);
                    // Both values must lie between 1 and 254. For example, "120" and "80" give a
                    // record, while "255" for either value leaves record null.
                    if (h > 0 && h < 0xff && l > 0 && l < 0xff) {
                        String AE_DevCode=cursor.getString(cursor.getColumnIndex(fld_AE_DevCode));
                        String Date=cursor.getString(cursor.getColumnIndex(fld_Date));
                        String MsrTime=cursor.getString(cursor.getColumnIndex(fld_MsrTime));
                        int SynSerFlg=cursor.getInt(cursor.getColumnIndex(fld_SynSerFlg));

                        record = new BaseDataList.AE_BldPrsDDat();
                        record.mAE_DevCode=AE_DevCode;
                        record.mDate=Date;
                        record.mMsrTime=MsrTime;
                        record.mHPress=HPress;
                        record.mLPress=LPress;
                        record.mSynSerFlg=SynSerFlg;
                    }
                } catch (Exception e) {
                    cursor.close();
                    return null;
                }
            }
            cursor.close();
        }
        return record;
    }

	/**
	 * The row is found by the devAddr and msrTime arguments, not by the keys inside rec, so
	 * passing a rec with different keys moves that row to the new device code or time.
	 */
	public void update(String devAddr , String msrTime, BaseDataList.AE_BldPrsDDat rec)
	{
		SQLiteDatabase dbTemp = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
        Set_StrValue(cv,fld_AE_DevCode, rec.mAE_DevCode);
        Set_StrValue(cv,fld_Date, rec.mDate);
        Set_StrValue(cv,fld_MsrTime, rec.mMsrTime);
        Set_StrValue(cv,fld_HPress, rec.mHPress);
        Set_StrValue(cv,fld_LPress, rec.mLPress);
        // Unlike the insert branch of save, this writes rec.mSynSerFlg as given, so an existing
        // row keeps whatever sync flag the caller passes.
        Set_IntValue(cv,fld_SynSerFlg, rec.mSynSerFlg);
		if(dbTemp.isOpen()) {
			dbTemp.update(TABLE_NAME,cv, "AE_DevCode = ? and MsrTime = ?",new String[]{devAddr,msrTime});
		}
	}
    /**
     * Rewrites each given record with its sync flag set to 1, matching the row by that record's
     * own device code and MsrTime. An empty list writes nothing.
     */
    public void updateList_SynSerFlg(List<BaseDataList.AE_BldPrsDDat> records) {
        SQLiteDatabase dbTemp = dbHelper.getWritableDatabase();
        if(dbTemp.isOpen()) {
        for(BaseDataList.AE_BldPrsDDat rec :records) {
        	ContentValues cv = new ContentValues();
            Set_StrValue(cv,fld_AE_DevCode, rec.mAE_DevCode);
            Set_StrValue(cv,fld_Date, rec.mDate);
            Set_StrValue(cv,fld_MsrTime, rec.mMsrTime);
            Set_StrValue(cv,fld_HPress, rec.mHPress);
            Set_StrValue(cv,fld_LPress, rec.mLPress);
			Set_IntValue(cv, fld_SynSerFlg, 1);///标记为已同步
            dbTemp.update(TABLE_NAME, cv, "AE_DevCode = ? and MsrTime = ?",new String[]{rec.mAE_DevCode,rec.mMsrTime});
        }

        }
    }
    /**
     * Applies the caller's ContentValues to every row of the device, not to a single measurement.
     */
    public void update(String devAddr,ContentValues values) {
        SQLiteDatabase dbTemp = dbHelper.getWritableDatabase();
        if(dbTemp.isOpen()) {
            dbTemp.update(TABLE_NAME,values, "AE_DevCode = ? ",new String[]{devAddr});
        }
    }

	/**
	 * Removes every row of the device.
	 */
	public void delete(String devAddr) {
		SQLiteDatabase dbtemp = dbHelper.getWritableDatabase();
		if(dbtemp.isOpen()) {
			dbtemp.delete(TABLE_NAME,"AE_DevCode = ? ",new String[]{devAddr});
		}
	}

	/**
	 * Update when a row with the same device code and MsrTime exists; otherwise insert a new row
	 * with sync flag 0.
	 */
	public void save(BaseDataList.AE_BldPrsDDat rec) {
		BaseDataList.AE_BldPrsDDat record = get(rec.mAE_DevCode,rec.mMsrTime);
		if(record!=null) {
			update(rec.mAE_DevCode,rec.mMsrTime,rec);
		} else {
			SQLiteDatabase dbTemp = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
            Set_StrValue(cv,fld_AE_DevCode, rec.mAE_DevCode);
            Set_StrValue(cv,fld_Date, rec.mDate);
            Set_StrValue(cv,fld_MsrTime, rec.mMsrTime);
            Set_StrValue(cv,fld_HPress, rec.mHPress);
            Set_StrValue(cv,fld_LPress, rec.mLPress);
			Set_IntValue(cv, fld_SynSerFlg, 0);//新记录标记为未同步
			if(dbTemp.isOpen()) {
				// replace inserts the row and, if the table has a unique constraint that the new
				// row breaks, first deletes the conflicting row.
				dbTemp.replace(TABLE_NAME,null, cv);
			}
		}
	}
    /**
     * Writes every record with replace without looking it up first, and keeps each record's own
     * sync flag instead of forcing 0.
     */
    public void saveList(List<BaseDataList.AE_BldPrsDDat> records) {
        SQLiteDatabase dbTemp = dbHelper.getWritableDatabase();
        if(dbTemp.isOpen()) {
            for(BaseDataList.AE_BldPrsDDat rec: records) {
                ContentValues cv = new ContentValues();
                Set_StrValue(cv,fld_AE_DevCode, rec.mAE_DevCode);
                Set_StrValue(cv,fld_Date, rec.mDate);
                Set_StrValue(cv,fld_MsrTime, rec.mMsrTime);
                Set_StrValue(cv,fld_HPress, rec.mHPress);
                Set_StrValue(cv,fld_LPress, rec.mLPress);
                Set_IntValue(cv, fld_SynSerFlg, rec.mSynSerFlg);

                dbTemp.replace(TABLE_NAME,null, cv);
            }
        }
    }
	/**
	 * 查询 某个时间段的 血压统计值（最大、最小、平均）
	 * @param AE_DevCode 设备地址
	 * @param min_time 开始日期
	 * @param max_time 结束日期
	 * @return 统计结果，没有有效数据时为 null
	 */
	public BaseDataList.BpDataCount getCountData(String AE_DevCode, String min_time, String max_time)
	{
		// Returns null when the database is closed, when no rows match, or when any statistic
		// falls outside 1 to 254.
		SQLiteDatabase dbTemp = dbHelper.getReadableDatabase();
		if(dbTemp.isOpen()) {
			// Rows whose HPress or LPress is '0' or '255' are left out before aggregating. Both
			// date bounds are inclusive, and the days are compared through date().
			String sql = " select max(HPress) as maxH ,avg(HPress) as avgH ,min(HPress) as minH ,max(LPress) as maxL ,avg(LPress) as avgL ,min(LPress) as minL  "+
					" from "+TABLE_NAME+" where AE_DevCode = ? and HPress !='0' and HPress !='255'  and LPress !='0' and LPress !='255' "+
					" and date(Date) >=date(?) and date(Date) <=date(?)" ;
            TJDLog.log("sql  = " + sql);
            Cursor cursor = dbTemp.rawQuery(sql, new String[]{AE_DevCode, String.valueOf(min_time), String.valueOf(max_time)});
            // An aggregate query always yields exactly one row, so this loop runs at most once. If
            // no rows match, every aggregate is null, getString returns null, and the loop ends
            // with null.
            while(cursor.moveToNext()) {
                BaseDataList.BpDataCount tempdata = null;
                // The local names do not match their columns: deviceced_time holds maxH, min_time2
                // holds minH, max_time2 holds avgH, int_time holds maxL, int_time2 holds minL, and
                // int_time3 holds avgL.
                String deviceced_time = cursor.getString(cursor.getColumnIndex("maxH"));
                String min_time2 = cursor.getString(cursor.getColumnIndex("minH"));
                String max_time2 = cursor.getString(cursor.getColumnIndex("avgH"));
                String int_time = cursor.getString(cursor.getColumnIndex("maxL"));
                String int_time2 = cursor.getString(cursor.getColumnIndex("minL"));
                String int_time3 = cursor.getString(cursor.getColumnIndex("avgL"));
                if(!TextUtils.isEmpty(deviceced_time) && !TextUtils.isEmpty(min_time2) && !TextUtils.isEmpty(max_time2) && !TextUtils.isEmpty(int_time) && !TextUtils.isEmpty(int_time2)
				        && !TextUtils.isEmpty(int_time3) )
                {
                    tempdata = new BaseDataList.BpDataCount();
                    // Averages come back as decimal text and are truncated. For example, "117.5"
                    // parses to 117.5f and is stored as 117.
                    tempdata.maxValueH = (int) Float.valueOf(deviceced_time).floatValue();
                    tempdata.minValueH = (int) Float.valueOf(min_time2).floatValue();
                    tempdata.avgValueH = (int) Float.valueOf(max_time2).floatValue();
                    tempdata.maxValueL = (int) Float.valueOf(int_time).floatValue();
                    tempdata.minValueL = (int)Float.valueOf(int_time2).floatValue();
					tempdata.avgValueL = (int)Float.valueOf(int_time3).floatValue();
					// Each value must stay between 1 and 254. Since there is only one row,
					// continue here ends the loop and the method returns null.
					if(tempdata.maxValueH <= 0 || tempdata.maxValueH >= 255 ||
							tempdata.minValueH <= 0 || tempdata.minValueH >= 255 ||
							tempdata.avgValueH <= 0 || tempdata.avgValueH >= 255 ||
							tempdata.maxValueL <= 0 || tempdata.maxValueL >=255 ||
							tempdata.minValueL <= 0 || tempdata.minValueL >= 255 ||
							tempdata.avgValueL <= 0 || tempdata.avgValueL >= 255) {
						continue;
					}
                    cursor.close();
                    dbTemp.close();
                    return tempdata ;
                }
            }
            cursor.close();
        }
		return null;
	}
}
