/*
 * Connects each view field of TopHotAdapter.ViewHolder to its view inside a row layout, and later
 * releases those fields. The constructor looks up all seven views under the source view by id and
 * expected type, and it fails if one is missing or has a different type. unbind clears the same
 * seven fields and the stored target, and it may run only once for each binding.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class TopHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. A null here is how a repeated unbind is detected.
   */
  private TopHotAdapter.ViewHolder target;

  public TopHotAdapter$ViewHolder_ViewBinding(TopHotAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the error that is raised when the id is absent or
    // the view has the wrong class.
    target.iv_top_hot = Utils.findRequiredViewAsType(source, R.id.iv_top_hot, "field 'iv_top_hot'", ImageView.class);
    target.tv_top_hot = Utils.findRequiredViewAsType(source, R.id.tv_top_hot, "field 'tv_top_hot'", TextView.class);
    target.siv_dial_image = Utils.findRequiredViewAsType(source, R.id.siv_dial_image, "field 'siv_dial_image'", ImageView.class);
    target.tv_dial_name = Utils.findRequiredViewAsType(source, R.id.tv_dial_name, "field 'tv_dial_name'", TextView.class);
    target.tv_dial_size = Utils.findRequiredViewAsType(source, R.id.tv_dial_size, "field 'tv_dial_size'", TextView.class);
    target.tv_dial_price = Utils.findRequiredViewAsType(source, R.id.tv_dial_price, "field 'tv_dial_price'", TextView.class);
    target.iv_cancel_collect = Utils.findRequiredViewAsType(source, R.id.iv_cancel_collect, "field 'iv_cancel_collect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopHotAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind call fails at the
    // check above instead of clearing the fields again.
    this.target = null;

    target.iv_top_hot = null;
    target.tv_top_hot = null;
    target.siv_dial_image = null;
    target.tv_dial_name = null;
    target.tv_dial_size = null;
    target.tv_dial_price = null;
    target.iv_cancel_collect = null;
  }
}
