package com.evdeno.lefun.newVersion.main.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.mine.activity.NewTargetActivity;
import com.evdeno.standin.StandInWatch;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/** Profile pickers of the mine tab and the step target, stored and sent to a connected watch. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndTargetTest {
    StandInWatch watch;
    String unit;
    int target;

    @Before
    public void connectTheWatch() throws Exception {
        unit = L4M.GetUser_Unit();
        target = L4M.getStepTarget();
        watch = new StandInWatch();
        BluetoothDevice device = WatchRig.start(RuntimeEnvironment.getApplication(), watch);
        Dev.Cache_Connect(device);
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        // the sync after connecting is done before the settings go out
        assertTrue(WatchRig.await(() -> BTPP_WKR.SendcmdAtom.isWait == 0, 60));
    }

    /** The unit and target outlive a test in the app's data store; later tests find them as they were. */
    @After
    public void restoreTheSettings() {
        L4M.SaveUser_Unit(unit);
        L4M.setStepTarget(target);
    }

    /** Picks the value at index in the open picker's first wheel and confirms it. */
    private static void pick(int index) {
        pick((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), index);
    }

    /** The same for a picker shown in the screen itself: panel of a bar (cancel, title, confirm) over the wheels. */
    private static void pick(ViewGroup root, int value) {
        ViewGroup panel = (ViewGroup) root.getChildAt(0);
        NumberPicker wheel = (NumberPicker) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        int old = wheel.getValue();
        wheel.setValue(value);
        // as a turn of the wheel tells its listener
        NumberPicker.OnValueChangeListener turned = shadowOf(wheel).getOnValueChangeListener();
        if (turned != null) turned.onValueChange(wheel, old, value);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MineTabHost host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static void tap(MineTabHost host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProfileIsPickedStoredShownAndSentToTheWatch() {
        L4M.SaveUser_Unit("CM KG");
        MineTabHost host = Robolectric.buildActivity(MineTabHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        tap(host, R.id.ll_me_sex);
        pick(1);
        assertEquals("0", L4M.GetUser_Gender());
        assertEquals(host.getString(R.string.strId_female), text(host, R.id.tv_sex));

        tap(host, R.id.ll_me_birthday);
        ViewGroup screen = host.findViewById(android.R.id.content);
        pick((ViewGroup) screen.getChildAt(screen.getChildCount() - 1), 1990);
        assertEquals("1990-01-01", L4M.GetUser_Birthday_Fix());
        assertEquals("1990-01-01", text(host, R.id.tv_me_birthday));

        tap(host, R.id.ll_me_height);
        pick(180 - 44);
        assertEquals("180", text(host, R.id.tv_me_height));

        tap(host, R.id.ll_me_weight);
        pick(72 - 20);
        assertEquals("72", text(host, R.id.tv_me_weight));
        assertEquals("72", L4M.GetUser_Weight_Fix());

        assertTrue(WatchRig.await(() -> watch.settings.get(0x06) != null && watch.settings.get(0x06)[2] == 72, 10));
        // gender 0, 180 cm, 72 kg, age in years
        byte[] sent = watch.settings.get(0x06);
        int age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990;
        assertArrayEquals(new byte[]{0, (byte) 180, 72, (byte) age}, new byte[]{sent[0], sent[1], sent[2], sent[3]});

        // in imperial units the weight is shown and picked in pounds and kept in kilograms
        L4M.SaveUser_Unit("IN LB");
        host = Robolectric.buildActivity(MineTabHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("158", text(host, R.id.tv_me_weight));
        tap(host, R.id.ll_me_weight);
        pick(150 - 44);
        assertEquals("68", L4M.GetUser_Weight_Fix());
        assertTrue(WatchRig.await(() -> watch.settings.get(0x06)[2] == 68, 10));
    }

    @Test
    public void theStepTargetIsPickedSentAndStoredWhenTheWatchAnswers() {
        NewTargetActivity target = Robolectric.buildActivity(NewTargetActivity.class).setup().get();
        NumberPickerView picker = target.findViewById(R.id.sports_target_picker);
        picker.setValue(12 - 4);
        ((NumberPickerView.OnValueChangeListener) target).onValueChange(picker, 0, 12 - 4);
        target.findViewById(R.id.btn_sure).performClick();
        assertTrue(WatchRig.await(() -> L4M.getStepTarget() == 12000, 10));
        assertTrue(WatchRig.await(target::isFinishing, 5));
        byte[] sent = watch.settings.get(0x25);
        assertEquals(12000, (sent[0] & 0xFF) << 24 | (sent[1] & 0xFF) << 16 | (sent[2] & 0xFF) << 8 | (sent[3] & 0xFF));
    }
}
