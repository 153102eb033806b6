// Stand-in for the Alibaba IoT agent SDK (com.alibaba.aliagentsdk).
package com.alibaba.aliagentsdk.callback;

public interface IConnectCallback {
    void onIotDisconnected();
    void onIotConnected();
    void onIotConnectFailure(String msg, int code);
}
