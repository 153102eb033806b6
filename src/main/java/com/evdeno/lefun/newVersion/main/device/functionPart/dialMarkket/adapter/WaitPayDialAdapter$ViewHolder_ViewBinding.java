/*
 * Wires the seven views of one WaitPayDialAdapter.ViewHolder row to its fields by id lookup in the
 * given root view, and clears them on unbind. Each lookup throws when the id is missing or its
 * view has the wrong type. unbind works once; a second call throws IllegalStateException.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class WaitPayDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaitPayDialAdapter.ViewHolder target;

  public WaitPayDialAdapter$ViewHolder_ViewBinding(WaitPayDialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.siv_dial_order_iamge = Utils.findRequiredViewAsType(source, R.id.siv_dial_order_iamge, "field 'siv_dial_order_iamge'", ImageView.class);
    target.tv_dial_order_number = Utils.findRequiredViewAsType(source, R.id.tv_dial_order_number, "field 'tv_dial_order_number'", TextView.class);
    target.tv_dial_order_name = Utils.findRequiredViewAsType(source, R.id.tv_dial_order_name, "field 'tv_dial_order_name'", TextView.class);
    target.tv_dial_order_price = Utils.findRequiredViewAsType(source, R.id.tv_dial_order_price, "field 'tv_dial_order_price'", TextView.class);
    target.tv_dial_order_size = Utils.findRequiredViewAsType(source, R.id.tv_dial_order_size, "field 'tv_dial_order_size'", TextView.class);
    // Both buttons are requested as TextView, so the layout must use TextView or a subclass of it
    // for them, or the lookup throws.
    target.btn_dial_order_cancel = Utils.findRequiredViewAsType(source, R.id.btn_dial_order_cancel, "field 'btn_dial_order_cancel'", TextView.class);
    target.btn_dial_order_pay = Utils.findRequiredViewAsType(source, R.id.btn_dial_order_pay, "field 'btn_dial_order_pay'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitPayDialAdapter.ViewHolder target = this.target;
    // A second unbind is rejected rather than repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_dial_order_iamge = null;
    target.tv_dial_order_number = null;
    target.tv_dial_order_name = null;
    target.tv_dial_order_price = null;
    target.tv_dial_order_size = null;
    target.btn_dial_order_cancel = null;
    target.btn_dial_order_pay = null;
  }
}
