/*
 * Module contract for saving blood-oxygen and pulse-rate readings with a device id, and clearing
 * their table.
 */
package com.evdeno.phx.expand;

import android.content.Context;

import com.evdeno.phx.core.IModule;

public interface ITJD_L4Module extends IModule {

     void saveBldOxyGenData(Context context,String ff,String bloodOxygen,String pulseRate,String deviceid);

     void clearBloodOxygenDataTable();
}
