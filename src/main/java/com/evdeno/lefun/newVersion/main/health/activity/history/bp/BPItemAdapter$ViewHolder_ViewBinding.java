/*
 * Binds a row holder's value and date text views from its item view, and throws if either id is
 * missing or has another type. unbind nulls both fields and throws IllegalStateException if it is
 * called a second time.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.bp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class BPItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BPItemAdapter.ViewHolder target;

  public BPItemAdapter$ViewHolder_ViewBinding(BPItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
  }

  @Override
  public void unbind() {
    BPItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_value = null;
    target.tv_datetime = null;
  }
}
