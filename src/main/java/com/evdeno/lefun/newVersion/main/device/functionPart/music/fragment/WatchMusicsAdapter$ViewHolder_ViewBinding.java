/*
 * Binds the three views of a music list row into a WatchMusicsAdapter.ViewHolder and later
 * releases them. The constructor looks each view up by id under the given root and stores it in
 * the holder's fields. unbind may run once; after it the holder's fields and this binding's target
 * are null.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class WatchMusicsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchMusicsAdapter.ViewHolder target;

  public WatchMusicsAdapter$ViewHolder_ViewBinding(WatchMusicsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    target.tv_music_size = Utils.findRequiredViewAsType(source, R.id.tv_music_size, "field 'tv_music_size'", TextView.class);
    target.iv_contact_select_state = Utils.findRequiredViewAsType(source, R.id.iv_contact_select_state, "field 'iv_contact_select_state'", ImageView.class);
  }

  @Override
  public void unbind() {
    WatchMusicsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_name = null;
    target.tv_music_size = null;
    target.iv_contact_select_state = null;
  }
}
