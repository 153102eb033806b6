// Stand-in for the Alibaba IoT agent SDK (com.alibaba.aliagentsdk).
package com.alibaba.aliagentsdk.callback;

public interface ISend2BtCallback {
    void onSendSuccess();
    void onSendFailed(String msg, int code);
}
