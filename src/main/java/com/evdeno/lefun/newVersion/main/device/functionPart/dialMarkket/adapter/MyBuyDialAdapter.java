/*
 * List adapter for BuyedDialEntity rows. Each row gets a preview image loaded from
 * NetCfg.dialPreImageUrl plus the entity's picture path, the dial name, and the first ten
 * characters of the creation time.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.entity.dial.BuyedDialEntity;
import com.evdeno.lefun.utils.ImageManager;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class MyBuyDialAdapter extends TjdBaseRecycleAdapter<BuyedDialEntity,
        MyBuyDialAdapter.ViewHolder> {
    public MyBuyDialAdapter(Context context, List<BuyedDialEntity> mData) {
        super(context, mData);
    }

    @Override
    public ViewHolder instanceTag(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, BuyedDialEntity buyedDialEntity, int i) {

        // Builds the preview address by appending the entity's picture path directly to the shared
        // prefix, with no separator added.
        ImageManager.Load(NetCfg.dialPreImageUrl + buyedDialEntity.getPrepicUrl(), viewHolder.siv_dial_image);
        viewHolder.tv_dial_name.setText(buyedDialEntity.getDialName());

        try {
            // Keeps only characters 0 to 9 of the creation time. A string shorter than ten
            // characters, or a null value, throws, and the catch below leaves the time view's text
            // as it was.
            viewHolder.tv_dial_time.setText(buyedDialEntity.getCreateTime().substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_dial_buy;
    }

    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.siv_dial_image)
        ImageView siv_dial_image;
        @BindView(R.id.tv_dial_name)
        TextView tv_dial_name;
        @BindView(R.id.tv_dial_time)
        TextView tv_dial_time;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
