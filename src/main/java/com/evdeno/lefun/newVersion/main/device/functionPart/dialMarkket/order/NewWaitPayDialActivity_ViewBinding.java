/*
 * Looks up NewWaitPayDialActivity's views by ID from the given root, stores them in the activity's
 * fields and routes the retry view's click to its click method. unbind reverses this: it nulls the
 * fields and removes the listener. It can run only once, since a second call finds target already
 * null and throws.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewWaitPayDialActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private NewWaitPayDialActivity target;

    private View tryAgainView;

    public NewWaitPayDialActivity_ViewBinding(NewWaitPayDialActivity target) {
        // With no root given, the activity window's decor view is searched, which holds the whole
        // content layout.
        this(target , target.getWindow().getDecorView());
    }

    public NewWaitPayDialActivity_ViewBinding(final NewWaitPayDialActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field if the ID is missing or
        // the view has the wrong type.
        target.rv_buy_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_buy_dial_recyclerView, "field 'rv_buy_dial_recyclerView'", RecyclerView.class);
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
        target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        // Only the listener needs this view, so it is kept here just to be detached in unbind.
        view = Utils.findRequiredView(source, R.id.tv_empty_tryagin, "method 'click'");
        this.tryAgainView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before passing the view on to
        // target.click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }
    @Override
    public void unbind() {
        NewWaitPayDialActivity target = this.target;
        // Guards against a second unbind; target is cleared next so this check catches any repeat
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what lets the activity's response callbacks detect a torn-down
        // screen by their null checks.
        target.rv_buy_dial_recyclerView = null;
        target.view_empty = null;
        target.tv_empty_tip = null;
        target.refreshLayout = null;


        this.tryAgainView.setOnClickListener(null);
        this.tryAgainView = null;

        super.unbind();
    }
}
