/*
 * Pushes a card payload of at most 120 bytes, with a name of at most 8 characters, to the
 * connected device. startCardPush passes the packet count, length and name to
 * L4Command.BrltTotalWriteCard. If that returns 0, it registers a BTManager IO callback, and each
 * later IO success hands the next packet index to L4Command.BrltWriteCardPush. Results reach the
 * caller through OnWriteCardListener, and the payload and packet cursor are instance fields shared
 * by startCardPush and the callback.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.contr.L4Command;

/**
 * 推送卡片
 */
public class WriteCardManager {
    private static final String TAG = "WriteCardManager";
    public static final String CONNECT = "Connect";
    public static final String SUCCESS = "Success";
    public static final String FAIL = "Fail";
    public static final String COMPLETE = "Complete";
    public static final String STARTNO = "StartNo";
    public static final String STARTCAN = "StartCan";
    public static final String WRONGCONNECTION = "WrongConnection";
    public static final String ARESYNCHRONIZED = "AreSynchronized";
    public static final String CONNECTLATER  = "ConnectLater";
    private int pushFlg = 0;
    private Context mContext;

    public WriteCardManager(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Oversized input returns without any listener call, so the caller gets no signal.
     */
    public void startCardPush(byte[] bytes, String name, OnWriteCardListener l){
        this.bytes = bytes;
        int len = bytes.length;
        if (len > 120 || name.length()>8)
            return;

        if (bytes == null)
            return;
        // 每包16字节
        final int packetNum = len / 16 + (len % 16 > 0 ? 1 : 0);

        // Packets round up: 120 bytes is 7 full packets plus 8 bytes, so 8 packets, while exactly
        // 32 bytes gives 2.
        final int errCode = L4Command.BrltTotalWriteCard(packetNum, len, name);
        // The L4Command call above has already run, so a null listener still triggers it but no IO
        // callback is registered.
        if (l == null)
            return;
        // Codes -3 and -4 both report WRONGCONNECTION, -2 reports ARESYNCHRONIZED and -1 reports
        // CONNECTLATER; any other nonzero code ends with no callback.
        if (errCode == -3) {
            l.OnErr(CONNECT, WRONGCONNECTION);
            return;
        } else if (errCode == -4) {
            l.OnErr(CONNECT, WRONGCONNECTION);
            return;
        } else if (errCode == -2) {
            l.OnErr(CONNECT, ARESYNCHRONIZED);
        } else if (errCode == -1) {
            l.OnErr(CONNECT, CONNECTLATER);
            return;
        } else if (errCode == 0) {
            BTManager.getInstance().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
                @Override
                public void onIOSuccess(String s) {
                    // index counts packets handed off: with 8 packets, successes one to eight push
                    // packets 0 to 7, and a later success carrying "Write" reports completion.
                    if (index < packetNum) {
                        L4Command.BrltWriteCardPush(WriteCardManager.this.bytes, index);
                        index++;
                    } else if (index == packetNum) {
                        if (s.equals("Write")) {
                            l.OnComplete(COMPLETE);
                        }
                    }

                }

                @Override
                public void onIOFailure(String s) {
                    l.OnFail(s);
                }

                @Override
                public boolean onIOData(String oper, byte[] data) {
                    if(!TextUtils.isEmpty(Hex.Bytes2HexStr_f(data)) ){
                        // Success means the incoming data's hex text begins with one fixed
                        // eight-character prefix.
                        if(Hex.Bytes2HexStr_f(data).substring(0,8).equals("5A054301")){
                            l.OnSuccess(SUCCESS);
                        }

                    }
                    return false;
                }
            });
        }
    }
    public OnWriteCardListener onWriteCardListener;
    public void setOnWriteCardListener(OnWriteCardListener l){
        this.onWriteCardListener = l;
    }
    private byte[] bytes;
    private int index = 0;
    public interface OnWriteCardListener {
        void OnSuccess(String s);
        void OnFail(String s);
        void OnComplete(String s);
        void OnErr(String before, String later);
    }


}
