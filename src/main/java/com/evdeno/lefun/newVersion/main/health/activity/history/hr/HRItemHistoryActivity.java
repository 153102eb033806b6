/*
 * Shows one day's heart-rate readings for the connected device in a list. initView attaches an
 * adapter over dataList. onDateSelect reloads the stored records for that device and date, keeps
 * non-zero readings whose date matches, drops any reading that falls in the ten seconds before one
 * already kept, and toggles the empty-state view.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.hr;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseItemsHistoryActivity;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 心率列表的历史数据
 */
public class HRItemHistoryActivity extends BaseItemsHistoryActivity {

    /**
     * Shared with the adapter: onDateSelect only clears and refills this list and never reassigns
     * it.
     */
    private List<BaseDataList.AE_HrtDDat> dataList = new ArrayList<>();
    private HRItemAdapter itemAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //适配器
        itemAdapter = new HRItemAdapter(this, dataList);
        // The adapter must exist before onDateSelect runs, because onDateSelect calls
        // notifyDataSetChanged on it.
        rv_items_recyclerView.setAdapter(itemAdapter);
        super.initView(savedInstanceState);
    }

    @Override
    protected void onDateSelect(String startDateTime) {
        String tempAddr = L4M.GetConnectedMAC();
        AE_HrtDDO ae_hrtDDO = new AE_HrtDDO();
        List<BaseDataList.AE_HrtDDat> hData = ae_hrtDDO.getLists(tempAddr, startDateTime);
        dataList.clear();
        TJDLog.log("历史心率数据:" + new Gson().toJson(hData));
        if (hData != null && hData.size() > 0) {

            //记录每条数据之前 10 秒内的时间，落在这些时间上的数据不再加入列表
            HashSet<String> set = new HashSet<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            for (int i = 0; i < hData.size(); i++) {
                BaseDataList.AE_HrtDDat stp = hData.get(i);
                String date = stp.mMsrTime.substring(0, 4);
                // Keeps records whose year string sorts after 2017 and whose first ten characters
                // equal the date getDate_1to01 gives for startDateTime, so mMsrTime needs at least
                // ten characters.
                if (date.compareTo("2017") > 0 && stp.mMsrTime.substring(0, 10).equals(L4DateUtils.getDate_1to01(startDateTime))) {
                    if (!stp.mHrtRate.equals("0") && !stp.mHrtRate.equals("00")) {
                        // Records are checked in query order. Example: keeping 12:00:10 puts
                        // 12:00:00 to 12:00:09 in the set, so a later 12:00:05 is skipped.
                        if (!set.contains(stp.mMsrTime)) {
                            dataList.add(stp);
                            try {
                                long l = format.parse(stp.mMsrTime).getTime() / 1000;
                                for (int j = -10; j < 0; j++) {
                                    long this_l = l + j;
                                    set.add(format.format(this_l * 1000));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }
        itemAdapter.notifyDataSetChanged();

        if (dataList.size() > 0) {
            ll_not_data.setVisibility(View.GONE);
        } else {
            ll_not_data.setVisibility(View.VISIBLE);
        }
    }
}
