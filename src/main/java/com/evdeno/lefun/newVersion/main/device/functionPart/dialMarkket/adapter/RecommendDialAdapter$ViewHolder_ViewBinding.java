/*
 * Wires the views of one RecommendDialAdapter.ViewHolder row to its fields by looking up ids in
 * the given root view, and clears those fields again on unbind. The constructor fills one title
 * view, one "more" view and six three-element arrays, one array per kind of view across the three
 * dial slots. ButterKnife's findRequiredView calls throw when an id is absent or its view has the
 * wrong type, so a finished constructor leaves no field null. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class RecommendDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private RecommendDialAdapter.ViewHolder target;

  public RecommendDialAdapter$ViewHolder_ViewBinding(RecommendDialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the view is missing
    // or of the wrong type.
    target.tv_dial_type_name = Utils.findRequiredViewAsType(source, R.id.tv_dial_type_name, "field 'tv_dial_type_name'", TextView.class);
    target.ref_more = Utils.findRequiredView(source, R.id.ref_more, "field 'ref_more'");
    // Element order follows the id suffix: index 0 is the _1 view. The adapter indexes every array
    // with the same slot number, so all six arrays must keep the same order. Required lookups
    // never yield null, so each array holds exactly three views.
    target.ll_dial = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_dial_1, "field 'll_dial'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_dial_2, "field 'll_dial'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_dial_3, "field 'll_dial'", LinearLayout.class));
    target.siv_dial_image = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.siv_dial_image_1, "field 'siv_dial_image'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.siv_dial_image_2, "field 'siv_dial_image'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.siv_dial_image_3, "field 'siv_dial_image'", ImageView.class));
    target.tv_dial_name = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_dial_name_1, "field 'tv_dial_name'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dial_name_2, "field 'tv_dial_name'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dial_name_3, "field 'tv_dial_name'", TextView.class));
    target.tv_dial_price = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_dial_price_1, "field 'tv_dial_price'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dial_price_2, "field 'tv_dial_price'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dial_price_3, "field 'tv_dial_price'", TextView.class));
    target.tv_dial_size = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_dial_size_1, "field 'tv_dial_size'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dial_size_2, "field 'tv_dial_size'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dial_size_3, "field 'tv_dial_size'", TextView.class));
    target.iv_cancel_collect = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_cancel_collect_1, "field 'iv_cancel_collect'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_cancel_collect_2, "field 'iv_cancel_collect'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_cancel_collect_3, "field 'iv_cancel_collect'", ImageView.class));
  }

  @Override
  public void unbind() {
    RecommendDialAdapter.ViewHolder target = this.target;
    // Fails fast on a second unbind instead of silently nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the guard above.
    this.target = null;

    // Dropping the view references stops the holder from keeping the row's views alive after
    // unbind.
    target.tv_dial_type_name = null;
    target.ref_more = null;
    target.ll_dial = null;
    target.siv_dial_image = null;
    target.tv_dial_name = null;
    target.tv_dial_price = null;
    target.tv_dial_size = null;
    target.iv_cancel_collect = null;
  }
}
