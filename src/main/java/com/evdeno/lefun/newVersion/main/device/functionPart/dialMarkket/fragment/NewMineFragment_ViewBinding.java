/*
 * Binds the views of a NewMineFragment layout to the fragment's fields and routes clicks back to
 * it. The constructor looks up every id in the given root view. It stores each match in the
 * fragment, and gives six views a debouncing listener that calls `target.click`. Those six views
 * are also kept in this object's own fields, so `unbind` can detach their listeners after it nulls
 * the fragment's view fields. A binding can be unbound once; the `target` field records whether
 * that has happened.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;

public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by `unbind`; a null value means the bindings were already
   * cleared.
   */
  private NewMineFragment target;

  /**
   * These views are kept only so `unbind` can remove their listeners. The `rl_item_*` and
   * `tv_empty_tryagin` views have no matching field on the fragment.
   */
  private View tvEmptyClickView;
  private View rlItemHadBuyView;
  private View rlItemWaitPayView;
  private View rlItemMyCollectView;
  private View tvEmptyTryaginView;
  private View rlItemFeedbackView;

  /**
   * `source` must contain every id below. A missing view, or one of the wrong type, makes `Utils`
   * throw with the quoted description, which names the field or method that needed it.
   */
  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    target.ad_viewGroup = Utils.findRequiredViewAsType(source, R.id.ad_viewGroup, "field 'ad_viewGroup'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_my_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_dial_recyclerView, "field 'rv_my_dial_recyclerView'", RecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    // `tv_empty_click` is both a field and a click target, so it is looked up once as a plain View
    // and then cast. The stored field and the view holding the listener are therefore the same
    // instance.
    view = Utils.findRequiredView(source, R.id.tv_empty_click, "field 'tv_empty_click' and method 'click'");
    target.tv_empty_click = Utils.castView(view, R.id.tv_empty_click, "field 'tv_empty_click'", TextView.class);
    tvEmptyClickView = view;
    // Every listener in this constructor forwards to the same `target.click(View)`, so the
    // fragment has to tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_had_lgin = Utils.findRequiredView(source, R.id.ll_had_lgin, "field 'll_had_lgin'");
    target.rl_not_lgin = Utils.findRequiredView(source, R.id.rl_not_lgin, "field 'rl_not_lgin'");
    // This view is bound for its click only, with no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_item_had_buy, "method 'click'");
    rlItemHadBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_wait_pay, "method 'click'");
    rlItemWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_my_collect, "method 'click'");
    rlItemMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_empty_tryagin, "method 'click'");
    tvEmptyTryaginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_feedback, "method 'click'");
    rlItemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * A second call throws, because `target` is read and then nulled before any other work.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_viewGroup = null;
    target.refreshLayout = null;
    target.rv_my_dial_recyclerView = null;
    target.view_empty = null;
    target.tv_empty_tip = null;
    target.tv_empty_click = null;
    target.ll_had_lgin = null;
    target.rl_not_lgin = null;

    // The anonymous listeners capture `target`, so removing them drops the views' references to
    // the fragment.
    tvEmptyClickView.setOnClickListener(null);
    tvEmptyClickView = null;
    rlItemHadBuyView.setOnClickListener(null);
    rlItemHadBuyView = null;
    rlItemWaitPayView.setOnClickListener(null);
    rlItemWaitPayView = null;
    rlItemMyCollectView.setOnClickListener(null);
    rlItemMyCollectView = null;
    tvEmptyTryaginView.setOnClickListener(null);
    tvEmptyTryaginView = null;
    rlItemFeedbackView.setOnClickListener(null);
    rlItemFeedbackView = null;
  }
}
