/*
 * Binds the plan list activity's recycler view and today-count text view, and sends taps on the
 * add button to its click method once the superclass has bound the title views. unbind clears
 * those fields, detaches the listener and then calls the superclass.
 */
package com.evdeno.lefun.newVersion.main.health.activity.plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewPlanListActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewPlanListActivity target;

  private View btnAddPlanView;

  @UiThread
  public NewPlanListActivity_ViewBinding(NewPlanListActivity target) {
    // With only the activity given, the decor view becomes the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlanListActivity_ViewBinding(final NewPlanListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_plans_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_plans_recyclerView, "field 'rv_plans_recyclerView'", SwipeRecyclerView.class);
    target.tv_today_plan_count = Utils.findRequiredViewAsType(source, R.id.tv_today_plan_count, "field 'tv_today_plan_count'", TextView.class);
    // Throws IllegalStateException at bind time if the layout lacks the add button.
    btnAddPlanView = Utils.findRequiredView(source, R.id.btn_add_plan, "method 'click'");
    btnAddPlanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPlanListActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_plans_recyclerView = null;
    target.tv_today_plan_count = null;

    btnAddPlanView.setOnClickListener(null);
    btnAddPlanView = null;

    super.unbind();
  }
}
