/*
 * Binds BPHistoryActivity's chart and its three reading text views to the views with matching ids,
 * after the base binder has bound the inherited ones. Without an explicit root, the activity
 * window's decor view is searched. findRequiredViewAsType throws if a view is absent or of the
 * wrong type, so the layout must contain all four ids.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.bp;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity_ViewBinding;

public class BPHistoryActivity_ViewBinding extends BaseChartHistoryActivity_ViewBinding {
  private BPHistoryActivity target;

  public BPHistoryActivity_ViewBinding(BPHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BPHistoryActivity_ViewBinding(BPHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tv_last_bp = Utils.findRequiredViewAsType(source, R.id.tv_last_bp, "field 'tv_last_bp'", TextView.class);
    target.tv_min_bp = Utils.findRequiredViewAsType(source, R.id.tv_min_bp, "field 'tv_min_bp'", TextView.class);
    target.tv_max_bp = Utils.findRequiredViewAsType(source, R.id.tv_max_bp, "field 'tv_max_bp'", TextView.class);
  }

  @Override
  public void unbind() {
    BPHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. The fields are nulled before the base
    // class unbinds its own.
    this.target = null;

    target.lineChart = null;
    target.tv_last_bp = null;
    target.tv_min_bp = null;
    target.tv_max_bp = null;

    super.unbind();
  }
}
