/*
 * Binds each row of a list to one dial series: the series title, up to three dial tiles and a
 * "more" view that opens NewMoreDialActivity for that series. TjdBaseRecycleAdapter receives the
 * row layout from loadItemView, a holder from instanceTag and the per-row fill from
 * handDataAndView. Tile width is fixed in the constructor from the screen width, while the image
 * ratio and corner style come from setters and take effect at the next bind. Name, size, price or
 * state and collect handling are delegated to CommonUtils, which receives the optional
 * onDialOpsListener.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.homePageData.V2.DialHomePageData;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.NewMoreDialActivity;
import com.evdeno.lefun.newVersion.utils.AntiShake;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public class RecommendDialAdapter extends TjdBaseRecycleAdapter<DialHomePageData, RecommendDialAdapter.ViewHolder> {


    /**
     * Width-to-height ratio of a tile image; height is width divided by this, so the default 1
     * gives square images.
     */
    private float whScale = 1;
    /**
     * Usable row width in pixels: the screen width minus 24dp.
     */
    private int screenWidth = 0;
    private int margin = 0;
    private boolean isCircleShape = false;
    /**
     * May stay null; it is passed as is to every CommonUtils helper for each tile.
     */
    protected CommonUtils.OnDialOpsListener onDialOpsListener = null;

    public RecommendDialAdapter(Context context, List<DialHomePageData> list) {
        super(context, list);
        screenWidth = QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context,24);
        margin = QMUIDisplayHelper.dp2px(context,4);
    }

    public void setOnDialOpsListener(CommonUtils.OnDialOpsListener onDialOpsListener) {
        this.onDialOpsListener = onDialOpsListener;

    }

    /**
     * Does not call notifyDataSetChanged, so only rows bound afterwards pick up the new
     * background.
     */
    public void setCircleShape(boolean circleShape) {
        isCircleShape = circleShape;
    }



    public void refreshWidthHeightScale(float whScale){
        // A negative ratio falls back to 1. notifyDataSetChanged rebinds every row so each tile
        // gets the new height.
        this.whScale = whScale<0 ? 1 : whScale;
        notifyDataSetChanged();


    }


    @Override
    public ViewHolder instanceTag(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_dial_recommend;
    }

    @Override
    public void handDataAndView(ViewHolder holder, DialHomePageData data, int position) {
        List<DialEntity> dialList = data.getDialList();
        // A row without dials returns before anything is set, including the title.
        if(dialList==null||dialList.size() < 1){
            return;
        }
        // at most three dials are shown per series
        int dialListTotal = data.getDialListTotal();
        if(dialListTotal > 3){
            dialListTotal = 3;
        }
        holder.tv_dial_type_name.setText(data.getDialDisplayName());
        for(int i = 0 ; i < dialListTotal ; i++ ){
            DialEntity entity = dialList.get(i);
            // Only the slots being filled are made visible here; slots past the count are not
            // changed.
            holder.ll_dial[i].setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.siv_dial_image[i].getLayoutParams();
            // Each tile gets a third of the row minus a margin on each side. At 1080px wide and
            // 3px per dp: screenWidth = 1080 - 72 = 1008, margin = 12, width = 336 - 24 = 312;
            // with whScale 0.8 the height is 390.
            params.width = (int) (((screenWidth / 3f)-margin*2));
            params.height = (int)(params.width/whScale);
            holder.siv_dial_image[i].setLayoutParams(params);
            if(isCircleShape){
                holder.siv_dial_image[i].setBackgroundResource(R.drawable.new_bg_border_300);
            }else{
                holder.siv_dial_image[i].setBackgroundResource(R.drawable.new_bg_border_5);
            }
            CommonUtils.handNetDialImageNameSize(holder.siv_dial_image[i],holder.tv_dial_name[i],holder.tv_dial_size[i],entity);
            CommonUtils.handNetDialState(context,holder.tv_dial_price[i],entity,position,onDialOpsListener);
            CommonUtils.handCollectOps(holder.iv_cancel_collect[i],entity,position,onDialOpsListener);
        }
        // A new listener is set on each bind so the click uses this row's series data, not that of
        // an earlier row the holder showed.
        holder.ref_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShake.check reports a repeated click on this view id, the click is
                // ignored.
                if(AntiShake.check(view.getId())){
                    return;
                }
                Intent i = new Intent(context, NewMoreDialActivity.class);
                // The target screen reads the series code, id and display name from these three
                // extra keys.
                i.putExtra("dialDisplayCode",data.getDialDisplayCode());
                i.putExtra("dialSeriesId",data.getDialSeriesId());
                i.putExtra("dialDisplayName",data.getDialDisplayName());
                context.startActivity(i);
            }
        });
    }


    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.tv_dial_type_name) TextView tv_dial_type_name;
        @BindView(R.id.ref_more) View ref_more;

        @BindViews({R.id.ll_dial_1,R.id.ll_dial_2,R.id.ll_dial_3 }) LinearLayout[] ll_dial;
        @BindViews({R.id.siv_dial_image_1,R.id.siv_dial_image_2,R.id.siv_dial_image_3 }) ImageView[] siv_dial_image;
        @BindViews({R.id.tv_dial_name_1,R.id.tv_dial_name_2,R.id.tv_dial_name_3 }) TextView[] tv_dial_name;
        @BindViews({R.id.tv_dial_price_1,R.id.tv_dial_price_2,R.id.tv_dial_price_3 }) TextView[] tv_dial_price;
        @BindViews({R.id.tv_dial_size_1,R.id.tv_dial_size_2,R.id.tv_dial_size_3 }) TextView[] tv_dial_size;
        @BindViews({R.id.iv_cancel_collect_1,R.id.iv_cancel_collect_2,R.id.iv_cancel_collect_3 }) ImageView[] iv_cancel_collect;


        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    }
