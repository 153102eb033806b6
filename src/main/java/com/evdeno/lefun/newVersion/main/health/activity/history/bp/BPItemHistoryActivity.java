/*
 * Builds the list of blood-pressure readings for one chosen day on the connected device and shows
 * them through the adapter. Readings are dropped if they belong to another day, if their year is
 * not after 2017, or if either pressure is zero. A reading is also dropped if its timestamp falls
 * in the ten seconds before a reading that is already listed. The empty-state view is shown only
 * when nothing is left.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.bp;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseItemsHistoryActivity;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class BPItemHistoryActivity extends BaseItemsHistoryActivity {

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<BaseDataList.AE_BldPrsDDat> dataList = new ArrayList<>();
    private BPItemAdapter itemAdapter ;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter must be set before the base initView runs, since that may trigger a first
        // onDateSelect that calls notifyDataSetChanged.
        itemAdapter = new BPItemAdapter(this,dataList);
        rv_items_recyclerView.setAdapter(itemAdapter);
        super.initView(savedInstanceState);

    }

    @Override
    protected void onDateSelect(String date) {
        String mac = L4M.GetConnectedMAC();
        List<BaseDataList.AE_BldPrsDDat> lists =new AE_BldPrsDDO().getLists(mac, date);
        Health_HeartBldPrs.GetBloodPrs_Data(mac,date);


        TJDLog.log("血压历史数据:"+ new Gson().toJson(lists));
        dataList.clear();
        if(lists!=null&&lists.size()>0){
            HashSet<String> times=new HashSet<>();
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            for (int j=0;j<lists.size();j++){

                BaseDataList.AE_BldPrsDDat indexData = lists.get(j);
                // This compares strings, which orders correctly only for four-digit years: "2018"
                // is greater than "2017", and "2017" itself is rejected.
                String year = indexData.mMsrTime.substring(0, 4);
                // Only readings whose first ten characters (yyyy-MM-dd) match the selected date,
                // as normalised by getDate_1to01, are kept.
                if((year.compareTo("2017")>0)&& indexData.mMsrTime.substring(0, 10).equals(L4DateUtils.getDate_1to01(date)))
                {
                    // The values are strings, so both the "0" and "00" spellings of zero are
                    // rejected.
                    if(indexData.mHPress.equals("0")||indexData.mHPress.equals("00"))
                    {
                        // no systolic value
                    }else if(indexData.mLPress.equals("0")||indexData.mLPress.equals("00"))
                    {
                        // no diastolic value
                    }else if(times.contains(indexData.mMsrTime)){
                        // too close to a reading already listed
                    }
                    else {
                        dataList.add(indexData);
                        try {
                            Date date1 = ft.parse(indexData.mMsrTime);
                            // Example: an accepted reading at 08:30:20 adds 08:30:10 through
                            // 08:30:19 to the set, and a later reading at any of those times is
                            // skipped.
                            long value= date1.getTime()/1000;

                            for(int i=-10;i<0;i++){
                                times.add(ft.format(new Date((value+i)*1000)));

                            }
                        }catch (Exception e){

                            // If the time does not parse, the reading stays listed but adds no
                            // window to the set.
                            e.printStackTrace();
                        }
                    }
                }
            }


        }

        itemAdapter.notifyDataSetChanged();
        if(dataList.size()>0){
            ll_not_data.setVisibility(View.GONE);
        }else {
            ll_not_data.setVisibility(View.VISIBLE);
        }

    }
}
