/*
 * Collects longitude and latitude copies of track points in the list of an eagerly created
 * singleton, filled from IC_Sport.SaveTrackHis.
 */
package com.evdeno.tjdmain.icentre;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹点经纬度的临时记录
 */
public class LocationTempRecord {

    private static LocationTempRecord instance = new LocationTempRecord();

    private final List<BaseDataList.UsrTrackHis> hisList = new ArrayList<>();

    private LocationTempRecord() {
    }

    public static LocationTempRecord getInstance() {
        return instance;
    }

    /**
     * Copies only mLon and mLat into a new record, so later changes to the caller's object do not
     * alter the list; a null argument is ignored.
     */
    public void addCopyUsrTrackHis(BaseDataList.UsrTrackHis his) {
        if (his == null) {
            return;
        }
        BaseDataList.UsrTrackHis temData = new BaseDataList.UsrTrackHis();
        temData.mLon = his.mLon;
        temData.mLat = his.mLat;
        hisList.add(temData);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BaseDataList.UsrTrackHis> getHisLists() {
        return hisList;
    }

    public void clearData() {
        hisList.clear();
    }

}
