/*
 * Drives RepeatDayDialog and InputDialog the way a user would. Each test captures what the dialog
 * hands back through an anonymous subclass's override, which writes into a one-element array
 * because the inner class cannot assign the local itself.
 */
package com.evdeno.lefun.devtab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.view.dialog.InputDialog;
import com.evdeno.lefun.newVersion.view.dialog.RepeatDayDialog;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Alarm name: the typed name is handed back on confirm. Alarm repeat days: the dialog shows the slot's days, a tap toggles one, confirm hands back seven flags. */
@RunWith(RobolectricTestRunner.class)
public class ClockDialogsTest {
    @Test
    public void tappedDayIsToggledAndHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[][] got = new byte[1][];
        RepeatDayDialog dialog = new RepeatDayDialog(activity, R.string.strId_notise_repat) {
            @Override
            protected void onGetRepeat(byte[] weekDay) {
                got[0] = weekDay;
            }
        };
        // The dialog is shown with eight flags but hands back seven. Flag 0 is toggled from 0 to 1
        // and the next six are kept, so {0,1,1,1,1,1,0,0} comes back as {1,1,1,1,1,1,0}.
        dialog.show(new byte[]{0, 1, 1, 1, 1, 1, 0, 0});
        RecyclerView rv = dialog.findViewById(R.id.rv_repeat_day);
        // Measuring and laying out the list makes it create its rows. Without this,
        // findViewHolderForAdapterPosition would find none.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertArrayEquals(new byte[]{1, 1, 1, 1, 1, 1, 0}, got[0]);
    }

    @Test
    public void typedAlarmNameIsHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] got = new String[1];
        InputDialog dialog = new InputDialog(activity, R.string.ClockName, "Alarm") {
            @Override
            protected void onInputResult(String s) {
                got[0] = s;
            }
        };
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("Gym");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("Gym", got[0]);
    }
}
