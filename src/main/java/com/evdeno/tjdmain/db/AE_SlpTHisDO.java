package com.evdeno.tjdmain.db;

import com.evdeno.tjdmain.icentre.BaseDataList.AE_SlpTHis;

import java.util.List;

/** Timed records of a device (RcdTime "yyyy-MM-dd HH:mm:ss"). */
public class AE_SlpTHisDO extends DOBase<AE_SlpTHis> {
    public static final String TABLE_NAME = "AE_SlpTHis";

    public AE_SlpTHisDO() {
        super(TABLE_NAME, AE_SlpTHis.class);
    }

    /** Records from startDT to endDT, both included, oldest first. */
    public List<AE_SlpTHis> getLists(String AE_DevCode, String startDT, String endDT) {
        return query("AE_DevCode = ? and RcdTime between ? and ?", "RcdTime ASC", AE_DevCode, startDT, endDT);
    }
}
