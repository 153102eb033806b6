/*
 * Wires DeviceFragment's views in three steps. Seven display views are looked up by id and stored
 * in fields. Fourteen clickable views each get a listener that forwards the tapped view to
 * target.click, and seven of them are also stored in fields, picked by position in CLICKS. unbind
 * nulls every stored field, detaches all fourteen listeners and may run only once.
 */
package com.evdeno.lefun.newVersion.main.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

import npwidget.nopointer.progress.battery.NpBatteryView;

public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * The order matters because the assignments after the loop pick views by index. Inserting or
     * moving an id here would bind the wrong fields.
     */
    private static final int[] CLICKS = {R.id.btn_add_device, R.id.btn_scan_qr_bond, R.id.item_had_bond,
            R.id.rl_item_sync_contacts, R.id.rl_item_smart_clock, R.id.rl_item_qr_code, R.id.rl_item_wristband_music,
            R.id.rl_item_sync_data, R.id.rl_item_take_photo, R.id.rl_item_light_duration, R.id.rl_item_device_function,
            R.id.ll_item_dial_push, R.id.rl_item_find_device, R.id.rl_item_message_push};

    private DeviceFragment target;

    /**
     * Keeps every clickable view, including the seven that have no fragment field, so unbind can
     * remove all their listeners.
     */
    private final View[] clickViews = new View[CLICKS.length];

    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails here rather than later as a null.
        target.item_not_bond = Utils.findRequiredView(source, R.id.item_not_bond, "field 'item_not_bond'");
        target.tv_device_state = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tv_device_state'", TextView.class);
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
        target.tv_device_battery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'tv_device_battery'", TextView.class);
        target.div_device_image = Utils.findRequiredViewAsType(source, R.id.div_device_image, "field 'div_device_image'", ImageView.class);
        target.npBatteryView = Utils.findRequiredViewAsType(source, R.id.npBatteryView, "field 'npBatteryView'", NpBatteryView.class);
        target.rv_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dial_recyclerView, "field 'rv_dial_recyclerView'", RecyclerView.class);
        for (int i = 0; i < CLICKS.length; i++) {
            View view = Utils.findRequiredView(source, CLICKS[i], "method 'click'");
            clickViews[i] = view;
            // The debouncing listener filters rapid repeated clicks before doClick forwards the
            // view. target is final because this inner class captures it.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.click(p0);
                }
            });
        }
        // Index map: 2 is the had-bond item; 3 to 7 are sync contacts, smart clock, QR code, music
        // and sync data; 11 is dial push.
        target.item_had_bond = clickViews[2];
        target.rl_item_sync_contacts = clickViews[3];
        target.rl_item_smart_clock = clickViews[4];
        target.rl_item_qr_code = clickViews[5];
        target.rl_item_wristband_music = clickViews[6];
        target.rl_item_sync_data = clickViews[7];
        target.ll_item_dial_push = clickViews[11];
    }

    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.item_not_bond = null;
        target.item_had_bond = null;
        target.tv_device_state = null;
        target.tv_device_name = null;
        target.tv_device_battery = null;
        target.div_device_image = null;
        target.rl_item_sync_contacts = null;
        target.rl_item_smart_clock = null;
        target.rl_item_qr_code = null;
        target.rl_item_wristband_music = null;
        target.ll_item_dial_push = null;
        target.rl_item_sync_data = null;
        target.npBatteryView = null;
        target.rv_dial_recyclerView = null;

        // Removing the listeners means the views no longer hold the fragment through the captured
        // target.
        for (View view : clickViews) view.setOnClickListener(null);
    }
}
