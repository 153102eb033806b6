/*
 * Connects PhoneMusicFragment to its inflated layout: it fills the fragment's view fields, sends
 * clicks on the select-all icon and the sync button to the fragment's click method, and unbind
 * undoes all of it. The constructor must run with the fragment's root view before any field is
 * used, and unbind may run only once.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class PhoneMusicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private PhoneMusicFragment target;

  /**
   * The clickable views are kept here, separate from the fragment's fields, so unbind can still
   * detach their listeners.
   */
  private View cbChoiceView;
  private View btnSyncView;

  public PhoneMusicFragment_ViewBinding(final PhoneMusicFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or of the wrong type; the quoted text names the field in that
    // error.
    target.ref_layout = Utils.findRequiredViewAsType(source, R.id.ref_layout, "field 'ref_layout'", SwipeRefreshLayout.class);
    target.rv_musics = Utils.findRequiredViewAsType(source, R.id.rv_musics, "field 'rv_musics'", RecyclerView.class);
    // cb_choice is both a field and a click source, so it is found once, cast for the field, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.cb_choice, "field 'cb_choice' and method 'click'");
    target.cb_choice = Utils.castView(view, R.id.cb_choice, "field 'cb_choice'", ImageView.class);
    cbChoiceView = view;
    // DebouncingOnClickListener drops a second click that comes in right after the first, so click
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_select_state = Utils.findRequiredViewAsType(source, R.id.tv_select_state, "field 'tv_select_state'", TextView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    // The sync button is only a click source, so it is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_sync, "method 'click'");
    btnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneMusicFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ref_layout = null;
    target.rv_musics = null;
    target.cb_choice = null;
    target.tv_select_state = null;
    target.view_empty = null;
    target.tv_empty_tip = null;

    // Detaching the listeners drops their reference to the fragment, so a view that outlives the
    // fragment does not keep it.
    cbChoiceView.setOnClickListener(null);
    cbChoiceView = null;
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
  }
}
