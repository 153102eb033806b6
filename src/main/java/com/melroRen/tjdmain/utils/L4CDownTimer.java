package com.melroRen.tjdmain.utils;

import com.evdeno.comm.utils.CDownTimer;

/** The L4 layer's name for CDownTimer. */
public class L4CDownTimer extends CDownTimer {
    public L4CDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
