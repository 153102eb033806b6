package com.evdeno.tjdmain.db;

import com.evdeno.tjdmain.icentre.BaseDataList.UsrListInfo;

/** The app's users. */
public class UsrListInfoDO extends DOBase<UsrListInfo> {
    public static final String TABLE_NAME = "UsrListInfo";

    public UsrListInfoDO() {
        super(TABLE_NAME, UsrListInfo.class);
    }

    /** By row id, or null. */
    public UsrListInfo get(String iID) {
        return first("iID = ?", null, String.valueOf(iID));
    }

    /** By user id, or null. */
    public UsrListInfo get_uid(String userId) {
        return first("UserID = ?", null, String.valueOf(userId));
    }
}
