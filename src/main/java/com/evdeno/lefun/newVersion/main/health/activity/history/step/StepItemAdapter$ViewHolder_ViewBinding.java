/*
 * Binds the six views of a step list row, five text views and one progress view, to
 * StepItemAdapter.ViewHolder, and clears them on unbind, which can succeed only once.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.step;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.view.ProgressView;

public class StepItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StepItemAdapter.ViewHolder target;

  public StepItemAdapter$ViewHolder_ViewBinding(StepItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row view lacks the id or holds a different view type, so a layout
    // change must keep these ids and view types.
    target.tv_step_distace = Utils.findRequiredViewAsType(source, R.id.tv_step_distace, "field 'tv_step_distace'", TextView.class);
    target.tv_step_calorie = Utils.findRequiredViewAsType(source, R.id.tv_step_calorie, "field 'tv_step_calorie'", TextView.class);
    target.tv_step_step = Utils.findRequiredViewAsType(source, R.id.tv_step_step, "field 'tv_step_step'", TextView.class);
    target.tv_target_precent = Utils.findRequiredViewAsType(source, R.id.tv_target_precent, "field 'tv_target_precent'", TextView.class);
    target.pro_view_step = Utils.findRequiredViewAsType(source, R.id.pro_view_step, "field 'pro_view_step'", ProgressView.class);
    target.tv_progress_precent = Utils.findRequiredViewAsType(source, R.id.tv_progress_precent, "field 'tv_progress_precent'", TextView.class);
  }

  @Override
  public void unbind() {
    StepItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields, so a second unbind throws at the null
    // check instead of clearing twice.
    this.target = null;

    target.tv_step_distace = null;
    target.tv_step_calorie = null;
    target.tv_step_step = null;
    target.tv_target_precent = null;
    target.pro_view_step = null;
    target.tv_progress_precent = null;
  }
}
