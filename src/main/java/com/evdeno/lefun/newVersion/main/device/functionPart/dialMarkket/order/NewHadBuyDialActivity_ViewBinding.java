/*
 * Binds NewHadBuyDialActivity's list, empty view, tip text and refresh layout, and routes the
 * retry click to `target.click`. Construction first runs NewTitleActivity_ViewBinding with the
 * same root view. `unbind` reverses this class's own bindings and then calls `super.unbind()`.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewHadBuyDialActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewHadBuyDialActivity target;

  private View tvEmptyTryaginView;

  @UiThread
  public NewHadBuyDialActivity_ViewBinding(NewHadBuyDialActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHadBuyDialActivity_ViewBinding(final NewHadBuyDialActivity target, View source) {
    // The base binding runs first, so the title-bar views are bound before this class's own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.rv_buy_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_buy_dial_recyclerView, "field 'rv_buy_dial_recyclerView'", RecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_empty_tryagin, "method 'click'");
    tvEmptyTryaginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHadBuyDialActivity target = this.target;
    // Throws on repeated calls; `target` is cleared before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_buy_dial_recyclerView = null;
    target.view_empty = null;
    target.tv_empty_tip = null;
    target.refreshLayout = null;

    tvEmptyTryaginView.setOnClickListener(null);
    tvEmptyTryaginView = null;

    // Called last, after this class's own fields and listener are released, as `@CallSuper`
    // requires.
    super.unbind();
  }
}
