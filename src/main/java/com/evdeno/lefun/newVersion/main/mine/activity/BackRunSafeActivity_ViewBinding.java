/*
 * Connects the three rows of BackRunSafeActivity to its click method, on top of the base
 * title-activity binding. The constructor lets the parent bind first, then looks up each row and
 * attaches a debouncing listener. unbind detaches those listeners before letting the parent
 * release its own bindings, and a second unbind throws.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class BackRunSafeActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private BackRunSafeActivity target;

    /**
     * Rows kept only so unbind can remove their listeners.
     */
    private View view7f0a05ba;
    private View view7f0a05b8;
    private View view7f0a05b9;

    public BackRunSafeActivity_ViewBinding(BackRunSafeActivity target) {
        // Using the window's decor view as the root lets the lookups find any view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public BackRunSafeActivity_ViewBinding(final BackRunSafeActivity target, View source) {
        // The parent binding runs first, so its views are in place before this class adds its own.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_battery_item, "method 'click'");
        view7f0a05ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_autorun_item, "method 'click'");
        view7f0a05b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_backrun_item, "method 'click'");
        view7f0a05b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target shows unbind already ran, so repeating it throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view7f0a05ba.setOnClickListener(null);
        view7f0a05ba = null;
        view7f0a05b8.setOnClickListener(null);
        view7f0a05b8 = null;
        view7f0a05b9.setOnClickListener(null);
        view7f0a05b9 = null;

        // The parent is released last, after this class's listeners are gone.
        super.unbind();
    }
}
