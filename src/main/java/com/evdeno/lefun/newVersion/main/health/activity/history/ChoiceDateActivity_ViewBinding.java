/*
 * ButterKnife binding for ChoiceDateActivity. It assigns the calendar and header views and routes
 * both month-arrow buttons to click through debouncing listeners. On unbind it clears the fields
 * and listeners before the parent binding unbinds.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class ChoiceDateActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private ChoiceDateActivity target;

  /**
   * Both arrow views are kept so unbind can remove their listeners.
   */
  private View view7f0a0339;

  private View view7f0a033a;

  public ChoiceDateActivity_ViewBinding(ChoiceDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceDateActivity_ViewBinding(final ChoiceDateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.history_data_calendarView, "field 'mCalendarView'", CalendarView.class);
    target.healthDataDateTv = Utils.findRequiredViewAsType(source, R.id.history_data_select_date_tv, "field 'healthDataDateTv'", TextView.class);
    // The arrows are bound only for clicks, so the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.history_data_left_month, "method 'click'");
    view7f0a0339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_data_right_month, "method 'click'");
    view7f0a033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceDateActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.healthDataDateTv = null;

    view7f0a0339.setOnClickListener(null);
    view7f0a0339 = null;
    view7f0a033a.setOnClickListener(null);
    view7f0a033a = null;

    super.unbind();
  }
}
