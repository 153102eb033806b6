/*
 * Seeds the device tables for one MAC with today's steps, a 40-day-old step row, a sleep row and a
 * heart-rate row, then starts DataLService and pumps the main looper until each kind is flagged
 * uploaded (mSynSerFlg 1). Uploads go one kind per minute, so after the step row is flagged the
 * sleep row must still be 0. Last it reads the JSON the local server wrote into its store to
 * confirm the values arrived. The U_key the service needs comes from a two-step POST to the old
 * code-login API made directly with OkHttpClientManager.
 */
package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.services.DataLService;
import com.squareup.okhttp.Request;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

public class SyncedDataUploadTest extends ServerTestBase {
    /**
     * Used as the device code of every row and as the connected address and D_DevId, so the
     * service's per-device queries find the rows.
     */
    private static final String MAC = "C0:11:22:33:44:66";

    @Test
    public void pendingRowsGoUpOneKindAMinuteAndAreMarkedUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Library and app-data set-up runs before any DAO save or app-data write below.
        L4M.Init(app);
        ICC_Contents.initAppContext(app);
        L4M.InitData(app, 0, true);
        DevicePara.SaveConnectedAddr(MAC);
        // The key from the old API sign-in goes where the old login screen keeps it.
        ICC_APPData.GetInstance().setStringData("U_key", oldApiKey("13800000077"));
        ICC_APPData.GetInstance().setStringData("D_DevId", MAC);

        String today = TimeUtils.Get_DTStr_Today();
        BaseDataList.AE_PedoDDat day = new BaseDataList.AE_PedoDDat();
        day.mAE_DevCode = MAC;
        day.mDate = today;
        day.mDateTime = today + " 00:00:00";
        day.mStep = "4321";
        new AE_PedoDDO().save(day);
        BaseDataList.AE_PedoDDat old = new BaseDataList.AE_PedoDDat();
        old.mAE_DevCode = MAC;
        old.mDate = TimeUtils.Get_DTStr_iToday(today, "yyyy-MM-dd", -40); // outside the 30 days sent
        old.mStep = "1";
        new AE_PedoDDO().save(old);
        BaseDataList.AE_SlpDDat night = new BaseDataList.AE_SlpDDat();
        night.mAE_DevCode = MAC;
        night.mDate = today;
        night.mDeepTimLen = "120";
        new AE_SlpDDO().save(night);
        BaseDataList.AE_HrtDDat hr = new BaseDataList.AE_HrtDDat();
        hr.mAE_DevCode = MAC;
        hr.mMsrTime = today + " 08:00:00";
        hr.mHrtRate = "72";
        new AE_HrtDDO().saveHeart(hr);

        ServiceController<DataLService> service = Robolectric.buildService(DataLService.class).create();
        ICC_APPData.GetInstance().setStringData("Random", "2000-01-01 00:00:00"); // the upload time has come
        service.startCommand(0, 1); // the first start only arms the alarm
        service.startCommand(0, 2);

        assertTrue(until(() -> new AE_PedoDDO().getMaxOfDate(MAC, today).mSynSerFlg == 1));
        // The 40-day-old row stays unflagged even after today's row is sent.
        assertEquals(0, new AE_PedoDDO().getMaxOfDate(MAC, old.mDate).mSynSerFlg);
        // Checked right after the step upload: sleep has not gone yet, which shows one kind per
        // cycle.
        assertEquals(0, new AE_SlpDDO().getMaxOfDate(MAC, today).mSynSerFlg);
        assertTrue(until(() -> new AE_SlpDDO().getMaxOfDate(MAC, today).mSynSerFlg == 1));
        assertTrue(until(() -> new AE_HrtDDO().getLists(MAC, 1).get(0).mSynSerFlg == 1));

        // The server's store keeps uploads under brlt; the first entry is taken, which assumes
        // this test's device is the only one there.
        File dir = new File(System.getProperty("lefun.store"), "brlt");
        dir = dir.listFiles()[0];
        assertTrue(read(new File(dir, "pedo.ddat.json")).contains("\"Step\":\"4321\""));
        assertTrue(read(new File(dir, "Slp.ddat.json")).contains("\"DeepTimLen\":\"120\""));
        assertTrue(read(new File(dir, "Hrt.dat.json")).contains("\"HrtRate\":\"72\""));
        service.destroy();
    }

    /** Runs the main looper a minute at a time (uploads go one a minute) until the condition holds. */
    private static boolean until(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idle plus a 20 ms sleep, about 6 s of real time. Every tenth round
        // also moves the looper clock 61 seconds, so the next minute's upload falls due: 30 jumps
        // cover about 30.5 minutes.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (i % 10 == 9) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        return done.getAsBoolean();
    }

    private static String read(File f) throws Exception {
        // Decodes as UTF-8, matching the JSON the server writes.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** The old API's sign-in by code, as the old login screen makes it: the key it answers. */
    private static String oldApiKey(String phone) throws Exception {
        // The first POST with only PhNum makes the server issue a code; its answer is ignored.
        post(new OkHttpClientManager.Param("PhNum", phone));
        String code = server.issuedCode(phone);
        // MD5 of the phone followed by the code, as 32 lowercase hex digits. %032x keeps leading
        // zeros that BigInteger's own toString would drop.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((phone + code).getBytes("UTF-8"))));
        // The second POST sends that digest as VFCode, and the JSON answer's key is returned.
        return new JSONObject(post(new OkHttpClientManager.Param("PhNum", phone), new OkHttpClientManager.Param("VFCode", md5))).getString("key");
    }

    /**
     * Returns null if the request fails, because onError leaves the slot empty.
     */
    private static String post(OkHttpClientManager.Param... params) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] answer = new String[1];
        OkHttpClientManager.postAsyn(Constants.USER_LOGIN_CODE, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                done.countDown();
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
                done.countDown();
            }
        }, params);
        awaitMain(done);
        return answer[0];
    }
}
