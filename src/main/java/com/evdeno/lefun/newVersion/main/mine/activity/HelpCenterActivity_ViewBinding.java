/*
 * Binds the help activity's WebView on top of the base title-activity binding and releases it
 * again in unbind.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class HelpCenterActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private HelpCenterActivity target;

    public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
        // The decor view as root lets the lookup search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if webview_help is missing or is not a WebView.
        target.webview_help = Utils.findRequiredViewAsType(source, R.id.webview_help, "field 'webview_help'", WebView.class);
    }

    @Override
    public void unbind() {
        HelpCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field first makes a second unbind throw at the check above.
        this.target = null;

        target.webview_help = null;

        super.unbind();
    }
}
