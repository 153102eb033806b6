/*
 * Binds the two recycler view fields of EditCardActivity by id after the base class binding runs,
 * and clears them again on unbind.
 */
package com.evdeno.lefun.newVersion.main.health.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EditCardActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private EditCardActivity target;

  public EditCardActivity_ViewBinding(EditCardActivity target) {
    // When only the activity is given, the window's decor view is used as the root that is
    // searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public EditCardActivity_ViewBinding(EditCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // lacking either list fails at bind time.
    target.show_recycler_view = Utils.findRequiredViewAsType(source, R.id.show_recycler_view, "field 'show_recycler_view'", SwipeRecyclerView.class);
    target.hide_recycler_view = Utils.findRequiredViewAsType(source, R.id.hide_recycler_view, "field 'hide_recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditCardActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.show_recycler_view = null;
    target.hide_recycler_view = null;

    super.unbind();
  }
}
