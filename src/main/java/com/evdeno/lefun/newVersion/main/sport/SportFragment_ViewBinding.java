/*
 * Connects a SportFragment to the views of its inflated layout and routes taps back to it. The
 * constructor looks up each required view by id in the source view and stores it in the fragment's
 * fields. For six views it also attaches a debouncing listener that calls the fragment's click
 * method with the tapped view. It keeps its own references to those six views so that unbind can
 * later null the fragment's fields and detach every listener, and unbind may run only once per
 * binding.
 */
package com.evdeno.lefun.newVersion.main.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.view.RoundAnimationView;
import com.evdeno.lefun.newVersion.view.TouchLoadingView;

public class SportFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SportFragment target;

  /**
   * Views holding click listeners, kept here only so unbind can detach them; the last two (history
   * and start layout) have no matching field on the fragment.
   */
  private View startSportClickView;

  private View sportMapClickView;

  private View lockscreenClickView;

  private View returnSportClickView;

  private View sporthisClickView;

  private View startLayoutClickView;

  /**
   * Each lookup throws an IllegalStateException naming the field or method in its description
   * string if the id is missing from source or the view has the wrong type, so the layout must
   * contain every id below; a failure stops binding partway, leaving later fields unset.
   */
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    target.ll_sport_one = Utils.findRequiredViewAsType(source, R.id.ll_sport_one, "field 'll_sport_one'", LinearLayout.class);
    target.ll_sport_two = Utils.findRequiredViewAsType(source, R.id.ll_sport_two, "field 'll_sport_two'", LinearLayout.class);
    View view;
    // Looked up once as a plain View and then cast, because the same view is both stored on the
    // fragment and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_start_sport, "field 'iv_start_sport' and method 'click'");
    target.iv_start_sport = Utils.castView(view, R.id.iv_start_sport, "field 'iv_start_sport'", ImageView.class);
    startSportClickView = view;
    // The debouncing listener drops a repeat tap that arrives before its posted reset runs on the
    // main thread, so a rapid double tap reaches click once; all six listeners call the same click
    // method, which receives the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_suspend = Utils.findRequiredViewAsType(source, R.id.ll_suspend, "field 'll_suspend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_sport_map, "field 'rl_sport_map' and method 'click'");
    target.rl_sport_map = Utils.castView(view, R.id.rl_sport_map, "field 'rl_sport_map'", ImageView.class);
    sportMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lockscreen, "field 'ib_lockscreen' and method 'click'");
    target.ib_lockscreen = Utils.castView(view, R.id.ib_lockscreen, "field 'ib_lockscreen'", ImageView.class);
    lockscreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_end_continu = Utils.findRequiredViewAsType(source, R.id.ll_end_continu, "field 'll_end_continu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_return_sport, "field 'iv_return_sport' and method 'click'");
    target.iv_return_sport = Utils.castView(view, R.id.iv_return_sport, "field 'iv_return_sport'", ImageView.class);
    returnSportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_sport_disCnt = Utils.findRequiredViewAsType(source, R.id.tv_sport_disCnt, "field 'tv_sport_disCnt'", TextView.class);
    target.tv_avrg_speed = Utils.findRequiredViewAsType(source, R.id.tv_avrg_speed, "field 'tv_avrg_speed'", TextView.class);
    target.tv_time_long = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tv_time_long'", TextView.class);
    target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
    target.home_haiba_tv = Utils.findRequiredViewAsType(source, R.id.home_haiba_tv, "field 'home_haiba_tv'", TextView.class);
    target.home_haiba_text_tv = Utils.findRequiredViewAsType(source, R.id.home_haiba_text_tv, "field 'home_haiba_text_tv'", TextView.class);
    target.sport_gps_imageView = Utils.findRequiredViewAsType(source, R.id.sport_gps_imageView, "field 'sport_gps_imageView'", ImageView.class);
    target.ll_longpress_unlock = Utils.findRequiredViewAsType(source, R.id.ll_longpress_unlock, "field 'll_longpress_unlock'", LinearLayout.class);
    // Requested as the custom RoundAnimationView, so the cast fails if the layout puts another
    // view class at this id.
    target.iv_longpress_unlock = Utils.findRequiredViewAsType(source, R.id.iv_longpress_unlock, "field 'iv_longpress_unlock'", RoundAnimationView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.touchLoadingView = Utils.findRequiredViewAsType(source, R.id.touchLoadingView, "field 'touchLoadingView'", TouchLoadingView.class);
    // Bound for clicks only: no fragment field receives this view, so only the local reference
    // below keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.rl_sporthis, "method 'click'");
    sporthisClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sport_start, "method 'click'");
    startLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // A second call finds the target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_sport_one = null;
    target.ll_sport_two = null;
    target.iv_start_sport = null;
    target.ll_suspend = null;
    target.rl_sport_map = null;
    target.ib_lockscreen = null;
    target.ll_end_continu = null;
    target.iv_return_sport = null;
    target.tv_sport_disCnt = null;
    target.tv_avrg_speed = null;
    target.tv_time_long = null;
    target.tv_energy = null;
    target.home_haiba_tv = null;
    target.home_haiba_text_tv = null;
    target.sport_gps_imageView = null;
    target.ll_longpress_unlock = null;
    target.iv_longpress_unlock = null;
    target.tv_distance_unit = null;
    target.touchLoadingView = null;

    // Each listener must be removed before its reference is dropped, because afterward this
    // binding has no way to reach the view.
    startSportClickView.setOnClickListener(null);
    startSportClickView = null;
    sportMapClickView.setOnClickListener(null);
    sportMapClickView = null;
    lockscreenClickView.setOnClickListener(null);
    lockscreenClickView = null;
    returnSportClickView.setOnClickListener(null);
    returnSportClickView = null;
    sporthisClickView.setOnClickListener(null);
    sporthisClickView = null;
    startLayoutClickView.setOnClickListener(null);
    startLayoutClickView = null;
  }
}
