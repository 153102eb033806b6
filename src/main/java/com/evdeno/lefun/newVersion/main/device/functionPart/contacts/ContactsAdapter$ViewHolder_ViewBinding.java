/*
 * Fills the four view fields of a contact row holder by looking each one up by id in the row view,
 * and clears them again in unbind. The saved holder reference is the state both methods share, so
 * unbind works only once per binding.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View view) {
    this.target = target;

    // Each lookup throws during binding if the id is missing from the row layout or the view is
    // not of the requested type.
    target.iv_contact_header = Utils.findRequiredViewAsType(view, R.id.iv_contact_header, "field 'iv_contact_header'", ImageView.class);
    target.tv_contact_name = Utils.findRequiredViewAsType(view, R.id.tv_contact_name, "field 'tv_contact_name'", TextView.class);
    target.tv_contact_number = Utils.findRequiredViewAsType(view, R.id.tv_contact_number, "field 'tv_contact_number'", TextView.class);
    target.iv_contact_select_state = Utils.findRequiredViewAsType(view, R.id.iv_contact_select_state, "field 'iv_contact_select_state'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_contact_header = null;
    target.tv_contact_name = null;
    target.tv_contact_number = null;
    target.iv_contact_select_state = null;
  }
}
