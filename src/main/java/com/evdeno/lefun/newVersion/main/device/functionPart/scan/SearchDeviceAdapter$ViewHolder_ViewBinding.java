/*
 * Fills a device-row holder's name and MAC text views from the given row view, and sets them back
 * to null on unbind. A second unbind throws IllegalStateException.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class SearchDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchDeviceAdapter.ViewHolder target;

    public SearchDeviceAdapter$ViewHolder_ViewBinding(SearchDeviceAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        // findRequiredViewAsType is given both the id and a field description, so a missing or
        // wrongly typed view fails while binding.
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
        target.tv_device_mac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tv_device_mac'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchDeviceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_device_name = null;
        target.tv_device_mac = null;
    }
}
