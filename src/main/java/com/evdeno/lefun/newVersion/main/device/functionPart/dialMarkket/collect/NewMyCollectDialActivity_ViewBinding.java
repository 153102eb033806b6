/*
 * Binds the collected-dial screen's list, empty-state views and refresh layout to fields of
 * NewMyCollectDialActivity. It also routes taps on the retry text to the activity's click method,
 * on top of the bindings made by the base title-activity binding. Unbind clears these fields and
 * the listener before delegating to the base unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.collect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewMyCollectDialActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewMyCollectDialActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View tv_empty_tryagin_view;

  public NewMyCollectDialActivity_ViewBinding(NewMyCollectDialActivity target) {
    // Uses the window's decor view as the lookup root, so every view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewMyCollectDialActivity_ViewBinding(final NewMyCollectDialActivity target,
      View source) {
    // The base class binds its own views before this class binds the screen-specific ones.
    super(target, source);

    this.target = target;

    target.rv_more_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_more_dial_recyclerView, "field 'rv_more_dial_recyclerView'", RecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_empty_tryagin, "method 'click'");
    tv_empty_tryagin_view = view;
    // The debouncing listener turns rapid repeated taps into a single call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMyCollectDialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_more_dial_recyclerView = null;
    target.view_empty = null;
    target.tv_empty_tip = null;
    target.refreshLayout = null;

    // Detaching the listener stops the view from keeping a reference to the activity.
    tv_empty_tryagin_view.setOnClickListener(null);
    tv_empty_tryagin_view = null;

    // Base bindings are cleared last, mirroring the order used in the constructor.
    super.unbind();
  }
}
