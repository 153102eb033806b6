/*
 * Copies the seven row views of a search top-hot list item into the matching fields of a
 * SearchTopHotAdapter.ViewHolder, looking each one up by id under the given root view, and later
 * sets those fields back to null. The constructor must run before the holder's views are used, and
 * unbind can succeed only once.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class SearchTopHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchTopHotAdapter.ViewHolder target;

  public SearchTopHotAdapter$ViewHolder_ViewBinding(SearchTopHotAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has a different type, so a layout missing any of these ids fails at bind time.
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
    SearchTopHotAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
