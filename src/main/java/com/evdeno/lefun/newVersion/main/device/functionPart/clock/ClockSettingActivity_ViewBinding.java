/*
 * Binds ClockSettingActivity's views and row clicks. The constructor looks up each required view
 * in the source view, assigns the picker and label fields, and routes clicks on the three setting
 * rows through debouncing listeners to the activity's click method. unbind reverses this by
 * clearing the fields and detaching the listeners. It works once only: a second call finds target
 * null and throws. The one-argument constructor uses the window's decor view as the source.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class ClockSettingActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private ClockSettingActivity target;

  private View rlItemClockNameView;
  private View rlItemClockRepeatView;
  private View rlItemClockLaterIntervalView;

  public ClockSettingActivity_ViewBinding(ClockSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockSettingActivity_ViewBinding(final ClockSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the
    // exception message names the field.
    target.hour_picker = Utils.findRequiredViewAsType(source, R.id.hour_picker, "field 'hour_picker'", NumberPickerView.class);
    target.minute_picker = Utils.findRequiredViewAsType(source, R.id.minute_picker, "field 'minute_picker'", NumberPickerView.class);
    target.tv_clock_name = Utils.findRequiredViewAsType(source, R.id.tv_clock_name, "field 'tv_clock_name'", TextView.class);
    target.tv_clock_repeat = Utils.findRequiredViewAsType(source, R.id.tv_clock_repeat, "field 'tv_clock_repeat'", TextView.class);
    target.tv_clock_later_interval = Utils.findRequiredViewAsType(source, R.id.tv_clock_later_interval, "field 'tv_clock_later_interval'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_item_clock_name, "method 'click'");
    // The row view is kept in a field so that unbind can detach its listener later.
    rlItemClockNameView = view;
    // The debouncing listener drops clicks that follow too closely on another, so a double tap
    // cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_clock_repeat, "method 'click'");
    rlItemClockRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_clock_later_interval, "method 'click'");
    rlItemClockLaterIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of touching released
    // views.
    this.target = null;

    target.hour_picker = null;
    target.minute_picker = null;
    target.tv_clock_name = null;
    target.tv_clock_repeat = null;
    target.tv_clock_later_interval = null;

    rlItemClockNameView.setOnClickListener(null);
    rlItemClockNameView = null;
    rlItemClockRepeatView.setOnClickListener(null);
    rlItemClockRepeatView = null;
    rlItemClockLaterIntervalView.setOnClickListener(null);
    rlItemClockLaterIntervalView = null;

    // The parent binding clears its own views only after this class has released its fields.
    super.unbind();
  }
}
