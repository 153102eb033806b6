package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

/**
 * Binds the five row views by id and clears them on unbind.
 */
public class MyLocalDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyLocalDialAdapter.ViewHolder target;

  public MyLocalDialAdapter$ViewHolder_ViewBinding(MyLocalDialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every id must exist in new_item_dial_local with the right view type, or binding fails at
    // once.
    target.siv_local_dial_image = Utils.findRequiredViewAsType(source, R.id.siv_local_dial_image, "field 'siv_local_dial_image'", ImageView.class);
    target.tv_local_dial_name = Utils.findRequiredViewAsType(source, R.id.tv_local_dial_name, "field 'tv_local_dial_name'", TextView.class);
    target.tv_dial_install = Utils.findRequiredViewAsType(source, R.id.tv_dial_install, "field 'tv_dial_install'", TextView.class);
    target.tv_local_dial_size = Utils.findRequiredViewAsType(source, R.id.tv_local_dial_size, "field 'tv_local_dial_size'", TextView.class);
    target.iv_cancel_collect = Utils.findRequiredViewAsType(source, R.id.iv_cancel_collect, "field 'iv_cancel_collect'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyLocalDialAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_local_dial_image = null;
    target.tv_local_dial_name = null;
    target.tv_dial_install = null;
    target.tv_local_dial_size = null;
    target.iv_cancel_collect = null;
  }
}
