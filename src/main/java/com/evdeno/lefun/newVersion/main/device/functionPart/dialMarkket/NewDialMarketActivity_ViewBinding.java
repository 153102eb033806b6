/*
 * Attaches NewDialMarketActivity's four view fields to views looked up by id, and detaches them on
 * unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;
import com.evdeno.lefun.newVersion.view.TjdViewPager;

public class NewDialMarketActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private NewDialMarketActivity target;

  public NewDialMarketActivity_ViewBinding(NewDialMarketActivity target) {
    // Without an explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewDialMarketActivity_ViewBinding(NewDialMarketActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.dial_market_gp = Utils.findRequiredViewAsType(source, R.id.dial_market_gp, "field 'dial_market_gp'", RadioGroup.class);
    target.dial_market_viewPage = Utils.findRequiredViewAsType(source, R.id.dial_market_viewPage, "field 'dial_market_viewPage'", TjdViewPager.class);
    target.dial_market_gb_customize = Utils.findRequiredViewAsType(source, R.id.dial_market_gb_customize, "field 'dial_market_gb_customize'", RadioButton.class);
    target.btnDebug = Utils.findRequiredViewAsType(source, R.id.btnDebug, "field 'btnDebug'", Button.class);
  }

  @Override
  public void unbind() {
    NewDialMarketActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dial_market_gp = null;
    target.dial_market_viewPage = null;
    target.dial_market_gb_customize = null;
    target.btnDebug = null;

    // The fields here are nulled before the parent clears its own bindings.
    super.unbind();
  }
}
