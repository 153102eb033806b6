/*
 * Binds NewPaySuccessActivity's button and price text to their ids under a root view, failing if
 * either is absent. unbind nulls both fields before calling the parent's unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewPaySuccessActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewPaySuccessActivity target;

  public NewPaySuccessActivity_ViewBinding(NewPaySuccessActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public NewPaySuccessActivity_ViewBinding(NewPaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btn_complete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btn_complete'", Button.class);
    target.tv_pay_success_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_price, "field 'tv_pay_success_price'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPaySuccessActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_complete = null;
    target.tv_pay_success_price = null;

    super.unbind();
  }
}
