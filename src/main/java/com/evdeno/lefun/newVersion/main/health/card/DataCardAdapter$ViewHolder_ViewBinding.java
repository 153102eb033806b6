/*
 * Fills the six widget fields of one DataCardAdapter.ViewHolder from a card row's views, and
 * clears them again on unbind. The constructor looks each view up by id in the row and assigns it
 * to the holder; unbind drops its own reference first and then nulls every widget field, so unbind
 * can run only once per binding.
 */
package com.evdeno.lefun.newVersion.main.health.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class DataCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataCardAdapter.ViewHolder target;

  public DataCardAdapter$ViewHolder_ViewBinding(DataCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the row lacks the id or the view has
    // another type, so these ids must match the card layout.
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.iv_card_icon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'iv_card_icon'", ImageView.class);
    target.tv_card_data = Utils.findRequiredViewAsType(source, R.id.tv_card_data, "field 'tv_card_data'", TextView.class);
    target.tv_card_unit = Utils.findRequiredViewAsType(source, R.id.tv_card_unit, "field 'tv_card_unit'", TextView.class);
    target.tv_card_datetime = Utils.findRequiredViewAsType(source, R.id.tv_card_datetime, "field 'tv_card_datetime'", TextView.class);
    target.img_card_type = Utils.findRequiredViewAsType(source, R.id.img_card_type, "field 'img_card_type'", ImageView.class);
  }

  @Override
  public void unbind() {
    DataCardAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_name = null;
    target.iv_card_icon = null;
    target.tv_card_data = null;
    target.tv_card_unit = null;
    target.tv_card_datetime = null;
    target.img_card_type = null;
  }
}
