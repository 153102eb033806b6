/*
 * Drives the login, one-key login and user-info screens by tapping their views and running the
 * main looper, with codes issued by the test server. The helpers until, tap and type are used
 * throughout: tap always idles the looper afterwards, and until polls a condition while idling.
 * The tests cover a phone-code sign-in with its resend countdown and the hints for a bad phone
 * number or a missing code. They also cover renaming, a cropped avatar and logout, and the one-key
 * screen handing over to the code login.
 */
package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.mine.activity.user.NewUserLoginActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.user.UserInfoActivity;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.uverify.OneKeyLoginActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Sign-in by a code from the server replacement, on the login screen as the user does it. */
public class MineLoginTest extends ServerTestBase {

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms each round, so it waits at
     * most about 10 s. The final assert fails the test if the condition still does not hold.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A tap, then the main looper runs (ButterKnife takes taps again from there). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling the looper.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aCodeByPhoneLogsInAndTheAccountIsShown() throws Exception {
        String phone = "13800000011";
        NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
        tap(login, R.id.iv_select);
        type(login, R.id.et_account, phone);
        TextView btnCode = login.findViewById(R.id.btn_code);
        tap(login, R.id.btn_code);

        // Once the code request succeeds, the button shows a count ending in s; only then is the
        // issued code checked.
        until(() -> btnCode.getText().toString().endsWith("s"));
        assertTrue(server.issuedCode(phone) != null);
        // the 60 s resend counter
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 of the 60 seconds the button reads 30s. The next 31 seconds go past zero, and
        // the text returns to get_auth_code.
        assertEquals("30s", btnCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(login.getString(R.string.get_auth_code), btnCode.getText().toString());

        // The code the server issued for this phone is typed in. Login success shows as the screen
        // finishing, after which a non-empty token is saved.
        type(login, R.id.et_code, server.issuedCode(phone));
        tap(login, R.id.btn_login);
        until(login::isFinishing);
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getToken().length() > 0);

        // A fresh user-info screen shows the signed-in phone and a visible logout button.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(phone, ((TextView) info.findViewById(R.id.tv_user_account)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void anEmptyOrMalformedPhoneOrAnEmptyCodeIsRefusedWithItsHint() throws Exception {
        NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
        tap(login, R.id.iv_select);
        // With no phone typed, pls_input_phone is shown. A seven-digit number gets
        // pls_input_right_phone, and no code is issued for it.
        tap(login, R.id.btn_code);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.pls_input_phone)));
        type(login, R.id.et_account, "1380000");
        tap(login, R.id.btn_code);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.pls_input_right_phone)));
        assertEquals(null, server.issuedCode("1380000"));

        String phone = "13800000012";
        type(login, R.id.et_account, phone);
        tap(login, R.id.btn_code);
        TextView btnCode = login.findViewById(R.id.btn_code);
        until(() -> btnCode.getText().toString().endsWith("s"));
        // A valid phone has a code requested but none typed, so login shows pls_input_code and the
        // screen stays open.
        tap(login, R.id.btn_login);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.pls_input_code)));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void userInfoChangesTheNameAndTheAvatarAndLogsOut() throws Exception {
        signIn("13800000013");
        // Camera and image permissions are granted up front so the avatar sheet can open the
        // picker without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        tap(info, R.id.rl_user_nickname);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_content_input)).setText("Ann");
        // btn_b applies the typed name, which then shows both in L4M's stored name and in the
        // nickname view.
        input.findViewById(R.id.btn_b).performClick();
        assertEquals("Ann", L4M.GetUserName());
        assertEquals("Ann", ((TextView) info.findViewById(R.id.tv_user_nickname)).getText().toString());

        // the album entry of the sheet opens the picker with cropping (which takes no tap in its first
        // 600 ms of uptime); it answers with the cropped file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(info, R.id.rl_user_header);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the sheet is the album entry, and the next started activity must be the
        // picture selector's.
        shadowOf(sheet).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LocalMedia cropped = new LocalMedia();
        cropped.setCutPath("/data/crop/head.png");
        List<LocalMedia> result = new ArrayList<>(List.of(cropped));
        // The picker is answered directly through the selector config's result listener with one
        // cropped item, and its cut path becomes the saved user header.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(result));
        assertEquals("/data/crop/head.png", new SharedPreferenceUtil(info).getUserHeader());

        tap(info, R.id.btn_logout);
        // Logout asks for confirmation. Once the screen finishes, both token and account are empty
        // strings.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        until(info::isFinishing);
        assertEquals("", new SharedPreferenceUtil(info).getToken());
        assertEquals("", new SharedPreferenceUtil(info).getAccount());
    }

    @Test
    public void oneKeyLoginFailsOnToTheCodeLoginAndQqOrWechatLoginEndPlainly() throws Exception {
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after setup and an idle, the one-key screen starts the code login screen and
        // finishes itself.
        assertEquals(NewUserLoginActivity.class.getName(), shadowOf(oneKey).getNextStartedActivity().getComponent().getClassName());
        assertTrue(oneKey.isFinishing());

        NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
        // Tapping QQ and then WeChat leaves the screen open with its welcome tip. The token stays
        // null, not the empty string that logout leaves.
        tap(login, R.id.iv_login_qq);
        tap(login, R.id.iv_login_wechat);
        assertTrue(!login.isFinishing());
        assertEquals(login.getString(R.string.wel_login), ((TextView) login.findViewById(R.id.tv_login_tip)).getText().toString());
        assertEquals(null, new SharedPreferenceUtil(login).getToken());
    }
}
