/*
 * Butter Knife binding for NewTitleActivity. The constructor finds the required TitleBar in the
 * given view tree, using the window's decor view by default, and assigns it to the activity field;
 * unbind clears that field.
 */
package com.evdeno.lefun.newVersion.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

import libs.tjd_module_base.widget.TitleBar;

public class NewTitleActivity_ViewBinding implements Unbinder {
    private NewTitleActivity target;

    public NewTitleActivity_ViewBinding(NewTitleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewTitleActivity_ViewBinding(NewTitleActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        NewTitleActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
