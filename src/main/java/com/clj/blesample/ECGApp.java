package com.clj.blesample;

import com.jalvavan.proxy.controller.HelloProxy;

import java.util.concurrent.ConcurrentLinkedDeque;

/** The ECG screen's shared state: the analysis, the filter shown, and the samples to draw. */
public class ECGApp {
    public static HelloProxy helloProxy = new HelloProxy();
    public static int filterFlag = 0;
    public static ConcurrentLinkedDeque<Double> draw_deque = new ConcurrentLinkedDeque<>();
}
