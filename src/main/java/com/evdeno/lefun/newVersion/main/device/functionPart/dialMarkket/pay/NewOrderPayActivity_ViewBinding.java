/*
 * Binds NewOrderPayActivity's views by ID: three payment-option rows, their three icons, the
 * order's price and name texts, and the pay button. Each of the three rows routes its click to
 * selectPayType with the clicked view, so the target tells the options apart by that view. The pay
 * button routes to pay. Each clickable view is also kept in a private field so unbind can remove
 * its listener after clearing the activity's fields. unbind then calls the parent's unbind and
 * throws if called a second time.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewOrderPayActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private NewOrderPayActivity target;

    /**
     * Kept only for listener removal in unbind; the activity holds its own references to the same
     * views.
     */
    private View itemPayWechatView; private View itemPayAlipayView; private View itemPayPaypalView;
    private View btnPayView;

    public NewOrderPayActivity_ViewBinding(NewOrderPayActivity target) {
        // Without an explicit root, the lookups search the activity window's decor view.
        this(target , target.getWindow().getDecorView());
    }

    public NewOrderPayActivity_ViewBinding(final NewOrderPayActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // All three option rows share one handler, selectPayType, which receives the clicked row
        // as its argument.
        view = Utils.findRequiredView(source, R.id.item_pay_wechat, "field 'item_pay_wechat' and method 'selectPayType'");
        target.item_pay_wechat = view;
        this.itemPayWechatView = view;
        // Debounced listener: a click arriving in quick succession after another is not forwarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPayType(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_pay_alipay, "field 'item_pay_alipay' and method 'selectPayType'");
        target.item_pay_alipay = view;
        this.itemPayAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPayType(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_pay_paypal, "field 'item_pay_paypal' and method 'selectPayType'");
        target.item_pay_paypal = view;
        this.itemPayPaypalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPayType(p0);
            }
        });

        // The icons are bound without listeners; only the rows themselves respond to clicks.
        target.iv_pay_wechat = Utils.findRequiredViewAsType(source, R.id.iv_pay_wechat, "field 'iv_pay_wechat'", ImageView.class);
        target.iv_pay_alipay = Utils.findRequiredViewAsType(source, R.id.iv_pay_alipay, "field 'iv_pay_alipay'", ImageView.class);
        target.iv_pay_paypal = Utils.findRequiredViewAsType(source, R.id.iv_pay_paypal, "field 'iv_pay_paypal'", ImageView.class);
        target.tv_dial_order_price = Utils.findRequiredViewAsType(source, R.id.tv_dial_order_price, "field 'tv_dial_order_price'", TextView.class);
        target.tv_dial_order_name = Utils.findRequiredViewAsType(source, R.id.tv_dial_order_name, "field 'tv_dial_order_name'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'pay'");
        // The view is found once, then cast to Button; castView throws with the field name if the
        // view is not a Button.
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
        this.btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The pay button is the only view wired to pay.
                target.pay(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewOrderPayActivity target = this.target;
        // A second unbind finds target null and throws, since the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_pay_wechat = null;
        target.item_pay_alipay = null;
        target.item_pay_paypal = null;
        target.iv_pay_wechat = null;
        target.iv_pay_alipay = null;
        target.iv_pay_paypal = null;
        target.tv_dial_order_price = null;
        target.tv_dial_order_name = null;
        target.btn_pay = null;

        // Listeners are removed so the views no longer call back into the unbound activity through
        // target.
        itemPayWechatView.setOnClickListener(null);
        this.itemPayWechatView = null;
        itemPayAlipayView.setOnClickListener(null);
        this.itemPayAlipayView = null;
        itemPayPaypalView.setOnClickListener(null);
        this.itemPayPaypalView = null;

        btnPayView.setOnClickListener(null);
        this.btnPayView = null;

        // The parent's unbind runs last, once this class has cleared its own fields and listeners.
        super.unbind();
    }
}
