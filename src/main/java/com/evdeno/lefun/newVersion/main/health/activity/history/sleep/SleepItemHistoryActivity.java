/*
 * Lists the sleep record for one night. On start it queries yesterday, and when a date comes back
 * from the picker it queries the day before that date. Every query goes through onDateSelect,
 * which refills the list given to SleepItemAdapter and shows or hides the empty-state view.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseItemsHistoryActivity;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_Sleep;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.DateTimeUtils;

public class SleepItemHistoryActivity extends BaseItemsHistoryActivity {
    private List<Health_Sleep.HealthSleepData> dataList = new ArrayList<>();
    private SleepItemAdapter itemAdapter;
    /**
     * Time-of-day bounds passed with every date to GetSleep_Data.
     */
    static final String startTime = "22:00:00";
    static final String endTime = "10:00:00";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // dataList is cleared and refilled in place in onDateSelect and never reassigned.
        itemAdapter = new SleepItemAdapter(this, dataList);
        rv_items_recyclerView.setAdapter(itemAdapter);
        super.initView(savedInstanceState);
        String date = DateTimeUtils.formatDate(DateTimeUtils.getTheDayAfterDate(new Date(), -1));
        onDateSelect(date);
    }

    @Override
    protected void onDateSelect(String dateStr) {
        Health_Sleep.HealthSleepData data = Health_Sleep.GetSleep_Data(L4M.GetConnectedMAC(), dateStr,startTime, endTime);
        TJDLog.log("睡眠历史数据:"+new Gson().toJson(data));
        // At most one record is shown: the list is emptied and the single result is added only if
        // it is not null, so a date without data shows the empty-state view.
        dataList.clear();
        if(data!=null){
            dataList.add(data);
        }
        itemAdapter.notifyDataSetChanged();
        if (dataList.size() > 0) {
            ll_not_data.setVisibility(View.GONE);
        } else {
            ll_not_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            dateStr = data.getStringExtra("dateStr");
            // The returned date string is parsed as yyyy-MM-dd and moved back one day before
            // querying, the same one-day shift used for the default in initView.
            String tmpDate = DateTimeUtils.formatDate(DateTimeUtils.getTheDayAfterDate("yyyy-MM-dd", dateStr, -1));
            TJDLog.log("tmpDate = "+tmpDate);
            onDateSelect(tmpDate);
        }
    }
}
