/*
 * Receives the alarm broadcast that PlanService schedules and starts PlanService again, which
 * re-arms the next alarm and checks for due plans.
 */
package com.evdeno.lefun.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdeno.lefun.service.PlanService;

public class PlanReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, PlanService.class);
        context.startService(i);
    }
}
