/*
 * Data access for daily pedometer rows in table AE_PedoDDat, every query filtered by device code
 * through DOBase's query and first with bound arguments.
 */
package com.evdeno.tjdmain.db;

import com.evdeno.tjdmain.icentre.BaseDataList.AE_PedoDDat;

import java.util.List;

/** One record per device and day (Date "yyyy-MM-dd"). */
public class AE_PedoDDO extends DOBase<AE_PedoDDat> {
    public static final String TABLE_NAME = "AE_PedoDDat";

    public AE_PedoDDO() {
        super(TABLE_NAME, AE_PedoDDat.class);
    }

    public List<AE_PedoDDat> getLists(String AE_DevCode) {
        return query("AE_DevCode = ?", "Date DESC", AE_DevCode);
    }

    /** The newest limit days, newest first. */
    public List<AE_PedoDDat> getLists(String AE_DevCode, int limit) {
        // With Date stored as "yyyy-MM-dd" text, string order matches day order, so sorting and
        // between work on it directly.
        return query("AE_DevCode = ?", "Date DESC limit " + limit, AE_DevCode);
    }

    /** Days from startDate to endDate, both included, oldest first. */
    public List<AE_PedoDDat> getLists(String AE_DevCode, String startDate, String endDate, int type) {
        return query("AE_DevCode = ? and Date between ? and ?", "Date ASC", AE_DevCode, startDate, endDate);
    }

    public AE_PedoDDat getMaxOfDate(String AE_DevCode, String date) {
        // Looks up the row for that device and that exact date.
        return first("AE_DevCode = ? and Date = ?", null, AE_DevCode, date);
    }

    public void saveList(List<AE_PedoDDat> objList) {
        for (AE_PedoDDat obj : objList) save(obj);
    }

    public void updateList_SynSerFlg(List<AE_PedoDDat> objList) {
        for (AE_PedoDDat obj : objList) {
            // Sets mSynSerFlg to 1 on each row, then saves it, one save per row.
            obj.mSynSerFlg = 1;
            save(obj);
        }
    }
}
