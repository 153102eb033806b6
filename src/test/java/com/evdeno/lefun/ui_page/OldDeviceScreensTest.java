/*
 * Drives the old device and profile screens and checks what reaches the watch. Each test clicks or
 * turns a control, then polls the watch's recorded state with WatchRig.await, because the results
 * arrive after the click returns. The inherited helpers open screens, link the watch (connect) or
 * link and sync it (synced), and expose watch.settings, a map from command byte to the last
 * payload held, along with counters such as finds and frame counts. Several tests save a
 * phone-side value first so the screen starts from a known state.
 */
package com.evdeno.lefun.ui_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.ui_page.activity.DisturbActivity;
import com.evdeno.lefun.ui_page.activity.DrinkWaterActivity;
import com.evdeno.lefun.ui_page.activity.FindActivity;
import com.evdeno.lefun.ui_page.activity.FirstHeightActivity;
import com.evdeno.lefun.ui_page.activity.FirstSexActivity;
import com.evdeno.lefun.ui_page.activity.FirstWeightActivity;
import com.evdeno.lefun.ui_page.activity.FunctionActivity;
import com.evdeno.lefun.ui_page.activity.MyInfoActivity;
import com.evdeno.lefun.ui_page.activity.PushMsgActivity;
import com.evdeno.lefun.ui_page.activity.SearchDevActivity;
import com.evdeno.lefun.ui_page.activity.SedentaryActivity;
import com.evdeno.lefun.ui_page.activity.SettingActivity;
import com.evdeno.lefun.ui_page.activity.TargetActivity;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.views.wheel.WheelView;
import com.evdeno.standin.WatchRig;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.services.NotiLService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old device and profile screens against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class OldDeviceScreensTest extends OldScreensRig {

    /**
     * True once the watch holds a payload for this command that equals the given one byte for
     * byte; get returns null until that command has arrived, so the null check comes first.
     */
    private boolean sent(int cmd, byte... payload) {
        return WatchRig.await(() -> watch.settings.get(cmd) != null && java.util.Arrays.equals(payload, watch.settings.get(cmd)), 10);
    }

    @Test
    public void searchListsTheWatchAndATapBindsAndConnectsIt() {
        SearchDevActivity search = open(SearchDevActivity.class);
        ListView list = search.findViewById(R.id.lv_bt_dev);
        // the watch advertises again while the list is shown
        for (ScanCallback cb : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -58, 0));
        assertTrue(WatchRig.await(() -> list.getAdapter().getCount() == 1, 5));
        shadowOf(list).performItemClick(0);
        // The tap alone starts binding and connecting; a Connect_flag of 2 is the linked state
        // this test waits for.
        assertTrue(WatchRig.await(() -> L4M.Get_Connect_flag() == 2, 10));
        assertEquals(watch.mac, L4M.GetConnectedMAC());
        assertTrue(WatchRig.await(() -> search.getString(R.string.strId_bnormal).equals(((TextView) search.findViewById(R.id.tv_BtSt)).getText().toString()), 5));
        assertEquals(watch.name, ((TextView) search.findViewById(R.id.tv_BtName)).getText().toString());
    }

    @Test
    public void sedentaryTargetProfileAndUnitsAreSentToTheWatch() {
        connect();
        SedentaryActivity sedentary = open(SedentaryActivity.class);
        sedentary.findViewById(R.id.btn_right).performClick();
        // The sedentary screen is saved untouched, so 150 is what its defaults send as the single
        // byte of command 0x0B.
        assertTrue(sent(0x0B, (byte) 150));
        assertTrue(sedentary.isFinishing());

        new SharedPreferenceUtil(app).setTargetStep("10000");
        TargetActivity target = open(TargetActivity.class);
        target.findViewById(R.id.rl_sett_step).performClick();
        // A target of 10000 goes as four big-endian bytes: 10000 = 0x2710, giving 00 00 27 10.
        assertTrue(sent(0x25, (byte) 0, (byte) 0, (byte) 0x27, (byte) 0x10));

        L4M.SaveUser_Gender("0");
        MyInfoActivity info = open(MyInfoActivity.class);
        info.findViewById(R.id.rl_gender).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rbtn_woman).performClick();
        // Byte 0 of command 0x06 carries gender: it changes from the saved 0 to 1 for woman, and
        // the phone's stored value follows.
        assertTrue(WatchRig.await(() -> watch.settings.get(0x06)[0] == 1, 10));
        assertEquals("1", L4M.GetUser_Gender());

        L4M.SaveUser_Unit("CM KG");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.rl_unit).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(R.id.rbtn_a).performClick();
        units.findViewById(R.id.btn_b).performClick();
        // Starting from CM KG, choosing the first option and confirming gives IN LB, and the last
        // byte of command 0x02 becomes 1.
        assertTrue(sent(0x02, (byte) 0, (byte) 0, (byte) 1));
        assertEquals("IN LB", L4M.GetUser_Unit());
    }

    @Test
    public void aUnitChangeKeepsTheWatchsTimeFormatWhichTheProfileReadsBack() {
        watch.settings.put(0x02, new byte[]{1, 1, 0});
        connect();
        L4M.SaveUser_Unit("CM KG");
        L4M.SaveUser_Height("170CM");
        L4M.SaveUser_Weight("65KG");
        MyInfoActivity info = open(MyInfoActivity.class);
        // This is saved after the screen is open, so the phone says 24-hour while the watch,
        // preset to {1, 1, 0}, still holds its own time byte.
        L4M.SaveUser_TimeMode("24");
        info.findViewById(R.id.rl_unit).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(R.id.rbtn_a).performClick();
        units.findViewById(R.id.btn_b).performClick();
        // the time slot goes as 0xFF, "no change": the watch keeps 12-hour, and the screen's read-back shows it
        assertTrue(sent(0x02, (byte) 0, (byte) 1, (byte) 1));
        assertTrue(WatchRig.await(() -> "12".equals(L4M.GetUser_TimeMode()), 10));
    }

    @Test
    public void thePushSwitchDecidesWhetherAWeChatMessageReachesTheWatch() {
        connect();
        PushMsgActivity push = open(PushMsgActivity.class);
        Switch wx = push.findViewById(R.id.cb_Wx);
        // The first click turns the switch on, so the switch starts off; the later click turns it
        // off again.
        wx.performClick();
        NotiLService listener = Robolectric.setupService(NotiLService.class);
        Notification n = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("lunch at one").build();
        // A notification from the messaging app's package, built by hand and passed straight to
        // the listener service.
        StatusBarNotification sbn = new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
        listener.onNotificationPosted(sbn);
        assertTrue(WatchRig.await(() -> framesOf(0x16) > 0, 10));

        // Waits for the send queue to empty so every frame of the first message is counted before
        // the baseline is taken.
        assertTrue(WatchRig.await(() -> BTPP_WKR.SendcmdAtom.isWait == 0, 10));
        wx.performClick();
        int sent = framesOf(0x16);
        listener.onNotificationPosted(sbn);
        // The condition is never true, so this only waits out its limit, which gives a message the
        // switch should block time to appear.
        WatchRig.await(() -> false, 2);
        assertEquals(sent, framesOf(0x16));
    }

    /** A wheel turned to an item and let go, as a finger leaves it. */
    private static void turn(WheelView wheel, int item) {
        wheel.setCurrentItem(item);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void onboardingKeepsHeightAndWeightGoesOnToTheMainScreenAndTheWatchGetsThem() {
        Activity height = open(FirstHeightActivity.class);
        // Wheel items count up from 50 for height and 40 for weight, so index 125 is 175 and index
        // 32 is 72, as the stored values confirm.
        turn(height.findViewById(R.id.wv_height), 175 - 50);
        height.findViewById(R.id.btn_next).performClick();
        Activity weight = open(FirstWeightActivity.class, shadowOf(height).getNextStartedActivity());
        turn(weight.findViewById(R.id.wv_weight), 72 - 40);
        weight.findViewById(R.id.btn_next).performClick();
        Activity sex = open(FirstSexActivity.class, shadowOf(weight).getNextStartedActivity());
        // No sex is chosen here; next still leads to the main screen.
        sex.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(sex).getNextStartedActivity().getComponent().getClassName());
        assertEquals("175", L4M.GetUser_Height_Fix());
        assertEquals("72", L4M.GetUser_Weight_Fix());
        connect();
        // The values reach the watch after the later connect; 175 is above 127, so it is compared
        // as (byte) 175, which a Java byte holds as -81.
        assertTrue(WatchRig.await(() -> watch.settings.get(0x06)[1] == (byte) 175 && watch.settings.get(0x06)[2] == 72, 30));
    }

    @Test
    public void functionSwitchesDrinkReminderAndQuietHoursAreSetFromTheFunctionScreen() {
        synced();
        FunctionActivity function = open(FunctionActivity.class);
        function.findViewById(R.id.rl_drinkWater).performClick();
        DrinkWaterActivity drink = open(DrinkWaterActivity.class, shadowOf(function).getNextStartedActivity());
        turn(drink.findViewById(R.id.minute_pv), 1);
        turn(drink.findViewById(R.id.second_pv), 2);
        drink.findViewById(R.id.btn_right).performClick();
        // Wheel positions 1 and 2 go as the single byte 80 of command 0x0C.
        assertTrue(sent(0x0C, (byte) 80));
        assertTrue(drink.isFinishing());

        // the watch's switches (all on) are shown; sedentary, camera and anti-lost go off
        for (int id : new int[]{R.id.cb_fun2, R.id.cb_fun4, R.id.cb_fun6}) ((Switch) function.findViewById(id)).setChecked(false);
        function.findViewById(R.id.btn_right).performClick();
        // With three switches off, the watch holds 0 and 0x05 for command 0x08; finishing is then
        // awaited rather than asserted at once.
        assertTrue(sent(0x08, (byte) 0, (byte) 0x05));
        assertTrue(WatchRig.await(function::isFinishing, 5));
        // A freshly opened screen still shows cb_fun4 off, so the choice outlasts the closed
        // screen.
        assertFalse(((Switch) open(FunctionActivity.class).findViewById(R.id.cb_fun4)).isChecked());

        // quiet hours stay on the phone
        DisturbActivity disturb = open(DisturbActivity.class);
        turn(disturb.findViewById(R.id.pv_startHour), 22);
        turn(disturb.findViewById(R.id.pv_startMinute), 3);
        turn(disturb.findViewById(R.id.pv_endHour), 7);
        turn(disturb.findViewById(R.id.pv_endMinute), 0);
        disturb.findViewById(R.id.btn_right).performClick();
        DisturbActivity again = open(DisturbActivity.class);
        // The reopened screen reads back 22:03 and an end hour of 7; the end minute, set to 0, is
        // not checked.
        assertEquals(22, ((WheelView) again.findViewById(R.id.pv_startHour)).getCurrentItem());
        assertEquals(3, ((WheelView) again.findViewById(R.id.pv_startMinute)).getCurrentItem());
        assertEquals(7, ((WheelView) again.findViewById(R.id.pv_endHour)).getCurrentItem());
    }

    @Test
    public void findAsksTheWatchToShowItselfAndTheScreenShowsItFound() {
        synced();
        FindActivity find = open(FindActivity.class);
        find.findViewById(R.id.btn_findme_dev).performClick();
        // finds counts the watch's find requests, and exactly one is expected from one tap.
        assertTrue(WatchRig.await(() -> watch.finds == 1, 10));
        assertTrue(WatchRig.await(() -> find.findViewById(R.id.syn_img).getVisibility() == View.VISIBLE, 5));
    }
}
