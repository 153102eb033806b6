/*
 * Binds NewPayFailureActivity's btn_complete to its id under a root view, failing if the view is
 * absent. unbind clears the field and then calls the parent's unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewPayFailureActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewPayFailureActivity target;

  public NewPayFailureActivity_ViewBinding(NewPayFailureActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public NewPayFailureActivity_ViewBinding(NewPayFailureActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btn_complete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btn_complete'", Button.class);
  }

  @Override
  public void unbind() {
    NewPayFailureActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_complete = null;

    super.unbind();
  }
}
