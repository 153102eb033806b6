/*
 * Drives L4Command's setting calls and checks the exact frame each one broadcasts. A frame is AB,
 * a length byte, the command, the fields, then a CRC8 that withCrc computes the same way. sent()
 * takes the newest broadcast after each call, so the checks in one test run in order, each against
 * the call just before it. The length byte counts the whole frame including the CRC: the user
 * frame AB 09 06 01 01 AF 46 1E plus its CRC is nine bytes.
 */
package com.evdeno.devlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.BracltDisturbSet;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.BrltUserParaSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.TimeUnitSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The frames each setting becomes, as they leave for the watch (sent as BT_SendDATA broadcasts). */
@RunWith(RobolectricTestRunner.class)
public class SettingFramesTest {
    private Application app;

    @Before
    public void setUp() {
        app = WatchFrames.init();
        BTPP_WKR.Set_SendType(0);
        BTManager.BTMDO.Connect_Step = 2;
    }

    /**
     * Scans the broadcasts newest first and returns the last BT_SendDATA payload, its parts joined
     * by commas and upper-cased, or null when none was sent. It also sets SendcmdAtom.isWait back
     * to 0 before the test's next command.
     */
    private String sent() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        for (int i = all.size() - 1; i >= 0; i--)
            if (ICC_Contents.BT_SendDATA.equals(all.get(i).getAction())) {
                BTPP_WKR.SendcmdAtom.isWait = 0;
                return String.join(",", all.get(i).getStringArrayExtra(ICC_Contents.BT_SendDATA_D0)).toUpperCase();
            }
        return null;
    }

    private static String withCrc(String hex) {
        // The trailing 00 is a slot for the CRC, since CRC8_Check runs over every byte before it.
        // The & 0xff keeps a negative byte as two unsigned hex digits.
        byte[] b = Hex.HexStr2Bytes_f(hex + "00");
        return hex + String.format("%02X", Hex.CRC8_Check(b, b.length - 1) & 0xff);
    }

    @Test
    public void settingsBecomeTheirFrames() {
        BrltUserParaSet.UserParaSetData user = new BrltUserParaSet.UserParaSetData();
        user.mGender = 1; user.mHeight = 175; user.mWeight = 70; user.mAge = 30;
        L4Command.Brlt_UserParaSet(user);
        // After the gender byte, each field takes one byte: 175 = 0xAF, 70 = 0x46, 30 = 0x1E.
        assertEquals(withCrc("AB0906" + "01" + "01AF461E"), sent());

        TimeUnitSet.TimeUnitSetData lang = new TimeUnitSet.TimeUnitSetData();
        lang.Sett1 = 2; lang.Sett2 = 1; lang.Sett3 = 0;
        L4Command.Brlt_LANGSet(lang);
        assertEquals(withCrc("AB080201" + "020100"), sent());

        BractletDrinkSet.DrinkSetData drink = new BractletDrinkSet.DrinkSetData();
        drink.allminutes = 90;
        L4Command.DrinkSet(drink);
        // 90 minutes fit in one byte, 0x5A.
        assertEquals(withCrc("AB060C01" + "5A"), sent());

        AlarmClock.AlarmClockData alarm = new AlarmClock.AlarmClockData();
        alarm.clockId_int = 2; alarm.clock_switch = 1; alarm.interval = 5; alarm.hours = 7; alarm.minutes = 30;
        alarm.weeks = new byte[]{1, 0, 1, 0, 1, 0, 0, 0};
        L4Command.AlarmClockSet(alarm);
        // The eight week flags {1,0,1,0,1,0,0,0} become one bitmask byte with bits 0, 2 and 4 set:
        // 1 + 4 + 16 = 21 = 0x15. Hour 7 and minute 30 follow as 07 and 1E.
        assertEquals(withCrc("AB0C0501" + "02010105" + "15" + "071E"), sent());

        L4Command.TargetStepSet(8000);
        // 8000 = 0x1F40, sent as four bytes with the high byte first.
        assertEquals(withCrc("AB092501" + "00001F40"), sent());

        BracltDisturbSet.DisturbSetData dnd = new BracltDisturbSet.DisturbSetData();
        dnd.mRw = 1; dnd.mSw = 0; dnd.mStartMinute = 22 * 60; dnd.mEndMinute = 7 * 60;
        L4Command.DisturbSet(dnd);
        // Times are minutes of the day in two bytes, high byte first: 22 × 60 = 1320 = 0x0528 and
        // 7 × 60 = 420 = 0x01A4. Unlike the frames above, there is no 01 after the command byte
        // 2D.
        assertEquals(withCrc("AB0A2D" + "0100" + "0528" + "01A4"), sent());

        L4Command.ScrBrightnessSet(3);
        assertEquals(withCrc("AB062601" + "03"), sent());
    }

    @Test
    public void theTimeFrameCarriesThePhoneClock() {
        L4Command.DateTimeSet(null);
        // sent() upper-cases the payload, and HexStr2Bytes_f parses it back into bytes.
        byte[] f = Hex.HexStr2Bytes_f(sent());
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x0B, 0x04, 0x01}, java.util.Arrays.copyOf(f, 4));
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000, f[4]);
        // The clock fields move with the time, so only the header, the year byte and the CRC are
        // checked. The CRC is the eleventh byte, computed over the first ten, and the length byte
        // 0x0B is that total of 11.
        assertEquals(withCrc(Hex.Bytes2HexStr_f(java.util.Arrays.copyOf(f, 10))), Hex.Bytes2HexStr_f(f));
    }
}
