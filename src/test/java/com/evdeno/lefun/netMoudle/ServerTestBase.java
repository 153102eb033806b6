package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.evdeno.lefun.netMoudle.entity.user.LoginUserData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;
import localserver.LocalServer;

/** Starts the local server once per JVM and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            File store = Files.createTempDirectory("server-store").toFile();
            server = new LocalServer(new File("stubs/localserver/data"), store);
            System.setProperty("lefun.store", store.getPath());
            System.setProperty("lefun.server", server.start(0));
        }
        // The app's start-up may have read the setting before the server ran.
        NetCfg.domainUrl = NetCfg.dialPreImageUrl = System.getProperty("lefun.server");
    }

    protected final NetManager net = NetManager.getNetManager();

    @Before
    public void bindActivity() {
        net.setBaseActivity(Robolectric.buildActivity(Activity.class).create().get());
        keepToken(null);
    }

    /** As the screens do with SharedPreferenceUtil.setToken. */
    protected static void keepToken(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SHAREDPREFERENCE_SIM", Context.MODE_PRIVATE)
                .edit().putString("login_token", token).commit();
    }

    /** A free or paid order of the dial as the market's screens make it. */
    protected static HashMap<String, Object> order(int dialId, String payType) {
        HashMap<String, Object> http = new HashMap<>();
        http.put("dialOrderName", "dial " + dialId);
        http.put("dialId", dialId);
        http.put("payAmount", 0.0);
        http.put("payType", payType);
        http.put("devId", 1);
        return http;
    }

    /** Signs in by a phone code and keeps the token; returns it. */
    protected String signIn(String phone) throws Exception {
        call(l -> net.getPhoneCode(phone, l), new L<TJDRespData>() {}, 200);
        L<TJDRespData<LoginUserData>> login = new L<TJDRespData<LoginUserData>>() {};
        net.loginByPhoneCode(phone, server.issuedCode(phone), login);
        String token = login.await(200).data.getData().getToken();
        keepToken(token);
        return token;
    }

    /** Sends a call and waits for its answer, which must carry the code given. */
    protected static <T> L<T> call(java.util.function.Consumer<L<T>> send, L<T> listener, int code) throws InterruptedException {
        send.accept(listener);
        return listener.await(code);
    }

    /** Records what a call answers. */
    protected abstract static class L<T> extends TJDResponseListener<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        int code;
        String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            code = 200;
            done.countDown();
        }

        @Override
        public void onError(int code, String msg, String url) {
            super.onError(code, msg, url);
            this.code = code;
            this.msg = msg;
            done.countDown();
        }

        L<T> await(int expectedCode) throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            assertEquals(msg, expectedCode, code);
            return this;
        }
    }

    /** Runs the main looper until the latch opens (OkHttpClientManager answers there). */
    protected static void awaitMain(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 500 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, latch.getCount());
    }
}
