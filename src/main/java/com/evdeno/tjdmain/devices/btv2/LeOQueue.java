/*
 * Sends queued strings to an OutDataCB one at a time. post_OData enqueues a line and starts
 * sending if the queue is idle. Each send may wait delay ms on the main looper and then arms a TMO
 * timeout. The next line goes out only when Ex_NextDo is called or the timeout fires, and either
 * path runs NextDo.
 */
package com.evdeno.tjdmain.devices.btv2;

import android.os.Handler;
import android.os.Looper;

import com.evdeno.comm.utils.LLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public  class LeOQueue {
private static final String TAG ="LeOQueue";
protected final Queue<String> mDATA_Queue = new ConcurrentLinkedQueue<String>();
protected String mSendDataStr = null;
protected final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
protected final Runnable mDATA_TimeoutRun = new DATA_TimeoutRun();

protected final Handler mDelayHandler = new Handler(Looper.getMainLooper());
protected final Runnable mDATA_DelayRun = new DATA_DelayRun();
private final Object mProcessLock = new Object();
protected Boolean processing = false;


    public int getSize() {
        return mDATA_Queue.size();

    }

/**
 * Every post overwrites these, so the next line sent uses the values of the latest post, not of
 * its own.
 */
private int delay = 0, TMO = 0;

public void post_OData(String line,int delay,int TMO){

        this.delay = delay;
        this.TMO = TMO;

        LLog.d(TAG, "post_OData add:" + line);
        mDATA_Queue.add(line);
        // When processing is already set, the line waits in the queue until NextDo runs.
        synchronized  (mProcessLock) {
        if(!processing) {
        process_OData();
        }
        }
        }

private void process_OData(){
        LLog.d(TAG,"process_OData : " +processing );
        String tmpLine;
        synchronized (mDATA_Queue) {
        if (mDATA_Queue.isEmpty()) {

        return;
        }
        tmpLine = mDATA_Queue.poll();
        }

        if (tmpLine == null) {
        return;
        }



        mSendDataStr = tmpLine;
        synchronized(mProcessLock) {
        if(!processing) {
        processing = true;
        }
        }


        // DATA_DelayRun reads mSendDataStr when it fires, not when it is posted.
        if(delay>0){
        //延迟一段时间
        mDelayHandler.postDelayed(mDATA_DelayRun,delay);
        }else {
        //不延迟直接开始
        Send_OData(mSendDataStr);
        }
}

private final class DATA_DelayRun implements Runnable {

    @Override
    public void run() {
        Send_OData(mSendDataStr);
        //开始启动定时
    }
}

private synchronized void Send_OData(String DataStr) {
    if (DataStr == null) {
        return;
    }

    CheckTimeout();
    if (mOutDataCB != null) {
        mOutDataCB.outdata(DataStr);
    }
}

public void clear(){
    LLog.d(TAG, " clear ");
    mDelayHandler.removeCallbacksAndMessages(null);

}

/**
 * clear drops a delayed send that has not fired before processing is reset.
 */
private void NextDo() {
    clear();
    processing = false;
    process_OData();
}

/**
 * Called once the current line is done: it stops the timeout and sends the next line.
 */
public void Ex_NextDo(){
    cancelCheckTimeout();
    NextDo();
}

private final class DATA_TimeoutRun implements Runnable {
    @Override
    public void run() {
        NextDo();
    }

}

/**
 * A TMO of zero or less arms no timer, so the queue waits for Ex_NextDo. Otherwise the timer
 * restarts on each send.
 */
private void CheckTimeout() {
        if(TMO<=0){
        return;
        }
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(mDATA_TimeoutRun, TMO);
        }

        public void cancelCheckTimeout() {
            mTimeoutHandler.removeCallbacksAndMessages(null);
        }


private OutDataCB mOutDataCB = null;
public void SetOutDataCB(OutDataCB mOutDataCB){
            this.mOutDataCB = mOutDataCB;
        }
public interface OutDataCB {
            int outdata(String line) ;
        }
        }
