// Stand-in for the Umeng one-key login SDK (com.umeng.umverify).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    /** ret: a UMTokenRet as JSON. */
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
