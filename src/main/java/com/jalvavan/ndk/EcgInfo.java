/*
 * Serializable holder of one ECG result; Hello.receiveEcgInfo casts incoming objects to it and
 * checks ecgSample.
 */
package com.jalvavan.ndk;

import java.io.Serializable;

public class EcgInfo implements Serializable {

    public int ecgSample;
    public int heartRate;
    public int beatType;
    public float rrInterval;//RR间期
    public int beatWidth;
    public int beatMatch;
    public int qrsResult;
    public int gainFlag;
    public int rWaveIfSuccess;//标定实时R位置

}
