/*
 * Finds the NumberPickerView with id second_picker under the given root and stores it in the
 * activity. unbind clears it and rejects a second call. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.view.View;

import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class LightDurationActivity_ViewBinding extends NewTitleActivity_ViewBinding {

    private LightDurationActivity target;

    public LightDurationActivity_ViewBinding(LightDurationActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public LightDurationActivity_ViewBinding(LightDurationActivity target, View view) {
        super(target, view);

        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a NumberPickerView.
        target.second_picker = Utils.findRequiredViewAsType(view,R.id.second_picker,"field 'second_picker'",NumberPickerView.class);
    }

    @Override
    public void unbind() {
        LightDurationActivity target = this.target;
        // target is nulled just below, so a repeated unbind reaches this exception.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.second_picker = null;

        super.unbind();
    }
}
