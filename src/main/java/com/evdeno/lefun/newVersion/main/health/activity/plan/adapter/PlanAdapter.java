/*
 * Adapts a list of RecordData plan entries into recycler rows. The overrides give
 * TjdBaseRecycleAdapter the row layout, a factory that wraps each row in a ViewHolder, and the
 * per-row binding. The binding styles the row by the entry's plan level, splits the notice time
 * into a date and a time, and sends row clicks to onItemClick. Subclasses decide what a click
 * does.
 */
package com.evdeno.lefun.newVersion.main.health.activity.plan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.db.enity.RecordData;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public abstract class PlanAdapter extends TjdBaseRecycleAdapter<RecordData, PlanAdapter.ViewHolder> {
    public PlanAdapter(Context context, List<RecordData> list) {
        super(context, list);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_plan_info;
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, RecordData data, int position) {
        // The plan flag is stored as a string: a non-numeric value throws NumberFormatException.
        // Only 0, 1 and 2 are handled, and any other value leaves the icons and colors as they
        // were.
        int planLevel = Integer.parseInt(data.getPlanFlag());
        if (planLevel == 0) {
            viewHolder.iv_plan_level.setImageResource(R.drawable.plan_general_icon);
            viewHolder.tv_plan_date.setTextColor(context.getResources().getColor(R.color.plan_level_1));
            viewHolder.tv_plan_time.setTextColor(context.getResources().getColor(R.color.plan_level_1));
            viewHolder.ico_schedule_level.setImageResource(R.mipmap.ico_schedule_level_1);
        } else if (planLevel == 1) {
            viewHolder.iv_plan_level.setImageResource(R.drawable.plan_important_icon);
            viewHolder.tv_plan_date.setTextColor(context.getResources().getColor(R.color.plan_level_2));
            viewHolder.tv_plan_time.setTextColor(context.getResources().getColor(R.color.plan_level_2));
            viewHolder.ico_schedule_level.setImageResource(R.mipmap.ico_schedule_level_2);
        } else if (planLevel == 2) {
            viewHolder.iv_plan_level.setImageResource(R.drawable.plan_urgent_icon);
            viewHolder.tv_plan_date.setTextColor(context.getResources().getColor(R.color.plan_level_3));
            viewHolder.tv_plan_time.setTextColor(context.getResources().getColor(R.color.plan_level_3));
            viewHolder.ico_schedule_level.setImageResource(R.mipmap.ico_schedule_level_3);
        }
        // The notice time is split by fixed position: the first 10 characters are the date,
        // character 10 is skipped, and the rest is the time. "YYYY-MM-DD hh:mm" gives "YYYY-MM-DD"
        // and "hh:mm". Fewer than 11 characters throws, and exactly 11 gives an empty time.
        String date = data.getNoticeTime().substring(0, 10);
        String time = data.getNoticeTime().substring(11);
        viewHolder.tv_plan_date.setText(date);
        viewHolder.tv_plan_time.setText(time);
        viewHolder.tv_plan_name.setText(data.getTitleName());

        // A new listener is set on every bind, so a recycled row reports the data and position of
        // its latest bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(data, position);
            }
        });
    }

    /**
     * item点击事件
     */
    protected abstract void onItemClick(RecordData data, int position);

    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.ico_schedule_level) ImageView ico_schedule_level;
        @BindView(R.id.iv_plan_level)
        ImageView iv_plan_level;
        @BindView(R.id.tv_plan_date)
        TextView tv_plan_date;
        @BindView(R.id.tv_plan_time)
        TextView tv_plan_time;
        @BindView(R.id.tv_plan_name)
        TextView tv_plan_name;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
