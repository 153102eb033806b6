/*
 * Binds the three views of one alarm list row to a ClockListAdapter.ViewHolder in the constructor
 * and nulls them again in unbind. A second unbind call throws IllegalStateException because target
 * is already null by then.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.evdeno.lefun.R;

public class ClockListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClockListAdapter.ViewHolder target;

  public ClockListAdapter$ViewHolder_ViewBinding(ClockListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the row layout to hold the id with the named view type, and otherwise
    // throws with the field name in the message.
    target.tv_clock_time = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tv_clock_time'", TextView.class);
    target.tv_clock_repeat = Utils.findRequiredViewAsType(source, R.id.tv_clock_repeat, "field 'tv_clock_repeat'", TextView.class);
    target.sv_clock_state = Utils.findRequiredViewAsType(source, R.id.sv_clock_state, "field 'sv_clock_state'", SwitchView.class);
  }

  @Override
  public void unbind() {
    ClockListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_clock_time = null;
    target.tv_clock_repeat = null;
    target.sv_clock_state = null;
  }
}
