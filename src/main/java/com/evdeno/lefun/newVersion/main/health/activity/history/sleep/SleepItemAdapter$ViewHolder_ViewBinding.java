/*
 * Binds the four sleep-duration text views of one sleep list row to its holder and later releases
 * them; the constructor fills the fields from the row view, and unbind can succeed only once.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class SleepItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SleepItemAdapter.ViewHolder target;

  public SleepItemAdapter$ViewHolder_ViewBinding(SleepItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view type.
    target.tv_sleep_total = Utils.findRequiredViewAsType(source, R.id.tv_sleep_total, "field 'tv_sleep_total'", TextView.class);
    target.tv_sleep_awake = Utils.findRequiredViewAsType(source, R.id.tv_sleep_awake, "field 'tv_sleep_awake'", TextView.class);
    target.tv_sleep_light = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light, "field 'tv_sleep_light'", TextView.class);
    target.tv_sleep_deep = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep, "field 'tv_sleep_deep'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any later unbind call fail at the
    // check above.
    this.target = null;

    target.tv_sleep_total = null;
    target.tv_sleep_awake = null;
    target.tv_sleep_light = null;
    target.tv_sleep_deep = null;
  }
}
