/*
 * Shows a ranked list of hot dials. Each row carries its rank, the dial's image, name and size, a
 * price or state label, and a collect control. loadItemView names the row layout, and instanceTag
 * wraps a row view in a ViewHolder whose fields match the ids used by the binding class.
 * handDataAndView fills one row from its entity and position, passing the dial-operation listener
 * to the CommonUtils helpers.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.adapter;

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

public class TopHotAdapter extends TjdBaseRecycleAdapter<DialEntity, TopHotAdapter.ViewHolder> {

    /**
     * Read again on every bind rather than captured once, so a listener set later reaches every
     * row bound after that.
     */
    protected CommonUtils.OnDialOpsListener onDialOpsListener = null;

    public TopHotAdapter(Context context, List<DialEntity> dataList) {
        super(context, dataList);
    }

    public void setOnDialOpsListener(CommonUtils.OnDialOpsListener onDialOpsListener) {
        this.onDialOpsListener = onDialOpsListener;
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_dial_top_hot;
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, DialEntity item, int p) {

        // Rows at p 0 to 2 show a rank icon and hide the number text. Every other row hides the
        // icon and shows its one-based rank, so p = 3 displays "4". Both branches set both
        // visibilities because a row view reused from the other branch would otherwise keep its
        // old state.
        if (p < 3) {
            viewHolder.iv_top_hot.setVisibility(View.VISIBLE);
            viewHolder.tv_top_hot.setVisibility(View.GONE);

            if (p == 0) {
                viewHolder.iv_top_hot.setImageResource(R.mipmap.ico_top_hot_1);
            } else if (p == 1) {
                viewHolder.iv_top_hot.setImageResource(R.mipmap.ico_top_hot_2);
            } else {
                // Only p == 2 reaches this point, since the outer check excludes larger positions.
                viewHolder.iv_top_hot.setImageResource(R.mipmap.ico_top_hot_3);
            }
        } else {
            viewHolder.iv_top_hot.setVisibility(View.GONE);
            viewHolder.tv_top_hot.setVisibility(View.VISIBLE);
            viewHolder.tv_top_hot.setText((p + 1) + "");
        }

        // Image, name and size depend on the entity alone. The price/state helper and the collect
        // helper also receive the position and the listener.
        CommonUtils.handNetDialImageNameSize(viewHolder.siv_dial_image, viewHolder.tv_dial_name, viewHolder.tv_dial_size, item);
        CommonUtils.handNetDialState(context, viewHolder.tv_dial_price, item, p, onDialOpsListener);
        CommonUtils.handCollectOps(viewHolder.iv_cancel_collect, item, p, onDialOpsListener);
    }

    /**
     * Each field name and id here must match the binding class, which assigns these
     * package-private fields directly.
     */
    public static class ViewHolder extends TjdBaseRecycleTag {

        @BindView(R.id.iv_top_hot)
        ImageView iv_top_hot;
        @BindView(R.id.tv_top_hot)
        TextView tv_top_hot;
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

        public ViewHolder(View view) {
            super(view);
        }
    }

}
