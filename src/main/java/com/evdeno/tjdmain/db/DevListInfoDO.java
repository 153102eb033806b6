package com.evdeno.tjdmain.db;

import com.evdeno.tjdmain.icentre.BaseDataList.AE_DevInfo;

/** The watches seen, by address. */
public class DevListInfoDO extends DOBase<AE_DevInfo> {
    public static final String TABLE_NAME = "AE_DevInfo";

    public DevListInfoDO() {
        super(TABLE_NAME, AE_DevInfo.class);
    }

    /** The stored watch, or an empty record when it is unknown. */
    public AE_DevInfo get(String AE_DevAddr) {
        AE_DevInfo obj = first("AE_DevAddr = ?", null, String.valueOf(AE_DevAddr));
        return obj == null ? new AE_DevInfo() : obj;
    }
}
