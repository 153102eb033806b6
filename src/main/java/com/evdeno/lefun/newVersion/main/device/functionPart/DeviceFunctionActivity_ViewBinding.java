/*
 * Looks up DeviceFunctionActivity's ten view fields in a view tree and routes clicks on ten views
 * to the activity's click(View). Six of those clickable views are the SwitchViews, which also fill
 * fields. The other four are row containers that exist here only for their click listener. Each
 * clickable view is kept in its own field so unbind() can later remove its listener. unbind()
 * clears the activity's fields, removes every listener here and then lets the superclass undo its
 * own bindings; it may run only once.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class DeviceFunctionActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * Non-null while bound; unbind() sets it to null and uses that to reject a second call.
   */
  private DeviceFunctionActivity target;

  /**
   * These ten fields hold every view that got a click listener in the constructor, so unbind() can
   * take each listener off again.
   */
  private View longSitSwitchView;
  private View drinkWaterSwitchView;
  private View handLightSwitchView;
  private View smartAlostSwitchView;
  private View realtimeHrSwitchView;
  private View sleepTimeSwitchView;
  private View unitSettingView;
  private View drinkWaterItemView;
  private View longSitItemView;
  private View timeformatSettingView;

  public DeviceFunctionActivity_ViewBinding(DeviceFunctionActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFunctionActivity_ViewBinding(final DeviceFunctionActivity target, View source) {
    // The superclass binds first; unbind() undoes the superclass bindings last, in reverse order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the failing binding in that error.
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_long_sit_duration = Utils.findRequiredViewAsType(source, R.id.tv_long_sit_duration, "field 'tv_long_sit_duration'", TextView.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.sv_long_sit, "field 'sv_long_sit' and method 'click'");
    // castView checks the view found above is a SwitchView before storing it in the activity
    // field.
    target.sv_long_sit = Utils.castView(view, R.id.sv_long_sit, "field 'sv_long_sit'", SwitchView.class);
    longSitSwitchView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step posted to the main
    // thread has run, so a fast double tap reaches click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten handlers call the same click(View); the activity must tell the views apart by
        // the view it is given, such as by its id.
        target.click(p0);
      }
    });
    target.tv_drink_water_duration = Utils.findRequiredViewAsType(source, R.id.tv_drink_water_duration, "field 'tv_drink_water_duration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sv_drink_water, "field 'sv_drink_water' and method 'click'");
    target.sv_drink_water = Utils.castView(view, R.id.sv_drink_water, "field 'sv_drink_water'", SwitchView.class);
    drinkWaterSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_hand_light, "field 'sv_hand_light' and method 'click'");
    target.sv_hand_light = Utils.castView(view, R.id.sv_hand_light, "field 'sv_hand_light'", SwitchView.class);
    handLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_smart_alost, "field 'sv_smart_alost' and method 'click'");
    target.sv_smart_alost = Utils.castView(view, R.id.sv_smart_alost, "field 'sv_smart_alost'", SwitchView.class);
    smartAlostSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_realtime_hr, "field 'sv_realtime_hr' and method 'click'");
    target.sv_realtime_hr = Utils.castView(view, R.id.sv_realtime_hr, "field 'sv_realtime_hr'", SwitchView.class);
    realtimeHrSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_sleep_time, "field 'sv_sleep_time' and method 'click'");
    target.sv_sleep_time = Utils.castView(view, R.id.sv_sleep_time, "field 'sv_sleep_time'", SwitchView.class);
    sleepTimeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_timeformat = Utils.findRequiredViewAsType(source, R.id.tv_timeformat, "field 'tv_timeformat'", TextView.class);
    // Row containers are bound for clicks only; no activity field receives them, so this binding
    // holds the sole reference used for cleanup.
    view = Utils.findRequiredView(source, R.id.rl_unit_setting, "method 'click'");
    unitSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_drink_water, "method 'click'");
    drinkWaterItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_long_sit, "method 'click'");
    longSitItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_timeformat_setting, "method 'click'");
    timeformatSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFunctionActivity target = this.target;
    // A second unbind() finds target already null and throws instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that belong to the unbound
    // layout.
    target.tv_unit = null;
    target.tv_long_sit_duration = null;
    target.sv_long_sit = null;
    target.tv_drink_water_duration = null;
    target.sv_drink_water = null;
    target.sv_hand_light = null;
    target.sv_smart_alost = null;
    target.sv_realtime_hr = null;
    target.sv_sleep_time = null;
    target.tv_timeformat = null;

    // Each listener is removed before its field is nulled; the field is the only handle on the
    // view, so the reverse order would leave the listener in place or fail.
    longSitSwitchView.setOnClickListener(null);
    longSitSwitchView = null;
    drinkWaterSwitchView.setOnClickListener(null);
    drinkWaterSwitchView = null;
    handLightSwitchView.setOnClickListener(null);
    handLightSwitchView = null;
    smartAlostSwitchView.setOnClickListener(null);
    smartAlostSwitchView = null;
    realtimeHrSwitchView.setOnClickListener(null);
    realtimeHrSwitchView = null;
    sleepTimeSwitchView.setOnClickListener(null);
    sleepTimeSwitchView = null;
    unitSettingView.setOnClickListener(null);
    unitSettingView = null;
    drinkWaterItemView.setOnClickListener(null);
    drinkWaterItemView = null;
    longSitItemView.setOnClickListener(null);
    longSitItemView = null;
    timeformatSettingView.setOnClickListener(null);
    timeformatSettingView = null;

    // Superclass cleanup runs last, mirroring the constructor where it ran first.
    super.unbind();
  }
}
