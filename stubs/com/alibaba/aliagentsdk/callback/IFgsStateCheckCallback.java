// Stand-in for the Alibaba IoT agent SDK (com.alibaba.aliagentsdk).
package com.alibaba.aliagentsdk.callback;

public interface IFgsStateCheckCallback {
    void onFgsCheckSuccess();
    void onFgsCheckError(String msg, int code);
}
