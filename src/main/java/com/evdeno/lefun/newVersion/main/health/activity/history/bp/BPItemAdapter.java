/*
 * Adapter for a list of single blood-pressure records. It supplies the row layout, creates a
 * ViewHolder for each row view, and fills the row with the record's pressures and measurement
 * time.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.bp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.tjdmain.icentre.BaseDataList;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class BPItemAdapter extends TjdBaseRecycleAdapter<BaseDataList.AE_BldPrsDDat, BPItemAdapter.ViewHolder> {

    public BPItemAdapter(Context mContext, List<BaseDataList.AE_BldPrsDDat> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public ViewHolder instanceTag(View hasLoadViewLayout) {
        return new ViewHolder(hasLoadViewLayout);
    }

    @Override
    public void handDataAndView(ViewHolder holderTag, BaseDataList.AE_BldPrsDDat showItemData, int position) {
        // Shows high and low pressure as one text, for example "120/80".
        holderTag.tv_value.setText(showItemData.mHPress+"/"+showItemData.mLPress);
        // substring(5) drops the first five characters of the measurement time. A string shorter
        // than five characters throws StringIndexOutOfBoundsException.
        holderTag.tv_datetime.setText(showItemData.mMsrTime.substring(5));

    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_history_bp;
    }

    /**
     * BPItemAdapter$ViewHolder_ViewBinding fills these fields using the ids below.
     */
    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.tv_value)
        TextView tv_value;
        @BindView(R.id.tv_datetime)
        TextView tv_datetime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
