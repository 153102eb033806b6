/*
 * Fills QuestionTypeActivity's qTArray with the six ImageViews qT1 to qT6 found under a source
 * view, and clears that field again on unbind. The one-argument constructor uses the activity
 * window's decor view as its source.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class QuestionTypeActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private QuestionTypeActivity target;

  public QuestionTypeActivity_ViewBinding(QuestionTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionTypeActivity_ViewBinding(QuestionTypeActivity target, View source) {
    super(target, source);
    this.target = target;

    // The order of the ids fixes the array order, so index 0 to 5 in select matches rows qT1 to
    // qT6. Each lookup is required to find an ImageView.
    target.qTArray = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.qT1, "field 'qTArray'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.qT2, "field 'qTArray'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.qT3, "field 'qTArray'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.qT4, "field 'qTArray'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.qT5, "field 'qTArray'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.qT6, "field 'qTArray'", ImageView.class));
  }

  @Override
  public void unbind() {
    QuestionTypeActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears this class's field first, then lets the parent release its own bindings.
    target.qTArray = null;

    super.unbind();
  }
}
