/*
 * Shows one step summary per row against the target from L4M.getStepTarget. handDataAndView writes
 * the step, distance and calorie text and picks a remaining or finished message. It also drives a
 * progress view and a percentage from steps divided by target, clamped to the range 0 to 1.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.step;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.view.ProgressView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_TodayPedo;

import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class StepItemAdapter extends TjdBaseRecycleAdapter<Health_TodayPedo.TodayStepPageData, StepItemAdapter.ViewHolder> {

    public StepItemAdapter(Context pContext, List<Health_TodayPedo.TodayStepPageData> mDataList) {
        super(pContext, mDataList);
    }

    @Override
    public ViewHolder instanceTag(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void handDataAndView(ViewHolder mViewHolder, Health_TodayPedo.TodayStepPageData mData, int pos) {
        // An empty step string becomes "0", both for display and for the integer parse below;
        // distance and energy get the same fallback.
        String step = mData.step;
        if (TextUtils.isEmpty(step))
            step = "0";
        mViewHolder.tv_step_distace.setText((TextUtils.isEmpty(mData.distance)) ? "0" : mData.distance);
        mViewHolder.tv_step_calorie.setText((!TextUtils.isEmpty(mData.energy)) ? mData.energy : "0");
        mViewHolder.tv_step_step.setText(step);

        int target = L4M.getStepTarget();
        int value = Integer.parseInt(step);
        // Below the target, the current_step_pro format string receives the step count; at or
        // above the target, the finished message is shown.
        if (value < target) { //未完成
            String pro_str = context.getString(R.string.current_step_pro);
            String show_pro = String.format(Locale.US, pro_str, value);
            mViewHolder.tv_target_precent.setText(show_pro);
        } else { //已完成
            mViewHolder.tv_target_precent.setText(R.string.today_step_target_tips_finish);
        }
        // Worked examples: 4500 of 9000 gives 0.5 and "50%", 500 of 10000 gives 0.05 and "05%",
        // and 12000 of 10000 is clamped to 1 and gives "100%".
        float progress = (value / (1.0f * target));
        if (progress <= 0) {
            progress = 0f;
        }
        if (progress > 1) {
            progress = 1f;
        }
        mViewHolder.pro_view_step.updateProgress(progress);

        // The percentage is truncated, so 0.999 shows "99%", and %02d pads one-digit values to two
        // digits.
        String show_value = String.format(Locale.US, "%02d%%", (int) (progress * 100));
        mViewHolder.tv_progress_precent.setText(show_value);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_history_step;
    }


    public static class ViewHolder extends TjdBaseRecycleTag {

        @BindView(R.id.tv_step_distace)
        TextView tv_step_distace;
        @BindView(R.id.tv_step_calorie)
        TextView tv_step_calorie;
        @BindView(R.id.tv_step_step)
        TextView tv_step_step;
        @BindView(R.id.tv_target_precent)
        TextView tv_target_precent;
        @BindView(R.id.pro_view_step)
        ProgressView pro_view_step;
        @BindView(R.id.tv_progress_precent)
        TextView tv_progress_precent;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
        }
    }
}
