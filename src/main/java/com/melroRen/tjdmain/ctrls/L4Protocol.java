/*
 * Sends a queue of band command frames over Bluetooth one at a time, paced by handler timers, and
 * reports when the queue has been sent. SynInstruData or SynAllData appends frames from the static
 * Get* builders to pushMsgs and posts message 0. After that, checkTimeOut, message 1 and sendLater
 * take turns, and each round moves sendIndex forward by one. When sendIndex reaches the list size,
 * message 3 clears the queue and calls the registered SynInstruData listener.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;

import java.util.ArrayList;
import java.util.List;

public class L4Protocol {
    public static final String TAG="L4Protocol";
    /**
     * Outgoing frames in send order; filled by SynInstruData or SynAllData and emptied only by
     * ClearArr.
     */
    List<String>pushMsgs=new ArrayList<>();
    List<String>mDataList=new ArrayList<>();
    /**
     * Index of the next frame to send; once it equals pushMsgs.size(), checkTimeOut ends the sync.
     */
    int sendIndex=0;
    /**
     * Read only by message 2 and reset to 0 by ClearArr.
     */
    int resendIndex=0;
    int resendCount=0;
    /**
     * Delay in milliseconds between a send or an advance and the next checkTimeOut.
     */
    int timeOut=3000;

    int timeOutAgain=3000;
    /**
     * Separate handler for sendLater, so that handler.removeCallbacksAndMessages(null) in messages
     * 1 and 2 cannot cancel the pending advance.
     */
    Handler handlerSend=new Handler();
    /**
     * Bound to the looper of the thread that builds the singleton. Message codes are: 0 first
     * send, 1 send the current frame, 2 resend at resendIndex, 3 finish.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Sends frame 0, moves sendIndex to 1 and arms checkTimeOut. On an empty queue
                // get(0) throws.
                BTManager.getInstance().OCmd(0, "", new String[]{pushMsgs.get(sendIndex)}, 3000);

                sendIndex++;
                handler.postDelayed(checkTimeOut,timeOut);
            }
            //再次发送
            else if (msg.what == 1) {
                // Drops any pending checkTimeOut or queued message on this handler before sending
                // the frame at sendIndex.
                handler.removeCallbacksAndMessages(null);
                if (sendIndex<pushMsgs.size()) {
                    Log.i(TAG,"sendIndex:"+sendIndex);
                    BTManager.getInstance().OCmd(0, "", new String[]{pushMsgs.get(sendIndex)}, 3000);
                    // sendIndex is not advanced here. sendLater advances it 5 s later and then
                    // re-arms checkTimeOut.
                    handlerSend.postDelayed(sendLater,5000);
                }
            }

            else if (msg.what == 2) {
                handler.removeCallbacksAndMessages(null);
                if (resendIndex<pushMsgs.size()) {
                    BTManager.getInstance().OCmd(0, "", new String[]{pushMsgs.get(resendIndex)}, 3000);
                    // Resends the frame at resendIndex and waits timeOut + timeOutAgain, 6000 ms,
                    // before the next check.
                    handler.postDelayed(checkTimeOut,timeOut+timeOutAgain);
                }
            }

            //同步完成
            else if (msg.what == 3) {
                // The queue and both indices are reset before the listener runs, so the listener
                // can start a new sync.
                ClearArr();
                Log.i(TAG,"同步完成--->");
                if(mSynData!=null){
                    mSynData.OkData("OK");
                }
            }
        }
    };
    /**
     * Example with 8 frames: frame 0 goes out at 0 s and frame 1 at 3 s. Each later frame follows
     * 8 s after the previous one (5 s sendLater plus 3 s checkTimeOut), so frame 7 goes out at 51
     * s and message 3 fires at 59 s.
     */
    Runnable checkTimeOut=new Runnable() {
        @Override
        public void run() {
            // A sendIndex of 0 matches neither branch unless the queue is also empty, since 0
            // equals a size of 0.
            if (sendIndex>0&&sendIndex<pushMsgs.size()){
                handler.sendEmptyMessage(1);
            }
            else if(sendIndex==pushMsgs.size()){
                handler.sendEmptyMessage(3);
            }
        }
    };
    Runnable sendLater=new Runnable() {
        @Override
        public void run() {
            // The guard keeps sendIndex from passing the list size.
            if (sendIndex<pushMsgs.size()) {
                sendIndex++;
                handler.postDelayed(checkTimeOut, timeOut);
            }
        }
    };
    Context mContext;
    public static L4Protocol mProtocol;
    /**
     * Lazy singleton. The Context from the first call is kept, later arguments are ignored, and
     * synchronized makes concurrent first calls share one instance.
     */
    static synchronized public L4Protocol getInstance( Context context) {
        if (mProtocol == null) {
            mProtocol = new L4Protocol(context);
        }
        return mProtocol;
    }
    private L4Protocol(Context context){
        mContext=context;
    }
    /**
     * 清空命令集合
    * */
    public void ClearArr(){
        // Pending handler timers are left as they are.
        sendIndex=0;
        resendIndex=0;
        pushMsgs.clear();
    }

    /**
    * 同步数据完成回调
    * */
    public interface SynInstruData{
        void  OkData(String okStr);
    }
    public SynInstruData mSynData;
    /**
     * A later call replaces the listener. With null, completion is only logged.
     */
    public void GetSynDataPro(SynInstruData synDataChange){
        mSynData=synDataChange;
    }

    /**
     * Queues eight reads and starts sending. The frames are appended to whatever pushMsgs already
     * holds, because the list is not cleared first.
     */
    public void SynInstruData(){
        pushMsgs.add(GetStepTime0());
        pushMsgs.add(GetSleepTime0());
        pushMsgs.add(GetSleepTime1());
        pushMsgs.add(GetHeart());
        pushMsgs.add(GetBldPrs());
        pushMsgs.add(GetBldOxyGen());
        pushMsgs.add(GetTempt0());
        pushMsgs.add(GetTempt1());
        handler.sendEmptyMessage(0);
    }

    /**
     * Same as SynInstruData with ten frames; the same append rule applies.
     */
    public void SynAllData(){
        pushMsgs.add(GetStepTotal());
        pushMsgs.add(GetStepTime0());
        pushMsgs.add(GetStepTime1());
        pushMsgs.add(GetStepTime2());
        pushMsgs.add(GetSleepTotal());
        pushMsgs.add(GetSleepTime0());
        pushMsgs.add(GetSleepTime1());
        pushMsgs.add(GetSleepTime2());
        pushMsgs.add(GetTempt0());
        pushMsgs.add(GetTempt1());
        handler.sendEmptyMessage(0);
    }

    // 0x06, 读取手环用户信息
    public static String GetUserPara(){
        // Each builder calls Build_BrltFramePkg with "AB", the command code named in its comment,
        // an empty third argument and a one-byte parameter in hex. The numbered variants differ
        // only in that byte.
        return BtPP_CH.Build_BrltFramePkg("AB","06","", Hex.GetOneValueHexStr((byte)0));
    }

    // 0x12, 读取当日总计步数据
    public static String GetStepTotal(){
        return BtPP_CH.Build_BrltFramePkg("AB","12","",Hex.GetOneValueHexStr((byte)0));
    }

    // 0x13, 读取计步数据包
    public static String GetStepTime0(){
        return BtPP_CH.Build_BrltFramePkg("AB","13","",Hex.GetOneValueHexStr((byte)0));
    }
    public static String GetStepTime1(){
        return BtPP_CH.Build_BrltFramePkg("AB","13","",Hex.GetOneValueHexStr((byte)1));
    }
    public static String GetStepTime2(){
        return BtPP_CH.Build_BrltFramePkg("AB","13","",Hex.GetOneValueHexStr((byte)2));
    }
    // 0x14, 读取睡眠总数据
    public static String GetSleepTotal(){
        return BtPP_CH.Build_BrltFramePkg("AB","14","",Hex.GetOneValueHexStr((byte)0));
    }

    // 0x15, 读取睡眠数据包
    public static String GetSleepTime0(){
        return BtPP_CH.Build_BrltFramePkg("AB","15","",Hex.GetOneValueHexStr((byte)0));
    }
    public static String GetSleepTime1(){
        return BtPP_CH.Build_BrltFramePkg("AB","15","",Hex.GetOneValueHexStr((byte)1));
    }
    public static String GetSleepTime2(){
        return BtPP_CH.Build_BrltFramePkg("AB","15","",Hex.GetOneValueHexStr((byte)2));
    }

    // 0x11, 心跳
    public static String GetHeart(){
        // Command 0x11 serves the heart, blood-pressure and blood-oxygen reads; only the parameter
        // byte (1, 2 or 4) tells them apart.
        return BtPP_CH.Build_BrltFramePkg("AB","11","",Hex.GetOneValueHexStr((byte)1));
    }

    // 0x11, 血压
    public static String GetBldPrs(){
        return BtPP_CH.Build_BrltFramePkg("AB","11","",Hex.GetOneValueHexStr((byte)2));
    }

    // 0x11, 血氧
    public static String GetBldOxyGen(){
        return BtPP_CH.Build_BrltFramePkg("AB","11","",Hex.GetOneValueHexStr((byte)4));
    }

    // 0x36, 读取手环体温
    public static String GetTempt0(){
        return BtPP_CH.Build_BrltFramePkg("AB", "36","",Hex.GetOneValueHexStr((byte)0));
    }

    // 0x36, 读取手环体温
    public static String GetTempt1(){
        return BtPP_CH.Build_BrltFramePkg("AB", "36","",Hex.GetOneValueHexStr((byte)1));
    }

    // 获取天气命令
    public static String GetWeather(){
        // A fixed text command, not built through Build_BrltFramePkg.
        return "$TBT A D 0 9 X0,BGET,1#";
    }
}
