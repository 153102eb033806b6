package com.evdeno.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.evdeno.lefun.service.IMainService;
import com.melroRen.tjdmain.services.SportService;

import org.robolectric.Robolectric;

/** Does for the app what Android does and Robolectric leaves to the test: a bound service hands over its binder. */
public final class HostRig {
    private HostRig() {
    }

    public static void bindServices(Application app) {
        bind(app, IMainService.class, Robolectric.setupService(IMainService.class).onBind(null));
        bind(app, SportService.class, Robolectric.setupService(SportService.class).onBind(null));
    }

    /** Each service's own binder goes to the bindService calls naming that service. */
    public static void bind(Application app, Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), binder);
    }
}
