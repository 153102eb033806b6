/*
 * Supplies the new_item_top_list_banner layout for a banner of DialEntity pages. bindData writes
 * no entity data into the item views, so they show only what the layout defines.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.adapter;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class TopListBannerAdapter extends BaseBannerAdapter<DialEntity> {

    @Override
    protected void bindData(BaseViewHolder<DialEntity> holder, DialEntity data, int position, int pageSize) {
        
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.new_item_top_list_banner;
    }

}
