/*
 * Binds the music screen's radio group and view pager from the view tree into the activity, and
 * clears them again on unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;
import com.evdeno.lefun.newVersion.view.TjdViewPager;

public class MusicListActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private MusicListActivity target;

  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // Uses the window's decor view as the root that the views are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.dial_music_gp = Utils.findRequiredViewAsType(source, R.id.dial_music_gp, "field 'dial_music_gp'", RadioGroup.class);
    target.dial_music_viewPage = Utils.findRequiredViewAsType(source, R.id.dial_music_viewPage, "field 'dial_music_viewPage'", TjdViewPager.class);
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dial_music_gp = null;
    target.dial_music_viewPage = null;

    // The base class unbinds its own fields only after this class's fields are cleared.
    super.unbind();
  }
}
