/*
 * Finds the required sports_target_picker view in the source view and stores it in the activity,
 * on top of the title-bar bindings done by the parent binding. The one-argument constructor uses
 * the window's decor view as the source. unbind nulls the field and throws if it is called a
 * second time.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.view.View;

import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewTargetActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private NewTargetActivity target;

    public NewTargetActivity_ViewBinding(NewTargetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewTargetActivity_ViewBinding(NewTargetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.sports_target_picker = Utils.findRequiredViewAsType(source, R.id.sports_target_picker, "field 'sports_target_picker'", NumberPickerView.class);
    }

    @Override
    public void unbind() {
        NewTargetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sports_target_picker = null;

        super.unbind();
    }
}
