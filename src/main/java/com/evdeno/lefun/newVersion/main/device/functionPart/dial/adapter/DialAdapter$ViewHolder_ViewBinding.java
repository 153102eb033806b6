/*
 * Binds the two views of a DialAdapter.ViewHolder from an item view and clears them again. The
 * constructor looks up each view by its resource id and stores it in the holder. unbind nulls
 * those fields so the holder no longer holds the views.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evdeno.lefun.R;

public class DialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialAdapter.ViewHolder target;

  public DialAdapter$ViewHolder_ViewBinding(DialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bg_dial_item = Utils.findRequiredView(source, R.id.bg_dial_item, "field 'bg_dial_item'");
    target.siv_dial_preview_img = Utils.findRequiredViewAsType(source, R.id.siv_dial_preview_img, "field 'siv_dial_preview_img'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    DialAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_dial_item = null;
    target.siv_dial_preview_img = null;
  }
}
