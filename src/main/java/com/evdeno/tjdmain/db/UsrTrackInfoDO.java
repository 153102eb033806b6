package com.evdeno.tjdmain.db;

import android.text.TextUtils;

import com.evdeno.tjdmain.icentre.BaseDataList.UsrTrackInfo;

import java.util.List;

/** Summaries of the phone-GPS workouts, one per track. */
public class UsrTrackInfoDO extends DOBase<UsrTrackInfo> {
    public static final String TABLE_NAME = "UsrTrackInfo";

    public UsrTrackInfoDO() {
        super(TABLE_NAME, UsrTrackInfo.class);
    }

    /** The track, or a device's tracks (the old history asks by the device's address), or every track when empty; newest first. */
    public List<UsrTrackInfo> getLists(String trackId) {
        if (TextUtils.isEmpty(trackId)) return query(null, "TrStartTim DESC");
        return query("TrackID = ? or AE_DevCode = ?", "TrStartTim DESC", trackId, trackId);
    }

    /** The device's tracks started on the date. */
    public List<UsrTrackInfo> getLists(String AE_DevCode, String date) {
        return query("AE_DevCode = ? and date(TrStartTim) = date(?)", "TrStartTim DESC", AE_DevCode, date);
    }

    /** The newest track started between the two times, or null. */
    public UsrTrackInfo get(String start, String end) {
        return first("TrStartTim between ? and ?", "TrStartTim DESC", start, end);
    }
}
