package com.evdeno.tjdmain.db;

import com.evdeno.tjdmain.icentre.BaseDataList.UsrSportPara;

/** Sport targets, kept under the watch address as user id. */
public class UsrSportParaDO extends DOBase<UsrSportPara> {
    public static final String TABLE_NAME = "UsrSportPara";

    public UsrSportParaDO() {
        super(TABLE_NAME, UsrSportPara.class);
    }

    /** The stored targets, or an empty record. */
    public UsrSportPara get(String userId) {
        UsrSportPara obj = first("UserID = ?", null, String.valueOf(userId));
        return obj == null ? new UsrSportPara() : obj;
    }
}
