/*
 * Drives the old sign-up and sign-in activities under Robolectric against the shared local server,
 * and judges each step by which activity it launches next and by what it leaves in the app data.
 * The first test registers a name and password, fails one sign-in with a wrong password, then
 * signs in. The second signs in with a phone code, verifies a new phone and saves the profile.
 * Each screen is built fresh without the intent the previous one sent, so only app data and the
 * server's records carry over between steps.
 */
package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.ui_page.activity.FirstHeightActivity;
import com.evdeno.lefun.ui_page.activity.LoginActivity;
import com.evdeno.lefun.ui_page.activity.RegMineInfoActivity;
import com.evdeno.lefun.ui_page.activity.RegSverActivity;
import com.evdeno.lefun.ui_page.activity.RegisterActivity;
import com.evdeno.standin.WatchRig;
import com.melroRen.tjdmain.AppIC;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The old sign-up and sign-in screens against the local server's old API (st / inf answers). */
public class OldAccountTest extends ServerTestBase {

    /**
     * Polls through WatchRig.await with the limit 10. Each round pops the next started intent from
     * the activity's shadow and stops on one whose component class is the given class.
     * getNextStartedActivity removes what it returns, so an intent for another class is dropped
     * and the loop looks at the next one. Null means nothing was started yet.
     */
    private static boolean started(Activity from, Class<?> to) {
        return WatchRig.await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(to.getName());
        }, 10);
    }

    /**
     * Casts without checking, so an id that is not an EditText throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registeringByNameAndPasswordLeadsToSignInAndOnToTheFirstRunScreens() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.ed_register_uname, "runner7");
        type(register, R.id.ed_register_password, "abc123");
        register.findViewById(R.id.rl_register).performClick();
        assertTrue(started(register, LoginActivity.class));

        // This screen is built without the register screen's intent, so the prefilled name must
        // come from state kept outside that intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("runner7", ((EditText) login.findViewById(R.id.ed_login_uname)).getText().toString());
        type(login, R.id.ed_login_password, "abc999");
        login.findViewById(R.id.rl_login).performClick();
        // A wrong password must end in the uname-fail toast. peekNextStartedActivity does not
        // consume, so the null check proves no screen was launched.
        assertTrue(WatchRig.await(() -> login.getString(R.string.strId_uname_fail).equals(ShadowToast.getTextOfLatestToast()), 10));
        assertNull(shadowOf(login).peekNextStartedActivity());
        type(login, R.id.ed_login_password, "abc123");
        login.findViewById(R.id.rl_login).performClick();
        assertTrue(started(login, FirstHeightActivity.class));
        // A successful old-API sign-in leaves a non-empty key under U_key.
        assertFalse(AppIC.SData().getStringData("U_key").isEmpty());
    }

    @Test
    @Config(qualifiers = "zh")
    public void signingInByPhoneCodeThenVerifyingANewPhoneAndSavingTheProfileOpensTheMainScreen() {
        String phone = "13912345678", newPhone = "13887654321";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_login_uname, phone);
        login.findViewById(R.id.tt_ver_code).performClick();
        // The code is read from the server's record of issued codes once one exists for the phone,
        // not from a message.
        assertTrue(WatchRig.await(() -> server.issuedCode(phone) != null, 10));
        type(login, R.id.ed_ver_code, server.issuedCode(phone));
        login.findViewById(R.id.rl_login).performClick();
        assertTrue(started(login, FirstHeightActivity.class));

        RegSverActivity verify = Robolectric.buildActivity(RegSverActivity.class).setup().get();
        type(verify, R.id.ed_phone, newPhone);
        verify.findViewById(R.id.tt_ver_code).performClick();
        // The verify screen writes U_vfcode when its code request is answered, so the test waits
        // for that before typing the code.
        assertTrue(WatchRig.await(() -> !AppIC.SData().getStringData("U_vfcode").isEmpty(), 10));
        type(verify, R.id.ed_ver_code, server.issuedCode(newPhone));
        // No click follows the typed code: the screen moves to RegMineInfoActivity by itself and
        // keeps the new number under Phone.
        assertTrue(started(verify, RegMineInfoActivity.class));
        assertEquals(newPhone, AppIC.SData().getStringData("Phone"));

        // The email is written to app data before the profile screen is built; a click on next
        // must then open MainActivity.
        AppIC.SData().setStringData("myInfo_Email", "runner@example.com");
        RegMineInfoActivity profile = Robolectric.buildActivity(RegMineInfoActivity.class).setup().get();
        profile.findViewById(R.id.first_tv_next).performClick();
        assertTrue(started(profile, MainActivity.class));
    }
}
