/*
 * Binds NewTopListActivity's banner, list, state views and empty-tip texts from the given root
 * view after the parent binding has bound its own fields. It routes clicks on tv_empty_click and
 * tv_empty_tryagin to the activity's click method through debounced listeners. unbind reverses
 * this once: it nulls the fields, detaches both listeners, and then lets the parent unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

public class NewTopListActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewTopListActivity target;

  private View view958;

  private View view959;

  public NewTopListActivity_ViewBinding(NewTopListActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewTopListActivity_ViewBinding(final NewTopListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_top_list = Utils.findRequiredViewAsType(source, R.id.rv_top_list, "field 'rv_top_list'", RecyclerView.class);
    target.bl_horizontal = Utils.findRequiredViewAsType(source, R.id.bl_horizontal, "field 'bl_horizontal'", BannerLayout.class);
    target.rl_not_lgin = Utils.findRequiredView(source, R.id.rl_not_lgin, "field 'rl_not_lgin'");
    target.ll_data_area = Utils.findRequiredView(source, R.id.ll_data_area, "field 'll_data_area'");
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    // tv_empty_click is looked up once and serves both as the field, cast to TextView, and as the
    // click target.
    view958 = Utils.findRequiredView(source, R.id.tv_empty_click, "field 'tv_empty_click' and method 'click'");
    target.tv_empty_click = Utils.castView(view958, R.id.tv_empty_click, "field 'tv_empty_click'", TextView.class);
    view958.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_empty_tryagin only gets a click listener; no field holds it.
    view959 = Utils.findRequiredView(source, R.id.tv_empty_tryagin, "method 'click'");
    view959.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewTopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_top_list = null;
    target.bl_horizontal = null;
    target.rl_not_lgin = null;
    target.ll_data_area = null;
    target.view_empty = null;
    target.tv_empty_tip = null;
    target.tv_empty_click = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the cleared activity.
    view958.setOnClickListener(null);
    view958 = null;
    view959.setOnClickListener(null);
    view959 = null;

    super.unbind();
  }
}
