/*
 * Butter Knife binding for HRHistoryActivity that fills its chart and three heart-rate text fields
 * from the layout after the base class bindings, and sets them back to null on unbind.
 * findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.hr;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity_ViewBinding;

public class HRHistoryActivity_ViewBinding extends BaseChartHistoryActivity_ViewBinding {
  private HRHistoryActivity target;

  public HRHistoryActivity_ViewBinding(HRHistoryActivity target) {
    // When no view is given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public HRHistoryActivity_ViewBinding(HRHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tv_last_hr = Utils.findRequiredViewAsType(source, R.id.tv_last_hr, "field 'tv_last_hr'", TextView.class);
    target.tv_min_hr = Utils.findRequiredViewAsType(source, R.id.tv_min_hr, "field 'tv_min_hr'", TextView.class);
    target.tv_max_hr = Utils.findRequiredViewAsType(source, R.id.tv_max_hr, "field 'tv_max_hr'", TextView.class);
  }

  @Override
  public void unbind() {
    HRHistoryActivity target = this.target;
    // A second unbind throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.tv_last_hr = null;
    target.tv_min_hr = null;
    target.tv_max_hr = null;

    super.unbind();
  }
}
