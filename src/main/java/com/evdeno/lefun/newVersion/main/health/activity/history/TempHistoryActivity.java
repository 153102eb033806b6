/*
 * Chart history screen on BaseChartHistoryActivity that supplies its own layout and gives empty
 * bodies to the measure and day-list hooks.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history;

import android.os.Bundle;

import com.evdeno.lefun.R;

public class TempHistoryActivity extends BaseChartHistoryActivity {

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_history_temp;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }


    /**
     * Empty, so a measure click here only runs the base class's animation and button state.
     */
    @Override
    protected void startMeasure() {

    }

    @Override
    protected void toDayListHistory() {

    }
}
