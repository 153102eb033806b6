/*
 * Abstract list adapter for alarms. For each ClockBean it shows the time as hour:minute, the
 * on/off switch and the repeat-day text, then hands switch taps and row taps to subclasses through
 * onStateChange and onItemClick. Rows inflate new_item_clock and are wrapped in ViewHolder, whose
 * fields its binding class fills.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.iielse.switchbutton.SwitchView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.bean.ClockBean;
import com.evdeno.lefun.newVersion.main.device.functionPart.clock.utils.ClockUtils;
import com.evdeno.lefun.newVersion.utils.AntiShake;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

/**
 * 闹钟列表
 */
public abstract class ClockListAdapter extends TjdBaseRecycleAdapter<ClockBean, ClockListAdapter.ViewHolder> {
    public ClockListAdapter(Context context, List<ClockBean> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(final ViewHolder holder, final ClockBean data, final int position) {
        // Hour and minute are joined exactly as stored, so a bean saved by the setting screen
        // shows as, for example, "07:05".
        holder.tv_clock_time.setText(data.getHour() + ":" + data.getMinute());
        holder.sv_clock_state.setOpened(data.isOpen());
        holder.tv_clock_repeat.setText(ClockUtils.getWeek(data.getRepeatWeek()));
        // The listeners are set again on every bind, so a recycled row always reports the bean and
        // position it currently shows.
        holder.sv_clock_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AntiShake.check, keyed on the view id, drops rapid repeat taps. Only when it
                // returns false is the switch's new state copied into the bean before the subclass
                // is told.
                if (AntiShake.check(v.getId())) return;
                data.setOpen(holder.sv_clock_state.isOpened());
                onStateChange(data,position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data,position);
            }
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_clock;
    }


    /**
     * When this is called, data.isOpen already matches the switch. position is the value passed in
     * when the row was bound.
     */
    protected abstract void onStateChange(ClockBean data, int position);

    protected abstract void onItemClick(ClockBean data, int position);

    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.tv_clock_time)
        TextView tv_clock_time;
        @BindView(R.id.tv_clock_repeat)
        TextView tv_clock_repeat;
        @BindView(R.id.sv_clock_state)
        SwitchView sv_clock_state;

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
