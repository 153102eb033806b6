/*
 * Looks up BigImageActivity's two counter texts, its PhotoViewPager and its TitleBar by id and
 * stores them in the activity's fields, then nulls them again on unbind. The parent binding runs
 * first when binding and last when unbinding.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.view.PhotoViewPager;

import libs.tjd_module_base.widget.TitleBar;

public class BigImageActivity_ViewBinding extends NewTitleActivity_ViewBinding {

    private BigImageActivity target;

    public BigImageActivity_ViewBinding(BigImageActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvCur = Utils.findRequiredViewAsType(source, R.id.tvCur, "field 'tvCur'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        // A missing id or a view of another type throws here instead of leaving a null field.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", PhotoViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        BigImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.tvCur = null;
        target.tvTotal = null;
        target.viewpager = null;
        target.titleBar = null;

        super.unbind();
    }
}
