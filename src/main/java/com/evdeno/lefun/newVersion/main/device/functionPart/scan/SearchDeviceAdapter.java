/*
 * Turns a list of Bluetooth devices into rows that show each device's name and MAC address.
 * Tapping a row is passed to onItemClick, which each user of the adapter must supply. The base
 * adapter takes the rows' layout from loadItemView, makes holders with instanceTag and fills them
 * in handDataAndView.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

/**
 * Abstract so that every user must say what a row tap does. SearchDeviceActivity uses it to show a
 * confirmation dialog before connecting.
 */
public abstract class SearchDeviceAdapter extends TjdBaseRecycleAdapter<BluetoothDevice,SearchDeviceAdapter.ViewHolder> {

    public SearchDeviceAdapter(Context context, List<BluetoothDevice> beans) {
        super(context, beans);
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void handDataAndView(ViewHolder holder, final BluetoothDevice data, final int position) {
        holder.tv_device_name.setText(data.getName());
        holder.tv_device_mac.setText(data.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position given is the one in effect when this row was last bound.
                onItemClick(data,position);
            }
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_search_device;
    }

    protected abstract void onItemClick(BluetoothDevice bluetoothDevice, int position);

    /**
     * Its two text views are annotated for binding by id into the row layout.
     */
    public static class ViewHolder extends TjdBaseRecycleTag{
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.tv_device_mac)
        TextView tv_device_mac;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
