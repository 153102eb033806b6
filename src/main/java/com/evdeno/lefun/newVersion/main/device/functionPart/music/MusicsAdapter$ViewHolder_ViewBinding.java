/*
 * Binds the three views of a music list row into MusicsAdapter.ViewHolder and clears them on
 * unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class MusicsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicsAdapter.ViewHolder target;

  public MusicsAdapter$ViewHolder_ViewBinding(MusicsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type.
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    target.tv_music_size = Utils.findRequiredViewAsType(source, R.id.tv_music_size, "field 'tv_music_size'", TextView.class);
    target.iv_contact_select_state = Utils.findRequiredViewAsType(source, R.id.iv_contact_select_state, "field 'iv_contact_select_state'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_name = null;
    target.tv_music_size = null;
    target.iv_contact_select_state = null;
  }
}
