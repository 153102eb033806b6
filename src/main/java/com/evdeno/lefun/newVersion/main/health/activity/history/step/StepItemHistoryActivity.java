/*
 * Shows the connected device's step record for one chosen day, with an empty-state view when that
 * day has no data. The base activity reports the chosen date to onDateSelect, which loads that
 * day's record and refreshes the adapter. An UPDATE_STEP_DATA notification reloads the screen only
 * while today is selected.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.step;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseItemsHistoryActivity;
import com.evdeno.lefun.observers.ObjType;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_TodayPedo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class StepItemHistoryActivity extends BaseItemsHistoryActivity {

    private List<Health_TodayPedo.TodayStepPageData> dataList = new ArrayList<>();
    private StepItemAdapter itemAdapter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter wraps dataList itself, so onDateSelect only changes that list and notifies.
        // The adapter is created before super.initView, so it exists before any onDateSelect call
        // uses it.
        itemAdapter = new StepItemAdapter(this, dataList);
        rv_items_recyclerView.setAdapter(itemAdapter);
        super.initView(savedInstanceState);
    }

    @Override
    protected void onDateSelect(String date) {
        Health_TodayPedo.TodayStepPageData stepData = Health_TodayPedo.GetHealth_Data(L4M.GetConnectedMAC(), date);
        TJDLog.log("睡眠历史数据:" + new Gson().toJson(stepData));
        // The list holds at most one entry. Clearing it first keeps the previous date's record
        // from lingering when the lookup returns null.
        dataList.clear();
        if (stepData != null) {
            dataList.add(stepData);
        }
        itemAdapter.notifyDataSetChanged();
        if (dataList.size() > 0) {
            ll_not_data.setVisibility(View.GONE);
        } else {
            ll_not_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        if (objType == ObjType.UPDATE_STEP_DATA) {
            // Today is formatted in the same yyyy-MM-dd form as dateStr, so new step data reloads
            // the screen only while the user is viewing today.
            SimpleDateFormat dataFormart = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String currentDateStr = dataFormart.format(new Date());
            if (currentDateStr.equals(dateStr)) {
                onDateSelect(dateStr);
            }
        }
    }
}
