/*
 * List adapter for DialEntity rows. It creates a ViewHolder for each row view. For each row it
 * then passes the holder's views, the entity and the row position to CommonUtils helpers, which
 * fill in the image, name, size, price state and collect control and receive the optional
 * OnDialOpsListener.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class MoreDialAdapter extends TjdBaseRecycleAdapter<DialEntity,
        MoreDialAdapter.ViewHolder> {

    /**
     * Stays null until setOnDialOpsListener is called. It is read on each bind, so a listener set
     * later reaches only rows bound after that.
     */
    protected CommonUtils.OnDialOpsListener onDialOpsListener = null;

    public MoreDialAdapter(Context context, List<DialEntity> mData) {
        super(context, mData);
    }


    public void setOnDialOpsListener(CommonUtils.OnDialOpsListener onDialOpsListener) {
        this.onDialOpsListener = onDialOpsListener;
    }

    @Override
    public ViewHolder instanceTag(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, DialEntity dialEntity, int i) {
        CommonUtils.handNetDialImageNameSize(viewHolder.siv_dial_image, viewHolder.tv_dial_name, viewHolder.tv_dial_size, dialEntity);


        // The row position i is forwarded with the listener to both this helper and the collect
        // helper below.
        CommonUtils.handNetDialState(context, viewHolder.tv_dial_price, dialEntity, i, onDialOpsListener);

        CommonUtils.handCollectOps(viewHolder.iv_cancel_collect, dialEntity, i, onDialOpsListener);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_dial_more;
    }

    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.siv_dial_image)
        ImageView siv_dial_image;
        @BindView(R.id.tv_dial_name)
        TextView tv_dial_name;
        @BindView(R.id.tv_dial_size)
        TextView tv_dial_size;
        @BindView(R.id.tv_dial_price)
        TextView tv_dial_price;

        @BindView(R.id.iv_cancel_collect)
        ImageView iv_cancel_collect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
