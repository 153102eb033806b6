/*
 * Binds the five view fields of a plan row holder to child views of a row view, and clears them
 * again on unbind. The constructor fills the fields at once, and unbind may run only once per
 * binding.
 */
package com.evdeno.lefun.newVersion.main.health.activity.plan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class PlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlanAdapter.ViewHolder target;

  /**
   * Each Utils.findRequiredViewAsType call looks up the id inside source and casts the view to the
   * given class. The quoted field name is used in the error raised when a view is absent.
   */
  public PlanAdapter$ViewHolder_ViewBinding(PlanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ico_schedule_level = Utils.findRequiredViewAsType(source, R.id.ico_schedule_level, "field 'ico_schedule_level'", ImageView.class);
    target.iv_plan_level = Utils.findRequiredViewAsType(source, R.id.iv_plan_level, "field 'iv_plan_level'", ImageView.class);
    target.tv_plan_date = Utils.findRequiredViewAsType(source, R.id.tv_plan_date, "field 'tv_plan_date'", TextView.class);
    target.tv_plan_time = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tv_plan_time'", TextView.class);
    target.tv_plan_name = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tv_plan_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of clearing twice.
    this.target = null;

    target.ico_schedule_level = null;
    target.iv_plan_level = null;
    target.tv_plan_date = null;
    target.tv_plan_time = null;
    target.tv_plan_name = null;
  }
}
