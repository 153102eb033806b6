package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.netMoudle.ServerTestBase;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.standin.HostRig;
import com.evdeno.standin.WatchRig;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Opens the market's screens against the local server and reads what they show. */
public abstract class MarketRig extends ServerTestBase {

    @Before
    public void host() throws Exception {
        HostRig.bindServices(RuntimeEnvironment.getApplication());
        // ButterKnife takes one tap per frame; its re-enabling post dies with the last test's looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // AntiShake keeps each view id's last tap for 200 ms of real time, across tests too.
        Field taps = AntiShake.class.getDeclaredField("map");
        taps.setAccessible(true);
        ((Map<?, ?>) taps.get(null)).clear();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app started; it must be of the class given. */
    protected static Intent next(Class<?> screen) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    protected static void waitFor(BooleanSupplier condition) {
        assertTrue(WatchRig.await(condition, 10));
    }

    protected static RecyclerView list(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    /** Row pos of the list as its adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** A tap, after the app's 200 ms guard against double taps and ButterKnife's one-tap-per-frame. */
    protected static void tap(View v) throws InterruptedException {
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
