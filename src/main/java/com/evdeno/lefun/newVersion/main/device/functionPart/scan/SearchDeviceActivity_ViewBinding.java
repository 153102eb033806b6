/*
 * Links SearchDeviceActivity's device list field to the RecyclerView with id rv_devices_list
 * inside the given root view, and clears that field again on unbind. The parent binding handles
 * the fields of the title-bar base class.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.scan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class SearchDeviceActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private SearchDeviceActivity target;

    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
        // With no root view given, it searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv_devices_list = Utils.findRequiredViewAsType(source, R.id.rv_devices_list, "field 'rv_devices_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchDeviceActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_devices_list = null;

        super.unbind();
    }
}
