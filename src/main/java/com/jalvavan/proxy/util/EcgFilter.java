package com.jalvavan.proxy.util;

import com.jalvavan.ndk.EcgInfo;
import com.jalvavan.proxy.cb.EcgCallBackInterface;

/**
 * The ECG display filters: an AC (low-pass) filter on the raw samples, reported as A data, and a
 * band filter (high-pass then low-pass) on the analysed samples, reported as B data. Each is a
 * cascade of first-order sections, order many, at the given cut-off frequencies.
 */
public class EcgFilter {
    private static final EcgFilter instance = new EcgFilter();

    public int sampleRate = 256;
    public int filterCutoff = 40;
    public int filterOrder = 2;
    public int bandLowCutoff = 1;
    public int bandHighCutoff = 40;
    public int bandLowOrder = 1;
    public int bandHighOrder = 1;

    private int beatWidth;
    private EcgCallBackInterface callBack;
    private double[] acState, bandLowIn, bandLowOut, bandHighState;

    private EcgFilter() {
        updateAcFilter();
        updateBandFilter();
    }

    public static EcgFilter getInstance() {
        return instance;
    }

    public void setBeatWidth(int width) {
        beatWidth = width;
    }

    public void setEcgCallBack(EcgCallBackInterface cb) {
        callBack = cb;
    }

    public void updateAcFilter() {
        acState = null;
    }

    public void updateBandFilter() {
        bandLowIn = bandLowOut = bandHighState = null;
    }

    public void stop() {
        updateAcFilter();
        updateBandFilter();
    }

    // Smoothing factor of a first-order low-pass at fc Hz
    private double alpha(int fc) {
        double dt = 1.0 / sampleRate, rc = 1.0 / (2 * Math.PI * fc);
        return dt / (rc + dt);
    }

    private double lowPass(double[] state, double x, int fc) {
        double a = alpha(fc);
        for (int i = 0; i < state.length; i++) x = state[i] += a * (x - state[i]);
        return x;
    }

    public synchronized void filter(int sample) {
        if (acState == null) acState = filled(filterOrder, sample);
        double y = lowPass(acState, sample, filterCutoff);
        if (callBack != null) callBack.receiveAFilterData(y);
    }

    public synchronized void filter(EcgInfo info) {
        double x = info.ecgSample;
        if (bandLowIn == null) {
            bandLowIn = filled(bandLowOrder, x);
            bandLowOut = new double[Math.max(bandLowOrder, 0)];
            bandHighState = filled(bandHighOrder, 0);
        }
        // High-pass: y = k * (y' + x - x')
        double k = 1 - alpha(bandLowCutoff);
        for (int i = 0; i < bandLowIn.length; i++) {
            double y = k * (bandLowOut[i] + x - bandLowIn[i]);
            bandLowIn[i] = x;
            x = bandLowOut[i] = y;
        }
        x = lowPass(bandHighState, x, bandHighCutoff);
        if (callBack != null) callBack.receiveBFilterData(x);
    }

    private static double[] filled(int n, double v) {
        double[] a = new double[Math.max(n, 0)];
        java.util.Arrays.fill(a, v);
        return a;
    }
}
