/*
 * Callback contract that receives ECG info objects, gain values, and two streams of filtered
 * double samples.
 */
package com.jalvavan.proxy.cb;

import com.jalvavan.ndk.EcgInfo;

public interface EcgCallBackInterface {

    void receiveEcgInfo(EcgInfo info);

    void receiveEcgGain(int gain);

    void receiveAFilterData(double data);

    void receiveBFilterData(double data);
}
