package com.evdeno.devlayer;

import android.app.Application;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.L4M;

import org.robolectric.RuntimeEnvironment;

/** The app set up as it starts, with a watch bound, and watch replies fed in as they arrive. */
class WatchFrames {
    static final String MAC = "C0:11:22:33:44:55";

    static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        L4M.Init(app);
        ICC_Contents.initAppContext(app);
        L4M.InitData(app, 0, true);
        DevicePara.SaveConnectedAddr(MAC);
        return app;
    }

    /** A watch reply: 5A, length, the given bytes, CRC8. */
    static String frame(String body) {
        byte[] b = Hex.HexStr2Bytes_f("5A00" + body + "00");
        b[1] = (byte) b.length;
        b[b.length - 1] = Hex.CRC8_Check(b, b.length - 1);
        return Hex.Bytes2HexStr_f(b);
    }

    /** Hands a reply to the parser the BLE notifications reach. */
    static void feed(String body) {
        BTPP_WKR.BTPPParser1(frame(body));
    }

    static String b(int... v) {
        StringBuilder s = new StringBuilder();
        for (int x : v) s.append(String.format("%02X", x & 0xff));
        return s.toString();
    }
}
