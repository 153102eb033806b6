/*
 * Binds the views of a NewRecommendFragment layout to the fragment's fields and forwards clicks to
 * it. The constructor resolves six fields: the empty view and its tip, the refresh layout, the
 * dial list, the ad container and the banner. It then gives five views (the retry text and four
 * category entries) a debouncing listener that calls `target.click`. `unbind` nulls the fragment
 * fields, then detaches and drops the listener views, and it works only once per binding.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;
import com.zhpan.bannerview.BannerViewPager;

public class NewRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and `unbind`; `unbind` uses a null value to reject a repeated
   * call.
   */
  private NewRecommendFragment target;

  /**
   * Kept only so their listeners can be removed later; none of these five views is stored on the
   * fragment.
   */
  private View tvEmptyTryaginView;
  private View bigTypeNewView;
  private View bigTypeHotView;
  private View bigTypeCatoryView;
  private View bigTypeFreeView;

  /**
   * Every listed id must exist in `source` with the stated type, or `Utils` throws naming the
   * field or method.
   */
  @UiThread
  public NewRecommendFragment_ViewBinding(final NewRecommendFragment target, View source) {
    this.target = target;

    View view;
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dial_recyclerView, "field 'rv_dial_recyclerView'", RecyclerView.class);
    // `ad_viewGroup` is typed here as a generic ViewGroup, so the fragment field must accept that
    // type.
    target.ad_viewGroup = Utils.findRequiredViewAsType(source, R.id.ad_viewGroup, "field 'ad_viewGroup'", ViewGroup.class);
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'banner_ad'", BannerViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_empty_tryagin, "method 'click'");
    tvEmptyTryaginView = view;
    // All five listeners forward to the same `target.click(View)`, which must branch on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_type_new, "method 'click'");
    bigTypeNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_type_hot, "method 'click'");
    bigTypeHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_type_catory, "method 'click'");
    bigTypeCatoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_type_free, "method 'click'");
    bigTypeFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Throws on a second call because `target` is cleared before anything else is released.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_empty = null;
    target.tv_empty_tip = null;
    target.refreshLayout = null;
    target.rv_dial_recyclerView = null;
    target.ad_viewGroup = null;
    target.banner_ad = null;

    // The listeners hold `target`, so clearing them keeps the detached views from referencing the
    // fragment.
    tvEmptyTryaginView.setOnClickListener(null);
    tvEmptyTryaginView = null;
    bigTypeNewView.setOnClickListener(null);
    bigTypeNewView = null;
    bigTypeHotView.setOnClickListener(null);
    bigTypeHotView = null;
    bigTypeCatoryView.setOnClickListener(null);
    bigTypeCatoryView = null;
    bigTypeFreeView.setOnClickListener(null);
    bigTypeFreeView = null;
  }
}
