/*
 * Lists one day's blood oxygen readings for the watch that is connected. initView hands a shared
 * list to the adapter before the base setup runs. Each onDateSelect refills that same list from
 * the database for the connected MAC address and the date, has the adapter redraw, and shows the
 * no-data notice when nothing was found.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.bo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseItemsHistoryActivity;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;
import com.melroRen.tjdmain.db.enity.BldOxyGenData;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

/**
 * The blood oxygen readings of one day, newest first.
 */
public class BOItemHistoryActivity extends BaseItemsHistoryActivity {

    /**
     * The adapter keeps this list, so it is only cleared and refilled in place and never replaced.
     */
    private List<BldOxyGenData> dataList = new ArrayList<>();
    private BOItemAdapter itemAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        itemAdapter = new BOItemAdapter(this, dataList);
        rv_items_recyclerView.setAdapter(itemAdapter);
        // The adapter is created before the base setup because onDateSelect calls itemAdapter and
        // would fail on a null one.
        super.initView(savedInstanceState);
    }

    @Override
    protected void onDateSelect(String date) {
        dataList.clear();
        dataList.addAll(BldOxyGenDaoImpl.getInstance(this).getBldOxyGenData(L4M.GetConnectedMAC(), date));
        itemAdapter.notifyDataSetChanged();
        // A date with zero readings gives size 0, which shows the no-data view; one or more
        // readings hide it.
        ll_not_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    static class BOItemAdapter extends TjdBaseRecycleAdapter<BldOxyGenData, TjdBaseRecycleTag> {
        BOItemAdapter(Context context, List<BldOxyGenData> list) {
            super(context, list);
        }

        @Override
        public TjdBaseRecycleTag instanceTag(View view) {
            return new TjdBaseRecycleTag(view);
        }

        /**
         * Each row shows the oxygen value with a percent sign, for example 97 becomes "97%", next
         * to the reading's date-time text.
         */
        @Override
        public void handDataAndView(TjdBaseRecycleTag tag, BldOxyGenData data, int position) {
            ((TextView) tag.itemView.findViewById(R.id.tv_value)).setText(data.getmBldOxyGen() + "%");
            ((TextView) tag.itemView.findViewById(R.id.tv_datetime)).setText(data.getmDateTime());
        }

        @Override
        public int loadItemView() {
            // Rows use the new_item_history_hr layout, which must contain tv_value and tv_datetime
            // or handDataAndView gets null views.
            return R.layout.new_item_history_hr;
        }
    }
}
