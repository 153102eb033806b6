package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/** The old screens against the stand-in watch: the device layer started on it, the screens opened closed after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class OldScreensRig {
    Application app;
    StandInWatch watch;
    BluetoothDevice device;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        watch = new StandInWatch();
        device = WatchRig.start(app, watch);
    }

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> c, Intent... intent) {
        ActivityController<T> screen = intent.length > 0 ? Robolectric.buildActivity(c, intent[0]) : Robolectric.buildActivity(c);
        screens.add(screen);
        return screen.setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Later test classes start from an idle, unlinked device layer, with these screens gone.
        for (ActivityController<? extends Activity> screen : screens) screen.pause().stop().destroy();
        Dev.RemoteDev_CloseManual();
        BTManager.SaveConnectedAddr("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WatchRig.resetLayer();
    }

    protected void connect() {
        Dev.Cache_Connect(device);
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        assertTrue(WatchRig.await(() -> BTPP_WKR.SendcmdAtom.isWait == 0 && Dev.IsSynInfo(), 30));
    }

    /** Linked, and the sync after linking (its last step asks 51) done. */
    protected void synced() {
        connect();
        assertTrue(WatchRig.await(() -> framesOf(0x51) > 0 && BTPP_WKR.SendcmdAtom.isWait == 0, 30));
    }

    /** How many frames of the command the app has written to the watch. */
    protected int framesOf(int cmd) {
        int n = 0;
        for (byte[] f : new ArrayList<>(watch.written)) if ((f[2] & 0xFF) == cmd) n++;
        return n;
    }
}
