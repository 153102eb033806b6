/*
 * Exercises NetManager's dial-order and dial-list calls and OkHttpClientManager's plain GET and
 * file download against the local server. fetch makes the callback-style client blocking: its
 * callback fills a one-slot array and counts down a latch while awaitMain pumps the main looper. A
 * free order puts its dial in the user's list and the downloaded file must match the server's data
 * byte for byte. A WeChat order stays unpaid and adds nothing, and the firmware check answers the
 * newer version or an empty body.
 */
package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdeno.lefun.netMoudle.entity.dial.LocalDialEntity;
import com.evdeno.lefun.netMoudle.entity.order.DialOrderEntity;
import com.melroRen.tjdmain.Constants;
import com.squareup.okhttp.Request;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;

public class OrderAndFilesTest extends ServerTestBase {

    /**
     * One slot that the anonymous callback can write to, since it cannot assign a local; fetch
     * reads it only after the latch opens, and calls within a test run one after another.
     */
    private final String[] answer = new String[1];

    /**
     * With dir null it GETs url and returns the body. Otherwise it downloads into dir/name and
     * returns the callback's answer, which the tests use as the saved file's path. Failures come
     * back as "error " plus the exception, so callers can test the prefix.
     */
    private String fetch(String url, String dir, String name) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        OkHttpClientManager.ResultCallback<String> cb = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                answer[0] = "error " + e;
                latch.countDown();
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
                latch.countDown();
            }
        };
        if (dir == null) OkHttpClientManager.getAsyn(url, cb);
        else OkHttpClientManager.downloadAsynBin302(url, dir, name, cb);
        // Fails unless an answer arrives within the 500 rounds of about 20 ms that awaitMain
        // allows.
        awaitMain(latch);
        return answer[0];
    }

    @Test
    public void freeOrderMakesTheDialTheUsersAndItsFileDownloads() throws Exception {
        // signIn keeps the token where the screens read it, so the order calls below run as this
        // user.
        signIn("13800000002");
        call(l -> net.addDialOrderFree(order(4, "0"), l), new L<TJDRespData>() {}, 200);
        // ordered again: 500, which the screens take as "already ordered" and download anyway
        call(l -> net.addDialOrderFree(order(4, "0"), l), new L<TJDRespData>() {}, 500);

        L<TJDRespListData<LocalDialEntity>> local = new L<TJDRespListData<LocalDialEntity>>() {};
        net.getLocalDialList(new HashMap<>(), local);
        // The ordered dial must be the first entry of the user's local dial list.
        LocalDialEntity dial = local.await(200).data.getData().get(0);
        assertEquals("Sport Blue", dial.getDialName());

        File dir = Files.createTempDirectory("dial").toFile();
        // resUrl is a server-relative path, so it is appended to domainUrl; the returned string is
        // the saved file's path.
        String path = fetch(NetCfg.domainUrl + dial.getResUrl(), dir.getPath(), "dial.bin");
        byte[] got = Files.readAllBytes(new File(path).toPath());
        assertEquals(dial.getResSize(), got.length);
        // The same relative path under the server's data directory names the source file, so the
        // download must equal it exactly.
        assertArrayEquals(Files.readAllBytes(new File("stubs/localserver/data" + dial.getResUrl()).toPath()), got);
    }

    @Test
    public void aPaidOrderStaysUnpaid() throws Exception {
        signIn("13800000003");
        // payType "1" is the paid form of order; the call answers 200 even though nothing gets
        // paid.
        call(l -> net.addDialOrderByWechat(order(3, "1"), l), new L<TJDRespData>() {}, 200);
        HashMap<String, Object> unpaid = new HashMap<>();
        // payStatus 0 narrows the order list to unpaid orders.
        unpaid.put("payStatus", 0);
        L<TJDRespListData<DialOrderEntity>> orders = new L<TJDRespListData<DialOrderEntity>>() {};
        net.getOrderList(unpaid, orders);
        assertEquals("Classic Gold", orders.await(200).data.getData().get(0).getDialManage().getDialName());
        L<TJDRespListData<LocalDialEntity>> local = new L<TJDRespListData<LocalDialEntity>>() {};
        net.getLocalDialList(new HashMap<>(), local);
        // An unpaid order does not put its dial in the local list, so the total is 0.
        assertEquals(0, local.await(200).data.getTotal());
        // a paid dial can't be ordered as free
        call(l -> net.addDialOrderFree(order(3, "0"), l), new L<TJDRespData>() {}, 500);
    }

    @Test
    public void firmwareCheckAnswersTheNewestVersionAndItsFileDownloads() throws Exception {
        // Asked with current version 1.05, the server answers JSON whose SVer is 1.06 and whose
        // UpPath is relative to EXTRANET.
        JSONObject fw = new JSONObject(fetch(Constants.USER_OTA("W1", "1.0", "1.05", "V1"), null, null));
        assertEquals("1.06", fw.getString("SVer"));
        File dir = Files.createTempDirectory("ota").toFile();
        String path = fetch(Constants.EXTRANET + "/" + fw.getString("UpPath"), dir.getPath(), "ota.bin");
        // The downloaded file's length must equal the fileSize the check reported.
        assertEquals(fw.getLong("fileSize"), new File(path).length());

        // Asking with the newest version already installed gets an empty body rather than JSON.
        assertEquals("", fetch(Constants.USER_OTA("W1", "1.0", "1.06", "V1"), null, null));
        // A missing file goes to onError, so fetch returns the "error" prefix.
        assertTrue(fetch(Constants.EXTRANET + "/files/none.bin", dir.getPath(), "x").startsWith("error"));
    }
}
