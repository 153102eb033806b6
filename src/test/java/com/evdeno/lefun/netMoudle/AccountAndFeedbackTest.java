/*
 * Checks account and feedback requests against the test server that ServerTestBase provides. Each
 * call(...) gets the request, a listener and the status code the test expects, while signIn and
 * keepToken set the token that later requests carry. The sign-in test follows a token from issue
 * to logout. The feedback test finds the stored submission on disk by the account in its JSON. The
 * offline test checks that nothing is sent and that an observer is told.
 */
package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.user.LoginUserData;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;

public class AccountAndFeedbackTest extends ServerTestBase {

    @Test
    public void emailCodeSignsInAndLogoutEndsTheToken() throws Exception {
        String email = "a@example.com";
        // A code must be requested first. A wrong code gets 500, and only the code the server
        // actually issued signs in.
        call(l -> net.getEmailCode(email, l), new L<TJDRespData>() {}, 200);
        call(l -> net.loginByEmailCode(email, "wrong", l), new L<TJDRespData<LoginUserData>>() {}, 500);
        L<TJDRespData<LoginUserData>> login = new L<TJDRespData<LoginUserData>>() {};
        net.loginByEmailCode(email, server.issuedCode(email), login);
        LoginUserData user = login.await(200).data.getData();
        assertEquals(email, user.getUserInfo().getCuserAccount());
        // Keeping the token makes the collect-list call below a signed-in one. After logout the
        // same token gets 401, so the server no longer accepts it.
        keepToken(user.getToken());

        call(l -> net.getCollectList(new HashMap<>(), l), new L<TJDRespListData<DialEntity>>() {}, 200);
        call(l -> net.logout(l), new L<TJDRespData>() {}, 200);
        call(l -> net.getCollectList(new HashMap<>(), l), new L<TJDRespListData<DialEntity>>() {}, 401);
    }

    @Test
    public void feedbackWithAPictureIsStored() throws Exception {
        // The PNG signature bytes plus three payload bytes; the stored file must equal them byte
        // for byte after the base64 round trip.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("problemTheme", "");
        map.put("problemContent", "[TfitApp-x-y*cn-zh*android 14*固件1*硬件1]screen stays dark");
        // Sent as a data URL encoded with NO_WRAP, so the base64 has no line breaks.
        map.put("problemImgOne", "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP));
        map.put("problemImgOneName", "shot.png");
        // Without a signed-in user the feedback is refused with 401.
        call(l -> net.feedback2(map, l), new L<TJDRespData>() {}, 401);

        signIn("13800000004");
        call(l -> net.feedback2(map, l), new L<TJDRespData>() {}, 200);
        File stored = null;
        // Each submission has its own folder under lefun.store/feedback. The one whose
        // feedback.json holds this account is this test's, and the picture is stored under the
        // name given in problemImgOneName.
        for (File dir : new File(System.getProperty("lefun.store"), "feedback").listFiles())
            if (new String(Files.readAllBytes(new File(dir, "feedback.json").toPath()), "UTF-8").contains("13800000004")) stored = dir;
        assertNotNull(stored);
        assertArrayEquals(png, Files.readAllBytes(new File(stored, "shot.png").toPath()));
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheScreensAreTold() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear to have no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        CountDownLatch told = new CountDownLatch(1);
        ObjObserver.ObjCallback cb = (type, obj) -> {
            if (type == ObjType.NOT_NET_CONN) told.countDown();
        };
        // Registered around the call only. The count is checked as soon as getPhoneCode returns,
        // so the notice must arrive while that call runs.
        ObjObserver.getInstance().registerCallback(cb);
        L<TJDRespData> call = new L<TJDRespData>() {};
        net.getPhoneCode("13800000005", call);
        ObjObserver.getInstance().unRegisterCallback(cb);
        assertEquals(0, told.getCount());
        // The listener must stay silent for 300 ms and the server must have issued no code, which
        // shows no request went out.
        assertFalse(call.done.await(300, TimeUnit.MILLISECONDS));
        assertEquals(null, server.issuedCode("13800000005"));
    }
}
