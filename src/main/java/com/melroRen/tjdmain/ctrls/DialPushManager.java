/*
 * Reads a watch-face file through ByteUtil, splits it into 16-byte packets with the count rounded
 * up, and announces that count to the watch. When a Notify packet allows the push, it sends packet
 * 0. Each IO success then sends the next packet until all are sent, and then it reports success.
 * Progress is held in the instance fields bytes, i and pushFlg, gated by the static pushType, and
 * reported through the listener passed to startDialPush.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;

import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.utils.ByteUtil;

import libs.tjd_module_base.log.core.TJDLog;

public class DialPushManager {

    private static final String TAG =DialPushManager.class.getSimpleName();

    /**
     * 表盘推送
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
     * i counts packets sent, and pushFlg becomes 1 once the watch allows the push. Neither is
     * reset by startDialPush, so reusing an instance continues from the earlier counters.
     */
    private int i = 0;

    private int pushFlg = 0;//开始推送标记

    public DialPushManager(Context ctx) {
        mContext = ctx;
    }

    public static int pushType = 0;

    public void startDialPush(String resource, final OnDialPushListener onDialPushListener) {
        bytes = ByteUtil.readFirmware(mContext, resource);
        TJDLog.log("表盘本地路径 = " +resource);
        TJDLog.log("表盘本地文件大小",""+(bytes == null ? 0 : bytes.length));
        // When the file cannot be read, the method returns without installing callbacks or
        // notifying the listener.
        if (bytes == null) {
            return;
        }
        // This is a ceiling division. 100 bytes gives 6 with remainder 4, so 7 packets. 96 bytes
        // gives exactly 6.
        int push = bytes.length / 16;
        int res = bytes.length % 16;
        if (res != 0) push += 1;
        TJDLog.log("表盘本地文件推送包数:"+push);
        final int pushTotal = push;

        BTManager.getInstance().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
            @Override
            public void onIOSuccess(String in_ioname) {
                TJDLog.log("onIOSuccess:" + in_ioname);


                if (pushType == 0) {

                    if (i < pushTotal&&pushFlg==1) {
                        // When Dev.isJL() is false, the callback thread pauses 10 ms before every
                        // packet after the first.
                        if(!Dev.isJL()) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        L4Command.BrltDialPush(bytes, i);
                        i++;
                    } else  if (i==pushTotal&&pushFlg==1)  {
                        onDialPushListener.OnSucc(SUCCE);

                    }

                    if (i > 0) {
                        onDialPushListener.OnProgress(pushTotal, i);
                    }
                }


            }

            @Override
            public void onIOFailure(String in_ioname) {
                TJDLog.log("onIOFailure:" + in_ioname);
            }

            @Override
            public boolean onIOData(String in_ioname, byte[] in_bytes) {
                TJDLog.log("IOName = " +in_ioname + ", data = " + BleUtil.byte2HexStr(in_bytes));
                switch (in_ioname){
                    case "Notify":
                        // The packet needs at least 4 bytes, otherwise indexing throws
                        // ArrayIndexOutOfBoundsException. Byte 2 equal to 0x28 marks the reply: 1
                        // allows the push and 0 refuses it. Other Notify packets are ignored.
                        if ( in_bytes[2] == 0x28 && in_bytes[3] == 1){//允许推送
                            if (pushType == 0) {
                                onDialPushListener.OnStart(STARTCAN);
                                L4Command.BrltDialPush(bytes, 0);
                                pushFlg = 1;
                                i++;
                            }

                        } else if (in_bytes[2] == 0x28 && in_bytes[3] == 0) {// the watch refuses
                            onDialPushListener.OnStart(STARTNO);
                        }
                        break;

                }

                return true;
            }
        });

        // push equals pushTotal here. Codes -3 and -4, -2, and -1 map to the three error strings.
        // Other codes give no callback, and a null listener skips error reporting.
        int errorCode = L4Command.BrltTotalDialPush(push);
        if (onDialPushListener == null) {
            return;
        }
        if (errorCode == -3 || errorCode == -4) {
            onDialPushListener.OnErr(CONNECT, WRONGCONNECTION);
        } else if (errorCode == -2) {
            onDialPushListener.OnErr(CONNECT, ARESYNCHRONIZED);
        } else if (errorCode == -1) {
            onDialPushListener.OnErr(CONNECT, CONNECTLATER);
        }
    }

    /**
     * 表盘推送回调
     */
    public OnDialPushListener onDialPushListener;

    public interface OnDialPushListener {

        void OnStart(String state);

        void OnProgress(int total,int position);

        void OnSucc(String state);

        void OnFail(String state);

        void OnErr(String state, String error);
    }

    public void setOnDialPushListener(OnDialPushListener onDialPushListener) {
        this.onDialPushListener = onDialPushListener;
    }

}
