/*
 * Abstract RecyclerView adapter that shows DialEntity items as rows of the
 * new_item_my_dial_collect layout. instanceTag wraps a row view in a ViewHolder, and
 * handDataAndView fills that holder through static CommonUtils helpers. Those helpers receive the
 * optional OnDialOpsListener, so price and cancel-collect actions on a row reach that listener
 * together with the row's position. Concrete subclasses must also implement the pay, install and
 * item-click hooks.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.collect;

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

public abstract class MyCollectDialAdapter extends TjdBaseRecycleAdapter<DialEntity, MyCollectDialAdapter.ViewHolder> {

    /**
     * Stays null until setOnDialOpsListener is called. Each bind passes along whatever value the
     * field holds at that moment, so it should be set before rows are bound.
     */
    protected CommonUtils.OnDialOpsListener onDialOpsListener = null;

    public MyCollectDialAdapter(Context context, List<DialEntity> dataList) {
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
    public void handDataAndView(ViewHolder holder, final DialEntity dialEntity, final int position) {

        // Image, name and size are drawn from the DialEntity alone.
        CommonUtils.handNetDialImageNameSize(holder.siv_dial_image, holder.tv_dial_name, holder.tv_dial_size, dialEntity);
        // Context and position are passed as well, so the helper can build the price or state text
        // and report actions for this row to the listener.
        CommonUtils.handNetDialState(context, holder.tv_dial_price, dialEntity, position, onDialOpsListener);

        // Hooks the cancel-collect icon to the same listener, with the row's position identifying
        // the entry.
        CommonUtils.handCollectOps(holder.iv_cancel_collect, dialEntity, position, onDialOpsListener);

    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_my_dial_collect;
    }

    protected abstract void onPay(final DialEntity dialEntity, final int position);

    protected abstract void onInstall(final DialEntity dialEntity, final int position);

    protected abstract void onItemClick(final DialEntity dialEntity, final int position);

    /**
     * The fields are package-private so that the ViewBinding class in the same package can assign
     * and clear them.
     */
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

        public ViewHolder(View view) {
            super(view);
        }
    }
}
