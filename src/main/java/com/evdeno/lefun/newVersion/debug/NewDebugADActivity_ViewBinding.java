/*
 * Butter Knife binding for NewDebugADActivity, built on the title-bar binding. The parent binds
 * titleBar first; this class then binds the two LinearLayouts and attaches debounced click
 * listeners to both buttons, keeping the button views so unbind can detach them. unbind clears
 * this level's fields and listeners before calling super, which clears titleBar.
 */
package com.evdeno.lefun.newVersion.debug;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewDebugADActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private NewDebugADActivity target;

    /**
     * Kept only so unbind can remove the listener, since the activity has no field for this
     * button.
     */
    private View btnBanner;

    private View btnInfo;

    public NewDebugADActivity_ViewBinding(NewDebugADActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewDebugADActivity_ViewBinding(final NewDebugADActivity target, View source) {
        // Must run first so the inherited titleBar field is bound before this level's views.
        super(target, source);

        this.target = target;

        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", LinearLayout.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_banner, "method 'click'");
        btnBanner = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_info, "method 'click'");
        btnInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewDebugADActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_banner = null;
        target.ll_info = null;

        // Removing the listeners drops their captured reference to the activity.
        btnBanner.setOnClickListener(null);
        btnBanner = null;
        btnInfo.setOnClickListener(null);
        btnInfo = null;

        // Called last; the parent then clears titleBar and its own target.
        super.unbind();
    }
}
