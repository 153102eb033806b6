/*
 * Binds FindDeviceActivity's views from its layout: the find button, whose debounced click
 * forwards to click(View), and the two ImageViews. unbind nulls those fields, detaches the
 * button's click listener and then lets the parent binding clear its own views.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class FindDeviceActivity_ViewBinding extends NewTitleActivity_ViewBinding {

    private FindDeviceActivity target;

    private View btnFindmeDevView;

    public FindDeviceActivity_ViewBinding(FindDeviceActivity target) {
        // The one-argument form uses the window's decor view as the root for all lookups.
        this(target,target.getWindow().getDecorView());
    }

    public FindDeviceActivity_ViewBinding(final FindDeviceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;

        // findRequiredView throws if the id is absent; the description string is what that error
        // message names.
        view = Utils.findRequiredView(source,R.id.btn_findme_dev,"field 'btn_findme_dev' and method 'click'");
        target.btn_findme_dev = view;
        btnFindmeDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.img_End1 = Utils.findRequiredViewAsType(source,R.id.syn_img1,"field 'Img_end1'", ImageView.class);
        target.img_End = Utils.findRequiredViewAsType(source,R.id.syn_img,"field 'Img_end'",ImageView.class);
    }


    @Override
    public void unbind() {
        FindDeviceActivity target = this.target;
        // target is nulled on the first unbind, so a second call ends in this exception.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.btn_findme_dev = null;
        target.img_End1 = null;
        target.img_End = null;

        // Clearing the listener removes the button's reference to the activity through the click
        // callback.
        btnFindmeDevView.setOnClickListener(null);
        btnFindmeDevView = null;

        super.unbind();
    }
}
