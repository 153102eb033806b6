/*
 * Shows one sleep record per list row. The base adapter inflates new_item_history_sleep for each
 * row and wraps it in ViewHolder. It then passes each data item to handDataAndView, which writes
 * total, awake, light and deep time as hour-and-minute text.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.sleep;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.contr.Health_Sleep;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class SleepItemAdapter extends TjdBaseRecycleAdapter<Health_Sleep.HealthSleepData, SleepItemAdapter.ViewHolder> {

    public SleepItemAdapter(Context pContext, List<Health_Sleep.HealthSleepData> mDataList) {
        super(pContext, mDataList);
    }

    @Override
    public ViewHolder instanceTag(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void handDataAndView(ViewHolder mViewHolder, Health_Sleep.HealthSleepData mData, int pos) {
        // Hours and minutes are joined without padding, so 7 hours 5 minutes shows as "7h5m", not
        // "7h05m".
        mViewHolder.tv_sleep_total.setText(mData.sumHour +"h" + mData.sumMinute + "m");
        mViewHolder.tv_sleep_awake.setText(mData.awakeHour + "h" + mData.awakeMinute + "m");
        mViewHolder.tv_sleep_light.setText(mData.lightHour + "h" + mData.lightMinute + "m");
        mViewHolder.tv_sleep_deep.setText(mData.deepHour + "h" + mData.deepMinute + "m");
    }

    @Override
    public int loadItemView() {

        return R.layout.new_item_history_sleep;
    }


    /**
     * Holds a row's four text views; SleepItemAdapter$ViewHolder_ViewBinding sets the annotated
     * fields from the row view.
     */
    public static class ViewHolder extends TjdBaseRecycleTag {

        @BindView(R.id.tv_sleep_total)
        TextView tv_sleep_total;
        @BindView(R.id.tv_sleep_awake)
        TextView tv_sleep_awake;
        @BindView(R.id.tv_sleep_light)
        TextView tv_sleep_light;
        @BindView(R.id.tv_sleep_deep)
        TextView tv_sleep_deep;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
        }
    }
}
