/*
 * Binds the clock list's RecyclerView field from the layout during construction, throwing if the
 * id is missing or the view is not a RecyclerView. unbind clears that field, throws if it is
 * called a second time, and then calls the parent binding's unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class ClockListActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private ClockListActivity target;

  public ClockListActivity_ViewBinding(ClockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockListActivity_ViewBinding(ClockListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_clock = Utils.findRequiredViewAsType(source, R.id.rv_clock, "field 'rv_clock'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_clock = null;

    super.unbind();
  }
}
