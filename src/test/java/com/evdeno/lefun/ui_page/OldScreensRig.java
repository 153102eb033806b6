package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.HeartRateActivity;
import com.evdeno.lefun.ui_page.activity.PlanActivity;
import com.evdeno.lefun.ui_page.activity.PlanAmendActivity;
import com.evdeno.lefun.ui_page.activity.PlanSaveActivity;
import com.evdeno.lefun.ui_page.activity.SleepActivity;
import com.evdeno.lefun.ui_page.activity.StepsActivity;
import com.evdeno.nordic.conn.NpBleAbsConnManager;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.NordicApp;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.devices.btv2.LeBTMod;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.lang.reflect.Field;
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
        // The device layer's singletons outlive a Robolectric test.
        for (Object[] f : new Object[][]{{BTManager.class, "me_Ins"}, {LeBTMod.class, "Self_Ins"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        NpBleAbsConnManager.setIsLoadCfg(false);
        BTManager.BTMDO.Reset();
        BTManager.BTMDO.Connect_flag = 0;
        BTPP_WKR.SyS_Step = 0;
        BTPP_WKR.SyS_TWType = 0;
        BTPP_WKR.SendcmdAtom.isWait = 0;
        app = RuntimeEnvironment.getApplication();
        watch = new StandInWatch();
        device = WatchRig.install(app, watch);
        NordicApp.setApp(app);
        L4M.Init(app);
        ICC_Contents.initAppContext(app);
        L4M.InitData(app, 0, true);
    }

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> c, Intent... intent) {
        ActivityController<T> screen = intent.length > 0 ? Robolectric.buildActivity(c, intent[0]) : Robolectric.buildActivity(c);
        screens.add(screen);
        return screen.setup().get();
    }

    @After
    public void tearDown() {
        // Later test classes start from an idle, unlinked device layer, with these screens gone.
        for (ActivityController<? extends Activity> screen : screens) screen.pause().stop().destroy();
        Dev.RemoteDev_CloseManual();
        BTManager.SaveConnectedAddr("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BTManager.BTMDO.Reset();
        BTManager.BTMDO.Connect_flag = 0;
        BTPP_WKR.SyS_Step = 0;
        BTPP_WKR.SyS_TWType = 0;
        BTPP_WKR.SendcmdAtom.isWait = 0;
    }

    protected void connect() {
        Dev.Cache_Connect(device);
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        assertTrue(WatchRig.await(() -> BTPP_WKR.SendcmdAtom.isWait == 0 && Dev.IsSynInfo(), 30));
    }
}
