/*
 * Connects NewSearchDialActivity to its layout: the constructor looks up each required view by id
 * and stores it in the activity's fields, and it makes tv_search call click() through a debouncing
 * listener. unbind() clears those fields and the listener, then lets the parent binding clear its
 * own.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewSearchDialActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewSearchDialActivity target;

  private View tvSearchView;

  public NewSearchDialActivity_ViewBinding(NewSearchDialActivity target) {
    // Looks up views from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewSearchDialActivity_ViewBinding(final NewSearchDialActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.et_dial_name = Utils.findRequiredViewAsType(source, R.id.et_dial_name, "field 'et_dial_name'", EditText.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dial_recyclerView, "field 'rv_dial_recyclerView'", RecyclerView.class);
    View view;
    // The search view is kept in a field so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'click'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSearchDialActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top = null;
    target.et_dial_name = null;
    target.view_empty = null;
    target.tv_empty_tip = null;
    target.refreshLayout = null;
    target.rv_dial_recyclerView = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
