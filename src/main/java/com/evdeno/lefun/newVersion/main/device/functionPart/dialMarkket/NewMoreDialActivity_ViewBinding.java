/*
 * Binds NewMoreDialActivity's four annotated view fields to their ids under a root view, using
 * Utils.findRequiredView, which fails when a required view is absent. It also connects the
 * tv_empty_tryagin tap to target.click. unbind clears those fields and the click listener, and
 * only then calls the parent's unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewMoreDialActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewMoreDialActivity target;

  /**
   * Holds the retry view so unbind can remove its listener.
   */
  private View view7f0a07e0;

  public NewMoreDialActivity_ViewBinding(NewMoreDialActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NewMoreDialActivity_ViewBinding(final NewMoreDialActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_more_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_more_dial_recyclerView, "field 'rv_more_dial_recyclerView'", RecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_empty_tryagin, "method 'click'");
    view7f0a07e0 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before target.click adds its own
    // AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMoreDialActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_more_dial_recyclerView = null;
    target.view_empty = null;
    target.tv_empty_tip = null;
    target.refreshLayout = null;

    view7f0a07e0.setOnClickListener(null);
    view7f0a07e0 = null;

    super.unbind();
  }
}
