/*
 * Stores DebugInfoActivity's tvInfo TextView in the activity's field and clears it on unbind. The
 * parent binding runs first on bind and last on unbind.
 */
package com.evdeno.lefun.newVersion;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class DebugInfoActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private DebugInfoActivity target;

    public DebugInfoActivity_ViewBinding(DebugInfoActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public DebugInfoActivity_ViewBinding(DebugInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        DebugInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is cleared first, a second unbind throws.
        this.target = null;

        target.tvInfo = null;

        super.unbind();
    }
}
