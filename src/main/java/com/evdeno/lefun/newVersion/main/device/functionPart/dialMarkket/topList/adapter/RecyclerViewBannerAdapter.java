/*
 * Displays each DialEntity of the list as a banner item: it loads the dial's preview picture and,
 * for the leading entries, sets a numbered background behind it. getItemLayoutId supplies one item
 * layout for every view type. bindData receives each item together with its position, which is its
 * index in the list given to the constructor.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.utils.ImageManager;
import com.melroRen.tjdmain.Constants;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

import java.util.List;

public class RecyclerViewBannerAdapter extends BaseRecyclerAdapter<DialEntity> {

    private BannerLayout.OnBannerItemClickListener mOnBannerItemClickListener;

    public RecyclerViewBannerAdapter(List<DialEntity> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_recycler_view_banner_image_item;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, DialEntity imgUrl) {

        RelativeLayout rl_image_bg = holder.findViewById(R.id.rl_image_bg);
        ImageView iv_top_hot = holder.findViewById(R.id.iv_top_hot);
        // The image address is the Constants.EXTRANET prefix with the entity's preview path
        // appended directly, with nothing inserted between them, so the path must carry any
        // separator it needs.
        ImageManager.Load(Constants.EXTRANET + imgUrl.getPrepicUrl(), iv_top_hot);

        // the first five entries get a ranking background
        if (position < 5) {
            // Position 0 maps to top_list_no_1, and so on up to position 4, which maps to
            // top_list_no_5. The guard above keeps every other position out of this switch, so it
            // needs no default.
            switch (position) {
                case 0:
                    rl_image_bg.setBackgroundResource(R.mipmap.top_list_no_1);
                    break;
                case 1:
                    rl_image_bg.setBackgroundResource(R.mipmap.top_list_no_2);
                    break;
                case 2:
                    rl_image_bg.setBackgroundResource(R.mipmap.top_list_no_3);
                    break;
                case 3:
                    rl_image_bg.setBackgroundResource(R.mipmap.top_list_no_4);
                    break;
                case 4:
                    rl_image_bg.setBackgroundResource(R.mipmap.top_list_no_5);
                    break;
            }

        }

    }

}
