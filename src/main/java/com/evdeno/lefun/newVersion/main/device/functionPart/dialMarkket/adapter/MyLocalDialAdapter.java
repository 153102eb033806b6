/*
 * List adapter for LocalDialEntity rows. For each row it loads the preview image from the shared
 * prefix plus the entity's picture path, sets the dial name but hides it, and shows the resource
 * size in whole kilobytes. CommonUtils.handLocalState then drives the install view, using the row
 * position and the optional OnDialOpsListener.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.entity.dial.LocalDialEntity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.utils.ImageManager;

import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class MyLocalDialAdapter extends TjdBaseRecycleAdapter<LocalDialEntity,
        MyLocalDialAdapter.ViewHolder


        > {
    /**
     * Null unless setOnDialOpsListener is called. It is read on each bind and passed on as is, so
     * a null value reaches CommonUtils unchanged.
     */
    protected CommonUtils.OnDialOpsListener onDialOpsListener = null;

    public MyLocalDialAdapter(Context context, List<LocalDialEntity> mData) {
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
    public void handDataAndView(ViewHolder viewHolder, LocalDialEntity localDialEntity, int i) {
        // The preview address is the shared prefix with the entity's picture path appended, with
        // no separator added.
        ImageManager.Load(NetCfg.dialPreImageUrl + localDialEntity.getPrepicUrl(), viewHolder.siv_local_dial_image);
        viewHolder.tv_local_dial_name.setText(localDialEntity.getDialName());
        // INVISIBLE rather than GONE keeps the name's space in the row layout, even though its
        // text is still set above.
        viewHolder.tv_local_dial_name.setVisibility(View.INVISIBLE); //隐藏表盘名称

        // The byte count is divided by 1024 as a float and then truncated: 1536 gives 1.5 and
        // shows 1KB, and anything under 1024 shows 0KB. Locale.US fixes the digit formatting
        // whatever the device language.
        viewHolder.tv_local_dial_size.setText(
                String.format(Locale.US,
                "%dKB", Float.valueOf(localDialEntity.getResSize() / 1024f).intValue()));

        // The install view's text and handling come from CommonUtils, which gets this row's
        // position and the listener, possibly null.
        CommonUtils.handLocalState(context, viewHolder.tv_dial_install, localDialEntity, i, onDialOpsListener);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_dial_local;
    }

    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.siv_local_dial_image)
        ImageView siv_local_dial_image;
        @BindView(R.id.tv_local_dial_name)
        TextView tv_local_dial_name;
        @BindView(R.id.tv_dial_install)
        TextView tv_dial_install;

        @BindView(R.id.tv_local_dial_size)
        TextView tv_local_dial_size;

        @BindView(R.id.iv_cancel_collect)
        ImageView iv_cancel_collect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
