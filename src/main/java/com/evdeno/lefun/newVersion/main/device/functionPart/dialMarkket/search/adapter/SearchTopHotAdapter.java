/*
 * Fills each row of a ranked dial list. The first three rows get a medal image and later rows a
 * rank number. The dial's picture, name, size, price or state, and collect button are then filled
 * by CommonUtils helpers. The same listener set through setOnDialOpsListener is handed to those
 * helpers for every row, so rows bound before it is set receive null. The base adapter takes care
 * of the layout id, holder creation and the context.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search.adapter;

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

public class SearchTopHotAdapter extends TjdBaseRecycleAdapter<DialEntity, SearchTopHotAdapter.ViewHolder> {

	/**
	 * Stays null until setOnDialOpsListener is called; whatever value it holds when a row is bound
	 * is what that row's helpers receive.
	 */
	protected CommonUtils.OnDialOpsListener onDialOpsListener = null;

	public SearchTopHotAdapter(Context context, List<DialEntity> dataList) {
		super(context, dataList);
	}

	public void setOnDialOpsListener(CommonUtils.OnDialOpsListener onDialOpsListener) {
		this.onDialOpsListener = onDialOpsListener;
	}

	@Override
	public ViewHolder instanceTag(View convertView) {
		return new ViewHolder(convertView);
	}

	@Override
	public void handDataAndView(ViewHolder holder, DialEntity dialEntity, int position) {
		// The badge depends only on position. Positions 0, 1 and 2 show the images ico_top_hot_1
		// to ico_top_hot_3 and hide the number, while position 3 and beyond hide the image and
		// show the 1-based rank, so position 3 reads 4. Both branches set both visibilities
		// because a recycled row keeps its previous state.
		if (position < 3) {
			holder.iv_top_hot.setVisibility(View.VISIBLE);
			holder.tv_top_hot.setVisibility(View.GONE);

			if (position == 0) {
				holder.iv_top_hot.setImageResource(R.mipmap.ico_top_hot_1);
			} else if (position == 1) {
				holder.iv_top_hot.setImageResource(R.mipmap.ico_top_hot_2);
			} else {
				holder.iv_top_hot.setImageResource(R.mipmap.ico_top_hot_3);
			}
		} else {
			holder.iv_top_hot.setVisibility(View.GONE);
			holder.tv_top_hot.setVisibility(View.VISIBLE);
			// The number is turned into a String first, because TextView.setText(int) would treat
			// an int as a string resource id.
			holder.tv_top_hot.setText((position + 1) + "");
		}

		CommonUtils.handNetDialImageNameSize(
				holder.siv_dial_image,
				holder.tv_dial_name,
				holder.tv_dial_size,
				dialEntity
		);

		CommonUtils.handNetDialState(
				context,
				holder.tv_dial_price,
				dialEntity,
				position,
				onDialOpsListener
		);

		CommonUtils.handCollectOps(
				holder.iv_cancel_collect,
				dialEntity, position,
				onDialOpsListener
		);

	}

	@Override
	public int loadItemView() {
		return R.layout.new_item_dial_top_hot;
	}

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

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

}
