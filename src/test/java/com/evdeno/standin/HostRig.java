package com.evdeno.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.evdeno.lefun.service.IMainService;

import org.robolectric.Robolectric;

/** Does for the app what Android does and Robolectric leaves to the test: a bound service hands over its binder. */
public final class HostRig {
    private HostRig() {
    }

    public static void bindServices(Application app) {
        IMainService service = Robolectric.setupService(IMainService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMainService.class), service.onBind(null));
    }
}
