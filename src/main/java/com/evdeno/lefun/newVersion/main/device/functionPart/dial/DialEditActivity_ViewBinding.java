/*
 * Wires a DialEditActivity to its layout. It looks up the dial preview, the time block and its
 * text views, the three time icons and the nine color bars, and it connects fourteen clickable
 * rows to the activity's click or colorClick handlers. The base title-activity binding runs first
 * in the constructor and last in unbind, so its views are bound before these and released after
 * them. Each listener view is kept in a field so unbind can detach its listener, and a second
 * unbind throws.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class DialEditActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private DialEditActivity target;

  /**
   * Kept only so unbind can remove the click listener set on each of these views; none of them is
   * assigned into the activity.
   */
  private View viewTimePosition;
  private View viewTimeTop;
  private View viewTimeBottom;
  private View viewSelectImg;
  private View viewDefaultWall;
  private View viewColor1;
  private View viewColor2;
  private View viewColor3;
  private View viewColor4;
  private View viewColor5;
  private View viewColor6;
  private View viewColor7;
  private View viewColor8;
  private View viewColor9;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public DialEditActivity_ViewBinding(DialEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialEditActivity_ViewBinding(final DialEditActivity target, View source) {
    // Binds the base class's title views before any of this class's fields.
    super(target, source);

    this.target = target;

    // Each required lookup fails with an exception quoting the given field text if the id is
    // absent from the layout or the view has another type.
    target.rl_dial_bg = Utils.findRequiredViewAsType(source, R.id.rl_dial_bg, "field 'rl_dial_bg'", RelativeLayout.class);
    target.skv_dial = Utils.findRequiredViewAsType(source, R.id.skv_dial, "field 'skv_dial'", RoundedImageView.class);
    target.ll_time_content_layout = Utils.findRequiredViewAsType(source, R.id.ll_time_content_layout, "field 'll_time_content_layout'", LinearLayout.class);
    target.tv_time_position = Utils.findRequiredViewAsType(source, R.id.tv_time_position, "field 'tv_time_position'", TextView.class);
    target.tv_time_top = Utils.findRequiredViewAsType(source, R.id.tv_time_top, "field 'tv_time_top'", TextView.class);
    target.tv_time_bottom = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'tv_time_bottom'", TextView.class);
    // Taken as a plain View, so no type check is made for this field.
    target.layout_more = Utils.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    // The quoted text only names the handler in error messages; the listener below is what
    // actually routes the clicks.
    viewTimePosition = Utils.findRequiredView(source, R.id.rl_time_position, "method 'click'");
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a fast double tap reaches click once.
    viewTimePosition.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows share click, which must branch on the view's id to tell them apart.
        target.click(p0);
      }
    });
    viewTimeTop = Utils.findRequiredView(source, R.id.rl_time_top, "method 'click'");
    viewTimeTop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    viewTimeBottom = Utils.findRequiredView(source, R.id.rl_time_bottom, "method 'click'");
    viewTimeBottom.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    viewSelectImg = Utils.findRequiredView(source, R.id.btn_select_img, "method 'click'");
    viewSelectImg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    viewDefaultWall = Utils.findRequiredView(source, R.id.btn_default_wall, "method 'click'");
    viewDefaultWall.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The nine color rows all share colorClick, which receives the tapped row and must tell the
    // rows apart itself.
    viewColor1 = Utils.findRequiredView(source, R.id.ll_color_1, "method 'colorClick'");
    viewColor1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor2 = Utils.findRequiredView(source, R.id.ll_color_2, "method 'colorClick'");
    viewColor2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor3 = Utils.findRequiredView(source, R.id.ll_color_3, "method 'colorClick'");
    viewColor3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor4 = Utils.findRequiredView(source, R.id.ll_color_4, "method 'colorClick'");
    viewColor4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor5 = Utils.findRequiredView(source, R.id.ll_color_5, "method 'colorClick'");
    viewColor5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor6 = Utils.findRequiredView(source, R.id.ll_color_6, "method 'colorClick'");
    viewColor6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor7 = Utils.findRequiredView(source, R.id.ll_color_7, "method 'colorClick'");
    viewColor7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor8 = Utils.findRequiredView(source, R.id.ll_color_8, "method 'colorClick'");
    viewColor8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    viewColor9 = Utils.findRequiredView(source, R.id.ll_color_9, "method 'colorClick'");
    viewColor9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick(p0);
      }
    });
    // Collected in top, time, bottom order, so timeUpDown[0] is the top icon and timeUpDown[2] the
    // bottom one. Required lookups never yield null, so the filtered array always holds three
    // views.
    target.timeUpDown = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_time_top, "field 'timeUpDown'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'timeUpDown'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_time_bottom, "field 'timeUpDown'", ImageView.class));
    // Nine bars in order 1 to 9, matching the nine color rows bound above.
    target.colorBars = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.bar_color_1, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_2, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_3, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_4, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_5, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_6, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_7, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_8, "field 'colorBars'"),
        Utils.findRequiredView(source, R.id.bar_color_9, "field 'colorBars'"));
  }

  @Override
  public void unbind() {
    DialEditActivity target = this.target;
    // Throws on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so the views can no longer be reached through it after
    // unbinding.
    target.rl_dial_bg = null;
    target.skv_dial = null;
    target.ll_time_content_layout = null;
    target.tv_time_position = null;
    target.tv_time_top = null;
    target.tv_time_bottom = null;
    target.layout_more = null;
    target.timeUpDown = null;
    target.colorBars = null;

    // Detaching each listener removes the anonymous listener, which holds the activity, from the
    // view before the field is cleared.
    viewTimePosition.setOnClickListener(null);
    viewTimePosition = null;
    viewTimeTop.setOnClickListener(null);
    viewTimeTop = null;
    viewTimeBottom.setOnClickListener(null);
    viewTimeBottom = null;
    viewSelectImg.setOnClickListener(null);
    viewSelectImg = null;
    viewDefaultWall.setOnClickListener(null);
    viewDefaultWall = null;
    viewColor1.setOnClickListener(null);
    viewColor1 = null;
    viewColor2.setOnClickListener(null);
    viewColor2 = null;
    viewColor3.setOnClickListener(null);
    viewColor3 = null;
    viewColor4.setOnClickListener(null);
    viewColor4 = null;
    viewColor5.setOnClickListener(null);
    viewColor5 = null;
    viewColor6.setOnClickListener(null);
    viewColor6 = null;
    viewColor7.setOnClickListener(null);
    viewColor7 = null;
    viewColor8.setOnClickListener(null);
    viewColor8 = null;
    viewColor9.setOnClickListener(null);
    viewColor9 = null;

    // The base class's bindings are released last, mirroring the order used in the constructor.
    super.unbind();
  }
}
