/*
 * Shows a list of Boolean flags as weekday rows, each with a day name and a selected or unselected
 * icon, and flips a flag when its row is tapped. The row position indexes both the flag list and
 * the seven-entry name table, so a position past 6 would fall outside the table.
 */
package com.evdeno.lefun.newVersion.view.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class RepeatDayAdapter extends TjdBaseRecycleAdapter<Boolean, RepeatDayAdapter.ViewHolder> {

    /**
     * Index 0 is Sunday through index 6 Saturday; handDataAndView looks names up by row position,
     * so the flag list must follow the same order.
     */
    private int[] weekdayRes = {
            R.string.Sun,
            R.string.Mon,
            R.string.Tue,
            R.string.Wed,
            R.string.Thr,
            R.string.Fri,
            R.string.Sat,
    };

    public RepeatDayAdapter(Context context, List<Boolean> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, Boolean data, final int position) {
        holder.tv_weekday_name.setText(weekdayRes[position]);
        // data is unboxed here, so a null entry in the list throws instead of drawing either icon.
        if (data) {
            holder.iv_check_weekday_state.setImageResource(R.mipmap.ico_selected);
        } else {
            holder.iv_check_weekday_state.setImageResource(R.mipmap.ico_unselected);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag for this row and redraws every row so the icon follows;
                // e.g. a false at position 2 becomes true, and the Tue row then shows
                // ico_selected.
                dataList.set(position, !dataList.get(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_repeat_day;
    }

    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.tv_weekday_name)
        TextView tv_weekday_name;
        @BindView(R.id.iv_check_weekday_state)
        ImageView iv_check_weekday_state;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
