/*
 * Recycler adapter that shows each heart-rate reading as its rate value and its measurement time.
 * The base adapter creates ViewHolder rows from the new_item_history_hr layout and calls
 * handDataAndView for each position.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.hr;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.tjdmain.icentre.BaseDataList;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class HRItemAdapter extends TjdBaseRecycleAdapter<BaseDataList.AE_HrtDDat,HRItemAdapter.ViewHolder> {
    public HRItemAdapter(Context context, List<BaseDataList.AE_HrtDDat> list) {
        super(context, list);
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void handDataAndView(ViewHolder tag, BaseDataList.AE_HrtDDat data, final int position) {

        tag.tv_value.setText(data.mHrtRate);
        // substring(5) drops the first five characters, so a time like yyyy-MM-dd HH:mm:ss is
        // shown as MM-dd HH:mm:ss. A string shorter than five characters throws.
        tag.tv_datetime.setText(data.mMsrTime.substring(5));

    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_history_hr;
    }

    /**
     * Its fields are filled by HRItemAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.tv_value)
        TextView tv_value;
        @BindView(R.id.tv_datetime)
        TextView tv_datetime;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
