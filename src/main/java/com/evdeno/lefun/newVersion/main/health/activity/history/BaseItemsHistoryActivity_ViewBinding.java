/*
 * ButterKnife binding for BaseItemsHistoryActivity. It assigns the RecyclerView and the no-data
 * view from the source tree and sets both back to null on unbind. A missing view makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class BaseItemsHistoryActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private BaseItemsHistoryActivity target;

  public BaseItemsHistoryActivity_ViewBinding(BaseItemsHistoryActivity target) {
    // The decor view is the search root, so any view in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  public BaseItemsHistoryActivity_ViewBinding(BaseItemsHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_items_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items_recyclerView, "field 'rv_items_recyclerView'", RecyclerView.class);
    target.ll_not_data = Utils.findRequiredView(source, R.id.ll_not_data, "field 'll_not_data'");
  }

  @Override
  public void unbind() {
    BaseItemsHistoryActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_items_recyclerView = null;
    target.ll_not_data = null;

    super.unbind();
  }
}
