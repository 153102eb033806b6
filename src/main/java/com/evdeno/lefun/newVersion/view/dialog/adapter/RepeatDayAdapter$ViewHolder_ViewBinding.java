/*
 * Binds the two views of a RepeatDayAdapter row holder to their layout ids and clears them again.
 * The constructor looks each view up in the source view with a type check, and unbind may be
 * called only once per binding.
 */
package com.evdeno.lefun.newVersion.view.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class RepeatDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepeatDayAdapter.ViewHolder target;

  public RepeatDayAdapter$ViewHolder_ViewBinding(RepeatDayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_weekday_name = Utils.findRequiredViewAsType(source, R.id.tv_weekday_name, "field 'tv_weekday_name'", TextView.class);
    target.iv_check_weekday_state = Utils.findRequiredViewAsType(source, R.id.iv_check_weekday_state, "field 'iv_check_weekday_state'", ImageView.class);
  }

  @Override
  public void unbind() {
    RepeatDayAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_weekday_name = null;
    target.iv_check_weekday_state = null;
  }
}
