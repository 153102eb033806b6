/*
 * Connects the add-plan screen's layout to its activity. The constructor looks up four text views
 * and two three-element view arrays and stores them in the activity's fields. It also routes taps
 * on the remind-time row, the repeat row and three level rows to the activity's single click
 * method. The superclass binding runs first so the shared title views are bound, and unbind
 * reverses the work, clearing this class's references before handing off to the superclass.
 */
package com.evdeno.lefun.newVersion.main.health.activity.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewAddPlanActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a second call.
   */
  private NewAddPlanActivity target;

  /**
   * Kept only so unbind can detach the listener, since the activity itself receives just the
   * clicked view.
   */
  private View rlPlanRemindTimeView;
  private View rlPlanRemindRepeatView;
  private View llLevel1View;
  private View llLevel2View;
  private View llLevel3View;

  @UiThread
  public NewAddPlanActivity_ViewBinding(NewAddPlanActivity target) {
    // Given only the activity, the search root is the window's decor view, so every id must be
    // somewhere in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddPlanActivity_ViewBinding(final NewAddPlanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_plan_name = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tv_plan_name'", TextView.class);
    target.tv_plan_remind_time = Utils.findRequiredViewAsType(source, R.id.tv_plan_remind_time, "field 'tv_plan_remind_time'", TextView.class);
    target.tv_plan_remind_repeat = Utils.findRequiredViewAsType(source, R.id.tv_plan_remind_repeat, "field 'tv_plan_remind_repeat'", TextView.class);
    target.tv_plan_remark = Utils.findRequiredViewAsType(source, R.id.tv_plan_remark, "field 'tv_plan_remark'", TextView.class);
    // findRequiredView throws IllegalStateException, quoting the description text, when the id is
    // absent, so a layout without this row fails at bind time rather than on the first tap.
    rlPlanRemindTimeView = Utils.findRequiredView(source, R.id.rl_plan_remind_time, "method 'click'");
    // All five rows call the same target.click, which must tell them apart by the view's id. The
    // debouncing listener drops a tap that arrives while an earlier debounced click is still being
    // handled.
    rlPlanRemindTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    rlPlanRemindRepeatView = Utils.findRequiredView(source, R.id.rl_plan_remind_repeat, "method 'click'");
    rlPlanRemindRepeatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    llLevel1View = Utils.findRequiredView(source, R.id.ll_level_1, "method 'click'");
    llLevel1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    llLevel2View = Utils.findRequiredView(source, R.id.ll_level_2, "method 'click'");
    llLevel2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    llLevel3View = Utils.findRequiredView(source, R.id.ll_level_3, "method 'click'");
    llLevel3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each lookup throws on an absent id, so the null filter removes nothing here. Both arrays
    // therefore hold three views in the order level 1, 2, 3, and index i of colorBars pairs with
    // index i of levelTvs.
    target.colorBars = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.bar_color_1, "field 'colorBars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bar_color_2, "field 'colorBars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bar_color_3, "field 'colorBars'", ImageView.class));
    target.levelTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_plan_level_1, "field 'levelTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_plan_level_2, "field 'levelTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_plan_level_3, "field 'levelTvs'", TextView.class));
  }

  @Override
  public void unbind() {
    NewAddPlanActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_plan_name = null;
    target.tv_plan_remind_time = null;
    target.tv_plan_remind_repeat = null;
    target.tv_plan_remark = null;
    target.colorBars = null;
    target.levelTvs = null;

    // Detaching each listener before dropping its reference stops a later tap from calling into a
    // destroyed activity.
    rlPlanRemindTimeView.setOnClickListener(null);
    rlPlanRemindTimeView = null;
    rlPlanRemindRepeatView.setOnClickListener(null);
    rlPlanRemindRepeatView = null;
    llLevel1View.setOnClickListener(null);
    llLevel1View = null;
    llLevel2View.setOnClickListener(null);
    llLevel2View = null;
    llLevel3View.setOnClickListener(null);
    llLevel3View = null;

    // Runs last, mirroring the constructor, where the superclass runs first.
    super.unbind();
  }
}
