/*
 * Shows dial previews in a grid. Each cell is a third of the screen width less two margins wide,
 * and its height follows the width-to-height ratio given to refreshWidthHeightScale. Depending on
 * showImageType, the preview loads from a network URL built from the bean's prepicUrl, or from a
 * local file path or resource id. Taps on a preview go to the subclass through onItemClick. Only
 * refreshWidthHeightScale rebinds the rows; setShowImageType takes effect on the next bind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.bean.DialBean;
import com.evdeno.lefun.utils.ImageManager;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;
import libs.tjd_module_base.log.core.TJDLog;

/**
 * 表盘适配器
 */
public abstract class DialAdapter extends TjdBaseRecycleAdapter<DialBean, DialAdapter.ViewHolder> {

    private float whScale = 1;  //宽高比
    private int screenWidth = 0;
    private int margin = 0;
    /**
     * 0 selects network previews; any other value selects local images.
     */
    private int showImageType = 0; //0网络表盘，1本地表盘
    private boolean isCircleShape = false;

    public DialAdapter(Context context, List<DialBean> list) {
        super(context, list);
        screenWidth = QMUIDisplayHelper.getScreenWidth(context);
        margin = QMUIDisplayHelper.dp2px(context, 8);
    }

    public void setShowImageType(int showImageType) {
        this.showImageType = showImageType;
    }

    public void setCircleShape(boolean circleShape) {
        isCircleShape = circleShape;
    }

    /**
     * A negative ratio falls back to 1, which gives square cells. All rows are then rebound so the
     * new height applies.
     */
    public void refreshWidthHeightScale(float whScale) {
        if (whScale < 0) {
            whScale = 1;
        }
        this.whScale = whScale;
        TJDLog.log("whScale = " + whScale);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, DialBean data, int position) {
        // The cast requires the RecyclerView's layout manager to produce
        // GridLayoutManager.LayoutParams; other params would throw ClassCastException here.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.bg_dial_item.getLayoutParams();
        // Example: a 1080 px screen at 3x density gives margin = 24 px, so width = 1080/3 - 48 =
        // 312 px. With whScale 1.5, height = 312 / 1.5 = 208 px.
        layoutParams.width = (int) (screenWidth / 3f - margin * 2);
        layoutParams.height = (int) (layoutParams.width / whScale);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        holder.bg_dial_item.setLayoutParams(layoutParams);

        // Local mode tries the file path first, then the resource id. If neither is set, no image
        // is loaded for this row.
        if (this.showImageType == 0) {
            //加载网络表盘
            ImageManager.Load(NetCfg.dialPreImageUrl + data.getPrepicUrl(), holder.siv_dial_preview_img);
        } else {
            //加载本地表盘
            if (!TextUtils.isEmpty(data.getLocalImagePath())) {
                ImageManager.Load(data.getLocalImagePath(), holder.siv_dial_preview_img);
            } else if (data.getLocalImageResId() != 0) {
                ImageManager.Load(data.getLocalImageResId(), holder.siv_dial_preview_img);
            }
        }
        // A new listener is set on each bind, so a click reports the data and position this holder
        // was last bound with.
        holder.siv_dial_preview_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialAdapter.this.onItemClick(data, position);
            }
        });
    }

    protected abstract void onItemClick(DialBean data, int position);


    @Override
    public int loadItemView() {
        return R.layout.new_item_dial;
    }

    public static class ViewHolder extends TjdBaseRecycleTag {

        @BindView(R.id.bg_dial_item)
        View bg_dial_item;
        @BindView(R.id.siv_dial_preview_img)
        RoundedImageView siv_dial_preview_img;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
