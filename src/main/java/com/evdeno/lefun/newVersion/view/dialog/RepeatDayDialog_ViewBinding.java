/*
 * Fills in and clears RepeatDayDialog's two annotated view fields. The one-argument constructor
 * searches the dialog's decor view. findRequiredViewAsType looks up each id and casts it to the
 * field's type.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class RepeatDayDialog_ViewBinding implements Unbinder {
    private RepeatDayDialog target;

    public RepeatDayDialog_ViewBinding(RepeatDayDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public RepeatDayDialog_ViewBinding(RepeatDayDialog target, View source) {
        this.target = target;

        target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
        target.rv_repeat_day = Utils.findRequiredViewAsType(source, R.id.rv_repeat_day, "field 'rv_repeat_day'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RepeatDayDialog target = this.target;
        // A second unbind fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_dialog_title = null;
        target.rv_repeat_day = null;
    }
}
