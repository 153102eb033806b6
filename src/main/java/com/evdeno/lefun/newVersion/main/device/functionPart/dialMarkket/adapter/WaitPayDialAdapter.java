/*
 * Lists unpaid dial orders, one order per row: preview image, order code, name, price, file size,
 * and cancel and pay buttons. handDataAndView fills the row; button clicks pass the row's entity
 * to the abstract onCancel and onPay, so each screen using this list supplies its own subclass.
 * TjdBaseRecycleAdapter receives the layout from loadItemView and holders from instanceTag.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.entity.order.DialOrderEntity;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.utils.ImageManager;

import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public abstract class WaitPayDialAdapter extends TjdBaseRecycleAdapter<DialOrderEntity, WaitPayDialAdapter.ViewHolder> {


    public WaitPayDialAdapter(Context context, List<DialOrderEntity> list) {
        super(context, list);
    }


    @Override
    public WaitPayDialAdapter.ViewHolder instanceTag(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_dial_wait_pay;
    }

    @Override
    public void handDataAndView(WaitPayDialAdapter.ViewHolder holder, final DialOrderEntity entity, int position) {
        // A row with no dial data or an empty order code returns before anything is set, so
        // nothing on the row is filled or wired.
        if(entity.getDialManage() == null || TextUtils.isEmpty(entity.getDialOrderCode())){
            return;
        }

        // The image address is NetCfg.dialPreImageUrl with the dial's preview path appended.
        ImageManager.Load(NetCfg.dialPreImageUrl + entity.getDialManage().getPrepicUrl(),holder.siv_dial_order_iamge);
        holder.tv_dial_order_number.setText(entity.getDialOrderCode());
        holder.tv_dial_order_name.setText(entity.getDialOrderName());
        // Only the currency prefix depends on the language check; Locale.US keeps a dot as the
        // decimal mark, so 12.5 always prints as 12.50.
        if(CountryLanUtils.isCN_ZH()){
            holder.tv_dial_order_price.setText(String.format(Locale.US,"\uffe5%.2f",entity.getPayAmount()));
        }else{
            holder.tv_dial_order_price.setText(String.format(Locale.US,"$%.2f",entity.getPayAmount()));
        }

        // The size is divided by 1024 and truncated toward zero: 150000 gives 146.48, shown as
        // "146KB".
        holder.tv_dial_order_size.setText(String.format(Locale.US,"%dKB", Float.valueOf(entity.getDialManage().getResSize() / 1024f).intValue()));
        // Listeners are replaced on each bind and capture this row's final entity, so a reused
        // holder reports the order it now shows.
        holder.btn_dial_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onCancel(entity);
            }
        });
        holder.btn_dial_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPay(entity);
            }
        });

    }

    /**
     * Called from the cancel button's click with the order of that row.
     */
    protected abstract void onCancel(DialOrderEntity entity);

    /**
     * Called from the pay button's click with the order of that row.
     */
    protected abstract void onPay(DialOrderEntity entity);




    public static class ViewHolder extends TjdBaseRecycleTag {

        @BindView(R.id.siv_dial_order_iamge) ImageView siv_dial_order_iamge;
        @BindView(R.id.tv_dial_order_number) TextView tv_dial_order_number;
        @BindView(R.id.tv_dial_order_name) TextView tv_dial_order_name;
        @BindView(R.id.tv_dial_order_price) TextView tv_dial_order_price;
        @BindView(R.id.tv_dial_order_size) TextView tv_dial_order_size;
        @BindView(R.id.btn_dial_order_cancel) TextView btn_dial_order_cancel;
        @BindView(R.id.btn_dial_order_pay) TextView btn_dial_order_pay;

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
