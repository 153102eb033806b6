/*
 * Binds the five views of a MoreDialAdapter row holder to their layout ids and clears them again.
 * The constructor fills the holder's fields from the source view, and unbind releases them; unbind
 * may run only once per binding.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class MoreDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreDialAdapter.ViewHolder target;

  public MoreDialAdapter$ViewHolder_ViewBinding(MoreDialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the id is missing from source or
    // the view is not of the requested class.
    target.siv_dial_image = Utils.findRequiredViewAsType(source, R.id.siv_dial_image, "field 'siv_dial_image'", ImageView.class);
    target.tv_dial_name = Utils.findRequiredViewAsType(source, R.id.tv_dial_name, "field 'tv_dial_name'", TextView.class);
    target.tv_dial_size = Utils.findRequiredViewAsType(source, R.id.tv_dial_size, "field 'tv_dial_size'", TextView.class);
    target.tv_dial_price = Utils.findRequiredViewAsType(source, R.id.tv_dial_price, "field 'tv_dial_price'", TextView.class);
    target.iv_cancel_collect = Utils.findRequiredViewAsType(source, R.id.iv_cancel_collect, "field 'iv_cancel_collect'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreDialAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_dial_image = null;
    target.tv_dial_name = null;
    target.tv_dial_size = null;
    target.tv_dial_price = null;
    target.iv_cancel_collect = null;
  }
}
