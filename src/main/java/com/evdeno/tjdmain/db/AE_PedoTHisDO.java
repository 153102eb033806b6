package com.evdeno.tjdmain.db;

import com.evdeno.tjdmain.icentre.BaseDataList.AE_PedoTHis;

import java.util.List;

/** Timed records of a device (RcdTime "yyyy-MM-dd HH:mm:ss"). */
public class AE_PedoTHisDO extends DOBase<AE_PedoTHis> {
    public static final String TABLE_NAME = "AE_PedoTHis";

    public AE_PedoTHisDO() {
        super(TABLE_NAME, AE_PedoTHis.class);
    }

    /** Records from startDT to endDT, both included, oldest first. */
    public List<AE_PedoTHis> getLists(String AE_DevCode, String startDT, String endDT) {
        return query("AE_DevCode = ? and RcdTime between ? and ?", "RcdTime ASC", AE_DevCode, startDT, endDT);
    }
}
