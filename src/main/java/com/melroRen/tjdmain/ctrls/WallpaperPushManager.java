/*
 * Sends a byte array to a Bluetooth device in 16-byte packets and reports start, progress, errors
 * and success to a listener. The packet count is announced first, and the device answers on
 * Notify; a 2B01 reply sends packet 0. Each later Write success sends the next packet, one at a
 * time and in order, until OnSucc fires. The static pushType must be 0 for packets to be sent.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.contr.L4Command;

import libs.tjd_module_base.log.core.TJDLog;

public class WallpaperPushManager {
    private static final String TAG = "WallpaperPushManager";

    public static int pushType;

    private Context mContext;
    public OnWallpaperPushListener onWallpaperPushListener;

    public WallpaperPushManager(Context context) {

        mContext = context;
    }
    public interface OnWallpaperPushListener {
        public void OnStart(String state);

        public void OnProgress(int total, int progress);

        public void OnErr(String stage, String err);

        public void OnSucc(String succ);

        public void OnFail(String fail);
    }

    //错误
    public static final String CONNECT = "Connect";
    public static final String WRONGCONNECTION = "WrongConnection";//连接失败
    public static final String CONNECTLATER = "ConnectLater";//手环正在被连接，请稍后再试
    public static final String ARESYNCHRONIZED = "AreSynchronized";//正在同步，请稍后再试
    public static final String STARTCAN = "StartCan";//如果设备状态为2B 01，可以推送；
    public static final String STARTNO = "StartNo";//如果设备状态为2B 00，不能推送；
    public static final String PUSHING = "PushIng";

    public static final String SUCCE = "Succe";
    public static final String FAIL = "Fail";

    private int index = 0;
    private int pushFlg = 0;
    private byte[] bytes;

    public void startWallpaperPush(byte[] b,
                                   OnWallpaperPushListener onWallpaperPushListener) {

        bytes = b;
        index = 0;
        // A null array ends the call before any callback is registered or count sent, so no
        // listener method runs.
        if (bytes == null) {
            return;
        }
        final int push;
        final int sleepMillis;
        // The packet count is the length divided by 16, rounded up: 100 bytes give 6 full packets
        // plus 4 bytes, so 7.
        int totalNo = b.length / 16;
        int leftPack = b.length % 16;
        if (leftPack != 0) {
            totalNo++;
        }
        push = totalNo;
        TJDLog.log(TAG, "push--->:"+totalNo +"---"+bytes.length);
        // When Dev.isPhy() is true, each packet after the first waits 5 ms before it is sent.
        sleepMillis = Dev.isPhy()?5:0;
        BTManager.getInstance().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
            @Override
            public void onIOSuccess(String UUID) {

                TJDLog.log("onIOSuccess->:" + UUID);
                switch (UUID) {
                    case "Write":

                        if (pushType==0) {
                            // With 3 packets: the 2B01 reply sends packet 0 and sets index to 1.
                            // The next two Write successes send packets 1 and 2, reporting
                            // progress 2/3 and then 3/3. The following success finds index equal
                            // to push, fires OnSucc and reports 3/3 again.
                            if (index < push && pushFlg == 1) {

                                try {
                                    Thread.sleep(sleepMillis);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                L4Command.BrltWallpaperPush(bytes, index);
                                index++;
                                TJDLog.log("index-->:" + index);
                            } else if (index == push && pushFlg == 1) {
                                onWallpaperPushListener.OnSucc(SUCCE);
                            }
                            //进度
                            if (index > 0) {
                                onWallpaperPushListener.OnProgress(push, index);
                            }
                        }
                        break;
                }

            }

            @Override
            public void onIOFailure(String UUID) {
                TJDLog.log("onIOFailure:" + UUID);
            }
            @Override
            public boolean onIOData(String UUID, byte[] bleByte) {
                TJDLog.log("onIOData-->" + UUID + "/" + BleUtil.byte2HexStr(bleByte));
                switch (UUID) {
                    case "Notify":
                        if (!TextUtils.isEmpty(Hex.Bytes2HexStr_f(bleByte))) {
                            // Characters 4 to 7 of the notification's hex text carry the device's
                            // answer: 2B01 starts the push and 2B00 refuses it.
                            String dataStr = Hex.Bytes2HexStr_f(bleByte).substring(4, 8);
                            TJDLog.log("onIOData->dataStr:" + Hex.Bytes2HexStr_f(bleByte) + "///" + dataStr);
                            if (dataStr.equals("2B01")) {
                                if (pushType==0) {
                                    onWallpaperPushListener.OnStart(STARTCAN);
                                    L4Command.BrltWallpaperPush(bytes, 0);
                                    pushFlg = 1;
                                    index++;
                                }
                            } else if (dataStr.equals("2B00")) {
                                onWallpaperPushListener.OnStart(STARTNO);
                            }
                        }

                        break;
                }


                return true;
            }
        });
        // The count is sent only after the callback is registered, so the Notify reply is caught.
        // Results of -3 or -4 map to WrongConnection, -2 to AreSynchronized and -1 to
        // ConnectLater; other values report nothing here.
        int tg = L4Command.BrltTotalWallpaperPush(totalNo);


        // The callbacks use the listener passed to this call, not the one set by
        // setOnDialPushListener.
        if (onWallpaperPushListener == null) {
            return;
        }
        if (tg == -3 || tg == -4) {
            onWallpaperPushListener.OnErr(CONNECT, WRONGCONNECTION);

        }else if (tg == -2) {
            onWallpaperPushListener.OnErr(CONNECT, ARESYNCHRONIZED);
        } else if (tg == -1) {
            onWallpaperPushListener.OnErr(CONNECT, CONNECTLATER);
        }

    }
    public void setOnDialPushListener(OnWallpaperPushListener onWallpaperPushListener) {
        this.onWallpaperPushListener = onWallpaperPushListener;
    }
}
