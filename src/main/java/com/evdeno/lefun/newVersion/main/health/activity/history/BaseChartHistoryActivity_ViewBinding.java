/*
 * ButterKnife binding for BaseChartHistoryActivity. The constructor finds each annotated view in
 * the source tree, assigns it to the activity's fields and routes measure-button clicks to click;
 * unbind reverses this. A required view that is missing makes the constructor throw, naming the
 * field. The parent binding is built first and unbound last.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

public class BaseChartHistoryActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private BaseChartHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the measure button.
   */
  private View view7f0a0172;

  public BaseChartHistoryActivity_ViewBinding(BaseChartHistoryActivity target) {
    // Binding against the decor view lets every view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public BaseChartHistoryActivity_ViewBinding(final BaseChartHistoryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_last_value = Utils.findRequiredViewAsType(source, R.id.tv_last_value, "field 'tv_last_value'", TextView.class);
    target.tv_last_date = Utils.findRequiredViewAsType(source, R.id.tv_last_date, "field 'tv_last_date'", TextView.class);
    target.npDateTypeSelectView = Utils.findRequiredViewAsType(source, R.id.npDateTypeSelectView, "field 'npDateTypeSelectView'", NpDateTypeSelectView.class);
    // Looked up once and used for both the field and the click listener, as the description string
    // says.
    view = Utils.findRequiredView(source, R.id.btn_measure, "field 'btn_measure' and method 'click'");
    target.btn_measure = Utils.castView(view, R.id.btn_measure, "field 'btn_measure'", Button.class);
    view7f0a0172 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rl_anim_layout = Utils.findRequiredView(source, R.id.rl_anim_layout, "field 'rl_anim_layout'");
    target.Img_end1 = Utils.findRequiredViewAsType(source, R.id.syn_img1, "field 'Img_end1'", ImageView.class);
    target.Img_end = Utils.findRequiredViewAsType(source, R.id.syn_img, "field 'Img_end'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseChartHistoryActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_last_value = null;
    target.tv_last_date = null;
    target.npDateTypeSelectView = null;
    target.btn_measure = null;
    target.rl_anim_layout = null;
    target.Img_end1 = null;
    target.Img_end = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    view7f0a0172.setOnClickListener(null);
    view7f0a0172 = null;

    super.unbind();
  }
}
