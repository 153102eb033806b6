/*
 * Binds a WallpaperCenterFragment's two alternative layouts, its dial preview views and its three
 * time icons from the inflated view, and routes edit-button clicks to the fragment's click method.
 * The edit view is kept so unbind can detach its listener, and unbind may run only once.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evdeno.lefun.R;

public class WallpaperCenterFragment_ViewBinding implements Unbinder {
  private WallpaperCenterFragment target;

  private View viewEdit;

  public WallpaperCenterFragment_ViewBinding(final WallpaperCenterFragment target, View source) {
    this.target = target;

    target.ll_wallpaper_layout = Utils.findRequiredView(source, R.id.ll_wallpaper_layout, "field 'll_wallpaper_layout'");
    target.dial_for_p70_p80 = Utils.findRequiredView(source, R.id.dial_for_p70_p80, "field 'dial_for_p70_p80'");
    target.rl_dial_bg = Utils.findRequiredViewAsType(source, R.id.rl_dial_bg, "field 'rl_dial_bg'", RelativeLayout.class);
    target.skv_dial = Utils.findRequiredViewAsType(source, R.id.skv_dial, "field 'skv_dial'", RoundedImageView.class);
    target.ll_time_content_layout = Utils.findRequiredViewAsType(source, R.id.ll_time_content_layout, "field 'll_time_content_layout'", LinearLayout.class);
    // Each required lookup throws if its id is missing, quoting the given field or method text.
    viewEdit = Utils.findRequiredView(source, R.id.btn_edit, "method 'click'");
    // Debounced, so a rapid second tap does not open the edit screen twice.
    viewEdit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This order makes timeUpDown[0] the top icon, [1] the time icon and [2] the bottom icon,
    // which initDialShow relies on.
    target.timeUpDown = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_time_top, "field 'timeUpDown'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'timeUpDown'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_time_bottom, "field 'timeUpDown'", ImageView.class));
  }

  @Override
  public void unbind() {
    WallpaperCenterFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wallpaper_layout = null;
    target.dial_for_p70_p80 = null;
    target.rl_dial_bg = null;
    target.skv_dial = null;
    target.ll_time_content_layout = null;
    target.timeUpDown = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
