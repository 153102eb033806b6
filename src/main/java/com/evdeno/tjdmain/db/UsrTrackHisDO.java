package com.evdeno.tjdmain.db;

import com.evdeno.tjdmain.icentre.BaseDataList.UsrTrackHis;

import java.util.List;

/** The points of the phone-GPS workouts. */
public class UsrTrackHisDO extends DOBase<UsrTrackHis> {
    public static final String TABLE_NAME = "UsrTrackHis";

    public UsrTrackHisDO() {
        super(TABLE_NAME, UsrTrackHis.class);
    }

    /** A track's points in time order. */
    public List<UsrTrackHis> getLists(String trackId) {
        return query("TrackID = ?", "RcdTime ASC", trackId);
    }
}
