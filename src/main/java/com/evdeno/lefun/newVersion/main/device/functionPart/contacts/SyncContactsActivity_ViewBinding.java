/*
 * Binds the contact RecyclerView field and routes clicks on the sync button to the activity's
 * click method, on top of the parent class's bindings. unbind undoes both and then delegates
 * upward.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class SyncContactsActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private SyncContactsActivity target;

  private View view7f0a0189;

  public SyncContactsActivity_ViewBinding(SyncContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SyncContactsActivity_ViewBinding(final SyncContactsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_contacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rv_contacts'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sync, "method 'click'");
    view7f0a0189 = view;
    // The debouncing listener ignores a click that follows another one too quickly, so a fast
    // double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SyncContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_contacts = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the released activity.
    view7f0a0189.setOnClickListener(null);
    view7f0a0189 = null;

    super.unbind();
  }
}
