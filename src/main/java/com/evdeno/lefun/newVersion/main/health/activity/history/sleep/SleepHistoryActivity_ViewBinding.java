/*
 * Binds the views of SleepHistoryActivity's layout to its fields, on top of the base chart-history
 * bindings. The constructors find each view by id in the given root, which by default is the
 * window's decor view. unbind sets those fields back to null and then releases the base bindings.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity_ViewBinding;

import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

public class SleepHistoryActivity_ViewBinding extends BaseChartHistoryActivity_ViewBinding {
  private SleepHistoryActivity target;

  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
    // The base class binds its inherited views first, from the same root.
    super(target, source);

    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong
    // type; the quoted text names the field in that error.
    target.tv_sleep_record = Utils.findRequiredViewAsType(source, R.id.tv_sleep_record, "field 'tv_sleep_record'", TextView.class);
    target.tv_sleep_awake = Utils.findRequiredViewAsType(source, R.id.tv_sleep_awake, "field 'tv_sleep_awake'", TextView.class);
    target.tv_sleep_light = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light, "field 'tv_sleep_light'", TextView.class);
    target.tv_sleep_deep = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep, "field 'tv_sleep_deep'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.tv_no_data = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.npSleepStateAreaView = Utils.findRequiredViewAsType(source, R.id.npSleepStateAreaView, "field 'npSleepStateAreaView'", NpSleepStateAreaView.class);
    target.tv_last_value = Utils.findRequiredViewAsType(source, R.id.tv_last_value, "field 'tv_last_value'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepHistoryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sleep_record = null;
    target.tv_sleep_awake = null;
    target.tv_sleep_light = null;
    target.tv_sleep_deep = null;
    target.barChart = null;
    target.tv_no_data = null;
    target.npSleepStateAreaView = null;
    target.tv_last_value = null;

    super.unbind();
  }
}
