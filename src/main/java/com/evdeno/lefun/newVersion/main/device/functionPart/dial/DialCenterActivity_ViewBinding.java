/*
 * Fills the five view fields of DialCenterActivity with views found by id under a root view, after
 * the parent binding has bound its own fields. The one-argument constructor uses the window's
 * decor view as that root. Every lookup is required, so a missing id throws at bind time. unbind
 * nulls these fields and then calls the parent's unbind. A second unbind call throws
 * IllegalStateException, because target has already been cleared.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class DialCenterActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private DialCenterActivity target;

  @UiThread
  public DialCenterActivity_ViewBinding(DialCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialCenterActivity_ViewBinding(DialCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.tjdViewPager = Utils.findRequiredViewAsType(source, R.id.tjdViewPager, "field 'tjdViewPager'", ViewPager.class);
    target.ll_dial_layout = Utils.findRequiredView(source, R.id.ll_dial_layout, "field 'll_dial_layout'");
    target.ll_not_data = Utils.findRequiredView(source, R.id.ll_not_data, "field 'll_not_data'");
    target.line_wallpaper_dial = Utils.findRequiredView(source, R.id.line_wallpaper_dial, "field 'line_wallpaper_dial'");
  }

  @Override
  public void unbind() {
    DialCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSegment = null;
    target.tjdViewPager = null;
    target.ll_dial_layout = null;
    target.ll_not_data = null;
    target.line_wallpaper_dial = null;

    super.unbind();
  }
}
