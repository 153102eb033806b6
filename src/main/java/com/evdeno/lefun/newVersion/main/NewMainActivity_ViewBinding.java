/*
 * Links NewMainActivity's view fields to the layout and sends btn_debug clicks to its click
 * method; unbind clears those fields and the listener again.
 */
package com.evdeno.lefun.newVersion.main;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.view.TjdViewPager;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  private View btnDebugView;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, so layout changes
    // fail here at bind time.
    target.main_viewPage = Utils.findRequiredViewAsType(source, R.id.main_viewPage, "field 'main_viewPage'", TjdViewPager.class);
    target.rg_menu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rg_menu'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.btn_debug, "field 'btn_debug' and method 'click'");
    target.btn_debug = view;
    btnDebugView = view;
    // A debouncing listener ignores clicks that arrive too close together, so one tap opens the
    // dial market once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_viewPage = null;
    target.rg_menu = null;
    target.btn_debug = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    btnDebugView.setOnClickListener(null);
    btnDebugView = null;
  }
}
