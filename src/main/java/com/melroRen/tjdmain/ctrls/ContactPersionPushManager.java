/*
 * Sends a contact byte array to the watch as numbered packets, driven by BTManager IO callbacks.
 * It first announces the packet total. When a reply whose hex text reads "052F01" at characters 2
 * to 7 arrives, it sends packet 0. After that, each IO success sends the next packet until the
 * count reaches the total, and then it reports success. Progress lives in the instance fields
 * bytes, i and pushFlg, and the static pushType gates sending.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.contr.L4Command;

import libs.tjd_module_base.log.core.TJDLog;

public class ContactPersionPushManager {
    private static final String TAG = "ContactPersionPushManager";

    /**
     * 推送状态
     */
    public static final String PUSHING = "PushIng";//同步
    public static final String CONNECT = "Connect";//连接
    public static final String STARTCAN = "StartCan";//可以同步
    public static final String STARTNO = "StartNo";//不可以同步
    public static final String FAIL = "Fail";//同步失败
    public static final String SUCCE = "Succe";//同步成功

    /**
     * 异常问题
     */
    public static final String CONNECTLATER = "ConnectLater";//请稍后连接
    public static final String ARESYNCHRONIZED = "AreSynchronized";//已经连接不要重复连接
    public static final String WRONGCONNECTION = "WrongConnection";//错误连接

    private Context mContext;

    private byte[] bytes;

    /**
     * i counts packets already sent. pushFlg becomes 1 once the device has accepted the push.
     * Neither field is reset by startContactPush, so reusing an instance carries the counters over
     * from an earlier push.
     */
    private int i = 0;

    private int pushFlg = 0;//开始推送标记

    public ContactPersionPushManager(Context ctx) {
        mContext = ctx;
    }

    /**
     * pushType is static and shared by every instance. Packets are sent and progress is reported
     * only while it is 0.
     */
    public static int pushType = 0;

    /**
     * push is divided by 16 to get the packet total. A null binary returns before any callback is
     * installed.
     */
    public void startContactPush(byte[] binary, final int push, final OnContactPushListener onContactPushListener) {
        bytes = binary;
        if (bytes == null) {
            return;
        }
        // push/16 is integer division, so the result is push/16 + 1. For example, 40 gives 2 + 1 =
        // 3, and 32 gives 2 + 1 = 3 as well.
        final int push_Real=(int) Math.ceil(push/16)+1;

        BTManager.getInstance().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
            @Override
            public void onIOSuccess(String in_ioname) {
                if (pushType == 0) {

                    // Packet 0 is sent from onIOData, so i is already 1 here. Once i equals
                    // push_Real, every further success calls OnSucc.
                    if (i < push_Real && pushFlg == 1) {
                        L4Command.BrltContactPush(bytes, i);
                        i++;
                    } else if (i == push_Real && pushFlg == 1) {
                        onContactPushListener.OnSucc(SUCCE);

                    }

                    // The index passed here is the number of packets sent so far, which is why it
                    // starts at 1.
                    if (i > 0) {
                        onContactPushListener.OnProgress(push_Real, i);
                    }
                }
            }

            @Override
            public void onIOFailure(String in_ioname) {
                Log.w(TAG, "onIOFailure:" + in_ioname);
            }

            @Override
            public boolean onIOData(String in_ioname, byte[] in_bytes) {
                if (!TextUtils.isEmpty(Hex.Bytes2HexStr_f(in_bytes))) {
                    // substring(2, 8) throws StringIndexOutOfBoundsException if the hex text is
                    // shorter than 8 characters. "052F00" means the device refused, and any other
                    // value is ignored.
                    String type = Hex.Bytes2HexStr_f(in_bytes).substring(2, 8);
                    if (type.equals("052F01")) {
                        if (pushType == 0) {
                            onContactPushListener.OnStart(STARTCAN);
                            L4Command.BrltContactPush(bytes, 0);
                            pushFlg = 1;
                            i++;
                        }
                    } else if (type.equals("052F00")) {
                        onContactPushListener.OnStart(STARTNO);
                    }

                }
                return false;
            }
        });

        // The reply to this announcement arrives later through onIOData. Codes -3 and -4, -2, and
        // -1 map to the three error strings. Any other code produces no callback, and a null
        // listener skips error reporting entirely.
        int errorCode = L4Command.BrltTotalContactPush(push_Real);
        TJDLog.log("准备同步联系人了" + errorCode);
        if (onContactPushListener == null) {
            return;
        }
        if (errorCode == -3 || errorCode == -4) {
            onContactPushListener.OnErr(CONNECT, WRONGCONNECTION);
        } else if (errorCode == -2) {
            onContactPushListener.OnErr(CONNECT, ARESYNCHRONIZED);
        } else if (errorCode == -1) {
            onContactPushListener.OnErr(CONNECT, CONNECTLATER);
        }
    }

    /**
     * 联系人推送回调
     */
    public OnContactPushListener onContactPushListener;

    public interface OnContactPushListener {

        void OnStart(String state);

        /**
         * in_PktTotal  总包数。
         * in_pktIdx  会从 1开始编；
         *
         */
        void OnProgress(int in_PktTotal, int in_pktIdx);

        void OnSucc(String state);

        void OnFail(String state);

        void OnErr(String state, String error);
    }

    public void setOnDialPushListener(OnContactPushListener onDialPushListener) {
        // startContactPush reports to its own parameter, not to this field.
        this.onContactPushListener = onDialPushListener;
    }

}
