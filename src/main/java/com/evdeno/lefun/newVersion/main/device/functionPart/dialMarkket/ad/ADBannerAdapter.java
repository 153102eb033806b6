/*
 * Abstract banner adapter for AppAdventRes pages: it supplies one page layout for every view type,
 * looks up the banner and logo image views when a page is bound, and leaves onItemClick to
 * subclasses.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.ad;

import android.widget.ImageView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.entity.ad.AppAdventRes;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public abstract class ADBannerAdapter extends BaseBannerAdapter<AppAdventRes> {

    @Override
    protected void bindData(final BaseViewHolder<AppAdventRes> holder, AppAdventRes data, int position, int pageSize) {

        ImageView ivBanner = holder.itemView.findViewById(R.id.banner_image);

        ImageView ivLogo = holder.itemView.findViewById(R.id.iv_logo);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.new_item_ad_banner_view;
    }

    protected abstract void onItemClick(int position);
}
