/*
 * Binds NewSeriesListActivity's views and its search click for ButterKnife, on top of the bindings
 * made by its title-activity superclass. The constructor fills the fields from the layout and
 * wraps ll_search in a debouncing listener, and unbind clears them.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewSeriesListActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewSeriesListActivity target;

  private View llSearchView;

  public NewSeriesListActivity_ViewBinding(NewSeriesListActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public NewSeriesListActivity_ViewBinding(final NewSeriesListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dial_recyclerView, "field 'rv_dial_recyclerView'", RecyclerView.class);
    // findRequiredView throws if ll_search is missing, naming the click method in its message.
    View view = Utils.findRequiredView(source, R.id.ll_search, "method 'click'");
    llSearchView = view;
    // The debouncing listener drops rapid repeat taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSeriesListActivity target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.view_empty = null;
    target.tv_empty_tip = null;
    target.refreshLayout = null;
    target.rv_dial_recyclerView = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    llSearchView.setOnClickListener(null);
    llSearchView = null;

    super.unbind();
  }
}
