/*
 * Binds the image, name and time views of a MyBuyDialAdapter row holder to their layout ids;
 * unbind nulls those three fields and may run only once.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class MyBuyDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBuyDialAdapter.ViewHolder target;

  public MyBuyDialAdapter$ViewHolder_ViewBinding(MyBuyDialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view type makes the lookup throw, naming the field in the
    // message.
    target.siv_dial_image = Utils.findRequiredViewAsType(source, R.id.siv_dial_image, "field 'siv_dial_image'", ImageView.class);
    target.tv_dial_name = Utils.findRequiredViewAsType(source, R.id.tv_dial_name, "field 'tv_dial_name'", TextView.class);
    target.tv_dial_time = Utils.findRequiredViewAsType(source, R.id.tv_dial_time, "field 'tv_dial_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBuyDialAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_dial_image = null;
    target.tv_dial_name = null;
    target.tv_dial_time = null;
  }
}
