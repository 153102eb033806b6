/*
 * Binds the step history screen's line chart, bar chart and four text views onto
 * StepHistoryActivity after the base binding has bound its own fields, and clears them again on
 * unbind.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.step;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lh.maschart.draw.Vw_BKLineChar;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.BaseChartHistoryActivity_ViewBinding;

public class StepHistoryActivity_ViewBinding extends BaseChartHistoryActivity_ViewBinding {
  private StepHistoryActivity target;

  public StepHistoryActivity_ViewBinding(StepHistoryActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StepHistoryActivity_ViewBinding(StepHistoryActivity target, View source) {
    // The parent binding runs first, so the base fields are set before these lookups.
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type.
    target.BKLineChar_step = Utils.findRequiredViewAsType(source, R.id.BKLineChar_step, "field 'BKLineChar_step'", Vw_BKLineChar.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.tv_step_distance = Utils.findRequiredViewAsType(source, R.id.tv_step_distance, "field 'tv_step_distance'", TextView.class);
    target.tv_step_step = Utils.findRequiredViewAsType(source, R.id.tv_step_step, "field 'tv_step_step'", TextView.class);
    target.tv_step_calorie = Utils.findRequiredViewAsType(source, R.id.tv_step_calorie, "field 'tv_step_calorie'", TextView.class);
    target.tv_step_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_step_distance_unit, "field 'tv_step_distance_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    StepHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any repeat call fail at the check above.
    this.target = null;

    target.BKLineChar_step = null;
    target.barChart = null;
    target.tv_step_distance = null;
    target.tv_step_step = null;
    target.tv_step_calorie = null;
    target.tv_step_distance_unit = null;

    // This class's fields are cleared before the parent's, the reverse of the binding order.
    super.unbind();
  }
}
